/*
 * Shows one user's profile header and follow state above a paged list of that user's threads, with
 * follow and chat actions. The user id comes from EXTRA_USER_ID in the launching Intent. loadData
 * sends that id, page and LIMIT to ThreadPresenter. A page-1 response also updates the header and
 * the follow label from the returned user, and page only moves forward when a full batch of LIMIT
 * threads arrives. Both buttons call LoginDialog's check first and only go on to UserPresenter or
 * the message screen when it returns true.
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
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.adapter.ThreadsAdapter;
import com.galtetia.xingzuoquan.display.dialog.LoginDialog;
import com.galtetia.xingzuoquan.display.listener.ToolBarFinishClickListener;
import com.galtetia.xingzuoquan.display.util.DisplayHelper;
import com.galtetia.xingzuoquan.display.util.DisplayUtils;
import com.galtetia.xingzuoquan.display.util.RefreshUtils;
import com.galtetia.xingzuoquan.display.util.ToastUtils;
import com.galtetia.xingzuoquan.display.viewholder.UserDetailHeaderViewholder;
import com.galtetia.xingzuoquan.model.entity.Result;
import com.galtetia.xingzuoquan.presenter.ThreadPresenter;
import com.galtetia.xingzuoquan.presenter.UserPresenter;
import com.galtetia.xingzuoquan.presenter.view.IResultView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户详情页面
 */
public class UserDetailActivity extends BaseActivity implements IResultView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Intent key for the profile's user id. If the caller leaves it out, userId stays 0, and that
     * 0 is sent in every request.
     */
    public static final String EXTRA_USER_ID = "user_id";

    private int userId;
    @BindView(R.id.btn_back)
    protected View btnBack;
    @BindView(R.id.tv_back_text)
    protected TextView tvBackText;
    @BindView(R.id.recycle_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    protected SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_follow)
    protected TextView tvFollow;

    private ThreadsAdapter adapter;
    /**
     * Header holder built over recyclerView and adapter; each page-1 result refreshes it from the
     * returned user.
     */
    private UserDetailHeaderViewholder userDetailHeaderViewholder;

    private int page = 1;
    private static final int LIMIT = 30;
    private List<com.galtetia.xingzuoquan.model.entity.Thread> data = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        ButterKnife.bind(this);
        isSwipeBack = true;
        DisplayUtils.setStatusBarLightMode(getWindow(), true);

        userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);

        btnBack.setOnClickListener(new ToolBarFinishClickListener(this));

        adapter = new ThreadsAdapter(this, R.layout.item_thread, data);
        adapter.openLoadMore(LIMIT);
        adapter.setOnLoadMoreListener(this);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Created after the adapter is attached to recyclerView, because the holder is given both.
        userDetailHeaderViewholder = new UserDetailHeaderViewholder(this, recyclerView, adapter);

        RefreshUtils.initOnCreate(refreshLayout, this);
        RefreshUtils.refreshOnCreate(refreshLayout, this);
    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    public void loadData(){
        ThreadPresenter.getThreadsByUserId(userId, page, LIMIT, this);
    }

    @Override
    public void onGetResultOk(final Result.Data result) {
        // Posted to the RecyclerView so the label, header and adapter updates run on the UI
        // thread.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if(page == 1){
                    // The label reads 取消关注 (unfollow) when the viewer already follows this user
                    // and 关注 (follow) otherwise. It is set only on page 1, since later pages only
                    // add threads.
                    tvFollow.setText(result.getUser().isFocus() ? "取消关注" : "关注");
                    userDetailHeaderViewholder.updateView(result.getUser());
                    adapter.setNewData(result.getThreads());
                    if(result.getThreads().size() == 0){
                        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false));
                    }
                }else{
                    adapter.addData(result.getThreads());
                }
                // Example with LIMIT 30: 30 threads on page 1 raise page to 2 for the next
                // load-more. 7 threads call loadComplete and leave page unchanged.
                if(result.getThreads().size() < LIMIT){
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
        // Refresh starts again from page 1, so the next result replaces the thread list and
        // updates the header.
        page = 1;
        loadData();
    }

    // 关注
    @OnClick(R.id.btn_follow)
    protected void OnBtnFocusClick(){
        // The follow request is sent only when the login check returns true; otherwise this click
        // does nothing more here.
        if(LoginDialog.startForResultWithLoginedCheck(this)){
            // A separate IResultView handles this request, so its result never enters the
            // list-paging callbacks of the activity. The label is taken from the focus state the
            // server returns, not flipped locally.
            UserPresenter.focusUser(userId, new IResultView() {
                @Override
                public void onGetResultOk(Result.Data result) {
                    tvFollow.setText(result.getUser().isFocus() ? "取消关注" : "关注");
                    // The toast is built from the returned state: followed gives 关注成功 and not
                    // followed gives 取消关注成功.
                    ToastUtils.with(UserDetailActivity.this).show((result.getUser().isFocus() ? "关注" : "取消关注") + "成功");
                }

                @Override
                public void onGetResultError(Result.Error error) {
                    ToastUtils.with(UserDetailActivity.this).show(error.getErrorMessage());
                }

                // Left empty because this request does not drive the refresh spinner.
                @Override
                public void onGetResultFinish() {
                }
            });
        }
    }

    // 聊天
    @OnClick(R.id.btn_chat)
    protected void OnBtnMessageClick(){
        // The chat screen opens for userId only after the same login check passes.
        if(LoginDialog.startForResultWithLoginedCheck(this)){
            DisplayHelper.openMessageDetail(this, userId);
        }
    }
}
