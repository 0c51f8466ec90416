/*
 * Drives the app under Robolectric to check push notifications, URL routing, the image preview,
 * the nearby-user list, request parameters with the offline cache, and request failures. Each test
 * sends a broadcast, calls a routing helper or launches a screen. It then runs the looper with the
 * base class's idle or waitFor and reads the outcome from Robolectric shadows: started intents,
 * notifications, broadcasts and toasts. Started screens are pulled one at a time with nextStarted,
 * so assertions must follow the order in which screens were started. Most tests use the base
 * class's fake server, and the request test runs its own recorder on a free local port.
 */
package com.galtetia.xingzuoquan;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtetia.xingzuoquan.display.activity.BrowserActivity;
import com.galtetia.xingzuoquan.display.activity.ImagesPreviewActivity;
import com.galtetia.xingzuoquan.display.activity.LocationActivity;
import com.galtetia.xingzuoquan.display.activity.MainActivity;
import com.galtetia.xingzuoquan.display.activity.MessageDetailActivity;
import com.galtetia.xingzuoquan.display.activity.PostDetailActivity;
import com.galtetia.xingzuoquan.display.activity.ThreadDetailActivity;
import com.galtetia.xingzuoquan.display.activity.ThreadsActivity;
import com.galtetia.xingzuoquan.display.activity.UserDetailActivity;
import com.galtetia.xingzuoquan.display.util.DisplayHelper;
import com.galtetia.xingzuoquan.model.entity.Location;
import com.galtetia.xingzuoquan.model.entity.Result;
import com.galtetia.xingzuoquan.model.entity.Thread;
import com.galtetia.xingzuoquan.model.entity.User;
import com.galtetia.xingzuoquan.model.storage.DataShared;
import com.galtetia.xingzuoquan.model.util.HttpUtils;
import com.galtetia.xingzuoquan.receiver.PushMessageReceiver;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 17 to 21: push, routing, image preview, nearby users, the request parameters and failures. */
public class PushRouteJobsTest extends AppTestBase {

    /**
     * The Robolectric application is the context for system services, broadcasts and the
     * DisplayHelper routing calls below.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Asserts the next started screen and its extras, given as key, value pairs. */
    private static void assertStarted(Class<?> screen, Object... extras) {
        // Extras must come in key/value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // at extras[i + 1]. Values compare with equals against the stored extra, so an int extra
        // must be passed as an Integer such as 2, not 2L.
        Intent next = nextStarted();
        // The component holds only a class name, so names are compared rather than Class objects.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            String key = (String) extras[i];
            assertEquals(key, extras[i + 1], next.getExtras().get(key));
        }
    }

    /**
     * Counts only the recorded broadcasts that carry the receiver's own push action, so the
     * incoming push broadcast itself is left out.
     */
    private static long pushBroadcasts() {
        return shadowOf(app()).getBroadcastIntents().stream()
                .filter(i -> PushMessageReceiver.ACTION_PUSH_MESSAGE.equals(i.getAction())).count();
    }

    @Test
    public void pushShowsNotificationBroadcastsAndTapRoutesItsUrl() throws Exception {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The payload in "content" is JSON with a title, a text and an app-relative URL; the
        // receiver turns it into a notification.
        Intent push = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("content",
                "{\"title\":\"新回复\",\"content\":\"有人回复了你\",\"url\":\"/threads/2\"}");
        app().sendBroadcast(push);
        idle();
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("新回复", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("有人回复了你", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // One broadcast under the receiver's action means the message was passed on once as well
        // as shown.
        assertEquals(1, pushBroadcasts());

        // Sending the notification's PendingIntent acts as a tap. The URL "/threads/2" must route
        // to thread detail with thread_id as the int 2.
        shown.get(0).contentIntent.send();
        idle();
        assertStarted(ThreadDetailActivity.class, "thread_id", 2);

        // Cancelling first empties the list, so the check below sees only what the second push
        // produces.
        nm.cancelAll();
        DataShared.setEnableNotification(false);
        app().sendBroadcast(push);
        idle();
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        // The total stays at 1, so with notifications off the second push neither shows a
        // notification nor is passed on.
        assertEquals(1, pushBroadcasts());
    }

    @Test
    public void routingOpensEachScreenBrowserMarketAndShare() throws Exception {
        // Each row holds a URL, the screen it must open, then key/value extras for assertStarted.
        // An absolute URL on the app host routes like a relative one. "/messages/0" opens the main
        // screen on tab 2 instead of a conversation. A foreign host opens the in-app browser with
        // the URL itself as its extra.
        Object[][] routes = {
                {"/users/3", UserDetailActivity.class, "user_id", 3},
                {"http://app.example/threads/2", ThreadDetailActivity.class, "thread_id", 2},
                {"/threads/?user_id=2", ThreadsActivity.class, "user_id", 2, "type", "user"},
                {"/threads/?topic_id=12", ThreadsActivity.class, "topic_id", 12, "type", "topic"},
                {"/posts/6", PostDetailActivity.class, "post_id", 6},
                {"/messages/3", MessageDetailActivity.class, "user_id", 3},
                {"/messages/0", MainActivity.class, "tab_index", 2},
                {"https://example.org/a", BrowserActivity.class, "url", "https://example.org/a"},
        };
        for (Object[] r : routes) {
            DisplayHelper.openURL(app(), (String) r[0]);
            // Dropping the first two cells leaves only the extras. For example, the user_id row
            // yields "user_id", 2, "type", "user".
            assertStarted((Class<?>) r[1], Arrays.copyOfRange(r, 2, r.length));
        }

        // The login dialog is a support fragment, so "/location" is opened from a real activity
        // rather than from the application context.
        BrowserActivity host = launch(BrowserActivity.class, intent(BrowserActivity.class).putExtra("url", "about:blank"));
        DisplayHelper.openURL(host, "/location");
        idle();
        // While signed out, the route shows the LoginDialog fragment instead of starting a screen,
        // so nothing is queued.
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("LoginDialog"));
        assertNull(nextStarted());
        login(2);
        DisplayHelper.openURL(host, "/location");
        assertStarted(LocationActivity.class);

        // With no app in the Robolectric package manager to handle these intents, both calls fall
        // back to a toast and start nothing.
        DisplayHelper.openInBrowser(app(), "https://example.org/");
        assertEquals(app().getString(R.string.no_browser_install_in_system), toast());
        DisplayHelper.openInMarket(app());
        assertEquals(app().getString(R.string.no_market_install_in_system), toast());
        assertNull(nextStarted());

        // The share text travels in the inner intent's EXTRA_TEXT, which the chooser wraps.
        DisplayHelper.openShare(host, "好帖分享");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("好帖分享", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void imageGridTapOpensPreviewAtThatImageAndTapCloses() throws Exception {
        ThreadsActivity list = launch(ThreadsActivity.class, intent(ThreadsActivity.class)
                .putExtra("type", "user").putExtra("user_id", 2));
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recycle_view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        waitFor(() -> adapter.getData().size() == 2);
        // The test does not rely on the order of the two loaded threads, so the row is picked by
        // id: data index 0 if its id is 4, otherwise 1.
        int row = ((Thread) adapter.getData().get(0)).getId() == 4 ? 0 : 1;
        idle();
        // Adapter positions count header views, so the header count is added. With one header,
        // data row 1 is position 2.
        RecyclerView grid = (RecyclerView) rv.findViewHolderForAdapterPosition(row + adapter.getHeaderLayoutCount())
                .itemView.findViewById(R.id.rv_images);
        waitFor(() -> grid.getChildCount() == 2);
        // Tapping the second image must open the preview at position 1 with the whole image list,
        // whose second entry ends in /files/6.png.
        grid.getChildAt(1).findViewById(R.id.container).performClick();
        Intent preview = nextStarted();
        assertEquals(ImagesPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("position", -1));
        assertTrue(preview.getStringArrayListExtra("images").get(1).endsWith("/files/6.png"));

        // Relaunching with the very intent that was started checks that the preview opens on the
        // tapped page.
        ImagesPreviewActivity activity = launch(ImagesPreviewActivity.class, preview);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Running the looper lets the pager lay out its pages before one is tapped.
        idle();
        assertFalse(activity.isFinishing());
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nearbyUsersListedByDistanceFromStoredLocation() throws Exception {
        // Granting the permission and planting a last known GPS location lets the screen read a
        // position without a real provider. The address rides in the location's extras bundle.
        login(5);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.97);
        fix.setLongitude(116.32);
        Bundle extras = new Bundle();
        extras.putString("address", "北京海淀");
        fix.setExtras(extras);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        LocationActivity activity = launch(LocationActivity.class, intent(LocationActivity.class));
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.recycle_view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        waitFor(() -> adapter.getData().size() == 4);
        // By the time the four users are listed, the location has been stored with its address and
        // its coordinates unchanged, to within 1e-9.
        Location stored = DataShared.getLocation();
        assertEquals("北京海淀", stored.getAddress());
        assertEquals(39.97, stored.getLatitude(), 1e-9);
        assertEquals(116.32, stored.getLongitude(), 1e-9);

        List<String> names = new ArrayList<>();
        for (Object u : adapter.getData()) names.add(((User) u).getNickname());
        // The list keeps the order of distance from the stored location, nearest first.
        assertEquals(Arrays.asList("金牛慢慢", "白羊小火", "星座小管家", "双鱼的海"), names);
        idle();
        String rows = texts(rv);
        // (?s) lets .* run across rows. The pattern fixes the order of the distance labels (1, 9,
        // 10, then 1077 km) and requires the first user's name before the first label.
        assertTrue(rows, rows.matches("(?s)金牛慢慢.*1公里以内\n.*9公里以内.*10公里以内.*1077公里以内\n"));
    }

    @Test
    public void requestsCarryParametersAndOfflineAreAnsweredFromCache() throws Exception {
        // The server handles requests on its own threads, so the record list is synchronized.
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        // Port 0 asks the system for a free port, which is read back below to build the base URL.
        HttpServer recorder = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        // Each request is recorded as "query|User-Agent" and answered with a 200 and a
        // fixed-length JSON body. Closing the exchange ends the response.
        recorder.createContext("/", ex -> {
            seen.add(ex.getRequestURI().getQuery() + "|" + ex.getRequestHeaders().getFirst("User-Agent"));
            byte[] body = "{\"is_ok\":true}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        recorder.start();
        try {
            String base = "http://127.0.0.1:" + recorder.getAddress().getPort();
            get(base + "/d").close();
            // Signed out and with no stored location, the token and address are empty and the
            // coordinates are 0.0. The request is closed unread only to release its connection.
            assertEquals("access_token=&app_name=xingzuoquan&version_name=1.1.161105&address=&latitude=0.0&longitude=0.0|"
                    + HttpUtils.USER_AGENT, seen.get(0));
            login(2);
            Location location = new Location();
            location.setAddress("北京");
            location.setLatitude(39.9);
            location.setLongitude(116.4);
            DataShared.setLocation(location);
            Response online = get(base + "/a?x=1");
            online.body().string();
            // The shared parameters are appended after the request's own x=1, filled with the
            // signed-in user's token and the stored location.
            assertEquals("x=1&access_token=seed-token-2&app_name=xingzuoquan&version_name=1.1.161105"
                    + "&address=北京&latitude=39.9&longitude=116.4|" + HttpUtils.USER_AGENT, seen.get(1));
            assertTrue(HttpUtils.USER_AGENT.startsWith("xingzuoquan/1.1.161105 (Android "));
            // A network response shows that the server answered. The offline request below relies
            // on this answer having been cached.
            assertNotNull(online.networkResponse());

            // With no active network, the client treats the device as offline.
            shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            Response offline = get(base + "/a?x=1");
            // The recorder still holds two entries, so the same URL was answered from the cache
            // without reaching the server.
            assertEquals(2, seen.size());
            assertNull(offline.networkResponse());
            assertEquals("{\"is_ok\":true}", offline.body().string());
            Response uncached = get(base + "/b");
            // The path "/b" was never fetched, so nothing is cached. OkHttp itself answers a
            // cache-only miss with 504 instead of going to the network.
            assertEquals(504, uncached.code());
            assertEquals(2, seen.size());
        } finally {
            // A delay of 0 frees the port at once, and the finally block does this even when an
            // assertion fails.
            recorder.stop(0);
        }
    }

    @Test
    public void failedRequestShowsItsErrorAsToast() throws Exception {
        // With the fake server stopped, the post load fails with an error that has no network
        // message of its own, so the toast shows the generic prefix.
        server.stop();
        launch(PostDetailActivity.class, intent(PostDetailActivity.class).putExtra("post_id", 6));
        waitFor(() -> toast() != null);
        assertTrue(toast(), toast().startsWith("未知错误："));
    }

    /**
     * Calls go through the app's shared OkHttp client, so its added parameters, User-Agent and
     * cache all apply.
     */
    private static Response get(String url) throws Exception {
        return HttpUtils.client.newCall(new Request.Builder().url(url).build()).execute();
    }
}
