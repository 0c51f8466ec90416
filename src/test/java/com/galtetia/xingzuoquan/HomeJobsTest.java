/*
 * Robolectric tests that drive MainActivity's tabs, the home topic page, daily sign-in, the
 * explore tab and TopicsActivity against the per-test server and its seeded data. The publish
 * helper posts threads through ThreadPresenter and waits for every success, and the row helper
 * scrolls a list until a position is bound. Three tests check paging: a full page of 30 moves on
 * to the next page, a short page ends load-more, and a cached full page is replaced, not doubled,
 * by the server's first page on the next start.
 */
package com.galtetia.xingzuoquan;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Button;
import android.widget.EditText;

import com.galtetia.xingzuoquan.display.activity.MainActivity;
import com.galtetia.xingzuoquan.display.activity.PubThreadActivity;
import com.galtetia.xingzuoquan.display.activity.ThreadDetailActivity;
import com.galtetia.xingzuoquan.display.activity.ThreadsActivity;
import com.galtetia.xingzuoquan.display.activity.TopicsActivity;
import com.galtetia.xingzuoquan.display.adapter.BannersAdapter;
import com.galtetia.xingzuoquan.display.adapter.SimpleUserAdapter;
import com.galtetia.xingzuoquan.display.adapter.ThreadsAdapter;
import com.galtetia.xingzuoquan.display.adapter.TopicsAdapter;
import com.galtetia.xingzuoquan.display.fragment.MessageFragment;
import com.galtetia.xingzuoquan.display.util.DisplayHelper;
import com.galtetia.xingzuoquan.model.entity.Result;
import com.galtetia.xingzuoquan.model.storage.CacheShared;
import com.galtetia.xingzuoquan.presenter.ThreadPresenter;
import com.galtetia.xingzuoquan.presenter.view.IResultView;

import com.chad.library.adapter.base.BaseViewHolder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 1 to 5: the tabs, the home topic page, the daily sign-in, explore and the topic list.
 */
public class HomeJobsTest extends AppTestBase {

    /** Publishes n threads in topic 1 through the app's presenter as the stored user. */
    private static void publish(int n) throws Exception {
        // Counter in an array so the anonymous callbacks can increment it. Only successes count,
        // so a failed publish makes waitFor time out.
        final int[] done = {0};
        for (int i = 0; i < n; i++) {
            // Each call passes an empty image list and zeros for the last two numbers; titles run
            // 新帖0, 新帖1 and so on.
            ThreadPresenter.pubThread(1, "新帖" + i, "内容" + i, new ArrayList<String>(), 0, 0, new IResultView() {
                public void onGetResultOk(Result.Data result) {
                    done[0]++;
                }

                public void onGetResultError(Result.Error error) {
                }

                public void onGetResultFinish() {
                }
            });
        }
        // waitFor turns the main looper between checks, so callbacks delivered there can run until
        // all n have counted.
        waitFor(() -> done[0] == n);
    }

    /** The row view at an adapter position, after scrolling it into view. */
    private static View row(RecyclerView list, int position) throws Exception {
        // scrollToPosition only asks for a layout; the holder stays null until the looper has
        // turned and bound it.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tabIndexPicksTabAndReselectReloadsIt() throws Exception {
        // tab_index 2 must create the tab_2 fragment and leave tab_0 unadded.
        MainActivity messages = launch(MainActivity.class, intent(MainActivity.class).putExtra("tab_index", 2));
        FragmentManager fm = messages.getSupportFragmentManager();
        assertTrue(fm.findFragmentByTag("tab_2") instanceof MessageFragment);
        assertNull(fm.findFragmentByTag("tab_0"));

        final MainActivity main = launch(MainActivity.class, intent(MainActivity.class));
        // Waiting for a seeded post's text confirms the first load finished before anything new is
        // published.
        waitFor(() -> texts(main).contains("今天的晚霞好看极了。"));
        login(2);
        // The new thread exists only after the first load, so it can appear only through the
        // reload that the reselect starts.
        publish(1);
        main.findViewById(R.id.tab_home).performClick();
        // Reselecting the home tab must show the refresh indicator at once, before any answer
        // arrives.
        assertTrue(((SwipeRefreshLayout) main.findViewById(R.id.refresh_layout)).isRefreshing());
        waitFor(() -> texts(main).contains("新帖0"));
    }

    @Test
    public void homeHeaderShowsTopicRankingAndTopThreads() throws Exception {
        final MainActivity main = launch(MainActivity.class, intent(MainActivity.class));
        // 帖子：4 is the header's thread count for the seeded topic, so its appearance marks the
        // header as filled.
        waitFor(() -> texts(main).contains("帖子：4"));
        assertTrue(texts(main).contains("白羊座（3.21-4.19）的星友在这里聊性格、运势和日常。"));
        // The header is adapter position 0. Its inner RecyclerView holds the ranking, which must
        // have three users with id 2 first.
        View header = row((RecyclerView) main.findViewById(R.id.recycle_view), 0);
        SimpleUserAdapter ranking = (SimpleUserAdapter) ((RecyclerView) header.findViewById(R.id.recycle_view)).getAdapter();
        assertEquals(3, ranking.getData().size());
        assertEquals(2, ranking.getData().get(0).getId());
        // Top threads sit in a separate list outside the header, holding the one seeded thread.
        ThreadsAdapter top = (ThreadsAdapter) ((RecyclerView) main.findViewById(R.id.good_thread_recycle_view)).getAdapter();
        assertEquals(1, top.getData().size());
        assertEquals("欢迎来到白羊座", top.getData().get(0).getTitle());
    }

    @Test
    public void cachedFirstPageShowsAtOnceOnNextStart() throws Exception {
        launch(MainActivity.class, intent(MainActivity.class));
        // The first start must write the home cache; stopping the server then leaves the second
        // start with only that cache.
        waitFor(() -> CacheShared.getHomeCache() != null);
        server.stop();

        MainActivity next = launch(MainActivity.class, intent(MainActivity.class));
        // A single idle, with the server down, must already show the cached post and thread count.
        idle();
        assertTrue(texts(next).contains("今天的晚霞好看极了。"));
        assertTrue(texts(next).contains("帖子：4"));
        // The failed refresh must still end in a toast.
        waitFor(() -> toast() != null);
    }

    @Test
    public void fullPageMovesToPageTwoAndShortPageEndsLoadMore() throws Exception {
        login(2);
        // Four seeded threads plus 27 new ones make 31, so page one holds exactly 30 and page two
        // the one left over.
        publish(27);
        MainActivity main = launch(MainActivity.class, intent(MainActivity.class));
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.recycle_view);
        final ThreadsAdapter adapter = (ThreadsAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 30);
        // Scrolling to position 30, one past the last loaded thread, must fetch page two, whose
        // single item is the welcome thread.
        row(list, 30);
        waitFor(() -> adapter.getData().size() == 31);
        assertEquals("欢迎来到白羊座", adapter.getData().get(30).getTitle());

        // Scrolling away and back to the end would request another page if load-more had not ended
        // on the short page. settle lets any late answer land, and the count must stay 31.
        row(list, 0);
        row(list, 31);
        settle(300);
        assertEquals(31, adapter.getData().size());

        // The cached full page gives way to the server's page 1 on the next start, not doubled.
        MainActivity next = launch(MainActivity.class, intent(MainActivity.class));
        ThreadsAdapter again = (ThreadsAdapter) ((RecyclerView) next.findViewById(R.id.recycle_view)).getAdapter();
        // Waiting for the refresh to stop and then settling rules out a late page being added to
        // the cached 30.
        waitFor(() -> !((SwipeRefreshLayout) next.findViewById(R.id.refresh_layout)).isRefreshing());
        settle(300);
        assertEquals(30, again.getData().size());

        // The topic's own list keeps its title when page 2 comes in.
        DisplayHelper.openThreadsByTopic(RuntimeEnvironment.getApplication(), 1);
        // openThreadsByTopic runs against the application context, and its recorded intent is then
        // launched directly.
        ThreadsActivity topic = launch(ThreadsActivity.class, nextStarted());
        RecyclerView rows = (RecyclerView) topic.findViewById(R.id.recycle_view);
        // Position 29 is the last row of page one; once page two arrives, the back text must still
        // show the topic name.
        waitFor(() -> rows.getAdapter().getItemCount() >= 30);
        row(rows, 29);
        waitFor(() -> ((ThreadsAdapter) rows.getAdapter()).getData().size() == 31);
        assertEquals("白羊座", ((TextView) topic.findViewById(R.id.tv_back_text)).getText().toString());
    }

    @Test
    public void signInFromHeaderOpensComposerTitledWithDate() throws Exception {
        // A stored user is set before launch. The button text changes once the request completes,
        // hence the wait for 已签到.
        login(2);
        final MainActivity main = launch(MainActivity.class, intent(MainActivity.class));
        waitFor(() -> texts(main).contains("帖子：4"));
        final Button sign = (Button) main.findViewById(R.id.btn_sign);
        sign.performClick();
        waitFor(() -> "已签到".equals(sign.getText().toString()));

        Intent pub = nextStarted();
        assertEquals(PubThreadActivity.class.getName(), pub.getComponent().getClassName());
        // The expected title uses today's date in the JVM's default zone, followed by 签到; the
        // composer intent must also carry topic 1.
        String title = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 签到";
        assertEquals(title, pub.getStringExtra("title"));
        assertEquals(1, pub.getIntExtra("topicId", 0));
        // Launching that intent must prefill the title field.
        PubThreadActivity composer = launch(PubThreadActivity.class, pub);
        assertEquals(title, ((EditText) composer.findViewById(R.id.et_title)).getText().toString());
    }

    @Test
    public void exploreShowsBannersCachesThemAndRoutesATap() throws Exception {
        // tab_index 1 opens explore; its list lives in the tab_1 fragment's view, not in the
        // activity's own layout.
        MainActivity main = launch(MainActivity.class, intent(MainActivity.class).putExtra("tab_index", 1));
        final RecyclerView list = (RecyclerView) main.getSupportFragmentManager().findFragmentByTag("tab_1")
                .getView().findViewById(R.id.recycle_view);
        final BannersAdapter adapter = (BannersAdapter) list.getAdapter();
        // The main list must hold six items; item 0 carries its own nested list of three banners.
        waitFor(() -> adapter.getData().size() == 6);
        BannersAdapter header = (BannersAdapter) ((RecyclerView) row(list, 0).findViewById(R.id.recycle_view)).getAdapter();
        assertEquals(3, header.getData().size());
        assertEquals("白羊座版规", header.getData().get(0).getTitle());
        // Item 1 is titled -, and item 2 is bound as an invisible spacer.
        assertEquals("-", adapter.getData().get(1).getTitle());
        assertEquals(View.INVISIBLE, row(list, 2).getVisibility());
        // The first banner group must also be written to the explore cache.
        assertEquals(3, CacheShared.getExploreCache().getExplore().getBanners_1().size());
        // The spacer's row, reused for a banner, shows it at its own height.
        BaseViewHolder spacer = (BaseViewHolder) list.findViewHolderForAdapterPosition(2);
        // Binding position 3 into the spacer's holder must restore visibility and a wrap-content
        // height.
        adapter.bindViewHolder(spacer, 3);
        assertEquals(View.VISIBLE, spacer.itemView.getVisibility());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, spacer.itemView.getLayoutParams().height);

        // Tapping item 1's container must open ThreadDetailActivity for thread 6.
        row(list, 1).findViewById(R.id.container).performClick();
        Intent next = nextStarted();
        assertEquals(ThreadDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6, next.getIntExtra("thread_id", 0));

        // A cached full page gives way to the server's page 1, not doubled by it.
        Result.Data cache = CacheShared.getExploreCache();
        while (cache.getExplore().getBanners_2().size() < 30) cache.getExplore().getBanners_2().add(cache.getExplore().getBanners_2().get(0));
        CacheShared.setExploreCache(cache);
        Fragment tab = launch(MainActivity.class, intent(MainActivity.class).putExtra("tab_index", 1))
                .getSupportFragmentManager().findFragmentByTag("tab_1");
        // After the refresh ends and late answers settle, the list must show the server's six
        // items rather than cached ones plus more.
        waitFor(() -> !((SwipeRefreshLayout) tab.getView().findViewById(R.id.refresh_layout)).isRefreshing());
        settle(300);
        assertEquals(6, ((BannersAdapter) ((RecyclerView) tab.getView().findViewById(R.id.recycle_view)).getAdapter()).getData().size());
    }

    @Test
    public void topicsListTwelveAndFollowingToggles() throws Exception {
        // User 5 is stored before anything is followed; the ll_explore view on the home tab must
        // start TopicsActivity.
        login(5);
        MainActivity main = launch(MainActivity.class, intent(MainActivity.class));
        main.findViewById(R.id.ll_explore).performClick();
        Intent open = nextStarted();
        assertEquals(TopicsActivity.class.getName(), open.getComponent().getClassName());

        TopicsActivity topics = launch(TopicsActivity.class, open);
        final RecyclerView list = (RecyclerView) topics.findViewById(R.id.recycle_view);
        // The first topic starts unfollowed; a tap must change its button to 取消关注 and show 关注成功
        // once the request completes.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        final Button focus = (Button) row(list, 0).findViewById(R.id.btn_focus);
        assertEquals("+关注", focus.getText().toString());
        focus.performClick();
        waitFor(() -> "取消关注".equals(focus.getText().toString()));
        assertEquals("关注成功", toast());
        TopicsAdapter shown = (TopicsAdapter) list.getAdapter();
        // Rebinding position 0 shows that the adapter's data, not only the button, now holds the
        // followed state.
        shown.bindViewHolder((BaseViewHolder) list.findViewHolderForAdapterPosition(0), 0);
        assertEquals("取消关注", focus.getText().toString());
        // Once a full first page has moved paging on, the next request asks for page 2, which
        // here is empty, so nothing is added twice.
        Field page = TopicsActivity.class.getDeclaredField("page");
        // Setting the private page field to 2 puts the activity where a full first page would
        // leave it.
        page.setAccessible(true);
        page.setInt(topics, 2);
        topics.onLoadMoreRequested();
        settle(300);
        assertEquals(12, shown.getData().size());

        // A fresh launch loads the list from the server again, so the first topic must come back
        // as followed.
        final TopicsAdapter again = (TopicsAdapter) ((RecyclerView) launch(TopicsActivity.class, open)
                .findViewById(R.id.recycle_view)).getAdapter();
        waitFor(() -> again.getItemCount() == 12);
        assertTrue(again.getData().get(0).isFocus());
    }
}
