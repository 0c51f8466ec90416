/*
 * Gives each fragment a DialogFragment base styled with R.style.MyDialog on creation, plus helpers
 * that show or hide a LoadingDialog on its child fragment manager under one fixed tag.
 */
package com.galtetia.xingzuoquan.display.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.dialog.LoadingDialog;

/**
 * 代表所有媒介的父类。
 */
public class BaseFragment extends DialogFragment {
    protected LoadingDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog);

    }

    /**
     * Showing builds a new dialog and keeps it in loadingDialog; hiding dismisses only that kept
     * dialog, and does nothing if none was shown yet.
     */
    private void showLoadingDialog(boolean show, String message, String tag){
        if (show){
            loadingDialog = new LoadingDialog();
            loadingDialog.setMessage(message);
            loadingDialog.show(getChildFragmentManager(), tag);
        }else {
            if (loadingDialog != null){
                loadingDialog.dismiss();
            }
        }
    }

    public void showLoadingDialog(String message){
        showLoadingDialog(true, message, "LoadingDialog");
    }

    /**
     * False hides; true shows a dialog with an empty message.
     */
    public void showLoadingDialog(boolean show){
        showLoadingDialog(show, "", "LoadingDialog");
    }

}
