/*
 * Lists topics and follows a topic through the shared API service, relaying each outcome to an
 * IResultView. Both methods enqueue one asynchronous call: success reaches onGetResultOk, an error
 * result or call exception reaches onGetResultError, and onGetResultFinish follows the adapter's
 * own onFinish.
 */
package com.galtetia.xingzuoquan.presenter;

import com.galtetia.xingzuoquan.model.api.ApiClient;
import com.galtetia.xingzuoquan.model.api.CallbackAdapter;
import com.galtetia.xingzuoquan.model.entity.Result;
import com.galtetia.xingzuoquan.presenter.view.IResultView;

import retrofit2.Call;
import retrofit2.Response;

public class TopicPresenter {

    /**
     * Asks for one page of topics, page counting from 1.
     */
    public static void getTopics(int page, int limit, final IResultView iResultView) {
        // page and limit are forwarded unchanged; nothing here rejects a page below 1 or a
        // non-positive limit.
        Call<Result.Data> call = ApiClient.service.getTopics(page, limit);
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
                // The Throwable is discarded; only the adapter's Result.Error goes to the view.
                iResultView.onGetResultError(error);
                return true;
            }

        });
    }

    public static void focusTopic(int id, final IResultView iResultView) {
        // Sends the topic id with a fixed second argument of 1; no method here sends any other
        // value for it.
        Call<Result.Data> call = ApiClient.service.focusTopic(id, 1);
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
