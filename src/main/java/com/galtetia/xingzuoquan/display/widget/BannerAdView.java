/*
 * Shows Baidu ads through three static helpers: a banner placed into a given layout, an
 * interstitial shown as soon as it has loaded, and a splash ad that leads from the current
 * activity to the main screen. The banner and interstitial helpers first ask
 * DataShared.isEnableAd. When it returns false, the banner layout is hidden and no interstitial is
 * loaded. The splash helper has no such check. Each ad is built with the placement ID held in the
 * matching static field.
 */
package com.galtetia.xingzuoquan.display.widget;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.galtetia.xingzuoquan.display.util.DisplayHelper;
import com.galtetia.xingzuoquan.model.storage.DataShared;

import org.json.JSONObject;

public class BannerAdView {
    private static String bannerAdPlaceId = "YOUR_BAIDU_BANNER_AD_PLACE_ID";
    private static String plaqueAdPlaceId = "YOUR_BAIDU_PLAQUE_AD_PLACE_ID";
    /**
     * Public, unlike the other two IDs, so it can be read outside this class.
     */
    public static String SplashAdPlaceId = "YOUR_BAIDU_SPLASH_AD_PLACE_ID";

    private Context context;
    private LinearLayout adLayout;

    /**
     * 横幅
     * @param context
     */
    public static void banner(Context context, LinearLayout adLayout) {
        if (!DataShared.isEnableAd(context)) {
            adLayout.setVisibility(View.GONE);
        } else {
            // Clears the layout first, so a repeated call replaces the previous banner instead of
            // adding a second one beside it.
            adLayout.removeAllViews();
            AdView adView = new AdView(context, bannerAdPlaceId);
            adView.setListener(new AdViewListener() {

                public void onAdReady(AdView adView) {
                }

                public void onAdShow(JSONObject info) {
                }

                public void onAdClick(JSONObject info) {
                    Log.w("test", "onAdClick "+ info.toString());
                }

                public void onAdSwitch() {
                    Log.w("test", "onAdSwitch");
                }

                public void onAdFailed(String reason) {
                    Log.w("test", "onAdFailed "+ reason);
                }
            });
            adLayout.addView(adView);
        }
    }

    /**
     * 插屏广告
     * @param activity
     */
    public static void plaque(final Activity activity) {
        if (DataShared.isEnableAd(activity)) {
            // Final so the listener below can reach it and show it from onAdReady.
            final InterstitialAd interAd = new InterstitialAd(activity, plaqueAdPlaceId);
            interAd.setListener(new InterstitialAdListener() {
                public void onAdReady() {
                    interAd.showAd(activity);
                }

                public void onAdPresent() {
                }

                public void onAdFailed(String reason) {
                }

                public void onAdDismissed() {
                }

                public void onAdClick(InterstitialAd interstitialAd) {
                }
            });

            // Loading starts only after the listener is attached, so the onAdReady callback that
            // shows the ad is already in place.
            interAd.loadAd();
        }

    }

    /**
     * 闪屏广告
     * @param activity
     * @param rlAd
     */
    public static void splash(final Activity activity, RelativeLayout rlAd) {
        // The constructor alone sets up the splash inside rlAd, and no reference to it is kept.
        new SplashAd(activity, rlAd, new SplashAdListener() {

            // 广告获取失败
            public void onAdFailed(String reason) {
                // Failure takes the same path as dismissal: the splash activity closes and the
                // main screen opens, so the user is never left on it.
                activity.finish();
                DisplayHelper.openMain(activity);
            }

            // 广告缓存成功
            public void onAdPresent() {
            }

            public void onAdClick() {
                // A click only finishes the activity and does not open the main screen.
                activity.finish();
            }

            // 广告关闭，调用下面的方法，跳转到主界面
            public void onAdDismissed() {
                activity.finish();
                DisplayHelper.openMain(activity);
            }
        }, SplashAdPlaceId, true);
    }
}
