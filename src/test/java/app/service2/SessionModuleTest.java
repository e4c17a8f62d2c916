package app.service2;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.channeltask.ChannelTaskManager;
import app.user.UserManager;
import kotlin.jvm.JvmClassMappingKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import start.HiddenNameContext;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The per-account session's rules (SessionModule, loaded by modules.AppModules in the main process
 * when DatingApplication starts Koin): while signed out one id-less session is kept; once the
 * account store holds a uid (what UserManager.saveUserInfo stores at sign-in) the next lookup
 * replaces it with a session keyed by that uid and clears the id-less one; clearing a session (what
 * LogoutTask does at sign-out) cancels its coroutine scope, where its ChannelTaskManager's jobs run,
 * and closes its Koin scope.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class SessionModuleTest {

    private static AccountSession session() {
        return GlobalContext.INSTANCE.get().get(JvmClassMappingKt.getKotlinClass(AccountSession.class), null, null);
    }

    private static ChannelTaskManager managerOf(AccountSession session) {
        return session.getScope().get(JvmClassMappingKt.getKotlinClass(ChannelTaskManager.class), null, null);
    }

    private static void signIn(String uid) {
        UserInfo me = new UserInfo();
        me.setUid(uid);
        me.setToken("token-" + uid);
        UserManager.saveUserInfo(me);
    }

    /**
     * One method: the session lives in the process's Koin container and the account store, which
     * outlive a test method in this JVM.
     */
    @Test
    public void aSignInReplacesTheIdlessSessionAndClearingASessionStopsItsJobs() {
        AccountSession idless = session();
        assertFalse(idless.getHasId());
        assertSame(idless, session());

        signIn("100009");
        AccountSession session = session();
        assertEquals("100009", session.getSessionId());
        assertTrue(idless.getCleared());
        assertFalse(CoroutineScopeKt.isActive(idless.getCachedScope()));
        assertSame(session, session());

        ChannelTaskManager manager = managerOf(session);
        assertSame(manager, managerOf(session));
        assertSame(session.getCachedScope(), manager.service);
        Job scopeJob = JobKt.getJob(session.getCachedScope().getCoroutineContext());

        session.clear();

        assertTrue(scopeJob.isCancelled());
        assertTrue(session.getScope().getClosed());
        assertTrue(session.getCleared());
    }
}
