// Replaces the maker's framework: runs on the main looper once waitCondition() turns false, unless timeout() passes first.
package com.youhu.zen.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public abstract class WaitForRunTask implements Runnable {
    public abstract boolean waitCondition();

    public int timeout() {
        return Integer.MAX_VALUE;
    }

    public void execute() {
        Handler handler = new Handler(Looper.getMainLooper());
        long start = SystemClock.uptimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!waitCondition()) {
                    WaitForRunTask.this.run();
                } else if (SystemClock.uptimeMillis() - start < timeout()) {
                    handler.postDelayed(this, 100);
                }
            }
        });
    }
}
