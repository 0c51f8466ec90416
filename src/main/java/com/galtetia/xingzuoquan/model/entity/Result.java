/*
 * Models a server response as either a Data payload or an Error, and turns failed calls into Error
 * objects. buildError(Response) first tries to parse the HTTP error body with the shared Gson
 * instance, and falls back to a fixed message for each status code. buildError(Throwable) maps
 * transport and parsing exceptions to messages. Reading an Error's message can also sign the user
 * out through UserShared, so that getter changes stored state.
 */
package com.galtetia.xingzuoquan.model.entity;

import android.support.annotation.NonNull;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.galtetia.xingzuoquan.model.storage.UserShared;
import com.galtetia.xingzuoquan.model.util.EntityUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import retrofit2.Response;

public class Result {
    /**
     * Carries every kind of payload a response may hold; any field that was never filled stays
     * null, and is_ok stays false. There are no setters, so values come only from how the instance
     * was built.
     */
    public static class Data extends Result {
        private User user;
        private ArrayList<User> users;
        private Thread thread;
        private ArrayList<Thread> threads;
        private ArrayList<Thread> top_theads;
        private Post post;
        private ArrayList<Post> posts;
        private Comment comment;
        private ArrayList<Comment> comments;
        private Topic topic;
        private ArrayList<Topic> topics;
        private Message message;
        private ArrayList<Message> messages;
        private Banner banner;
        private ArrayList<Banner> banners;
        private Explore explore;
        private boolean is_ok;

        public Thread getThread() {
            return thread;
        }

        public ArrayList<Thread> getThreads() {
            return threads;
        }

        public ArrayList<Thread> getTopThreads() {
            return top_theads;
        }

        public Post getPost() {
            return post;
        }

        public ArrayList<Post> getPosts() {
            return posts;
        }

        public Comment getComment() {
            return comment;
        }

        public ArrayList<Comment> getComments() {
            return comments;
        }

        public User getUser() {
            return user;
        }

        public ArrayList<User> getUsers() {
            return users;
        }

        public Topic getTopic() {
            return topic;
        }

        public ArrayList<Topic> getTopics() {
            return topics;
        }

        public Message getMessage() {
            return message;
        }

        public ArrayList<Message> getMessages() {
            return messages;
        }

        public Banner getBanner() {
            return banner;
        }

        public ArrayList<Banner> getBanners() {
            return banners;
        }

        public Explore getExplore() {
            return explore;
        }

        public boolean isOK() {
            return is_ok;
        }
    }


    /**
     * Error payload whose fields map to the JSON keys status and message. Errors built by the
     * fallbacks in this class set only errorMessage, so their errorCode stays 0.
     */
    public static class Error extends Result {
        @SerializedName("status")
        private int errorCode;
        @SerializedName("message")
        private String errorMessage;

        /**
         * A message that exactly matches the expired-login text clears the stored user. Calling
         * this again is harmless, since clearUser does nothing once no user is stored.
         */
        public String getErrorMessage() {
            // 如果用户登录已过期则退出登录
            if ("登录信息已过期，请重新登录".equals(errorMessage))
                UserShared.clearUser();

            return errorMessage;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }

    /**
     * 构建错误
     *
     * @param response
     * @param <T>
     * @return
     */
    static public <T extends Result> Error buildError(@NonNull Response<T> response) {
        Error error;
        try {
            // A body that parses to null, such as an empty one, is turned into an IOException.
            // That way it takes the same status-code fallback as an unreadable or malformed body.
            error = EntityUtils.gson.fromJson(response.errorBody().string(), Error.class);
            if (error == null) throw new IOException();
        } catch (IOException | JsonSyntaxException e) {
            // Example: a 404 whose body is not JSON yields "资源未找到" with errorCode 0. A status that
            // is not listed, such as 401, uses the HTTP reason phrase from response.message().
            switch (response.code()) {
                case 400:
                    error = new Error();
                    error.errorMessage = "请求参数有误";
                    break;
                case 403:
                    error = new Error();
                    error.errorMessage = "请求被拒绝";
                    break;
                case 404:
                    error = new Error();
                    error.errorMessage = "资源未找到";
                    break;
                case 405:
                    error = new Error();
                    error.errorMessage = "请求方式不被允许";
                    break;
                case 408:
                    error = new Error();
                    error.errorMessage = "请求超时";
                    break;
                case 422:
                    error = new Error();
                    error.errorMessage = "请求语义错误";
                    break;
                case 500:
                    error = new Error();
                    error.errorMessage = "服务器逻辑错误";
                    break;
                case 502:
                    error = new Error();
                    error.errorMessage = "服务器网关错误";
                    break;
                case 504:
                    error = new Error();
                    error.errorMessage = "服务器网关超时";
                    break;
                default:
                    error = new Error();
                    error.errorMessage = response.message();
                    break;
            }
        }

        return error;
    }

    /**
     * 构建错误
     *
     * @param t
     * @return
     */
    static public Error buildError(@NonNull Throwable t) {
        Error error = new Error();

        // The checks run in order and the first matching type wins. Anything else gets the generic
        // prefix followed by the throwable's localized message, which becomes the text null when
        // there is none.
        if (t instanceof UnknownHostException) {
            error.errorMessage = "网络无法连接";
        } else if (t instanceof SocketTimeoutException) {
            error.errorMessage = "网络访问超时";
        } else if (t instanceof JsonSyntaxException) {
            error.errorMessage = "响应数据格式错误";
        } else {
            error.errorMessage = "未知错误：" + t.getLocalizedMessage();
        }

        return error;
    }
}
