package com.galtetia.xingzuoquan.model.storage;

import com.galtetia.xingzuoquan.App;
import com.galtetia.xingzuoquan.model.entity.User;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 用户缓存
 */
public final class UserShared {
    private static final String TAG = "UserShared";
    private static final String KEY_DATA = "data";

    private UserShared() {
    }

    /**
     * 设置用户
     *
     * @param user
     */
    static public void setUser(User user) {
        // user must be non-null; its id is also set as the push account.
        SharedWrapper.with(TAG).setObject(KEY_DATA, user);
        MiPushClient.setUserAccount(App.getContext(), String.valueOf(user.getId()), null);
    }

    /**
     * 清除用户
     */
    static public void clearUser() {
        // Reads the user first because its id is needed to unset the push account before the store
        // is wiped.
        User user = getUser();
        if (user != null) {
            MiPushClient.unsetUserAccount(App.getContext(), String.valueOf(user.getId()), null);

            // Wipes the whole UserShared store, not just KEY_DATA, and the caches that hold the
            // account's home page and conversations, so a new start does not bring the user back.
            SharedWrapper.with(TAG).clear();
            CacheShared.setHomeCache(null);
            CacheShared.setMyMessageCache(null);
        }
    }

    /**
     * 获取用户
     *
     * @return
     */
    static public User getUser() {
        return SharedWrapper.with(TAG).getObject(KEY_DATA, User.class);
    }

    static public String getUserAccessToken() {
        // Gives "" when no user is stored, but null if the stored user has no token.
        String accessToken = "";
        User user = getUser();
        if (user != null) {
            accessToken = user.getAccessToken();
        }

        return accessToken;
    }
}
