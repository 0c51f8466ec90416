/*
 * Settings screen with notification and ad switches stored through DataShared, links to the
 * market, the disclaimer and the about page, and logout. onCreate loads both switches from stored
 * values and hides the logout row when no user is stored. Each row click flips its switch and
 * saves the switch's new state. Logout clears the stored user and reports RESULT_CODE_LOGOUT
 * through setResult before finishing.
 */
package com.galtetia.xingzuoquan.display.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.listener.ToolBarFinishClickListener;
import com.galtetia.xingzuoquan.display.util.DisplayHelper;
import com.galtetia.xingzuoquan.display.util.DisplayUtils;
import com.galtetia.xingzuoquan.model.storage.DataShared;
import com.galtetia.xingzuoquan.model.storage.UserShared;

public class SettingActivity extends BaseActivity {
    /**
     * Both constants equal 1001. Only RESULT_CODE_LOGOUT is used in this class, as the result
     * passed to setResult on logout.
     */
    public static final Integer REQUEST_CODE = 1001;
    public static final Integer RESULT_CODE_LOGOUT = 1001;

    @BindView(R.id.btn_back)
    protected View btnBack;

    @BindView(R.id.sc_notification)
    protected SwitchCompat scNotification;

    @BindView(R.id.sc_ad)
    protected SwitchCompat scAd;

    @BindView(R.id.ll_logout)
    protected View llLogout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        this.isSwipeBack = true;

        DisplayUtils.setStatusBarLightMode(getWindow(), true);

        btnBack.setOnClickListener(new ToolBarFinishClickListener(this));

        // The switches mirror stored values, so the screen opens showing the current settings.
        this.scNotification.setChecked(DataShared.isEnableNotification(this));
        this.scAd.setChecked(DataShared.isEnableAd(this));

        // With no stored user there is nothing to log out of, so the row is removed from the
        // layout.
        if (UserShared.getUser() == null) {
            this.llLogout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ll_notification)
    protected void onNotificationClick() {
        // Turning notifications off asks for confirmation first, while turning them on happens at
        // once. The toggle and the save sit inside the positive button, so cancelling leaves both
        // the switch and the stored value unchanged.
        if (scNotification.isChecked()) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("关闭消息通知，你将收不到任何消息提示，确定关闭？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            scNotification.toggle();
                            // isChecked is read after toggle, so the saved value is the switch's
                            // new state.
                            DataShared.setEnableNotification(scNotification.isChecked());
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            scNotification.toggle();
            DataShared.setEnableNotification(scNotification.isChecked());
        }
    }

    @OnClick(R.id.ll_ad)
    protected void onAdClick() {
        // There is no confirmation here: the switch flips and the new state is saved on every
        // click.
        scAd.toggle();
        DataShared.setEnableAd(scAd.isChecked());
    }

    @OnClick(R.id.ll_market)
    protected void onMarketClick() {
        DisplayHelper.openInMarket(this);
    }

    @OnClick(R.id.ll_disclaimer)
    protected void onDisclaimerClick() {
        DisplayHelper.openURL(this, "http://app.example/app_disclaimer");
    }

    @OnClick(R.id.ll_about)
    protected void onAboutClick() {
        DisplayHelper.openURL(this, "http://app.example/app_about");
    }

    @OnClick(R.id.ll_logout)
    protected void onLogoutClick() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定退出登录？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The user is cleared before setResult and finish, so the stored user is
                        // already gone once this screen closes.
                        UserShared.clearUser();

                        Intent intent = new Intent();
                        // An empty Intent is sent. The result code alone carries the logout
                        // signal.
                        SettingActivity.this.setResult(RESULT_CODE_LOGOUT, intent);
                        SettingActivity.this.finish();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
