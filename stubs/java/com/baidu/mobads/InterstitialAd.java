/*
 * Stands in for InterstitialAd of the Baidu ads SDK (ads are not rebuilt here): loading reports
 * onAdFailed on the main looper, since there is never an ad.
 */
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placeId) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailed("no ad");
                }
            }
        });
    }

    public void showAd(Activity activity) {
    }
}
