/*
 * Robolectric tests for composing a thread: the composer opens from home, images are picked from
 * files written into the Pictures folder, the thread is published, and the result is checked
 * through the test server's API. composerWithPickedImages is shared by both tests and returns once
 * the grid holds more than the add cell. The first test stores a location beforehand and confirms
 * the server recorded it; the second checks that the picked grid stops at nine items.
 */
package com.galtetia.xingzuoquan;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galtetia.xingzuoquan.display.activity.MainActivity;
import com.galtetia.xingzuoquan.display.activity.PubThreadActivity;
import com.galtetia.xingzuoquan.model.entity.Location;
import com.galtetia.xingzuoquan.model.storage.DataShared;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishJobsTest extends AppTestBase {
    /**
     * Small PNG bytes that these tests and the other test classes write as picture files and
     * compare downloads against.
     */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /** Writes n small PNG files into the Pictures folder the picker stand-in reads. */
    private static void pictures(int n) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Files are named p0.png to p(n-1).png, so a larger n also covers the names a smaller one
        // wrote.
        for (int i = 0; i < n; i++) Files.write(new File(dir, "p" + i + ".png").toPath(), PNG);
    }

    private String get(String path) throws Exception {
        Request request = new Request.Builder().url(server.baseUrl() + path).build();
        // Returns the body as text for parsing with Gson.
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /** Opens the composer from home's publish button, picks images and returns the screen. */
    private PubThreadActivity composerWithPickedImages() throws Exception {
        MainActivity main = launch(MainActivity.class, intent(MainActivity.class).putExtra("tab_index", 0));
        // tab_index 0 is home, whose publish button starts the composer while logged in.
        main.findViewById(R.id.ib_pub_thread).performClick();
        Intent next = nextStarted();
        assertEquals(PubThreadActivity.class.getName(), next.getComponent().getClassName());
        final PubThreadActivity pub = launch(PubThreadActivity.class, next);
        pub.findViewById(R.id.rl_select_images).performClick();
        final RecyclerView grid = (RecyclerView) pub.findViewById(R.id.recycler_view);
        // Waits for the grid's first cell, which holds the add button, before clicking it.
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ib_add_images).performClick();
        // More than one item means the picked images have joined the add cell.
        waitFor(() -> grid.getAdapter().getItemCount() > 1);
        return pub;
    }

    private static TextView badge(PubThreadActivity pub) {
        // The badge is found by position, as the second child of the select-images row's parent.
        return (TextView) ((ViewGroup) pub.findViewById(R.id.rl_select_images).getParent()).getChildAt(1);
    }

    @Test
    public void publishThreadWithImagesAndStoredLocation() throws Exception {
        login(5);
        Location location = new Location();
        location.setLatitude(39.9);
        location.setLongitude(116.4);
        DataShared.setLocation(location);
        pictures(3);

        final PubThreadActivity pub = composerWithPickedImages();
        // 3 picked images plus the add cell make 4 grid items, while the badge counts only the
        // images.
        assertEquals(4, ((RecyclerView) pub.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, badge(pub).getVisibility());
        assertEquals("3", badge(pub).getText().toString());

        ((EditText) pub.findViewById(R.id.et_title)).setText("夜行记");
        ((EditText) pub.findViewById(R.id.et_content)).setText("今晚的星星很亮。");
        // Publishing finishes the composer and toasts success; the 100 ms advance lets delayed
        // posts run first.
        pub.findViewById(R.id.tv_pub).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(pub::isFinishing);
        assertEquals("发表成功", toast());

        JsonObject thread = JsonParser.parseString(get("threads?type=topic&topic_id=1"))
                .getAsJsonObject().getAsJsonArray("threads").get(0).getAsJsonObject();
        assertEquals("夜行记", thread.get("title").getAsString());
        assertEquals("今晚的星星很亮。", thread.get("content").getAsString());
        assertEquals(5, thread.getAsJsonObject("user").get("id").getAsInt());
        JsonArray images = thread.getAsJsonArray("images");
        assertEquals(3, images.size());
        // Downloading the first stored image must return exactly the uploaded bytes.
        Request image = new Request.Builder().url(images.get(0).getAsString()).build();
        assertTrue(Arrays.equals(PNG, new OkHttpClient().newCall(image).execute().body().bytes()));

        // 存下的位置随请求送到服务端：用户5出现在该处的附近用户里
        JsonObject near = JsonParser.parseString(get("users?type=location&center=116.4,39.9&access_token=seed-token-1"))
                .getAsJsonObject().getAsJsonArray("users").get(0).getAsJsonObject();
        // Distance 0 for user 5 shows the stored coordinates reached the server unchanged; center
        // is given as longitude,latitude.
        assertEquals(5, near.get("id").getAsInt());
        assertEquals(0, near.get("distance").getAsInt());
    }

    @Test
    public void pickedImagesGridIsCappedAtNine() throws Exception {
        login(2);
        // 11 pictures exceed the cap, so only 9 end up picked.
        pictures(11);
        PubThreadActivity pub = composerWithPickedImages();
        RecyclerView grid = (RecyclerView) pub.findViewById(R.id.recycler_view);
        // 九张图时没有添加格
        assertEquals(9, grid.getAdapter().getItemCount());
        assertEquals("9", badge(pub).getText().toString());
        idle();
        // The idle lets the grid bind cell 8 before checking that it holds no add button.
        assertNull(grid.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.ib_add_images));

        // 长按删除一张后添加格回来
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the long-press menu removes the image.
        menu.getListView().performItemClick(null, 0, 0);
        idle();
        // 8 images plus the restored add cell keep the count at 9.
        assertEquals(9, grid.getAdapter().getItemCount());
        assertEquals("8", badge(pub).getText().toString());
        assertTrue(grid.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.ib_add_images) != null);
    }
}
