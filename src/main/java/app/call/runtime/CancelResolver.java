/*
 * Publishes a future's completer into a shared AtomicReference so its holder can complete or
 * cancel it later. The future is labelled with the tag joined to "-cancellation".
 */
package app.call.runtime;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicReference;

public final class CancelResolver implements CallbackToFutureAdapter.Resolver {
    public final AtomicReference completerRef;
    public final String tag;

    public CancelResolver(final AtomicReference atomicReference, final String s) {
        this.completerRef = atomicReference;
        this.tag = s;
    }

    @Override
    public final Object attachCompleter(final CallbackToFutureAdapter.Completer completer) {
        final AtomicReference completerRef = this.completerRef;
        final String tag = this.tag;
        // The reference holds only the latest completer, so a later resolve through the same
        // reference replaces it.
        completerRef.set(completer);
        return app.jsbridge.commands.BridgeLogHelper.concatPair(new StringBuilder(), tag, "-cancellation");
    }
}
