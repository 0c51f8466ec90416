/*
 * Holds one account's profile, counters and access token as a plain bean. Some getter names differ
 * from the snake_case fields; for example, is_admin is read by isAdmin. UserShared stores the
 * whole object, and its getUserAccessToken returns this object's access token, or an empty string
 * when no user is stored.
 */
package com.galtetia.xingzuoquan.model.entity;

public class User {
    private int id;
    private String nickname;
    private String signature;
    private String avatar;
    /**
     * Kept with the profile, so persisting the user also persists the token, and clearing the user
     * drops both.
     */
    private String access_token;

    /**
     * These flags default to false when never set, just as the int counters default to 0.
     */
    private boolean is_admin;
    private boolean is_focus;
    private boolean is_sign;
    private int focus_user_count;
    private int fans_user_count;
    private int thread_count;
    private int like_count;
    private int reply_count;
    private int level;
    private int distance;
    private int unread_message_count;
    private long create_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isAdmin() {
        return is_admin;
    }

    public void setAdmin(boolean isAdmin) {
        is_admin = isAdmin;
    }

    public boolean isFocus() {
        return is_focus;
    }

    public void setFocus(boolean isFocus) {
        is_focus = isFocus;
    }

    public boolean isSign() {
        return is_sign;
    }

    public void setSign(boolean isSign) {
        is_sign = isSign;
    }

    public int getFocusUserCount() {
        return focus_user_count;
    }

    public void setFocusUserCount(int focus_user_count) {
        this.focus_user_count = focus_user_count;
    }

    public int getFansUserCount() {
        return fans_user_count;
    }

    public void setFansUserCount(int fans_user_count) {
        this.fans_user_count = fans_user_count;
    }

    public int getThreadCount() {
        return thread_count;
    }

    public void setThreadCount(int thread_count) {
        this.thread_count = thread_count;
    }

    public int getLikeCount() {
        return like_count;
    }

    public void setLikeCount(int like_count) {
        this.like_count = like_count;
    }

    public int getReplyCount() {
        return reply_count;
    }

    public void setReplyCount(int reply_count) {
        this.reply_count = reply_count;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getUnreadMessageCount() {
        return unread_message_count;
    }

    public void setUnreadMessageCount(int unread_message_count) {
        this.unread_message_count = unread_message_count;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Appends a fixed suffix to the avatar string without checking it, so a null avatar gives a
     * string that starts with the text null.
     */
    public String getSmallAvatar() {
        return avatar + "@300w_300h_1e_1c_90Q.png";
    }

    public String getAccessToken() {
        return access_token;
    }

    public void setAccessToken(String token) {
        access_token = token;
    }

    /**
     * Returns the stored value multiplied by 1000; for example, 1500000000 becomes 1500000000000,
     * and the long arithmetic avoids int overflow. setCreateTime takes the unscaled value, so
     * passing this result back in scales it a second time.
     */
    public long getCreateTime() {
        return create_time * 1000;
    }

    public void setCreateTime(long create_time) {
        this.create_time = create_time;
    }
}
