package app.crash.launch;

import android.content.Context;
import android.util.Log;

import app.crash.report.CrashReporter;
import app.text.AppHelper;

import gFD.ahz;

import gYv.Fv;

import hWJ.aUu;

import hiw.Wt_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

// Starts the handler for every launch info file in the directory that is not being processed yet
public final class PendingLaunchCollector extends Fv implements Wt_2 {
    public final File directory;
    public final Context context;

    public PendingLaunchCollector(Context context, File file, gSL.is_2 continuation) {
        super(2, continuation);
        this.directory = file;
        this.context = context;
    }

    @Override
    public final gSL.is_2<ahz> create(Object obj, gSL.is_2<?> continuation) {
        // obj is ignored; each run gets a fresh instance bound to the given continuation.
        return (gSL.is_2<ahz>) (gSL.is_2) new PendingLaunchCollector(context, this.directory, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PendingLaunchCollector) create((aUu) obj, (gSL.is_2) obj2)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        gFD.Kw.iZ(obj);
        // listFiles is null when the directory is missing or unreadable; then nothing is launched.
        File[] listFiles = this.directory.listFiles();
        if (listFiles != null) {
            ArrayList<File> arrayList2 = new ArrayList<>();
            for (File file : listFiles) {
                // Keeps names with the launch-info prefix and drops those the second check
                // matches, which marks files already being processed.
                if (file.getName().startsWith(AppHelper.removeMarkers("ser(vic)e_l*aun+ch_,inf-o_f.ile")) && !hHN.Wt_2.dba(file.getName(), AppHelper.removeMarkers("_pr(oce)ssi*ng"), false)) {
                    arrayList2.add(file);
                }
            }
            Log.d(AppHelper.removeMarkers("Cra(shS)erv*ice+Lau,nch-er"), AppHelper.removeMarkers("han(dle)Unp*roc+ess,edL-aun.ch:/ co0unt1=") + arrayList2.size());
            Iterator<File> it = arrayList2.iterator();
            while (it.hasNext()) {
                CrashReporter reporter = HandlerLauncher.sharedState;
                // Passes the directory and the bare name, the same pair LaunchTagObserver uses, so
                // both paths launch alike.
                HandlerLauncher.launchHandler(this.context, this.directory, it.next().getName());
            }
        }
        return ahz.iZ;
    }
}
