/*
 * Checks the rules the screen tests depend on. These are how Result.buildError turns an HTTP error
 * or a thrown exception into a message, and the order in which CallbackAdapter calls its hooks.
 * They also cover which URLs UrlRoute.parseURL accepts, the bounds of the TwelveXZ lookup, and
 * that clearing the stored location leaves other settings alone. Only the callback test talks to
 * the base class's fake server, and it stops that server to force a failure.
 */
package com.galtetia.xingzuoquan;

import com.galtetia.xingzuoquan.model.api.ApiClient;
import com.galtetia.xingzuoquan.model.api.CallbackAdapter;
import com.galtetia.xingzuoquan.model.entity.Location;
import com.galtetia.xingzuoquan.model.entity.Result;
import com.galtetia.xingzuoquan.model.storage.DataShared;
import com.galtetia.xingzuoquan.model.storage.TwelveXZ;
import com.galtetia.xingzuoquan.util.UrlRoute;
import com.google.gson.JsonSyntaxException;

import org.junit.Test;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The rules the jobs rest on: error messages, callback routing, URL routes, the sign table, the stored location. */
public class RulesTest extends AppTestBase {

    /**
     * Retrofit's Response.error accepts only codes of 400 and above, so every status passed in
     * here must be an error status.
     */
    private static Result.Error error(int code, String body) {
        return Result.buildError(Response.<Result.Data>error(code,
                ResponseBody.create(MediaType.get("application/json"), body)));
    }

    @Test
    public void buildErrorFromBodyOrStatus() {
        // A JSON body carrying a message wins over the status table, and its status field becomes
        // the error code.
        Result.Error fromBody = error(404, "{\"status\":404,\"message\":\"回复不存在\"}");
        assertEquals("回复不存在", fromBody.getErrorMessage());
        assertEquals(404, fromBody.getErrorCode());

        // With an empty body, the message comes from a table keyed by status; for example, 422
        // maps to "请求语义错误".
        int[] codes = {400, 403, 404, 405, 408, 422, 500, 502, 504};
        String[] messages = {"请求参数有误", "请求被拒绝", "资源未找到", "请求方式不被允许", "请求超时",
                "请求语义错误", "服务器逻辑错误", "服务器网关错误", "服务器网关超时"};
        for (int i = 0; i < codes.length; i++) {
            assertEquals(messages[i], error(codes[i], "").getErrorMessage());
        }
        // A body that is not JSON is ignored, so the table message for 502 still applies.
        assertEquals("服务器网关错误", error(502, "<html>Bad Gateway</html>").getErrorMessage());

        // Status 418 is missing from the table, so the message falls back to the raw response's
        // reason phrase; the two-argument error() needs that raw response.
        okhttp3.Response raw = new okhttp3.Response.Builder().code(418).message("I'm a teapot")
                .protocol(Protocol.HTTP_1_1).request(new Request.Builder().url("http://127.0.0.1/").build()).build();
        assertEquals("I'm a teapot", Result.buildError(Response.<Result.Data>error(
                ResponseBody.create(null, ""), raw)).getErrorMessage());
    }

    @Test
    public void buildErrorFromThrowable() {
        // Each exception type has its own message. Any other throwable gets "未知错误：" followed by
        // its own message.
        assertEquals("网络无法连接", Result.buildError(new UnknownHostException("x")).getErrorMessage());
        assertEquals("网络访问超时", Result.buildError(new SocketTimeoutException()).getErrorMessage());
        assertEquals("响应数据格式错误", Result.buildError(new JsonSyntaxException("x")).getErrorMessage());
        assertEquals("未知错误：boom", Result.buildError(new IllegalStateException("boom")).getErrorMessage());
    }

    @Test
    public void callbackAdapterRoutesEachOutcomeThenFinishes() throws Exception {
        final List<String> log = new ArrayList<>();
        CallbackAdapter<Result.Data> callback = new CallbackAdapter<Result.Data>() {
            @Override
            public boolean onResultOk(Response<Result.Data> response, Result.Data result) {
                return log.add("ok " + result.getTopics().size());
            }

            @Override
            public boolean onResultError(Response<Result.Data> response, Result.Error error) {
                return log.add("error " + error.getErrorMessage());
            }

            @Override
            public boolean onCallException(Throwable t, Result.Error error) {
                return log.add("failure " + error.getErrorMessage().startsWith("未知错误："));
            }

            @Override
            public void onFinish() {
                log.add("finish");
            }
        };
        // Each call logs its outcome and then "finish", so the waits count up by two per call.
        ApiClient.service.getTopics(1, 30).enqueue(callback);
        waitFor(() -> log.size() == 2);
        // An unknown post id gets the server's error body, which reaches onResultError.
        ApiClient.service.getPost(999).enqueue(callback);
        waitFor(() -> log.size() == 4);
        // With the server stopped, the call throws, and the exception reaches onCallException with
        // an unmapped message.
        server.stop();
        ApiClient.service.getTopics(1, 30).enqueue(callback);
        waitFor(() -> log.size() == 6);
        assertEquals(Arrays.asList("ok 12", "finish", "error 回复不存在", "finish", "failure true", "finish"), log);
    }

    @Test
    public void parseUrlKnowsEachRouteOnTheAppHostOnly() {
        // Each row holds a URL, the expected type and the expected id. "/location" has no id, so
        // getId is null. "/messages/0" parses with id 0, even though routing sends it to the main
        // screen.
        Object[][] routes = {
                {"/users/3", UrlRoute.TYPE_USER_DETAIL, 3},
                {"http://app.example/threads/2", UrlRoute.TYPE_THREAD_DETAIL, 2},
                {"/threads/?user_id=2", UrlRoute.TYPE_THREAD_LIST_BY_USER, 2},
                {"/threads/?topic_id=12", UrlRoute.TYPE_THREAD_LIST_BY_TOPIC, 12},
                {"/posts/6", UrlRoute.TYPE_POST_DETAIL, 6},
                {"/messages/0", UrlRoute.TYPE_MESSAGE_DETAIL, 0},
                {"/location", UrlRoute.TYPE_LOCATION, null},
        };
        for (Object[] r : routes) {
            String url = (String) r[0];
            UrlRoute route = UrlRoute.parseURL(url);
            assertEquals(url, r[1], route.getType());
            assertEquals(url, r[2], route.getId());
        }
        // Other hosts, a host without a scheme, unknown paths, a trailing slash after an id and a
        // query on a detail path all give null.
        assertNull(UrlRoute.parseURL("https://example.org/users/3"));
        assertNull(UrlRoute.parseURL("app.example/users/3"));
        assertNull(UrlRoute.parseURL("/topics/1"));
        assertNull(UrlRoute.parseURL("/users/3/"));
        assertNull(UrlRoute.parseURL("/threads/2?from=share"));
        assertNull(UrlRoute.parseURL("http://notapp.example/users/3"));
        assertNull(UrlRoute.parseURL(""));
    }

    @Test
    public void twelveXZHasNoSignOutsideOneToTwelve() {
        // Topic ids 1 to 12 map to signs. Ids 0 and 13 lie just outside that range and give null,
        // while 12 gives the last sign.
        assertNull(TwelveXZ.getRsByTopicId(0));
        assertNull(TwelveXZ.getRsByTopicId(13));
        assertEquals("双鱼座", TwelveXZ.getRsByTopicId(12).getName());
    }

    @Test
    public void clearLocationKeepsNotificationAndAdSwitches() {
        // Both switches are turned off first, so a reset to defaults inside clearLocation would
        // show up as true below.
        DataShared.setEnableNotification(false);
        DataShared.setEnableAd(false);
        DataShared.setLocation(new Location());
        DataShared.clearLocation();
        assertNull(DataShared.getLocation());
        assertFalse(DataShared.isEnableNotification(null));
        assertFalse(DataShared.isEnableAd(null));
        // Clearing again when nothing is stored still leaves the location null.
        DataShared.clearLocation();
        assertNull(DataShared.getLocation());
    }
}
