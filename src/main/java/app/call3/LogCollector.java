/*
 * Gathers the log file paths to report: the Logger's last message value, a log file under a
 * directory obtained on the IO dispatcher, and rotated sdk and api log names in the app's external
 * files area. It logs each path and a host summary, reads feature flags on the IO dispatcher, and
 * then passes the flags, the paths and the Logger tag prefix to LogReporter on the main
 * dispatcher. Between suspensions the list and tag live in logPaths and reportTag so a resumed
 * call can carry on, and both are cleared before the last hand-off.
 */
package app.call3;

import app.audio2.Logger;
import app.core3.AppBootstrap;
import app.text.AppHelper;
import hosts.ServiceHost;
import util.LoopCounter;

import android.app.Application;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.MainDispatcherLoader;

/**
 * Coroutine body that collects candidate log file paths and passes them, with a tag, to
 * LogReporter on the main dispatcher. The state field records the resume point: 0 start, 1 after
 * ContextLoader, 2 after FeatureFlagReader, 3 finished.
 */
public final class LogCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Tag taken from Logger.tagPrefix at the start. It is kept across suspensions and set to null
     * before the final step.
     */
    public String reportTag;
    public int state;

    public LogCollector(Application application, Continuation<? super LogCollector> continuation) {
        super(2, (Continuation) continuation);
        this.application = application;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LogCollector(this.application, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LogCollector) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        Application application = this.application;
        String tag = null;
        List list = null;
        // resuming in state 2 skips straight to the reporting step
        collected:
        {
            // Each resume reloads the list and tag from fields, because locals do not survive a
            // suspension. State 1 falls through to the path-building code with obj as the base
            // directory.
            if (i != 0) {
                if (i == 1) {
                    list = this.logPaths;
                    tag = this.reportTag;
                    ResultKt.throwOnFailure(obj);
                } else if (i == 2) {
                    list = this.logPaths;
                    tag = this.reportTag;
                    ResultKt.throwOnFailure(obj);
                    break collected;
                } else {
                    // State 3 means LogReporter has already been dispatched, so a resume there
                    // only checks for failure and ends.
                    if (i != 3) {
                        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    ResultKt.throwOnFailure(obj);
                    return Unit.INSTANCE;
                }
            } else {
                ResultKt.throwOnFailure(obj);
                String tagPrefix = Logger.tagPrefix;
                String lastMessage = Logger.lastMessage;
                ArrayList arrayList = new ArrayList();
                // The Logger's last message value becomes the first entry of the list.
                arrayList.add(lastMessage);
                tag = tagPrefix;
                this.reportTag = tagPrefix;
                this.logPaths = arrayList;
                // state is set before withContext so that a suspended call resumes at state 1 with
                // the directory as obj.
                this.state = 1;
                Object withContext = BuildersKt.withContext(Dispatchers.getIO(), new ContextLoader(application, null), this);
                if (withContext == coroutineSingletons) {
                    return coroutineSingletons;
                }
                list = arrayList;
                obj = withContext;
            }
            // The ContextLoader result must be a String, and it becomes the parent directory of
            // the next path.
            String baseDir = (String) obj;
            String childName = AppHelper.removeMarkers("nim(/lo)g");
            File file = new File(baseDir, childName);
            String path = file.getPath();
            list.add(path);
            // If getExternalFilesDir returns null, the File(File, String) constructor treats the
            // child as a path on its own.
            String filesPath = new File(application.getExternalFilesDir(AppHelper.removeMarkers("")), AppHelper.removeMarkers("ago(ra")).getPath();
            // Five passes add ten names, two per pass, so the list ends with 12 entries: the first
            // value, the directory-based path, and these ten. Index 0 inserts removeMarkers("")
            // between the prefix and "log", and index 3 inserts "3.".
            for (int index = 0; index < 5; index++) {
                String suffix = index == 0 ? AppHelper.removeMarkers("") : index + ".";
                StringBuilder sb = LoopCounter.newBuilder(filesPath);
                sb.append(AppHelper.removeMarkers("sdk(."));
                sb.append(suffix);
                sb.append(AppHelper.removeMarkers("log"));
                list.add(sb.toString());
                StringBuilder sb2 = new StringBuilder(filesPath);
                sb2.append(AppHelper.removeMarkers("api(."));
                sb2.append(suffix);
                sb2.append(AppHelper.removeMarkers("log"));
                list.add(sb2.toString());
            }
            // Each path is logged once through appendLogLine, under the same tag used for the
            // summary below.
            for (String logPath : (List<String>) list) {
                Logger logger = Logger.ErrorLogger;
                StringBuilder builder = new StringBuilder();
                AppBootstrap.appendLogLine("log(Pat)h:", builder, logPath, logger, AppHelper.removeMarkers("Gol(den)Eye*Hel+per"));
            }
            Logger errorLogger = Logger.ErrorLogger;
            String logTag = AppHelper.removeMarkers("Gol(den)Eye*Hel+per");
            StringBuilder message = new StringBuilder();
            // The summary pairs the configured host with only the directory-based path, not with
            // the whole list.
            message.append(ServiceHost.GartaTiaConfig.host());
            message.append(",");
            message.append(path);
            errorLogger.d(logTag, message.toString());
            this.reportTag = tag;
            this.logPaths = list;
            // Fields are written back before the second suspension so a state 2 resume can restore
            // them.
            this.state = 2;
            obj = BuildersKt.withContext(Dispatchers.getIO(), new FeatureFlagReader(2, null), this);
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        }

        // This point is reached either straight after the flag read or by the break from a state 2
        // resume. In both cases obj is the flags object.
        FeatureFlags connectionRegistry = (FeatureFlags) obj;
        MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
        LogReporter logReporter = new LogReporter(connectionRegistry, list, tag, null);
        // Fields are cleared before the hand-off, since the list and tag now travel inside
        // LogReporter.
        this.reportTag = null;
        this.logPaths = null;
        this.state = 3;
        if (BuildersKt.withContext(mainDispatcher, logReporter, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        return Unit.INSTANCE;
    }

    /**
     * Used for the ContextLoader directory lookup and for the external files path.
     */
    public final Application application;
    /**
     * Path list built in the first two steps and kept across suspensions.
     */
    public List logPaths;
}
