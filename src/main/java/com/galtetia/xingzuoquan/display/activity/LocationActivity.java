/*
 * Lists the users nearest the device. A refresh resets to page 1 and starts an AMap location
 * request. onLocationChanged stops that request, saves the fix through DataShared and asks
 * UserPresenter for LIMIT users around it. Results come back through IResultView and are applied
 * on the UI thread by posting to the list. Load-more reuses the saved coordinates with the current
 * page. The spinner is cleared by onGetResultFinish or by a failed fix.
 */
package com.galtetia.xingzuoquan.display.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.adapter.UsersAdapter;
import com.galtetia.xingzuoquan.display.listener.LocationChangedListener;
import com.galtetia.xingzuoquan.display.listener.ToolBarFinishClickListener;
import com.galtetia.xingzuoquan.display.util.DisplayUtils;
import com.galtetia.xingzuoquan.display.util.RefreshUtils;
import com.galtetia.xingzuoquan.display.util.ToastUtils;
import com.galtetia.xingzuoquan.model.entity.Location;
import com.galtetia.xingzuoquan.model.entity.Result;
import com.galtetia.xingzuoquan.model.entity.User;
import com.galtetia.xingzuoquan.model.storage.DataShared;
import com.galtetia.xingzuoquan.presenter.UserPresenter;
import com.galtetia.xingzuoquan.presenter.view.IResultView;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的人：定位后保存位置，按距离列出用户。
 * Each refresh locates again; load-more pages with the last location.
 */
public class LocationActivity extends BaseActivity implements LocationChangedListener, AMapLocationListener, IResultView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout;

    private UsersAdapter adapter;
    private AMapLocationClient locationClient;

    /**
     * The next page to request; reset to 1 by each refresh and advanced only when a full page
     * arrives.
     */
    private int page = 1;
    private static final int LIMIT = 30;
    /**
     * The last successful fix; these stay 0.0 until the first one arrives, and load-more keeps
     * using them.
     */
    private double latitude;
    private double longitude;

    /**
     * The adapter is given this list when it is created.
     */
    private List<User> data = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        isSwipeBack = true;
        DisplayUtils.setStatusBarLightMode(getWindow(), true);

        findViewById(R.id.btn_back).setOnClickListener(new ToolBarFinishClickListener(this));
        recyclerView = findViewById(R.id.recycle_view);
        refreshLayout = findViewById(R.id.refresh_layout);

        adapter = new UsersAdapter(R.layout.item_location, data);
        // LIMIT is the page size that load-more counts against.
        adapter.openLoadMore(LIMIT);
        adapter.setOnLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(this);

        RefreshUtils.initOnCreate(refreshLayout, this);
        // Shows the spinner and calls onRefresh directly, so a location request starts while
        // onCreate is still running.
        RefreshUtils.refreshOnCreate(refreshLayout, this);
    }

    @Override
    public void onRefresh() {
        // Page 1 is asked for once the location arrives.
        page = 1;
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Stopped on the first callback, so each refresh makes exactly one fix attempt, whether it
        // succeeds or fails.
        locationClient.stopLocation();
        // A non-zero error code takes the failure branch, which only clears the spinner and shows
        // a toast; page and coordinates keep their old values.
        if (aMapLocation.getErrorCode() == 0) {
            latitude = aMapLocation.getLatitude();
            longitude = aMapLocation.getLongitude();
            Location location = new Location();
            location.setAddress(aMapLocation.getAddress());
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            DataShared.setLocation(location);
            loadData();
        } else {
            refreshLayout.setRefreshing(false);
            ToastUtils.with(this).show("定位失败");
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    public void loadData() {
        // Serves both refresh and load-more; which one depends only on the current value of page.
        UserPresenter.getUsersByLocation(latitude, longitude, page, LIMIT, this);
    }

    @Override
    public void onGetResultOk(final Result.Data result) {
        // The presenter may call back off the main thread, so adapter changes are posted to the
        // list's thread.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Page 1 replaces the list, and later pages append to it.
                if (page == 1) {
                    adapter.setNewData(result.getUsers());
                    // The empty view is set only for an empty first page; an empty later page only
                    // ends load-more.
                    if (result.getUsers().size() == 0) {
                        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false));
                    }
                } else {
                    adapter.addData(result.getUsers());
                }
                // A page shorter than LIMIT stops load-more.
                if (result.getUsers().size() < LIMIT) {
                    adapter.loadComplete();
                } else {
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
    protected void onDestroy() {
        // The location client is released before the activity is torn down.
        locationClient.onDestroy();
        super.onDestroy();
    }
}
