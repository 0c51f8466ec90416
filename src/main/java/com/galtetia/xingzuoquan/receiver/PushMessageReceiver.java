/*
 * Turns Xiaomi push pass-through messages into local notifications. A message's content is parsed
 * as JSON into Push; when that yields an object and notifications are enabled in DataShared,
 * showNotification posts a notification whose tap broadcasts MyMessageReceiver's URL action. A
 * bare ACTION_PUSH_MESSAGE broadcast then tells the rest of the app that a message arrived. The
 * other SDK callbacks are left empty.
 */
package com.galtetia.xingzuoquan.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.model.entity.Push;
import com.galtetia.xingzuoquan.model.storage.DataShared;
import com.galtetia.xingzuoquan.model.util.EntityUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

/**
 * 自定义的用于接收推送消息透明消息的广播接收器
 */
public class PushMessageReceiver extends com.xiaomi.mipush.sdk.PushMessageReceiver {

    /**
     * 标识有推送消息
     */
    public static final String ACTION_PUSH_MESSAGE = "com.galtetia.xingzuoquan.PushMessage.Message";

    /**
     * Rebuilt on every showNotification call, so it only ever holds the latest notification's
     * settings.
     */
    NotificationCompat.Builder builder;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Push push = EntityUtils.gson.fromJson(message.getContent(), Push.class);
        // The null check and the setting gate the notification and the broadcast together; a
        // disabled setting drops the message entirely.
        if (push != null && DataShared.isEnableNotification(context)) {
            showNotification(context, push.getTitle(), push.getContent(), push.getUrl());
            // The intent carries only an action, no extras, so listeners learn that a message came
            // but not its contents.
            Intent intent = new Intent();
            intent.setAction(ACTION_PUSH_MESSAGE);
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    /**
     * 显示通知
     *
     * @param context 应用上下文
     * @param title   标题
     * @param content 内容
     * @param url     URL地址，可跳转至本地
     */
    public void showNotification(Context context, String title, String content, String url) {

        builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentTitle(title)
                .setContentText(content);

        //设置点击通知时自动取消
        builder.setAutoCancel(true);

        Intent intent = new Intent(MyMessageReceiver.ACTION_PUSH_MESSAGE_URL);
        intent.putExtra(MyMessageReceiver.EXTRA_URL, url);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its URL
        // extra, matching the single notification id below, so tapping opens the newest message's
        // URL.
        PendingIntent resultPendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //此处使用 key: 0 ，相同的key表示是更新通知
        notificationManager.notify(0, builder.build());
    }
}
