package app.call12;

import android.app.Application;
import android.os.Looper;

import app.debug.ViewUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nim.base.common.NimSdkInitGate;
import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import localserver.LocalServer;
import nim.NimInitTask;
import start.HiddenNameContext;
import start.LocalBackend;
import start.SkippedStartup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The IM signs in with the account the app signed in: the backend's guest sign-in issues the
 * account's IM token (user_info.yun_xin_token), the app keeps the account and token where
 * NimLoginManager's login success keeps them (ViewUtils.saveUserAccount, the NIM preferences'
 * token), and the IM init that DatingApplication launches (NimInitTask, auto-login) reads them
 * back and signs the IM in as that account; the init then marks the IM ready for the call and
 * chat code (CallManager.nimReady).
 * <p>
 * What runs in place of the app: the sign-in request (the app's form-POST API stops at the hidden
 * charset name, app/logging/PassThroughInterceptor.java:16) and the storing of account and token.
 * The app's own IM sign-in right after its sign-in (LoginListener, LoginCompleteAction,
 * LoginHelper.handleLoginResult, NimLoginManager.performLogin) stops before the IM call, at
 * NimLoginManager.kt:142: UserManager.isAnchorRole looks up app.api4.DeviceInfo2, which nothing in
 * the tree implements or registers. The local server and the cloud config init are set up as the
 * skipped start-up steps would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class ImSignInJobTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void theImSignsInAsTheAccountTheAppSignedIn() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        LocalBackend.start();
        SkippedStartup.cloudConfig();
        JsonObject user = post("account/guest_login", "did_client=device-im").getAsJsonObject("user_info");
        String uid = user.get("uid").getAsString();
        ViewUtils.saveUserAccount(uid);
        ViewUtils.getPreferences().putString("tok(en", user.get("yun_xin_token").getAsString());

        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new NimInitTask(application, true, null));
        for (int i = 0; i < 300 && !CallManager.nimReady; i++) {
            idle(20);
            Thread.sleep(10);
        }
        assertTrue(NimSdkInitGate.INSTANCE.isReady());
        assertTrue(CallManager.nimReady);
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertEquals(uid, LocalImServer.client().account());
    }

    /** The backend call the app's API layer would make (it stops at the hidden charset name). */
    private static JsonObject post(String op, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(LocalServer.baseUrl() + "/" + op).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
        }
    }
}
