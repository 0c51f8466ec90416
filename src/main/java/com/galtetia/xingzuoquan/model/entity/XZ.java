/*
 * Sign record filled through setters with topic id, icon, name, description and date text. Only
 * icon, name and date have getters, so topic_id and description are written here but cannot be
 * read back through this class.
 */
package com.galtetia.xingzuoquan.model.entity;

/**
 * 星座，由 TwelveXZ 构建
 */
public class XZ {
    private int topic_id;
    private int icon;
    private String name;
    private String description;
    private String date;

    public void setTopicId(int topic_id) {
        this.topic_id = topic_id;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
