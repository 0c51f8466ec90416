/*
 * Shows one user's profile summary as a header above a list and turns its four count rows into
 * links to related lists. The constructor inflates and binds the header, adds it to the parent
 * adapter and hides its content. updateView stores the user, fills the avatar, texts, counts and
 * level image, then shows the content. Each click handler opens a screen for the stored user's id,
 * so none of them works before updateView.
 */
package com.galtetia.xingzuoquan.display.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtetia.xingzuoquan.App;
import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.util.DisplayHelper;
import com.galtetia.xingzuoquan.display.util.ViewHelper;

public class UserDetailHeaderViewholder {

    @BindView(R.id.iv_avatar)
    protected ImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    protected TextView tvNickname;
    @BindView(R.id.tv_signature)
    protected TextView tvSignature;
    @BindView(R.id.iv_level)
    protected ImageView ivLevel;
    @BindView(R.id.tv_focus_user_count)
    protected TextView tvFocusUserCount;
    @BindView(R.id.tv_fans_user_count)
    protected TextView tvFansUserCount;
    @BindView(R.id.tv_thread_count)
    protected TextView tvThreadCount;
    @BindView(R.id.tv_reply_count)
    protected TextView tvReplyCount;
    @BindView(R.id.container)
    protected LinearLayout container;

    private com.galtetia.xingzuoquan.model.entity.User user;

    private Activity activity;

    public UserDetailHeaderViewholder(Activity activity, RecyclerView parentView, final BaseQuickAdapter parentAdapter) {
        this.activity = activity;
        View headerView = LayoutInflater.from(activity).inflate(R.layout.activity_user_detail_header, parentView, false);
        // Binding must happen before container is used on the next lines; until then every bound
        // field is null.
        ButterKnife.bind(this, headerView);
        parentAdapter.addHeaderView(headerView);
        // GONE, so the empty header takes no space until updateView supplies a user.
        container.setVisibility(View.GONE);
    }

    public void updateView(com.galtetia.xingzuoquan.model.entity.User user) {
        // The user is stored so the four click handlers can read its id later.
        this.user = user;
        Glide.with(App.getContext())
                .load(user.getAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .dontAnimate()
                .into(ivAvatar);
        tvNickname.setText(user.getNickname());
        tvSignature.setText(user.getSignature());
        // String.valueOf turns each count into text, so setText never reads a numeric count as a
        // string resource id.
        tvFocusUserCount.setText(String.valueOf(user.getFocusUserCount()));
        tvFansUserCount.setText(String.valueOf(user.getFansUserCount()));
        tvThreadCount.setText(String.valueOf(user.getThreadCount()));
        tvReplyCount.setText(String.valueOf(user.getReplyCount()));
        // ViewHelper chooses the level image from the user's level value.
        ViewHelper.setLevelImageView(ivLevel, user.getLevel());
        container.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.ll_reply)
    protected void onReplyClick() {
        // Like the other three handlers, this relies on user having been set by updateView.
        DisplayHelper.openThreadsByUserReplies(activity, user.getId());
    }

    @OnClick(R.id.ll_thread)
    protected void onThreadClick() {
        DisplayHelper.openThreadsByUser(activity, user.getId());
    }

    @OnClick(R.id.ll_fans)
    protected void onFansClick() {
        DisplayHelper.openUsersByFans(activity, user.getId());
    }

    @OnClick(R.id.ll_focus)
    protected void onFocusClick() {
        DisplayHelper.openUsersByFocus(activity, user.getId());
    }


}
