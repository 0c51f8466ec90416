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
        StringBuilder richContent = new StringBuilder(content);
        for (String image : images) {
            richContent.append("<br/><img src=\"").append(image).append("\"/>");
        }
        return richContent.toString();
    }

    public ArrayList<String> getImages() {
        return images;
    }

    /**
     * 缩略图，与 images 一一对应；后缀同 User.getSmllAvatar
     */
    public ArrayList<String> getSmallImages() {
        ArrayList<String> smallImages = new ArrayList<>();
        for (String image : images) {
            smallImages.add(image + "@300w_300h_1e_1c_90Q.png");
        }
        return smallImages;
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
