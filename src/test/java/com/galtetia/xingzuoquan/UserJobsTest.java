/*
 * Robolectric tests that open the user detail screen and the user list screens against the forum
 * server reached through server.baseUrl(). They check the shown counts and lists, the follow
 * toggle and the screen each control starts. serverUser reads the server's own record of a user,
 * so follow state is checked where it is stored and not only on screen. opened and users reduce a
 * started screen to one string, so each case is a single assertEquals.
 */
package com.galtetia.xingzuoquan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtetia.xingzuoquan.display.activity.UserDetailActivity;
import com.galtetia.xingzuoquan.display.activity.UsersActivity;
import com.galtetia.xingzuoquan.display.util.DisplayHelper;
import com.galtetia.xingzuoquan.model.entity.User;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;

public class UserJobsTest extends AppTestBase {

    /** The user as the server sees it for the caller with the given token. */
    private JsonObject serverUser(int id, String token) throws Exception {
        // The token goes into the query string as it is, and is_focus in the reply is judged for
        // whichever caller holds that token.
        Request request = new Request.Builder().url(server.baseUrl() + "users/" + id + "?access_token=" + token).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        // A reply without a "user" member gives null here, and the caller's get("is_focus") then
        // fails with NullPointerException.
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("user");
    }

    /**
     * Fails with NullPointerException when the id is not in the layout, and with
     * ClassCastException when the view is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static BaseQuickAdapter<?> adapter(Activity activity) {
        return (BaseQuickAdapter<?>) ((RecyclerView) activity.findViewById(R.id.recycle_view)).getAdapter();
    }

    /** Clicks the view and returns "Activity type id" of the screen it started. */
    private static String opened(Activity activity, int id) {
        idle(); // ButterKnife's click listeners take one click per main looper turn
        activity.findViewById(id).performClick();
        idle();
        Intent next = nextStarted();
        // The regex drops everything up to the last dot, leaving the simple class name. A missing
        // "type" extra prints as null and a missing user_id as -1, so the chat button gives
        // "MessageDetailActivity null 2".
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "") + " "
                + next.getStringExtra("type") + " " + next.getIntExtra("user_id", -1);
    }

    @Test
    public void userDetailShowsCountsThreadsFollowsChatsAndOpensLists() throws Exception {
        // The follow checks below read is_focus as seen by the caller holding seed-token-5.
        login(5);
        final UserDetailActivity a = launch(UserDetailActivity.class, intent(UserDetailActivity.class).putExtra("user_id", 2));
        // The null check covers the layout not being ready yet, and waiting for the value 3 keeps
        // the assertions below from reading the screen before the profile is shown.
        waitFor(() -> a.findViewById(R.id.tv_fans_user_count) != null && "3".equals(text(a, R.id.tv_fans_user_count)));
        assertEquals("白羊小火", text(a, R.id.tv_nickname));
        assertEquals("2", text(a, R.id.tv_focus_user_count));
        assertEquals("2", text(a, R.id.tv_thread_count));
        assertEquals("3", text(a, R.id.tv_reply_count));
        assertEquals(2, adapter(a).getData().size());
        assertEquals("今天的晚霞好看极了。", ((com.galtetia.xingzuoquan.model.entity.Thread) adapter(a).getData().get(0)).getContent());
        assertEquals("关注", text(a, R.id.tv_follow));

        // The first click must turn the label to 取消关注 and is_focus to true; the second click must
        // reverse both, so the test leaves the follow state as it found it.
        a.findViewById(R.id.btn_follow).performClick();
        waitFor(() -> "取消关注".equals(text(a, R.id.tv_follow)));
        assertEquals("关注成功", toast());
        assertEquals(true, serverUser(2, "seed-token-5").get("is_focus").getAsBoolean());
        a.findViewById(R.id.btn_follow).performClick();
        waitFor(() -> "关注".equals(text(a, R.id.tv_follow)));
        assertEquals(false, serverUser(2, "seed-token-5").get("is_focus").getAsBoolean());

        assertEquals("MessageDetailActivity null 2", opened(a, R.id.btn_chat));
        assertEquals("UsersActivity focus 2", opened(a, R.id.ll_focus));
        assertEquals("UsersActivity fans 2", opened(a, R.id.ll_fans));
        assertEquals("ThreadsActivity user 2", opened(a, R.id.ll_thread));
        assertEquals("ThreadsActivity user_replies 2", opened(a, R.id.ll_reply));
    }

    /** Opens the list through DisplayHelper and returns the title and the users' nicknames. */
    private static String users(Runnable open) throws Exception {
        open.run();
        // The activity is built from the very Intent that DisplayHelper started, so it gets the
        // same extras.
        final UsersActivity a = launch(UsersActivity.class, nextStarted());
        waitFor(() -> adapter(a).getData().size() > 0);
        List<String> names = new ArrayList<>();
        for (Object user : adapter(a).getData()) names.add(((User) user).getNickname());
        // The post and reply counts are appended only when some shown text contains them, so only
        // the ranking case ends with 发帖2 | 回帖2.
        return text(a, R.id.tv_back_text) + " " + names + (texts(a).contains("发帖2 | 回帖2") ? " 发帖2 | 回帖2" : "");
    }

    @Test
    public void userListsShowFollowsFansRankingAndLikers() throws Exception {
        login(2);
        // DisplayHelper is given the application context and not an activity.
        final Context c = RuntimeEnvironment.getApplication();
        assertEquals("我的关注 [金牛慢慢, 星座小管家]", users(() -> DisplayHelper.openUsersByFocus(c, 2)));
        assertEquals("他的粉丝 [白羊小火, 双鱼的海]", users(() -> DisplayHelper.openUsersByFans(c, 1)));
        assertEquals("发帖排行榜 [白羊小火, 星座小管家, 金牛慢慢] 发帖2 | 回帖2",
                users(() -> DisplayHelper.openUsersByThreadRanking(c, 1)));
        assertEquals("点赞列表 [双鱼的海, 金牛慢慢, 白羊小火]", users(() -> DisplayHelper.openUsersByLike(c, 1)));
    }
}
