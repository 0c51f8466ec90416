package com.galtetia.xingzuoquan.model.api;

import com.galtetia.xingzuoquan.model.entity.Result;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    @GET("topics")
    Call<Result.Data> getTopics(@Query("page") int page, @Query("per-page") int per_page);

    /**
     * Logging in is a POST to the users collection. It sends only the access type and the QQ
     * credentials.
     */
    @FormUrlEncoded
    @POST("users")
    Call<Result.Data> login(@Field("access_type") String access_type, @Field("qq_open_id") String qq_open_id, @Field("qq_access_token") String qq_access_token);

    @GET("users/{user_id}")
    Call<Result.Data> getUserDetail(@Path("user_id") Integer user_id);

    @FormUrlEncoded
    @PUT("users/0")
    Call<Result.Data> updateUser(@Field("avatar") String avatar, @Field("nickname") String nickname, @Field("signature") String signature);

    @GET("messages")
    Call<Result.Data> getMessages(@Query("user_id") int user_id, @Query("type") String type, @Query("page") int page, @Query("per-page") int per_page);

    /**
     * @param user_id 用户ID
     * @param content 消息内容
     * @param images  图片
     * @return 回复数据
     */
    @FormUrlEncoded
    @POST("messages")
    Call<Result.Data> pubMessage(@Field("user_id") Integer user_id, @Field("content") String content, @Field("images") String images);

    /**
     * Every numeric filter here is a primitive int, so all of them are always present in the query
     * string.
     */
    @GET("threads")
    Call<Result.Data> getThreads(@Query("type") String type, @Query("topic_id") int topic_id,
                                 @Query("user_id") int user_id, @Query("page") int page,
                                 @Query("per-page") int per_page);

    /**
     * @param type     锁定纬度
     * @param topic_id 话题ID
     * @param user_id  用户ID
     * @param thread_id 话题ID
     * @param center 位置，格式为纬度,经度
     * @param page     第几页，从1开始
     * @param per_page 一页有多少个
     * @return 用户数据
     */
    @GET("users")
    Call<Result.Data> getUsers(@Query("type") String type, @Query("topic_id") int topic_id,
                               @Query("user_id") int user_id, @Query("thread_id") int thread_id,
                               @Query("center") String center,
                               @Query("page") int page, @Query("per-page") int per_page);
    /**
     * @param thread_id 话题ID
     * @param order     排序方式
     * @param floorhost 楼主是否有查看权限
     * @param page      第几页，从1开始
     * @param per_page  一页有多少个
     * @return 回复数据
     */
    @GET("posts")
    Call<Result.Data> getPosts(@Query("thread_id") int thread_id, @Query("order") String order,
                               @Query("floorhost") int floorhost,
                               @Query("page") int page, @Query("per-page") int per_page);

    /**
     * @param pageName 页面名称
     * @param page     请求第几页，从1开始
     * @param per_page 分页大小
     * @return 页面数据
     */
    @GET("pages")
    Call<Result.Data> getPage(@Query("p") String pageName, @Query("page") int page,
                              @Query("per-page") int per_page);

    /**
     * @param topic_id 话题ID
     * @param title    话题标题
     * @param content  话题内容
     * @param images   图片
     * @param latitude 纬度
     * @param longitude 经度
     * @return
     */
    @FormUrlEncoded
    @POST("threads")
    Call<Result.Data> pubThread(@Field("topic_id") Integer topic_id, @Field("title") String title,
                                @Field("content") String content, @Field("images") String images,
                                @Field("latitude") double latitude, @Field("longitude") double longitude);

    /**
     * @param post_id    回复ID
     * @param comment_id 评论ID
     * @param content    评论内容
     * @return 回复数据
     */
    @FormUrlEncoded
    @POST("comments")
    Call<Result.Data> pubComment(@Field("post_id") Integer post_id, @Field("comment_id") Integer comment_id, @Field("content") String content);

    /**
     * @param thread_id  话题ID
     * @param content    回复内容
     * @param images     图片
     * @return 回复数据
     */
    @FormUrlEncoded
    @POST("posts")
    Call<Result.Data> pubPost(@Field("thread_id") Integer thread_id, @Field("content") String content, @Field("images") String images);

    /**
     * The id cannot be null. Retrofit rejects a null path value before sending.
     */
    @DELETE("comments/{id}")
    Call<Result.Data> deleteComment(@Path("id") Integer id);

    /**
     * @param post_id 回复ID
     * @return 回复数据
     */
    @DELETE("posts/{id}")
    Call<Result.Data> deletePost(@Path("id") Integer post_id);

    /**
     * @param thread_id
     * @param page      第几页，从1开始
     * @param per_page  一页有多少个
     * @return 话题数据
     */
    @GET("threads/{id}")
    Call<Result.Data> getThread(@Path("id") Integer thread_id, @Query("page") int page, @Query("per-page") int per_page);

    /**
     * @param thread_id
     * @return 话题数据
     */
    @GET("threads/{id}")
    Call<Result.Data> collectThread(@Path("id") Integer thread_id, @Query("collect") int collect);

    /**
     * @param thread_id
     * @return 话题数据
     */
    @GET("threads/{id}")
    Call<Result.Data> likeThread(@Path("id") Integer thread_id, @Query("like") int like);

    /**
     * @param thread_id
     * @return 话题数据
     */
    @DELETE("threads/{id}")
    Call<Result.Data> deleteThread(@Path("id") Integer thread_id);


    /**
     * @param post_id
     * @return 回复数据
     */
    @GET("posts/{id}")
    Call<Result.Data> getPost(@Path("id") Integer post_id);


    /**
     * @param user_id
     * @param sign
     * @return
     */
    @GET("users/{id}")
    Call<Result.Data> userSign(@Path("id") Integer user_id, @Query("sign") int sign);

    /**
     * Following a user or a topic is a GET on the resource with a focus flag, the same pattern as
     * the sign, collect and like calls.
     */
    @GET("users/{id}")
    Call<Result.Data> focusUser(@Path("id") Integer userId, @Query("focus") int focus);

    @GET("topics/{id}")
    Call<Result.Data> focusTopic(@Path("id") Integer topicId, @Query("focus") int focus);
}
