/*
 * Writes diagnostic output to standard output and the Android debug log: some methods print a
 * 3-by-4 table of products, some print running sums of odd numbers, and some log one of three
 * messages picked by comparing two clock readings. There are no fields, so methods share no state
 * and need no call order.
 */
package com.alnera.video.vibe.diagnostics2;

import app.lobby.TextHelpers;

import app.offline.resource.LogUtil;

import app.text.AppHelper;

import output.BooleanAppender;

import loops.LoopCounter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

public class DebugLogger
{


    /**
     * Gets a stack from LogUtil.debugLogNewStack; the counter moves only by what
     * LoopCounter.pushAndIncrement returns, so that helper decides when i reaches 10.
     */
    private void printStack()
    {
        DecimalFormat df = new DecimalFormat();
        Date now0 = new Date();
        Date now1 = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat();
        Date now2 = new Date();

        java.util.Stack<String> st = LogUtil.debugLogNewStack("KnW(urz)Y", AppHelper.removeMarkers("BNo(ShE)o"));
        for (int i = (0); i < (10); i = LoopCounter.pushAndIncrement("Str(ing", new StringBuilder(), i, st, i, 1))
        {
        }
        // Pops until empty, printing entries last-in first-out.
        for (; !st.isEmpty(); )
        {
            System.out.println(st.pop());
        }
    }

    /**
     * Forwards fixed literals to createHashtable; its own arguments are not read.
     */
    private void invokeCreateHashtable(int count, long start, boolean enabled, float scale, long end, float weight)
    {
        createHashtable(-1.1446414f, 0.529873588803691, -0.79837346f, 2934, AppHelper.removeMarkers("KTb(m"));
    }

    public void runDiagnostics(int count, double ratio, int index, long timestamp, double scale, String label, double offset)
    {

        java.util.Map<String, String> m = new java.util.Hashtable<>();
        int[][] matrix = new int[3][4];
        // Cell values are one-based row times column, e.g. row 3, column 4 holds 12; each goes to
        // BooleanAppender.appendTo with a space and System.out, and println ends each row.
        for (int i = (0); i < (3); i += 1)
        {
            for (int j = (0); j < (4); j += 1)
            {
                matrix[i][j] = (i + 1) * (j + 1);
                java.io.PrintStream __out1 = java.lang.System.out;
                BooleanAppender.appendTo(new StringBuilder(), matrix[i][j], " ", __out1);
            }
            System.out.println();
        }
        Exception ex = null;
        long t1;
        // Constructing an Exception does not throw it, so the catch only wraps, as a
        // RuntimeException, whatever AppHelper.removeMarkers throws.
        try
        {
            ex = new Exception(AppHelper.removeMarkers("fRG(WrV)oRG*Qwv+cJ"));

        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
        // Exactly one Log.d call fires: the first if the clock went backwards between reads, the
        // second if both reads share a millisecond, else the third.
        t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1)
        {
            android.util.Log.d(AppHelper.removeMarkers("dvr(qYg"), AppHelper.removeMarkers("GCk(IFn)YZQ*fit+Sr"));
        }
        else
        {
            if (System.currentTimeMillis() == t1)
            {
                android.util.Log.d(AppHelper.removeMarkers("RPS(Ray)J"), AppHelper.removeMarkers("oXM(P"));
            }
            else
            {
                android.util.Log.d(AppHelper.removeMarkers("P_H(a_E)j"), AppHelper.removeMarkers("UmY(ZDt)nDQ*D"));
            }
        }

        java.util.ArrayList<String> lst = new java.util.ArrayList<>();
        // As with printStack, only the value TextHelpers.appendAndAdd returns advances i toward
        // 10.
        for (int i = (0); i < (10); i = TextHelpers.appendAndAdd("Str(ing", new StringBuilder(), i, lst, i, 1))
        {
        }

        // Prints in insertion order, as ArrayList iterators run from index 0.
        for (Iterator<String> it = lst.iterator(); it.hasNext(); )
        {
            System.out.println(it.next());
        }

    }

    /**
     * Prints the same product table, rows 1 2 3 4 through 3 6 9 12; no argument is read.
     */
    public void printMatrix(int count, double ratio, double scale, int index, boolean enabled, double offset, double weight)
    {
        int[][] matrix = new int[3][4];
        for (int i = (0); i < (3); i += 1)
        {
            for (int j = (0); j < (4); j += 1)
            {
                matrix[i][j] = (i + 1) * (j + 1);
                java.io.PrintStream __out6 = java.lang.System.out;
                BooleanAppender.appendTo(new StringBuilder(), matrix[i][j], " ", __out6);
            }
            System.out.println();
        }


    }

    public void createHashtable(float fp, double dp, float fp2, int ip, String sp)
    {
        java.util.Map<String, String> m = new java.util.Hashtable<>();
    }


    public void createDate(float scale, int count, boolean enabled, float weight, long timestamp, String label)
    {
        Date now = new Date();
    }

    /**
     * Prints the running sum after each odd k0 in 1..10: 1, 4, 9, 16, 25, since the first n odd
     * numbers sum to n squared.
     */
    public void sumOddNumbers(int count, float scale, double ratio)
    {
        java.text.SimpleDateFormat sdf = new SimpleDateFormat();
        SimpleDateFormat sdf2 = new SimpleDateFormat();

        SimpleDateFormat sdf3 = new SimpleDateFormat();

        Date now = new Date();

        int odd0 = 0;
        for (int k0 = 1; k0 <= 10; k0++)
        {
            if (k0 % 2 != 0)
            {
                odd0 += k0;
                System.out.println(odd0);
            }
        }
    }

    /**
     * Logs via the same three-way clock check as runDiagnostics, then prints the product table;
     * the arguments do not change the output.
     */
    public void logTimingAndPrintMatrix(String strA, String strB, boolean flag, int intLen, int first, int second, String suffix)
    {
        Exception ex0 = null;
        try
        {
            ex0 = new Exception(AppHelper.removeMarkers("Gb"));
        }
        catch (Exception __e)
        {
            throw new RuntimeException(__e);
        }
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime)
        {
            android.util.Log.d(AppHelper.removeMarkers("Hek(YJd)vWQ*hVB+dW"), AppHelper.removeMarkers("VMk(uC_)zsT*skC+nl"));
        }
        else
        {
            if (System.currentTimeMillis() == startTime)
            {
                android.util.Log.d(AppHelper.removeMarkers("Sad(LLx)DJd*Vf"), AppHelper.removeMarkers("nXS(hmj)RCs"));
            }
            else
            {
                android.util.Log.d(AppHelper.removeMarkers("GEw(j"), AppHelper.removeMarkers("rE"));
            }
        }
        int[][] matrix = new int[3][4];
        for (int i = (0); i < (3); i += 1)
        {
            for (int j = (0); j < (4); j += 1)
            {
                matrix[i][j] = (i + 1) * (j + 1);
                java.io.PrintStream __out10 = java.lang.System.out;
                BooleanAppender.appendTo(new StringBuilder(), matrix[i][j], " ", __out10);
            }
            System.out.println();
        }

    }

    /**
     * One debug entry, then the same running odd sums 1, 4, 9, 16, 25 as sumOddNumbers.
     */
    public void logAndSumOddNumbers(boolean enabled, String tag, float fp, int ip, boolean flag2, boolean flag1, String label, long lp, String sp)
    {
        android.util.Log.d(AppHelper.removeMarkers("mfJ(pfx)Lzh*K"), AppHelper.removeMarkers("EEJ(mpW)t"));
        int n = 0;
        for (int i = 1; i <= 10; i++)
        {
            if (i % 2 != 0)
            {
                n += i;
                System.out.println(n);
            }
        }
    }

    /**
     * Writes a single debug entry; none of the arguments reaches the call.
     */
    public void logMessage(double fp, int ip, String text, int index, String label, boolean flag1, boolean flag2, String sp, float fp2)
    {
        android.util.Log.d(AppHelper.removeMarkers("phy(Jko)qko*x"), AppHelper.removeMarkers("gAm(wID)J"));
    }

    /**
     * Empty body: returns at once whatever the arguments.
     */
    public void noOpStrings(String first, String second, String third, String fourth, int value)
    {
    }

    /**
     * Runs 54 empty iterations and returns without changing any state.
     */
    public void busyWait()
    {
        for (int i = 0; i < 54; i++)
        {
        }
    }

    public void noOpFlags(boolean enabled, int count, String first, String second, float value, String sp)
    {
    }
}
