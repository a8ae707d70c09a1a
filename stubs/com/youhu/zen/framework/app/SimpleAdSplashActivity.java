// Replaces the maker's framework: a splash screen that asks its permissions and shows a splash ad.
package com.youhu.zen.framework.app;

import android.os.Bundle;
import android.os.SystemClock;
import android.widget.FrameLayout;

import com.youhu.zen.ad.AdProxyManager;
import com.youhu.zen.ad.AdSplashListener;

import java.util.List;

public abstract class SimpleAdSplashActivity extends RequestPermissionActivity {
    protected long MIN_DELAY_MILLIS = 2000L;

    public abstract List<String> getPermissionList();

    public abstract String getDefaultPrivacyPolicyUrl();

    public abstract String getUserAgreementUrl();

    public abstract void nextActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long createdAt = SystemClock.uptimeMillis();
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        AdSplashListener splash = new AdSplashListener() {
            public void onDismiss() {
                container.postDelayed(() -> {
                    nextActivity();
                    finish();
                }, Math.max(0, createdAt + MIN_DELAY_MILLIS - SystemClock.uptimeMillis()));
            }

            public void onADPresent() {
            }
        };
        Runnable showSplash = () -> AdProxyManager.getCurrentAdProxy().showSplash(this, container, splash);
        checkAndRequestPermission(new OnPermissionResult() {
            public void granted() {
                showSplash.run();
            }

            public void denied() {
                showSplash.run();
            }
        }, getPermissionList().toArray(new String[0]));
    }
}
