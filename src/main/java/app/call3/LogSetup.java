/*
 * Builds a list of log file paths, reads the feature switches, and hands both to LogSetupTask on
 * the main dispatcher. invokeSuspend is a state machine. State 0 collects the tag and first path
 * and switches to IO to run ContextLoader. State 1 resumes with that path, adds the rest and
 * switches to IO again for FeatureFlagReader. State 2 resumes with the FeatureFlags, and state 3
 * resumes once LogSetupTask has finished. appTag and logPaths carry the locals across each
 * suspension.
 */
package app.call3;

import app.audio2.AppLogger;
import app.core3.AppBootstrap;
import app.text.StringDecoder;
import hosts.ServiceHost;
import util.LoopCounter;

import android.app.Application;
import android.content.Context;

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
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class LogSetup extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point: 0 before the first run, then 1, 2 and 3 after each withContext call; any other
     * value makes invokeSuspend throw IllegalStateException.
     */
    public int state;
    public String appTag;
    /**
     * Holds the growing path list across suspensions; it is set to null before the final hand-off.
     */
    public List logPaths;
    public final Application application;

    public LogSetup(Application application, Continuation<? super LogSetup> continuation) {
        super(2, (Continuation) continuation);
        this.application = application;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Only application is carried over; the receiver obj is not used.
        return (Continuation<Unit>) (Continuation) new LogSetup(this.application, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LogSetup) (Object) create(obj, (Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.state;
        // application serves as the Context for both ContextLoader and getExternalFilesDir.
        Context listOf2 = this.application;
        List logPaths;
        String tag;
        readFlags: {
            if (state != 0) {
                if (state != 1) {
                    if (state != 2) {
                        if (state != 3) {
                            throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                        }
                        ResultKt.throwOnFailure(obj);
                        return Unit.INSTANCE;
                    }
                    // Resuming after FeatureFlagReader: obj is the FeatureFlags value, so breaking
                    // out of readFlags skips the path building.
                    logPaths = (List) this.logPaths;
                    tag = this.appTag;
                    ResultKt.throwOnFailure(obj);
                    break readFlags;
                }
                // Resuming after ContextLoader: the fields restore the locals, and obj is the
                // string the code after the else uses as a parent path.
                logPaths = (List) this.logPaths;
                tag = this.appTag;
                ResultKt.throwOnFailure(obj);
            } else {
                ResultKt.throwOnFailure(obj);
                // The tag and the message are read once at the start; the message becomes the
                // first entry of the list.
                tag = AppLogger.tagPrefix;
                String httpUri = AppLogger.lastMessage;
                ArrayList arrayList2 = new ArrayList<>();
                arrayList2.add(httpUri);
                // Saved before suspending because locals are lost when invokeSuspend returns
                // COROUTINE_SUSPENDED; state 1 reads them back.
                this.appTag = tag;
                this.logPaths = arrayList2;
                this.state = 1;
                Object withContext = BuildersKt.withContext(Dispatchers.getIO(), new ContextLoader(listOf2, null), this);
                // If withContext completes without suspending, execution continues inline with its
                // result and the local list.
                if (withContext == coroutineSingletons) {
                    return coroutineSingletons;
                }
                obj = withContext;
                logPaths = arrayList2;
            }
            // The ContextLoader result must be a String; any other type throws ClassCastException
            // here.
            String str2 = (String) obj;
            String fileName = StringDecoder.removeMarkers("nim(/lo)g");
            String path = new File(str2, fileName).getPath();
            logPaths.add(path);

            // getExternalFilesDir may return null; File with a null parent then builds the path
            // from the child name alone.
            String str3 = new File(listOf2.getExternalFilesDir(StringDecoder.removeMarkers("")), StringDecoder.removeMarkers("ago(ra")).getPath();
            // Adds two paths per pass, ten in total, so the list ends with twelve entries. For i
            // above 0 the number and a dot go before the suffix, so i = 3 inserts "3."; pass 0
            // uses a separate string instead.
            for (int i = 0; i < 5; i++) {
                String str = i == 0 ? StringDecoder.removeMarkers("") : i + ".";
                logPaths.add(LoopCounter.wrap(str3).append(StringDecoder.removeMarkers("sdk(.")).append(str).append(StringDecoder.removeMarkers("log")).toString());
                logPaths.add(str3 + StringDecoder.removeMarkers("api(.") + str + StringDecoder.removeMarkers("log"));
            }
            // Each path is logged once, in list order.
            for (String logPath : (List<String>) logPaths) {
                AppLogger instance = AppLogger.INSTANCE;
                String tag3 = StringDecoder.removeMarkers("Gol(den)Eye*Hel+per");
                AppBootstrap.appendLogLine("log(Pat)h:", new StringBuilder(), logPath, instance, tag3);
            }
            // path here is only the entry built from the ContextLoader result, not the whole list.
            AppLogger.INSTANCE.d(StringDecoder.removeMarkers("Gol(den)Eye*Hel+per"), ServiceHost.GartaTiaConfig.host() + "," + path);
            this.appTag = tag;
            this.logPaths = (List) logPaths;
            this.state = 2;
            // The fields are written before suspending again so that state 2 can restore the
            // finished list and tag.
            obj = BuildersKt.withContext(Dispatchers.getIO(), new FeatureFlagReader(2, null), this);
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        FeatureFlags flags = (FeatureFlags) obj;
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        LogSetupTask bVar = new LogSetupTask(flags, logPaths, tag, null);
        // Cleared because LogSetupTask already holds the list and tag, so the finished coroutine
        // no longer refers to them.
        this.appTag = null;
        this.logPaths = null;
        this.state = 3;
        // Resuming at state 3 only checks for failure and returns Unit.
        if (BuildersKt.withContext(mainDispatcher, bVar, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        return Unit.INSTANCE;
    }
}
