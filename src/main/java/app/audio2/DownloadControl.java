/*
 * Drives the DownloadManager2 singleton through its static fields downloading, paused and
 * pendingSources. A start request acts only when nothing is downloading. New sources are always
 * queued, and a download starts only if none is running.
 */
package app.audio2;

import android.util.Log;

import java.util.ArrayList;

import app.download.DownloadManager2;
import app.text.AppHelper;

// DownloadManager2 的两个入口：开始下载，以及追加音源列表。
public final class DownloadControl {
    public static void startDownload() {
        DownloadManager2 downloadManager2 = DownloadManager2.INSTANCE;
        Logger logger = Logger.INSTANCE;
        String str = DownloadManager2.TAG;
        logger.d(str, AppHelper.removeMarkers("sta(rtD)own*loa+d"));
        // The start path clears paused before startDownloads. While a download is running, the
        // call only logs and leaves paused unchanged.
        if (!DownloadManager2.downloading) {
            DownloadManager2.paused = false;
            DownloadManager2.startDownloads();
        }
    }

    public static void updateSourceList(ArrayList sources) {
        // Locks the singleton so that the append and the downloading check happen together.
        // startDownload reads downloading without taking this lock.
        synchronized (DownloadManager2.INSTANCE) {
            Log.d(DownloadManager2.TAG, AppHelper.removeMarkers("add(Sou)rce* li+st ,dow-nlo.adS/tat0e: 1cle2ar=") + "false" + AppHelper.removeMarkers(" is(Dow)nlo*adi+ng=") + DownloadManager2.downloading + AppHelper.removeMarkers(" is(Pau)seD*own+loa,d=") + DownloadManager2.paused + AppHelper.removeMarkers(" li(st=") + sources);
            // Sources are appended even while a download runs; only the start call depends on
            // downloading.
            DownloadManager2.pendingSources.addAll(sources);
            if (!DownloadManager2.downloading) {
                DownloadManager2.startDownloads();
            }
        }
    }
}
