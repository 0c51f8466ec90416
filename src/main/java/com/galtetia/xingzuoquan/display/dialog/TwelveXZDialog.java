/*
 * Dialog listing the entries of TwelveXZ.getData in a three-column grid, with taps on grid items
 * going to an OnItemClickListener supplied by the caller.
 */
package com.galtetia.xingzuoquan.display.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.adapter.TwelveXZAdapter;
import com.galtetia.xingzuoquan.model.storage.TwelveXZ;

public class TwelveXZDialog extends BaseDialog {

    @BindView(R.id.recycle_view)
    protected RecyclerView recyclerView;

    /**
     * Read only in onCreateView, so setListener must come before the dialog is shown. Without it
     * the grid gets no click handling.
     */
    private OnItemClickListener listener;
    private TwelveXZAdapter adapter;

    public TwelveXZDialog setListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_twelve_xz, container, false);
        ButterKnife.bind(this, view);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        adapter = new TwelveXZAdapter(R.layout.item_xz, TwelveXZ.getData());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        if (listener != null) {
            // The listener is added as an item touch listener on the RecyclerView, so it detects
            // taps on grid items itself rather than through the adapter.
            recyclerView.addOnItemTouchListener(listener);
        }
        return view;
    }
}
