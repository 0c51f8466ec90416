/*
 * Holds one nested comment within a floor, read only through getters; getUpId links it to the
 * comment it answers, and user holds its author.
 */
package com.galtetia.xingzuoquan.model.entity;

/**
 * 评论（楼中楼）
 */
public class Comment {
    private int id;
    /**
     * 被回复的评论ID，0 表示直接回复楼层
     */
    private int up_id;
    private String content;
    private boolean is_floorhost;
    private User user;

    public int getId() {
        return id;
    }

    public int getUpId() {
        return up_id;
    }

    public String getContent() {
        return content;
    }

    public boolean isFloorhost() {
        return is_floorhost;
    }

    public User getUser() {
        return user;
    }
}
