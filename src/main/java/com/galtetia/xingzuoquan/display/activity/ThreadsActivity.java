/*
 * Lists threads from one of five sources chosen by the type extra: recommended, a topic, a user's
 * threads, the current user's collects, or threads a user replied in. onCreate picks the row
 * layout by type, sets up paging and pull-to-refresh, and starts a refresh; loadData sets the
 * toolbar title and calls the ThreadPresenter method for that type, and onGetResultOk replaces or
 * appends rows depending on page. A refresh resets page to 1, while load-more reuses the page the
 * previous result advanced.
 */
package com.galtetia.xingzuoquan.display.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.adapter.ThreadsAdapter;
import com.galtetia.xingzuoquan.display.listener.ToolBarFinishClickListener;
import com.galtetia.xingzuoquan.display.util.DisplayUtils;
import com.galtetia.xingzuoquan.display.util.RefreshUtils;
import com.galtetia.xingzuoquan.display.util.ToastUtils;
import com.galtetia.xingzuoquan.display.viewholder.TopicDetailHeaderViewholder;
import com.galtetia.xingzuoquan.model.entity.Result;
import com.galtetia.xingzuoquan.model.entity.User;
import com.galtetia.xingzuoquan.model.storage.UserShared;
import com.galtetia.xingzuoquan.presenter.ThreadPresenter;
import com.galtetia.xingzuoquan.presenter.view.IResultView;

import java.util.ArrayList;
import java.util.List;

public class ThreadsActivity extends BaseActivity implements IResultView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.btn_back)
    protected View btnBack;
    @BindView(R.id.tv_back_text)
    protected TextView tvBackText;
    @BindView(R.id.recycle_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    protected SwipeRefreshLayout refreshLayout;

    /**
     * Accepted values of EXTRA_TYPE; the type string picks layout, title and presenter call.
     */
    public static final String TYPE_GOOD = "good";//推荐
    public static final String TYPE_TOPIC = "topic";//话题
    public static final String TYPE_USER = "user";//用户
    public static final String TYPE_MY_COLLECTS = "my_collects";//我的收藏
    public static final String TYPE_USER_REPLIES = "user_replies";//用户的回复
    public static final String EXTRA_TOPIC_ID = "topic_id";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_USER_ID = "user_id";



    private String type;

    private TopicDetailHeaderViewholder topicDetailHeaderViewholder;
    private ThreadsAdapter adapter;
    /**
     * Backing list handed to the adapter in onCreate.
     */
    private List<com.galtetia.xingzuoquan.model.entity.Thread> data;

    /**
     * Next page to request; page 1 replaces the list, later pages append.
     */
    private int page = 1;
    private static final int LIMIT = 30;

    private int userId;

    private int topicId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_threads);
        ButterKnife.bind(this);
        isSwipeBack = true;
        DisplayUtils.setStatusBarLightMode(this.getWindow(), true);

        data = new ArrayList<>();

        type = this.getIntent().getStringExtra(EXTRA_TYPE);
        // Missing extras leave topicId and userId at 0.
        topicId = getIntent().getIntExtra(EXTRA_TOPIC_ID, 0);
        userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);

        btnBack.setOnClickListener(new ToolBarFinishClickListener(this));

        // Reply lists use their own row layout; every other type shares item_thread.
        if(type.equals(TYPE_USER_REPLIES))
            adapter = new ThreadsAdapter(this, R.layout.item_thread_replies, data);
        else
            adapter = new ThreadsAdapter(this, R.layout.item_thread, data);

        // Load-more is opened with the same page size used in every request.
        adapter.openLoadMore(LIMIT);
        adapter.setOnLoadMoreListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //只有列表滚动到顶部时才允许下拉刷新
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                refreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });

        if(type.equals(TYPE_TOPIC)){
        }

        RefreshUtils.initOnCreate(refreshLayout, this);
        RefreshUtils.refreshOnCreate(refreshLayout, this);
    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    public void loadData(){
        // A type matching no branch keeps this title and sends no request.
        String title = "用户列表";
        User user = UserShared.getUser();
        String heOrMe="他";
        // "我" only when the logged-in user's id equals userId; with no login the title uses "他".
        if(user != null && user.getId() == this.userId)
            heOrMe = "我";
        if(type.equals(TYPE_GOOD)){
            title="推荐阅读";
            ThreadPresenter.getGoodThreads(page, LIMIT, this);
        }
        else if(type.equals(TYPE_TOPIC)) {
            // Topic lists start untitled; page 1's result sets the topic name, which later pages keep.
            title = page == 1 ? "" : tvBackText.getText().toString();
            ThreadPresenter.getThreadsByTopicId(topicId, page, LIMIT, this);
        }
        else if(type.equals(TYPE_USER)) {
            title=heOrMe + "的帖子";
            ThreadPresenter.getThreadsByUserId(userId, page, LIMIT, this);
        }
        else if(type.equals(TYPE_MY_COLLECTS)) {
            title="我的收藏";
            ThreadPresenter.getMyCollectThreads(page, LIMIT, this);
        }
        else if(type.equals(TYPE_USER_REPLIES)){
            title=heOrMe + "的回帖";
            ThreadPresenter.getThreadsByUserReplies(userId, page, LIMIT, this);
        }
        // Runs on every load, load-more included, so each type's title is set again per page.
        tvBackText.setText(title);
    }

    @Override
    public void onGetResultOk(final Result.Data result) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Only page 1 can set the topic name and the empty view.
                if(page == 1) {
                    if(type.equals(TYPE_TOPIC)) {
                        tvBackText.setText(result.getTopic().getName());
                    }
                    adapter.setNewData(result.getThreads());
                    // The empty view is shown only when the first page has no threads.
                    if(result.getThreads().size() == 0){
                        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false));
                    }
                }
                else {
                    adapter.addData(result.getThreads());
                }

                // With LIMIT 30, a full page of 30 advances page, while 7 threads end loading and
                // leave page unchanged.
                if (result.getThreads().size() < LIMIT) adapter.loadComplete();
                else page++;
            }
        });
    }

    @Override
    public void onGetResultError(Result.Error error) {
        // page is not advanced on error, so a retry asks for the same page.
        ToastUtils.with(this).show(error.getErrorMessage());
    }

    @Override
    public void onGetResultFinish() {
        // Runs after either outcome, so the refresh spinner always stops.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next result replace the list and set the topic title again.
        page = 1;
        loadData();
    }
}
