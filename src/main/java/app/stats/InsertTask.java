/*
 * A Runnable that captures a provider, a Uri and ContentValues. When run, it waits for the
 * AppRuntime ready signal and then passes the Uri and the values to the static
 * StatisticsProvider.dispatchLogRequest. It holds its thread while it waits, so the thread it runs
 * on stalls until the runtime is ready.
 */
package app.stats;

import android.content.ContentValues;
import android.net.Uri;

import com.alnera.lib.statistics.ipc.StatisticsProvider;

import app.context.AppRuntime;

public final class InsertTask implements Runnable {
    public final StatisticsProvider provider;
    public final Uri uri;
    public final ContentValues values;

    public InsertTask(StatisticsProvider statisticsProvider, Uri uri, ContentValues contentValues) {
        this.provider = statisticsProvider;
        this.uri = uri;
        this.values = contentValues;
    }

    @Override
    public final void run() {
        // Waits until the runtime is ready before handing the values on.
        AppRuntime.Companion.getClass();
        AppRuntime.Companion.getReady().block();
        int i = StatisticsProvider.MODE;
        StatisticsProvider statisticsProvider = this.provider;
        // getClass() only forces a null check on the provider. The dispatch after it is static and
        // does not use the instance.
        statisticsProvider.getClass();
        StatisticsProvider.dispatchLogRequest(this.uri, this.values);
    }
}
