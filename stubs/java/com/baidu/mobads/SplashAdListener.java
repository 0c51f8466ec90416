/*
 * Stands in for SplashAdListener of the Baidu ads SDK (ads are not rebuilt here): splash events;
 * only onAdFailed is ever called.
 */
package com.baidu.mobads;

public interface SplashAdListener {

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdClick();

    void onAdDismissed();
}
