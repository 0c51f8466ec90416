/*
 * Stands in for Tencent of the QQ sign-in SDK (a service that is not rebuilt here): login
 * completes at once with an openid and an access_token for this device.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * The openid stays the same on one device (its ANDROID_ID, or else a UUID kept in the
 * "tencent_stub" preferences), so the device always signs in as the same user; each login gets a
 * fresh token.
 */
public class Tencent {

    private final Context context;

    private Tencent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(context);
    }

    public void logout(Context context) {
    }

    /**
     * Completes on the main looper, as the sign-in screen returning would.
     */
    public void login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject result = new JSONObject();
        try {
            result.put("openid", openId());
            result.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(result);
            }
        });
    }

    /**
     * Nothing comes back through activity results: login answers by itself.
     */
    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
    }

    private String openId() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null) {
            return androidId;
        }
        SharedPreferences preferences = context.getSharedPreferences("tencent_stub", Context.MODE_PRIVATE);
        String openId = preferences.getString("openid", null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("openid", openId).apply();
        }
        return openId;
    }
}
