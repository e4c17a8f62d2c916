/*
 * Makes executor threads with one fixed name.
 */
package app.rtc2;

import app.text.AppHelper;

import java.util.concurrent.ThreadFactory;

public final class RtcThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable command) {
        Thread thread = new Thread(command, AppHelper.removeMarkers("ago(ra-)rtc*-in+it"));
        // A daemon thread does not keep the JVM alive after the other threads end.
        thread.setDaemon(true);
        return thread;
    }
}
