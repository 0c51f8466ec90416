/*
 * Handles the broadcast fired when a push notification is tapped: reads the URL from the "url"
 * extra and hands it to DisplayHelper.openURL with the receiving context.
 */
package com.galtetia.xingzuoquan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galtetia.xingzuoquan.display.util.DisplayHelper;

/**
 * 自定义的用于接收推送消息通知的广播接收器
 */

public class MyMessageReceiver extends BroadcastReceiver {

    /**
     * 打开指定的URL的广播
     */
    public static final String ACTION_PUSH_MESSAGE_URL = "com.galtetia.xingzuoquan.PushMessage.URL";
    /**
     * URL的扩展字段，必须用此KEY
     */
    public static final String EXTRA_URL = "url";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null if the sender put no extra under EXTRA_URL.
        String url = intent.getStringExtra(EXTRA_URL);
        DisplayHelper.openURL(context, url);
    }
}
