/*
 * Binds each Post to a list row showing the author's avatar, nickname, relative time, floor badge,
 * rich content, an optional delete action and a preview of up to two comments. convert runs on
 * every bind and rebuilds every listener and the nested comment list from that post alone, so a
 * reused row keeps nothing from the post it showed before. Deletion goes through PostPresenter as
 * an asynchronous request: on success the post is looked up again and removed from the adapter's
 * data, and on error a toast is shown. Taps on the row, a comment, the "more" footer, the avatar
 * or the nickname all navigate through DisplayHelper.
 */
package com.galtetia.xingzuoquan.display.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtetia.xingzuoquan.App;
import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.listener.CommentItemClickListener;
import com.galtetia.xingzuoquan.display.util.DisplayHelper;
import com.galtetia.xingzuoquan.display.util.DisplayUtils;
import com.galtetia.xingzuoquan.display.util.ToastUtils;
import com.galtetia.xingzuoquan.display.util.ViewUtils;
import com.galtetia.xingzuoquan.model.entity.Comment;
import com.galtetia.xingzuoquan.model.entity.Post;
import com.galtetia.xingzuoquan.model.entity.Result;
import com.galtetia.xingzuoquan.model.entity.User;
import com.galtetia.xingzuoquan.model.storage.UserShared;
import com.galtetia.xingzuoquan.presenter.PostPresenter;
import com.galtetia.xingzuoquan.presenter.view.IResultView;
import com.galtetia.xingzuoquan.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PostsAdapter extends BaseQuickAdapter<Post> {

    /**
     * Held for toasts and for opening detail screens; the click handlers that need only a context
     * use the clicked view's context instead.
     */
    private Activity activity;

    public PostsAdapter(Activity activity, int layoutResId, List<Post> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final Post post) {
        // 用户信息
        // 用户头像
        Glide.with(App.getContext())
                .load(post.getUser().getSmallAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .dontAnimate()
                .bitmapTransform(new RoundedCornersTransformation(App.getContext(), 10, 0))
                .into((ImageView) holder.getView(R.id.iv_avatar));
        // 用户昵称
        holder.setText(R.id.tv_nickname, post.getUser().getNickname());
        // 发表时间（或最后回复时间）
        holder.setText(R.id.tv_datetime, TimeUtils.friendly_time(post.getUpdateTime()));

        // 楼层
        holder.setText(R.id.tv_floor, post.getFloor() + "楼");
        // Both branches set visibility because a recycled row may still show the badge from its
        // previous post.
        if (post.isFloorhost()) {
            holder.getView(R.id.iv_floorhost).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_floorhost).setVisibility(View.GONE);
        }
        // 内容
        DisplayUtils.setContentView(holder.getView(R.id.tv_content),
                post.getRichContent(),
                ViewUtils.getScreenWidth() - ViewUtils.dip2px(78f));

        // 是否显示删除帖子按钮
        // 巡管或楼主
        User user = UserShared.getUser();
        // The delete action shows only for a logged-in user who is an admin or the post's author;
        // a null user, meaning nobody is logged in, always hides it.
        if (user != null && (user.isAdmin() || post.getUser().getId() == user.getId())) {
            holder.setVisible(R.id.tv_delete, true);
        } else {
            // Explicitly hidden so a reused row that belonged to the user's own post doesn't keep
            // the button.
            holder.setVisible(R.id.tv_delete, false);
        }

        // The listener is attached on every bind whatever the visibility, so it always captures
        // the post currently bound to this row.
        holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(v.getContext());
                dialog.setMessage("确定删除吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialogInterface, int i) {
                                // The request is sent only after the user confirms; the callbacks
                                // below handle its outcome.
                                PostPresenter.deletePost(post.getId(), new IResultView() {
                                    @Override
                                    public void onGetResultOk(Result.Data result) {
                                        // The post's index is read when the callback fires,
                                        // because rows can shift or be reused for another post
                                        // while the request is in flight.
                                        int index = PostsAdapter.this.getData().indexOf(post);
                                        // indexOf returns -1 if the post has already left the
                                        // list, for example after a refresh, and the guard skips
                                        // removal in that case.
                                        if (index >= 0)
                                            PostsAdapter.this.remove(index);
                                    }

                                    @Override
                                    public void onGetResultError(Result.Error error) {
                                        // The stored activity supplies the toast's context,
                                        // because the dialog's view may no longer be attached.
                                        ToastUtils.with(PostsAdapter.this.activity).show(error.getErrorMessage());
                                    }

                                    @Override
                                    public void onGetResultFinish() {
                                        // Closes the confirmation dialog once the presenter
                                        // reports that the request has finished.
                                        dialogInterface.cancel();
                                    }
                                });
                            }
                        })
                        .setNegativeButton("取消", null);
                dialog.show();
            }
        });
        // 回复区块
        if (post.getComments().size() > 0) {
            // 显示回复区块
            holder.getView(R.id.reply_area).setVisibility(View.VISIBLE);
            // 加载前两条回复
            RecyclerView rvComments = holder.getView(R.id.rv_comments);
            // 设置布局方式
            rvComments.setLayoutManager(new LinearLayoutManager(rvComments.getContext()));
            // Only the first two comments are previewed. For example, with 5 comments partData
            // holds comments 0 and 1, and the footer offers 3 more.
            final int showLimit = 2;
            List<Comment> partData = new ArrayList<>();
            // The loop walks the whole list but adds only the indices below showLimit; a post with
            // 1 comment yields a one-item preview and no footer.
            for (int i = 0; i < post.getComments().size(); i++) {
                if (i < showLimit) {
                    partData.add(post.getComments().get(i));
                }
            }
            // A fresh adapter is built on every bind so the nested list never shows another post's
            // comments; tapping a comment opens the post detail with that comment and a true flag.
            final CommentsAdapter adapter = new CommentsAdapter(R.layout.item_comment, partData, new CommentItemClickListener() {
                @Override
                public void onCommentItemClick(View view, Comment comment) {
                    DisplayHelper.openPostDetail(PostsAdapter.this.activity, post, comment, true);
                }
            });
            rvComments.setAdapter(adapter);

            // The footer is added only when some comments are hidden, so at most one footer exists
            // per adapter instance.
            if (post.getComments().size() > showLimit) {
                // 添加 显示更多 文本组件
                final TextView showMoreComment = new TextView(rvComments.getContext());
                showMoreComment.setTextColor(rvComments.getContext().getResources().getColor(R.color.linkColor));
                // 水平居中，垂直居中
                showMoreComment.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                // 设置高度（px）
                showMoreComment.setHeight(ViewUtils.dip2px(38f));
                // The count is total minus shown, e.g. 7 comments gives "更多5条回复".
                showMoreComment.setText("更多" + (post.getComments().size() - showLimit) + "条回复");
                showMoreComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unlike a row tap, the footer opens the detail with a false flag and no
                        // specific comment.
                        DisplayHelper.openPostDetail(PostsAdapter.this.activity, post, false);
                    }
                });
                adapter.addFooterView(showMoreComment);
            }
        } else {
            // With no comments the whole reply area is hidden, so any adapter left in the recycled
            // RecyclerView is never seen.
            holder.getView(R.id.reply_area).setVisibility(View.GONE);
        }

        // 帖子 click
        holder.setOnClickListener(R.id.container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 展示详情，展示整个帖子
                DisplayHelper.openPostDetail(PostsAdapter.this.activity, post, true);
            }
        });
        // 用户头像 click
        holder.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar and nickname both open the author's profile by user id.
                DisplayHelper.openUserDetail(v.getContext(), post.getUser().getId());
            }
        });
        // 用户昵称 click
        holder.setOnClickListener(R.id.tv_nickname, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayHelper.openUserDetail(v.getContext(), post.getUser().getId());
            }
        });
    }
}
