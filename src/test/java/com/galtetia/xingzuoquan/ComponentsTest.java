/*
 * Robolectric tests that drive the app's standalone widgets and helpers through their public
 * calls. They cover the banner, interstitial and splash ad calls under the ad switch, the
 * twelve-sign picker dialog, two custom drawing views, FileUtils downloading and encoding,
 * UserPresenter's refresh of the stored user, and DisplayHelper's good-thread route. The first two
 * tests borrow a BrowserActivity as host. The file and user tests call the per-test server that
 * AppTestBase starts and stops around each test.
 */
package com.galtetia.xingzuoquan;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galtetia.xingzuoquan.display.activity.BrowserActivity;
import com.galtetia.xingzuoquan.display.activity.MainActivity;
import com.galtetia.xingzuoquan.display.activity.ThreadsActivity;
import com.galtetia.xingzuoquan.display.dialog.TwelveXZDialog;
import com.galtetia.xingzuoquan.display.util.DisplayHelper;
import com.galtetia.xingzuoquan.display.widget.BannerAdView;
import com.galtetia.xingzuoquan.display.widget.IntakeView;
import com.galtetia.xingzuoquan.display.widget.Weight2View;
import com.galtetia.xingzuoquan.model.storage.DataShared;
import com.galtetia.xingzuoquan.model.storage.UserShared;
import com.galtetia.xingzuoquan.presenter.UserPresenter;
import com.galtetia.xingzuoquan.util.FileUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPath;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 22: the components kept for other code, each by a short example. */
public class ComponentsTest extends AppTestBase {

    /**
     * A BrowserActivity on about:blank gives a real activity, with a window and a support fragment
     * manager, to attach views and dialogs to.
     */
    private static BrowserActivity host() {
        return launch(BrowserActivity.class, intent(BrowserActivity.class).putExtra("url", "about:blank"));
    }

    @Test
    public void bannerAdViewFollowsAdSwitchAndSplashOpensMain() throws Exception {
        BrowserActivity host = host();
        LinearLayout slot = new LinearLayout(host);
        host.addContentView(slot, new LinearLayout.LayoutParams(-1, -2));
        // banner is called twice on the same slot, and the slot must still hold a single AdView,
        // so a repeat call must not stack a second one.
        BannerAdView.banner(host, slot);
        BannerAdView.banner(host, slot);
        idle();
        assertEquals(1, slot.getChildCount());
        assertTrue(slot.getChildAt(0) instanceof AdView);
        // The failure callback is expected to log onAdFailed no ad under the test tag; ShadowLog
        // holds the captured log lines.
        assertTrue(ShadowLog.getLogsForTag("test").stream().anyMatch(l -> l.msg.equals("onAdFailed no ad")));
        // plaque must leave its host open even when no ad arrives.
        BannerAdView.plaque(host);
        idle();
        assertFalse(host.isFinishing());

        // With the ad switch off, banner must hide the slot and add nothing to it.
        DataShared.setEnableAd(false);
        LinearLayout off = new LinearLayout(host);
        BannerAdView.banner(host, off);
        assertEquals(View.GONE, off.getVisibility());
        assertEquals(0, off.getChildCount());

        // With ads still switched off, splash must finish the host and start MainActivity;
        // nextStarted reads Robolectric's record of the started intent.
        BannerAdView.splash(host, new RelativeLayout(host));
        idle();
        assertTrue(host.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void twelveXZDialogShowsTwelveSignsAndReportsTap() throws Exception {
        BrowserActivity host = host();
        // One-element array so the anonymous listener can write the tapped position back to the
        // test.
        final int[] tapped = {-1};
        TwelveXZDialog dialog = new TwelveXZDialog().setListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                tapped[0] = position;
            }
        });
        dialog.show(host.getSupportFragmentManager(), "TwelveXZDialog");
        idle();
        RecyclerView rv = (RecyclerView) dialog.getView().findViewById(R.id.recycle_view);
        assertEquals(12, rv.getAdapter().getItemCount());
        String shown = texts(rv);
        // Each cell adds a name line and a date line, so the first sign's two lines come before
        // the second sign's name.
        assertTrue(shown, shown.startsWith("白羊座\n3.21-4.19\n金牛座\n"));
        // Child 4 is the fifth bound cell. A down and an up at its centre, 50 ms apart, form a
        // tap, and the listener must receive adapter position 4.
        View leo = rv.getChildAt(4);
        float x = leo.getLeft() + leo.getWidth() / 2f, y = leo.getTop() + leo.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(4, tapped[0]);
    }

    @Test
    public void weight2ViewDrawsDialAndPointerForItsSizeIntakeViewDrawsNothing() {
        // setIndicator animates, so the main looper is advanced 3.1 s before drawing, giving the
        // animation time to reach its end value.
        Weight2View dial = new Weight2View(RuntimeEnvironment.getApplication());
        dial.layout(0, 0, 400, 400);
        dial.setIndicator(120f, 30f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        Canvas canvas = new Canvas();
        dial.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // Three arcs are expected: the grey ring first, then two more whose start angles step on
        // by 90°.
        assertEquals(3, drawn.getArcPaintHistoryCount());
        ShadowCanvas.ArcPaintHistoryEvent ring = drawn.getDrawnArc(0);
        // On a 400 px square view, the ring's oval is inset 40 px on each side, and the ring runs
        // from 150° through a 240° sweep to 390°.
        assertEquals(new RectF(40, 40, 360, 360), ring.oval);
        assertEquals(150f, ring.startAngle, 0);
        assertEquals(240f, ring.sweepAngle, 0);
        assertEquals(Color.parseColor("#CFD8DC"), ring.paint.getColor());
        assertEquals(240f, drawn.getDrawnArc(1).startAngle, 0);
        assertEquals(330f, drawn.getDrawnArc(2).startAngle, 0);
        ShadowCanvas.CirclePaintHistoryEvent hub = drawn.getDrawnCircle(0);
        // The hub circle is centred on the view, at 200, 200.
        assertEquals(200f, hub.centerX, 0);
        assertEquals(200f, hub.centerY, 0);
        // The pointer is drawn as a single path.
        assertEquals(1, drawn.getPathPaintHistoryCount());
        // Once animated to 30 of 120, the pointer's tip stands a quarter along the sweep, at 210°.
        ShadowPath.Point tip = shadowOf(drawn.getDrawnPath(0)).getPoints().get(2);
        // The tip's coordinates are checked with zero tolerance, so any change to the pointer's
        // geometry or radius changes these numbers.
        assertEquals(27f, tip.getX(), 0);
        assertEquals(100f, tip.getY(), 0);

        IntakeView intake = new IntakeView(RuntimeEnvironment.getApplication());
        intake.layout(0, 0, 100, 100);
        Canvas blank = new Canvas();
        intake.draw(blank);
        // IntakeView must record no arcs and no paths at this size.
        assertEquals(0, shadowOf(blank).getArcPaintHistoryCount() + shadowOf(blank).getPathPaintHistoryCount());
    }

    @Test
    public void fileUtilsSavesImagesFromUrlAndDataUriAndEncodesFiles() throws Exception {
        // Listing the temp directory beforehand lets added pick out the one new file after each
        // download.
        File dir = FileUtils.getTempSavePath();
        List<File> before = new ArrayList<>(Arrays.asList(dir.listFiles()));
        // The server's base URL ends in /v1/; swapping that for /files/1.png reaches a file route
        // on the same server.
        assertTrue(FileUtils.downFileByUrl(server.baseUrl().replace("/v1/", "/files/1.png")));
        File fromUrl = added(dir, before);
        before.add(fromUrl);
        assertTrue(fromUrl.getName().endsWith(".png"));
        String base64 = FileUtils.fileToBase64(fromUrl);
        // Decoding the Base64 with flag 0 must give back exactly the downloaded bytes.
        assertArrayEquals(Files.readAllBytes(fromUrl.toPath()), android.util.Base64.decode(base64, 0));

        // A data URI built from that Base64 must also be saved as a new file. Equal decoded widths
        // show that the file holds the same image.
        assertTrue(FileUtils.downFileByUrl("data:image/png;base64," + base64));
        File saved = added(dir, before);
        before.add(saved);
        assertEquals(BitmapFactory.decodeFile(fromUrl.getPath()).getWidth(), BitmapFactory.decodeFile(saved.getPath()).getWidth());

        // A failed download reports failure and leaves no file.
        assertFalse(FileUtils.downFileByUrl(server.baseUrl().replace("/v1/", "/files/999.png")));
        // before now lists both saved files, so the directory's file count must not grow after the
        // failed download.
        assertEquals(before.size(), dir.listFiles().length);
    }

    /** The one file in dir that is not among before. */
    private static File added(File dir, List<File> before) {
        // Asserts the difference has exactly one entry, so a leftover or a missing file fails the
        // calling test.
        List<File> files = new ArrayList<>(Arrays.asList(dir.listFiles()));
        files.removeAll(before);
        assertEquals(1, files.size());
        return files.get(0);
    }

    @Test
    public void updateUserToLocalStoresServersUser() throws Exception {
        // login stores only id 2 and a token. updateUserToLocal works asynchronously, so waitFor
        // turns the looper until the server's nickname has been stored, and the stored token must
        // still be seed-token-2 afterwards.
        login(2);
        UserPresenter.updateUserToLocal();
        waitFor(() -> "白羊小火".equals(UserShared.getUser().getNickname()));
        assertEquals("seed-token-2", UserShared.getUser().getAccessToken());
    }

    @Test
    public void openGoodThreadsStartsGoodList() {
        // Runs against the application context; nextStarted returns the intent without launching
        // it, and the type extra must be good.
        DisplayHelper.openGoodThreads(RuntimeEnvironment.getApplication());
        Intent next = nextStarted();
        assertEquals(ThreadsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("good", next.getStringExtra("type"));
    }
}
