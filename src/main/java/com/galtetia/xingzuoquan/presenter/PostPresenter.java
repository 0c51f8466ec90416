/*
 * Reads, lists, publishes and deletes posts through the shared API service, relaying each outcome
 * to an IResultView. Every method enqueues one asynchronous call and wires the same four handlers:
 * success to onGetResultOk, an error result or exception to onGetResultError, and
 * onGetResultFinish after the adapter's own onFinish. The publish method sends its image list as a
 * JSON string built with the shared Gson.
 */
package com.galtetia.xingzuoquan.presenter;

import com.galtetia.xingzuoquan.model.api.ApiClient;
import com.galtetia.xingzuoquan.model.api.CallbackAdapter;
import com.galtetia.xingzuoquan.model.entity.Result;
import com.galtetia.xingzuoquan.model.util.EntityUtils;
import com.galtetia.xingzuoquan.presenter.view.IResultView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class PostPresenter {

    /**
     * Requests a single post by id.
     */
    public static void getPost(int id, final IResultView iResultView) {
        Call<Result.Data> call = ApiClient.service.getPost(id);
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

    public static void getPosts(int threadId, String order, boolean floorhost, int page, int limit, final IResultView iResultView) {
        // floorhost is sent as an integer: true becomes 1 and false becomes 0. order is passed
        // through as given, with no check on its value.
        Call<Result.Data> call = ApiClient.service.getPosts(threadId, order, (floorhost ? 1 : 0), page, limit);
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
            public boolean onCallException(Throwable e, Result.Error error) {
                // The Throwable is not passed on; the view receives only the Result.Error built by
                // the adapter, the same as for a server error.
                iResultView.onGetResultError(error);
                return true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                iResultView.onGetResultFinish();
            }

        });
    }

    public static void pubPost(int threadId, String content, ArrayList<String> images, final IResultView iResultView) {
        // images becomes a JSON array string, such as ["x.png"] for one entry or [] for an empty
        // list; a null list is sent as the text null.
        Call<Result.Data> call = ApiClient.service.pubPost(threadId, content, EntityUtils.gson.toJson(images));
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
            public boolean onCallException(Throwable e, Result.Error error) {
                iResultView.onGetResultError(error);
                return true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                iResultView.onGetResultFinish();
            }

        });
    }

    /**
     * Deletes by post id; the view learns the outcome only through the callbacks, and nothing is
     * removed locally here.
     */
    public static void deletePost(int id, final IResultView iResultView) {
        Call<Result.Data> call = ApiClient.service.deletePost(id);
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
            public boolean onCallException(Throwable e, Result.Error error) {
                iResultView.onGetResultError(error);
                return true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                iResultView.onGetResultFinish();
            }

        });
    }

}
