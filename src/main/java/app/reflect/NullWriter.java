/*
 * Implements Closeable and Flushable, but close and flush both throw NullPointerException, because
 * throw null raises it.
 */
package app.reflect;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public final class NullWriter implements Closeable, Flushable {
    @Override
    public final void close() throws IOException {
        throw null;
    }

    @Override
    public final void flush() throws IOException {
        throw null;
    }
}
