/*
 * One floor of a thread, holding its text, images, floor number, author flag, nested comments and
 * update time, all read only through getters. The rich-content and thumbnail views call Thread's
 * package-private static helpers, so floors and threads render images the same way, and changing
 * either helper changes both. getUpdateTime multiplies the stored value by 1000.
 */
package com.galtetia.xingzuoquan.model.entity;

import java.util.ArrayList;

/**
 * 回复（楼层）
 */
public class Post {
    private int id;
    private String content;
    private ArrayList<String> images;
    private int floor;
    private boolean is_floorhost;
    private User user;
    private ArrayList<Comment> comments;
    private long update_time;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    /**
     * 内容加上图片，用于列表显示
     */
    public String getRichContent() {
        // Appends each image as a br plus img tag after the text, in list order.
        return Thread.richContent(content, images);
    }

    public ArrayList<String> getImages() {
        return images;
    }

    /**
     * 缩略图，与 images 一一对应；后缀同 User.getSmallAvatar
     */
    public ArrayList<String> getSmallImages() {
        return Thread.smallImages(images);
    }

    public int getFloor() {
        return floor;
    }

    public boolean isFloorhost() {
        return is_floorhost;
    }

    public User getUser() {
        return user;
    }

    public ArrayList<Comment> getComments() {
        return comments;
    }

    public long getUpdateTime() {
        return update_time * 1000;
    }
}
