/*
 * Shows a paged banner list loaded through PagePresenter.getExplore, with a header fed separate
 * banners, pull-to-refresh and load-more. onRefresh resets to page 1 and onLoadMoreRequested asks
 * for the current page; each reply comes back to onGetResultOk, which posts its work onto the
 * recycler view. There a page-1 reply replaces the list, fills the header and is cached, while
 * later pages are appended, and a full page advances the page counter. A cached page-1 reply is
 * drawn at start-up. The inflated view is kept so setup runs only once per fragment instance.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.adapter.BannersAdapter;
import com.galtetia.xingzuoquan.display.listener.OnTabReselectListener;
import com.galtetia.xingzuoquan.display.util.RefreshUtils;
import com.galtetia.xingzuoquan.display.util.ToastUtils;
import com.galtetia.xingzuoquan.display.viewholder.ExploreHeaderViewholder;
import com.galtetia.xingzuoquan.model.entity.Banner;
import com.galtetia.xingzuoquan.model.entity.Result;
import com.galtetia.xingzuoquan.model.storage.CacheShared;
import com.galtetia.xingzuoquan.presenter.PagePresenter;
import com.galtetia.xingzuoquan.presenter.view.IResultView;

import java.util.ArrayList;
import java.util.List;

public class ExploreFragment extends BaseFragment implements OnTabReselectListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, IResultView {
    @BindView(R.id.recycle_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    protected SwipeRefreshLayout refreshLayout;

    /**
     * Page size; a reply with fewer banners than this is taken as the last page.
     */
    private static final int LIMIT = 30;

    /**
     * Next page to request; 1 means the reply replaces the list rather than appending to it.
     */
    private int page = 1;
    private final List<Banner> data = new ArrayList<>();
    private BannersAdapter adapter;

    /**
     * Kept so onCreateView can hand back the same inflated tree, with its bindings and adapter,
     * once isInit is set.
     */
    private View view;
    private boolean isInit;

    private ExploreHeaderViewholder exploreHeaderViewholder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // After the first setup the stored view is returned instead of inflating a new one.
        if (isInit) {
            return view;
        }

        view = inflater.inflate(R.layout.fragment_explore, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The returned view is already bound and loaded, so binding, adapter setup and the cache
        // read are not repeated.
        if (isInit) {
            return;
        }

        // Must run before anything below touches recyclerView or refreshLayout, which stay null
        // until bound.
        ButterKnife.bind(ExploreFragment.this, view);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        adapter = new BannersAdapter((AppCompatActivity) getActivity(), R.layout.item_banner, data);
        adapter.setOnLoadMoreListener(ExploreFragment.this);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        exploreHeaderViewholder = new ExploreHeaderViewholder(getActivity(), recyclerView, adapter);


        RefreshUtils.initOnCreate(refreshLayout, ExploreFragment.this);
        RefreshUtils.refreshOnCreate(refreshLayout, ExploreFragment.this);
        // Because page is still 1, onGetResultOk treats the cached reply as a refresh: it rewrites
        // the cache, fills the header, and bumps page to 2 if the cache held 30 banners.
        Result.Data result = CacheShared.getExploreCache();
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
    public void onRefresh() {
        // Resetting to 1 makes the reply replace the list instead of being appended.
        page = 1;
        recyclerView.scrollToPosition(0);
        PagePresenter.getExplore(page, LIMIT, this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the page as left by the last full reply; e.g. after a full page 1 it asks for page
        // 2.
        PagePresenter.getExplore(page, LIMIT, this);
    }

    @Override
    public void onGetResultOk(final Result.Data result) {
        // The update runs later on the UI thread, and the page value at that moment decides
        // between replacing and appending.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Only first-page replies are cached and only they refresh the header, from
                // banners_1; the list itself shows banners_2.
                if (page == 1) {
                    CacheShared.setExploreCache(result);
                    exploreHeaderViewholder.updateView(result.getExplore().getBanners_1());
                    adapter.setNewData(result.getExplore().getBanners_2());
                } else {
                    adapter.addData(result.getExplore().getBanners_2());
                }
                // With LIMIT 30, a reply of 30 moves page on by one and leaves load-more active; a
                // reply of 18 calls loadComplete and leaves page unchanged.
                if (result.getExplore().getBanners_2().size() < LIMIT) {
                    adapter.loadComplete();
                } else {
                    page++;
                }
            }
        });
    }

    @Override
    public void onGetResultError(Result.Error error) {
        ToastUtils.with(getActivity()).show(error.getErrorMessage());
    }

    @Override
    public void onGetResultFinish() {
        // Ends the pull-to-refresh spinner for both refresh and cached start-up loads.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onTabReselect() {
        // Reselecting the tab goes through the same refresh helper used at start-up.
        RefreshUtils.refreshOnCreate(refreshLayout, ExploreFragment.this);
    }


}
