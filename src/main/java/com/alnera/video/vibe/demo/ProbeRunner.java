/*
 * Writes debug lines through android.util.Log and prints small generated values to standard
 * output: 3 by 4 product grids, odd numbers from a fixed array, stack and list contents, and a
 * running sum cut off at a limit. Log tags and messages are decoded at call time, and some inputs
 * come from helper calls, such as a baseline time and the stack to drain. The class has no fields,
 * so each method works alone and calls need no set order.
 */
package com.alnera.video.vibe.demo;

import app.offline.resource.LogUtil;

import app.crash.launch.TextBuilders;

import app.lobby.TextHelpers;
import app.lobby.MiscUtils;

import android.util.Log;

import output.BooleanAppender;

import loops.LoopCounter;

import app.text.AppHelper;

import java.io.PrintStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class ProbeRunner {
    public void logTag(boolean f, float fl, String s, String s2, boolean b, double d, long l, int z) {
        Log.d(AppHelper.decode("RcJ(X_W)nGT"), AppHelper.decode("LFf(jLt)djh"));
    }

    public void logGridWithIndex(long t, long l, int c, String s) {
        Log.d(AppHelper.decode("Icw(Lbs)tw"), AppHelper.decode("A"));

        // Each cell is (i + 1) * (j + 1), so the printed rows are 1 2 3 4, 2 4 6 8 and 3 6 9 12.
        int[][] matrix = new int[3][4];
        for (int i = 0; i < matrix.length; i++) {
            for (int j = 0; j < matrix[i].length; j++) {
                matrix[i][j] = (i + 1) * (j + 1);
                PrintStream out = System.out;
                BooleanAppender.print(new StringBuilder(), matrix[i][j], " ", out);
            }
            System.out.println();
        }
    }

    private void printGridAndCompareTime(long ts, String s, double d) {
        int[][] matrix2 = new int[3][4];
        for (int i = 0; i < matrix2.length; i++) {
            for (int j = 0; j < matrix2[i].length; j++) {
                matrix2[i][j] = (i + 1) * (j + 1);
                PrintStream out = System.out;
                BooleanAppender.print(new StringBuilder(), matrix2[i][j], " ", out);
            }
            System.out.println();
        }

        long t1 = System.currentTimeMillis();
        // The clock is read again in each test: the first branch needs the wall clock to have
        // stepped back after t1, the second needs the else-if reading to equal t1, and otherwise
        // the last runs.
        if (System.currentTimeMillis() < t1) {
            Log.d(AppHelper.decode("QbH"), AppHelper.decode("aaq(RCD)aan*oIW"));
        } else if (System.currentTimeMillis() == t1) {
            Log.d(AppHelper.decode("tKH(XQ"), AppHelper.decode("Egh(rGx)qS_*kNT"));
        } else {
            Log.d(AppHelper.decode("GjM(xGf"), AppHelper.decode("IOI(w"));
        }
    }

    private void logAndPrintOddValues(boolean fl, long ts) {
        Manifest mf4 = new Manifest();
        Date d5 = new Date();
        ArrayList arr = new ArrayList();

        Log.d(AppHelper.decode("qxR"), AppHelper.decode("ZSo(Yfp)nl"));
        int[] vals = {1, 2, 3, 4, 5};
        for (int v : vals) {
            // Even values hit continue, so only 1, 3 and 5 are printed.
            if (v % 2 == 0)
                continue;
            System.out.println(v);
        }
    }

    public void logComposedTagAndPrintGrid(float value, String first, String second) {
        Hashtable t1 = new Hashtable();
        HashMap map = new HashMap();
        Hashtable t2 = new Hashtable();
        Date d = new Date();

        // Arguments are evaluated left to right before Log.d runs, so TextBuilders.logDebugAndGet
        // is called first and the message decoded after it; logDebugAndGet's return value becomes
        // the tag.
        Log.d(TextBuilders.logDebugAndGet("FWs(q", AppHelper.decode("glR(GvT)_Nk*Him"), "dnM(GWi)Q_a*EZn+qR"),
                AppHelper.decode("HJk(_JG)brL"));

        int[][] matrix = new int[3][4];
        for (int i = 0; i < matrix.length; i++) {
            for (int j = 0; j < matrix[i].length; j++) {
                matrix[i][j] = (i + 1) * (j + 1);
                PrintStream out = System.out;
                BooleanAppender.print(new StringBuilder(), matrix[i][j], " ", out);
            }
            System.out.println();
        }
    }

    public void compareTimeAndPrintStrings(String s, long t, long l, String s2, boolean b, boolean b2) {
        ArrayList list = new ArrayList();
        Hashtable t3 = new Hashtable();

        // Both branch tests compare the same reading against t2.
        long t2 = MiscUtils.logDebugTime("t_C(Xlw)JjA*E", AppHelper.decode("wvm"));
        // t2 comes from MiscUtils.logDebugTime, so which of the three logs fires depends on how
        // that returned value compares with this reading; a value later than now selects the
        // first.
        long nowMillis = System.currentTimeMillis();
        if (nowMillis < t2) {
            Log.d(AppHelper.decode("CRc(Y"), AppHelper.decode("uCB(Zfd)BKx*Z"));
        } else if (nowMillis == t2) {
            Log.d(AppHelper.decode("fKy(Nzu"), AppHelper.decode("Ehx(rLj"));
        } else {
            Log.d(AppHelper.decode("Bx_(tqd"), AppHelper.decode("EOz"));
        }

        ArrayList list2 = new ArrayList();
        // the helper adds an entry and returns the next index
        for (int i = 0; i < 10; i = TextHelpers.addAndAdvance("Str(ing", new StringBuilder(), i, list2, i, 1)) {
        }
        // Prints list2 from index 0 upward, one element per line.
        Iterator it2 = list2.iterator();
        while (it2.hasNext()) {
            System.out.println(it2.next());
        }
    }

    public void runEmptyLoop() {
        HashMap map2 = new HashMap();
        HashMap map3 = new HashMap();

        for (int i = 0; i < 69; i++) {
        }
    }

    public void runCountedLoop(double dd) {
        Manifest mf1 = new Manifest();
        Manifest mf2 = new Manifest();
        Manifest mf3 = new Manifest();
        Manifest mf4 = new Manifest();
        Manifest mf5 = new Manifest();
        Manifest mf6 = new Manifest();
        Manifest mf7 = new Manifest();
        Manifest mf8 = new Manifest();

        try {
            Exception e = new Exception(AppHelper.decode("oge(xIf)RO"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        for (int i = 0; i < 34; i++) {
        }
    }

    public void allocateDates(boolean lit) {
        JarException je5 = new JarException();
        Date d5 = new Date();
        DecimalFormat df5 = new DecimalFormat();

    }

    private void allocateDateAndManifest(int v) {
        Date d = new Date();
        Manifest m = new Manifest();
    }

    public void drainStackOfStrings(double dd) {
        Date d = new Date();
        HashMap map = new HashMap();

        // The drain below runs until isEmpty, so it prints whatever the returned stack already
        // held along with what the loop pushes, newest first.
        Stack stack = LogUtil.debugLogNewStack("EY", AppHelper.decode("hsE(_mI)xmj*XYo"));
        // the helper pushes an entry and returns the next index
        for (int i = 0; i < 10; i = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }
        while (!stack.isEmpty()) {
            System.out.println(stack.pop());
        }
    }

    public void sumUntilLimit(long t, int c, String s, boolean b, double d, int a, int b2) {
        ArrayList list = new ArrayList();
        // The body is empty, so the loop ends only when the helper's returned index reaches 10 or
        // more.
        for (int i = 0; i < 10; i = TextHelpers.addAndAdvance("Str(ing", new StringBuilder(), i, list, i, 1)) {
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            System.out.println(it.next());
        }

        int total = 0;
        // Totals run 1, 3, then 6 at i = 3, the first value at or above 5, so the loop breaks
        // there and 6 is printed once after it.
        for (int i = 1; i <= 10; i++) {
            total += i;
            if (total >= 5) break;
        }
        System.out.println(total);
    }

    public void noOpFloats(float a, float b, int c) {
    }
}
