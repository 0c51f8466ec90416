/*
 * Builds and fills the header shown above a thread's reply list. The constructor inflates the
 * header layout, binds its views, adds it to the given adapter as a header, sets up a horizontal
 * list of users who liked the thread, and keeps the header hidden. updateView copies a Thread into
 * the views and then reveals the header. The follow, collect and like handlers check login, call a
 * presenter, and feed the returned data back through updateView. Share and avatar clicks read the
 * stored thread, so every click handler needs updateView to have run first.
 */
package com.galtetia.xingzuoquan.display.viewholder;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.galtetia.xingzuoquan.display.adapter.SimpleUserAdapter;
import com.galtetia.xingzuoquan.display.dialog.LoginDialog;
import com.galtetia.xingzuoquan.display.listener.OrderClickListener;
import com.galtetia.xingzuoquan.display.util.DisplayHelper;
import com.galtetia.xingzuoquan.display.util.DisplayUtils;
import com.galtetia.xingzuoquan.display.util.ToastUtils;
import com.galtetia.xingzuoquan.display.util.ViewHelper;
import com.galtetia.xingzuoquan.display.util.ViewUtils;
import com.galtetia.xingzuoquan.model.entity.Result;
import com.galtetia.xingzuoquan.model.entity.Thread;
import com.galtetia.xingzuoquan.model.entity.User;
import com.galtetia.xingzuoquan.model.storage.UserShared;
import com.galtetia.xingzuoquan.presenter.ThreadPresenter;
import com.galtetia.xingzuoquan.presenter.UserPresenter;
import com.galtetia.xingzuoquan.presenter.view.IResultView;
import com.galtetia.xingzuoquan.util.TimeUtils;
import com.zzhoujay.richtext.RichTextView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 帖子详情的头部布局
 */
public class ThreadDetailHeaderViewholder {
    /**
     * These fields are filled by ButterKnife.bind in the constructor and nulled again by the
     * unbinder.
     */
    @BindView(R.id.container) protected LinearLayout container;
    @BindView(R.id.iv_avatar) protected ImageView ivAvatar;
    @BindView(R.id.tv_nickname) protected TextView tvNickname;
    @BindView(R.id.iv_level) protected ImageView ivLevel;
    @BindView(R.id.tv_datetime) protected TextView tvDatetime;
    @BindView(R.id.tv_title) protected TextView tvTitle;
    @BindView(R.id.btn_focus) protected Button btnFocus;
    @BindView(R.id.tv_content) protected RichTextView tvContent;
    @BindView(R.id.iv_like) protected ImageView ivLike;
    @BindView(R.id.iv_collect) protected ImageView ivCollect;
    @BindView(R.id.tv_reply_count) protected TextView tvReplyCount;
    @BindView(R.id.ll_like_wrap) protected LinearLayout llLikeWrap;
    @BindView(R.id.tv_like_count) protected TextView tvLikeCount;
    @BindView(R.id.rv_like_users) protected RecyclerView rvLikeUsers;
    @BindView(R.id.ib_more_like_users) protected ImageButton ibMoreLikeUsers;
    @BindView(R.id.ll_order) protected LinearLayout llOrder;
    @BindView(R.id.tv_order) protected TextView tvOrder;

    /**
     * Set by updateView. The click handlers read it, so it is null until the first update.
     */
    private Thread thread;
    /**
     * This list is shared with simpleUserAdapter. It is refilled in place and then the adapter is
     * notified, rather than being replaced.
     */
    private final List<User> userData = new ArrayList<>();
    private SimpleUserAdapter simpleUserAdapter;

    private Activity activity;

    public ThreadDetailHeaderViewholder(Activity activity, RecyclerView parent, BaseQuickAdapter adapter, final OrderClickListener orderOnClickListener) {
        this.activity = activity;
        // attachToRoot is false because addHeaderView attaches the view itself. The parent is
        // passed only so the layout gets proper layout params.
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_thread_detail_header, parent, false);
        // Binding must come before any use of rvLikeUsers, llOrder or container below, since those
        // fields are null until then.
        ButterKnife.bind(this, view);
        adapter.addHeaderView(view);

        // Like users
        simpleUserAdapter = new SimpleUserAdapter(activity, userData, R.layout.item_user_simple);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvLikeUsers.setLayoutManager(layoutManager);
        rvLikeUsers.setAdapter(simpleUserAdapter);

        // Order
        llOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives tvOrder rather than the tapped llOrder row.
                orderOnClickListener.onClick(tvOrder);
            }
        });

        // The header stays hidden until the first updateView call ends by making container
        // visible.
        container.setVisibility(View.GONE); // Wait thread content loading success to display.
    }

    public void updateView(Thread thread) {
        this.thread = thread;
        // Glide loads the author's small avatar into ivAvatar with a placeholder and no fade. The
        // image gets rounded corners with radius 10 and margin 0.
        Glide.with(App.getContext()).load(thread.getUser().getSmallAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .dontAnimate()
                .bitmapTransform(new RoundedCornersTransformation(App.getContext(), 10, 0))
                .into(ivAvatar);

        tvNickname.setText(thread.getUser().getNickname());
        ViewHelper.setLevelImageView(ivLevel, thread.getUser().getLevel());

        User logined = UserShared.getUser();
        // The follow button is hidden only when a user is logged in and that user's id equals the
        // author's id.
        if (logined != null && logined.getId() == thread.getUser().getId()) btnFocus.setVisibility(View.GONE); // 隐藏自己的关注按钮
        // Both the selected state and the label follow isFocus: selected shows "已关注" and
        // unselected shows "+关注".
        btnFocus.setSelected(thread.getUser().isFocus());
        btnFocus.setText(thread.getUser().isFocus() ? "已关注" : "+关注");
        tvDatetime.setText(TimeUtils.friendly_time(thread.getCreateTime()));
        tvReplyCount.setText("共" + thread.getReplyCount() + "条回复");

        // The title row is hidden when the title is null or empty, and shown otherwise.
        if (!TextUtils.isEmpty(thread.getTitle())) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(thread.getTitle());
        } else
            tvTitle.setVisibility(View.GONE);

        // Collect and Like status
        ViewHelper.setNCImageView(ivCollect, R.mipmap.ic_collect_normal, R.mipmap.ic_collect_clicked, thread.isCollect());
        ViewHelper.setNCImageView(ivLike, R.mipmap.ic_like_normal, R.mipmap.ic_like_clicked, thread.isLike());

        // The rich content is laid out at the screen width minus 32dp, converted to pixels.
        DisplayUtils.setContentView(tvContent, thread.getRichContent(), ViewUtils.getScreenWidth() - ViewUtils.dip2px(32.0F));

        // Like users
        if (thread.getLikeCount() > 0) {
            llLikeWrap.setVisibility(View.VISIBLE);
            tvLikeCount.setText(thread.getLikeCount() + "赞");
            userData.clear();
            userData.addAll(thread.getLikeUsers());
            simpleUserAdapter.notifyDataSetChanged();

            // The listener is attached again on each update and captures this call's thread, so it
            // always opens the list for the newest thread id.
            ibMoreLikeUsers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DisplayHelper.openUsersByLike(v.getContext(), thread.getId());
                }
            });

            // The "more" button appears only above 12 likes: a count of 12 hides it and 13 shows
            // it.
            if (thread.getLikeCount() > 12)
                ibMoreLikeUsers.setVisibility(View.VISIBLE);
            else
                ibMoreLikeUsers.setVisibility(View.GONE);
        } else {
            llLikeWrap.setVisibility(View.GONE);
        }

        // Showing container last reveals the header only after every view has been filled.
        container.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_focus)
    protected void onFocusClick() {
        // The follow request is sent only when this check returns true. The cast requires the
        // constructor's activity to be an AppCompatActivity.
        if (LoginDialog.startForResultWithLoginedCheck((AppCompatActivity) activity)) {
            UserPresenter.focusUser(thread.getUser().getId(), new IResultView() {
                @Override
                public void onGetResultOk(Result.Data result) {
                    // The returned user replaces the thread's author, and then the whole header is
                    // redrawn from that thread.
                    thread.setUser(result.getUser());
                    updateView(thread);
                    // The toast follows the server's returned focus state, not the state before
                    // the tap.
                    ToastUtils.with(activity).show(result.getUser().isFocus() ? "已关注" : "关注取消");
                }

                @Override
                public void onGetResultError(Result.Error error) {
                    ToastUtils.with(activity).show(error.getErrorMessage());
                }

                @Override
                public void onGetResultFinish() {
                }
            });
        }
    }

    @OnClick(R.id.rl_collect)
    protected void onCollectClick() {
        if (LoginDialog.startForResultWithLoginedCheck((AppCompatActivity) activity)) {
            ThreadPresenter.collectThread(thread.getId(), new IResultView() {
                @Override
                public void onGetResultOk(Result.Data result) {
                    // The server's thread is passed to updateView, which also makes it the new
                    // stored thread for later clicks.
                    updateView(result.getThread());
                    ToastUtils.with(activity).show(result.getThread().isCollect() ? "已添加到收藏" : "收藏已取消");
                }

                @Override
                public void onGetResultError(Result.Error error) {
                    ToastUtils.with(activity).show(error.getErrorMessage());
                }

                @Override
                public void onGetResultFinish() {
                }
            });
        }
    }

    @OnClick(R.id.rl_like)
    protected void onLikeClick() {
        if (LoginDialog.startForResultWithLoginedCheck((AppCompatActivity) activity)) {
            ThreadPresenter.likeThread(thread.getId(), new IResultView() {
                @Override
                public void onGetResultOk(Result.Data result) {
                    // The header is redrawn from the returned thread, so the like icon, count and
                    // user list all reflect the server's answer.
                    updateView(result.getThread());
                    ToastUtils.with(activity).show(result.getThread().isLike() ? " 点赞成功" : "点赞已取消");
                }

                @Override
                public void onGetResultError(Result.Error error) {
                    ToastUtils.with(activity).show(error.getErrorMessage());
                }

                @Override
                public void onGetResultFinish() {
                }
            });
        }
    }

    @OnClick(R.id.rl_share)
    protected void onShareClick() {
        // Share text uses the title, and falls back to the thread content when the title is null
        // or empty.
        String content = thread.getTitle();

        if (TextUtils.isEmpty(content))
            content = thread.getContent();

        String url = thread.getUrl();

        // Relative links get the site host prepended
        if (url.startsWith("/"))
            url = "http://quan.example" + url;

        // The message is the text inside 《》, then a newline, then the link. For example, title
        // "Hi" gives "《Hi》" followed by the full url.
        DisplayHelper.openShare(activity, "《" + content + "》\n" + url);
    }

    @OnClick({R.id.iv_avatar, R.id.tv_nickname})
    protected void onAvatarClick() {
        // Both avatar and nickname taps open the author's profile, using the stored thread's user
        // id.
        DisplayHelper.openUserDetail(activity, thread.getUser().getId());
    }
}
