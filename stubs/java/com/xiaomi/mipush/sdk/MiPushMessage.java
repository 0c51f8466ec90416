/*
 * Stands in for MiPushMessage of the Xiaomi push SDK (a service that is not rebuilt here): a push
 * message with its content.
 */
package com.xiaomi.mipush.sdk;

public class MiPushMessage {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
