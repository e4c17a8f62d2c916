package Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import app.user.UserManager;
import localserver.LocalServer;
import start.LocalBackend;
import start.SkippedStartup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Jobs "edit my nickname" and "edit my about text", the part that runs under the rules: the
 * edit-profile page (RealNameVerifyActivity, with its ProfileFragment) lists the signed-in user's
 * nickname and about text as options; a tap on one opens its page (NicknameActivity,
 * IntroEditActivity) with the stored value filled in, from the option list the pages share through
 * CachedViewModelFactory; each page keeps its confirm off while the text is too short, and
 * confirming the unchanged value closes the page. Saving a new value (NicknameSaveClick or
 * app.textedit.ConfirmClickListener -> UserProfileViewModel.updateUserInfo -> UserInfoLoader2)
 * stops before any request at ServiceFactory.getService (UserInfoLoader2.java:61):
 * PassThroughInterceptor's constructor (app/logging/PassThroughInterceptor.java:16) asks
 * Charset.forName for the hidden "UTF(-8", so it is not asserted here.
 * Setup the skipped start-up would do: the cloud config start (start.SkippedStartup.cloudConfig,
 * which BaseActivity's screenshot setting reads), against the local server. For the host alone: app.ui6.BaseActivity's
 * resources (app.webview2.WebViewResources, built with the public Resources constructor) load
 * class-named framework drawables through the JVM's system class loader, outside the host's
 * sandbox, so the default ProgressBar of the list's load-more row (progress_medium_material, one of
 * the framework's preloaded_drawables) is inflated once through the host's own resources first, as
 * a device's zygote preloads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class ProfileEditJobTest {

    @Before
    public void startUp() throws Exception {
        LocalBackend.start();
        SkippedStartup.cloudConfig();
        new ProgressBar(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static <T extends Activity> T open(ActivityController<T> controller) throws Exception {
        controller.create();
        controller.start().postCreate(null).resume().visible();
        idle();
        return controller.get();
    }

    /**
     * Signs the user in as the sign-in stores it, opens the edit-profile page and taps the option
     * at [row], whose value must show [shown]; returns the page the tap starts.
     */
    private static Intent tapOption(int row, String shown) throws Exception {
        UserInfo user = new UserInfo();
        user.setUid("1001");
        user.setToken("token-1001");
        user.setNickName("Annabel");
        user.setIntro("Painter from Lisbon");
        UserManager.saveUserInfo(user);

        RealNameVerifyActivity edit = open(Robolectric.buildActivity(RealNameVerifyActivity.class));
        RecyclerView options = edit.findViewById(R.id.onl);
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 1080, 1920);
        View option = options.findViewHolderForAdapterPosition(row).itemView;
        assertEquals(shown, ((TextView) option.findViewById(R.id.gja)).getText().toString());
        option.performClick();
        idle();
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void theNicknameOptionOpensItsPageFilledInAndAnUnchangedNameCloses() throws Exception {
        Intent next = tapOption(0, "Annabel");
        assertEquals(NicknameActivity.class.getName(), next.getComponent().getClassName());

        NicknameActivity page = open(Robolectric.buildActivity(NicknameActivity.class, next));
        TextView confirm = page.findViewById(R.id.g43);
        assertEquals("Annabel", page.getNicknameInput().getText().toString());
        assertTrue(confirm.isEnabled());

        page.getNicknameInput().setText(" ab ");
        assertFalse(confirm.isEnabled());

        page.getNicknameInput().setText("Annabel ");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theAboutOptionOpensItsPageFilledInAndAnUnchangedTextCloses() throws Exception {
        Intent next = tapOption(4, "Painter from Lisbon");
        assertEquals(IntroEditActivity.class.getName(), next.getComponent().getClassName());

        IntroEditActivity page = open(Robolectric.buildActivity(IntroEditActivity.class, next));
        assertEquals("Painter from Lisbon", page.inputField.getText().toString());
        assertEquals("19/200", page.counterView.getText().toString());
        assertTrue(page.confirmView.isEnabled());

        page.inputField.setText("  ");
        assertFalse(page.confirmView.isEnabled());

        page.inputField.setText("Painter from Lisbon ");
        page.confirmView.performClick();
        idle();
        assertTrue(page.isFinishing());
    }
}
