/*
 * Stands in for AdView of the Baidu ads SDK (ads are not rebuilt here): an empty banner view
 * that reports onAdFailed when it is attached, since there is never an ad.
 */
package com.baidu.mobads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private AdViewListener listener;

    public AdView(Context context, String placeId) {
        super(context);
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onAdFailed("no ad");
        }
    }
}
