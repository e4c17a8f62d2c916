package app.crash.launch;

import android.content.Context;
import android.util.Log;

import app.crash.report.CrashReporter;
import app.text.AppHelper;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.text.StringsKt;

// Starts the handler for every launch info file in the directory that is not being processed yet
public final class PendingLaunchCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final File directory;
    public final Context context;

    public PendingLaunchCollector(Context context, File file, Continuation continuation) {
        super(2, continuation);
        this.directory = file;
        this.context = context;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // obj is ignored; each run gets a fresh instance bound to the given continuation.
        return (Continuation<Unit>) (Continuation) new PendingLaunchCollector(context, this.directory, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PendingLaunchCollector) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // listFiles is null when the directory is missing or unreadable; then nothing is launched.
        File[] listFiles = this.directory.listFiles();
        if (listFiles != null) {
            ArrayList<File> arrayList2 = new ArrayList<>();
            for (File file : listFiles) {
                // Keeps names with the launch-info prefix and drops those the second check
                // matches, which marks files already being processed.
                if (file.getName().startsWith(AppHelper.removeMarkers("ser(vic)e_l*aun+ch_,inf-o_f.ile")) && !StringsKt.endsWith(file.getName(), AppHelper.removeMarkers("_pr(oce)ssi*ng"), false)) {
                    arrayList2.add(file);
                }
            }
            Log.d(AppHelper.removeMarkers("Cra(shS)erv*ice+Lau,nch-er"), AppHelper.removeMarkers("han(dle)Unp*roc+ess,edL-aun.ch:/ co0unt1=") + arrayList2.size());
            Iterator<File> it = arrayList2.iterator();
            while (it.hasNext()) {
                CrashReporter reporter = HandlerLauncher.sharedState;
                // Passes the directory and the bare name, the same pair LaunchTagObserver uses, so
                // both paths launch alike.
                HandlerLauncher.launchHandler(this.context, this.directory, it.next().getName());
            }
        }
        return Unit.INSTANCE;
    }
}
