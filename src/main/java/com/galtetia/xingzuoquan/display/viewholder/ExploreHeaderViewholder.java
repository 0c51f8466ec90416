/*
 * Builds a header for a parent list. The constructor inflates explore_header, adds it to the
 * parent adapter straight away and wires its horizontal RecyclerView to a BannersAdapter.
 * updateView later swaps in the banner list. Although the parameter is typed Activity, the
 * constructor casts it to AppCompatActivity, so any other activity throws ClassCastException.
 */
package com.galtetia.xingzuoquan.display.viewholder;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.adapter.BannersAdapter;
import com.galtetia.xingzuoquan.model.entity.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 探索页头部：横向滑动的 banners_1，点击按链接跳转。
 * The header is added to the parent adapter at once and stays empty until updateView.
 */
public class ExploreHeaderViewholder {
    private final BannersAdapter bannersAdapter;

    public ExploreHeaderViewholder(Activity activity, RecyclerView parentView, BaseQuickAdapter parentAdapter) {
        View headerView = LayoutInflater.from(activity).inflate(R.layout.explore_header, parentView, false);
        // Each new instance adds one more header to the parent adapter.
        parentAdapter.addHeaderView(headerView);

        RecyclerView recyclerView = headerView.findViewById(R.id.recycle_view);
        bannersAdapter = new BannersAdapter((AppCompatActivity) activity, R.layout.item_banner, new ArrayList<Banner>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(bannersAdapter);
        // One banner a page, each as wide as the list.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
    }

    /**
     * 显示 banners_1，替换之前的内容
     */
    public void updateView(List<Banner> banners) {
        // The adapter's previous list is replaced by the one passed in.
        bannersAdapter.setNewData(banners);
    }
}
