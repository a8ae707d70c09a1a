// Replaces the maker's framework: what a splash ad reports.
package com.youhu.zen.ad;

public interface AdSplashListener {
    void onDismiss();

    void onADPresent();
}
