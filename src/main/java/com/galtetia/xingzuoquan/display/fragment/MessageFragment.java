/*
 * Shows the signed-in user's messages in a pull-to-refresh list that pages in blocks of LIMIT
 * items. The first setup registers a receiver so that a push-message broadcast triggers a refresh,
 * and it shows any cached first page at once. A refresh resets page to 1 and asks MessagePresenter
 * for messages. The presenter answers through the IResultView callbacks: page 1 replaces the list
 * and is cached, and later pages are appended. Without a user no request is made and the
 * empty-state image is shown.
 */
package com.galtetia.xingzuoquan.display.fragment;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.adapter.MessagesAdapter;
import com.galtetia.xingzuoquan.display.listener.OnTabReselectListener;
import com.galtetia.xingzuoquan.display.util.RefreshUtils;
import com.galtetia.xingzuoquan.display.util.ToastUtils;
import com.galtetia.xingzuoquan.model.entity.Message;
import com.galtetia.xingzuoquan.model.entity.Result;
import com.galtetia.xingzuoquan.model.storage.CacheShared;
import com.galtetia.xingzuoquan.model.storage.UserShared;
import com.galtetia.xingzuoquan.presenter.MessagePresenter;
import com.galtetia.xingzuoquan.presenter.view.IResultView;
import com.galtetia.xingzuoquan.receiver.PushMessageReceiver;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends Fragment implements OnTabReselectListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, IResultView {
    private static final int LIMIT = 30;

    @BindView(R.id.recycle_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    protected SwipeRefreshLayout refreshLayout;
    @BindView(R.id.iv_no_data)
    protected ImageView ivNoData;
    private MessagesAdapter adapter;
    private ReceiveBroadCast receiveBroadCast;
    private View view;
    /**
     * Set once the first setup has run. The inflated view is kept, so a recreated view reuses the
     * same list, adapter and receiver instead of building them again.
     */
    private boolean isInit = false;
    private boolean isRefresh = true;
    /**
     * Next page to request, starting at 1. It moves on only after a full page arrives.
     */
    private int page = 1;
    private List<Message> data = new ArrayList<>();

    public class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any push-message broadcast reloads from page 1.
            onRefresh();

        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On later calls the existing view is returned, so the bound fields and adapter stay
        // valid.
        if (isInit) {
            return view;
        } else {
            view = inflater.inflate(R.layout.fragment_message, container, false);
            return view;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isInit) {
            ButterKnife.bind(this, view);
            adapter = new MessagesAdapter(R.layout.item_message, data);
            adapter.openLoadMore(LIMIT);
            adapter.setOnLoadMoreListener(this);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
            RefreshUtils.initOnCreate(refreshLayout, this);
            receiveBroadCast = new ReceiveBroadCast();
            //实例化过滤器并设置要过滤的广播

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(PushMessageReceiver.ACTION_PUSH_MESSAGE);
            //注册广播
            getActivity().registerReceiver(receiveBroadCast, intentFilter);
            // A cached first page is shown before any network result, and the spinner is stopped.
            Result.Data cache = CacheShared.getMyMessageCache();
            if (cache != null) {
                onGetResultOk(cache);
                onGetResultFinish();
                // Showing the cache must not move paging on: the reply for page 1 is still to come.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // This reset is queued after the runnable posted by onGetResultOk, so it
                        // runs afterwards and undoes that runnable's page increment. For example,
                        // a cached page of 30 items would otherwise leave page at 2.
                        page = 1;
                    }
                });
            }
            isInit = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        RefreshUtils.refreshOnCreate(refreshLayout, this);
        NotificationManager manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears the notification with id 0 whenever this screen resumes.
        manager.cancel(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiveBroadCast != null)
            getActivity().unregisterReceiver(receiveBroadCast);
    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        recyclerView.scrollToPosition(0);
        loadData();
    }

    private void loadData() {
        if (UserShared.getUser() != null) {
            MessagePresenter.getMyMessages(page, LIMIT, this);
        } else {
            // With no user signed in, no request is made. The list is hidden, the empty image is
            // shown, and the spinner is stopped here because no result callback will follow.
            recyclerView.setVisibility(View.GONE);
            ivNoData.setVisibility(View.VISIBLE);
            onGetResultFinish();
        }
    }


    @Override
    public void onGetResultOk(final Result.Data result) {
        // The update is posted to the list's view, so adapter and page changes run on the UI
        // thread in arrival order.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (page == 1) {
                    CacheShared.setMyMessageCache(result);
                    adapter.setNewData(result.getMessages());
                } else {
                    adapter.addData(result.getMessages());
                }
                // A short page means the end. With LIMIT 30, a reply of 12 items calls
                // loadComplete and leaves page as is. A reply of exactly 30 moves page from 1 to 2
                // for the next load-more.
                if (result.getMessages().size() < LIMIT) {
                    adapter.loadComplete();
                } else {
                    page = page + 1;
                }
                // Visibility follows the adapter's total, not this reply, so an empty later page
                // keeps the earlier items shown.
                if (adapter.getData().size() <= 0) {
                    ivNoData.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    ivNoData.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onGetResultError(Result.Error error) {
        // Errors only show a toast; the list and page are left unchanged.
        ToastUtils.with(getContext()).show(error.getErrorMessage());
    }

    @Override
    public void onGetResultFinish() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onTabReselect() {
        // Reselecting the tab calls the same RefreshUtils helper that onResume calls.
        RefreshUtils.refreshOnCreate(refreshLayout, this);

    }
}
