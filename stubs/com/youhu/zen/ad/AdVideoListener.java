// Replaces the maker's framework: what a rewarded video load reports.
package com.youhu.zen.ad;

public interface AdVideoListener {
    void onLoaded(AdVideoCache cache);

    void onADClose();
}
