/*
 * Shared ThreadFactory that gives every thread it creates the same fixed name. Priority and daemon
 * status are inherited from the creating thread.
 */
package app.download3;

import app.text.AppHelper;

import java.util.concurrent.ThreadFactory;

public final class DownloadThreadFactory implements ThreadFactory {
    
    public static final DownloadThreadFactory instance = new DownloadThreadFactory();
    
    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, AppHelper.removeMarkers("dow(nlo)ad-*bt-+thr,ead--di.spa/tch0er"));
    }
}
