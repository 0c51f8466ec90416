/*
 * Persists the notification and ad switches and the last known Location in a SharedWrapper store
 * named by TAG, which is separate from the user and cache stores. Both switches read as true until
 * something stores false. The location is kept as one object under its own key and can be removed
 * on its own.
 */
package com.galtetia.xingzuoquan.model.storage;

import android.content.Context;

import com.galtetia.xingzuoquan.model.entity.Location;

/**
 * 数据相关
 */
public final class DataShared {
    private static final String TAG = "DataShared";
    private static final String KEY_ENABLE_NOTIFICATION = "enable_notification";
    private static final String KEY_ENABLE_AD = "enable_ad";
    private static final String KEY_LOCATION = "location";

    private DataShared() {
    }

    /**
     * 是否允许通知
     *
     * @param context
     * @return
     */
    public static boolean isEnableNotification(Context context) {
        // The default of true means notifications count as enabled until
        // setEnableNotification(false) has been called.
        return SharedWrapper.with(TAG).getBoolean(KEY_ENABLE_NOTIFICATION, true);
    }

    /**
     * 设置允许通知
     *
     * @param isEnable
     */
    public static void setEnableNotification(boolean isEnable) {
        SharedWrapper.with(TAG).setBoolean(KEY_ENABLE_NOTIFICATION, isEnable);
    }

    /**
     * 是否允许广告
     *
     * @param context
     * @return
     */
    public static boolean isEnableAd(Context context) {
        // Like the notification switch, this reads as true until setEnableAd(false) has been
        // stored.
        return SharedWrapper.with(TAG).getBoolean(KEY_ENABLE_AD, true);
    }

    /**
     * 设置允许广告
     *
     * @param isEnable
     */
    public static void setEnableAd(boolean isEnable) {
        SharedWrapper.with(TAG).setBoolean(KEY_ENABLE_AD, isEnable);
    }

    /**
     * 获取位置
     *
     * @return
     */
    public static Location getLocation() {
        return SharedWrapper.with(TAG).getObject(KEY_LOCATION, Location.class);
    }

    /**
     * 设置位置
     *
     * @param location
     */
    public static void setLocation(Location location) {
        SharedWrapper.with(TAG).setObject(KEY_LOCATION, location);
    }

    /**
     * 清除位置
     */
    public static void clearLocation() {
        // Removes the key only when getLocation returns a non-null object, so whenever that getter
        // yields null the remove call is skipped.
        if (getLocation() != null)
            SharedWrapper.with(TAG).remove(KEY_LOCATION);
    }
}
