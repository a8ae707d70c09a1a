/*
 * Unity player activity that lays an addon layout over the game, runs the privacy-consent check,
 * and shows splash, banner, interstitial and rewarded video ads through AdProxyManager. onCreate
 * stores the instance in sActivity, inflates the addon views and reads the app load count, then
 * starts the splash only after consent. Ad code waits in a WaitForRunTask until the application
 * reports its ads initialized. Each ad type is gated by a channel reserve flag and a
 * ShowCurrentAdHelper interval, and a failed load calls that helper's fallbackReach. Public
 * methods such as galleryShow, greenscreenInit and showRewardVideo tie game events to ads,
 * permission requests and links.
 */
package com.un.real.superslime;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.unity.FB;
import com.ironsource.mediationsdk.IronSourceObject;
import com.unity3d.player.UnityPlayerActivity;
import com.youhu.zen.ad.AdBannerListener;
import com.youhu.zen.ad.AdInterstitialListener;
import com.youhu.zen.ad.AdProxyManager;
import com.youhu.zen.ad.AdSplashListener;
import com.youhu.zen.ad.AdVideoCache;
import com.youhu.zen.ad.AdVideoListener;
import com.youhu.zen.ad.AdVideoRewardListener;
import com.youhu.zen.ad.WaitForRunTask;
import com.youhu.zen.framework.app.RequestPermissionActivity;
import com.youhu.zen.framework.app.YHApplication;
import com.youhu.zen.framework.utils.SafeHandler;
import com.youhu.zen.framework.utils.ShowCurrentAdHelper;
import com.youhu.zen.framework.utils.ToastUtils;
import com.youhu.zen.framework.utils.YHUtils;

public class UnitySlimeActivity extends UnityPlayerActivity {
    public static final String TAG = "UnitySlimeActivity";

    /**
     * Static handle to the live instance: set at the start of onCreate and cleared in onDestroy,
     * so it is null before creation and after destruction.
     */
    public static UnitySlimeActivity sActivity;


    private final String USER_AGREEMENT_URL = "https://company.example/user_agreement.html";
    /**
     * Not final because onCreate swaps in a channel-specific value; it must be set before the
     * consent check and viewPrivacyPolicy read it.
     */
    private String PRIVACY_POLICY_URL = "https://company.example/default_privacy_policy.html?p0=abcd&p1=0001";

    private View addon_view;


    @Override
    protected void onCreate(Bundle bundle) {

        // Assigned before super.onCreate, so the handle is already set while the base class runs
        // its own onCreate.
        sActivity = this;

        super.onCreate(bundle);

        // Runs before checkAgreePrivacyPolicy so the consent check receives the channel-specific
        // policy URL.
        if (YHUtils.isHuaweiChannel(this)) {
            PRIVACY_POLICY_URL = "https://company.example/default_privacy_policy.html?p0=abcd&p1=0012";
        }

        addon_view = LayoutInflater.from(this).inflate(R.layout.unity_addon, null);
        // The addon layout is added at full size on top of the existing content, so its views
        // overlay the game; the findViewById calls below depend on it being added first.
        this.addContentView(addon_view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        splash_fragment_container = this.findViewById(R.id.splash_fragment_container);
        splash_wrapper = this.findViewById(R.id.splash_wrapper);
        splash_mask = this.findViewById(R.id.splash_mask);
        splash_logo_text = this.findViewById(R.id.splash_logo_text);

        // Read once here; tryRequestPermission later uses it to decide which launches may ask for
        // permissions.
        appLoadCount = YHUtils.getAppLoadCount(this, false);

        // The first runnable starts the splash ad only once the policy is agreed; the second
        // runnable does nothing.
        YHUtils.checkAgreePrivacyPolicy(this, getString(R.string.app_name), USER_AGREEMENT_URL, PRIVACY_POLICY_URL, 2, new Runnable() {
            @Override
            public void run() {
                showSplashAD(true);

            }
        }, new Runnable() {
            @Override
            public void run() {
            }
        });


    }


    @Override
    public void onDestroy() {
        sActivity = null;
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back event except the release (the press and its repeats) goes to onBackPressed
        // and is consumed; the release falls through to default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            onBackPressed();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed: ");
        if (FB.isGalleryShow()) {
            finish();
        }
    }

    /**
     * If onADPresent has not already hidden the mask, it is hidden after 200 ms through a
     * SafeHandler created with this activity.
     */
    public void onSlimeInit() {
        Log.e(TAG, "onSlimeInit: ");
        if (!splashAdLoaded) {
            new SafeHandler(this).postDelayed(new Runnable() {
                @Override
                public void run() {
                    splash_mask.setVisibility(View.GONE);
                }
            }, 200);
        }
    }


    int showInterstitialFlag = 0;
    /**
     * Each key names both a channel reserve flag and the ShowCurrentAdHelper instance that tracks
     * that ad's interval.
     */
    String showBannerKey = "showBanner";
    String showMenuInterstitialKey = "showInterstitial";

    public void showBanner() {
        final YHApplication application = ((YHApplication) this.getApplication());
        // waitCondition stays true until the application has initialized ads; run then does the
        // banner work.
        new WaitForRunTask() {
            @Override
            public boolean waitCondition() {
                return !application.hasInitAD();
            }

            @Override
            public void run() {
                // The banner is requested only when the channel flag, which defaults to false, is
                // on and the interval has elapsed; a failed load calls fallbackReach.
                if (YHUtils.getUmengChannelReserveValue(UnitySlimeActivity.this, showBannerKey, false)) {
                    ShowCurrentAdHelper bannerAdHelper = ShowCurrentAdHelper.getInstance(UnitySlimeActivity.this, showBannerKey);
                    if (bannerAdHelper.reachInterval()) {
                        final RelativeLayout container = findViewById(R.id.adContainer);
                        if (container != null) {
                            // The container's visibility follows isShouldShowBanner, but the
                            // banner is requested either way.
                            if (AdProxyManager.isShouldShowBanner()) {
                                container.setVisibility(View.VISIBLE);
                            }
                            // Any earlier banner in the container is destroyed first, so repeated
                            // calls replace it instead of stacking.
                            AdProxyManager.getCurrentAdProxy().destroyBanner(UnitySlimeActivity.this, container);
                            AdProxyManager.getCurrentAdProxy().showBanner(UnitySlimeActivity.this, container,
                                    new AdBannerListener() {
                                        @Override
                                        public void onBannerLoaded() {
                                        }

                                        @Override
                                        public void onBannerLoadFail() {
                                            bannerAdHelper.fallbackReach();
                                        }

                                        @Override
                                        public void onClosed() {
                                        }
                                    });
                        }
                    }
                }
            }
        }.execute();
    }

    /**
     * Set by onADPresent; onSlimeInit checks it so it does not hide a mask that the splash has
     * already handled.
     */
    boolean splashAdLoaded;
    private ViewGroup splash_mask;
    private FrameLayout splash_fragment_container;
    private ViewGroup splash_wrapper;
    private View splash_logo_text;

    /**
     * Loads the ad config before waiting. The task's timeout is 5000 ms, and once ads are
     * initialized, run shows the splash only if the "showSplash" channel flag is on and its
     * interval is reached.
     */
    private void showSplashAD(boolean start) {
        final YHApplication application = ((YHApplication) this.getApplication());

        application.loadAdConfig();
        new WaitForRunTask() {

            private String splashAdKey = "showSplash";

            @Override
            public boolean waitCondition() {
                return !application.hasInitAD();
            }

            @Override
            public void run() {
                showSplash();
            }

            private void showSplash() {
                if (YHUtils.getUmengChannelReserveValue(UnitySlimeActivity.this, splashAdKey, false)
                        && (ShowCurrentAdHelper.getInstance(UnitySlimeActivity.this, splashAdKey).reachInterval())) {
                    // The wrapper becomes visible only when an ad is requested; onADPresent then
                    // shows the logo text and drops the mask, and onDismiss removes the splash.
                    splash_wrapper.setVisibility(View.VISIBLE);
                    AdProxyManager.getCurrentAdProxy().showSplash(UnitySlimeActivity.this, splash_fragment_container, new AdSplashListener() {
                        @Override
                        public void onDismiss() {
                            removeSplashAD();
                        }

                        @Override
                        public void onADPresent() {
                            splashAdLoaded = true;
                            splash_logo_text.setVisibility(View.VISIBLE);
                            splash_mask.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public int timeout() {
                return 5000;
            }
        }.execute();

    }

    /**
     * Clears every child of the wrapper and hides it, so the splash views are gone for the rest of
     * this activity.
     */
    private void removeSplashAD() {
        splash_wrapper.removeAllViews();
        splash_wrapper.setVisibility(View.GONE);
    }



    /**
     * Static, so the flags keep their values across activity instances for the life of the process
     * and limit each request to one attempt.
     */
    static boolean doTryRequestAFLPermission = false;
    static boolean doTryRequestWESPermission = false;

    private void tryRequestPermission(String permission) {
        if (YHUtils.hasAgreePrivacyPolicy(this)) {
            // Only launches where count % 3 == 1 may ask: counts 1, 4 and 7 request, while 2 and 3
            // do not. Nothing is asked before the privacy policy is agreed.
            if (this.appLoadCount % 3 == 1) {
                checkAndRequestPermission(new RequestPermissionActivity.OnPermissionResult() {
                    @Override
                    public void granted() {
                    }

                    @Override
                    public void denied() {
                        // On denial, a short toast says that required permissions are missing and
                        // that some services may not work.
                        ToastUtils.showShort(UnitySlimeActivity.this, "应用缺少必要的权限，可能无法使用部分服务和功能");
                    }
                }, permission);
            }
        }
    }

    private void doShowInterstitial() {
        final ShowCurrentAdHelper showAdHelper = ShowCurrentAdHelper.getInstance(this, showMenuInterstitialKey);

        AdProxyManager.getCurrentAdProxy().showInterstitial(this, new AdInterstitialListener() {
            @Override
            public void onInterstitialLoadFail() {
                // A failed load calls fallbackReach on the same helper that
                // showInterstitialIfReachInterval checked.
                showAdHelper.fallbackReach();
            }

            @Override
            public void onClosed() {
            }
        });

    }

    public void showInterstitialIfReachInterval() {
        Log.e(TAG, "showInterstitialIfReachInterval: ");
        ShowCurrentAdHelper showAdHelper = ShowCurrentAdHelper.getInstance(this, showMenuInterstitialKey);
        // The interstitial is attempted only when the "showInterstitial" interval has been
        // reached.
        if (showAdHelper.reachInterval()) {
            doShowInterstitial();
        }
    }

    /**
     * Returns false only when isShouldShowVideo is false. Otherwise it returns true as soon as
     * loading is requested, before any video shows or any reward arrives.
     */
    public boolean showRewardVideo() {
        if (!AdProxyManager.isShouldShowVideo()) {
            return false;
        }
        AdProxyManager.getCurrentAdProxy().loadVideo(this, new AdVideoListener() {
            @Override
            public void onLoaded(AdVideoCache cache) {
                cache.showVideo(UnitySlimeActivity.this, new AdVideoRewardListener() {
                    @Override
                    public void onReward() {
                        // The reward is forwarded to the IronSourceObject instance.
                        IronSourceObject.getInstance().onVideoRewarded();
                    }
                });
            }

            @Override
            public void onADClose() {
            }
        });
        return true;
    }


    /**
     * Per-instance, so the first galleryShow of each new activity instance is skipped.
     */
    boolean ignoreFirst = true;

    /**
     * The first call only clears ignoreFirst, and later calls try an interstitial; three calls
     * give at most two attempts.
     */
    public void galleryShow() {
        if (ignoreFirst) {
            ignoreFirst = false;
            return;
        }
        showInterstitialIfReachInterval();
    }

    public void galleryHide() {
        if (!doTryRequestAFLPermission) {
            doTryRequestAFLPermission = true;
        }
    }

    /**
     * Tries external storage at most once per process. The flag is set even when
     * tryRequestPermission asks nothing, so later calls do not retry.
     */
    public void greenscreenInit() {
        if (!doTryRequestWESPermission) {
            tryRequestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            doTryRequestWESPermission = true;
        }
    }

    /**
     * Shares greenscreenInit's once-per-process permission attempt.
     */
    public void colorizeStart() {
        greenscreenInit();
    }

    public void rateUs() {
        YHUtils.rateUsNow(this);
    }

    public void viewPrivacyPolicy() {
        YHUtils.startWebView(this, PRIVACY_POLICY_URL);
    }

    /**
     * Set in onCreate from YHUtils.getAppLoadCount and read by tryRequestPermission.
     */
    private int appLoadCount;

    public void feedback() {
        YHUtils.vivoFeedback(this);
    }

    @Override
    public void setHighRefreshRate() {
    }
}
