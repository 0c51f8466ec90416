/*
 * Binds Banner items into list rows. A banner titled "-" becomes a blank spacer; any other banner
 * shows its thumbnail, title and description and opens its URL when tapped. The activity handed to
 * the constructor is kept for that tap, and the same convert path serves layouts that lack some of
 * the views.
 */
package com.galtetia.xingzuoquan.display.adapter;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtetia.xingzuoquan.App;
import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.util.DisplayHelper;
import com.galtetia.xingzuoquan.display.util.ViewUtils;
import com.galtetia.xingzuoquan.model.entity.Banner;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 轮播图适配器
 */
public class BannersAdapter extends BaseQuickAdapter<Banner> {
    /**
     * Host activity passed to DisplayHelper.openURLByActivity when a banner is tapped.
     */
    private AppCompatActivity activity;

    public BannersAdapter(AppCompatActivity activity, int layoutResId, List<Banner> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, final Banner banner) {
        // A title of exactly "-" marks a spacer; INVISIBLE rather than GONE hides its content but
        // keeps its 20dp height on screen.
        if (banner.getTitle().equals("-")) {
            View view = holder.getConvertView();
            view.setVisibility(View.INVISIBLE);
            //不显示分割线
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = ViewUtils.dip2px(20);
            view.setLayoutParams(lp);
        } else {
            // A row reused from a spacer gets back its visibility and natural height.
            View view = holder.getConvertView();
            view.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(lp);
            // Each view is checked before use, so a layout without a thumbnail, title or
            // description still binds the rest.
            if (holder.getView(R.id.iv_thumbnail) != null) {
                Glide.with(App.getContext())
                        .load(banner.getThumbnail())
                        .placeholder(R.mipmap.ic_default_image)
                        .dontAnimate()
                        .bitmapTransform(new RoundedCornersTransformation(App.getContext(), 10, 0))
                        .into((ImageView) holder.getView(R.id.iv_thumbnail));
            }
            if (holder.getView(R.id.tv_title) != null) {
                holder.setText(R.id.tv_title, banner.getTitle());
            }

            if (holder.getView(R.id.tv_description) != null) {
                holder.setText(R.id.tv_description, banner.getDescription());
            }

            // The listener is set again on every bind, so a reused row opens the URL of its
            // current banner.
            holder.setOnClickListener(R.id.container, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DisplayHelper.openURLByActivity(activity, banner.getUrl());
                }
            });
        }
    }
}
