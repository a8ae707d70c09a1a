// Stand-in for the ad network behind the maker's framework: plain placeholder ads, no network.
package com.youhu.zen.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdProxyManager {
    /** Off, every ad load fails. */
    public static boolean fill = true;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AdProxy PROXY = new AdProxy();

    public static void init(Runnable onInitialized) {
        MAIN.postDelayed(onInitialized, 1000);
    }

    public static AdProxy getCurrentAdProxy() {
        return PROXY;
    }

    public static boolean isShouldShowBanner() {
        return fill;
    }

    public static boolean isShouldShowVideo() {
        return fill;
    }

    private static View placeholder(Context context, int color) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        return view;
    }

    public static class AdProxy {
        public void showBanner(Activity activity, ViewGroup container, AdBannerListener listener) {
            if (!fill) {
                listener.onBannerLoadFail();
                return;
            }
            container.addView(placeholder(activity, 0xFF1565C0), ViewGroup.LayoutParams.MATCH_PARENT, 150);
            listener.onBannerLoaded();
        }

        public void destroyBanner(Activity activity, ViewGroup container) {
            container.removeAllViews();
        }

        public void showSplash(Activity activity, ViewGroup container, AdSplashListener listener) {
            if (fill) {
                container.addView(placeholder(activity, 0xFF6A1B9A));
                listener.onADPresent();
            }
            MAIN.postDelayed(listener::onDismiss, fill ? 3000 : 0);
        }

        public void showInterstitial(Activity activity, AdInterstitialListener listener) {
            if (!fill) {
                listener.onInterstitialLoadFail();
                return;
            }
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(placeholder(activity, 0xFFC62828));
            dialog.setOnDismissListener(d -> listener.onClosed());
            dialog.show();
        }

        public void loadVideo(Activity activity, AdVideoListener listener) {
            listener.onLoaded((showing, rewardListener) -> {
                rewardListener.onReward();
                listener.onADClose();
            });
        }
    }
}
