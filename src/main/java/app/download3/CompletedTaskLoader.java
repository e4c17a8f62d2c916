/*
 * Coroutine body that loads finished tasks from the registry's database, logs how many it found
 * and publishes them to TaskRegistry. invoke builds a fresh instance through create and runs
 * invokeSuspend once. That body makes no suspending call, so it completes in a single pass. Each
 * DownloadInfo row becomes a TaskInfo, and the batch is appended to TaskRegistry.completedTasks
 * under TaskRegistry.lock. registry.notifyCompleted is called after the lock is released.
 */
package app.download3;

import app.download.db.DownloadInfo;
import app.empty.AppUtils;
import app.text.AppHelper;

import com.alnera.lib.downloader.publish.TaskInfo;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CompletedTaskLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new CompletedTaskLoader(2, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CompletedTaskLoader) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any database work starts.
        ResultKt.throwOnFailure(result);
        // Passes a single state argument, so the built SQL carries one placeholder.
        ArrayList completedTasks = TaskRegistry.database.threadDao().getTasksByStates(AppHelper.removeMarkers("SUC(CES)S"));
        StringBuilder builder = new StringBuilder();
        String decrypted = AppHelper.removeMarkers("loa(dCo)mpl*ete+Tas,kFr-omD.b l/oad0Cou1nt 2= ");
        builder.append(decrypted);
        // When the list is null, the log line ends with the text null; otherwise it ends with the
        // count, for example 3 for three rows.
        builder.append(completedTasks != null ? new Integer(completedTasks.size()) : null);
        AppUtils.logDownload(builder.toString());
        if (completedTasks != null) {
            // collectionSizeOrDefault returns the list's size here because the argument is a
            // Collection, so the capacity equals the row count.
            ArrayList taskInfos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(completedTasks, 10));
            for (DownloadInfo info : (ArrayList<DownloadInfo>) completedTasks) {
                int defaultCode = TaskInfo.DEFAULT_CODE;
                // static factory call made through a typed null reference
                taskInfos.add(((TaskInfo.TaskInfoFactory) null).create(info));
            }
            TaskRegistry registry = TaskRegistry.instance;
            // Only the addAll runs under the lock; notifyCompleted below runs after the lock is
            // released.
            synchronized (TaskRegistry.lock) {
                TaskRegistry.completedTasks.addAll(taskInfos);
            }
            registry.notifyCompleted();
        }
        return Unit.INSTANCE;
    }

    public CompletedTaskLoader(int arity, Continuation completion) {
        super(arity, completion);
    }
}
