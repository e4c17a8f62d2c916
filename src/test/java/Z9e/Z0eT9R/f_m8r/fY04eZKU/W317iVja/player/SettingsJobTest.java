package Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.activity.me.MyLanguageActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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

import analytics2.GarveFenUtils;
import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of the settings screen (AccountSettingsFragment, an activity): the app language and the
 * about page, each reached by the tap the settings screen wires to it.
 * Start-up steps done here: DatingApplication's start-up stops at the connectivity service, before
 * it submits ConfigInitTask (DatingApplication.kt:626); the test runs that task with the options
 * the application builds (the config host and path), against the local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class SettingsJobTest {

    @Before
    public void startUp() throws Exception {
        LocalBackend.start();
        SkippedStartup.cloudConfig();
    }

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static Intent tap(AccountSettingsFragment settings, int id) {
        settings.findViewById(id).performClick();
        idle();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /**
     * The resources ship one language, English (R.array.kl/kk), so the device runs in French here
     * and the user picks English.
     */
    @Test
    @Config(qualifiers = "fr-rFR")
    public void languagePickedOnTheLanguageScreenIsStoredAndTheAppRestarts() {
        Application app = RuntimeEnvironment.getApplication();
        AccountSettingsFragment settings = Robolectric.buildActivity(AccountSettingsFragment.class).setup().get();
        Intent open = tap(settings, R.id.g3u);
        assertEquals(MyLanguageActivity.class.getName(), open.getComponent().getClassName());

        MyLanguageActivity screen = Robolectric.buildActivity(MyLanguageActivity.class, open).setup().get();
        idle();
        String before = GarveFenUtils.getLocaleLanguage(app);
        List<String> codes = new ArrayList<>(MyLanguageActivity.languageNames.keySet());
        assertEquals("fr", before);
        int pick = codes.indexOf("en");
        TextView confirm = screen.findViewById(R.id.my_language_confirm);
        assertFalse(confirm.isEnabled());

        RecyclerView list = screen.findViewById(R.id.my_language_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(pick).itemView.performClick();
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        idle();

        assertEquals(codes.get(pick), GarveFenUtils.getLocaleLanguage(app));
        assertNotEquals(before, codes.get(pick));
        assertTrue(screen.isFinishing());
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertNotNull(restart);
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Test
    public void aboutPageShowsTheAppsVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountSettingsFragment settings = Robolectric.buildActivity(AccountSettingsFragment.class).setup().get();
        Intent open = tap(settings, R.id.g2v);
        assertEquals(AboutFragment.class.getName(), open.getComponent().getClassName());

        AboutFragment about = Robolectric.buildActivity(AboutFragment.class, open).setup().get();
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertEquals("V4.6.1-release", version);
        assertEquals(version, about.appInfoText.getText().toString());
        assertTrue(about.copyrightText.getText().toString().contains(version));
    }
}
