package app.crash.launch;

import android.content.Context;

import app.crash.report.CrashReporter;

import hWJ.aUw_2;
import hWJ.bDy_2;
import hWJ.wb;

import java.io.File;

public final class HandlerLauncher {
    public static final CrashReporter sharedState = CrashReporter.instance;
    public static final hYH.ty scope = aUw_2.iZ(bDy_2.c3);

    /**
     * file is the launch directory and str is a file name in it. A missing directory or an empty
     * name launches nothing.
     */
    public static final void launchHandler(Context context, File file, String str) {
        if (!file.exists()) {
            return;
        }
        if (str == null || str.length() == 0) {
            return;
        }
        wb.c3(scope, null, null, new CrashServiceLauncher(file, str, context, null), 3);
    }
}
