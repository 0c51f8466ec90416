/*
 * Binds each User to a row that shows the small avatar, loaded by Glide with rounded corners and a
 * default avatar placeholder. A tap anywhere on the row opens that user's detail screen through
 * DisplayHelper. Any layout passed in must contain R.id.iv_avatar.
 */
package com.galtetia.xingzuoquan.display.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtetia.xingzuoquan.App;
import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.util.DisplayHelper;
import com.galtetia.xingzuoquan.model.entity.User;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 用户头像列表（排行用户、点赞用户），点击打开用户详情。
 */
public class SimpleUserAdapter extends BaseQuickAdapter<User> {
    private Activity activity;

    public SimpleUserAdapter(Activity activity, List<User> data, int layoutResId) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, final User user) {
        // Using the application context ties the image request to the application's lifecycle
        // rather than the activity's.
        Glide.with(App.getContext())
                .load(user.getSmallAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .dontAnimate()
                .bitmapTransform(new RoundedCornersTransformation(App.getContext(), 10, 0))
                .into((ImageView) holder.getView(R.id.iv_avatar));
        // The listener is set again on every bind, so a recycled row opens the user it now shows;
        // user is final so the listener can capture it.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayHelper.openUserDetail(activity, user.getId());
            }
        });
    }
}
