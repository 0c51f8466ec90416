/*
 * A topic with its name, description, thumbnail, background, thread and user counts, focus flag
 * and ranking users. Every field is read only through getters except is_focus, which setFocus can
 * change after the object is built, so code can flip the shown follow state in place.
 */
package com.galtetia.xingzuoquan.model.entity;

import java.util.ArrayList;

/**
 * 话题（星座）
 */
public class Topic {
    private int id;
    private String name;
    private String description;
    private String thumbnail;
    private String bg;
    private int thread_count;
    private int user_count;
    private boolean is_focus;
    private ArrayList<User> thread_ranking_users;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * 背景图
     */
    public String getBg() {
        return bg;
    }

    public int getThreadCount() {
        return thread_count;
    }

    public int getUserCount() {
        return user_count;
    }

    public boolean isFocus() {
        return is_focus;
    }

    public void setFocus(boolean focus) {
        this.is_focus = focus;
    }

    public ArrayList<User> getThreadRankingUsers() {
        return thread_ranking_users;
    }
}
