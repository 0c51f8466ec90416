/*
 * Stands in for PushMessageReceiver of the Xiaomi push SDK (a service that is not rebuilt here):
 * a broadcast receiver (action com.xiaomi.mipush.RECEIVE_MESSAGE in the manifest) that hands the
 * intent's string extra "content" on as a pass-through message.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MiPushMessage message = new MiPushMessage();
        message.setContent(intent.getStringExtra("content"));
        onReceivePassThroughMessage(context, message);
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
