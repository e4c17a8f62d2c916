package app.game.ui;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.chat.holder.CustomViewHolderFactory;
import app.text.AppHelper;
import app.update3.UpdatePromptActivity;
import app.user.UserManager;
import localserver.LocalServer;
import start.HiddenNameContext;
import start.LocalBackend;
import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A forced update: when the cloud config's update group forces an update and the app store
 * is on the device, the splash hands over to the update page instead of the main screen; the page
 * shows the new version's name and notes, and its update button opens the store at the configured
 * link.
 *
 * The update group is stored on the local server under the names the app asks for (as they arrive,
 * markers and all). Set up as the start-up would (it stops before them): the network settings and
 * the cloud config init (SkippedStartup), on the local server; a signed-in user saved as the
 * sign-in saves it (UserManager.saveUserInfo). The store app is installed on the test's device under
 * the package name the app asks for (as it arrives, markers and all).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class ForcedUpdateJobTest {

    @Test
    public void aForcedUpdateOpensTheUpdatePageWhoseButtonOpensTheStore() throws Exception {
        LocalBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        String link = "market://details?id=" + app.getPackageName();
        JsonObject config = new JsonObject();
        config.addProperty(AppHelper.rm("for(ce_)upd*ate"), true);
        config.addProperty(AppHelper.rm("ver(sio)n_n*ame"), "V4.7.0");
        config.addProperty(AppHelper.rm("des(cri)pti*on"), "Faster rooms");
        config.addProperty(AppHelper.rm("gp_(lin)k"), link);
        JsonObject update = new JsonObject();
        update.add(AppHelper.rm("con(fig"), config);
        LocalServer.putConfig(AppHelper.rm("upd(ate"), update);
        SkippedStartup.cloudConfig();
        // The fetch runs on the config's own thread; the splash reads the group once, on opening.
        for (int i = 0; i < 200 && !CustomViewHolderFactory.getCloudConfig(AppHelper.rm("upd(ate"), AppHelper.rm("con(fig"))
                .getBoolean(AppHelper.rm("for(ce_)upd*ate"), false); i++) {
            Thread.sleep(50);
        }
        UserInfo me = new UserInfo();
        me.setUid("100009");
        me.setToken("token-100009");
        UserManager.saveUserInfo(me);
        PackageInfo store = new PackageInfo();
        store.packageName = AppHelper.rm("com(.an)dro*id.+ven,din-g");
        shadowOf(app.getPackageManager()).installPackage(store);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(UpdatePromptActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        UpdatePromptActivity page = Robolectric.buildActivity(UpdatePromptActivity.class, next).setup().get();
        assertEquals(AppHelper.decode("v ") + "V4.7.0", page.versionView.getText().toString());
        assertEquals("Faster rooms", page.contentView.getText().toString());
        page.updateButton.performClick();

        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(store.packageName, opened.getPackage());
        assertEquals(link, opened.getDataString());
    }
}
