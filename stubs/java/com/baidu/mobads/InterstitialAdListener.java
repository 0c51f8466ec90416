/*
 * Stands in for InterstitialAdListener of the Baidu ads SDK (ads are not rebuilt here):
 * interstitial events; only onAdFailed is ever called.
 */
package com.baidu.mobads;

public interface InterstitialAdListener {

    void onAdReady();

    void onAdPresent();

    void onAdFailed(String reason);

    void onAdDismissed();

    void onAdClick(InterstitialAd interstitialAd);
}
