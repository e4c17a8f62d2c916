package app.crash.launch;

import android.content.Context;
import android.os.FileObserver;
import android.util.Log;

import app.crash.report.CrashReporter;
import app.text.AppHelper;

import java.io.File;

public final class LaunchTagObserver extends FileObserver {
    public final Context context;
    public final File file;

    public LaunchTagObserver(Context context, File file, String str) {
        // Mask 8 (CLOSE_WRITE), so a launch file is handled only after its writer has closed it.
        super(str, 8);
        this.context = context;
        this.file = file;
    }

    @Override
    public final void onEvent(int event, String str) {
        Log.d(AppHelper.removeMarkers("Cra(shS)erv*ice+Lau,nch-er"), AppHelper.removeMarkers("fin(d s)erv*ice+Lau,nch-Tag.Fil/e: 0pat1h=") + str + AppHelper.removeMarkers(" ev(ent)=") + event);
        // 8 is FileObserver.CLOSE_WRITE
        if ((event & 4095) == 8) {
            CrashReporter reporter = HandlerLauncher.sharedState;
            // str is the name relative to the watched directory and may be null.
            HandlerLauncher.launchHandler(this.context, this.file, str);
        }
    }
}
