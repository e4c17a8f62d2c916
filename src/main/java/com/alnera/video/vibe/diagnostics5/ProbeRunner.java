/*
 * Prints console output from fixed loops and logs clock readings through android.util.Log. The
 * fixed loops print running sums, a 3-by-4 product grid, and the contents of a stack or list that
 * helper calls fill. The class holds no fields, so none of its own methods leave state for another
 * to read. invokeProbe reaches the private runGuardedProbe with fixed arguments, and any
 * RuntimeException raised there passes straight out. Every log tag and message comes from
 * AppHelper.removeMarkers applied to a literal.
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

public class ProbeRunner {

    private void dumpStack(double d, double d2, long j, int i) {
        Stack stack = new Stack();
        // The loop has an empty body. The index becomes whatever LoopCounter.pushIndexed returns
        // for the current index, the stack and a step of 1, so the loop ends only once that return
        // value reaches 10.
        for (int i2 = 0; i2 < 10; i2 = LoopCounter.pushIndexed("Str(ing", new StringBuilder(), i2, stack, i2, 1)) {
        }
        // Stack pops last-in first-out, so entries print in reverse push order. Each one is cast
        // to String, so a non-String element would throw ClassCastException.
        while (!stack.isEmpty()) {
            System.out.println((String) stack.pop());
        }
    }

    private void runGuardedProbe(String str, int i, long j, String str2, boolean z, boolean z2) {
        new Manifest();
        new ArrayList();
        new DecimalFormat();
        try {
            // The Exception is built but not thrown, so the catch runs only if removeMarkers or
            // the constructor itself throws. The catch then rethrows the failure wrapped in an
            // unchecked RuntimeException.
            new Exception(AppHelper.removeMarkers("xkw(XNV)U"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void compareClockAndLog(boolean z, int i, boolean z2) {
        new SimpleDateFormat();
        try {
            new Exception(AppHelper.removeMarkers("eLq(JwU)idu*HJa+C"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Adds 1, 2, 3 and so on until the total reaches 5. The totals go 1, 3, 6, so the loop
        // breaks at i3 = 3 and prints 6.
        int i2 = 0;
        int i3 = 1;
        while (i3 <= 10) {
            i2 += i3;
            if (i2 >= 5) {
                break;
            }
            i3++;
        }
        System.out.println(i2);
        // A later reading below this one means the wall clock was set back, an equal one means
        // both reads fell in the same millisecond, and otherwise time moved forward. Each case
        // logs its own tag and message.
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("jtO(ReA)PB"), AppHelper.removeMarkers("yAH(FxD)d"));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("Ixl(dPY)yXm*OHW"), AppHelper.removeMarkers("ZJc(FYe"));
        } else {
            Log.d(AppHelper.removeMarkers("vTE(CLC"), AppHelper.removeMarkers("GAU(ZLO"));
        }
    }

    public void allocateScratch(long j) {
        new Date();
        new HashMap();
        new HashMap();
    }

    public Object createPlaceholder(boolean z, float f, double d, double d2, long j, String str, int i, long j2, long j3) {
        new JarException();
        new Hashtable();
        return new Object();
    }

    public void touchBuffers(String str, int i, long j, long j2, double d, double d2, double d3, String str2) {
        new JarException();
        new SimpleDateFormat();
    }

    public void invokeProbe(int i) {
        new HashMap();
        new SimpleDateFormat();
        new Date();
        // The private method's body ignores these argument values.
        runGuardedProbe(AppHelper.removeMarkers("Bty"), 6088, 9507, AppHelper.removeMarkers("upo(whM"), true, false);
    }

    public void printMatrix(double d) {
        new DecimalFormat();
        new DecimalFormat();
        // Each cell holds (row + 1) × (column + 1), so the rows are 1 2 3 4, 2 4 6 8 and 3 6 9 12.
        // Each value goes to BooleanAppender.up with a space and System.out, and println closes
        // the row.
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

    /**
     * Logs a clock comparison, prints a list built by TextHelpers.addIndexed and logs once more.
     * It returns a new empty String, not the printed text.
     */
    public String drainListToString() {
        new Hashtable();
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("vKO(ncR)GGj*sqN+M"), AppHelper.removeMarkers("aq"));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("Hpq(db"), AppHelper.removeMarkers("uX_(v"));
        } else {
            Log.d(AppHelper.removeMarkers("DhF(jvh)JJz"), AppHelper.removeMarkers("rrr(ITM)Az"));
        }
        ArrayList arrayList = new ArrayList();
        // The loop body is empty. The index advances to the value TextHelpers.addIndexed returns,
        // and the loop stops once that value reaches 10.
        for (int i = 0; i < 10; i = TextHelpers.addIndexed("Str(ing", new StringBuilder(), i, arrayList, i, 1)) {
        }
        // The iterator visits entries in insertion order, and each one is cast to String before
        // printing.
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            System.out.println((String) it.next());
        }
        Log.d(AppHelper.removeMarkers("LeH(xPS)BSB*RQ"), AppHelper.removeMarkers("EYY(nbW)S"));
        return new String();
    }

    public void printOddSums(String str, double d, String str2) {
        new DecimalFormat();
        new Hashtable();
        new Hashtable();
        new Hashtable();
        new Hashtable();
        new Hashtable();
        new Hashtable();
        int i = 0;
        for (int i2 = 0; i2 < 29; i2++) {
        }
        for (int i3 = 0; i3 < 11; i3++) {
        }
        // Only the odd values 1, 3, 5, 7 and 9 are added. The total is printed after each
        // addition, giving 1, 4, 9, 16, 25.
        for (int i4 = 1; i4 <= 10; i4++) {
            if (i4 % 2 != 0) {
                i += i4;
                System.out.println(i);
            }
        }
    }

    public void prepareBuffers(boolean z, long j, int i, String str, String str2, long j2, float f, boolean z2, String str3) {
        new Manifest();
        new SimpleDateFormat();
        new Hashtable();
        new ArrayList();
        new ArrayList();
    }

    public void spinCounter() {
        new JarException();
        new Date();
        new Hashtable();
        new Hashtable();
        new Hashtable();
        new Hashtable();
        new Hashtable();
        try {
            // Same guard as above: nothing is thrown unless building the message or the Exception
            // fails, and a failure comes out as a RuntimeException.
            new Exception(AppHelper.removeMarkers("cXj(I"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        for (int i = 0; i < 37; i++) {
        }
    }

    public void noopHook(long j, int i, boolean z, float f, boolean z2) {
    }
}
