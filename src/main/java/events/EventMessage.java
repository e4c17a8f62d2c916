package events;

import app.activation.audit.SubmitFeaturesTask;

/**
 * One submit of the review handler, run on a worker thread (ReviewBootstrap hands it to
 * ThreadUtils.execute): kind 2 submits for a logged-in user (its uid goes along), kind 1 for no
 * user; tries is how many times the request may be sent before giving up.
 */
public final class EventMessage implements Runnable {
    public final int kind;
    public final int tries;
    public final SubmitFeaturesTask handler;

    public EventMessage(int kind, int tries, SubmitFeaturesTask handler) {
        this.kind = kind;
        this.tries = tries;
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.submit(kind == 2, tries);
    }
}
