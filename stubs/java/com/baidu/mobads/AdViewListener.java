/*
 * Stands in for AdViewListener of the Baidu ads SDK (ads are not rebuilt here): banner events;
 * only onAdFailed is ever called.
 */
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {

    void onAdReady(AdView adView);

    void onAdShow(JSONObject info);

    void onAdClick(JSONObject info);

    void onAdSwitch();

    void onAdFailed(String reason);
}
