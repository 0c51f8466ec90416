/*
 * Robolectric tests checking three things: screens that need a signed-in user show a login dialog
 * instead of starting anything, the login flow stores a user, and a server reply about an expired
 * login clears the stored user. Each test launches activities through AppTestBase helpers and
 * drives clicks on the main looper. It then inspects the next started intent, the user held by
 * UserShared and the latest toast. The gated helper only passes while no user is stored, since it
 * asserts that the click started nothing.
 */
package com.galtetia.xingzuoquan;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.galtetia.xingzuoquan.display.activity.MainActivity;
import com.galtetia.xingzuoquan.display.activity.QQLoginActivity;
import com.galtetia.xingzuoquan.display.activity.UserDetailActivity;
import com.galtetia.xingzuoquan.model.entity.User;
import com.galtetia.xingzuoquan.model.storage.UserShared;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginJobsTest extends AppTestBase {

    /** Clicks the view while logged out; returns the login dialog it showed, after checking nothing started. */
    private static DialogFragment gated(AppCompatActivity activity, int id) {
        idle(); // ButterKnife's click listeners take one click per main looper turn
        activity.findViewById(id).performClick();
        idle();
        // No started intent proves the click was intercepted; had it gone through, the target
        // screen would be the next started intent.
        assertNull(nextStarted());
        // Looked up by the tag "LoginDialog" in the activity's own support fragment manager, and
        // returned so callers can dismiss it or click inside it.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LoginDialog");
        assertNotNull(dialog);
        return dialog;
    }

    @Test
    public void loginDialogGatesPublishAndQQLoginStoresUser() throws Exception {
        MainActivity main = launch(MainActivity.class, intent(MainActivity.class));
        DialogFragment dialog = gated(main, R.id.ib_pub_thread);
        // The dialog's login button must start QQLoginActivity rather than log in by itself.
        dialog.getView().findViewById(R.id.ib_qq_login).performClick();
        Intent next = nextStarted();
        assertEquals(QQLoginActivity.class.getName(), next.getComponent().getClassName());

        final QQLoginActivity login = launch(QQLoginActivity.class, next);
        // Advancing the main looper by 100 ms lets delayed posts run before waiting for the login
        // screen to finish itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(login::isFinishing);
        // Once the login screen finishes, the stored user must carry a non-empty token and the
        // nickname the test server returns for it.
        User user = UserShared.getUser();
        assertNotNull(user);
        assertFalse(user.getAccessToken().isEmpty());
        assertEquals("星友6", user.getNickname());
        assertEquals("登录成功", toast());
    }

    @Test
    public void loginGateOnUserDetailAndMeTab() throws Exception {
        UserDetailActivity detail = launch(UserDetailActivity.class, intent(UserDetailActivity.class).putExtra("user_id", 2));
        // Dismissing the first dialog keeps the next gated call from finding this one by the same
        // tag.
        gated(detail, R.id.btn_follow).dismiss();
        gated(detail, R.id.btn_chat);

        // tab_index 3 opens the me tab, whose collect row and avatar are gated as well.
        MainActivity main = launch(MainActivity.class, intent(MainActivity.class).putExtra("tab_index", 3));
        gated(main, R.id.ll_collect).dismiss();
        gated(main, R.id.iv_avatar);
    }

    @Test
    public void expiredLoginMessageClearsStoredUserOtherErrorsKeepIt() throws Exception {
        // User 2 opening user 2's own page makes the follow click fail with an error that is not
        // about login, so the stored user must survive it.
        login(2);
        final UserDetailActivity self = launch(UserDetailActivity.class, intent(UserDetailActivity.class).putExtra("user_id", 2));
        // The follow button is clicked only after the follow label has loaded from the server.
        waitFor(() -> "关注".equals(((TextView) self.findViewById(R.id.tv_follow)).getText().toString()));
        self.findViewById(R.id.btn_follow).performClick();
        waitFor(() -> "不能关注自己".equals(toast()));
        assertNotNull(UserShared.getUser());

        // A stored user whose token the server does not know turns the next request into an
        // expired-login reply, and unlike the error above this one must clear UserShared.
        User stale = new User();
        stale.setId(2);
        stale.setAccessToken("unknown-token");
        UserShared.setUser(stale);
        // Lets the click listener accept another click after the one above.
        idle();
        self.findViewById(R.id.btn_follow).performClick();
        waitFor(() -> "登录信息已过期，请重新登录".equals(toast()));
        assertNull(UserShared.getUser());
    }
}
