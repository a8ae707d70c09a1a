// Replaces the maker's framework: a main-looper Handler that drops its messages once its activity is gone.
package com.youhu.zen.framework.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SafeHandler extends Handler {
    private final WeakReference<Activity> activity;

    public SafeHandler(Activity activity) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void dispatchMessage(Message msg) {
        Activity owner = activity.get();
        if (owner != null && !owner.isFinishing() && !owner.isDestroyed()) {
            super.dispatchMessage(msg);
        }
    }
}
