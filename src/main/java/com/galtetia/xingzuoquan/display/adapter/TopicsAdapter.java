/*
 * Binds Topic entities to rows that show a rounded thumbnail, the name, follower and thread
 * counts, and a follow button, and lets the user toggle following through TopicPresenter. Tapping
 * the row opens the topic's thread list. Tapping the button first runs a login check, then sends
 * the request, and when the response arrives it updates both the Topic object and the button.
 */
package com.galtetia.xingzuoquan.display.adapter;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtetia.xingzuoquan.App;
import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.dialog.LoginDialog;
import com.galtetia.xingzuoquan.display.util.DisplayHelper;
import com.galtetia.xingzuoquan.display.util.ToastUtils;
import com.galtetia.xingzuoquan.model.entity.Result;
import com.galtetia.xingzuoquan.model.entity.Topic;
import com.galtetia.xingzuoquan.presenter.TopicPresenter;
import com.galtetia.xingzuoquan.presenter.view.IResultView;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TopicsAdapter extends BaseQuickAdapter<Topic> {

    /**
     * Must be an AppCompatActivity, because the follow button casts it for the login check; it is
     * also used for toasts.
     */
    private Activity activity;

    public TopicsAdapter(Activity activity, int layoutResId, List<Topic> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final Topic topic) {
        Glide.with(App.getContext())
                .load(topic.getThumbnail())
                .placeholder(R.mipmap.ic_default_avatar)
                .dontAnimate()
                .bitmapTransform(new RoundedCornersTransformation(App.getContext(), 10, 0))
                .into((ImageView) holder.getView(R.id.iv_topic_thumbnail));

        holder.setText(R.id.tv_topic_name, topic.getName());
        // For example, a userCount of 12 and a threadCount of 30 give "12人关注 | 30条内容".
        holder.setText(R.id.tv_count, topic.getUserCount() + "人关注 | " + topic.getThreadCount() + "条内容");
        // The button's text and its selected state both come from isFocus, so the layout can style
        // followed and unfollowed topics differently; a followed topic shows "取消关注" with selected
        // set to true.
        holder.setText(R.id.btn_focus, !topic.isFocus() ? "+关注" : "取消关注");
        holder.getView(R.id.btn_focus).setSelected(topic.isFocus());
        holder.setOnClickListener(R.id.container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayHelper.openThreadsByTopic(v.getContext(), topic.getId());
            }
        });
        holder.setOnClickListener(R.id.btn_focus, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only when the login check returns true; otherwise the tap
                // does nothing further here.
                if (LoginDialog.startForResultWithLoginedCheck((AppCompatActivity) activity) && topic != null) {
                    TopicPresenter.focusTopic(topic.getId(), new IResultView() {
                        @Override
                        public void onGetResultOk(Result.Data result) {
                            // The bound topic takes the state in the response, so a rebound row
                            // shows it too.
                            topic.setFocus(result.getTopic().isFocus());
                            // The button is set from the topic in the response rather than by
                            // flipping the local value, so it matches the server; the toast then
                            // names the action that succeeded.
                            holder.setText(R.id.btn_focus, !result.getTopic().isFocus() ? "+关注" : "取消关注");
                            holder.getView(R.id.btn_focus).setSelected(result.getTopic().isFocus());
                            ToastUtils.with(activity).show((result.getTopic().isFocus() ? "关注" : "取消关注") + "成功");
                        }

                        @Override
                        public void onGetResultError(Result.Error error) {
                            // A failed request only shows the server's error message, and the
                            // button keeps its current state.
                            ToastUtils.with(activity).show(error.getErrorMessage());
                        }

                        @Override
                        public void onGetResultFinish() {
                        }
                    });
                }
            }
        });
    }
}
