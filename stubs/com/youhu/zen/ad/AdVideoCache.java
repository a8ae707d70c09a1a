// Replaces the maker's framework: a loaded rewarded video, ready to show.
package com.youhu.zen.ad;

import android.app.Activity;

public interface AdVideoCache {
    void showVideo(Activity activity, AdVideoRewardListener listener);
}
