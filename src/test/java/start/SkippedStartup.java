package start;

import com.alnera.lib.cloudconfig.core.ConfigManager;
import com.alnera.video.vibe.DatingApplication;

import android.os.Looper;

import com.netease.nim.base.common.NimSdkInitGate;
import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.time.Duration;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import org.robolectric.RuntimeEnvironment;

import app.ConfigCallback;
import app.call12.CallManager;
import app.cloudconfig.api.ConfigSettings;
import app.text.StringDecoder;
import configinit.ConfigInitTask;
import hosts.ServiceHost;
import nim.NimInitTask;
import remote.CloudConfigOptions;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start-up steps that DatingApplication.initComponents would run after the point where it stops
 * (the connectivity service, a hidden name), done here as it does them, for job tests whose
 * screens read their results. Not a test.
 */
public final class SkippedStartup {
    private SkippedStartup() {
    }

    /**
     * The cloud config start (initComponents: CloudConfigOptions with the config host, path,
     * 6-hour interval and ConfigCallback, then ConfigInitTask). The host follows the vibe.server
     * setting, so a caller starts the local server first.
     */
    public static void cloudConfig() {
        DatingApplication app = (DatingApplication) RuntimeEnvironment.getApplication();
        CloudConfigOptions.Builder builder = new CloudConfigOptions.Builder(app);
        builder.setHost(ServiceHost.CloudConfig.host());
        builder.setPath(StringDecoder.decode("api(/ap)pco*nfi+g/c,onf-ig/.get"));
        builder.setInterval(21600L);
        builder.setCallback(new ConfigCallback(app));
        CloudConfigOptions options = new CloudConfigOptions(builder);
        if (!ConfigManager.initialized) {
            ConfigManager.options = options;
            new ConfigInitTask(options).run();
        }
    }

    /**
     * Only the settings that ConfigInitTask builds from the same options (config host, path,
     * 6-hour interval) into ConfigManager.configInfo, without starting a fetch: for tests that
     * call the fetch themselves. The host follows vibe.server, so a caller starts the local server
     * first.
     */
    public static void cloudConfigSettings() {
        ConfigSettings.ConfigSettingsBuilder builder =
                new ConfigSettings.ConfigSettingsBuilder((DatingApplication) RuntimeEnvironment.getApplication());
        builder.host = ServiceHost.CloudConfig.host();
        builder.path = StringDecoder.decode("api(/ap)pco*nfi+g/c,onf-ig/.get");
        builder.intervalSeconds = 21600L;
        ConfigManager.configInfo = new ConfigSettings(builder);
    }

    /**
     * The IM SDK start (NimInitTask on the IO dispatcher, as DatingApplication launches it), then
     * waits up to about 6 s, idling the main looper, until NimSdkInitGate reports it ready and the
     * task has registered its observers after that (CallManager.nimReady, set last). The caller
     * checks the gate itself.
     */
    public static void imInit() throws InterruptedException {
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                new NimInitTask(RuntimeEnvironment.getApplication(), true, null));
        for (int i = 0; i < 200 && !(NimSdkInitGate.INSTANCE.isReady() && CallManager.nimReady); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /**
     * What a job on the in-process IM needs first: the local backend, the cloud config and the IM
     * init, then the IM sign-in of account 100009 with a token the backend
     * registered, as the app signs in with the backend's account.
     */
    public static void imSignedIn() throws Exception {
        LocalBackend.start();
        cloudConfig();
        imInit();
        assertTrue(NimSdkInitGate.INSTANCE.isReady());
        LocalImServer.registerToken("100009", "im-token");
        NIMClient.getService(AuthService.class).login(new LoginInfo("100009", "im-token"));
    }
}
