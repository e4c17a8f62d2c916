/*
 * Config source backed by Firebase Remote Config that always reports itself available. While no
 * instance is cached, fetchValue tries to obtain one and registers a single default under a
 * decoded key. It then suspends on fetchAndActivate. On success it resumes with that key's string
 * and records Firebase's fetch time as the timestamp. On failure it resumes with the task's
 * exception or a fallback. If no instance can be obtained, the caller fails immediately.
 */
package app.remoteconfig.source;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Firebase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.RemoteConfigKt;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Result;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import logging2.DomainLogger;
import app.remoteconfig.RemoteConfigSource;
import app.text.StringDecoder;
import app.fileutil.AppUtils;

public final class FirebaseConfigSource implements RemoteConfigSource {

    public final String label = StringDecoder.removeMarkers("Fir(eba)se");

    public FirebaseRemoteConfig remoteConfig;

    /**
     * Starts at construction time and is replaced only after a successful fetch.
     */
    public long timestamp = System.currentTimeMillis();

    @Override
    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final void initialize() {
        DomainLogger.debug(RemoteConfigSource.LogTags.tagOf(this), StringDecoder.removeMarkers("ini(t s)ucc*ess"));
    }

    @Override
    public final String getName() {
        return this.label;
    }

    @Override
    public final Object fetchValue(Continuation<? super String> continuation) {
        // Suspends the caller until the fetch task reports back
        SafeContinuation resumable = new SafeContinuation<>(IntrinsicsKt.intercepted(continuation));
        FirebaseRemoteConfig remoteConfig;
        // A failed lookup stores null again, so every call retries until getRemoteConfig succeeds.
        if (this.remoteConfig == null) {
            try {
                remoteConfig = RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE);
            } catch (Exception e) {
                String stackTrace = AppUtils.stackTraceToString(e);
                DomainLogger.error(RemoteConfigSource.LogTags.tagOf(this), stackTrace);
                remoteConfig = null;
            }

            this.remoteConfig = remoteConfig;
            if (remoteConfig != null) {
                // The Task returned by setDefaultsAsync is not awaited before the fetch below
                // starts.
                remoteConfig.setDefaultsAsync(MapsKt.mapOf(new Pair(StringDecoder.removeMarkers("fl_(dom)ain*_ma+p"), StringDecoder.removeMarkers("{}"))));
            }
            remoteConfig = this.remoteConfig;
        } else {
            remoteConfig = this.remoteConfig;
        }

        final FirebaseRemoteConfig configToFetch = remoteConfig;
        if (configToFetch != null) {
            configToFetch.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                @Override
                public final void onComplete(Task<Boolean> task) {
                    boolean successful = task.isSuccessful();
                    Continuation<String> cont = (Continuation) resumable;
                    FirebaseConfigSource owner = FirebaseConfigSource.this;
                    if (successful) {
                        // The timestamp is written twice: first the local clock, then Firebase's
                        // recorded fetch time overwrites it.
                        owner.timestamp = System.currentTimeMillis();
                        String value = configToFetch.getString(StringDecoder.removeMarkers("fl_(dom)ain*_ma+p"));
                        owner.timestamp = configToFetch.getInfo().getFetchTimeMillis();
                        // Resuming with the plain string counts as a successful result for the
                        // suspended caller.
                        cont.resumeWith(value);
                    } else {
                        String tag = RemoteConfigSource.LogTags.tagOf(owner);
                        StringBuilder builder = new StringBuilder().append(StringDecoder.removeMarkers("get(Dat)a e*rro+r: "));
                        Throwable ex = task.getException();
                        DomainLogger.error(tag, builder.append(ex != null ? ex.getMessage() : null).toString());
                        Exception taskException = task.getException();
                        // getException() can be null for a failed task, for example a cancelled
                        // one. In that case a RuntimeException with a decoded message is used.
                        Exception failure = taskException == null ? new RuntimeException(StringDecoder.removeMarkers("Unk(now)n E*rro+r"))
                                : taskException;
                        cont.resumeWith(new Result.Failure(failure));
                    }
                }
            });
        } else {
            // Without an instance, the continuation is resumed with a failure right away, so
            // getOrThrow below throws instead of suspending.
            RuntimeException error = new RuntimeException(StringDecoder.removeMarkers("ins(tan)ce *err+or"));
            resumable.resumeWith(new Result.Failure(error));
        }

        // Returns the value if the listener already resumed, throws a stored failure, or else
        // returns COROUTINE_SUSPENDED so the caller waits for onComplete.
        Object result = resumable.getOrThrow();
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }

}
