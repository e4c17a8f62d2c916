/*
 * Result2 case holding the Throwable of a failed operation; getValue returns null for it.
 */
package app.result;

public final class Failure<T> extends Result2<T> {
    public final Throwable error;

    public Failure(Throwable th) {
        this.error = th;
    }
}
