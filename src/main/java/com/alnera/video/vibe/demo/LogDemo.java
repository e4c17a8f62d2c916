/*
 * Prints demo tables, running sums and collection contents to standard output and writes Android
 * debug log lines. logStartup calls initFormats before it logs, and logTimings calls it after its
 * logs. initFormats only allocates a DecimalFormat and a SimpleDateFormat. The list and stack
 * printers fill their collection through TextHelpers.addAndAdvance or LoopCounter.pushAndAdvance,
 * whose return value becomes the next loop counter, and then print every element. No fields are
 * kept, so the methods can be called in any order.
 */
package com.alnera.video.vibe.demo;

import app.crash.launch.TextBuilders;

import app.lobby.TextHelpers;

import android.util.Log;

import output.BooleanAppender;

import loops.LoopCounter;

import app.text.AppHelper;

import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class LogDemo {
    public void logStartup(long timestamp, String name, double value, double threshold, String label, int count) {
        JarException jarException = new JarException();
        // initFormats runs before the log line; none of its arguments are read.
        initFormats(-3.096693f, 1154, -0.4524036123195021d, 1.684438f, 7285, 2.356659324292335d, 225);
        // The tag comes from TextBuilders.logDebugAndGet over a literal, a removeMarkers result
        // and another literal, so that helper runs before Log.d sees anything.
        Log.d(TextBuilders.logDebugAndGet("zuX(IkV)Exr*gDb+U", AppHelper.removeMarkers("Vgx(vHl)O"), "Fpo(H"), AppHelper.removeMarkers("oBb(mJA)gCh*tZg+GzQ"));
    }

    public void initFormats(float scale, long timestamp, double value, float ratio, long timeout, double threshold, long delay) {
        DecimalFormat decimalFormat = new DecimalFormat();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        return;
    }

    public void initList(boolean enabled, double value, int count, String name, long timestamp, String label) {
        ArrayList arrayList = new ArrayList();
        return;
    }

    public void logDate(boolean enabled, double value, long timestamp, int count) {
        Date date = new Date();
        String tag = AppHelper.removeMarkers("McH(ARJ");
        Log.d(tag, AppHelper.removeMarkers("por(Oaf)rtd*v"));
    }

    public void printTable(int count) {
        int col = 0;
        int[] dimensions = new int[2];
        dimensions[1] = 4;
        dimensions[0] = 3;
        int[][] table = (int[][]) Array.newInstance(int.class, dimensions);
        for (int row = 0; row < 3; row++) {
            while (col < 4) {
                // Cells hold the 1-based product of row and column, so the first row prints 1 2 3
                // 4 and the last prints 3 6 9 12.
                table[row][col] = (row + 1) * (col + 1);
                BooleanAppender.printWithSuffix(new StringBuilder(), table[row][col], " ", System.out);
                col++;
            }
            // col is declared before the row loop, so it has to be reset here; without the reset
            // only the first row would be filled and printed.
            col = 0;
            System.out.println();
        }
        return;
    }

    public void logDateEvent(boolean enabled, float scale) {
        Date date = new Date();
        new Hashtable();
        Hashtable hashtable = new Hashtable();
        Date date2 = new Date();
        Log.d(AppHelper.removeMarkers("ehX(OpG"), AppHelper.removeMarkers("Jvf(gmt)rVI*XZg+I"));
    }

    public void logTimings(String name, boolean enabled, double value, String label, int count, String tag, float scale, double threshold, boolean strict) {
        new Hashtable();
        new HashMap();
        new Manifest();
        long currentTimeMillis = System.currentTimeMillis();
        // Each test re-reads the clock against the baseline: the first branch needs the clock to
        // go backwards, the second the same millisecond, and any advance falls to the third.
        if (System.currentTimeMillis() < currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("zzw(xGV)Owf*o"), AppHelper.removeMarkers("Ykb"));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("rpV(Sm"), AppHelper.removeMarkers("EX"));
        } else {
            Log.d(AppHelper.removeMarkers("FoM(Mwv)BMC*HkD+FA"), AppHelper.removeMarkers("xKO(Dsz"));
        }
        // A new baseline is taken, so this second check does not depend on how much time the first
        // check used.
        long currentTimeMillis2 = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis2) {
            Log.d(AppHelper.removeMarkers("ELF(EZW)uIX*SIJ+d"), AppHelper.removeMarkers("cZ"));
        } else if (System.currentTimeMillis() == currentTimeMillis2) {
            Log.d(AppHelper.removeMarkers("ZMH(_Yk)qCk*k_U"), AppHelper.removeMarkers("ZoO(U"));
        } else {
            Log.d(AppHelper.removeMarkers("TuO(EPP"), AppHelper.removeMarkers("Gnw(cTq)u"));
        }
        // This line is logged on every call, after both clock checks and before initFormats.
        Log.d(AppHelper.removeMarkers("OSw(pyu)Sy"), AppHelper.removeMarkers("mfE(tai)QNL*QDo+l"));
        initFormats(-3.6997771f, 9981, -4.581177810522295d, -0.8702604f, 8801, -4.807206943363112d, 8870);
    }

    public void printList(boolean enabled, double value, String name, long timestamp, boolean strict, boolean verbose) {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("LNC(uMQ"), AppHelper.removeMarkers("Dr"));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("qYE(_YQ)rw"), AppHelper.removeMarkers("Nyb(GwV)OBh*E"));
        } else {
            Log.d(AppHelper.removeMarkers("e_w"), AppHelper.removeMarkers("NHP(kc_)Act*DXd+R"));
        }
        ArrayList arrayList = new ArrayList();
        // the counter is advanced by the helper call
        for (int i = 0; i < 10; i = TextHelpers.addAndAdvance("Str(ing", new StringBuilder(), i, arrayList, i, 1)) {
        }
        // ArrayList keeps insertion order, so the elements print in the order the helper added
        // them.
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            // Each element is cast to String, so a non-String element would throw
            // ClassCastException here.
            System.out.println((String) iterator.next());
        }
        return;
    }

    public void printOddSum(int count) {
        JarException jarException = new JarException();
        JarException jarException2 = new JarException();
        JarException jarException3 = new JarException();
        new ArrayList();
        Log.d(AppHelper.removeMarkers("uPe(CIv)DAP*k"), AppHelper.removeMarkers("Vi"));
        int sum = 0;
        // Runs 26 iterations with an empty body before the sum loop.
        for (int i = 0; i < 26; i++) {
        }
        // Prints the running sum of the odd numbers from 1 to 10: 1, 4, 9, 16, 25.
        for (int n = 1; n <= 10; n++) {
            if (n % 2 != 0) {
                sum += n;
                System.out.println(sum);
            }
        }
        return;
    }

    public void printListItems(float scale, double value, float ratio, boolean enabled, String name) {
        DecimalFormat decimalFormat = new DecimalFormat();
        DecimalFormat decimalFormat2 = new DecimalFormat();
        ArrayList arrayList = new ArrayList();
        // the counter is advanced by the helper call
        for (int i = 0; i < 10; i = TextHelpers.addAndAdvance("Str(ing", new StringBuilder(), i, arrayList, i, 1)) {
        }
        // The list is filled and printed in the same way as in printList, in insertion order.
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            System.out.println((String) iterator.next());
        }
        return;
    }

    public void initDates(double value, long timestamp, long timeout, double threshold, String name, String label, float scale, long delay) {
        ArrayList arrayList = new ArrayList();
        Date date = new Date();
        Date date2 = new Date();
        return;
    }

    public void logAll(boolean enabled, float scale, long timestamp, double value) {
        ArrayList arrayList = new ArrayList();
        JarException jarException = new JarException();
        // next and secondSum are declared here for the third loop, which repeats the odd-number
        // sum and prints 1, 4, 9, 16, 25 a second time.
        int next = 1;
        int secondSum = 0;
        int sum = 0;
        for (int n = 1; n <= 10; n++) {
            if (n % 2 != 0) {
                sum += n;
                System.out.println(sum);
            }
        }
        Stack stack = new Stack();
        // the counter is advanced by the helper call
        for (int i = 0; i < 10; i = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }
        // Popping until the stack is empty prints the entries last-in first-out, so they appear in
        // reverse push order and the stack ends empty.
        while (!stack.isEmpty()) {
            System.out.println((String) stack.pop());
        }
        // next starts at 1 from its declaration, so this header-less for loop covers 1 to 10 just
        // like the first sum loop.
        for (; next <= 10; next++) {
            if (next % 2 != 0) {
                secondSum += next;
                System.out.println(secondSum);
            }
        }
        // Logged only after all three printed sequences have finished.
        Log.d(AppHelper.removeMarkers("B_H(PIG)ZYd"), AppHelper.removeMarkers("JQF(Inu)xLQ*DT"));
    }

    public void initManifest(boolean enabled, String name, double value, double threshold, float scale, long timestamp) {
        Manifest manifest = new Manifest();
        DecimalFormat decimalFormat = new DecimalFormat();
        return;
    }
}
