/*
 * Builds formatter and Properties objects while printing a 3-by-4 product grid, a helper-filled
 * list and a running sum, and while logging clock readings. The two repeat methods call themselves
 * once with a fixed sentinel in their long parameter, so recursion never goes past one level.
 * runDefaultReplay drives repeatWithDefaults from a non-sentinel value, and invokeBuildProperties
 * forwards a fixed string to buildProperties. The class has no fields, so its calls share no
 * state.
 */
package com.alnera.video.vibe.diagnostics5;

import app.crash.launch.TextBuilders;

import app.lobby.TextHelpers;

import android.util.Log;

import output.BooleanAppender;

import app.text.AppHelper;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class ReportBuilder {

    public void repeatWithDefaults(float f, float f2, String str, long j, String str2, float f3, long j2) {
        // Any j other than 2467 triggers one nested call with j = 2467, and that nested call
        // returns at once. For example, j = 5929 runs exactly two frames.
        if (j != 2467) {
            // The arguments are evaluated before the nested call, so TextBuilders.logDebugAndGet
            // and removeMarkers run on every non-sentinel entry.
            repeatWithDefaults(-0.8138361f, 3.4416668f, TextBuilders.logDebugAndGet("iN", AppHelper.removeMarkers("Joy(KNU)YYM*sio"), "dx_(sRG)xQ"), 2467, AppHelper.removeMarkers("OuE(dBv"), 1.7939084f, 3296);
        }
    }


    public void repeatDefaults(float f, boolean z, double d, long j, long j2, String str) {
        // The sentinel here is 2732. Any other j recurses exactly once with j = 2732, which ends
        // at this check.
        if (j != 2732) {
            repeatDefaults(-2.3105788f, true, 0.11929359657318095d, 2732, 8764, AppHelper.removeMarkers("TIA(j"));
        }
    }

    public void touchMap(double d, String str, float f, float f2, boolean z, String str2, float f3) {
        new HashMap();
    }


    public void allocateList(int i, int i2, float f, long j, double d, double d2, float f2, int i3, String str) {
        new ArrayList();
        new JarException();
    }

    public void touchFormats(float f) {
        new SimpleDateFormat();
        new SimpleDateFormat();
    }

    public void printListAndMatrix(String str, boolean z, String str2) {
        new SimpleDateFormat();
        new Manifest();
        new JarException();
        ArrayList arrayList = new ArrayList();
        // The loop body is empty, and the index becomes the return value of
        // TextHelpers.addIndexed. Printing follows insertion order, and each element is cast to
        // String.
        for (int i = 0; i < 10; i = TextHelpers.addIndexed("Str(ing", new StringBuilder(), i, arrayList, i, 1)) {
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            System.out.println((String) it.next());
        }
        // The grid rows print as 1 2 3 4, 2 4 6 8 and 3 6 9 12, each cell being (row + 1) ×
        // (column + 1) passed to BooleanAppender.up.
        int[][] iArr = new int[3][4];
        for (int i2 = 0; i2 < 3; i2++) {
            for (int i3 = 0; i3 < 4; i3++) {
                iArr[i2][i3] = (i2 + 1) * (i3 + 1);

                PrintStream printStream = System.out;
                StringBuilder stringBuilder = new StringBuilder();
                BooleanAppender.up(stringBuilder, iArr[i2][i3], " ", printStream);
            }
            System.out.println();
        }
    }

    public void touchTable(boolean z, double d, double d2, float f, String str) {
        new Hashtable();
    }

    /**
     * Prints the product grid, logs a clock comparison and runs a guarded Exception build. It then
     * returns a fresh default SimpleDateFormat that none of the earlier steps touch.
     */
    public SimpleDateFormat buildFormatter(double d, long j) {
        new JarException();
        int[][] iArr = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int i2 = 0; i2 < 4; i2++) {
                iArr[i][i2] = (i + 1) * (i2 + 1);

                PrintStream printStream = System.out;
                StringBuilder stringBuilder = new StringBuilder();
                BooleanAppender.up(stringBuilder, iArr[i][i2], " ", printStream);
            }
            System.out.println();
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Comparing two System.currentTimeMillis reads picks one of three logs: the clock went
        // backwards, the same millisecond was read, or time moved on.
        if (System.currentTimeMillis() < currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("mt"), AppHelper.removeMarkers("HMg(Huh)SIt*YMH+O"));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("rii(nR"), AppHelper.removeMarkers("vMC(uTC)QxZ*ScR"));
        } else {
            Log.d(AppHelper.removeMarkers("Tjc(_VU"), AppHelper.removeMarkers("nAr(Rho)qaO*Duk"));
        }
        try {
            // The Exception is only constructed, so the catch is reached only when building it or
            // its message throws. The catch rethrows as RuntimeException.
            new Exception(AppHelper.removeMarkers("peO(usz)xoG*O"));
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
        return new SimpleDateFormat();
    }

    /**
     * Logs one of three clock-comparison messages and returns a new default SimpleDateFormat. None
     * of the parameters influence the result.
     */
    public SimpleDateFormat buildTimedFormatter(float f, long j, float f2, int i, double d, int i2, float f3, float f4) {
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        new JarException();
        new Date();
        long currentTimeMillis = System.currentTimeMillis();
        // A second reading lower than the first can occur only if the wall clock was adjusted
        // backwards between the two reads.
        if (System.currentTimeMillis() < currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("ZFJ(hrY)USV*n_o+_SZ"), AppHelper.removeMarkers("rli(Plg)Xrn*Ozv+j"));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("TTo(YZA)jWU*WSH+gd"), AppHelper.removeMarkers("HRz(WJb)him*fi"));
        } else {
            Log.d(AppHelper.removeMarkers("IOz(nAn)V"), AppHelper.removeMarkers("yjX(ghg)nAH*rSr+Gx"));
        }
        return new SimpleDateFormat();
    }

    /**
     * Prints the product grid and then a running sum. It returns a new empty Properties and
     * ignores str.
     */
    public Properties buildProperties(String str) {
        new SimpleDateFormat();
        new ArrayList();
        new HashMap();
        int[][] iArr = new int[3][4];
        int i = 0;
        for (int i2 = 0; i2 < 3; i2++) {
            for (int i3 = 0; i3 < 4; i3++) {
                iArr[i2][i3] = (i2 + 1) * (i3 + 1);

                PrintStream printStream = System.out;
                StringBuilder stringBuilder = new StringBuilder();
                BooleanAppender.up(stringBuilder, iArr[i2][i3], " ", printStream);
            }
            System.out.println();
        }
        // The running total goes 1, 3, 6 as i4 takes 1, 2, 3, then it breaks at 6, which is
        // printed.
        for (int i4 = 1; i4 <= 10; i4++) {
            i += i4;
            if (i >= 5) {
                break;
            }
        }
        System.out.println(i);
        return new Properties();
    }

    public void runDefaultReplay(double d, double d2) {
        new SimpleDateFormat();
        new Date();
        new Date();
        // 5929 differs from the 2467 sentinel, so repeatWithDefaults recurses once before this
        // method logs its own message.
        repeatWithDefaults(-2.758907f, 2.8575559f, AppHelper.removeMarkers("GrE(MtP)nGw*G"), 5929, AppHelper.removeMarkers("Bk"), -2.1365454f, 7067);
        Log.d(AppHelper.removeMarkers("ON"), AppHelper.removeMarkers("YsJ(dNj)wEp*qXI+db"));
    }

    public void invokeBuildProperties(long j, int i, double d, long j2, boolean z, long j3, boolean z2, boolean z3) {
        // The argument value is not read by buildProperties, so only its grid and sum output
        // matter.
        buildProperties(AppHelper.removeMarkers("Vzd"));
    }
    public void noopPlaceholder(long j, long j2, double d, double d2, float f, float f2) {
    }
}
