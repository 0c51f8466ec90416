/*
 * Two steps for a screen with pull-to-refresh: initOnCreate attaches the listener, and
 * refreshOnCreate shows the spinner and then calls onRefresh directly, because setRefreshing(true)
 * on its own does not fire the listener.
 */
package com.galtetia.xingzuoquan.display.util;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 下拉刷新辅助。
 */
public final class RefreshUtils {

    private RefreshUtils() {
    }

    /**
     * 设置下拉刷新监听
     */
    public static void initOnCreate(SwipeRefreshLayout refreshLayout, SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }

    /**
     * 显示刷新动画并立即刷新
     */
    public static void refreshOnCreate(SwipeRefreshLayout refreshLayout, SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setRefreshing(true);
        listener.onRefresh();
    }
}
