/*
 * Prints small computed outputs to System.out and Log.d: helper-filled lists and a map, a 3 by 4
 * table of products, a stack popped to empty, and running sums of odd numbers. The class has no
 * fields, so calls share no state and can run in any order. Two methods chain into others with
 * fixed arguments: prepareDateFormat calls createDateFormat, and printMatrixAndLog ends by calling
 * createDecimalFormat. Every log tag and message is the result of an AppHelper.removeMarkers or
 * TextBuilders.logDebugAndGet call, never a literal passed straight to Log.d.
 */
package com.alnera.video.vibe.psfce4e;

import app.lobby.TextHelpers;

import android.util.Log;

import formatting.LogFormatter;

import output.BooleanAppender;

import loops.LoopCounter;

import app.text.AppHelper;

import app.crash.launch.TextBuilders;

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

public class DataProbe {

    public void prepareDateFormat(long time) {
        new JarException();
        createDateFormat(false, -5.067119431191613, AppHelper.removeMarkers("Cxs(PhB)Z"), true);
    }

    /**
     * The result depends on none of the arguments: each call returns a fresh SimpleDateFormat with
     * the default pattern and locale. Callers therefore never share one instance, which matters
     * because SimpleDateFormat is not safe for use by several threads at once.
     */
    public SimpleDateFormat createDateFormat(boolean enabled, double value, String label, boolean visible) {
        new JarException();

        return new SimpleDateFormat();
    }

    public void createDecimalFormat(int count, String label, long time, String name, int index, boolean enabled, long delay, float scale) {
        new DecimalFormat();
    }

    public void logTimeComparison(String label, int count, float scale, boolean enabled, double value) {
        new HashMap();
        // The clock is read once here and again inside each test below, so every comparison is
        // between this sample and a later read.
        long millis = System.currentTimeMillis();
        // System.currentTimeMillis follows wall-clock time, so this branch is taken only if the
        // system clock was set back between the two reads.
        if (System.currentTimeMillis() < millis) {
            Log.d(AppHelper.removeMarkers("Wit"), AppHelper.removeMarkers("OY_(n"));
        } else if (System.currentTimeMillis() == millis) {
            Log.d(AppHelper.removeMarkers("tkL(WMy)Hw_*BK_+d"), AppHelper.removeMarkers("jHy(AWA)cYo*fnX+fPq"));
        } else {
            // This is the usual path once at least one millisecond has passed since millis was
            // taken.
            Log.d(AppHelper.removeMarkers("TZJ(tLs)STs"), AppHelper.removeMarkers("Zvw(MLH)hpw*kL"));
        }
    }

    private void printTwoLists(boolean enabled, boolean visible, String label, boolean active) {
        new Manifest();

        new Date();

        new SimpleDateFormat();

        new Hashtable();

        // The list grows only through the helper. The loop stops once the returned index is no
        // longer below 10, so the number of entries depends on the step the helper returns.
        ArrayList items = new ArrayList();
        // the helper adds one entry per step and returns the next index
        for (int i = 0; i < 10; i = TextHelpers.addEntry("Str(ing", new StringBuilder(), i, items, i, 1)) {
        }
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            // The cast assumes the helper stored String entries. Any other type stored in the list
            // would throw ClassCastException here.
            String item = (String) iterator.next();
            System.out.println(item);
        }
        // A second, separate list is filled with the same bound and step, so its printed lines do
        // not include the first list's entries.
        ArrayList items2 = new ArrayList();
        for (int i = 0; i < 10; i = TextHelpers.addEntry("Str(ing", new StringBuilder(), i, items2, i, 1)) {
        }
        Iterator iterator2 = items2.iterator();
        while (iterator2.hasNext()) {
            String item = (String) iterator2.next();
            System.out.println(item);
        }
    }

    private void printMapEntries(float scale, double value, int count, double factor, int index, long time) {
        new JarException();

        new SimpleDateFormat();

        HashMap map = new HashMap();
        // Each key comes from LogFormatter.buildKey for the current index. Values are stored
        // through TextHelpers.putEntry, which also supplies the next index.
        for (int i = 0; i < 10; i = TextHelpers.putEntry(i, map, LogFormatter.buildKey("Key", new StringBuilder(), i), i, 1)) {
        }
        // HashMap iteration follows hash buckets, not insertion order, so entries may print in a
        // different order from the one they were added in.
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            // Each element is a Map.Entry, and its toString prints as key=value.
            System.out.println(iterator.next());
        }
        for (int i = 0; i < 16; i++) {
        }
    }

    public void printMatrixAndLog(int count, float scale, float ratio, String label, int index, String name, String text, String tag) {
        new Hashtable();

        new SimpleDateFormat();

        Log.d(TextBuilders.logDebugAndGet("Gws(YAi", AppHelper.removeMarkers("Qxl(Beg)ilF*avN+QOT"), "tHp(lgk)i"), AppHelper.removeMarkers("VjA(W"));
        // There are 3 rows and 4 columns. Each cell holds the product of its one-based row and
        // column numbers.
        int[][] matrix = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                // For example, i=2 and j=3 give 3*4=12. The last row is 3, 6, 9, 12, so all values
                // fall between 1 and 12.
                matrix[i][j] = (i + 1) * (j + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            // This newline ends a row after its four cells, so the table prints as three lines.
            System.out.println();
        }
        // This call runs only after the full table has been printed, and it uses fixed arguments
        // rather than this method's parameters.
        createDecimalFormat(1149, AppHelper.removeMarkers("BGU(ctu)Y_Q*d"), 7171, AppHelper.removeMarkers("hDO(G"), 1504, true, 1720, -5.3543344f);
    }

    public void printMatrixAndList(boolean enabled, int count, String label, String name) {
        new Manifest();

        new Manifest();

        new Manifest();

        new Manifest();

        new Manifest();

        new Manifest();

        new ArrayList();

        new Manifest();

        new Manifest();

        new Manifest();

        new Manifest();

        new Manifest();

        // This builds the same 3 by 4 product table as printMatrixAndLog, and the list is printed
        // after it.
        int[][] matrix = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                matrix[i][j] = (i + 1) * (j + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            System.out.println();
        }
        ArrayList items = new ArrayList();
        for (int i = 0; i < 10; i = TextHelpers.addEntry("Str(ing", new StringBuilder(), i, items, i, 1)) {
        }
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            String item = (String) iterator.next();
            System.out.println(item);
        }
    }

    public void createDate(double value, boolean enabled, float scale, long time, double factor, long delay, float ratio) {
        new Date();
    }

    public void createFormatter(int count) {
        new SimpleDateFormat();
    }

    public void drainStack(String label) {
        new Hashtable();

        // The stack is filled through LoopCounter.pushEntry, which ends the loop once its returned
        // index reaches 10.
        Stack stack = new Stack();
        // the helper pushes one entry per step and returns the next index
        for (int i = 0; i < 10; i = LoopCounter.pushEntry("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }
        // Stack pops the most recently pushed entry first, so entries print in reverse push order.
        // The stack is empty when the loop ends.
        while (!stack.isEmpty()) {
            System.out.println((String) stack.pop());
        }
        try {
            new Exception(AppHelper.removeMarkers("Oki"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        try {
            new Exception(AppHelper.removeMarkers("ZNb(zcX)_LX*YMx+UM"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void sumOddNumbers(String label, float scale, long time, float ratio, double value, double factor, long delay) {
        new JarException();

        new JarException();

        new HashMap();

        new ArrayList();

        Log.d(AppHelper.removeMarkers("KBN(HRG)Vxb*B_l+Np"), AppHelper.removeMarkers("jRq(vBw)gHO*Gmh+I"));
        // The sum starts at zero and grows only on odd i.
        int sum = 0;
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                sum += i;
                // The running total is printed after each odd i, giving 1, 4, 9, 16, 25. The final
                // sum of 25 is 5 squared, with 5 odd numbers in 1 to 10.
                System.out.println(sum);
            }
        }
    }

    public void doNothing(long time, boolean enabled, double value, String label, double factor, float scale, int count, String name) {
    }
}
