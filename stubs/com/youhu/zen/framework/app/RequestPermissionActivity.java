// Replaces the maker's framework: an Activity that asks for permissions, reporting the result, and tells
// the application when it is gone.
package com.youhu.zen.framework.app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class RequestPermissionActivity extends Activity {
    public interface OnPermissionResult {
        void granted();

        void denied();
    }

    private OnPermissionResult pendingResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((YHApplication) getApplication()).liveActivities++;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((YHApplication) getApplication()).onActivityDestroyed();
    }

    public void checkAndRequestPermission(OnPermissionResult result, String... permissions) {
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                pendingResult = result;
                requestPermissions(permissions, 1);
                return;
            }
        }
        result.granted();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        OnPermissionResult result = pendingResult;
        pendingResult = null;
        boolean granted = grantResults.length > 0;
        for (int grant : grantResults) {
            granted &= grant == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            result.granted();
        } else {
            result.denied();
        }
    }
}
