/*
 * Stands in for OnItemClickListener of the BaseRecyclerViewAdapterHelper library (not served by
 * any registry here): added with RecyclerView.addOnItemTouchListener, it reports taps on data rows.
 */
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Watches the list's touches for a single tap and reports the data row under it, with its index
 * in the adapter's data. Taps on header, footer and empty views are not reported. Touches always
 * pass on to the rows.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;

    public abstract void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView recyclerView, MotionEvent event) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && recyclerView.getAdapter() instanceof BaseQuickAdapter) {
                        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
                        int position = recyclerView.getChildAdapterPosition(child) - adapter.getHeaderLayoutCount();
                        if (position >= 0 && position < adapter.getData().size()) {
                            SimpleOnItemClick(adapter, child, position);
                        }
                    }
                    return true;
                }
            });
        }
        gestureDetector.onTouchEvent(event);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
