package app.call;

import android.Manifest;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.DatingApplication;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.ConfigCallback;
import app.call3.CallStateTracker;
import app.config3.NetworkConfig;
import app.config8.PageRecord;
import app.config8.PageSource;
import app.deviceinfo.DeviceInfoCollector;
import app.text.StringDecoder;
import app.user.UserManager;
import configinit.ConfigInitTask;
import hosts.ServiceHost;
import remote.CloudConfigOptions;
import start.HiddenNameContext;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class CallLauncherTest {

    private FragmentActivity host;

    @Before
    public void setUp() {
        DatingApplication application = (DatingApplication) RuntimeEnvironment.getApplication();
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName()).versionName = "1.0";
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        CloudConfigOptions.Builder cloud = new CloudConfigOptions.Builder(application);
        cloud.setHost(ServiceHost.CloudConfig.host());
        cloud.setPath(StringDecoder.decode("api(/ap)pco*nfi+g/c,onf-ig/.get"));
        cloud.setInterval(21600L);
        cloud.setCallback(new ConfigCallback(application));
        new ConfigInitTask(new CloudConfigOptions(cloud)).run();
        DeviceInfoCollector.INSTANCE.setNetworkInfo$vibe(new NetworkConfig("", "", "", "", "", 0, 0, -1, null, null, 64, 5, 5, 5L, false, null, false));
        UserInfo me = new UserInfo();
        me.setUid("100009");
        me.setToken("token-100009");
        UserManager.saveUserInfo(me);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CallLauncherKt.lastCallTimeMillis = 0;
    }

    @After
    public void tearDown() {
        CallStateTracker.getInstance().getAvChatActive().set(false);
    }

    private List<Boolean> call() {
        List<Boolean> results = new ArrayList<>();
        CallLauncherKt.startCall(host, "100002", PageRecord.VIDEO, EventScene.ExperienceCall, PageSource.Normal, results::add,
                -1L, "", false, "", "", "", 0, null, "");
        shadowOf(Looper.getMainLooper()).idle();
        return results;
    }

    /** While a call is going on, a new call is refused at once: the caller hears false. */
    @Test
    public void aCallWhileInACallIsRefused() {
        CallStateTracker.getInstance().getAvChatActive().set(true);
        assertEquals(List.of(false), call());
    }

    /** A second tap within 2 s starts nothing and tells the caller nothing. */
    @Test
    public void aSecondTapWithinTwoSecondsIsSwallowed() {
        CallStateTracker.getInstance().getAvChatActive().set(true);
        call();
        assertEquals(List.of(), call());
    }
}
