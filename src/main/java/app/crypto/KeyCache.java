/*
 * Keeps one key and its token in static fields, and both methods touch those fields only while
 * holding mutex. loadToken switches the cache to a new key with no token when the key differs,
 * then returns whatever token is stored. updateKey later fills in that token, but only once. Each
 * method is a suspend function written as an explicit state machine: it saves its arguments and
 * the mutex in a local continuation object so it can resume after waiting for the lock, and it
 * releases the lock in a finally block.
 */
package app.crypto;

import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Arrays;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public final class KeyCache {
    public static final KeyCache INSTANCE = new KeyCache();
    /**
     * Compared by content with Arrays.equals, never by reference.
     */
    public static byte[] cachedKeyBytes;
    public static String cachedToken;
    public static final Mutex mutex = MutexKt.Mutex(false);

    // Stores the token only for the current key and only while no token is stored yet.
    public final Object updateKey(byte[] keyBytes, String token, Continuation<? super Unit> continuation) {
        final class UpdateKeyContinuation extends ContinuationImpl {
            public Mutex mutex;
            public Object result;
            public int label;
            public byte[] keyBytes;
            public String token;

            public UpdateKeyContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                this.label |= 0x80000000;
                // The arguments are passed as null because the real ones were saved in keyBytes
                // and token before the call suspended.
                return KeyCache.this.updateKey(null, null, this);
            }
        }
        UpdateKeyContinuation updateContinuation;
        reuse: {
            if ((Object) continuation instanceof UpdateKeyContinuation) {
                updateContinuation = (UpdateKeyContinuation) (Object) continuation;
                int label = updateContinuation.label;
                // A set sign bit marks a resumption of this very call; clearing it restores label
                // 1 so execution continues after the lock.
                if ((label & 0x80000000) != 0) {
                    updateContinuation.label = label - Integer.MIN_VALUE;
                    break reuse;
                }
            }
            updateContinuation = new UpdateKeyContinuation(continuation);
        }
        Object result = updateContinuation.result;
        Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = updateContinuation.label;
        Mutex mutex2;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            mutex2 = updateContinuation.mutex;
            token = updateContinuation.token;
            byte[] savedKeyBytes = updateContinuation.keyBytes;
            ResultKt.throwOnFailure(result);
            keyBytes = savedKeyBytes;
        } else {
            ResultKt.throwOnFailure(result);
            // The arguments are saved before locking so that a call resumed at label 1 can restore
            // them.
            updateContinuation.keyBytes = keyBytes;
            updateContinuation.token = token;
            mutex2 = mutex;
            updateContinuation.mutex = mutex2;
            updateContinuation.label = 1;
            if (mutex2.lock(null, updateContinuation) == COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED;
            }
        }
        try {
            if (Arrays.equals(keyBytes, cachedKeyBytes)) {
                String currentToken = cachedToken;
                // Example: the stored token is null and "abc" arrives for the same key, so "abc"
                // is stored; a later "xyz" leaves "abc" because the stored token is no longer
                // empty. A different key, or an empty or null incoming token, changes nothing.
                if ((currentToken == null || currentToken.length() == 0) && token != null && token.length() != 0) {
                    cachedKeyBytes = keyBytes;
                    cachedToken = token;
                }
            }
            Unit unit = Unit.INSTANCE;
        } finally {
            mutex2.unlock(null);
        }
        return Unit.INSTANCE;
    }

    // Returns the stored token; a different key replaces the stored one and drops its token.
    public final Object loadToken(byte[] keyBytes, Continuation<? super String> continuation) {
        final class LoadTokenContinuation extends ContinuationImpl {
            public Object result;
            public int label;
            public byte[] keyBytes;
            public Mutex mutex;

            public LoadTokenContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                this.label |= 0x80000000;
                // As in updateKey, the key comes back from the saved field, so null is passed
                // here.
                return KeyCache.this.loadToken(null, this);
            }
        }
        LoadTokenContinuation loadContinuation;
        reuse: {
            if ((Object) continuation instanceof LoadTokenContinuation) {
                loadContinuation = (LoadTokenContinuation) (Object) continuation;
                int label = loadContinuation.label;
                if ((label & 0x80000000) != 0) {
                    loadContinuation.label = label - Integer.MIN_VALUE;
                    break reuse;
                }
            }
            loadContinuation = new LoadTokenContinuation(continuation);
        }
        Object result = loadContinuation.result;
        Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = loadContinuation.label;
        Mutex mutex2;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            mutex2 = loadContinuation.mutex;
            byte[] savedKeyBytes = loadContinuation.keyBytes;
            ResultKt.throwOnFailure(result);
            keyBytes = savedKeyBytes;
        } else {
            ResultKt.throwOnFailure(result);
            loadContinuation.keyBytes = keyBytes;
            mutex2 = mutex;
            loadContinuation.mutex = mutex2;
            loadContinuation.label = 1;
            if (mutex2.lock(null, loadContinuation) == COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED;
            }
        }
        try {
            // Arrays.equals treats two null arrays as equal, so loadToken(null) on an empty cache
            // keeps the fields and returns null.
            if (!Arrays.equals(keyBytes, cachedKeyBytes)) {
                cachedKeyBytes = keyBytes;
                cachedToken = null;
            }
            // The return is inside try, so the token is read before the finally unlock runs.
            return cachedToken;
        } finally {
            mutex2.unlock(null);
        }
    }
}
