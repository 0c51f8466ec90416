/*
 * Shows the "images" string list from the intent in a ViewPager, one page per image through
 * ImagesPreviewAdapter, starting at the "position" extra or at 0 when it is absent; each page
 * closes the preview on tap.
 */
package com.galtetia.xingzuoquan.display.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.adapter.ImagesPreviewAdapter;

/**
 * 图片预览：左右滑动查看 "images"，从 "position" 开始，点击图片关闭。
 */
public class ImagesPreviewActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_preview);

        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new ImagesPreviewAdapter(getSupportFragmentManager(),
                getIntent().getStringArrayListExtra("images")));
        // Set after the adapter, because the pager can only move to a page that its adapter
        // provides.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
