/*
 * Groups diagnostic routines that log one of three entries depending on how
 * System.currentTimeMillis readings compare, print 3-by-4 product tables, running odd sums and
 * helper-built string lists, and wrap message-building failures in RuntimeException. The class has
 * no fields. Methods call each other in two places: logProbeTuple passes a processed label to
 * touchManifests, and startProbeThread calls logTimeAndThrow before its own clock check. Some
 * methods return newly created objects: an empty Properties, an unstarted Thread or a plain
 * Object.
 */
package com.alnera.video.vibe.diagnostics5;

import app.lobby.TextHelpers;

import android.util.Log;

import output.BooleanAppender;

import app.text.AppHelper;

import java.io.PrintStream;
import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class TimingProbe2 {
    /**
     * The early returns keep the three cases exclusive: the clock moved back between readings, the
     * reading is unchanged within the same millisecond, or time advanced. Exactly one debug entry
     * is written.
     */
    private void logTimeState(double value, long stamp, int count) {
        Hashtable table = new Hashtable();
        long startMillis = System.currentTimeMillis();
        // This branch needs the wall clock to be set back between the two reads, which can happen
        // because currentTimeMillis is not monotonic.
        if (System.currentTimeMillis() < startMillis) {
            Log.d(AppHelper.removeMarkers("jjG"), AppHelper.removeMarkers("sXF(mb_)fjS*mi"));
            return;
        }
        // This is a further clock read; equality means it still matches startMillis.
        if (System.currentTimeMillis() == startMillis) {
            Log.d(AppHelper.removeMarkers("MTw(Tcu)Epc*lhz+_Xw"), AppHelper.removeMarkers("ZbR(jTy)VlC"));
            return;
        }
        Log.d(AppHelper.removeMarkers("G_t(OdO)DH"), AppHelper.removeMarkers("yvd(npw)jw"));
    }

    private void logProbeTuple(long stamp) {
        HashMap map = new HashMap();
        String text = AppHelper.removeMarkers("Vpx(KhG)eQn*j");
        // The label passes through removeMarkers before reaching touchManifests, together with
        // fixed numeric literals.
        touchManifests(text, 4428, 1556, -2.722575f, 1643L, -0.9497402893280988d, AppHelper.removeMarkers("KH"));
    }

    /**
     * Logs one of three entries from the clock comparison, then builds an Exception without
     * throwing it. Only an exception from removeMarkers or the constructor escapes, and it is
     * wrapped in a RuntimeException.
     */
    public void logTimeAndThrow(String label, float ratio, double value, double value2, float ratio2, long stamp, float ratio3, long stamp2) {
        Date now = new Date();
        long startMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMillis) {
            Log.d(AppHelper.removeMarkers("gCq(_JI)uQ"), AppHelper.removeMarkers("cEB(hpq"));
        } else if (System.currentTimeMillis() == startMillis) {
            Log.d(AppHelper.removeMarkers("Qob(YZM"), AppHelper.removeMarkers("o_g(pkG)zWo"));
        } else {
            Log.d(AppHelper.removeMarkers("IoN(J"), AppHelper.removeMarkers("kUA(vYk)Qjs*Gge+xv"));
        }
        try {
            Exception ex = new Exception(AppHelper.removeMarkers("kbX(WmU)TiG*Rat"));
        } catch (Exception e) {
            RuntimeException runtimeException = new RuntimeException(e);
            throw runtimeException;
        }
    }

    public void touchManifests(String label, int count, int count2, float ratio, long stamp, double value, String label2) {
        Manifest obj = new Manifest();
        DecimalFormat fmtDecimal = new DecimalFormat();
        Manifest obj2 = new Manifest();
        Manifest obj3 = new Manifest();
        Manifest obj4 = new Manifest();
        Manifest obj5 = new Manifest();
    }

    /**
     * Prints the product table and returns a new, empty Properties; none of the grid values are
     * stored in it.
     */
    public Properties buildPropertiesMatrix() {
        Date now = new Date();
        Manifest obj = new Manifest();
        for (int i = 0; i < 74; i++) {
        }
        int[][] grid = (int[][]) Array.newInstance(Integer.TYPE, new int[]{3, 4});
        for (int i2 = 0; i2 < 3; i2++) {
            for (int i3 = 0; i3 < 4; i3++) {
                // cell is computed once and used for both the grid and the printout. For example,
                // i2 = 1 and i3 = 2 give 2*3 = 6.
                int cell = (i2 + 1) * (i3 + 1);
                PrintStream printStream = System.out;
                grid[i2][i3] = cell;
                StringBuilder sb = new StringBuilder();
                String str = " ";
                BooleanAppender.appendAndPrint(sb, cell, str, printStream);
            }
            System.out.println();
        }
        Properties properties = new Properties();
        return properties;
    }

    public void touchDate(double value, String label, long stamp, int count, double value2, long stamp2, float ratio, float ratio2, int count2) {
        Date now = new Date();
    }

    /**
     * Prints the odd running sums 1, 4, 9, 16, 25 first and then the helper-built list, in that
     * order.
     */
    public void printOddAndList(int count, int count2, String label, long stamp, boolean flag, boolean flag2) {
        SimpleDateFormat fmtDate = new SimpleDateFormat();
        SimpleDateFormat fmtDate2 = new SimpleDateFormat();
        ArrayList scratch = new ArrayList();
        int sum = 0;
        int n = 1;
        // The bound 10 is held in i2 and n is declared before the loop, but the loop still covers
        // n = 1 to 10, like the other odd-sum loops.
        for (int i2 = 10; n <= i2; n++) {
            if (n % 2 != 0) {
                sum += n;
                System.out.println(sum);
            }
        }
        ArrayList strArr = new ArrayList();
        // i3 advances only through the value appendNumbered returns, and the loop exits once that
        // value is 10 or more.
        for (int i3 = 0; i3 < 10; i3 = TextHelpers.appendNumbered("Str(ing", new StringBuilder(), i3, strArr, i3, 1)) {
        }
        Iterator it = strArr.iterator();
        while (it.hasNext()) {
            System.out.println((String) it.next());
        }
    }

    /**
     * Calls logTimeAndThrow first, so a RuntimeException from it ends this method before the clock
     * check runs. The returned Thread is new and not started; starting it is left to the caller.
     */
    public Thread startProbeThread(double value, int count, boolean flag, int count2, boolean flag2, double value2, double value3, long stamp, int count3) {
        SimpleDateFormat fmtDate = new SimpleDateFormat();
        Hashtable table = new Hashtable();
        Hashtable table2 = new Hashtable();
        Hashtable table3 = new Hashtable();
        Hashtable table4 = new Hashtable();
        Hashtable table5 = new Hashtable();
        Hashtable table6 = new Hashtable();
        Hashtable table7 = new Hashtable();
        String text = AppHelper.removeMarkers("Rr");
        String str = text;
        logTimeAndThrow(str, -3.323361f, -4.094966316794849d, -6.533500306641136d, 1.6885461f, 4966L, -0.45100206f, 8465L);
        long startMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMillis) {
            Log.d(AppHelper.removeMarkers("UA_(HdH)QzX*p"), AppHelper.removeMarkers("dix(g"));
        } else if (System.currentTimeMillis() == startMillis) {
            Log.d(AppHelper.removeMarkers("Zfr(DIt)z"), AppHelper.removeMarkers("nwg(kXY)vTf*Zvt+wWk"));
        } else {
            Log.d(AppHelper.removeMarkers("exU(_yx)Yid*dIX+AcO"), AppHelper.removeMarkers("bzQ(fa_)VsG*xkn+c"));
        }
        Thread thread = new Thread();
        return thread;
    }

    /**
     * The order matters: the guarded message build runs first, so if it throws, neither the
     * time-based entry nor the table is produced.
     */
    public void logTimeAndMatrix(boolean flag) {
        Date now = new Date();
        SimpleDateFormat fmtDate = new SimpleDateFormat();
        HashMap map = new HashMap();
        try {
            Exception ex = new Exception(AppHelper.removeMarkers("Gct(JYW)d_b"));
        } catch (Exception e) {
            RuntimeException runtimeException = new RuntimeException(e);
            throw runtimeException;
        }
        long startMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMillis) {
            Log.d(AppHelper.removeMarkers("COU(F"), AppHelper.removeMarkers("jNk(UKF)TKW*Xek"));
        } else if (System.currentTimeMillis() == startMillis) {
            Log.d(AppHelper.removeMarkers("ogW(hKM)X"), AppHelper.removeMarkers("tsw(Ole)RMT*Z_o+oYZ"));
        } else {
            Log.d(AppHelper.removeMarkers("Pzo(eZ"), AppHelper.removeMarkers("JRe(LnB)cmA*z"));
        }
        // Same table as in buildPropertiesMatrix: products from 1 to 12 over three rows of four.
        int[][] grid = (int[][]) Array.newInstance(Integer.TYPE, new int[]{3, 4});
        for (int i = 0; i < 3; i++) {
            for (int i2 = 0; i2 < 4; i2++) {
                int x = i + 1;
                int x2 = i2 + 1;
                grid[i][i2] = x * x2;
                PrintStream printStream = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[i][i2], " ", printStream);
            }
            System.out.println();
        }
    }

    /**
     * Logs one of three entries chosen by the same successive clock-reading comparison; none of
     * the parameters affects which entry is chosen.
     */
    public void logTimeHashtables(boolean flag, String label, int count, int count2, boolean flag2, float ratio, boolean flag3, float ratio2, double value) {
        Hashtable table = new Hashtable();
        Hashtable table2 = new Hashtable();
        Hashtable table3 = new Hashtable();
        Hashtable table4 = new Hashtable();
        Hashtable table5 = new Hashtable();
        Hashtable table6 = new Hashtable();
        Hashtable table7 = new Hashtable();
        Hashtable table8 = new Hashtable();
        long startMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMillis) {
            Log.d(AppHelper.removeMarkers("dCT(_P"), AppHelper.removeMarkers("pfg(ZPo)eGh*Fnd+m"));
        } else if (System.currentTimeMillis() == startMillis) {
            Log.d(AppHelper.removeMarkers("zqr(SfJ)QqB*Mfg+Kq"), AppHelper.removeMarkers("Hv"));
        } else {
            Log.d(AppHelper.removeMarkers("qVQ(fKv)SBU*w"), AppHelper.removeMarkers("yqd"));
        }
    }

    /**
     * Prints the helper-built list and returns a new plain Object that has no connection to the
     * list.
     */
    public Object collectAndReturnObject(float ratio, long stamp, boolean flag, boolean flag2) {
        JarException jarException = new JarException();
        ArrayList strArr = new ArrayList();
        for (int i = 0; i < 10; i = TextHelpers.appendNumbered("Str(ing", new StringBuilder(), i, strArr, i, 1)) {
        }
        Iterator it = strArr.iterator();
        while (it.hasNext()) {
            System.out.println((String) it.next());
        }
        Object object = new Object();
        return object;
    }

    public void touchFormat(float ratio) {
        SimpleDateFormat fmtDate = new SimpleDateFormat();
        for (int i = 0; i < 4; i++) {
        }
    }

    public void noOpLoop(float ratio, int count, float ratio2, String label, float ratio3, long stamp) {
        for (int i = 0; i < 56; i++) {
        }
    }
}
