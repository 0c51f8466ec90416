package com.galtetia.xingzuoquan.display.util;

import android.view.View;
import android.widget.ImageView;

import com.galtetia.xingzuoquan.R;

/**
 * 常用控件状态的显示。
 */
public final class ViewHelper {
    /**
     * 等级图标，下标 0 为 1 级
     */
    private static final int[] LEVEL_IMAGES = {R.mipmap.ic_level_1, R.mipmap.ic_level_2,
            R.mipmap.ic_level_3, R.mipmap.ic_level_4, R.mipmap.ic_level_5, R.mipmap.ic_level_6};

    private ViewHelper() {
    }

    /**
     * 显示等级图标；等级限定在 1 到 6 之间
     *
     * @param imageView 图标控件
     * @param level     用户等级
     */
    public static void setLevelImageView(ImageView imageView, int level) {
        int index = Math.max(1, Math.min(level, LEVEL_IMAGES.length)) - 1;
        imageView.setImageResource(LEVEL_IMAGES[index]);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * 按是否已点击显示两种图标之一（如收藏、点赞）
     *
     * @param imageView  图标控件
     * @param normalRes  未点击时的图标
     * @param clickedRes 已点击时的图标
     * @param clicked    是否已点击
     */
    public static void setNCImageView(ImageView imageView, int normalRes, int clickedRes, boolean clicked) {
        imageView.setImageResource(clicked ? clickedRes : normalRes);
    }
}
