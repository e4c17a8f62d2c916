package app.crash.launch;

import android.content.Context;

import app.crash.report.CrashReporter;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

import java.io.File;
import kotlinx.coroutines.CoroutineScope;

public final class HandlerLauncher {
    public static final CrashReporter sharedState = CrashReporter.INSTANCE;
    public static final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    /**
     * file is the launch directory and str is a file name in it. A missing directory or an empty
     * name launches nothing.
     */
    public static final void launchHandler(Context context, File file, String str) {
        if (!file.exists()) {
            return;
        }
        if (str == null || str.length() == 0) {
            return;
        }
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> { new CrashServiceLauncher(context, file, str).start(); return kotlin.Unit.INSTANCE; });
    }
}
