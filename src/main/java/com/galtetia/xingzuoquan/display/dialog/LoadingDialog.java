/*
 * Dialog showing a single message line; BaseDialog uses it as a loading overlay.
 */
package com.galtetia.xingzuoquan.display.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtetia.xingzuoquan.R;

public class LoadingDialog extends BaseDialog {

    @BindView(R.id.tv_msg)
    protected TextView tvMsg;

    /**
     * Default text, replaced by setMessage. It is read only in onCreateView, so set it before
     * showing.
     */
    private String msg = "Loading...";

    public LoadingDialog setMessage(String msg) {
        this.msg = msg;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_loading, container, false);
        ButterKnife.bind(this, view);
        tvMsg.setText(msg);
        // Turns off back-press and outside-touch dismissal, so only dismiss closes it.
        setCancelable(false);
        return view;
    }
}
