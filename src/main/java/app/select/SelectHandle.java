/*
 * Immutable long id that SelectResumeTask passes to trySelect as the clause.
 */
package app.select;

public final class SelectHandle {
    public final long handleId;

    public SelectHandle(long handleId) {
        this.handleId = handleId;
    }
}
