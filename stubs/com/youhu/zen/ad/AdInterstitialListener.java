// Replaces the maker's framework: what an interstitial ad reports.
package com.youhu.zen.ad;

public interface AdInterstitialListener {
    void onInterstitialLoadFail();

    void onClosed();
}
