/*
 * Feeds read byte counts into the registry's speed meter so a download rate can be measured. Only
 * reads flagged isCacheRead are counted. All reads are ignored when the registry has no meter.
 */
package app.download3;

import android.os.SystemClock;

import app.download2.ProgressListener;
import app.download5.SpeedMeter;

public final class DownloadProgressListener implements ProgressListener {
    
    public final ConnectionRegistry downloader;
    
    public DownloadProgressListener(ConnectionRegistry downloader) {
        this.downloader = downloader;
    }
    
    @Override
    public final void onProgress(int bytesRead, boolean isCacheRead) {
        
        if (isCacheRead) {
            SpeedMeter speedMeter = downloader.speedMeter;
            if (speedMeter != null) {
                long bytesReadLong = (long) bytesRead;
                // The meter's own monitor guards its fields. lastTimeMillis is stamped only when
                // it is zero, so the measurement window opens at the first counted read.
                synchronized (speedMeter) {
                    if (speedMeter.lastTimeMillis == 0) {
                        speedMeter.lastTimeMillis = SystemClock.uptimeMillis();
                    }
                    speedMeter.bytesSinceLast += bytesReadLong;
                }
            }
        }
    }
}
