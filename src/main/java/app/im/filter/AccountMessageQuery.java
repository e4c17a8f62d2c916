/*
 * Fetches, as a suspendable block, the message UUIDs that the NimMessageDao from
 * CacheHolder.dbFlow holds for the current uid, and returns them copied into a new ArrayList.
 * invokeSuspend runs in two steps keyed on label: step 0 reads the uid and calls getMsgUuids,
 * returning COROUTINE_SUSPENDED if that call suspends; step 1 resumes with the DAO's result and
 * takes the uid back from accountId. An exception in either step ends in an empty ArrayList
 * instead of an error. TimedMessageQuery runs this block under a time limit.
 */
package app.im.filter;

import app.audio2.Logger;
import app.storage2.NimMessageDao;
import app.text.AppHelper;
import app.user.UserManager;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Collection;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class AccountMessageQuery extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Keeps the uid across the suspension so the log line written after resuming can name it.
     */
    public String accountId;
    /**
     * Resume point: 0 before the DAO call, 1 after it; any other value throws.
     */
    public int label;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start gets a fresh instance with label 0; the CoroutineScope argument is ignored.
        return (Continuation<Unit>) (Continuation) new AccountMessageQuery(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AccountMessageQuery) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        ArrayList arrayList;
        failed: {
            String curUid;
            if (i != 0) {
                if (i != 1) {
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                curUid = this.accountId;
                try {
                    // A failed DAO result is rethrown here and then turned into the empty list at
                    // the end.
                    ResultKt.throwOnFailure(obj);
                } catch (Exception e) {
                    break failed;
                }
            } else {
                ResultKt.throwOnFailure(obj);
                try {
                    UserManager.instance.getClass();
                    curUid = UserManager.getUid();
                    NimMessageDao nimMessageDao = (NimMessageDao) CacheHolder.dbFlow.getValue();
                    // accountId and label are set before the call, so a resumed run gets the uid
                    // back and enters step 1 instead of querying again.
                    this.accountId = curUid;
                    this.label = 1;
                    Object msgUuids = nimMessageDao.getMsgUuids(curUid, this);
                    // COROUTINE_SUSPENDED means the DAO resumes this block later and passes the
                    // list in as obj.
                    if (msgUuids == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                    obj = msgUuids;
                } catch (Exception e) {
                    break failed;
                }
            }
            try {
                // The result is copied, so callers get their own list rather than the DAO's, and
                // the log records the uid and the count.
                arrayList = new ArrayList((Collection) obj);
                StringBuilder sb = new StringBuilder();
                sb.append(AppHelper.removeMarkers("que(ry )cur*Uid+:"));
                sb.append(curUid);
                sb.append(AppHelper.removeMarkers(",li(st:"));
                sb.append(arrayList.size());
                Logger.info(AppHelper.removeMarkers("Ini(tPr)oxy"), sb.toString());
                return arrayList;
            } catch (Exception e) {
                // Fall through to the empty result.
            }
        }
        // Reached only by break failed, for example when getUid or the DAO throws, so callers see
        // an empty list instead of an exception.
        arrayList = new ArrayList();
        return arrayList;
    }

    // Unused; always throws.
    public AccountMessageQuery() {
        super(0);
        throw null;
    }

    public AccountMessageQuery(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
