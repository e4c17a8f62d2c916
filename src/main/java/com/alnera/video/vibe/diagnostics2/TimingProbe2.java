/*
 * Writes debug lines with tags and messages from AppHelper.decode, often choosing one of three
 * lines by comparing clock readings, and prints product tables, odd numbers, sums and a list to
 * System.out. The class has no fields; printListAndMatrix and createFormatsAndLog reuse
 * printMatrixAndOdds, printMatrixAndCreateString reuses createCollectionsAndString, and two
 * methods recurse at most one level. Because printListAndMatrix runs printMatrixAndOdds between
 * its list and its own table, its output holds two 3-by-4 tables. Where a try block decodes a
 * string, any Exception raised there comes back out wrapped in a RuntimeException.
 */
package com.alnera.video.vibe.diagnostics2;

import app.lobby.TextHelpers;

import android.util.Log;

import output.BooleanAppender;

import app.text.AppHelper;

import java.io.PrintStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;

public class TimingProbe2 {
    public Object logTimingAndCreateObject(long startTime, String label, boolean verbose, double ratio,
            boolean enabled, long endTime, float scale) {
        new Date();
        try {
            // No return follows, so after a successful decode the method moves on to the clock
            // comparison.
            new Exception(AppHelper.decode("aSg(jQn)cRu*r_z+Q"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The if takes a new reading and the else-if a third; the first branch runs only if the
        // wall clock stepped backwards.
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            Log.d(AppHelper.decode("Mqz(_Vz)Hw"), AppHelper.decode("zF_(fJ"));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            Log.d(AppHelper.decode("Ixw(bQG)gOP*PyR+s"), AppHelper.decode("ZDZ(KdM"));
        } else {
            Log.d(AppHelper.decode("MpO(fkC)tXN*VHj+miT"), AppHelper.decode("Ppz(WDY)LnY*xrX"));
        }
        // This final line is logged whichever timing branch was taken.
        Log.d(AppHelper.decode("qlU(Iwy)dVy*pHT+_OV"), AppHelper.decode("YIu(dAT)arr*LQK+dOd"));
        return new Object();
    }

    public String createCollectionsAndString(float width, float height, double ratio, boolean visible, double weight,
            String label, boolean enabled, boolean cached, String suffix) {
        new Date();
        new Hashtable<>();
        new ArrayList<>();
        Log.d(AppHelper.decode("KWd(o"), AppHelper.decode("egx(H"));
        try {
            // A successful decode falls through to the return; only a failure from decode or the
            // constructor is wrapped and rethrown.
            new Exception(AppHelper.decode("Sdh(qo"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return new String();
    }

    // Calls itself once, with enabled false, when enabled is true.
    public void recurse(boolean enabled, float scale) {
        if (enabled) {
            recurse(false, -2.797542F);
        }
    }

    public void printListAndMatrix(double ratio, long startTime, long endTime, int count, String label, double weight) {
        ArrayList list = new ArrayList<>();
        // The helper adds an entry to the list and returns the next index.
        for (int i = 0; i < 10; i = TextHelpers.addAndIncrement("Str(ing", new StringBuilder(), i, list, i, 1)) {}
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            System.out.println((String) iterator.next());
        }
        // The output runs as the list, then a table followed by 1, 3 and 5 from
        // printMatrixAndOdds, then this method's own table.
        printMatrixAndOdds(0.0F, 1871, -0.5222714F);
        int[][] matrix = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                matrix[row][col] = (row + 1) * (col + 1);
                PrintStream out = System.out;
                BooleanAppender.printWithSuffix(new StringBuilder(), matrix[row][col], " ", out);
            }
            System.out.println();
        }
    }

    public void createFormatsAndLog(long timestamp, int count, float scale, boolean enabled, String label,
            double ratio) {
        new SimpleDateFormat();
        new SimpleDateFormat();
        // The table and odd numbers from printMatrixAndOdds print before this method's own log
        // line.
        printMatrixAndOdds(0.5771494F, 5175, -6.7337523F);
        Log.d(AppHelper.decode("Qsr(PUU)kiy*IsK"), AppHelper.decode("gAO(eCv)IbK*kqH+o"));
    }

    public void printMatrixAndOdds(float start, int count, float end) {
        Log.d(AppHelper.decode("bdV(sY"), AppHelper.decode("KTG(_mj)Y"));
        int[][] matrix = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                matrix[row][col] = (row + 1) * (col + 1);
                PrintStream out = System.out;
                BooleanAppender.printWithSuffix(new StringBuilder(), matrix[row][col], " ", out);
            }
            System.out.println();
        }
        int[] values = {1, 2, 3, 4, 5};
        for (int value : values) {
            // Only odd values print: 1, 3 and 5, after the table.
            if (value % 2 != 0) {
                System.out.println(value);
            }
        }
    }

    public void printMatrixAndCreateString() {
        int[][] matrix = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                matrix[row][col] = (row + 1) * (col + 1);
                PrintStream out = System.out;
                BooleanAppender.printWithSuffix(new StringBuilder(), matrix[row][col], " ", out);
            }
            System.out.println();
        }
        // The returned String is discarded, and any RuntimeException from the callee propagates
        // out after the table has printed.
        createCollectionsAndString(-1.6100802F, 4.0828176F, -0.49759084424464084, false, 3.479005344970274,
                AppHelper.decode("nUk"), true, true, AppHelper.decode("snd(FXx)yAI"));
    }

    public void logTimingAndSum(long startTime, double ratio, long endTime, long duration, int count, float scale) {
        new Hashtable<>();
        new DecimalFormat();
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            Log.d(AppHelper.decode("HrF(SxN)evR*ay_+m"), AppHelper.decode("oud"));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            Log.d(AppHelper.decode("diL(p"), AppHelper.decode("Ks_(ZWf)L"));
        } else {
            Log.d(AppHelper.decode("aUw(ASr)nSG"), AppHelper.decode("Ltc(vFW)nkr*Rgh+Afw"));
        }
        int sum = 0;
        for (int i = 1; i <= 10; i++) {
            sum += i;
            // The total reaches 1, 3, then 6, and the break at 6 leaves sum at 6 for the println
            // below.
            if (sum >= 5) {
                break;
            }
        }
        System.out.println(sum);
        // A second, separate set of readings picks the closing log line, so it may take a
        // different branch from the first.
        long currentTimeMillis1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis1) {
            Log.d(AppHelper.decode("TpM(BCq)xlz*d"), AppHelper.decode("cNc(YjM)cJu*IYB+OT"));
        } else if (System.currentTimeMillis() == currentTimeMillis1) {
            Log.d(AppHelper.decode("ak"), AppHelper.decode("sfp(iQy)EK"));
        } else {
            Log.d(AppHelper.decode("aja(CHi"), AppHelper.decode("pHJ(tiq)zNm*yz"));
        }
    }

    public void printMatrix() {
        int[][] matrix = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                matrix[row][col] = (row + 1) * (col + 1);
                PrintStream out = System.out;
                BooleanAppender.printWithSuffix(new StringBuilder(), matrix[row][col], " ", out);
            }
            System.out.println();
        }
    }

    public SimpleDateFormat createDateFormat(float scale, int count, long timestamp) {
        int sum = 0;
        for (int i = 1; i <= 10; i++) {
            // Only odd i are added, printing running totals 1, 4, 9, 16 and 25.
            if (i % 2 != 0) {
                sum += i;
                System.out.println(sum);
            }
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            Log.d(AppHelper.decode("uBv(x"), AppHelper.decode("iFn(xQ"));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            Log.d(AppHelper.decode("RUq(OUN)Jsq*Tm"), AppHelper.decode("Fr"));
        } else {
            Log.d(AppHelper.decode("aGJ(Kjh)TDl*Yt"), AppHelper.decode("ToV(dSG)hcx*Uu"));
        }
        // The returned SimpleDateFormat uses the default pattern for the default locale and is
        // built after the logging.
        return new SimpleDateFormat();
    }

    // Calls itself once, with a scale of -5.441433, unless scale is already that value.
    public void recurseWithDate(float scale, String label) {
        new Date();
        // The inner call passes exactly -5.441433F, so it skips this branch; a NaN scale also
        // compares unequal and recurses once.
        if (scale != -5.441433F) {
            recurseWithDate(-5.441433F, AppHelper.decode("Tu"));
        }
        // The empty loop counts i from 0 to 76, after any recursive call has returned.
        for (int i = 0; i < 77; i++) {}
    }

    public void idleFor(long duration) {}

    public void idle() {}
}
