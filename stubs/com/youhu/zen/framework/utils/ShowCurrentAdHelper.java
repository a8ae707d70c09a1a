// Replaces the maker's framework: paces one ad type by its channel interval ("<key>Interval", seconds).
package com.youhu.zen.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ShowCurrentAdHelper {
    private final SharedPreferences prefs;
    private final String key;
    private final long intervalMillis;

    private ShowCurrentAdHelper(Context context, String key) {
        prefs = context.getSharedPreferences("ad_intervals", Context.MODE_PRIVATE);
        this.key = key;
        intervalMillis = YHUtils.metaData(context).getInt(key + "Interval") * 1000L;
    }

    public static ShowCurrentAdHelper getInstance(Context context, String key) {
        return new ShowCurrentAdHelper(context, key);
    }

    public boolean reachInterval() {
        long now = System.currentTimeMillis();
        if (prefs.contains(key) && now - prefs.getLong(key, 0) < intervalMillis) {
            return false;
        }
        prefs.edit().putLong(key, now).apply();
        return true;
    }

    public void fallbackReach() {
        prefs.edit().remove(key).apply();
    }
}
