/*
 * Stands in for MiPushClient of the Xiaomi push SDK (a service that is not rebuilt here): it keeps
 * the account the app gives it; pushes reach the app as broadcasts to its PushMessageReceiver.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    /** The account pushes are addressed to, or null when none is set. */
    private static String userAccount;

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void setUserAccount(Context context, String userAccount, String category) {
        MiPushClient.userAccount = userAccount;
    }

    public static void unsetUserAccount(Context context, String userAccount, String category) {
        if (userAccount != null && userAccount.equals(MiPushClient.userAccount)) {
            MiPushClient.userAccount = null;
        }
    }
}
