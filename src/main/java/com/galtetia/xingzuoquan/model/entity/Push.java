/*
 * Plain holder for the three fields of a pass-through push message, each read through its own
 * getter.
 */
package com.galtetia.xingzuoquan.model.entity;

/**
 * 透传推送消息：{"title","content","url"}
 */
public class Push {
    private String title;
    private String content;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
