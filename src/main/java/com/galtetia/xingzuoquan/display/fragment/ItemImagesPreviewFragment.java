/*
 * One page of the image preview: it loads the image through Glide with a default image placeholder
 * and finishes the host activity on a tap. The image address is kept only in a field and not in
 * the arguments Bundle, so setImage must be called before onCreateView, and the address is not
 * restored when the system recreates the fragment.
 */
package com.galtetia.xingzuoquan.display.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galtetia.xingzuoquan.App;
import com.galtetia.xingzuoquan.R;

/**
 * 图片预览的一页：显示一张图片，点击关闭预览。
 */
public class ItemImagesPreviewFragment extends Fragment {
    private String image;

    /**
     * 设置要显示的图片地址，需在显示之前调用
     *
     * @param image 图片地址
     */
    public void setImage(String image) {
        this.image = image;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_images_preview, container, false);
        Glide.with(App.getContext())
                .load(image)
                .placeholder(R.mipmap.ic_default_image)
                .dontAnimate()
                .into((ImageView) view.findViewById(R.id.iv_image));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole preview activity, not just this page.
                getActivity().finish();
            }
        });
        return view;
    }
}
