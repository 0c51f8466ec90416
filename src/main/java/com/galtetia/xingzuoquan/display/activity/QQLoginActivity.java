/*
 * Signs in through the Tencent QQ SDK, then exchanges the returned openid and access token for an
 * app user through UserPresenter. onCreate logs out of any SDK session and starts the login 100 ms
 * later. The SDK's result comes back through onActivityResult, which forwards it to the same
 * QQLoginListener instance. Every outcome (success, server error, bad response, cancel, SDK error)
 * ends by finishing this activity.
 */
package com.galtetia.xingzuoquan.display.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.util.DisplayUtils;
import com.galtetia.xingzuoquan.display.util.ToastUtils;
import com.galtetia.xingzuoquan.model.entity.Result;
import com.galtetia.xingzuoquan.model.storage.UserShared;
import com.galtetia.xingzuoquan.presenter.UserPresenter;
import com.galtetia.xingzuoquan.presenter.view.IResultView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLoginActivity extends BaseActivity {
    private Tencent tencent;
    private QQLoginListener qqLoginListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qq_login);
        DisplayUtils.setStatusBarLightMode(this.getWindow(), true);

        this.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        this.qqLoginListener = new QQLoginListener();

        // Clears any session the SDK holds before the delayed login call below, so login begins
        // from a signed-out state.
        this.tencent.logout(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tencent.login(QQLoginActivity.this, "all", qqLoginListener);
            }
        }, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding to Tencent.onActivityResultData is what delivers the login result to
        // qqLoginListener; without it none of the listener callbacks fire.
        Tencent.onActivityResultData(requestCode, resultCode, data, this.qqLoginListener);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public class QQLoginListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            // The SDK response is treated as a JSONObject. If openid or access_token is missing,
            // getString throws, and the catch below shows the message and closes.
            JSONObject data = (JSONObject)response;
            try {
                String openId = data.getString("openid");
                String token = data.getString("access_token");
                UserPresenter.qqLogin(openId, token, new IResultView() {
                    @Override
                    public void onGetResultOk(Result.Data result) {
                        // The user returned by the server is stored before the toast, and finish
                        // then runs from onGetResultFinish.
                        UserShared.setUser(result.getUser());
                        ToastUtils.with(QQLoginActivity.this).show("登录成功");
                    }

                    @Override
                    public void onGetResultError(Result.Error error) {
                        ToastUtils.with(QQLoginActivity.this).show(error.getErrorMessage());
                    }

                    @Override
                    public void onGetResultFinish() {
                        // Finishing here rather than in the success and error callbacks closes the
                        // screen after either result, once the server call completes.
                        QQLoginActivity.this.finish();
                    }
                });
            } catch (JSONException e) {
                ToastUtils.with(QQLoginActivity.this).show(e.getMessage());
                QQLoginActivity.this.finish();
            }

        }

        @Override
        public void onCancel() {
            ToastUtils.with(QQLoginActivity.this).show("取消登录");
            finish();
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.with(QQLoginActivity.this).show("腾讯又抽风了，重试看看。");
            finish();
        }
    }
}
