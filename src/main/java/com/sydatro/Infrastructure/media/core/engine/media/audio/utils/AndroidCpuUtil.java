/*
 * Passes the cores that Android reports as exclusive to the process to a native affinity call and
 * returns that call's result. When the list cannot be obtained, an empty array is passed instead.
 */
package com.sydatro.Infrastructure.media.core.engine.media.audio.utils;

import android.os.Build;
import android.util.Log;

import app.marker.Marker;

import app.text.AppHelper;

public class AndroidCpuUtil implements Marker {
    private static final String TAG = "AndroidCpuUtil";
    static {
        System.loadLibrary(AppHelper.removeMarkers("liv(yra)_ty*vme"));
    }

    public static boolean setThreadAffinity() {
        int[] cores = getExclusiveCores();
        return native_setThreadAffinity(cores);
    }

    private static int[] getExclusiveCores() {
        int[] exclusiveCores = new int[0];
        // Process.getExclusiveCores exists from API 24 (N); older versions log a warning and pass
        // an empty array.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Log.w(AppHelper.removeMarkers("And(roi)dCp*uUt+il"), AppHelper.removeMarkers("get(Exc)lus*ive+Cor,es(-) n.ot /sup0por1ted2. O3nly4 av5ail6abl7e o8n A9PI :24+"));
            return exclusiveCores;
        }
        try {
            exclusiveCores = android.os.Process.getExclusiveCores();
        } catch (RuntimeException e) {
            Log.w(AppHelper.removeMarkers("And(roi)dCp*uUt+il"), AppHelper.removeMarkers("get(Exc)lus*ive+Cor,es(-) i.s n/ot 0sup1por2ted3 on4 th5is 6dev7ice8."));
        }
        return exclusiveCores;
    }

    private static native boolean native_setThreadAffinity(int[] cores);
}
