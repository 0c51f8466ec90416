/*
 * Banner data with a title, description, thumbnail and link URL, exposed only through getters.
 * There are no setters or constructor arguments, so only reflection-based parsing or code inside
 * this class can fill the fields.
 */
package com.galtetia.xingzuoquan.model.entity;

/**
 * 横幅
 */
public class Banner {
    private String title;
    private String description;
    private String thumbnail;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }
}
