/*
 * Handler bound to a given looper that carries a name for toString; message dispatch and sending
 * pass straight through to Handler.
 */
package app.threading2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.strings.StringFieldAppender;
import app.text.AppHelper;

public final class NamedHandler extends Handler {
    public final String threadName;

    public NamedHandler(String threadName, Looper looper) {
        super(looper);
        this.threadName = threadName;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
    }

    @Override
    public final boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    @Override
    public final String toString() {
        // Joins a marker-stripped prefix, threadName and a closing suffix through
        // StringFieldAppender.
        return StringFieldAppender.appendAll(new StringBuilder().append(AppHelper.removeMarkers("Han(dle)rEx* (")), threadName, ") {(}");
    }
}
