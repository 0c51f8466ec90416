/*
 * A user's reply, giving its post_id, text, author and creation time; getCreateTime multiplies the
 * stored value by 1000.
 */
package com.galtetia.xingzuoquan.model.entity;

/**
 * 用户的回复（用于“我的回复”）
 */
public class Reply {
    private int post_id;
    private String content;
    private User user;
    private long create_time;

    public int getPostId() {
        return post_id;
    }

    public String getContent() {
        return content;
    }

    public User getUser() {
        return user;
    }

    public long getCreateTime() {
        return create_time * 1000;
    }
}
