/*
 * Declares completion and readiness queries plus an accept that takes a Timestamp and returns a
 * boolean.
 */
package flow;

import app.time.Timestamp;

public interface Acceptor {
    boolean isDone();

    boolean isReady();

    boolean accept(Timestamp lambdaLoader);
}
