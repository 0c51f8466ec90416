/*
 * Shows a paged list of topics in a pull-to-refresh RecyclerView. onCreate binds the views, hooks
 * the adapter's load-more callback and the refresh layout to this activity, and sets up the first
 * load. Both onRefresh, which first resets page to 1, and onLoadMoreRequested go through loadData.
 * loadData asks TopicPresenter for the current page and LIMIT, with this activity as the result
 * view. A result replaces the list when page is 1 and is appended otherwise, and page only moves
 * forward when a full batch of LIMIT topics arrives.
 */
package com.galtetia.xingzuoquan.display.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.adapter.TopicsAdapter;
import com.galtetia.xingzuoquan.display.listener.ToolBarFinishClickListener;
import com.galtetia.xingzuoquan.display.util.DisplayUtils;
import com.galtetia.xingzuoquan.display.util.RefreshUtils;
import com.galtetia.xingzuoquan.display.util.ToastUtils;
import com.galtetia.xingzuoquan.model.entity.Result;
import com.galtetia.xingzuoquan.model.entity.Topic;
import com.galtetia.xingzuoquan.presenter.TopicPresenter;
import com.galtetia.xingzuoquan.presenter.view.IResultView;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题列表
 */

public class TopicsActivity extends BaseActivity implements IResultView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private TopicsAdapter adapter;
    @BindView(R.id.btn_back)
    protected View btnBack;
    @BindView(R.id.recycle_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    protected SwipeRefreshLayout refreshLayout;

    /**
     * The 1-based number of the next page to request. It is reset to 1 on refresh and raised only
     * after a full page comes back.
     */
    private int page = 1;
    /**
     * The page size sent to the presenter and also given to the adapter's load-more setup. Any
     * response shorter than this ends paging.
     */
    private static final int LIMIT = 30;
    private List<Topic> data = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topics);
        // Binding must happen before btnBack, recyclerView and refreshLayout are used below, or
        // they are still null.
        ButterKnife.bind(this);
        isSwipeBack = true;
        DisplayUtils.setStatusBarLightMode(getWindow(), true);

        btnBack.setOnClickListener(new ToolBarFinishClickListener(this));

        adapter = new TopicsAdapter(this, R.layout.item_topic, data);
        adapter.openLoadMore(LIMIT);
        adapter.setOnLoadMoreListener(this);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The refresh layout is set up with this activity as its OnRefreshListener; onRefresh
        // resets page and calls loadData.
        RefreshUtils.initOnCreate(refreshLayout, this);
        RefreshUtils.refreshOnCreate(refreshLayout, this);
    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    public void loadData(){
        TopicPresenter.getTopics(page, LIMIT, this);
    }

    @Override
    public void onGetResultOk(final Result.Data result) {
        // The update is posted to the RecyclerView so the adapter changes run on the UI thread,
        // whatever thread the presenter calls back on.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // page still holds the number of the page just returned, because it is only raised
                // at the end of this block. An empty first page removes any header views and shows
                // the empty layout.
                if(page == 1){
                    adapter.setNewData(result.getTopics());
                    if(result.getTopics().size() == 0){
                        adapter.removeAllHeaderView();
                        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false));
                    }
                }else{
                    adapter.addData(result.getTopics());
                }
                // Example with LIMIT 30: 30 topics mean more may exist, so page goes from 1 to 2.
                // 12 topics mean the end was reached, so loadComplete is called and page stays
                // where it is.
                if(result.getTopics().size() < LIMIT){
                    adapter.loadComplete();
                }else{
                    page++;
                }
            }
        });
    }

    @Override
    public void onGetResultError(Result.Error error) {
        ToastUtils.with(this).show(error.getErrorMessage());
    }

    @Override
    public void onGetResultFinish() {
        // Stops the pull-to-refresh spinner when the request ends.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadData();
    }
}
