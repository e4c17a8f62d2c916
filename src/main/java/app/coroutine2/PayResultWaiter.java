/*
 * Resumes a stored continuation once an event-bus event for its own ProductKind arrives: a
 * PlayerRequest resumes it with that request's close value, and a SourceHolder resumes it with
 * false. Both handlers run on the main thread, and events for other sources are ignored.
 */
package app.coroutine2;

import app.call2.PlayerRequest;
import app.call2.ProductKind;
import app.call2.SourceHolder;

import app.eventbus.Subscribe;
import app.eventbus.EventBus;

import org.greenrobot.eventbus.ThreadMode;

import kotlin.coroutines.Continuation;

@Subscribe
public final class PayResultWaiter {
    public Continuation<? super Boolean> continuation;
    public final ProductKind payRequest;

    public PayResultWaiter(ProductKind payRequest) {
        this.payRequest = payRequest;
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPayFinish(PlayerRequest playerRequest) {
        // Reference comparison, so only the exact ProductKind instance given to the constructor
        // matches.
        if (playerRequest.source != this.payRequest) {
            return;
        }
        // The waiter unregisters before resuming so that later matching events are not delivered
        // to a continuation that has already resumed.
        EventBus.instance.unregister(this);
        Continuation<? super Boolean> pending = this.continuation;
        if (pending == null) {
            pending = null;
        }
        pending.resumeWith(playerRequest.close);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPayInterrupt(SourceHolder sourceHolder) {
        if (sourceHolder.source != this.payRequest) {
            return;
        }
        EventBus.instance.unregister(this);
        Continuation<? super Boolean> pending = this.continuation;
        if (pending == null) {
            pending = null;
        }
        pending.resumeWith(false);
    }
}
