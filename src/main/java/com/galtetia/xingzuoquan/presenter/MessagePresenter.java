/*
 * Loads and sends messages through the shared API service, relaying each result to an IResultView.
 * Three of the four methods reuse one getMessages endpoint and differ only in the type string and
 * in which user id and paging they send. The fourth publishes a message with its image list
 * encoded as a JSON string. Each call is enqueued asynchronously: success goes to onGetResultOk,
 * an error result or call exception goes to onGetResultError, and onGetResultFinish follows the
 * adapter's own onFinish.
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

public class MessagePresenter {

    public static void getMyMessages(int page, int limit, final IResultView iResultView) {
        // The user id is sent as 0 with type "my_messages", so no specific user is named; page and
        // limit pass through.
        Call<Result.Data> call = ApiClient.service.getMessages(0, "my_messages", page, limit);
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
                // An exception is reported the same way as a server error; the Throwable itself is
                // not passed on.
                iResultView.onGetResultError(error);
                return true;
            }

        });
    }

    public static void getMessageDetail(int userId, int page, int limit, final IResultView iResultView) {
        // Type "message_detail" with the given userId, paged by the caller's page and limit.
        Call<Result.Data> call = ApiClient.service.getMessages(userId, "message_detail", page, limit);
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

    public static void getUnreadMessages(int userId, final IResultView iResultView) {
        // Always asks for page 1 with a limit of 100. This method never requests a later page, so
        // the caller has no paging control.
        Call<Result.Data> call = ApiClient.service.getMessages(userId, "unread_messages", 1, 100);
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

    public static void pubMessage(int userId, String content, ArrayList<String> images, final IResultView iResultView) {
        // images is serialized with the shared Gson into a JSON array string. For example, a list
        // of "a.jpg" and "b.jpg" becomes ["a.jpg","b.jpg"] and an empty list becomes []; a null
        // list becomes the text null.
        Call<Result.Data> call = ApiClient.service.pubMessage(userId, content, EntityUtils.gson.toJson(images));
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
