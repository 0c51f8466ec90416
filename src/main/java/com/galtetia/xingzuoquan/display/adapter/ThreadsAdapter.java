/*
 * Binds Thread entities to RecyclerView rows in one of three shapes, chosen by the layout resource
 * passed to the constructor: a title-only top row, a row led by the thread's first reply with a
 * nested reply list, and a full thread card. Each bind fills in the text, loads avatars through
 * Glide with rounded corners, builds nested RecyclerViews for replies or images, and wires taps to
 * DisplayHelper navigation. The full card also offers deletion through ThreadPresenter to an admin
 * or the author, and the row is removed from the adapter's data once the request succeeds.
 */
package com.galtetia.xingzuoquan.display.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtetia.xingzuoquan.App;
import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.util.DisplayHelper;
import com.galtetia.xingzuoquan.display.util.ToastUtils;
import com.galtetia.xingzuoquan.model.entity.Reply;
import com.galtetia.xingzuoquan.model.entity.Result;
import com.galtetia.xingzuoquan.model.entity.Thread;
import com.galtetia.xingzuoquan.model.entity.User;
import com.galtetia.xingzuoquan.model.storage.UserShared;
import com.galtetia.xingzuoquan.presenter.ThreadPresenter;
import com.galtetia.xingzuoquan.presenter.view.IResultView;
import com.galtetia.xingzuoquan.util.TimeUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ThreadsAdapter extends BaseQuickAdapter<Thread> {

    /**
     * Used for toasts, for the image grid adapter and for topic navigation, while the other
     * navigation calls use the tapped view's context.
     */
    private Activity activity;

    /**
     * Kept so convert can tell which row layout it is filling; any id other than the two checked
     * falls through to the full thread card.
     */
    private int layoutResId;

    public ThreadsAdapter(Activity activity, int layoutResId, List<Thread> data) {
        super(layoutResId, data);
        this.activity = activity;
        this.layoutResId = layoutResId;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final Thread thread) {
        // The top-thread row needs only the title, and a tap anywhere on its container opens the
        // thread's URL.
        if (layoutResId == R.layout.item_top_thread) {
            holder.setText(R.id.tv_title, thread.getTitle());
            holder.setOnClickListener(R.id.container, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DisplayHelper.openURL(v.getContext(), thread.getUrl());
                }
            });
        } else if (layoutResId == R.layout.item_thread_replies) {
            // This row is built from the first reply, so the thread must carry at least one reply;
            // that reply's user supplies the avatar and nickname, and its time is shown at the
            // top. A radius of 10 and a margin of 0 round the avatar's corners.
            Glide.with(App.getContext())
                .load(thread.getReplies().get(0).getUser().getSmallAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .dontAnimate()
                .bitmapTransform(new RoundedCornersTransformation(App.getContext(), 10, 0))
                .into((ImageView) holder.getView(R.id.iv_avatar));
            holder.setText(R.id.tv_nickname, thread.getReplies().get(0).getUser().getNickname());
            holder.setText(R.id.tv_datetime, TimeUtils.friendly_time(thread.getReplies().get(0).getCreateTime()));
            holder.setText(R.id.tv_topic_name, thread.getTopic().getName());
            // The original thread's title gets a fixed label prefix, and the thread's update time
            // is shown separately from the reply time.
            holder.setText(R.id.tv_thread_title, "原贴：" + thread.getTitle());
            holder.setText(R.id.tv_thread_time, TimeUtils.friendly_time(thread.getUpdateTime()));

            // A new layout manager and UserRepliesAdapter are set on every bind, so a recycled row
            // never keeps the replies of the thread it showed before; the nested adapter is handed
            // the thread's own reply list.
            RecyclerView rvReplies = holder.getView(R.id.rv_replies);
            rvReplies.setLayoutManager(new LinearLayoutManager(rvReplies.getContext()));
            UserRepliesAdapter adapter = new UserRepliesAdapter(R.layout.item_thread_replies_reply, thread.getReplies());
            rvReplies.setAdapter(adapter);

            // The avatar and the nickname both open the first reply's author, the same user whose
            // details this row shows.
            holder.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DisplayHelper.openUserDetail(v.getContext(), thread.getReplies().get(0).getUser().getId());
                }
            });
            holder.setOnClickListener(R.id.tv_nickname, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DisplayHelper.openUserDetail(v.getContext(), thread.getReplies().get(0).getUser().getId());
                }
            });
            holder.setOnClickListener(R.id.tv_thread_title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DisplayHelper.openURL(v.getContext(), thread.getUrl());
                }
            });
            holder.setOnClickListener(R.id.tv_topic_name, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Topic navigation is given the stored activity rather than the view's
                    // context.
                    DisplayHelper.openThreadsByTopic(activity, thread.getTopic().getId());
                }
            });
        } else {
            // The full card shows the thread's author, not a reply author.
            Glide.with(App.getContext())
                .load(thread.getUser().getSmallAvatar())
                .placeholder(R.mipmap.ic_default_avatar)
                .dontAnimate()
                .bitmapTransform(new RoundedCornersTransformation(App.getContext(), 10, 0))
                .into((ImageView) holder.getView(R.id.iv_avatar));
            holder.setText(R.id.tv_nickname, thread.getUser().getNickname());
            holder.setText(R.id.tv_datetime, TimeUtils.friendly_time(thread.getUpdateTime()));
            // The count is turned into a String so that the text setter shows the number itself.
            holder.setText(R.id.tv_reply_count, String.valueOf(thread.getReplyCount()));
            holder.setText(R.id.tv_description, thread.getDescription());
            // The title is hidden when it is null or empty, and is made visible again otherwise,
            // because the row may be recycled from a thread that had no title.
            if (!TextUtils.isEmpty(thread.getTitle())) {
                holder.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_title, thread.getTitle());
            } else {
                holder.getView(R.id.tv_title).setVisibility(View.GONE);
            }

            // The images are laid out in a three-column grid, and the adapter is given both the
            // thread's small and full image lists.
            RecyclerView rvImages = holder.getView(R.id.rv_images);
            rvImages.setLayoutManager(new GridLayoutManager(rvImages.getContext(), 3));
            ImagesListAdapter adapter = new ImagesListAdapter(activity, thread.getSmallImages(), thread.getImages());
            rvImages.setAdapter(adapter);

            holder.setOnClickListener(R.id.container, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DisplayHelper.openURL(v.getContext(), thread.getUrl());
                }
            });
            // Lifting a finger on the image grid also opens the thread's URL; returning false
            // leaves the event unconsumed by this listener.
            holder.setOnTouchListener(R.id.rv_images, new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        DisplayHelper.openURL(v.getContext(), thread.getUrl());
                    }
                    return false;
                }
            });
            holder.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DisplayHelper.openUserDetail(v.getContext(), thread.getUser().getId());
                }
            });
            holder.setOnClickListener(R.id.tv_nickname, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DisplayHelper.openUserDetail(v.getContext(), thread.getUser().getId());
                }
            });
            // The delete link appears only when a stored user exists who is an admin or has the
            // author's id. Visibility is set in both branches so a recycled row does not keep the
            // link from a previous thread.
            User user = UserShared.getUser();
            if (user != null && (user.isAdmin() || thread.getUser().getId() == user.getId())) {
                holder.setVisible(R.id.tv_delete, true);
            } else {
                holder.setVisible(R.id.tv_delete, false);
            }
            // The listener is attached whether or not the link is visible. It asks for
            // confirmation, and the cancel button has no listener, so it only closes the dialog.
            holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(v.getContext());
                    dialog.setMessage("确定删除吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialogInterface, int i) {
                                // On an error the server's message is shown as a toast; when the
                                // presenter reports that it has finished, the dialog is cancelled
                                // through the interface passed to the button callback.
                                ThreadPresenter.deleteThread(thread.getId(), new IResultView() {
                                    @Override
                                    public void onGetResultOk(Result.Data result) {
                                        // The thread's index is read when the result arrives, as
                                        // the row may show another thread by then.
                                        int index = getData().indexOf(thread);
                                        if (index >= 0)
                                            remove(index);
                                    }

                                    @Override
                                    public void onGetResultError(Result.Error error) {
                                        ToastUtils.with(activity).show(error.getErrorMessage());
                                    }

                                    @Override
                                    public void onGetResultFinish() {
                                        dialogInterface.cancel();
                                    }
                                });
                            }
                        })
                        .setNegativeButton("取消", null);
                    dialog.show();
                }
            });

            // Threads whose URL begins with "http" hide the reply area and show their time with
            // friendly_date. This must stay after the earlier tv_datetime assignment, because it
            // overwrites it.
            if (thread.getUrl().indexOf("http") == 0) {
                holder.getView(R.id.ll_reply).setVisibility(View.GONE);
                holder.setText(R.id.tv_datetime, TimeUtils.friendly_date(thread.getUpdateTime()));
            } else {
                // Set back to visible for other threads, because a recycled row may still have the
                // reply area hidden from an "http" thread.
                holder.getView(R.id.ll_reply).setVisibility(View.VISIBLE);
            }
        }
    }
}
