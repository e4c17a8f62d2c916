/*
 * Coroutine body that looks up one project in the project map of OfflineManager.configRepository,
 * then either starts a migration for it or reports why it could not. A found project goes alone
 * into a mutable list that is handed to MigrateProjectTask. A missing project, or any Exception
 * raised along the way, is logged under the same log tag. It is also announced over JsBridgeUtils
 * as an event with five key-value pairs: the lookup key, a type, a result, an error code and the
 * message. The two failure paths differ only in the error-code literal, the log level and the
 * message text.
 */
package app.locator;

import app.buttons.ButtonHelpers;
import app.fileutil.LogFacade;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.garvefen.MigrateProjectTask;
import app.garvefen.TaskLauncher;
import app.text.AppHelper;
import com.alnera.lib.offline_resource.model.Project;
import java.util.ArrayList;
import offline.bridge.JsBridgeUtils;

public final class ProjectLookupJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String projectId;

    public ProjectLookupJob(String id, Continuation continuation) {
        super(2, continuation);
        this.projectId = id;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ProjectLookupJob(projectId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ProjectLookupJob) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // This uses the same prefix literal as RemoteSyncJob, so both address a project by the
        // same key.
        String key = AppHelper.removeMarkers("w_") + projectId;
        try {
            // The cast is inside the try, so a map value that is not a Project lands in the catch
            // branch rather than escaping the coroutine.
            Project project = (Project) OfflineManager.configRepository.getProjectMap().get(key);
            if (project != null) {
                ArrayList projects = AppHelper.toMutableArrayList(new Project[]{project});
                String type = AppHelper.removeMarkers("5");
                // The type literal here is the same one sent as the type parameter on failure.
                TaskLauncher.launchTask(new MigrateProjectTask(projects, type));
            } else {
                String message = AppHelper.removeMarkers("it (is )no *thi+s p,roj-ect.:").concat(key);
                LogFacade.INSTANCE.warn("3f96694ec18", message);
                String eventName = AppHelper.removeMarkers("fl_(res)our*ce_+mer,ge");
                // Event parameters go in a fixed order: tag id, type, result, error code, error
                // message.
                Pair[] params = new Pair[5];
                String tagIdKey = AppHelper.removeMarkers("tag(_id");
                params[0] = new Pair(tagIdKey, key);
                String typeKey = AppHelper.removeMarkers("typ(e");
                String typeValue = AppHelper.removeMarkers("5");
                params[1] = new Pair(typeKey, typeValue);
                String resultKey = AppHelper.removeMarkers("res(ult");
                String resultValue = AppHelper.removeMarkers("0");
                params[2] = new Pair(resultKey, resultValue);
                String errorCodeKey = AppHelper.removeMarkers("err(or_)cod*e");
                String errorCode = AppHelper.removeMarkers("100(2");
                params[3] = new Pair(errorCodeKey, errorCode);
                String errorMessageKey = AppHelper.removeMarkers("err(or_)mes*sag+e");
                params[4] = new Pair(errorMessageKey, message);
                // An Exception thrown while sending this event is caught below, and the catch
                // branch then sends a second event with the other error code.
                JsBridgeUtils.sendEventWithParams(eventName, params);
            }
        } catch (Exception e) {
            // The message is built from a literal, a fresh StringBuilder and the caught exception.
            // The catch block has no guard of its own, so an error here leaves invokeSuspend.
            String message = ButtonHelpers.appendError("che(ckW)ebG*ame+Eng,ine-, e.rro/r:", new StringBuilder(), e);
            LogFacade.INSTANCE.error("3f96694ec18", message, e);
            String eventName = AppHelper.removeMarkers("fl_(res)our*ce_+mer,ge");
            Pair[] params = new Pair[5];
            String tagIdKey = AppHelper.removeMarkers("tag(_id");
            params[0] = new Pair(tagIdKey, key);
            String typeKey = AppHelper.removeMarkers("typ(e");
            String typeValue = AppHelper.removeMarkers("5");
            params[1] = new Pair(typeKey, typeValue);
            String resultKey = AppHelper.removeMarkers("res(ult");
            String resultValue = AppHelper.removeMarkers("0");
            params[2] = new Pair(resultKey, resultValue);
            String errorCodeKey = AppHelper.removeMarkers("err(or_)cod*e");
            // Apart from the message, only this literal separates an exception from a missing
            // project for whoever receives the event.
            String errorCode = AppHelper.removeMarkers("100(6");
            params[3] = new Pair(errorCodeKey, errorCode);
            String errorMessageKey = AppHelper.removeMarkers("err(or_)mes*sag+e");
            params[4] = new Pair(errorMessageKey, message);
            JsBridgeUtils.sendEventWithParams(eventName, params);
        }
        return Unit.INSTANCE;
    }
}
