/*
 * Writes fixed diagnostic output to standard output and the Android debug log: helper-built string
 * lists, a popped stack, a 3-by-4 product table, running odd sums, and log entries chosen by
 * comparing clock readings. The class has no fields, so every method uses only its own locals and
 * the methods can run in any order. Two methods call onward: logTimeComparison ends by calling
 * printBuiltList, and invokeSampleCall calls touchJarCollections with fixed values.
 */
package com.alnera.video.vibe.diagnostics5;

import app.offline.resource.LogUtil;

import app.crash.launch.TextBuilders;

import app.lobby.TextHelpers;

import android.util.Log;

import output.BooleanAppender;

import loops.LoopCounter;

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
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class LogTraceRunner {
    /**
     * Prints the list produced by TextHelpers.appendNumbered in insertion order, the same way
     * printCollectedStrings and printBuiltList do.
     */
    private void printStringList(int count, double ratio, boolean flag, boolean flag2, double ratio2, boolean flag3, String label, long stamp, String label2) {
        SimpleDateFormat fmtDate = new SimpleDateFormat();
        ArrayList scratch = new ArrayList();
        Date dateX = new Date();
        ArrayList scratch2 = new ArrayList();
        // Runs 29 empty passes and has no effect on the list built afterwards.
        for (int i = 0; i < 29; i++) {
        }
        ArrayList strArr = new ArrayList();
        // Only the update expression changes i: it becomes the int that appendNumbered returns,
        // and that helper is also handed strArr to fill. The loop stops once the returned value is
        // 10 or more.
        for (int i = 0; i < 10; i = TextHelpers.appendNumbered("Str(ing", new StringBuilder(), i, strArr, i, 1)) {
        }
        Iterator it = strArr.iterator();
        while (it.hasNext()) {
            System.out.println((String) it.next());
        }
    }

    public void logStartup(boolean flag, float ratio, double value, float ratio2, long stamp) {
        Date dateX = new Date();
        ArrayList scratch = new ArrayList();
        ArrayList scratch2 = new ArrayList();
        ArrayList scratch3 = new ArrayList();
        ArrayList scratch4 = new ArrayList();
        ArrayList scratch5 = new ArrayList();
        // Writes a single debug entry, with both the tag and the message passed through
        // AppHelper.removeMarkers first.
        Log.d(AppHelper.removeMarkers("ZgB(szx)JEt"), AppHelper.removeMarkers("SA"));
    }

    public void logComposedTag(float ratio, int count, float ratio2) {
        // The tag is whatever TextBuilders.logDebugAndGet returns for its three arguments, so
        // anything that helper does runs before this Log.d call.
        Log.d(TextBuilders.logDebugAndGet("ebG(X", AppHelper.removeMarkers("pav"), "Ng"), AppHelper.removeMarkers("YOs(hl_)J"));
    }

    /**
     * After the log entry, prints the running totals of the odd n from 1 to 9: 1, 4, 9, 16 and 25.
     */
    public void logOddSum(long stamp, boolean flag, double value, boolean flag2, float ratio, long stamp2) {
        Log.d(AppHelper.removeMarkers("Uar(rEG)dgJ*XAt"), AppHelper.removeMarkers("aT_(qWj)Hwn*IMJ+CZK"));
        int i = 0;
        for (int n = 1; n <= 10; n++) {
            if (n % 2 != 0) {
                i += n;
                System.out.println(i);
            }
        }
    }

    public void printCollectedStrings(boolean flag, int count, long stamp) {
        JarException jarException = new JarException();
        Manifest obj = new Manifest();
        ArrayList scratch = new ArrayList();
        ArrayList strArr = new ArrayList();
        for (int i = 0; i < 10; i = TextHelpers.appendNumbered("Str(ing", new StringBuilder(), i, strArr, i, 1)) {
        }
        Iterator it = strArr.iterator();
        while (it.hasNext()) {
            System.out.println((String) it.next());
        }
    }

    public void printBuiltList(boolean flag, int count) {
        ArrayList strArr = new ArrayList();
        for (int i = 0; i < 10; i = TextHelpers.appendNumbered("Str(ing", new StringBuilder(), i, strArr, i, 1)) {
        }
        Iterator it = strArr.iterator();
        while (it.hasNext()) {
            System.out.println((String) it.next());
        }
    }

    /**
     * Each comparison reads the clock again, so up to three readings are taken. The first branch
     * runs only if the clock moved backwards between readings, the second if the new reading still
     * equals startMillis, and the third once time has advanced. Exactly one entry is logged.
     */
    public void logTimeComparison(int count, int count2) {
        Date dateX2 = new Date();
        DecimalFormat fmtDecimal = new DecimalFormat();
        Manifest obj = new Manifest();
        Manifest obj2 = new Manifest();
        Manifest obj3 = new Manifest();
        long startMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMillis) {
            Log.d(AppHelper.removeMarkers("cQF(KHD)KBj*_QB"), AppHelper.removeMarkers("dfB(sSU)Hq"));
        } else if (System.currentTimeMillis() == startMillis) {
            Log.d(AppHelper.removeMarkers("WD"), AppHelper.removeMarkers("Fns(jj"));
        } else {
            Log.d(AppHelper.removeMarkers("AeK(Msd)JFC*sen"), AppHelper.removeMarkers("ZZR(YHD)iIY*jBX+AZK"));
        }
        // Runs whichever branch was taken, so the list always prints after the time-based entry.
        printBuiltList(false, 5500);
    }

    public void drainStackPrint(double value, String label, boolean flag, long stamp, boolean flag2, int count, boolean flag3) {
        SimpleDateFormat fmtDate = new SimpleDateFormat();
        DecimalFormat fmtDecimal = new DecimalFormat();
        HashMap map = new HashMap();
        Hashtable table = new Hashtable();
        // The stack comes from LogUtil.debugLogNewStack, not from a constructor. Anything it
        // already holds is popped and printed along with the pushed entries.
        Stack stack = LogUtil.debugLogNewStack("aFq(zpS)cWw", AppHelper.removeMarkers("GTK(puW)_BW*Acz+oQs"));
        for (int i = 0; i < 10; i = LoopCounter.pushNumbered("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }
        // Pops until empty, so entries print newest first and the stack is left empty. The String
        // cast fails on any entry that is not a String.
        while (!stack.isEmpty()) {
            System.out.println((String) stack.pop());
        }
    }

    public void touchCollections() {
        Manifest obj = new Manifest();
        DecimalFormat fmtDecimal = new DecimalFormat();
        ArrayList scratch = new ArrayList();
    }

    /**
     * Logs once, then prints the 3-by-4 table of (row+1)*(column+1): rows 1 2 3 4, 2 4 6 8 and 3 6
     * 9 12, each ended by a println.
     */
    public void printMatrix(boolean flag, boolean flag2, int count, boolean flag3, long stamp, double value, long stamp2) {
        Hashtable table = new Hashtable();
        Log.d(AppHelper.removeMarkers("pyk(TWm)idk*gtG+ac"), AppHelper.removeMarkers("LwL(T"));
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

    public void allocateMaps(long stamp, boolean flag, float ratio, int count) {
        HashMap map = new HashMap();
        Hashtable table = new Hashtable();
        JarException jarException = new JarException();
    }

    public void invokeSampleCall(boolean flag) {
        // Passes only fixed literals, so the call behaves the same whatever flag is.
        touchJarCollections(true, 5804L, 9511L, 1.2892442090882679d, -6.778732f);
    }

    public void touchJarCollections(boolean flag, long stamp, long stamp2, double value, float ratio) {
        JarException jarException = new JarException();
        ArrayList scratch = new ArrayList();
    }
}
