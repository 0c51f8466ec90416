/*
 * Binds a thread's replies into the nested list of a reply row. The first reply is shown larger
 * and without a time, each later one at normal size with its time, and tapping any reply's content
 * opens that reply's post.
 */
package com.galtetia.xingzuoquan.display.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.util.DisplayHelper;
import com.galtetia.xingzuoquan.model.entity.Reply;
import com.galtetia.xingzuoquan.util.TimeUtils;

import java.util.List;

public class UserRepliesAdapter extends BaseQuickAdapter<Reply> {

    public UserRepliesAdapter(int layoutResId, List<Reply> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final Reply reply) {
        // Subtracting the header count turns the adapter position into the data index; with one
        // header, position 1 is the first reply and gets size 16.
        if (holder.getAdapterPosition() - getHeaderLayoutCount() == 0) {
            ((TextView) holder.getView(R.id.tv_content)).setTextSize(16);
            holder.getView(R.id.tv_time).setVisibility(View.GONE);
        } else {
            // Text size and time visibility are restored here for rows recycled from position 0.
            ((TextView) holder.getView(R.id.tv_content)).setTextSize(14);
            holder.getView(R.id.tv_time).setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.tv_content, reply.getContent());
        // The time is filled in even for the first reply, whose time view is hidden, so a row
        // recycled to a later position only needs the visibility change.
        holder.setText(R.id.tv_time, TimeUtils.friendly_time(reply.getCreateTime()));
        holder.setOnClickListener(R.id.tv_content, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The post to open is identified by the reply's post id.
                DisplayHelper.openPostDetail(view.getContext(), reply.getPostId());
            }
        });
    }
}
