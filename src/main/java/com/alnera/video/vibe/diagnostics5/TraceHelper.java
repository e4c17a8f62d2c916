/*
 * Prints traces to the console and logs clock readings through Log.d. The traces come from a stack
 * filled by LoopCounter.pushIndexed, a list filled by TextHelpers.addIndexed, running sums and a
 * 3-by-4 product grid. runPipeline is the private chain that calls dumpAndFinish, which ends in
 * touchJarException, and then printOddTotals. The class keeps no fields, so nothing carries from
 * one call to the next. Log tags and messages are produced by AppHelper.removeMarkers from
 * literals.
 */
package com.alnera.video.vibe.diagnostics5;

import app.lobby.TextHelpers;

import android.util.Log;

import output.BooleanAppender;

import loops.LoopCounter;

import app.text.AppHelper;

import java.io.PrintStream;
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

public class TraceHelper {

    private void dumpAndFinish(float f, int i) {
        new SimpleDateFormat();
        new HashMap();
        Stack stack = new Stack();
        // The loop body is empty. The index is replaced by pushIndexed's return for the current
        // index, the stack and a step of 1, and the loop ends once that reaches 10.
        for (int i2 = 0; i2 < 10; i2 = LoopCounter.pushIndexed("Str(ing", new StringBuilder(), i2, stack, i2, 1)) {
        }
        // Pops run in reverse push order until the stack is empty, and each entry is cast to
        // String before printing.
        while (!stack.isEmpty()) {
            System.out.println((String) stack.pop());
        }
        // Runs after the stack is fully drained, so it is the last step of this method.
        touchJarException();
    }

    private void printSumAndList(boolean z, String str, boolean z2, double d) {
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        new Manifest();
        int i = 0;
        // The sum reaches 1, 3, then 6 at i2 = 3, where the break fires. The 6 is printed before
        // the list output.
        int i2 = 1;
        while (i2 <= 10) {
            i += i2;
            if (i >= 5) {
                break;
            }
            i2++;
        }
        System.out.println(i);
        ArrayList arrayList = new ArrayList();
        // The list grows through TextHelpers.addIndexed until its return value reaches 10, then
        // the list prints in insertion order.
        for (int i3 = 0; i3 < 10; i3 = TextHelpers.addIndexed("Str(ing", new StringBuilder(), i3, arrayList, i3, 1)) {
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            System.out.println((String) it.next());
        }
        for (int i4 = 0; i4 < 10; i4++) {
        }
    }

    private void runPipeline(long j, int i) {
        new ArrayList();
        new Hashtable();
        new JarException();
        // Order matters for console output: the popped stack entries print first, then the odd
        // running totals 1, 4, 9, 16, 25.
        dumpAndFinish(0.79661787f, 1317);
        printOddTotals(true, true, 2034);
    }

    public void logClockState(long j, long j2, String str, String str2) {
        new Manifest();
        // A later read that is lower means the wall clock moved back, an equal read means the same
        // millisecond, and otherwise time advanced. Each outcome logs a different pair.
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("gZV(kId)mux*GfW"), AppHelper.removeMarkers("ylr"));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("Hzs(onk)ADn*GNX+h"), AppHelper.removeMarkers("mIw(BsL)kNp*CQW+gGt"));
        } else {
            Log.d(AppHelper.removeMarkers("vDC(XVY)C"), AppHelper.removeMarkers("OPx(iEs)AWA*mRU+z"));
        }
    }

    public void guardedReturn(long j, String str) {
        new DecimalFormat();
        new SimpleDateFormat();
        new HashMap();
        try {
            // The Exception is never thrown. The catch runs only if building it or its message
            // fails, and then rethrows unchecked.
            new Exception(AppHelper.removeMarkers("T_m(WHL)WSo"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public StringBuilder createBuilder(long j, boolean z, float f, String str, double d) {
        new Manifest();
        new Manifest();
        new ArrayList();
        new Hashtable();
        return new StringBuilder();
    }

    public void touchDecimals(float f, long j) {
        new SimpleDateFormat();
        new HashMap();
        new DecimalFormat();
        new DecimalFormat();
        new DecimalFormat();
        new DecimalFormat();
        new DecimalFormat();
        new DecimalFormat();
    }

    public void logClockDelta(float f, int i, float f2) {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("IvO(Gkq)ccF*gz"), AppHelper.removeMarkers("bDD(FWx)JZP*ar"));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("Mbs(xCt)hWz*mpq"), AppHelper.removeMarkers("VTe(AJ"));
        } else {
            Log.d(AppHelper.removeMarkers("CV"), AppHelper.removeMarkers("kzH(nYR)CbT*Wf"));
        }
    }

    /**
     * Logs a clock comparison and prints the product grid. It returns a new empty StringBuilder
     * that does not hold the printed values.
     */
    public StringBuilder printMatrixAndBuild(int i, boolean z, boolean z2) {
        new Manifest();
        new HashMap();
        new SimpleDateFormat();
        new Date();
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("Zzu(ZZa"), AppHelper.removeMarkers("SgI(CXS)GV"));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("chy(YWs)DIb*vZ"), AppHelper.removeMarkers("HpH(K"));
        } else {
            Log.d(AppHelper.removeMarkers("ZKK(Vwj)RvF*skY+N"), AppHelper.removeMarkers("SVH(bIT)t"));
        }
        // Each cell is (row + 1) × (column + 1), so the last row prints 3 6 9 12. Each value goes
        // to BooleanAppender.up, and println closes each row.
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
        return new StringBuilder();
    }

    public void touchJarException() {
        new JarException();
    }

    public void touchDates(String str, boolean z) {
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        new JarException();
        new JarException();
    }

    public void printOddTotals(boolean z, boolean z2, int i) {
        int i2 = 0;
        // Only the odd i3 values 1, 3, 5, 7 and 9 are added. The total is printed after each, as
        // 1, 4, 9, 16, 25. The parameters do not change this.
        for (int i3 = 1; i3 <= 10; i3++) {
            if (i3 % 2 != 0) {
                i2 += i3;
                System.out.println(i2);
            }
        }
    }

    public void noop() {
    }
}
