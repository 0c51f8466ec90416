/*
 * Base for the app's dialog fragments: applies the MyDialog style on creation and offers a loading
 * overlay, shown as a child fragment and kept in one field so that a later call can dismiss it.
 */
package com.galtetia.xingzuoquan.display.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import com.galtetia.xingzuoquan.R;

public abstract class BaseDialog extends DialogFragment {
    protected LoadingDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.MyDialog);
    }

    /**
     * With isShow true, a new LoadingDialog replaces the field and is shown under tag. With false,
     * the last one shown is dismissed, and nothing happens if none was ever shown.
     */
    private void showLoadingDialog(boolean isShow, String msg, String tag) {
        if (isShow) {
            loadingDialog = new LoadingDialog();
            loadingDialog.setMessage(msg);
            loadingDialog.show(getChildFragmentManager(), tag);
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    public void showLoadingDialog(String msg) {
        showLoadingDialog(true, msg, "LoadingDialog");
    }

    public void showLoadingDialog(boolean isShow) {
        showLoadingDialog(isShow, "", "LoadingDialog");
    }
}
