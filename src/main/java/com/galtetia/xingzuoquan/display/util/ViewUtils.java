/*
 * Converts sizes using the display metrics of App's static context, so both methods need
 * App.onCreate to have run.
 */
package com.galtetia.xingzuoquan.display.util;

import com.galtetia.xingzuoquan.App;

/**
 * 尺寸换算，基于应用的屏幕参数。
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * dp 转 px
     */
    public static int dip2px(float dp) {
        // Adding 0.5 before the cast rounds to nearest: 25 dp at density 1.5 gives 37.5, then
        // 38.0, then 38 px.
        return (int) (dp * App.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth() {
        return App.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
