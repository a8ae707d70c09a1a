/*
 * Splash screen built on SimpleAdSplashActivity. It shortens the minimum delay to 100 ms, makes
 * the status bar translucent, and asks for phone-state, fine-location and external-storage
 * permissions. It supplies no policy or agreement URLs, and its nextActivity does nothing.
 */
package com.un.real.superslime;

import android.Manifest;
import android.os.Bundle;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.youhu.zen.framework.app.SimpleAdSplashActivity;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends SimpleAdSplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the base class already has the shorter delay when it
        // runs.
        MIN_DELAY_MILLIS = 100L;
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
    }

    @Override
    public List<String> getPermissionList() {
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.READ_PHONE_STATE);
        list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return list;
    }

    @Override
    public String getDefaultPrivacyPolicyUrl() {
        return null;
    }

    @Override
    public String getUserAgreementUrl() {
        return null;
    }

    @Override
    public void nextActivity() {
    }


}
