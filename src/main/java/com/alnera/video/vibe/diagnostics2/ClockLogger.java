/*
 * Writes debug log lines and prints small fixed sequences to standard output. Each log line's tag
 * and message are chosen by comparing repeated wall-clock reads. The printed sequences are running
 * sums of odd numbers, a 3-by-4 multiplication table, generated map entries and stack contents.
 * Every literal tag and message passes through AppHelper.removeMarkers before reaching Log.d.
 * runTimeLogging first calls callFormatAndLogTime, which gets a SimpleDateFormat from
 * createFormatWithCollections, so one call to runTimeLogging writes two log lines. The class keeps
 * no fields, so its methods share no state and can be called in any order.
 */
package com.alnera.video.vibe.diagnostics2;

import app.lobby.TextHelpers;

import android.util.Log;

import formatting.LogFormatter;

import output.BooleanAppender;

import loops.LoopCounter;

import launch.ListFieldFormatter;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Stack;
import java.util.jar.JarException;

public class ClockLogger {
    /**
     * Writes one fixed debug line; none of the arguments reach the log.
     */
    public void logStringInfo(String text, float scale, float ratio, long timestamp, long duration, int count, float weight, int index) {
        Log.d(AppHelper.removeMarkers("TCj(LR"), AppHelper.removeMarkers("kDw"));
    }

    public void checkTimeAndIterateMap() {
        long t1 = System.currentTimeMillis();
        // The start time is read once, and each comparison reads the clock again. The first branch
        // runs only if the clock stepped backwards between reads. The second runs only if the
        // fresh read falls in the same millisecond as the start. Because the else-if takes yet
        // another reading, a tick between the two checks sends control to the last branch.
        if (System.currentTimeMillis() < t1) {
            Log.d(AppHelper.removeMarkers("wlb(rfm)gWp*Xw"), AppHelper.removeMarkers("ADB(Nfe)EcY*V"));
        } else if (System.currentTimeMillis() == t1) {
            Log.d(AppHelper.removeMarkers("SxC"), AppHelper.removeMarkers("RLD(nsa)j"));
        } else {
            Log.d(AppHelper.removeMarkers("ckI"), AppHelper.removeMarkers("NbC(wPf)Ecc*K"));
        }
        HashMap entries = new HashMap();
        // Keys come from LogFormatter.buildKey using "Key" and the index. The counter moves only
        // through putEntryAndAdvance's return value, which is given the current index and a step
        // of 1, so the loop ends only once that returned value reaches 10.
        for (int i = 0; i < 10; i = TextHelpers.putEntryAndAdvance(i, entries, LogFormatter.buildKey("Key", new StringBuilder(), i), i, 1)) {
        }
        // HashMap iteration order is unspecified, so entries can print in a different order from
        // insertion.
        Iterator it = entries.entrySet().iterator();
        while (it.hasNext()) {
            Object entry = it.next();
            System.out.println(entry);
        }
        // The exception is built but not thrown. The catch runs only if building it, including the
        // removeMarkers call, throws; the cause is then rethrown wrapped in an unchecked
        // RuntimeException.
        try {
            new Exception(AppHelper.removeMarkers("aaz(kDs)GWo*ahP+H_i"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void runTimeLogging(String text, String label, String name, String tag, long timestamp, double value) {
        // This call writes one log line through callFormatAndLogTime's clock comparison before
        // this method makes its own comparison below.
        callFormatAndLogTime(-5.984798413316486, -0.12993025096997213, 5.3727274f);
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            Log.d(AppHelper.removeMarkers("UyR"), AppHelper.removeMarkers("uDa(tQM"));
        } else if (System.currentTimeMillis() == start) {
            Log.d(AppHelper.removeMarkers("a_d(TKn)Zeu*nFk+o"), AppHelper.removeMarkers("XLQ(tf_)HrG*lau+Zk"));
        } else {
            Log.d(AppHelper.removeMarkers("PdD(WeZ)PSr"), AppHelper.removeMarkers("KN_(TyD)hFH*Rf"));
        }
    }

    public void printOddSumsLong(double value, long timestamp) {
        int sum = 0;
        // Adds each odd n from 1 to 9 and prints the total after every addition: 1, 4, 9, 16, 25.
        for (int n = 1; n <= 10; n++) {
            if (n % 2 != 0) {
                sum += n;
                System.out.println(sum);
            }
        }
    }

    public void printMatrixAllocation() {
        JarException ex = new JarException();
        int[][] matrix = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                // Each cell is the product of its 1-based row and column, giving rows 1 2 3 4, 2 4
                // 6 8 and 3 6 9 12. Each value goes with a space separator and System.out to
                // BooleanAppender.appendAndPrint.
                matrix[i][j] = (i + 1) * (j + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            // Ends the row, so each of the three rows prints on its own line.
            System.out.println();
        }
    }

    /**
     * Prints the same 3-by-4 product table as printMatrixAllocation; its arguments do not change
     * the output.
     */
    public void printMatrixOnly(String text, long timestamp, double value, boolean enabled, long duration, long delay) {
        int[][] matrix = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                matrix[i][j] = (i + 1) * (j + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            System.out.println();
        }
    }

    public void printStackContents(int count, double value, long timestamp, long duration, int index, String text, int offset, double amount) {
        HashMap map = new HashMap();
        HashMap map2 = new HashMap();
        Stack stack = new Stack();
        // Pushes entries built by LoopCounter.pushEntryAndAdvance from the "Str(ing" literal and
        // the index. As with the map loop, the counter moves only through the helper's return
        // value.
        for (int i = 0; i < 10; i = LoopCounter.pushEntryAndAdvance("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }
        // Stack pops last-in first-out, so entries print in reverse push order. The cast requires
        // the helper to have pushed Strings; anything else raises ClassCastException.
        while (!stack.isEmpty()) {
            System.out.println((String) stack.pop());
        }
    }

    /**
     * Returns a fresh SimpleDateFormat with the default pattern and default locale. Nothing else
     * created here leaves the method, and the arguments play no part.
     */
    public SimpleDateFormat createFormatWithCollections(String text, long timestamp, double value, boolean enabled, float scale, String label, boolean visible, double amount, float ratio) {
        ArrayList list = new ArrayList();
        HashMap map = new HashMap();
        DecimalFormat dec = new DecimalFormat();
        SimpleDateFormat sdf = new SimpleDateFormat();
        return sdf;
    }

    public void logTimeAndCombinedTag(int count, float scale, float ratio, long timestamp) {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            Log.d(AppHelper.removeMarkers("CVq"), AppHelper.removeMarkers("qyU(Wsp)LHb*sKH+D"));
        } else if (System.currentTimeMillis() == start) {
            Log.d(AppHelper.removeMarkers("KM_(AOZ)yJ"), AppHelper.removeMarkers("dHB(ypm)FjO*QTM"));
        } else {
            Log.d(AppHelper.removeMarkers("MRQ(vhz)qML"), AppHelper.removeMarkers("WAD(IzC)Pbb"));
        }
        // The tag is assembled by ListFieldFormatter.combine from three parts: a literal that,
        // unlike the others, is not passed through removeMarkers, a stripped literal, and "JI".
        Log.d(ListFieldFormatter.combine("lh_(oyO)jDO*Kxy+Lf", AppHelper.removeMarkers("lRD(Rjb)e"), "JI"), AppHelper.removeMarkers("sTQ(Ibm)xCV"));
    }

    public void callFormatAndLogTime(double value, double amount, float scale) {
        // The returned formatter is only held locally. The logged line comes from the clock
        // comparison that follows.
        SimpleDateFormat format = createFormatWithCollections(AppHelper.removeMarkers("BGk(vRI)ck"), 8174, -2.790110399787546, true, -1.8883817f, AppHelper.removeMarkers("zlg(reN)eyT"), true, 5.282369150278619, -1.8711512f);
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            Log.d(AppHelper.removeMarkers("lnk(CKw"), AppHelper.removeMarkers("qfU(sAa"));
        } else if (System.currentTimeMillis() == start) {
            Log.d(AppHelper.removeMarkers("dqY(ChD)rDP*GFy"), AppHelper.removeMarkers("PZh(wXj)AwO*Vdk+IfB"));
        } else {
            Log.d(AppHelper.removeMarkers("eVJ(yqZ)w"), AppHelper.removeMarkers("ysG(_xy)gF"));
        }
    }

    /**
     * Uses the same three-way clock comparison as checkTimeAndIterateMap to pick one of three
     * fixed pairs; the Date and Hashtable built first do not reach the log.
     */
    public void logClockWithDate(String text, float scale, float ratio, double value) {
        Date date = new Date();
        Hashtable table = new Hashtable();
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            Log.d(AppHelper.removeMarkers("uAu(eIP)SRt*ZeA"), AppHelper.removeMarkers("G"));
        } else if (System.currentTimeMillis() == start) {
            Log.d(AppHelper.removeMarkers("Rru(R"), AppHelper.removeMarkers("DYr(OOq)sKD*vUw+n"));
        } else {
            Log.d(AppHelper.removeMarkers("QAm(mKi)Znt*TE"), AppHelper.removeMarkers("Ryf(ux_)f"));
        }
    }

    /**
     * Prints the 3-by-4 product table; the enabled flag does not change what is printed.
     */
    public void printMatrixAndSpin(boolean enabled) {
        int[][] matrix = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                matrix[i][j] = (i + 1) * (j + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            System.out.println();
        }
        for (int k = 0; k < 45; k++) {
        }
    }

    /**
     * Has an empty body, so calling it has no effect.
     */
    public void noOpWithParams(int count, double value, long timestamp, boolean enabled) {
    }
}
