/*
 * Private message read only through getters: sender, text, image list and unread count.
 * getCreateTime multiplies create_time by 1000, so 1500000000 becomes 1500000000000.
 */
package com.galtetia.xingzuoquan.model.entity;

import java.util.ArrayList;

/**
 * 私信
 */
public class Message {
    private User user;
    private String content;
    private ArrayList<String> images;
    private int unread_count;
    private long create_time;

    public User getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public int getUnreadCount() {
        return unread_count;
    }

    public long getCreateTime() {
        return create_time * 1000;
    }
}
