/*
 * Stands in for OnItemChildClickListener of the BaseRecyclerViewAdapterHelper library (not served
 * by any registry here): added with RecyclerView.addOnItemTouchListener.
 */
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Would report taps on the child views a row holder registers for it. This project's holders
 * register none (their child views carry their own click listeners), so every touch passes on to
 * the rows and nothing is reported.
 */
public abstract class OnItemChildClickListener implements RecyclerView.OnItemTouchListener {

    public abstract void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
