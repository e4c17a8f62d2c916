/*
 * Holds no fields, so each method works only on its own locals. The printing methods emit small
 * sequences to standard output: a Stack filled by LoopCounter.pushIndexedEntry and popped last-in
 * first-out, an ArrayList filled by TextHelpers.addIndexedEntry and printed in order, a 3×4
 * product table sent cell by cell to MapUtils.printWithSeparator, and running sums of the odd
 * numbers from 1 to 10. Some methods add a debug log entry. Two return newly made objects: a
 * SimpleDateFormat and an unstarted Thread.
 */
package com.alnera.video.vibe.diagnostics4;

import app.lobby.TextHelpers;

import output.MapUtils;

import loops.LoopCounter;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Stack;

public class SequencePrinter {
    public void formatSimple(int index, String token) {
        SimpleDateFormat formatterU = new SimpleDateFormat();
    }

    public void drainStack(long millis, double amount, int index, long millis2, String token, float ratio, String token2, float ratioB) {
        java.util.Date date2 = new java.util.Date();
        java.util.jar.Manifest manifest2 = new java.util.jar.Manifest();
        try {
            new Exception(AppHelper.decode("Pqh(odG)TpH"));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        // The stack is built only after the try block completes.
        Stack<String> stackA = new Stack<>();
        for (int i = 0; i < 10; i = LoopCounter.pushIndexedEntry("Str(ing", new StringBuilder(), i, stackA, i, 1)) {
        }
        // Popping prints the pushed entries in reverse order and empties the stack.
        while (!stackA.isEmpty()) {
            String top = stackA.pop();
            System.out.println(top);
        }
    }

    public void printListAndLog(double amount, float ratio, String token, long millis, String token2, boolean flag, double amount2) {
        Hashtable<String, String> tableG = new Hashtable<>();
        ArrayList<String> listR = new ArrayList<>();
        for (int i = 0; i < 10; i = TextHelpers.addIndexedEntry("Str(ing", new StringBuilder(), i, listR, i, 1)) {
        }
        for (String item : listR) {
            System.out.println(item);
        }
        // Logged after all list lines have printed.
        android.util.Log.d(AppHelper.decode("CjW(BOd)fSg"), AppHelper.decode("aAq(AUa)CVx*vBZ+aJV"));
        // simple empty loop
        int m = 0;
        // m stops at 92 and is not read afterwards.
        while (m < 92) {
            m++;
        }
    }

    public void sumOddsTwice(double amount, String token, float ratio, int index, double amount2, String token2) {
        List<String> listT = new ArrayList<>();
        SimpleDateFormat formatterY = new SimpleDateFormat();
        Stack<String> stackB = new Stack<>();
        for (int i = 0; i < 10; i = LoopCounter.pushIndexedEntry("Str(ing", new StringBuilder(), i, stackB, i, 1)) {
        }
        while (!stackB.isEmpty()) {
            String top2 = stackB.pop();
            System.out.println(top2);
        }
        // Output order is the popped stack lines, then two runs of the running totals 1, 4, 9, 16
        // and 25.
        int oddSum;
        int j = 1;
        {
            oddSum = 0;
            do {
                int k = j + 1;
                // Only odd j adds: 1, 3, 5, 7 and 9, each followed by a print of the new total.
                if (j <= 10 && j % 2 != 0) {
                    oddSum += j;
                    System.out.println(oddSum);
                }
                j = k;
            } while (j <= 10);
        }
        // Second pass restarts from p = 1 with its own zeroed sum, so it prints the same five
        // totals again.
        int p;
        int oddSum2 = 0;
        p = 1;
        do {
            int q = p + 1;
            if (p <= 10 && p % 2 != 0) {
                oddSum2 += p;
                System.out.println(oddSum2);
            }
            p = q;
        } while (p <= 10);
    }

    public void logDateTwice(int index, double amount, double amount2, int index2, int arrSize, float ratio) {
        java.util.Date dateN = new java.util.Date();
        java.util.Date dateO = new java.util.Date();
        // Both log arguments come from AppHelper.decode; the two dates are created first.
        android.util.Log.d(AppHelper.decode("CsV(CyT)em_*qzx+fA"), AppHelper.decode("GGi(VWu)Czi*lle"));
    }

    public void printIterated(double amount, long millis, long millis2, float ratio, int index, int arrSize, boolean flag, long millis3, String token) {
        java.util.jar.JarException jarExceptionQ = new java.util.jar.JarException();
        Hashtable<String, String> tableO = new Hashtable<>();
        Hashtable<String, String> tableP = new Hashtable<>();
        Hashtable<String, String> tableQ = new Hashtable<>();
        ArrayList<String> listS = new ArrayList<>();
        // Fill stops when addIndexedEntry's returned index reaches 10.
        for (int i = 0; i < 10; i = TextHelpers.addIndexedEntry("Str(ing", new StringBuilder(), i, listS, i, 1)) {
        }
        for (String item : listS) {
            System.out.println(item);
        }
    }

    public void createMapsAndReturn(float ratio, long millis, long millis2, double amount, boolean flag, String token, int index, boolean flagB, int arrSize) {
        HashMap<String, String> mapD = new HashMap<>();
        java.util.Date dateR = new java.util.Date();
        HashMap<String, String> mapE = new HashMap<>();
        try {
            new Exception(AppHelper.decode("JPn"));
            // Returns from inside try; the catch applies only if the constructor call above it
            // throws.
            return;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public void printMatrix(float ratio) {
        DecimalFormat formatterZZ = new DecimalFormat();
        SimpleDateFormat formatterV = new SimpleDateFormat();
        int rows = 3;
        int cols = 4;
        int[][] matrixG = new int[rows][cols];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                // Products of one-based row and column: 1 2 3 4, 2 4 6 8, 3 6 9 12, one row per
                // printed line.
                matrixG[i][j] = (i + 1) * (j + 1);
                MapUtils.printWithSeparator(new StringBuilder(), matrixG[i][j], " ", System.out);
            }
            System.out.println();
        }
    }

    public void sumOddsPrint(String token, int index, String token2, boolean flag) {
        DecimalFormat formatterAA = new DecimalFormat();
        int total = 0;
        // For-loop form of the same sum: i = 1, 3, 5, 7 and 9 add, printing 1, 4, 9, 16 and 25,
        // and the final total is 25.
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                total += i;
                System.out.println(total);
            }
        }
    }

    public SimpleDateFormat printListAndCreateFormatter() {
        ArrayList<String> listV = new ArrayList<>();
        for (int i = 0; i < 10; i = TextHelpers.addIndexedEntry("Str(ing", new StringBuilder(), i, listV, i, 1)) {
        }
        for (String item : listV) {
            System.out.println(item);
        }
        // The formatter is made after the list prints and uses the default pattern and locale.
        SimpleDateFormat formatterQ = new SimpleDateFormat();
        return formatterQ;
    }

    public void touchHashtable(String token, String token2, boolean flag, double amount, long millis) {
        Hashtable<String, String> tableU = new Hashtable<>();
    }

    public Thread newThreadNow(boolean flag, double amount, int index, boolean flagB) {
        java.util.Date dateS = new java.util.Date();
        // Returned unstarted and with no task. The caller must call start(), and the default run
        // then returns at once.
        Thread threadA = new Thread();
        return threadA;
    }

    public void noOpString(String token, long millis, float ratio, int index) {
    }
}
