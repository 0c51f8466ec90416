/*
 * Lists, publishes, collects, deletes and likes threads through the shared API service, relaying
 * each outcome to an IResultView. Five listing shortcuts funnel into getThreads, each fixing the
 * type string and zeroing whichever of topicId and userId it does not use. Every call is enqueued
 * asynchronously with the same handlers: success to onGetResultOk, an error result or exception to
 * onGetResultError, and onGetResultFinish after the adapter's own onFinish.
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

public class ThreadPresenter {

    /**
     * Type "good" with both ids set to 0.
     */
    public static void getGoodThreads(int page, int limit, final IResultView iResultView) {
        getThreads("good", 0, 0, page, limit, iResultView);
    }

    /**
     * Type "topic": topicId carries the caller's value and userId is 0.
     */
    public static void getThreadsByTopicId(int topicId, int page, int limit, final IResultView iResultView) {
        getThreads("topic", topicId, 0, page, limit, iResultView);
    }

    /**
     * Type "user": userId carries the caller's value and topicId is 0.
     */
    public static void getThreadsByUserId(int userId, int page, int limit, final IResultView iResultView) {
        getThreads("user", 0, userId, page, limit, iResultView);
    }

    /**
     * Type "my_collects" with both ids 0; this method sends no user id.
     */
    public static void getMyCollectThreads(int page, int limit, final IResultView iResultView) {
        getThreads("my_collects", 0, 0, page, limit, iResultView);
    }

    /**
     * Type "user_replies": userId carries the caller's value and topicId is 0.
     */
    public static void getThreadsByUserReplies(int userId, int page, int limit, final IResultView iResultView) {
        getThreads("user_replies", 0, userId, page, limit, iResultView);
    }

    /**
     * topicId and userId are passed as given. Which one the server reads depends on type.
     */
    public static void getThreads(String type, int topicId, int userId, int page, int limit, final IResultView iResultView) {
        // For example, getThreadsByTopicId(7, 1, 20, view) arrives here as ("topic", 7, 0, 1, 20).
        Call<Result.Data> call = ApiClient.service.getThreads(type, topicId, userId, page, limit);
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
                // The exception object is dropped and only the adapter's Result.Error reaches the
                // view, just as for a server error.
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

    public static void pubThread(int topicId, String title, String content, ArrayList<String> images, double latitude, double longitude, final IResultView iResultView) {
        // images is turned into a JSON array string by the shared Gson. latitude and longitude are
        // the caller's values, sent in addition to the location query parameters the HTTP client
        // appends to every request.
        Call<Result.Data> call = ApiClient.service.pubThread(topicId, title, content, EntityUtils.gson.toJson(images), latitude, longitude);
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

    public static void collectThread(int threadId, final IResultView iResultView) {
        // The second argument is fixed at 1, and no method here sends any other value for it.
        Call<Result.Data> call = ApiClient.service.collectThread(threadId, 1);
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

    public static void deleteThread(int threadId, final IResultView iResultView) {
        // Deletes by thread id and reports through the same callbacks as the other calls.
        Call<Result.Data> call = ApiClient.service.deleteThread(threadId);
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

    public static void likeThread(int id, final IResultView iResultView) {
        // As with collectThread, the second argument is fixed at 1, and no method here sends
        // another value.
        Call<Result.Data> call = ApiClient.service.likeThread(id, 1);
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
