package app.video2;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.video.RecoVideoEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.channeltask.ChannelTaskManager;
import app.chat.holder.CustomViewHolderFactory;
import app.chat2.ChatLifecycleTrigger;
import app.feature2.AbTestGroup;
import app.service2.AccountSession;
import app.session2.AbTestFlags;
import app.text.StringDecoder;
import app.user.UserManager;
import kotlin.jvm.JvmClassMappingKt;
import kotlinx.coroutines.Job;
import localserver.LocalServer;
import start.HiddenNameContext;
import start.LocalBackend;
import start.SkippedStartup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video tab's fake-call trigger: the tab, shown with a host's video, triggers a fake call for
 * the host (onVisible -> startFakeCallAt -> ChatLifecycleTrigger.trigger) on the signed-in
 * account's session (its ChannelTaskManager, from the AccountSession that SessionModule declares);
 * TriggerFakeCallJob waits the cloud-configured random delay and sends the manual fake-call
 * request; the session's ReissueFakeCallJob turns the manager inactive after the cloud-configured
 * time, after which the tab's next trigger ends without waiting.
 * <p>
 * Where it stops: the request (CurrencyClient.query through the Wire RPC client) fails at
 * cyvaren/impl/NetManager.kt:275, "RayNet was not initialized" (the RPC transport's start-up is not
 * reached and the RPC gateway is not served), so the host is not remembered as triggered.
 * <p>
 * Setup in place of the start-up steps the run doesn't reach: the local server, the cloud config
 * init (with the fake-call section: a 2 s trigger delay, a 4 s session time); the signed-in user as UserManager.saveUserInfo stores it. The
 * A/B group comes from the RPC gateway (not served): the test puts it where AbTestHolder reads the
 * server's answer (AbTestFlags.registry). The tab's video list comes through the form-POST API,
 * which stops at the hidden charset name (PassThroughInterceptor.java:16): the test puts the host's
 * video, as the list's JSON gives it, into the tab's adapter before the tab is resumed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class FakeCallTriggerJobTest {

    private static final String SECTION = StringDecoder.decode("fun(_ac)tiv*ely+_fa,ke_-cal.l");
    private static final String SESSION_SECONDS = StringDecoder.decode("key(_du)rat*ion+_se,con-ds");

    @Before
    public void setUp() throws Exception {
        LocalBackend.start();
        JsonObject fakeCall = new JsonObject();
        fakeCall.addProperty(StringDecoder.decode("key(_ra)ndo*m_d+ela,y_m-in_.mil/lis"), 2000);
        fakeCall.addProperty(StringDecoder.decode("key(_ra)ndo*m_d+ela,y_m-ax_.mil/lis"), 2001);
        fakeCall.addProperty(SESSION_SECONDS, 4);
        JsonObject base = new JsonObject();
        base.add(SECTION, fakeCall);
        LocalServer.putConfig(StringDecoder.decode("bas(e"), base);
        SkippedStartup.cloudConfig();
        waitFor(() -> CustomViewHolderFactory.getCloudConfig(StringDecoder.decode("bas(e"), SECTION)
                .getInt(SESSION_SECONDS, 180) == 4, 10_000);

        UserInfo me = new UserInfo();
        me.setUid("100009");
        me.setToken("token-100009");
        UserManager.saveUserInfo(me);
        AbTestFlags.registry.put(StringDecoder.decode("ab_(fak)e_c*all+_op,tim-ize"), AbTestGroup.AB_TEST_GROUP_TEST);
    }

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    private static boolean waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    @Test
    public void theShownHostGetsAFakeCallTriggerOnTheSessionUntilTheSessionTurnsInactive() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        VideoTabFragment tab = new VideoTabFragment();
        fragments.beginTransaction().add(android.R.id.content, tab)
                .setMaxLifecycle(tab, Lifecycle.State.STARTED).commitNow();
        tab.getVideoAdapter().getEntities()
                .add(new Gson().fromJson("{\"uid\":\"100002\",\"item_id\":\"v1\"}", RecoVideoEntity.class));

        fragments.beginTransaction().setMaxLifecycle(tab, Lifecycle.State.RESUMED).commitNow();
        // The pager's first layout selects the host's page, which triggers again (the earlier
        // job is cancelled): the job to follow is the one after that.
        shadowOf(Looper.getMainLooper()).idle();
        ChatLifecycleTrigger trigger = tab.getCallStreamLazy().getValue();
        Job job = trigger.getJob();
        assertNotNull("the tab triggered a fake call for the host", job);
        assertTrue("it waits the configured delay", job.isActive());
        AccountSession session = GlobalContext.INSTANCE.get()
                .get(JvmClassMappingKt.getKotlinClass(AccountSession.class), null, null);
        ChannelTaskManager manager = session.getScope()
                .get(JvmClassMappingKt.getKotlinClass(ChannelTaskManager.class), null, null);
        assertTrue(manager.active);

        assertTrue(waitFor(job::isCompleted, 5_000));
        assertFalse("the job ran to its end", job.isCancelled());
        assertFalse("the request stops at the RPC transport", manager.listeners.contains("100002"));

        assertTrue("the session turns inactive after its configured time", waitFor(() -> !manager.active, 10_000));
        tab.startFakeCallAt(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("an inactive session's trigger ends at once", trigger.getJob().isCompleted());
    }
}
