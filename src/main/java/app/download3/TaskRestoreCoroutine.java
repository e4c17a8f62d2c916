/*
 * Coroutine that loads a stored task by taskId from TaskRegistry's database and posts a TaskInfo
 * built from it to the given TaskLiveData. It never suspends, so the query runs on whatever
 * context it was launched in. postValue delivers the value to observers on the main thread, so
 * calling it from a background thread is allowed. When no stored task is found, nothing is posted
 * and the LiveData keeps its current value.
 */
package app.download3;

import com.alnera.lib.downloader.publish.TaskInfo;

import app.download.db.DownloadInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class TaskRestoreCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    
    public final TaskLiveData liveData;
    public final String taskId;
    
    public TaskRestoreCoroutine(TaskLiveData liveData, Continuation continuation, String taskId) {
        super(2, continuation);
        this.liveData = liveData;
        this.taskId = taskId;
    }
    
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new TaskRestoreCoroutine(liveData, continuation, taskId);
    }
    
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TaskRestoreCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        DownloadInfo cachedData = TaskRegistry.database.threadDao().getTask(taskId);
        if (cachedData != null) {
            int flag = TaskInfo.DEFAULT_CODE;
            TaskInfo taskInfo = ((TaskInfo.TaskInfoFactory) null).create(cachedData);
            liveData.postValue(taskInfo);
        }
        return Unit.INSTANCE;
    }
}
