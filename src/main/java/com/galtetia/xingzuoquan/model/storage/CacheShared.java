/*
 * Keeps three cached Result.Data snapshots, for home, explore and my messages, under separate keys
 * in the one SharedWrapper store named by TAG. Each setter overwrites its key, and each getter
 * reads that key back as Result.Data. When signing out, UserShared.clearUser passes null to the
 * home and message setters, which leaves the explore snapshot in place.
 */
package com.galtetia.xingzuoquan.model.storage;

import com.galtetia.xingzuoquan.model.entity.Result;

/**
 * 缓存
 */
public final class CacheShared {
    private static final String TAG = "CacheShared";
    private static final String KEY_HOME = "home";
    private static final String KEY_EXPLORE = "explore";
    private static final String KEY_MY_MESSAGE = "my_message";

    private CacheShared() {
    }

    /**
     * 设置主页缓存
     *
     * @param data
     */
    public static void setHomeCache(Result.Data data) {
        SharedWrapper.with(TAG).setObject(KEY_HOME, data);
    }

    /**
     * 获取主页缓存
     *
     * @return
     */
    public static Result.Data getHomeCache() {
        return SharedWrapper.with(TAG).getObject(KEY_HOME, Result.Data.class);
    }

    /**
     * 设置探索缓存
     *
     * @param data
     */
    public static void setExploreCache(Result.Data data) {
        SharedWrapper.with(TAG).setObject(KEY_EXPLORE, data);
    }

    /**
     * 获取探索缓存
     *
     * @return
     */
    public static Result.Data getExploreCache() {
        return SharedWrapper.with(TAG).getObject(KEY_EXPLORE, Result.Data.class);
    }

    /**
     * 设置我的消息缓存
     *
     * @param data
     */
    public static void setMyMessageCache(Result.Data data) {
        SharedWrapper.with(TAG).setObject(KEY_MY_MESSAGE, data);
    }

    /**
     * 获取我的消息缓存
     *
     * @return
     */
    public static Result.Data getMyMessageCache() {
        return SharedWrapper.with(TAG).getObject(KEY_MY_MESSAGE, Result.Data.class);
    }
}
