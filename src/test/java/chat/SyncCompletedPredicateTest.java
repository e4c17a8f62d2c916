package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.Test;

/** The chat screen's wait for the login sync ends at the first SYNC_COMPLETED, and never on any other status. */
public class SyncCompletedPredicateTest {

    private final List<Object> seen = new ArrayList<>();

    /** As LoadMessagesAfterSyncJob: first(statuses, SyncCompletedPredicate). */
    private Object firstCompleted(LoginSyncStatus... statuses) throws InterruptedException {
        Flow<LoginSyncStatus> flow = FlowKt.onEach(FlowKt.flowOf(statuses), (status, c) -> {
            seen.add(status);
            return kotlin.Unit.INSTANCE;
        });
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> FlowKt.first(flow, new SyncCompletedPredicate(2, null), c));
    }

    @Test
    public void waitEndsAtTheFirstCompletedStatus() throws InterruptedException {
        Object result = firstCompleted(LoginSyncStatus.NO_BEGIN, LoginSyncStatus.BEGIN_SYNC,
                LoginSyncStatus.SYNC_COMPLETED, LoginSyncStatus.BEGIN_SYNC);
        assertSame(LoginSyncStatus.SYNC_COMPLETED, result);
        assertEquals(List.of(LoginSyncStatus.NO_BEGIN, LoginSyncStatus.BEGIN_SYNC, LoginSyncStatus.SYNC_COMPLETED), seen);
    }

    @Test
    public void aSyncThatNeverCompletesFailsTheWait() throws InterruptedException {
        try {
            firstCompleted(LoginSyncStatus.NO_BEGIN, LoginSyncStatus.BEGIN_SYNC);
            throw new AssertionError("first() returned without SYNC_COMPLETED");
        } catch (NoSuchElementException expected) {
            assertEquals(2, seen.size());
        }
    }
}
