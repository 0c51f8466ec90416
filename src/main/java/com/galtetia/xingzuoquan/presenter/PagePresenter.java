/*
 * Fetches one page of content by type through the shared API service and relays the outcome to an
 * IResultView, with getExplore as a fixed-type shortcut.
 */
package com.galtetia.xingzuoquan.presenter;

import com.galtetia.xingzuoquan.model.api.ApiClient;
import com.galtetia.xingzuoquan.model.api.CallbackAdapter;
import com.galtetia.xingzuoquan.model.entity.Result;
import com.galtetia.xingzuoquan.presenter.view.IResultView;

import retrofit2.Call;
import retrofit2.Response;

public class PagePresenter {

    public static void getExplore(int page, int limit, final IResultView iResultView) {
        // Delegates with type "explore"; page and limit pass through unchanged.
        getPage("explore", page, limit, iResultView);
    }

    public static void getPage(String type, int page, int limit, final IResultView iResultView) {
        // The type string is sent as given. Success goes to onGetResultOk, an error result or call
        // exception to onGetResultError, and onGetResultFinish runs after the adapter's own
        // onFinish.
        Call<Result.Data> call = ApiClient.service.getPage(type, page, limit);
        call.enqueue(new CallbackAdapter<Result.Data>() {

            @Override
            public boolean onResultOk(Response<Result.Data> response, Result.Data data) {
                iResultView.onGetResultOk(data);
                return true;
            }

            @Override
            public boolean onResultError(Response<Result.Data> response, Result.Error error) {
                iResultView.onGetResultError(error);
                return true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                iResultView.onGetResultFinish();
            }

            @Override
            public boolean onCallException(Throwable e, Result.Error error) {
                iResultView.onGetResultError(error);
                return true;
            }

        });
    }

}
