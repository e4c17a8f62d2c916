/*
 * Resolves a CallbackToFutureAdapter future in one of two ways picked by kind, returning the label
 * the adapter uses to describe the future. Kind 0 only publishes the completer into a shared
 * AtomicReference so another party can complete it later. Every other kind ties the completer to a
 * coroutine Deferred.
 */
package app.call.runtime;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import kotlinx.coroutines.Deferred;
import app.concurrent.FutureCompletion;

import java.util.concurrent.atomic.AtomicReference;

public final class AvatarWearHolder implements CallbackToFutureAdapter.Resolver {
    public final Object target;
    public final Object extra;
    public final int kind;

    public AvatarWearHolder(final int kind, final Object target, final Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object attachCompleter(final CallbackToFutureAdapter.Completer completer) {
        // Kind 0 expects an AtomicReference and a String. Any other kind expects a Deferred and
        // returns extra unchanged as the label.
        switch (this.kind) {
            case 0: {
                final AtomicReference completerRef = (AtomicReference) this.target;
                final String tag = (String) this.extra;
                // Set before returning so the completer is reachable as soon as the future exists.
                // A tag of "cam" yields the label "cam-Surface".
                completerRef.set(completer);
                return tag + "-Surface";
            }
            default: {
                final Deferred job = (Deferred) this.target;
                // FutureCompletion receives the completer and the job and runs when the Deferred
                // finishes, whether normally, by failure or by cancellation.
                job.invokeOnCompletion(new FutureCompletion(completer, job));
                return this.extra;
            }
        }
    }
}
