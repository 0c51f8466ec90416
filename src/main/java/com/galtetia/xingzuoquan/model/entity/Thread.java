/*
 * A thread with its content, images, counts, flags, author, topic, liking users and replies.
 * Besides plain getters, it derives three display forms: a plain-text description capped at 100
 * characters, HTML rich content with the images appended, and thumbnail URLs. The two static
 * helpers are package-private and shared with Post. setUser is the only setter.
 */
package com.galtetia.xingzuoquan.model.entity;

import com.galtetia.xingzuoquan.util.HTMLSpirit;

import java.util.ArrayList;

/**
 * 帖子（主题）
 * Gson fills fields by their snake_case names; times are in seconds and the getters return
 * milliseconds.
 */
public class Thread {
    private int id;
    private String title;
    private String content;
    private String url;
    private ArrayList<String> images;
    private int like_count;
    private int reply_count;
    private boolean is_like;
    private boolean is_collect;
    private User user;
    private Topic topic;
    private ArrayList<User> like_users;
    private ArrayList<Reply> replies;
    private long create_time;
    private long update_time;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * 列表中显示的纯文本描述
     */
    public String getDescription() {
        String description = HTMLSpirit.delHTMLTag(content);
        // Tags are stripped first, then the plain text is measured: a 150-character result becomes
        // its first 100 plus an ellipsis, while exactly 100 comes back unchanged.
        return description.length() > 100 ? description.substring(0, 100) + "…" : description;
    }

    /**
     * 内容加上图片，用于详情显示
     */
    public String getRichContent() {
        return richContent(content, images);
    }

    static String richContent(String content, ArrayList<String> images) {
        // Starts from the raw content, so markup already in it is kept; each image adds a line
        // break and an img tag, so two images give two tags in list order.
        StringBuilder richContent = new StringBuilder(content);
        for (String image : images) {
            richContent.append("<br/><img src=\"").append(image).append("\"/>");
        }
        return richContent.toString();
    }

    public String getUrl() {
        return url;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    /**
     * 缩略图，与 images 一一对应；后缀同 User.getSmallAvatar
     */
    public ArrayList<String> getSmallImages() {
        return smallImages(images);
    }

    static ArrayList<String> smallImages(ArrayList<String> images) {
        ArrayList<String> smallImages = new ArrayList<>();
        for (String image : images) {
            smallImages.add(image + "@300w_300h_1e_1c_90Q.png");
        }
        return smallImages;
    }

    public int getLikeCount() {
        return like_count;
    }

    public int getReplyCount() {
        return reply_count;
    }

    public boolean isLike() {
        return is_like;
    }

    public boolean isCollect() {
        return is_collect;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Topic getTopic() {
        return topic;
    }

    public ArrayList<User> getLikeUsers() {
        return like_users;
    }

    public ArrayList<Reply> getReplies() {
        return replies;
    }

    public long getCreateTime() {
        return create_time * 1000;
    }

    public long getUpdateTime() {
        return update_time * 1000;
    }
}
