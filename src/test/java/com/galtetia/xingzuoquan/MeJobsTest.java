/*
 * Robolectric tests for the me tab and the settings screen, run as seed user 2 against the test
 * server from AppTestBase. The helpers click views one per looper turn, report which screen and
 * extras a click started, pick avatar-menu entries and fill the input dialog of the me tab's
 * fragment. Profile edits are checked both in the views and by fetching the user back from the
 * server with a fresh OkHttp client. The settings test also checks that switch values and logout
 * persist into newly launched activities.
 */
package com.galtetia.xingzuoquan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtetia.xingzuoquan.display.activity.MainActivity;
import com.galtetia.xingzuoquan.display.activity.SettingActivity;
import com.galtetia.xingzuoquan.model.storage.CacheShared;
import com.galtetia.xingzuoquan.model.storage.DataShared;
import com.galtetia.xingzuoquan.model.storage.UserShared;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeJobsTest extends AppTestBase {

    /**
     * Fetches url with a new OkHttp client and returns the whole body, used both for server JSON
     * and for downloaded avatar bytes.
     */
    private byte[] get(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    private JsonObject serverUser(int id) throws Exception {
        // Decodes the body as UTF-8 and returns its "user" object, so callers read fields as the
        // server stored them.
        String body = new String(get(server.baseUrl() + "users/" + id), "UTF-8");
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("user");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        idle(); // ButterKnife's click listeners take one click per main looper turn
        activity.findViewById(id).performClick();
        idle();
    }

    /** Clicks the view and returns "Activity type user_id" of the screen it started. */
    private static String opened(Activity activity, int id) {
        click(activity, id);
        Intent next = nextStarted();
        // Keeps only the text after the last dot of the short class name, then appends the type
        // extra (null when absent) and user_id (-1 when absent); a settings click therefore gives
        // "SettingActivity null -1".
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "") + " "
                + next.getStringExtra("type") + " " + next.getIntExtra("user_id", -1);
    }

    private static void avatarMenu(Activity main, int item) {
        // The avatar menu is an AlertDialog list; the calls below use item 0 to change the avatar,
        // 1 the nickname and 2 the signature.
        click(main, R.id.iv_avatar);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        idle();
    }

    /** Types into the me tab's input dialog and taps OK. */
    private static void input(MainActivity main, String content) {
        // The input dialog lives in the child fragment manager of the fragment tagged tab_3, not
        // in the activity's own manager.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("tab_3")
                .getChildFragmentManager().findFragmentByTag("InputDialog");
        ((EditText) dialog.getDialog().findViewById(R.id.et_content)).setText(content);
        dialog.getDialog().findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void meTabShowsProfileEditsItAndOpensLists() throws Exception {
        login(2);
        // The avatar change reads a picture from the Pictures folder, so one PNG is written there
        // before the screen starts.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Files.write(new File(dir, "avatar.png").toPath(), PublishJobsTest.PNG);
        final MainActivity main = launch(MainActivity.class, intent(MainActivity.class).putExtra("tab_index", 3));
        waitFor(() -> "白羊小火".equals(text(main, R.id.tv_nickname)));
        assertEquals("白羊小火", UserShared.getUser().getNickname());
        assertEquals("说走就走", text(main, R.id.tv_signature));
        assertEquals("2", text(main, R.id.tv_focus_user_count));
        assertEquals("3", text(main, R.id.tv_fans_user_count));
        assertEquals("2", text(main, R.id.tv_like_count));

        avatarMenu(main, 0);
        waitFor(() -> "头像更换成功".equals(toast()));
        String avatar = serverUser(2).get("avatar").getAsString();
        // The new avatar URL must not be the seeded one ending in /files/2.png, and downloading it
        // must return exactly the bytes written above.
        assertFalse(avatar.endsWith("/files/2.png"));
        assertTrue(Arrays.equals(PublishJobsTest.PNG, get(avatar)));

        avatarMenu(main, 1);
        input(main, "白羊大火");
        waitFor(() -> "白羊大火".equals(text(main, R.id.tv_nickname)));
        assertEquals("昵称修改成功", toast());
        avatarMenu(main, 2);
        input(main, "想到就做");
        waitFor(() -> "想到就做".equals(text(main, R.id.tv_signature)));
        assertEquals("白羊大火", serverUser(2).get("nickname").getAsString());
        assertEquals("想到就做", serverUser(2).get("signature").getAsString());

        assertEquals("UsersActivity focus 2", opened(main, R.id.ll_focus));
        assertEquals("UsersActivity fans 2", opened(main, R.id.ll_fans));
        assertEquals("ThreadsActivity user 2", opened(main, R.id.ll_thread));
        assertEquals("ThreadsActivity user_replies 2", opened(main, R.id.ll_reply));
        // The collect list is sent with user_id 0, while the settings intent carries neither
        // extra, hence the -1.
        assertEquals("ThreadsActivity my_collects 0", opened(main, R.id.ll_collect));
        assertEquals("SettingActivity null -1", opened(main, R.id.ll_setting));
    }

    @Test
    public void settingsStoreSwitchesOpenPagesAndLogOut() throws Exception {
        login(2);
        MainActivity before = launch(MainActivity.class, intent(MainActivity.class));
        // Home and message caches are filled first, so the no-data check after logout runs with
        // cached messages present.
        waitFor(() -> CacheShared.getHomeCache() != null);
        before.findViewById(R.id.tab_message).performClick();
        waitFor(() -> CacheShared.getMyMessageCache() != null);
        SettingActivity s = launch(SettingActivity.class, intent(SettingActivity.class));
        SwitchCompat notification = (SwitchCompat) s.findViewById(R.id.sc_notification);
        SwitchCompat ad = (SwitchCompat) s.findViewById(R.id.sc_ad);
        // Both switches start on for a fresh install.
        assertTrue(notification.isChecked() && ad.isChecked());

        // Tapping the ad row flips its switch off at once and stores the value.
        click(s, R.id.ll_ad);
        assertFalse(ad.isChecked());
        assertFalse(DataShared.isEnableAd(s));
        // 关闭通知要先确认
        click(s, R.id.ll_notification);
        // The first click only shows the confirm dialog, so the switch stays on until its positive
        // button is pressed.
        assertTrue(notification.isChecked());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(notification.isChecked());
        assertFalse(DataShared.isEnableNotification(s));

        click(s, R.id.ll_market);
        // With no app market installed under Robolectric, the market row only toasts the no-market
        // string.
        assertEquals(s.getString(R.string.no_market_install_in_system), toast());
        click(s, R.id.ll_disclaimer);
        // Disclaimer and about each start a screen whose url extra names the page on the app host.
        assertEquals("http://app.example/app_disclaimer", nextStarted().getStringExtra("url"));
        click(s, R.id.ll_about);
        assertEquals("http://app.example/app_about", nextStarted().getStringExtra("url"));

        click(s, R.id.ll_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(UserShared.getUser());
        assertTrue(s.isFinishing());
        // Confirming logout clears the user, finishes settings and sets RESULT_CODE_LOGOUT as the
        // result for the caller.
        assertEquals((int) SettingActivity.RESULT_CODE_LOGOUT, shadowOf(s).getResultCode());
        // 重新启动后仍未登录，消息页无数据
        MainActivity after = launch(MainActivity.class, intent(MainActivity.class));
        after.findViewById(R.id.tab_message).performClick();
        // Waits 300 ms for the message tab to try loading before checking that it shows the
        // no-data image.
        settle(300);
        assertNull(UserShared.getUser());
        assertEquals(View.VISIBLE, after.findViewById(R.id.iv_no_data).getVisibility());

        // 再次打开：开关读出存下的值，未登录时不显示退出
        SettingActivity again = launch(SettingActivity.class, intent(SettingActivity.class));
        // The new settings screen reads both switches back as stored off, and hides logout because
        // no user is stored.
        assertFalse(((SwitchCompat) again.findViewById(R.id.sc_ad)).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.sc_notification)).isChecked());
        assertEquals(View.GONE, again.findViewById(R.id.ll_logout).getVisibility());
    }
}
