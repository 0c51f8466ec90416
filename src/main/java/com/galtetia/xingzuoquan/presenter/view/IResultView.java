/*
 * Receives an API call's outcome: success data, error details, and a completion notice.
 */
package com.galtetia.xingzuoquan.presenter.view;

import com.galtetia.xingzuoquan.model.entity.Result;

/**
 * API接口回传信息
 *
 */
public interface IResultView {

    void onGetResultOk(Result.Data result);
    void onGetResultError(Result.Error error);
    void onGetResultFinish();


}
