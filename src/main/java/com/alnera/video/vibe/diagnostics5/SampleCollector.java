/*
 * Prints small fixed sequences to the console and logs fixed messages through Log.d, with tags and
 * texts produced by AppHelper.removeMarkers. The output covers odd array elements, a 3-by-4
 * product grid and a sum that stops once it reaches 5. Two methods build an Exception inside a try
 * whose catch rethrows as RuntimeException. The class has no fields, so methods can run in any
 * order without affecting one another.
 */
package com.alnera.video.vibe.diagnostics5;

import android.util.Log;

import output.BooleanAppender;

import app.text.AppHelper;

import java.io.PrintStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class SampleCollector {


    private void touchDecimal(double d, long j, String str, int i, float f, String str2, double d2, double d3) {
        new DecimalFormat();
    }

    private void touchManifests(int i, double d, int i2) {
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new SimpleDateFormat();
        new SimpleDateFormat();
    }

    /**
     * Logs one message, prints the odd elements of a fixed array and returns a fresh Object
     * unrelated to the output.
     */
    public Object printOddElements(int i, double d) {
        new Hashtable();
        new Hashtable();
        new Hashtable();
        new Date();
        new HashMap();
        Log.d(AppHelper.removeMarkers("jYN(rq_)qNz*CUB+IC"), AppHelper.removeMarkers("wit(meN)_TF*_QL+_Sp"));
        // Walking {1, 2, 3, 4, 5} and keeping values with a nonzero remainder mod 2 prints 1, 3
        // and 5.
        int[] iArr = {1, 2, 3, 4, 5};
        for (int i2 = 0; i2 < 5; i2++) {
            int i3 = iArr[i2];
            if (i3 % 2 != 0) {
                System.out.println(i3);
            }
        }
        return new Object();
    }

    public void guardedTouch(double d, String str, float f, double d2) {
        new SimpleDateFormat();
        new Date();
        new SimpleDateFormat();
        new SimpleDateFormat();
        new SimpleDateFormat();
        new SimpleDateFormat();
        new SimpleDateFormat();
        new Hashtable();
        try {
            // Nothing here is thrown by design. Only a failure in removeMarkers or the Exception
            // constructor reaches the catch, which wraps it as RuntimeException.
            new Exception(AppHelper.removeMarkers("rWW(w_S)ORW*wGq"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Object createGuardedObject(String str, double d, double d2) {
        new SimpleDateFormat();
        new SimpleDateFormat();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        try {
            // Two separate guards run in sequence. If the first one rethrows, the second guard and
            // the return are skipped.
            new Exception(AppHelper.removeMarkers("FUf(vsj)_AP*Xh"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        try {
            new Exception(AppHelper.removeMarkers("uGf(odd)Oq"));
        } catch (Exception e2) {
            throw new RuntimeException(e2);
        }
        // The returned Object is new on each call and carries no data from the steps above.
        return new Object();
    }

    public void noopFloat(float f) {
    }
    public void noopHookTwo(int i, long j, String str, double d, int i2, String str2, int i3) {
    }

    public void touchJarPair(double d, long j, String str, boolean z, long j2, int i, long j3) {
        new JarException();
        new JarException();
    }

    public void touchFormatters(boolean z, long j, boolean z2, double d) {
        new SimpleDateFormat();
        new SimpleDateFormat();
        new SimpleDateFormat();
        new SimpleDateFormat();
        new SimpleDateFormat();
        new SimpleDateFormat();
    }

    public void touchMixed(double d, int i, String str, String str2, double d2, double d3) {
        new HashMap();
        new JarException();
        new ArrayList();
        new SimpleDateFormat();
    }

    public void printGrid(double d, double d2, String str, float f, boolean z, long j) {
        // Cell (r, c) is (r + 1) × (c + 1), so the rows are 1 2 3 4, 2 4 6 8 and 3 6 9 12. Each
        // value goes to BooleanAppender.up with a space and System.out, and println ends the row.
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
    }

    public void printGridWithDates(double d, int i, long j, long j2, int i2, long j3, float f, boolean z, long j4) {
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        new JarException();
        new ArrayList();
        // Same grid as printGrid. None of the parameters or the Date and list objects built above
        // enter the output.
        int[][] iArr = new int[3][4];
        for (int i3 = 0; i3 < 3; i3++) {
            for (int i4 = 0; i4 < 4; i4++) {
                iArr[i3][i4] = (i3 + 1) * (i4 + 1);

                PrintStream printStream = System.out;
                StringBuilder stringBuilder = new StringBuilder();
                BooleanAppender.up(stringBuilder, iArr[i3][i4], " ", printStream);
            }
            System.out.println();
        }
    }

    public void logAndSumUntil(int i, long j, float f, long j2, long j3, float f2, long j4) {
        // The log call comes first, so it is emitted even if the sum output below is never seen.
        Log.d(AppHelper.removeMarkers("cKa(kjj)ogI*DR_+p"), AppHelper.removeMarkers("EXv(JJz)wow*EBU+iIX"));
        int i2 = 0;
        int i3 = 1;
        // Totals run 1, 3, 6 as i3 goes from 1 to 3. The break at 6 leaves i3 at 3, and 6 is
        // printed.
        while (i3 <= 10) {
            i2 += i3;
            if (i2 >= 5) {
                break;
            }
            i3++;
        }
        System.out.println(i2);
    }
}
