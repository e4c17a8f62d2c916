package app.update;

import app.install2.ProfileController;
import app.install2.SessionState;
import app.state2.TrackedItem;
import session.tracking.SessionTracker;

/**
 * A deferred call picked by kind (the shrinker folded such runnables into one class). Worked out
 * from its one caller, SessionTracker.endSession: kind 6 is the step queued after "Updating cached
 * session end" has cached the new session end event in the timing store. Run on the worker thread,
 * it takes the cached event back under the store's lock, fills it with the tracker's context and
 * data collection settings (applyConsent, the same filling the event gets before it is sent) and
 * caches it again, so the end sent later at the next session begin (startSession's "Queuing
 * deferred session end to send") carries them.
 */
public final class SessionUpdater implements Runnable {

    public final Object target;
    public final int kind;

    public SessionUpdater(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6:
                SessionTracker tracker = (SessionTracker) target;
                SessionState store = ((ProfileController) tracker.host).getTimingStore();
                synchronized (store) {
                    TrackedItem session = store.getSession();
                    // Nothing to fill when the cached end was already sent or dropped meanwhile.
                    if (session == null) {
                        return;
                    }
                    session.applyConsent(tracker.sessionInfo.context, tracker.payloadQueue);
                    store.setSession(session);
                }
                break;
            default:
                throw new IllegalStateException("SessionUpdater kind " + kind);
        }
    }
}
