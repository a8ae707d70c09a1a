// Unity's exported player activity, changed to ask permissions and to pick the highest refresh rate.
package com.unity3d.player;

import android.os.Bundle;
import android.view.Display;
import android.view.Window;

import com.youhu.zen.framework.app.RequestPermissionActivity;

public class UnityPlayerActivity extends RequestPermissionActivity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is added, so this call comes
        // ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setHighRefreshRate();
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    /**
     * Starts from the current mode and switches only to a mode with a strictly higher rate, so the
     * current mode wins a tie; with 60, 90 and 120 Hz modes, 120 is chosen.
     */
    public void setHighRefreshRate() {
        Display display = getWindowManager().getDefaultDisplay();
        Display.Mode best = display.getMode();
        for (Display.Mode mode : display.getSupportedModes()) {
            if (mode.getRefreshRate() > best.getRefreshRate()) {
                best = mode;
            }
        }
        getWindow().getAttributes().preferredDisplayModeId = best.getModeId();
    }
}
