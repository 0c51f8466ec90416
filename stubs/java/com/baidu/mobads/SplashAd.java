/*
 * Stands in for SplashAd of the Baidu ads SDK (ads are not rebuilt here): it reports onAdFailed
 * on the main looper, after the creating activity's onCreate, since there is never an ad.
 */
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAd {

    public SplashAd(Context context, ViewGroup container, final SplashAdListener listener, String placeId, boolean canClick) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed("no ad");
            }
        });
    }
}
