/*
 * Shows the threads of topic 1, paged through ThreadPresenter.getThreadsByTopicId, with a topic
 * header, top threads, pull-to-refresh and load-more. Replies reach onGetResultOk, which posts its
 * work onto the recycler view: page 1 replaces the list, sets the topic name and header and is
 * cached, later pages are appended, and a full page advances the page counter. A cached page-1
 * reply is drawn at start-up, while the network load starts from onResume whenever isRefresh is
 * set. isRefresh is set at first and again before the publish screen opens, so coming back from
 * publishing reloads the list.
 */
package com.galtetia.xingzuoquan.display.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.adapter.ThreadsAdapter;
import com.galtetia.xingzuoquan.display.dialog.LoginDialog;
import com.galtetia.xingzuoquan.display.listener.OnTabReselectListener;
import com.galtetia.xingzuoquan.display.util.DisplayHelper;
import com.galtetia.xingzuoquan.display.util.RefreshUtils;
import com.galtetia.xingzuoquan.display.util.ToastUtils;
import com.galtetia.xingzuoquan.display.viewholder.TopicDetailHeaderViewholder;
import com.galtetia.xingzuoquan.model.entity.Result;
import com.galtetia.xingzuoquan.model.storage.CacheShared;
import com.galtetia.xingzuoquan.presenter.ThreadPresenter;
import com.galtetia.xingzuoquan.presenter.view.IResultView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于展示一个最基本的topic
 */
public class HomeFragment extends BaseFragment implements OnTabReselectListener, IResultView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycle_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    protected SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_topic_name)
    protected TextView tvTopicName;

    /**
     * Page size; fewer threads than this in a reply marks the last page.
     */
    private static final int LIMIT = 30;

    /**
     * Next page to request; 1 makes the reply replace the list and the header.
     */
    private int page = 1;
    private final List<com.galtetia.xingzuoquan.model.entity.Thread> data = new ArrayList<>();
    private ThreadsAdapter adapter;

    /**
     * Stored so onCreateView can return the same inflated, bound tree once isInit is true.
     */
    private View view;
    private boolean isInit = false;
    /**
     * Starts true so the first onResume loads; OnPubThread sets it again so the next resume
     * reloads.
     */
    private boolean isRefresh = true;

    private int topicId;
    private TopicDetailHeaderViewholder topicDetailHeaderViewholder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fixed topic used for every request and passed to the publish screen.
        topicId = 1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // After setup the stored view is handed back instead of inflating again.
        if (isInit) {
            return view;
        }

        view = inflater.inflate(R.layout.fragment_topic_detail, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The reused view is already bound and populated, so setup and the cache read are skipped.
        if (isInit) {
            return;
        }

        ButterKnife.bind(HomeFragment.this, view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        adapter = new ThreadsAdapter(getActivity(), R.layout.item_thread, data);
        adapter.setOnLoadMoreListener(this);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Uses the top edge of the first laid-out child; an empty list counts as 0, i.e.
                // at the top.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ?
                                0 : recyclerView.getChildAt(0).getTop();
                // Pull-to-refresh works only while that child is not scrolled above the list edge:
                // a top of -40 disables it, a top of 0 enables it.
                refreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });

        topicDetailHeaderViewholder = new TopicDetailHeaderViewholder(getActivity(), recyclerView, adapter);

        // Unlike the explore list, no refresh is started here; onResume starts it.
        RefreshUtils.initOnCreate(refreshLayout, HomeFragment.this);

        // With page still 1, the cached reply is treated as a refresh; the posted reset runs after
        // onGetResultOk's own runnable and undoes any page++ it made.
        Result.Data result = CacheShared.getHomeCache();
        if (result != null) {
            onGetResultOk(result);
            onGetResultFinish();
            // Showing the cache must not move paging on: the reply for page 1 is still to come.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    page = 1;
                }
            });
        }
        isInit = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so an ordinary resume does not reload again.
        if (isRefresh) {
            isRefresh = false;
            RefreshUtils.refreshOnCreate(refreshLayout, HomeFragment.this);
        }
    }

    @Override
    public void onRefresh() {
        // Back to page 1 and the top of the list, so the reply replaces what is shown.
        page = 1;
        recyclerView.scrollToPosition(0);
        ThreadPresenter.getThreadsByTopicId(topicId, page, LIMIT, HomeFragment.this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the page left by the last full reply, e.g. page 2 after a full first page.
        ThreadPresenter.getThreadsByTopicId(topicId, page, LIMIT, HomeFragment.this);
    }

    @Override
    public void onGetResultOk(final Result.Data result) {
        // Runs later on the UI thread; the page value at run time decides between replacing and
        // appending.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (page == 1) {
                    CacheShared.setHomeCache(result);
                    tvTopicName.setText(result.getTopic().getName());
                    // The header gets the topic, its top threads and the reply's user, which may
                    // be null.
                    topicDetailHeaderViewholder.updateView(result.getTopic(), result.getTopThreads(), result.getUser() != null ? result.getUser() : null);
                    adapter.setNewData(result.getThreads());

                } else {
                    adapter.addData(result.getThreads());
                }

                //加载完成
                if (result.getThreads().size() < LIMIT) {
                    adapter.loadComplete();
                } else {
                    page++;
                }
            }
        });

    }

    @Override
    public void onGetResultError(Result.Error error) {
        // Shows the reply's error message as a toast; list and page are left as they are.
        ToastUtils.with(getActivity()).show(error.getErrorMessage());
    }

    @Override
    public void onGetResultFinish() {
        // Stops the refresh spinner, also after the cached reply is drawn.
        refreshLayout.setRefreshing(false);
    }

    @OnClick(R.id.ll_explore)
    protected void onExploreClick() {
        DisplayHelper.openTopics(getContext());
    }

    @OnClick(R.id.ib_pub_thread)
    protected void OnPubThread() {
        // Only when the check returns true is the next resume marked to reload and the publish
        // screen opened for this topic; otherwise nothing else happens here.
        if (LoginDialog.startForResultWithLoginedCheck((AppCompatActivity) getActivity())) {
            isRefresh = true;
            DisplayHelper.openPubThread(getActivity(), topicId);
        }
    }

    @Override
    public void onTabReselect() {
        // Reselecting the tab goes through the same refresh helper that onResume uses.
        RefreshUtils.refreshOnCreate(refreshLayout, HomeFragment.this);
    }

}
