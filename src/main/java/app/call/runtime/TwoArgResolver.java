/*
 * Serves both as a transport critical section and as a camera initialization resolver, casting
 * target and argument differently in each. execute forwards to the uploader's private
 * critical-section lambda by reflection. attachCompleter records the elapsed realtime and queues
 * the first initialization attempt on the controller's camera executor. That attempt gets the
 * completer it must finish.
 */
package app.call.runtime;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;

import reflect.ReflectUtils;

public final class TwoArgResolver implements androidx.concurrent.futures.CallbackToFutureAdapter.Resolver, SynchronizationGuard.CriticalSection {
    public final Object argument;
    public final Object target;

    public TwoArgResolver(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        // Uploader.logAndUpdateState's (Uploader, TransportContext) critical section: the library keeps
        // it in a private lambda, so it is reached by reflection (its answer: does the store still
        // hold events for the context).
        return ReflectUtils.invokeDeclared(Uploader.class, "lambda$logAndUpdateState$2", new Class<?>[] {TransportContext.class}, (Uploader) this.target, (TransportContext) this.argument);
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
        HostBonus hostBonus = (HostBonus) this.target;
        Context context = (Context) this.argument;
        Executor executor = hostBonus.cameraExecutor;
        // The start time is taken once here and passed on unchanged, so retries that carry it
        // forward share one starting point.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        executor.execute(new InitAttempt(hostBonus, context, executor, completer, elapsedRealtime));
        return "CameraX initInternal";
    }
}
