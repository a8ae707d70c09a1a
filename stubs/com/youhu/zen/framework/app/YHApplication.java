// Replaces the maker's framework: the app's base Application, counting launches and starting ads.
package com.youhu.zen.framework.app;

import android.os.Process;

import com.youhu.zen.ad.AdProxyManager;
import com.youhu.zen.framework.utils.YHUtils;

public class YHApplication extends android.app.Application {
    private boolean adInitialized;
    int liveActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        YHUtils.getAppLoadCount(this, true);
    }

    void onActivityDestroyed() {
        if (--liveActivities == 0 && isExitOnFinish()) {
            Process.killProcess(Process.myPid());
        }
    }

    public void loadAdConfig() {
        AdProxyManager.init(() -> adInitialized = true);
    }

    public boolean hasInitAD() {
        return adInitialized;
    }

    public boolean isExitOnFinish() {
        return false;
    }
}
