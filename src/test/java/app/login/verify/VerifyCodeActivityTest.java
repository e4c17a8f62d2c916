package app.login.verify;

import android.content.Intent;
import android.os.Looper;


import java.time.Duration;

import kotlinx.coroutines.Job;

import localserver.LocalServer;
import start.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.login3.ThirdLoginManager;
import app.login4.LoginTracker;
import app.text.AppHelper;
import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The code screen's rules for what the phone sign-in reports (LoginTracker, as PhoneLoginCoroutine
 * calls it on the server's reply): a refused code shows the server's message, empties the code box
 * and keeps the screen open. The screen is
 * opened with the extras VerifyCodeActivity.start puts; the code typed first is sent by the screen
 * itself, and its request (which stops at the hidden charset name) has ended before the refusal.
 * Start-up step done here: ConfigInitTask, which DatingApplication submits after the point where
 * its start-up stops (DatingApplication.kt:626), run with the application's options against the
 * local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class VerifyCodeActivityTest {
    private VerifyCodeActivity screen;

    @Before
    public void open() throws Exception {
        LocalBackend.start();
        SkippedStartup.cloudConfig();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyCodeActivity.class);
        intent.putExtra(AppHelper.removeMarkers("nat(ion)_co*de"), "91");
        intent.putExtra(AppHelper.removeMarkers("pho(ne"), "9876543210");
        screen = Robolectric.buildActivity(VerifyCodeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void aRefusedCodeShowsTheServersMessageAndEmptiesTheCodeBox() throws Exception {
        // A full code is sent as it is typed (CodeTextWatcher); the request runs on an IO thread
        // and shows its own answer when it ends, so the test waits for it before the refusal.
        screen.codeInput.setTextStr("1234");
        Job sent = ThirdLoginManager.getInstance().loginTracker.getSession();
        for (int i = 0; i < 500 && !sent.isCompleted(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        screen.codeInput.setTextStr("123");

        new LoginTracker().reportPhoneLoginFailed(10002, "wrong verification code", "che(ck_)res*tor+e");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("wrong verification code", screen.messageText.getText().toString());
        assertEquals("", screen.codeInput.getTextStr());
        assertFalse(screen.isFinishing());
    }
}
