/*
 * Reports whether the device has an active network that is available.
 */
package com.galtetia.xingzuoquan.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络相关的工具类
 */
public final class NetworkUtils {

    private NetworkUtils(){
    }

    /**
     * 测试手机网络是否连接可用
     * @param context 上下文
     * @return 用于检查网络，如果连接可用，返回true。否则返回false。
     */
    public static Boolean isNetworkReachable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo current = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, which counts as unreachable.
        if (current == null) {
            return false;
        }
        return (current.isAvailable());
    }
}
