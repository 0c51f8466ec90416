/*
 * Keeps the application context in a static field for code without a Context at hand, and
 * registers for Xiaomi push at process start; getContext returns null until onCreate runs.
 */
package com.galtetia.xingzuoquan;

import android.app.Application;
import android.content.Context;

import com.galtetia.xingzuoquan.model.api.ApiDefine;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 应用入口：保存应用上下文并注册推送
 */
public class App extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        MiPushClient.registerPush(this, ApiDefine.XIAOMI_APP_ID, ApiDefine.XIAOMI_APP_KEY);
    }
}
