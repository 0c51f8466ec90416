/*
 * Callback for a user-info save, with success, error and completion hooks.
 */
package com.galtetia.xingzuoquan.presenter.view;

import com.galtetia.xingzuoquan.model.entity.Result;

/**
 * 保存用户信息接口回调
 */
public interface IUpdateUserView {

    void onUpdateUserOk(Result.Data result);
    void onUpdateUserError(Result.Error error);
    void onUpdateUserFinish();

}
