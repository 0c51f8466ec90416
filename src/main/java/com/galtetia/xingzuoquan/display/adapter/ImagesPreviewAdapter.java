/*
 * Pages through a list of image URLs with one ItemImagesPreviewFragment per image, all created in
 * the constructor and handed out by position.
 */
package com.galtetia.xingzuoquan.display.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galtetia.xingzuoquan.display.fragment.ItemImagesPreviewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览适配器
 */
public class ImagesPreviewAdapter extends FragmentPagerAdapter {
    private final List<ItemImagesPreviewFragment> fragments = new ArrayList<>();

    public ImagesPreviewAdapter(FragmentManager fm, ArrayList<String> images) {
        super(fm);
        // Every fragment is built up front, so n URLs give n pages and an empty list gives none.
        for (int i = 0; i < images.size(); i++) {
            ItemImagesPreviewFragment fragment = new ItemImagesPreviewFragment();
            fragment.setImage(images.get(i));
            fragments.add(fragment);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instance each time; FragmentPagerAdapter may instead reuse a fragment
        // it already holds for that position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
