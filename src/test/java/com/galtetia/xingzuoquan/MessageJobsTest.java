/*
 * Robolectric tests for the messages tab and the chat screen that create messages straight through
 * the test server and send the push broadcast to make screens reload. Each message is posted with
 * a seed user's token, so the server sees it as from that user. The data helper reads the list
 * adapter's items, and listening counts the messages-tab receivers registered for the push action,
 * showing that a screen registers when created and unregisters when destroyed. The asserted sizes
 * rely on pages of 30 items.
 */
package com.galtetia.xingzuoquan;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtetia.xingzuoquan.display.activity.MainActivity;
import com.galtetia.xingzuoquan.display.activity.MessageDetailActivity;
import com.galtetia.xingzuoquan.display.fragment.MessageFragment;
import com.galtetia.xingzuoquan.model.entity.Result;
import com.galtetia.xingzuoquan.model.entity.Message;
import com.galtetia.xingzuoquan.model.storage.CacheShared;
import com.galtetia.xingzuoquan.model.storage.UserShared;
import com.galtetia.xingzuoquan.receiver.PushMessageReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageJobsTest extends AppTestBase {

    /** Sends a message through the server as the seed user fromId. */
    private void send(int fromId, int toId, String content) throws Exception {
        // The token seed-token-<fromId> authenticates as that seed user; the user_id form field is
        // the receiver.
        Request request = new Request.Builder().url(server.baseUrl() + "messages?access_token=seed-token-" + fromId)
                .post(new FormBody.Builder().add("user_id", "" + toId).add("content", content).build()).build();
        // Only the server's side effect matters, so the response is closed unread.
        new OkHttpClient().newCall(request).execute().close();
    }

    private static void push() {
        // Sends the action PushMessageReceiver declares, reaching every receiver registered for
        // it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.ACTION_PUSH_MESSAGE));
    }

    @SuppressWarnings("unchecked")
    private static List<Message> data(RecyclerView list) {
        return ((BaseQuickAdapter<Message>) list.getAdapter()).getData();
    }

    /** How many messages tabs listen for pushes. */
    private static int listening() {
        int count = 0;
        // Counts only MessageFragment receivers among all those the application has registered for
        // the push action.
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(PushMessageReceiver.ACTION_PUSH_MESSAGE))) {
            if (receiver instanceof MessageFragment.ReceiveBroadCast) count++;
        }
        return count;
    }

    @Test
    public void messagesTabShowsConversationsWithBadgesRefreshesOnPushAndNoDataLoggedOut() throws Exception {
        login(2);
        MainActivity main = launch(MainActivity.class, intent(MainActivity.class).putExtra("tab_index", 2));
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.recycle_view);
        // Waiting also for row 1's view holder ensures both rows are bound before their badges are
        // read.
        waitFor(() -> data(list).size() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("金牛慢慢", data(list).get(0).getUser().getNickname());
        assertEquals("记得带上望远镜", data(list).get(0).getContent());
        TextView badge = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The first conversation shows an unread count of 2, while the second has none and hides
        // its badge.
        assertEquals("2", badge.getText().toString());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_badge).getVisibility());
        assertEquals(2, CacheShared.getMyMessageCache().getMessages().size());

        // User 4 messaging user 2 adds a third conversation, which the push makes the tab fetch
        // and show first.
        send(4, 2, "你好呀");
        push();
        waitFor(() -> data(list).size() == 3);
        assertEquals("双鱼的海", data(list).get(0).getUser().getNickname());
        assertEquals(3, CacheShared.getMyMessageCache().getMessages().size());

        // A cached full page gives way to the server's page 1, and a closed screen stops listening.
        Result.Data cache = CacheShared.getMyMessageCache();
        while (cache.getMessages().size() < 30) cache.getMessages().add(cache.getMessages().get(0));
        // The cache is padded to 30 by repeating its first message, yet the new screen must show
        // the server's 3 conversations rather than the 30 cached.
        CacheShared.setMyMessageCache(cache);
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class,
                intent(MainActivity.class).putExtra("tab_index", 2)).setup();
        RecyclerView shown = (RecyclerView) again.get().findViewById(R.id.recycle_view);
        waitFor(() -> !((SwipeRefreshLayout) again.get().findViewById(R.id.refresh_layout)).isRefreshing());
        settle(300);
        assertEquals(3, data(shown).size());
        // Both screens listen; destroying the second drops the count to 1, so the first tab still
        // gets the push below.
        assertEquals(2, listening());
        again.pause().stop().destroy();
        assertEquals(1, listening());

        // With the user cleared, the push makes the first tab hide its list and show the no-data
        // image.
        UserShared.clearUser();
        push();
        idle();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_no_data).getVisibility());
    }

    @Test
    public void chatPagesHistorySendsTextAndImageAndPollsUnread() throws Exception {
        login(2);
        // 31 messages from user 3 on top of the 2 seeded ones span two pages; the first load holds
        // the newest 30, ending with the one numbered 30.
        for (int i = 0; i < 31; i++) send(3, 2, "消息" + i);
        ActivityController<MessageDetailActivity> controller = Robolectric.buildActivity(MessageDetailActivity.class,
                intent(MessageDetailActivity.class).putExtra("user_id", 3)).setup();
        MessageDetailActivity chat = controller.get();
        final RecyclerView list = (RecyclerView) chat.findViewById(R.id.recycle_view);
        waitFor(() -> data(list).size() == 30);
        // Time of the first load, used below to show the push beat the 5-second poll.
        long loaded = System.currentTimeMillis();
        assertEquals("与金牛慢慢对话", ((TextView) chat.findViewById(R.id.tv_back_text)).getText().toString());
        assertEquals("消息30", data(list).get(29).getContent());

        // 下拉载入更早的一页，接在前面
        ((SwipeRefreshLayout.OnRefreshListener) chat).onRefresh();
        // The older page adds the last 3 messages, the one numbered 0 and the 2 seeded ones, in
        // front, so the oldest seeded message becomes item 0.
        waitFor(() -> data(list).size() == 33);
        assertEquals("周末一起去看星星吗？", data(list).get(0).getContent());

        // 推送广播时立即取未读（早于 5 秒的轮询）
        send(3, 2, "推送来了");
        push();
        waitFor(() -> data(list).size() == 34);
        assertEquals("推送来了", data(list).get(33).getContent());
        assertTrue(System.currentTimeMillis() - loaded < 4000);

        ((EditText) chat.findViewById(R.id.et_content)).setText("在的");
        // A sent text is appended at the end and the input box is emptied.
        chat.findViewById(R.id.btn_send).performClick();
        waitFor(() -> data(list).size() == 35);
        assertEquals("在的", data(list).get(34).getContent());
        assertEquals("", ((EditText) chat.findViewById(R.id.et_content)).getText().toString());

        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Files.write(new File(dir, "chat.png").toPath(), PublishJobsTest.PNG);
        // The picture is written before the click, and the looper is advanced 1 s so delayed
        // main-thread work from the click can run before waiting.
        idle();
        chat.findViewById(R.id.imgBtn_images).performClick();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> data(list).size() == 36);
        // The image URL points at the server's files path, built by swapping v1/ for files/ in the
        // API base.
        assertTrue(data(list).get(35).getImages().get(0).startsWith(server.baseUrl().replace("v1/", "files/")));

        // 每 5 秒轮询未读
        send(3, 2, "轮询到了");
        // No push is sent here, so only the poll can deliver this message.
        waitFor(() -> data(list).size() == 37);
        assertEquals("轮询到了", data(list).get(36).getContent());
        controller.destroy();
    }
}
