/*
 * Sends comment publish and delete calls through the shared API service and relays each outcome to
 * the given IResultView. Each call is enqueued asynchronously. A success result reaches
 * onGetResultOk, while an error result and a call exception both reach onGetResultError with a
 * Result.Error, so the view sees them alike. onGetResultFinish is called from onFinish after the
 * adapter's own onFinish has run, and every handler returns true to the adapter.
 */
package com.galtetia.xingzuoquan.presenter;

import com.galtetia.xingzuoquan.model.api.ApiClient;
import com.galtetia.xingzuoquan.model.api.CallbackAdapter;
import com.galtetia.xingzuoquan.model.entity.Result;
import com.galtetia.xingzuoquan.presenter.view.IResultView;

import retrofit2.Call;
import retrofit2.Response;

public class CommentPresenter {

    /**
     * postId, commentId and content are forwarded unchanged; no check is made here on their values
     * or on a null content.
     */
    public static void pubComment(int postId, int commentId, String content, final IResultView iResultView) {
        Call<Result.Data> call = ApiClient.service.pubComment(postId, commentId, content);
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

            // The Throwable is dropped; only the Result.Error supplied by the adapter reaches the
            // view.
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
     * Same relay as pubComment, sending only the comment id.
     */
    public static void deleteComment(int commentId, final IResultView iResultView) {
        Call<Result.Data> call = ApiClient.service.deleteComment(commentId);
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
