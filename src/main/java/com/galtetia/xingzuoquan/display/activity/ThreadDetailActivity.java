/*
 * Shows one thread's posts in a paged, pull-to-refresh list under a header for the thread itself,
 * and lets a logged-in user reply. onCreate reads the thread id, builds the adapter and header,
 * then starts a refresh; onRefresh resets page to 1, and loadData asks PostPresenter for that page
 * with the current order and floor-host filter, the answer arriving in onGetResultOk. The order
 * toggle and the floor-host button both set moveToReply and refresh again, so once the new first
 * page lands the list jumps past the header. When the post-detail screen returns, that post's
 * comments are replaced in place.
 */
package com.galtetia.xingzuoquan.display.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.adapter.PostsAdapter;
import com.galtetia.xingzuoquan.display.dialog.InputDialog;
import com.galtetia.xingzuoquan.display.dialog.LoginDialog;
import com.galtetia.xingzuoquan.display.listener.InputDialogClickListener;
import com.galtetia.xingzuoquan.display.listener.OrderClickListener;
import com.galtetia.xingzuoquan.display.listener.ToolBarFinishClickListener;
import com.galtetia.xingzuoquan.display.util.DisplayUtils;
import com.galtetia.xingzuoquan.display.util.RefreshUtils;
import com.galtetia.xingzuoquan.display.util.ToastUtils;
import com.galtetia.xingzuoquan.display.util.ViewUtils;
import com.galtetia.xingzuoquan.display.viewholder.ThreadDetailHeaderViewholder;
import com.galtetia.xingzuoquan.model.entity.Post;
import com.galtetia.xingzuoquan.model.entity.Result;
import com.galtetia.xingzuoquan.model.util.EntityUtils;
import com.galtetia.xingzuoquan.presenter.PostPresenter;
import com.galtetia.xingzuoquan.presenter.view.IResultView;

import java.util.ArrayList;
import java.util.List;

public class ThreadDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, IResultView, SwipeRefreshLayout.OnRefreshListener{
    private PostsAdapter adapter;
    /**
     * Backing list handed to the adapter; after that the adapter's own getData() is what the code
     * reads and changes.
     */
    private final List<Post> data = new ArrayList<>();
    @BindView(R.id.btn_back) protected View btnBack;
    @BindView(R.id.tv_back_text) protected TextView tvTopicName;
    @BindView(R.id.btn_floorhost) protected Button btnFloorhost;
    @BindView(R.id.recycler_view) protected RecyclerView recyclerView;
    @BindView(R.id.refresh_layout) protected SwipeRefreshLayout refreshLayout;
    private InputDialog inputDialog;

    /**
     * Intent key for the thread id; a missing extra leaves threadId at 0.
     */
    public final static String EXTRA_THREAD_ID = "thread_id";

    /**
     * Next page to request; page 1 means the header, title and list are replaced rather than
     * appended to.
     */
    private int page = 1;
    /**
     * Page size; a page with fewer posts than this means no more pages follow.
     */
    private static final int LIMIT = 30;
    private ThreadDetailHeaderViewholder threadDetailHeaderViewholder;

    private int threadId;

    /**
     * Sent as-is to PostPresenter and flipped between "ASC" and "DESC" by the header's order
     * control.
     */
    private String order = "ASC";//排序顺序
    private boolean floorhost = false;//只看楼主
    /**
     * Set by the order and floor-host toggles and cleared by the next successful load, so the
     * scroll happens once.
     */
    private boolean moveToReply = false;//是否跳转到回复

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thread_detail);
        // Must run before any bound field such as btnBack is used below.
        ButterKnife.bind(this);
        isSwipeBack = true;
        DisplayUtils.setStatusBarLightMode(this.getWindow(), true);


        btnBack.setOnClickListener(new ToolBarFinishClickListener(this));

        threadId = this.getIntent().getIntExtra(EXTRA_THREAD_ID, 0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new PostsAdapter(this, R.layout.item_post, data);
        adapter.setOnLoadMoreListener(this);


        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);

        threadDetailHeaderViewholder = new ThreadDetailHeaderViewholder(this, recyclerView, adapter, new OrderClickListener() {
            @Override
            public void onClick(TextView textView) {
                // The label is set to the order the next tap would switch to, so after switching
                // to "DESC" it reads 正序.
                if(order.equals("ASC")) {
                    order = "DESC";
                    textView.setText("正序");
                }
                else {
                    order = "ASC";
                    textView.setText("倒序");
                }
                moveToReply = true;
                // Re-triggers the startup refresh so the list reloads from the top under the new
                // order.
                RefreshUtils.refreshOnCreate(refreshLayout, ThreadDetailActivity.this);
            }
        });



        // Setup comes before the refresh call below, which starts the first load.
        RefreshUtils.initOnCreate(refreshLayout, this);
        RefreshUtils.refreshOnCreate(refreshLayout, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从回复详情返回时，同步该回复的评论
        if(resultCode == PostDetailActivity.RESULT_CODE_ON_REFRESH && requestCode == PostDetailActivity.REQUEST_CODE){
            // The post travels as a JSON string and is parsed back into a Post with the shared
            // Gson instance.
            final Post post = EntityUtils.gson.fromJson(data.getStringExtra(PostDetailActivity.EXTRA_POST), Post.class);
            if(post != null) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Matches by id; the existing comments list is cleared and refilled rather
                        // than swapped, so the list object held by the adapter's item stays the
                        // same.
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            if (adapter.getData().get(i).getId() == post.getId()) {
                                adapter.getData().get(i).getComments().clear();
                                adapter.getData().get(i).getComments().addAll(post.getComments());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        }
    }

    @OnClick(R.id.tv_input)
    protected void onInputClick(){
        // The dialog opens only when the login check returns true.
        if(LoginDialog.startForResultWithLoginedCheck(this)){
            inputDialog = new InputDialog();
            inputDialog.canSelectImages(true).setListener(new InputDialogClickListener() {
                @Override
                public void ok(final String content, final ArrayList<String> images) {
                    showLoadingDialog("发表中");
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            PostPresenter.pubPost(threadId,content, images, new IResultView() {
                                @Override
                                public void onGetResultOk(Result.Data result) {
                                    // The single new post is wrapped in a list for addData and
                                    // always appended at the end, whatever the current order.
                                    ArrayList<Post> newPosts = new ArrayList<Post>();
                                    newPosts.add(result.getPost());

                                    adapter.addData(newPosts);
                                    // The dialog is closed only on success; on error it stays open
                                    // with the typed content.
                                    inputDialog.dismiss();
                                    inputDialog = null;
                                    ToastUtils.with(ThreadDetailActivity.this).show("评论成功");
                                }

                                @Override
                                public void onGetResultError(Result.Error error) {
                                    ToastUtils.with(ThreadDetailActivity.this).show(error.getErrorMessage());
                                }

                                @Override
                                public void onGetResultFinish() {
                                    // Runs after either outcome, so the loading dialog started
                                    // above is always hidden.
                                    showLoadingDialog(false);
                                }
                            });
                        }
                    });
                }
            }).show(getSupportFragmentManager(), "InputDialog");
        }
    }

    @OnClick(R.id.btn_floorhost)
    protected void onFloorhostClick(){
        if(floorhost) this.floorhost = false;
        else this.floorhost = true;

        // The button names the mode the next tap switches to: "全部" while only the floor host's
        // posts are shown.
        btnFloorhost.setText(floorhost ? "全部" : "楼主");
        ToastUtils.with(this).show(floorhost ? "只看楼主回复" : "查看全部回复");

        moveToReply = true;
        RefreshUtils.refreshOnCreate(refreshLayout, this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Reuses page as already advanced by the previous successful result.
        loadData();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next result replace the list and header instead of appending.
        page = 1;
        loadData();
    }

    private void loadData(){
        PostPresenter.getPosts(threadId, order, floorhost, page, LIMIT, this);
    }

    @Override
    public void onGetResultOk(final Result.Data result) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Page 1 refreshes header, topic title and list; any later page is appended.
                if(page == 1) {
                    threadDetailHeaderViewholder.updateView(result.getThread());
                    tvTopicName.setText(result.getThread().getTopic().getName());
                    adapter.setNewData(result.getPosts());
                }
                else {
                    adapter.addData(result.getPosts());
                }

                // With LIMIT 30, a full page of 30 moves page from 1 to 2, while 12 posts end
                // loading and leave page unchanged.
                if (result.getPosts().size() < LIMIT) adapter.loadComplete();
                else page++;

                if(moveToReply){
                    moveToReply = false;
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(1, 0);
                    if(result.getPosts().size() > 0){
                        recyclerView.scrollBy(recyclerView.getScrollX(), -ViewUtils.dip2px(40));
                    }
                }
            }
        });
    }

    @Override
    public void onGetResultError(Result.Error error) {
        // page is not advanced on error, so a later load asks for the same page again.
        ToastUtils.with(this).show(error.getErrorMessage());
    }

    @Override
    public void onGetResultFinish() {
        // Runs after success or error, so the refresh spinner always stops.
        refreshLayout.setRefreshing(false);
    }
}
