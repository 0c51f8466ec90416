/*
 * Builds a header for a topic's detail list and fills it with the topic, its featured threads and
 * the current user's sign-in state. The constructor inflates and binds the layout and adds it to
 * the parent adapter. It also connects a horizontal user list and a vertical thread list to
 * adapters backed by userData and threadsData, then hides the content. updateView must run before
 * either click handler, because both read topic; it refills both lists in place, loads the images
 * and shows the content. onSignClick checks login, signs the cached user, then opens a new-thread
 * screen with a dated title.
 */
package com.galtetia.xingzuoquan.display.viewholder;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.galtetia.xingzuoquan.display.adapter.ThreadsAdapter;
import com.galtetia.xingzuoquan.display.dialog.LoginDialog;
import com.galtetia.xingzuoquan.display.util.DisplayHelper;
import com.galtetia.xingzuoquan.display.util.DisplayUtils;
import com.galtetia.xingzuoquan.display.util.ToastUtils;
import com.galtetia.xingzuoquan.display.util.ViewUtils;
import com.galtetia.xingzuoquan.model.entity.Result;
import com.galtetia.xingzuoquan.model.entity.Topic;
import com.galtetia.xingzuoquan.model.storage.UserShared;
import com.galtetia.xingzuoquan.presenter.UserPresenter;
import com.galtetia.xingzuoquan.presenter.view.IResultView;
import com.zzhoujay.richtext.RichTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TopicDetailHeaderViewholder {

    @BindView(R.id.iv_topic_thumbnail)
    protected ImageView ivThumbnail;
    @BindView(R.id.iv_bg)
    protected ImageView ivBg;
    @BindView(R.id.tv_thread_count)
    protected TextView tvThreadCount;
    @BindView(R.id.tv_description)
    protected RichTextView tvDescription;
    @BindView(R.id.recycle_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.tv_thread_ranking)
    protected TextView tvThreadRanking;
    @BindView(R.id.container)
    protected LinearLayout container;
    @BindView(R.id.good_thread_recycle_view)
    protected RecyclerView goodThreadRecyclerView;
    @BindView(R.id.ll_topic_detail_wrap)
    protected LinearLayout llTopicDetailWrap;
    @BindView(R.id.btn_sign)
    protected Button btnSign;

    private Topic topic;

    private Activity activity;
    /**
     * These final lists are shared with the adapters, so they are refilled with clear and addAll
     * rather than replaced, which keeps the adapters reading the same instances.
     */
    private final List<com.galtetia.xingzuoquan.model.entity.User> userData = new ArrayList<>();
    private final List<com.galtetia.xingzuoquan.model.entity.Thread> threadsData = new ArrayList<>();

    private SimpleUserAdapter simpleUserAdapter;
    private ThreadsAdapter threadsAdapter;

    public TopicDetailHeaderViewholder(final Activity activity, RecyclerView parentView, final BaseQuickAdapter parentAdapter) {
        this.activity = activity;
        // The RecyclerView is passed only to supply layout params; attachToRoot is false because
        // addHeaderView attaches the view.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.fragment_topic_detail_header, parentView, false);
        // Binding must come before the adapter setup below, because recyclerView and
        // goodThreadRecyclerView stay null until bound.
        ButterKnife.bind(this, headerView);
        parentAdapter.addHeaderView(headerView);

        simpleUserAdapter = new SimpleUserAdapter(activity, userData, R.layout.item_user_simple);
        LinearLayoutManager usersLayoutManager = new LinearLayoutManager(activity);
        usersLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(usersLayoutManager);
        recyclerView.setAdapter(simpleUserAdapter);

        threadsAdapter = new ThreadsAdapter(activity, R.layout.item_top_thread, threadsData);
        LinearLayoutManager goodThreadsLayoutManager = new LinearLayoutManager(activity);
        goodThreadsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        goodThreadRecyclerView.setLayoutManager(goodThreadsLayoutManager);
        goodThreadRecyclerView.setAdapter(threadsAdapter);

        // INVISIBLE rather than GONE, so the header keeps its space until updateView fills it.
        container.setVisibility(View.INVISIBLE);
    }

    public void updateView(Topic topic, List<com.galtetia.xingzuoquan.model.entity.Thread> threads, com.galtetia.xingzuoquan.model.entity.User user) {
        this.topic = topic;
        // A null user leaves the sign button's text and selected state unchanged.
        if (user != null) {
            // The user is cached here so that onSignClick can check the sign state without making
            // a request.
            UserShared.setUser(user);
            this.btnSign.setText(user.isSign() ? "已签到" : "签到");
            this.btnSign.setSelected(user.isSign());
        }

        // With the application context, these loads follow the app's lifecycle rather than the
        // activity's.
        Glide.with(App.getContext())
                .load(topic.getThumbnail())
                .placeholder(R.mipmap.ic_default_image)
                .dontAnimate()
                .bitmapTransform(new RoundedCornersTransformation(App.getContext(), 10, 0))
                .into(ivThumbnail);

        Glide.with(App.getContext())
                .load(topic.getBg())
                .dontAnimate()
                .bitmapTransform(new BlurTransformation(activity))
                .into(ivBg);

        tvThreadCount.setText("帖子：" + topic.getThreadCount());


        // The width passed is the screen width minus 16 dp in pixels; on a 1080 px screen where 16
        // dp is 48 px, the description is laid out for 1032 px.
        DisplayUtils.setContentView(tvDescription, topic.getDescription(), ViewUtils.getScreenWidth() - ViewUtils.dip2px(16));

        // Stretch the blurred background to the header's laid-out height
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // This runs from the posted message rather than inline, so the wrap layout has a
                // chance to be laid out first; read at once, getHeight could still be 0 or stale.
                ViewGroup.LayoutParams bgLayoutParams = ivBg.getLayoutParams();
                bgLayoutParams.height = llTopicDetailWrap.getHeight();
                ivBg.setLayoutParams(bgLayoutParams);
            }
        });
        userData.clear();
        // ArrayList.addAll throws on null, so the topic must supply a list, even an empty one.
        userData.addAll(topic.getThreadRankingUsers());
        simpleUserAdapter.notifyDataSetChanged();

        // The ranking link is shown only when there are ranked users for it to open.
        if (userData.size() > 0) {
            tvThreadRanking.setVisibility(View.VISIBLE);
        } else {
            tvThreadRanking.setVisibility(View.GONE);
        }

        threadsData.clear();
        // As above, threads must be a non-null list.
        threadsData.addAll(threads);
        threadsAdapter.notifyDataSetChanged();

        // The content is revealed only after every part is filled, so a half-filled header is
        // never shown.
        container.setVisibility(View.VISIBLE);

    }

    @OnClick(R.id.tv_thread_ranking)
    protected void onThreadRankingClick() {
        // topic is set only by updateView, which must have run before this click.
        DisplayHelper.openUsersByThreadRanking(activity, topic.getId());
    }

    @OnClick(R.id.btn_sign)
    protected void onSignClick() {

        // The cast requires the holder to be built with an AppCompatActivity; signing goes ahead
        // only when the login check returns true.
        if (LoginDialog.startForResultWithLoginedCheck((AppCompatActivity) activity)) {
            // This reads the user cached by updateView; if no user is cached or the user has
            // already signed, the click does nothing.
            com.galtetia.xingzuoquan.model.entity.User user = UserShared.getUser();
            if (user != null && !user.isSign()) {
                UserPresenter.userSign(new IResultView() {
                    @Override
                    public void onGetResultOk(Result.Data result) {

                        btnSign.setText("已签到");
                        btnSign.setSelected(true);

                        // Today's date, formatted as year-month-day in the device's default time
                        // zone, becomes the prefix of the new thread's title.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String strDate = sdf.format(new Date());

                        DisplayHelper.openPubThread(activity,topic.getId(),strDate+" 签到","");
                    }

                    @Override
                    public void onGetResultError(Result.Error error) {
                        // On failure the button keeps its unsigned state and the server's message
                        // is shown as a toast.
                        ToastUtils.with(activity).show(error.getErrorMessage());
                    }

                    @Override
                    public void onGetResultFinish() {

                    }
                });
            }
        }

    }
}
