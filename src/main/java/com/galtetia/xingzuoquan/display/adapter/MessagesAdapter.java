/*
 * Lists conversations with one Message per row. Each row shows the user's avatar, nickname,
 * content, the friendly_time string of the creation time and an unread badge. Tapping the row
 * opens the message detail for that user.
 */
package com.galtetia.xingzuoquan.display.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtetia.xingzuoquan.App;
import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.util.DisplayHelper;
import com.galtetia.xingzuoquan.model.entity.Message;
import com.galtetia.xingzuoquan.util.TimeUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MessagesAdapter extends BaseQuickAdapter<Message> {

    public MessagesAdapter(int layoutResId, List<Message> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final Message message) {
        // Avatars get rounded corners and no fade-in, with the default avatar shown while loading.
        Glide.with(App.getContext())
                .load(message.getUser().getSmallAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .bitmapTransform(new RoundedCornersTransformation(App.getContext(), 10, 0))
                .dontAnimate()
                .into((ImageView) holder.getView(R.id.iv_avatar));

        holder.setText(R.id.tv_nickname, message.getUser().getNickname());
        holder.setText(R.id.tv_content, message.getContent());
        holder.setText(R.id.tv_time, TimeUtils.friendly_time(message.getCreateTime()));
        TextView tvUnReadCount = holder.getView(R.id.tv_badge);
        // The count is always written, but the badge shows only above zero: 3 shows "3", while 0
        // sets GONE so the badge takes no space.
        tvUnReadCount.setText(String.valueOf(message.getUnreadCount()));
        if (message.getUnreadCount() > 0)
            tvUnReadCount.setVisibility(View.VISIBLE);
        else
            tvUnReadCount.setVisibility(View.GONE);

        // The listener is set on each bind, so a recycled row opens the detail for the user id of
        // its current message.
        holder.setOnClickListener(R.id.container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayHelper.openMessageDetail(v.getContext(), message.getUser().getId());
            }
        });
    }
}
