/*
 * Exercises the thread lists, thread detail and post detail against the base class's fake server,
 * switching users with login. Helpers open a screen, wait until its data has loaded, and reach
 * rows by scrolling, because rows off screen have no view holder. Several tests rebind a row's
 * view holder to another item before the server answers a delete. This checks that view state
 * follows the bound item and that the action still targets the item it began on. Dialogs are found
 * through ShadowDialog or by tag in the support fragment manager.
 */
package com.galtetia.xingzuoquan;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galtetia.xingzuoquan.display.activity.PostDetailActivity;
import com.galtetia.xingzuoquan.display.activity.ThreadDetailActivity;
import com.galtetia.xingzuoquan.display.activity.ThreadsActivity;
import com.galtetia.xingzuoquan.display.activity.UsersActivity;
import com.galtetia.xingzuoquan.display.adapter.CommentsAdapter;
import com.galtetia.xingzuoquan.display.adapter.PostsAdapter;
import com.galtetia.xingzuoquan.display.adapter.ThreadsAdapter;
import com.galtetia.xingzuoquan.display.adapter.UserRepliesAdapter;
import com.galtetia.xingzuoquan.display.util.DisplayHelper;
import com.galtetia.xingzuoquan.model.entity.Comment;
import com.galtetia.xingzuoquan.model.entity.Post;
import com.galtetia.xingzuoquan.model.storage.UserShared;
import com.galtetia.xingzuoquan.model.util.EntityUtils;
import com.galtetia.xingzuoquan.presenter.UserPresenter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 6 to 8: thread lists, thread detail and post detail.
 */
public class ThreadJobsTest extends AppTestBase {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The row view at an adapter position, after scrolling it into view. */
    private static View row(RecyclerView list, int position) throws Exception {
        // Scrolling may not lay the row out immediately, and a holder exists only for attached
        // rows, so the helper waits for it.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The bounds of the first picture in the rich text under view. */
    private static Rect picture(View view) {
        TextView text = (TextView) view.findViewById(R.id.tv_content);
        // Reads the drawable bounds of the first ImageSpan; if the text has no image span,
        // indexing the empty array throws.
        return ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class)[0].getDrawable().getBounds();
    }

    /** The next started activity, which must be of this type. */
    private static Intent started(Class<?> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Stores the admin as the server describes it, as a QQ login would. */
    private static void loginAdmin() throws Exception {
        login(1);
        // Fetches the user from the server and stores it locally, and the wait ends once the
        // stored user reports admin.
        UserPresenter.updateUserToLocal();
        waitFor(() -> UserShared.getUser().isAdmin());
    }

    /** Accepts the latest confirmation dialog. */
    private static void confirm() {
        // Runs the looper so the dialog is showing before the latest one is read.
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Types text into the open input dialog and taps OK, checking OK is on only for non-blank text. */
    private static void reply(FragmentActivity activity, String hint, String text) {
        // Running the looper first makes sure the dialog fragment's view exists. An empty hint
        // means a reply to the thread itself rather than to a person.
        idle();
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("InputDialog").getView();
        EditText input = (EditText) dialog.findViewById(R.id.et_content);
        Button ok = (Button) dialog.findViewById(R.id.btn_ok);
        assertEquals(hint, input.getHint().toString());
        assertFalse(ok.isEnabled());
        input.setText("  ");
        assertFalse(ok.isEnabled());
        input.setText(" " + text + " ");
        assertTrue(ok.isEnabled());
        ok.performClick();
    }

    /**
     * Detail screens use the id recycler_view, whereas thread lists use recycle_view.
     */
    private static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    private static List<Post> posts(ThreadDetailActivity activity) {
        return ((PostsAdapter) list(activity).getAdapter()).getData();
    }

    /** Opens a thread's detail and waits for its first page. */
    private static ThreadDetailActivity detail(int id) throws Exception {
        ThreadDetailActivity activity = launch(ThreadDetailActivity.class, intent(ThreadDetailActivity.class).putExtra("thread_id", id));
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) activity.findViewById(R.id.refresh_layout);
        // The refresh spinner stopping marks the first page as loaded.
        waitFor(() -> !refresh.isRefreshing());
        return activity;
    }

    /** Opens the next started threads list and waits for its rows. */
    private static ThreadsActivity threads(String title, int count) throws Exception {
        // Uses the intent started by the preceding DisplayHelper call, so each open call must be
        // followed by this helper before the next one.
        ThreadsActivity activity = launch(ThreadsActivity.class, started(ThreadsActivity.class));
        ThreadsAdapter adapter = (ThreadsAdapter) ((RecyclerView) activity.findViewById(R.id.recycle_view)).getAdapter();
        waitFor(() -> adapter.getData().size() == count);
        assertEquals(title, ((TextView) activity.findViewById(R.id.tv_back_text)).getText().toString());
        return activity;
    }

    @Test
    public void threadListsLoadEachTypeTitledForMeOrHim() throws Exception {
        // Signed in as user 2, that user's own list is titled "我的帖子" and shows delete, while user
        // 3's list is titled "他的帖子" and hides it.
        login(2);
        DisplayHelper.openGoodThreads(app());
        threads("推荐阅读", 3);
        DisplayHelper.openThreadsByTopic(app(), 12);
        threads("双鱼座", 1);
        DisplayHelper.openMyCollectThreads(app());
        threads("我的收藏", 2);
        DisplayHelper.openThreadsByUser(app(), 2);
        RecyclerView mine = (RecyclerView) threads("我的帖子", 2).findViewById(R.id.recycle_view);
        assertEquals(View.VISIBLE, row(mine, 0).findViewById(R.id.tv_delete).getVisibility());
        // A row that showed a web-page thread gets its reply area back for a forum thread.
        ThreadsAdapter own = (ThreadsAdapter) mine.getAdapter();
        // The JSON round trip yields a new Thread whose relative /threads/ link becomes absolute;
        // it replaces data item 0 without changing the original object.
        BaseViewHolder holder = (BaseViewHolder) mine.findViewHolderForAdapterPosition(0);
        own.getData().set(0, EntityUtils.gson.fromJson(EntityUtils.gson.toJson(own.getData().get(0))
                .replace("/threads/", "http://app.example/threads/"), com.galtetia.xingzuoquan.model.entity.Thread.class));
        // Binding the same holder first to the changed item and then to item 1 checks that the
        // reply area is reset, not left hidden.
        own.bindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.getView(R.id.ll_reply).getVisibility());
        own.bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.getView(R.id.ll_reply).getVisibility());
        DisplayHelper.openThreadsByUser(app(), 3);
        RecyclerView his = (RecyclerView) threads("他的帖子", 2).findViewById(R.id.recycle_view);
        assertEquals(View.GONE, row(his, 0).findViewById(R.id.tv_delete).getVisibility());

        DisplayHelper.openThreadsByUserReplies(app(), 3);
        // The fourth reply card has a nested UserRepliesAdapter with two replies and shows the
        // original thread's title.
        View card = row((RecyclerView) threads("他的回帖", 4).findViewById(R.id.recycle_view), 3);
        RecyclerView replies = (RecyclerView) card.findViewById(R.id.rv_replies);
        assertTrue(replies.getAdapter() instanceof UserRepliesAdapter);
        assertEquals(2, replies.getAdapter().getItemCount());
        assertTrue(texts(card).contains("原贴：欢迎来到白羊座"));
        assertTrue(texts(card).contains("我也来报到"));
    }

    @Test
    public void threadDetailShowsThreadLikersAndTwoCommentPreviews() throws Exception {
        // Thread 1 shows its title, author, 3 likes and 3 replies; the back text is its topic's
        // name.
        ThreadDetailActivity activity = detail(1);
        String shown = texts(activity);
        assertTrue(shown.contains("欢迎来到白羊座"));
        assertTrue(shown.contains("星座小管家"));
        assertTrue(shown.contains("3赞"));
        assertTrue(shown.contains("共3条回复"));
        assertEquals("白羊座", ((TextView) activity.findViewById(R.id.tv_back_text)).getText().toString());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_like_users)).getAdapter().getItemCount());
        assertEquals(3, posts(activity).size());

        // Position 0 is the thread header, so position 1 is the first post. It previews two of its
        // three comments, and "更多1条回复" counts the one left out.
        View first = row(list(activity), 1);
        assertTrue(texts(first).contains("报到！"));
        assertTrue(texts(first).contains("欢迎欢迎"));
        assertFalse(texts(first).contains("我也来报到"));
        assertTrue(texts(first).contains("更多1条回复"));

        // The floor host's badge keeps its tag's 22dp; the thread's picture arrives at its served size.
        assertEquals(new Rect(0, 0, 22, 22), picture(row((RecyclerView) first.findViewById(R.id.rv_comments), 0)));
        // With the list at the top, child 0 is the header. Its picture loads asynchronously, so
        // the wait is for the served width.
        View header = list(detail(2)).getChildAt(0);
        waitFor(() -> picture(header).width() == 96);
        assertEquals(96, picture(header).height());
    }

    @Test
    public void orderAndFloorHostReloadThePosts() throws Exception {
        ThreadDetailActivity activity = detail(1);
        TextView order = (TextView) activity.findViewById(R.id.tv_order);
        // The label names the order now in effect. After the first tap it reads 正序 and post 3
        // leads, and the last tap returns to 倒序 with post 1 first.
        activity.findViewById(R.id.ll_order).performClick();
        assertEquals("正序", order.getText().toString());
        waitFor(() -> posts(activity).get(0).getId() == 3);

        Button floorhost = (Button) activity.findViewById(R.id.btn_floorhost);
        // In floor-host mode the button offers "全部" as the way back and only the host's one post
        // is loaded; tapping again restores all three.
        floorhost.performClick();
        assertEquals("全部", floorhost.getText().toString());
        assertEquals("只看楼主回复", toast());
        waitFor(() -> posts(activity).size() == 1);
        assertEquals("欢迎大家常来。", posts(activity).get(0).getContent());

        floorhost.performClick();
        waitFor(() -> posts(activity).size() == 3);
        activity.findViewById(R.id.ll_order).performClick();
        assertEquals("倒序", order.getText().toString());
        waitFor(() -> posts(activity).get(0).getId() == 1);
    }

    @Test
    public void likeCollectFollowShareAndOpenLikers() throws Exception {
        login(5);
        ThreadDetailActivity activity = detail(1);
        // Liking raises the count from 3 to 4. The success toast starts with a space.
        activity.findViewById(R.id.rl_like).performClick();
        waitFor(() -> texts(activity).contains("4赞"));
        assertEquals(" 点赞成功", toast());
        activity.findViewById(R.id.rl_collect).performClick();
        waitFor(() -> "已添加到收藏".equals(toast()));
        Button focus = (Button) activity.findViewById(R.id.btn_focus);
        focus.performClick();
        waitFor(() -> "已关注".equals(focus.getText().toString()));
        activity.findViewById(R.id.rl_share).performClick();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share text is the title in 《》, a newline, then the thread's URL on the share host.
        assertEquals("《欢迎来到白羊座》\nhttp://quan.example/threads/1",
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // More likers opens the users list with type "like" and the thread id.
        activity.findViewById(R.id.ib_more_like_users).performClick();
        Intent likers = started(UsersActivity.class);
        assertEquals("like", likers.getStringExtra("type"));
        assertEquals(1, likers.getIntExtra("thread_id", 0));
    }

    @Test
    public void replyWithTextAppearsInTheList() throws Exception {
        login(5);
        ThreadDetailActivity activity = detail(1);
        activity.findViewById(R.id.tv_input).performClick();
        reply(activity, "", "天蝎也来了");
        // The new reply is appended after the three loaded posts, at index 3.
        waitFor(() -> posts(activity).size() == 4);
        assertEquals("天蝎也来了", posts(activity).get(3).getContent());
        assertEquals("评论成功", toast());
    }

    @Test
    public void deleteShownOnlyToAuthorOrAdmin() throws Exception {
        login(5);
        // User 5 wrote no post at row 1, so delete is hidden there.
        assertEquals(View.GONE, row(list(detail(1)), 1).findViewById(R.id.tv_delete).getVisibility());

        login(2);
        ThreadDetailActivity author = detail(1);
        // User 2 sees delete on row 1 but not on row 2. The id to delete is read from data index
        // 0, which is row 1 because of the header.
        assertEquals(View.GONE, row(list(author), 2).findViewById(R.id.tv_delete).getVisibility());
        int deleted = posts(author).get(0).getId();
        row(list(author), 1).findViewById(R.id.tv_delete).performClick();
        confirm();
        // The row is reused for another post before the server answers; the deleted post still goes.
        ((PostsAdapter) list(author).getAdapter()).bindViewHolder((BaseViewHolder) list(author).findViewHolderForAdapterPosition(1), 2);
        // Two posts remain, and neither is the deleted one, even though the row now shows another
        // post.
        waitFor(() -> posts(author).size() == 2);
        assertTrue(posts(author).get(0).getId() != deleted && posts(author).get(1).getId() != deleted);

        loginAdmin();
        ThreadDetailActivity admin = detail(1);
        // The admin sees the two posts left by the delete above, and delete is offered on a post
        // by another user.
        assertEquals(2, posts(admin).size());
        assertEquals(View.VISIBLE, row(list(admin), 1).findViewById(R.id.tv_delete).getVisibility());
        DisplayHelper.openThreadsByUser(app(), 2);
        // The admin is not user 2, so the list reads "他的帖子" but still offers delete.
        ThreadsActivity threads = threads("他的帖子", 2);
        RecyclerView rows = (RecyclerView) threads.findViewById(R.id.recycle_view);
        ThreadsAdapter listed = (ThreadsAdapter) rows.getAdapter();
        int kept = listed.getData().get(1).getId();
        row(rows, 0).findViewById(R.id.tv_delete).performClick();
        confirm();
        // The holder is rebound to item 1 before the answer arrives, yet item 0 is the one
        // removed, so the former item 1 is all that remains.
        listed.bindViewHolder((BaseViewHolder) rows.findViewHolderForAdapterPosition(0), 1);
        waitFor(() -> listed.getData().size() == 1);
        assertEquals(kept, listed.getData().get(0).getId());
    }

    @Test
    public void replyToCommentAndPostFlowsBackIntoThreadDetail() throws Exception {
        login(5);
        ThreadDetailActivity thread = detail(1);
        // Tapping the first comment preview opens the post detail with the input dialog already
        // open for that comment's author.
        row((RecyclerView) row(list(thread), 1).findViewById(R.id.rv_comments), 0).performClick();
        Intent open = started(PostDetailActivity.class);
        PostDetailActivity post = launch(PostDetailActivity.class, open);
        assertTrue(texts(post).contains("第1楼"));
        assertTrue(texts(post).contains("报到！"));
        CommentsAdapter comments = (CommentsAdapter) list(post).getAdapter();
        assertEquals(3, comments.getData().size());

        reply(post, "回复 星座小管家", "管家好");
        waitFor(() -> comments.getData().size() == 4);
        assertEquals("回复成功", toast());
        Comment answer = comments.getData().get(3);
        // The reply points up to comment 1, the one tapped. The second reply, made from the input
        // bar, is addressed to the post's author.
        assertEquals(1, answer.getUpId());
        assertTrue(answer.getContent().endsWith("管家好"));
        post.findViewById(R.id.tv_input).performClick();
        reply(post, "回复 白羊小火", "同报到");
        waitFor(() -> comments.getData().size() == 5);

        ShadowActivity shadow = shadowOf(post);
        // Replying sets the refresh result code. Feeding that result back to the thread makes it
        // reload, so the first post now has 5 comments: two previewed and "更多3条回复" for the rest.
        assertEquals(PostDetailActivity.RESULT_CODE_ON_REFRESH.intValue(), shadow.getResultCode());
        shadowOf(thread).receiveResult(open, shadow.getResultCode(), shadow.getResultIntent());
        waitFor(() -> posts(thread).get(0).getComments().size() == 5);
        assertTrue(texts(row(list(thread), 1)).contains("更多3条回复"));
    }

    @Test
    public void postOpenedByIdDeletesCommentsOnLongPressOfAuthorOrAdmin() throws Exception {
        login(3);
        DisplayHelper.openURL(app(), "/posts/1");
        Intent open = started(PostDetailActivity.class);
        // The route passes the id as an int extra, and the post loads by id alone.
        assertEquals(1, open.getIntExtra("post_id", 0));
        PostDetailActivity post = launch(PostDetailActivity.class, open);
        CommentsAdapter comments = (CommentsAdapter) list(post).getAdapter();
        waitFor(() -> comments.getData().size() == 3);
        assertTrue(texts(post).contains("报到！"));
        // Position 0 is the header. User 3 did not write the comment at row 1, so it offers no
        // long-press menu.
        assertFalse(row(list(post), 1).isLongClickable());
        // A row of one's own comment, reused for another's, drops the menu; bound back, it has it.
        BaseViewHolder reused = (BaseViewHolder) list(post).findViewHolderForAdapterPosition(3);
        // The holder is first bound to another user's comment, then bound back to the own comment
        // at position 3 before the long press.
        comments.bindViewHolder(reused, 1);
        assertFalse(reused.itemView.isLongClickable());
        comments.bindViewHolder(reused, 3);

        // Row 3 is data index 2, the own comment. After deleting it, the comment at index 1 must
        // still be second.
        int kept = comments.getData().get(1).getId();
        assertTrue(row(list(post), 3).performLongClick());
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The first menu item asks for deletion, and accepting the confirmation sends it; the
        // holder is then rebound before the server answers.
        confirm();
        comments.bindViewHolder(reused, 2);
        waitFor(() -> comments.getData().size() == 2);
        assertEquals(kept, comments.getData().get(1).getId());

        loginAdmin();
        PostDetailActivity admin = launch(PostDetailActivity.class, open);
        CommentsAdapter left = (CommentsAdapter) list(admin).getAdapter();
        waitFor(() -> left.getData().size() == 2);
        // As admin, rows for comments by others can also be long-pressed.
        assertTrue(row(list(admin), 1).isLongClickable());
        assertTrue(row(list(admin), 2).isLongClickable());

        // Until the post has loaded, the reply bar does nothing.
        server.stop();
        // Resetting the toasts clears earlier ones, so the wait below ends on this load's failure
        // toast.
        ShadowToast.reset();
        PostDetailActivity unloaded = launch(PostDetailActivity.class, open);
        waitFor(() -> toast() != null);
        unloaded.findViewById(R.id.tv_input).performClick();
        idle();
        // With the post never loaded, tapping the reply bar opens no InputDialog.
        assertTrue(unloaded.getSupportFragmentManager().findFragmentByTag("InputDialog") == null);
    }
}
