/*
 * Callback for fetching one user's detail, with success, error and completion hooks.
 */
package com.galtetia.xingzuoquan.presenter.view;

import com.galtetia.xingzuoquan.model.entity.Result;

/**
 * 获取用户详细接口回调
 */
public interface IUserDetailView {

    void onGetUserDetailOk(Result.Data data);
    void onGetUserDetailError(Result.Error error);
    void onGetUserDetailFinish();

}
