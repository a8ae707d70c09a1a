// Replaces the maker's framework: what a banner ad reports.
package com.youhu.zen.ad;

public interface AdBannerListener {
    void onBannerLoaded();

    void onBannerLoadFail();

    void onClosed();
}
