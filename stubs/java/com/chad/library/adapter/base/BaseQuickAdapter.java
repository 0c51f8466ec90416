/*
 * Stands in for BaseQuickAdapter of the BaseRecyclerViewAdapterHelper library (not served by any
 * registry here). Written from this project's callers: rows from one layout id bound by convert,
 * header, footer and empty views, data changes and load more.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter rows: the header views, then the data rows (or the empty view while there is no data),
 * then the footer views.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** View type of the data rows; header, footer and empty views use 1 + their index in extraViews. */
    private static final int TYPE_DATA = 0;

    private final int layoutResId;
    private List<T> data;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private View emptyView;
    /** Every header, footer and empty view ever shown, so each keeps one view type of its own. */
    private final List<View> extraViews = new ArrayList<>();

    private RequestLoadMoreListener loadMoreListener;
    private int pageSize;
    private boolean loadCompleted;
    private boolean loadMorePending;

    /**
     * Asked for the next page when the last data row binds.
     */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Binds one data item to its row.
     */
    protected abstract void convert(BaseViewHolder holder, T item);

    /**
     * Turns load more on.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * Load more then also waits for at least one full page of data.
     */
    public void openLoadMore(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * No more pages: load more stays off until the next setNewData.
     */
    public void loadComplete() {
        loadCompleted = true;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loadCompleted = false;
        loadMorePending = false;
        notifyDataSetChanged();
    }

    public void addData(List<T> newData) {
        boolean emptyShown = showsEmptyView();
        int start = data.size();
        data.addAll(newData);
        loadMorePending = false;
        if (emptyShown) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(headerViews.size() + start, newData.size());
        }
    }

    public void addData(int position, T item) {
        boolean emptyShown = showsEmptyView();
        data.add(position, item);
        loadMorePending = false;
        if (emptyShown) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(headerViews.size() + position);
        }
    }

    /**
     * @param position index in the data, without the headers
     */
    public void remove(int position) {
        data.remove(position);
        if (showsEmptyView()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(headerViews.size() + position);
        }
    }

    public List<T> getData() {
        return data;
    }

    public void addHeaderView(View header) {
        headerViews.add(header);
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        headerViews.clear();
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        footerViews.add(footer);
        notifyDataSetChanged();
    }

    /**
     * Shown in place of the data rows while there is no data.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        return headerViews.size();
    }

    private boolean showsEmptyView() {
        return emptyView != null && data.isEmpty();
    }

    /**
     * The header, footer or empty view at this adapter position, or null for a data row.
     */
    private View extraViewAt(int position) {
        if (position < headerViews.size()) {
            return headerViews.get(position);
        }
        position -= headerViews.size();
        int rows = showsEmptyView() ? 1 : data.size();
        if (position < rows) {
            return showsEmptyView() ? emptyView : null;
        }
        return footerViews.get(position - rows);
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + (showsEmptyView() ? 1 : data.size()) + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        View extra = extraViewAt(position);
        if (extra == null) {
            return TYPE_DATA;
        }
        if (!extraViews.contains(extra)) {
            extraViews.add(extra);
        }
        return extraViews.indexOf(extra) + 1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_DATA) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        }
        View view = extraViews.get(viewType - 1);
        // A view built in code (such as a footer TextView) spans the list's width.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder.getItemViewType() != TYPE_DATA) {
            return;
        }
        int index = position - headerViews.size();
        convert(holder, data.get(index));
        // The last row asks for the next page once; the next addData or setNewData allows it again.
        if (index == data.size() - 1 && loadMoreListener != null && !loadCompleted && !loadMorePending
                && data.size() >= pageSize) {
            loadMorePending = true;
            loadMoreListener.onLoadMoreRequested();
        }
    }
}
