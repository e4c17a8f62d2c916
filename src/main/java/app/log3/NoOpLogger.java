/*
 * Logger that drops every debug and error message, throwables included, for use wherever log
 * output is not wanted.
 */
package app.log3;

public final class NoOpLogger implements Logger {
    @Override
    public final void d(String tag, String message) {
    }

    @Override
    public final void e(String tag, String message) {
    }

    @Override
    public final void e(String tag, String message, Throwable throwable) {
    }
}
