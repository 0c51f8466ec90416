/*
 * Wraps the app's user-related server requests as static calls that each build a Retrofit call
 * through ApiClient.service and enqueue it asynchronously. Every request uses an anonymous
 * CallbackAdapter that forwards a successful result to IResultView.onGetResultOk, both a server
 * error and a call exception to onGetResultError, and completion to onGetResultFinish after the
 * adapter's own onFinish runs. The list wrappers all funnel into getUsers, which fills the unused
 * filter arguments with zeros. updateUserToLocal chains getUserDetail into UserShared so the
 * stored user follows the server's copy. Callers get results only through the IResultView they
 * pass in, never through a return value.
 */
package com.galtetia.xingzuoquan.presenter;

import com.galtetia.xingzuoquan.model.api.ApiClient;
import com.galtetia.xingzuoquan.model.api.CallbackAdapter;
import com.galtetia.xingzuoquan.model.entity.Result;
import com.galtetia.xingzuoquan.model.storage.UserShared;
import com.galtetia.xingzuoquan.presenter.view.IResultView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 用户相关接口
 */
public class UserPresenter {

    /**
     * 更新用户信息到本地
     */
    public static void updateUserToLocal() {
        // Requests the detail for user id 0 and acts only on success: just onGetResultOk writes to
        // UserShared, so after an error or exception the locally stored user is left unchanged.
        UserPresenter.getUserDetail(0, new IResultView() {
            @Override
            public void onGetResultOk(Result.Data result) {
                // Stores just the user part of the response; any other fields of Result.Data are
                // dropped here.
                UserShared.setUser(result.getUser());
            }

            @Override
            public void onGetResultError(Result.Error error) {

            }

            @Override
            public void onGetResultFinish() {

            }
        });
    }

    /**
     * 获取用户列表 - 同城
     *
     * @param latitude  维度
     * @param longitude 经度
     * @param page      请求页数
     * @param limit     每页条数
     * @param iResultView
     */
    public static void getUsersByLocation(double latitude, double longitude, int page, int limit, final IResultView iResultView) {
        // Topic, user and thread ids are zero because only the coordinates matter for the location
        // list.
        getUsers("location", 0, 0, 0, latitude, longitude, page, limit, iResultView);
    }

    /**
     * 获取用户列表 - 话题贴排行
     *
     * @param topicId   话题ID
     * @param page      请求页数
     * @param limit     每页条数
     * @param iResultView
     */
    public static void getUsersByThreadRanking(int topicId, int page, int limit, final IResultView iResultView) {
        // Only the topic id is real; the zero coordinates still reach the request as the string
        // "0.0,0.0".
        getUsers("thread_ranking", topicId, 0, 0, 0, 0, page, limit, iResultView);
    }

    /**
     * 获取用户列表 - 关注列表
     *
     * @param userId      用户ID
     * @param page        请求页数
     * @param limit       每页条数
     * @param iResultView
     */
    public static void getUsersByFocus(int userId, int page, int limit, final IResultView iResultView) {
        // Focus and fans lists differ only in the type string; both pass the user id in the second
        // filter slot.
        getUsers("focus", 0, userId, 0, 0, 0, page, limit, iResultView);
    }

    /**
     * 获取用户列表 - 粉丝列表
     *
     * @param userId      用户ID
     * @param page        请求页数
     * @param limit       每页条数
     * @param iResultView
     */
    public static void getUsersByFans(int userId, int page, int limit, final IResultView iResultView) {
        getUsers("fans", 0, userId, 0, 0, 0, page, limit, iResultView);
    }

    /**
     * 获取用户列表 - 喜欢列表
     *
     * @param threadId  帖子ID
     * @param iResultView
     */
    public static void getUsersByLike(int threadId, int page, int limit, final IResultView iResultView) {
        // Only the thread id is filled; it goes in the third filter slot, after the topic and user
        // ids.
        getUsers("like", 0, 0, threadId, 0, 0, page, limit, iResultView);
    }

    /**
     * 获取用户列表
     *
     * @param type      获取类型，
     *                  thread_ranking-话题贴排行（topic_id必填），
     *                  focus-关注列表（user_id必填），
     *                  fans-粉丝列表（user_id必填），
     *                  like-喜欢列表（threadId必填），
     *                  location-同城（latitude和longitude选填）
     * @param topicId   话题ID(type=thread_ranking必填)
     * @param userId    用户ID(type=focus/fans必填)
     * @param threadId  帖子ID(type=like必填)
     * @param latitude  维度(type=location选填)
     * @param longitude 经度(type=location选填)
     * @param page      请求页数
     * @param limit     每页条数
     * @param iResultView
     */
    public static void getUsers(String type, int topicId, int userId, int threadId, double latitude, double longitude,
                                          int page, int limit, final IResultView iResultView) {
        // The two coordinates are joined longitude first into one string, for example latitude
        // 31.2 and longitude 121.5 become "121.5,31.2"; every other argument is passed through
        // unchanged in the order the service method takes them.
        Call<Result.Data> call = ApiClient.service.getUsers(type, topicId, userId, threadId, longitude + "," + latitude, page, limit);
        // enqueue returns at once and the callbacks below run later, so callers must not expect
        // any result when getUsers returns.
        call.enqueue(new CallbackAdapter<Result.Data>() {
            @Override
            public boolean onResultOk(Response<Result.Data> response, Result.Data result) {
                iResultView.onGetResultOk(result);
                return true;
            }

            @Override
            public boolean onResultError(Response<Result.Data> response, Result.Error error) {
                iResultView.onGetResultError(error);
                return true;
            }

            @Override
            public void onFinish() {
                // The adapter's own finish handling runs before the view is told the request is
                // over.
                super.onFinish();
                iResultView.onGetResultFinish();
            }

            // A failed call with no server response is reported through the same view method as a
            // server-side error, so the view cannot tell the two apart from the callback alone.
            @Override
            public boolean onCallException(Throwable t, Result.Error error) {
                iResultView.onGetResultError(error);
                return true;
            }
        });
    }

    /**
     * 根据用户ID，获取用户的详情
     * @param UserId 用户ID
     * @param iResultView 用户接口回调
     */
    public static void getUserDetail(int UserId, final IResultView iResultView) {
        // Same forwarding pattern as getUsers, for a single user's detail keyed by the given id.
        Call<Result.Data> call = ApiClient.service.getUserDetail(UserId);
        call.enqueue(new CallbackAdapter<Result.Data>() {
            @Override
            public boolean onResultOk(Response<Result.Data> response, Result.Data result) {
                iResultView.onGetResultOk(result);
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
            public boolean onCallException(Throwable t, Result.Error error) {
                iResultView.onGetResultError(error);
                return true;
            }
        });
    }

    /**
     * Sends the new avatar, nickname and signature in one request and forwards the outcome to the
     * view exactly as the other requests do.
     */
    public static void updateUser(String avatar, String nickname, String signature, final IResultView iResultView) {
        Call<Result.Data> call = ApiClient.service.updateUser(avatar, nickname, signature);
        call.enqueue(new CallbackAdapter<Result.Data>() {
            @Override
            public boolean onResultOk(Response<Result.Data> response, Result.Data result) {
                iResultView.onGetResultOk(result);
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
            public boolean onCallException(Throwable t, Result.Error error) {
                iResultView.onGetResultError(error);
                return true;
            }
        });
    }

    /**
     * Logs in with the QQ open id and access token under the fixed login type "qq"; whatever the
     * server returns reaches the caller only through onGetResultOk.
     */
    public static void qqLogin(final String qqOpenId, final String qqAccessToken, final IResultView iResultView) {
        Call<Result.Data> call = ApiClient.service.login("qq", qqOpenId, qqAccessToken);
        call.enqueue(new CallbackAdapter<Result.Data>() {
            @Override
            public boolean onResultOk(Response<Result.Data> response, Result.Data result) {
                iResultView.onGetResultOk(result);
                return true;
            }

            @Override
            public boolean onResultError(Response<Result.Data> response, Result.Error error) {
                iResultView.onGetResultError(error);
                return true;
            }

            @Override
            public boolean onCallException(Throwable t, Result.Error error) {
                iResultView.onGetResultError(error);
                return true;
            }

            // Finish is declared after the exception handler here, but declaration order does not
            // affect when the adapter calls it.
            @Override
            public void onFinish() {
                super.onFinish();
                iResultView.onGetResultFinish();
            }
        });
    }

    /**
     * 关注用户
     * @param userId 用户ID
     * @param iResultView 用户接口回调
     */
    public static void focusUser(int userId, final IResultView iResultView) {
        // The second argument is always 1 for this call; the method has no way to send any other
        // value.
        Call<Result.Data> call = ApiClient.service.focusUser(userId, 1);
        call.enqueue(new CallbackAdapter<Result.Data>() {
            @Override
            public boolean onResultOk(Response<Result.Data> response, Result.Data result) {
                iResultView.onGetResultOk(result);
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
            public boolean onCallException(Throwable t, Result.Error error) {
                iResultView.onGetResultError(error);
                return true;
            }
        });
    }

    /**
     * 签到
     *
     * @param iResultView 用户接口回调
     */
    public static void userSign(final IResultView iResultView) {
        // Both arguments are fixed, 0 and 1, so a sign-in request carries no caller-supplied data.
        Call<Result.Data> call = ApiClient.service.userSign(0, 1);
        call.enqueue(new CallbackAdapter<Result.Data>() {
            @Override
            public boolean onResultOk(Response<Result.Data> response, Result.Data result) {
                iResultView.onGetResultOk(result);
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
            public boolean onCallException(Throwable t, Result.Error error) {
                iResultView.onGetResultError(error);
                return true;
            }
        });
    }

}
