/*
 * Login prompt offering QQ sign-in. startForResultWithLoginedCheck lets a caller gate an action on
 * a stored user with one call.
 */
package com.galtetia.xingzuoquan.display.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.util.DisplayHelper;
import com.galtetia.xingzuoquan.model.storage.UserShared;

public class LoginDialog extends BaseDialog {

    /**
     * Set on the first login tap, so further taps on this instance do nothing.
     */
    private boolean isClicked = false;

    /**
     * Returns true when UserShared holds a user. Otherwise it shows this dialog on the activity's
     * support fragment manager and returns false, telling the caller to stop.
     */
    public static boolean startForResultWithLoginedCheck(AppCompatActivity activity) {
        if (UserShared.getUser() == null) {
            LoginDialog dialog = new LoginDialog();
            dialog.show(activity.getSupportFragmentManager(), "LoginDialog");
            return false;
        }
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_need_login, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.ib_qq_login)
    protected void onQQLoginClick() {
        if (!isClicked) {
            isClicked = true;
            // Opens the QQ login, dismisses this prompt, then requests a loading overlay through
            // BaseDialog.
            DisplayHelper.openQQLogin(getContext());
            dismiss();
            showLoadingDialog("QQ登录中...");
        }
    }
}
