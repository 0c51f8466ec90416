/*
 * Shows a paged list of users whose source depends on the EXTRA_TYPE string in the launching
 * Intent: a topic's posting ranking, who a user follows, a user's fans, or who liked a thread.
 * onCreate reads the type and the ids, picks the item layout by type and sets up the first load.
 * loadData picks the matching UserPresenter call and sets the title text. Results replace the list
 * on page 1 and are appended otherwise, and page moves forward only when a full batch of LIMIT
 * users arrives.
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
import com.galtetia.xingzuoquan.display.adapter.UsersAdapter;
import com.galtetia.xingzuoquan.display.listener.ToolBarFinishClickListener;
import com.galtetia.xingzuoquan.display.util.DisplayUtils;
import com.galtetia.xingzuoquan.display.util.RefreshUtils;
import com.galtetia.xingzuoquan.display.util.ToastUtils;
import com.galtetia.xingzuoquan.model.entity.Result;
import com.galtetia.xingzuoquan.model.entity.User;
import com.galtetia.xingzuoquan.model.storage.UserShared;
import com.galtetia.xingzuoquan.presenter.UserPresenter;
import com.galtetia.xingzuoquan.presenter.view.IResultView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户列表页面
 */
public class UsersActivity extends BaseActivity implements IResultView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Intent keys read in onCreate. Each id extra falls back to 0 when it is missing.
     */
    public static final String EXTRA_TOPIC_ID = "topic_id";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_THREAD_ID = "thread_id";
    public static final String EXTRA_TYPE = "type";
    /**
     * The type values that loadData compares against. A type that matches none of them sends no
     * request but still sets the title to 用户列表.
     */
    public static final String TYPE_FOCUS = "focus";
    public static final String TYPE_FANS = "fans";
    public static final String TYPE_THREAD_RANKING = "thread_ranking";
    public static final String TYPE_LIKE = "like";

    private String type;
    private int topicId;
    private int userId;
    private int threadId;
    @BindView(R.id.btn_back)
    protected View btnBack;
    @BindView(R.id.tv_back_text)
    protected TextView tvBackText;
    @BindView(R.id.recycle_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    protected SwipeRefreshLayout refreshLayout;

    private UsersAdapter adapter;

    private int page = 1;
    private static final int LIMIT = 30;

    private List<User> data = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users);
        ButterKnife.bind(this);
        isSwipeBack = true;
        DisplayUtils.setStatusBarLightMode(getWindow(), true);

        type = getIntent().getStringExtra(EXTRA_TYPE);
        topicId = getIntent().getIntExtra(EXTRA_TOPIC_ID, 0);
        userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
        threadId = getIntent().getIntExtra(EXTRA_THREAD_ID, 0);

        btnBack.setOnClickListener(new ToolBarFinishClickListener(this));

        // Ranking rows use their own item layout; every other type shares item_user.
        if(type.equals(TYPE_THREAD_RANKING)){
            adapter = new UsersAdapter(R.layout.item_thread_ranking_user, data);

        }else {
            adapter = new UsersAdapter(R.layout.item_user, data);

        }
        adapter.openLoadMore(LIMIT);
        adapter.setOnLoadMoreListener(this);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        RefreshUtils.initOnCreate(refreshLayout, this);
        RefreshUtils.refreshOnCreate(refreshLayout, this);
    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    public void loadData(){
        // The title is worked out again on every load, load-more included, and falls back to 用户列表.
        String title = "用户列表";
        String heOrMe = "他";
        // heOrMe becomes 我 only when a stored user exists and its id equals userId; with no stored
        // user it stays 他. Example: your own fans give 我的粉丝, and another user's fans give 他的粉丝.
        User user = UserShared.getUser();
        if(user != null){
            if(user.getId() == userId){
                heOrMe = "我";
            }
        }
        if(type.equals(TYPE_THREAD_RANKING)){
            title = "发帖排行榜";
            // Ranking is keyed by topicId, focus and fans by userId, and likes by threadId. For
            // each type, the ids it does not use are ignored.
            UserPresenter.getUsersByThreadRanking(topicId, page, LIMIT, this);
        }else if(type.equals(TYPE_FOCUS)){
            title = heOrMe + "的关注";
            UserPresenter.getUsersByFocus(userId, page, LIMIT, this);
        }else if(type.equals(TYPE_FANS)){
            title = heOrMe + "的粉丝";
            UserPresenter.getUsersByFans(userId, page, LIMIT, this);
        }else if(type.equals(TYPE_LIKE)){
            title = "点赞列表";
            UserPresenter.getUsersByLike(threadId, page, LIMIT, this);
        }
        tvBackText.setText(title);
    }

    @Override
    public void onGetResultOk(final Result.Data result) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // On page 1 the list is replaced. An empty first page removes any header views and
                // shows the empty layout inside the RecyclerView's parent.
                if(page == 1){
                    adapter.setNewData(result.getUsers());
                    if(result.getUsers().size() == 0){
                        adapter.removeAllHeaderView();
                        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false));
                    }
                }else{
                    adapter.addData(result.getUsers());
                }
                // Example with LIMIT 30: 30 users raise page to 2. 18 users call loadComplete and
                // keep page as it is.
                if(result.getUsers().size() < LIMIT){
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
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Resetting page before loadData makes the next result go through the page-1 branch, which
        // replaces the list.
        page = 1;
        loadData();
    }
}
