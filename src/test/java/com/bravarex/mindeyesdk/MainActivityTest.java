/*
 * Drives the demo screen through its buttons against a local platform server. The server is
 * started once for the class with one account. Each test reads what the info text view shows after
 * login and user-info requests.
 */
package com.bravarex.mindeyesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.istrong.xsd.Screen;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static PlatformServer server;
    private MainActivity screen;
    private TextView info;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 18081 and the account the tests log in with, written as account:password. Logging
        // in with those two parts succeeds in the tests below.
        server = PlatformServer.start(18081, "alice:secret");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void open() {
        screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        info = screen.findViewById(R.id.info_tv);
    }

    /**
     * Clicks a button, waits until the info text differs from what it was before, and returns the
     * new text. A click that leaves the text unchanged makes the assertion fail, so each tap must
     * produce a different answer.
     */
    private String tap(int button) {
        String before = info.getText().toString();
        screen.findViewById(button).performClick();
        assertTrue(Screen.waitFor(() -> !info.getText().toString().equals(before)));
        return info.getText().toString();
    }

    private String login(String account, String password) {
        ((EditText) screen.findViewById(R.id.account_et)).setText(account);
        ((EditText) screen.findViewById(R.id.pwd_et)).setText(password);
        return tap(R.id.login_btn);
    }

    @Test
    public void loginShowsAnswerWithTokenAndWrongPasswordShowsError() {
        String error = login("alice", "wrong");
        // The screen's text is passed as the assertion message, so a failure shows what was
        // displayed.
        assertTrue(error, error.contains("Error") && !error.contains("token"));
        // A second login right after the refused one must succeed, and its answer must parse as
        // JSON.
        JSONObject answer = JSON.parseObject(login("alice", "secret"));
        assertEquals("alice", answer.getString("account"));
        assertEquals(32, answer.getString("token").length());
    }

    @Test
    public void infoShowsUserOnlyAfterLogin() {
        // Without a login first, the info request shows an error. After logging in, the same
        // button shows the account.
        assertTrue(tap(R.id.info_btn).contains("Error"));
        login("alice", "secret");
        assertEquals("alice", JSON.parseObject(tap(R.id.info_btn)).getString("account"));
    }
}
