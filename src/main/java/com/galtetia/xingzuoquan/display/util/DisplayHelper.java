package com.galtetia.xingzuoquan.display.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;

import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.activity.BrowserActivity;
import com.galtetia.xingzuoquan.display.activity.ImagesPreviewActivity;
import com.galtetia.xingzuoquan.display.activity.LocationActivity;
import com.galtetia.xingzuoquan.display.activity.MainActivity;
import com.galtetia.xingzuoquan.display.activity.MessageDetailActivity;
import com.galtetia.xingzuoquan.display.activity.PostDetailActivity;
import com.galtetia.xingzuoquan.display.activity.PubThreadActivity;
import com.galtetia.xingzuoquan.display.activity.QQLoginActivity;
import com.galtetia.xingzuoquan.display.activity.ThreadDetailActivity;
import com.galtetia.xingzuoquan.display.activity.ThreadsActivity;
import com.galtetia.xingzuoquan.display.activity.TopicsActivity;
import com.galtetia.xingzuoquan.display.activity.UserDetailActivity;
import com.galtetia.xingzuoquan.display.activity.UsersActivity;
import com.galtetia.xingzuoquan.display.dialog.LoginDialog;
import com.galtetia.xingzuoquan.model.entity.Comment;
import com.galtetia.xingzuoquan.model.entity.Post;
import com.galtetia.xingzuoquan.model.util.EntityUtils;
import com.galtetia.xingzuoquan.util.UrlRoute;

import java.util.ArrayList;

/**
 * Static entry points that build intents for the app's screens and pickers. Most add
 * FLAG_ACTIVITY_NEW_TASK, so callers may pass a non-Activity Context.
 */
public class DisplayHelper {

    /**
     * Open a URL, route by system.
     *
     * @param activity activity
     * @param URLString URL string
     */
    public static void openURLByActivity(AppCompatActivity activity, String URLString) {
        openURL(activity, URLString);

    }

    /**
     * Open a URL, route by system.
     *
     * @param context context
     * @param URLString URL string
     */
    public static void openURL(Context context, String URLString) {
        // A null or empty URL does nothing.
        if (!TextUtils.isEmpty(URLString)) {
            UrlRoute urlRoute = UrlRoute.parseURL(URLString);
            // A URL that UrlRoute cannot parse opens in the in-app browser instead of a native
            // screen.
            if (urlRoute == null) {
                openInAppBrowser(context, URLString);
            } else {
                Integer itemId = urlRoute.getId();
                // Route type codes choose the target screen. A code not listed here does nothing.
                if (urlRoute.getType() == UrlRoute.TYPE_USER_DETAIL) {
                    openUserDetail(context, itemId);
                } else if (urlRoute.getType() == UrlRoute.TYPE_THREAD_DETAIL) {
                    openThreadDetail(context, itemId);
                } else if (urlRoute.getType() == UrlRoute.TYPE_THREAD_LIST_BY_USER) {
                    openThreadsByUser(context, itemId);
                } else if (urlRoute.getType() == UrlRoute.TYPE_THREAD_LIST_BY_TOPIC) {
                    openThreadsByTopic(context, itemId);
                } else if (urlRoute.getType() == UrlRoute.TYPE_POST_DETAIL) {
                    openPostDetail(context, itemId);
                } else if (urlRoute.getType() == UrlRoute.TYPE_MESSAGE_DETAIL) {
                    // An id of 0 for this type opens the main screen on tab 2 instead of a single
                    // conversation.
                    if (itemId == 0) {
                        openMain(context, 2);
                    } else {
                        openMessageDetail(context, itemId);
                    }
                } else if (urlRoute.getType() == UrlRoute.TYPE_LOCATION) {
                    // The context must be an AppCompatActivity for this route, or the cast throws
                    // ClassCastException.
                    openLocation((AppCompatActivity) context);
                }
            }
        }
    }

    /**
     * 打开应用市场
     *
     * @param context context
     */
    public static void openInMarket(@NonNull Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed when context is not an Activity. Without it, startActivity throws outside an
        // activity task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        // Checking for a handler first avoids ActivityNotFoundException when no market app is
        // installed. The user gets a toast instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            ToastUtils.with(context).show(R.string.no_market_install_in_system);
        }
    }

    /**
     * 调起分享
     *
     * @param context context
     * @param content 内容
     */
    public static void openShare(@NonNull Context context, @NonNull String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // The chooser lets the user pick a target each time rather than reusing a default app.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
    }

    /**
     * 打开应用内部的浏览器
     *
     * @param context    context
     * @param urlAddress 链接地址
     */
    public static void openInAppBrowser(@NonNull Context context, @NonNull String urlAddress) {
        // Empty addresses are ignored despite @NonNull, since the annotation is not enforced at
        // runtime.
        if (!TextUtils.isEmpty(urlAddress)) {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra("url", urlAddress);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 打开系统浏览器
     *
     * @param context    context
     * @param urlAddress 链接地址
     */
    public static void openInBrowser(@NonNull Context context, @NonNull String urlAddress) {
        if (!TextUtils.isEmpty(urlAddress)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlAddress));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The browser intent is sent only if some app can handle it. Otherwise a toast is
            // shown, so a missing browser never throws.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                ToastUtils.with(context).show(R.string.no_browser_install_in_system);
            }
        }
    }

    /**
     * Open home.
     *
     * @param context context
     */
    public static void openMain(Context context) {
        // Defaults to the first tab (index 0).
        openMain(context, 0);
    }

    /**
     * Open home.
     *
     * @param context  context
     * @param tabIndex tab index
     */
    public static void openMain(Context context, int tabIndex) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // MainActivity reads "tab_index" to choose the initial tab.
        intent.putExtra("tab_index", tabIndex);
        context.startActivity(intent);
    }

    /**
     * Open location activity.
     *
     * @param activity activity
     */
    public static void openLocation(AppCompatActivity activity) {
        // Opens the location screen only when the login check returns true. Otherwise nothing
        // starts here.
        if (LoginDialog.startForResultWithLoginedCheck(activity)) {
            Intent intent = new Intent(activity, LocationActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    /**
     * Open QQ login activity.
     *
     * @param context context
     */
    public static void openQQLogin(Context context) {
        // No NEW_TASK flag is set, so the context must be an Activity.
        Intent intent = new Intent(context, QQLoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Open images preview activity.
     *
     * @param context context
     */
    public static void openImagesPreview(Context context, ArrayList<String> images,
                                         int selectIndex) {
        Intent intent = new Intent(context, ImagesPreviewActivity.class);
        intent.putStringArrayListExtra("images", images);
        // "position" is the index into images shown first. It should lie within
        // 0..images.size()-1.
        intent.putExtra("position", selectIndex);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Open image preview activity.
     *
     * @param context context
     */
    public static void openImagePreview(Context context, String imageUrl) {
        // Wraps one URL in a one-element list so the multi-image preview can be reused at position
        // 0.
        ArrayList<String> images = new ArrayList<>();
        images.add(imageUrl);
        openImagesPreview(context, images, 0);
    }

    /**
     * Open user detail activity.
     *
     * @param context context
     * @param userId  user id
     */
    public static void openUserDetail(Context context, int userId) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(UserDetailActivity.EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }

    /**
     * Open message detail activity.
     *
     * @param context context
     * @param friendId friend id
     */
    public static void openMessageDetail(Context context, int friendId) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The friend id travels under the "user_id" key, which MessageDetailActivity reads.
        intent.putExtra(MessageDetailActivity.EXTRA_USER_ID, friendId);
        context.startActivity(intent);
    }

    /**
     * Open users by ranking activity.
     *
     * @param context  context
     * @param topicId topic id
     */
    public static void openUsersByThreadRanking(Context context, int topicId) {
        // Only the id that matches the type is set. The other ids are passed as 0.
        openUsers(context, topicId, 0, 0, UsersActivity.TYPE_THREAD_RANKING);
    }

    /**
     * Open users by focus activity.
     *
     * @param context  context
     * @param userId user id
     */
    public static void openUsersByFocus(Context context, int userId) {
        openUsers(context, 0, userId, 0, UsersActivity.TYPE_FOCUS);
    }

    /**
     * Open users by like activity.
     *
     * @param context  context
     * @param threadId thread id
     */
    public static void openUsersByLike(Context context, int threadId) {
        openUsers(context, 0, 0, threadId, UsersActivity.TYPE_LIKE);
    }

    /**
     * Open users by fans activity.
     *
     * @param context context
     * @param userId  user id
     */
    public static void openUsersByFans(Context context, int userId) {
        openUsers(context, 0, userId, 0, UsersActivity.TYPE_FANS);
    }


    /**
     * Open users activity.
     *
     * @param context context
     * @param type    thread_ranking / focus / like / fans
     */
    public static void openUsers(Context context, int topicId, int userId, int threadId,
                                 String type) {
        // All three ids are always put as extras. Those that don't apply to the type are 0, so
        // UsersActivity must choose by "type".
        Intent intent = new Intent(context, UsersActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(UsersActivity.EXTRA_TOPIC_ID, topicId);
        intent.putExtra(UsersActivity.EXTRA_USER_ID, userId);
        intent.putExtra(UsersActivity.EXTRA_THREAD_ID, threadId);
        // type must be one of thread_ranking, focus, like or fans to match the callers above.
        intent.putExtra(UsersActivity.EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * Open topics activity.
     *
     * @param context context
     */
    public static void openTopics(Context context) {
        Intent intent = new Intent(context, TopicsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Open threads by topic activity.
     *
     * @param context context
     * @param topicId topic id
     */
    public static void openThreadsByTopic(Context context, int topicId) {
        // The unused user id is passed as 0.
        openThreads(context, topicId, 0, ThreadsActivity.TYPE_TOPIC);
    }

    /**
     * Open threads by user activity.
     *
     * @param context context
     * @param userId  user id
     */
    public static void openThreadsByUser(Context context, int userId) {
        openThreads(context, 0, userId, ThreadsActivity.TYPE_USER);
    }

    /**
     * Open threads by good activity.
     *
     * @param context context
     */
    public static void openGoodThreads(Context context) {
        // The good and my_collects lists need no id, so both ids are 0.
        openThreads(context, 0, 0, ThreadsActivity.TYPE_GOOD);
    }

    /**
     * Open threads by my collects activity.
     *
     * @param context context
     */
    public static void openMyCollectThreads(Context context) {
        openThreads(context, 0, 0, ThreadsActivity.TYPE_MY_COLLECTS);
    }

    /**
     * Open threads by user replies activity.
     *
     * @param context context
     * @param userId  user id
     */
    public static void openThreadsByUserReplies(Context context, int userId) {
        openThreads(context, 0, userId, ThreadsActivity.TYPE_USER_REPLIES);
    }

    /**
     * Open threads activity.
     *
     * @param context context
     * @param type    topic / user / good / my_collects / user_replies
     */
    public static void openThreads(Context context, int topicId, int userId, String type) {
        // Both ids are always sent. UsersActivity-style dispatch on "type" decides which one
        // matters; unused ids are 0.
        Intent intent = new Intent(context, ThreadsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ThreadsActivity.EXTRA_TOPIC_ID, topicId);
        intent.putExtra(ThreadsActivity.EXTRA_USER_ID, userId);
        intent.putExtra(ThreadsActivity.EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * Open publish thread activity.
     *
     * @param activity activity
     * @param topicId  topic id
     */
    public static void openPubThread(Activity activity, int topicId) {
        // Empty title and content mean nothing is prefilled.
        openPubThread(activity, topicId, "", "");
    }

    public static void openPubThread(Activity activity, int topicId, String title, String content) {
        Intent intent = new Intent(activity, PubThreadActivity.class);
        // This extra key is "topicId" in camelCase, unlike the "topic_id" used elsewhere.
        // PubThreadActivity must read this exact key.
        intent.putExtra(PubThreadActivity.EXTRA_TOPIC_ID, topicId);
        intent.putExtra(PubThreadActivity.EXTRA_TITLE, title);
        intent.putExtra(PubThreadActivity.EXTRA_CONTENT, content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Open thread detail activity.
     *
     * @param context  context
     * @param threadId thread id
     */
    public static void openThreadDetail(Context context, int threadId) {
        Intent intent = new Intent(context, ThreadDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ThreadDetailActivity.EXTRA_THREAD_ID, threadId);
        context.startActivity(intent);
    }

    /**
     * OPen post detail activity.
     *
     * @param context context
     * @param postId  post id
     */
    public static void openPostDetail(Context context, int postId) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PostDetailActivity.EXTRA_POST_ID, postId);
        context.startActivity(intent);
    }

    /**
     * Open post detail.
     *
     * @param openInput 是否马上弹出评论输入框
     */
    public static void openPostDetail(Activity activity, Post post, boolean openInput) {
        // Passing a null comment means no comment is pinned to the top of the list.
        openPostDetail(activity, post, null, openInput);
    }

    /**
     * Open post detail.
     *
     * @param comment 要作为列表第一个的评论项
     * @param openInput 是否马上弹出评论输入框
     */
    public static void openPostDetail(Activity activity, Post post, Comment comment, boolean openInput) {
        Intent intent = new Intent(activity, PostDetailActivity.class);
        // Entities are passed as Gson JSON strings. A null comment becomes the string "null",
        // which the receiver must handle.
        intent.putExtra(PostDetailActivity.EXTRA_POST, EntityUtils.gson.toJson(post));
        intent.putExtra(PostDetailActivity.EXTRA_COMMENT, EntityUtils.gson.toJson(comment));
        intent.putExtra(PostDetailActivity.EXTRA_IS_INPUT, openInput);
        // Started for a result with PostDetailActivity.REQUEST_CODE, so the caller's
        // onActivityResult gets the outcome. No NEW_TASK flag is set, because a new task would
        // deliver the result as cancelled right away.
        activity.startActivityForResult(intent, PostDetailActivity.REQUEST_CODE);
    }

    /**
     * Open images picker.
     *
     * @param hasSelectedImages has selected imageList
     */
    public static void openImagesPicker(int maxCount, int requestCode,
                                        ArrayList<String> hasSelectedImages,
                                        GalleryFinal.OnHanlderResultCallback callback) {
        // maxCount caps the selection. hasSelectedImages marks entries already chosen, so the
        // picker shows them as selected.
        FunctionConfig config = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(maxCount)
                .setSelected(hasSelectedImages)
                .setEnableCamera(true)
                .setEnablePreview(true)
                .build();
        // Results go to callback, tagged with requestCode so one callback can tell pickers apart.
        GalleryFinal.openGalleryMuti(requestCode, config, callback);
    }
}
