/*
 * Binds User entities to rows whose extra text depends on the layout: post and reply counts for
 * the ranking layout, signature and distance for the location layout, and signature alone for the
 * plain user layout. Every row shows a rounded avatar and the nickname, and tapping the row opens
 * that user's detail.
 */
package com.galtetia.xingzuoquan.display.adapter;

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

public class UsersAdapter extends BaseQuickAdapter<User> {

    /**
     * Stored so that convert can choose the extra fields; a layout other than the three checked
     * gets only the avatar and nickname.
     */
    private int layoutResId;

    public UsersAdapter(int layoutResId, List<User> data) {
        super(layoutResId, data);
        this.layoutResId = layoutResId;
    }

    @Override
    protected void convert(BaseViewHolder holder, final User user) {
        Glide.with(App.getContext())
                .load(user.getSmallAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .dontAnimate()
                .bitmapTransform(new RoundedCornersTransformation(App.getContext(), 10, 0))
                .into((ImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_nickname, user.getNickname());
        if(layoutResId == R.layout.item_thread_ranking_user){
            holder.setText(R.id.tv_count, "发帖" + user.getThreadCount() + " | " + "回帖" + user.getReplyCount());
        } else if(layoutResId == R.layout.item_location) {
            holder.setText(R.id.tv_signature, user.getSignature());
            // Distances above 1000 are divided by 1000 and shown in kilometres, and all others in
            // metres; exactly 1000 stays as "1000米以内", and 800 gives "800米以内".
            holder.setText(R.id.tv_distance, String.valueOf(user.getDistance() > 1000 ? user.getDistance() / 1000 : user.getDistance()) + ((user.getDistance() > 1000) ? "公里" : "米") + "以内");
        } else if(layoutResId == R.layout.item_user) {
            holder.setText(R.id.tv_signature, user.getSignature());
        }

        holder.setOnClickListener(R.id.container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayHelper.openUserDetail(v.getContext(), user.getId());
            }
        });
    }
}
