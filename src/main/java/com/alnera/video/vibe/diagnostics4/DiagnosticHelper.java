/*
 * Groups instance methods with no fields, so no state carries between calls. Some methods only
 * build local collections, formatters or dates. Others print to standard output or write Android
 * debug log entries whose tag and message both pass through AppHelper.decode. The printed output
 * includes a 3×4 product table, a stack filled by LoopCounter.pushIndexedEntry and then popped,
 * and running sums of odd numbers. Three methods end by calling a sibling: printMatrixAndCall
 * calls logMatrixAndConstants, logTimeAndInit calls initCollections, and createDatesAndTouchLists
 * calls touchLists.
 */
package com.alnera.video.vibe.diagnostics4;

import output.MapUtils;

import loops.LoopCounter;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Stack;

public class DiagnosticHelper {
    /**
     * Private; within this class it is reached only from printMatrixAndCall, which passes fixed
     * constants rather than caller values.
     */
    private void logMatrixAndConstants(long millis, double amount, int index, long millis2, long millis3, boolean flag, String token, int arrSize, int arrSize2) {
        DecimalFormat formatterDDDD = new DecimalFormat();
        java.util.jar.Manifest manifestT = new java.util.jar.Manifest();
        List<String> listC = new ArrayList<>();
    }

    public void touchDecimal(long millis, float ratio, long millis2, boolean flag) {
        DecimalFormat formatterD = new DecimalFormat();
    }

    public void initCollections() {
        List<String> listD = new ArrayList<>();
        Hashtable<String, String> tableB = new Hashtable<>();
        Hashtable<String, String> tableC = new Hashtable<>();
    }

    /**
     * Writes one debug log entry, then returns a newly made empty StringBuilder, so each call
     * gives the caller its own buffer.
     */
    public StringBuilder logAndBuildBuilder(float ratio, double amount, long millis, int index, double amount2, boolean flag, boolean flagB, boolean flagC, String token) {
        android.util.Log.d(AppHelper.decode("wOV(jmC)UzX*Hkv"), AppHelper.decode("KRs"));
        StringBuilder builderC = new StringBuilder();
        return builderC;
    }

    public void drainStackPrint(String token, String token2, float ratio, boolean flag, int index, String token3, int arrSize, float ratioB) {
        Stack<String> stackC = new Stack<>();
        // The loop variable is replaced by whatever LoopCounter.pushIndexedEntry returns, with i
        // passed as both index arguments and a step of 1. The loop ends once that returned value
        // reaches 10.
        for (int i = 0; i < 10; i = LoopCounter.pushIndexedEntry("Str(ing", new StringBuilder(), i, stackC, i, 1)) {
        }
        // Stack pops last-in first-out, so entries print in reverse of the order they were pushed,
        // and the loop leaves the stack empty.
        while (!stackC.isEmpty()) {
            String top = stackC.pop();
            System.out.println(top);
        }
    }

    public void printMatrixAndCall(float ratio, long millis, String token, int index, double amount, double amount2, boolean flag) {
        int rows = 3;
        int cols = 4;
        int[][] matrixD = new int[rows][cols];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                // Each cell is the product of its one-based row and column, so the rows hold 1 2 3
                // 4, then 2 4 6 8, then 3 6 9 12.
                matrixD[i][j] = (i + 1) * (j + 1);
                // Each cell goes to MapUtils.printWithSeparator with a space as separator,
                // System.out as target and a fresh StringBuilder per cell.
                MapUtils.printWithSeparator(new StringBuilder(), matrixD[i][j], " ", System.out);
            }
            // Ends the current row, so the table prints as three lines.
            System.out.println();
        }
        // Runs only after all twelve cells and three line breaks have printed.
        this.logMatrixAndConstants(1816L, -1.3237649610351672, 3870, 6864L, 837L, false, AppHelper.decode("KdT(Z"), 3038, 3304);
    }

    public void logSumOdds(int index) {
        android.util.Log.d(AppHelper.decode("JeU(VQA)JAb*B"), AppHelper.decode("p_M(zd_)yvc*yko"));
        int total2 = 0;
        int j2 = 1;
        // j2 steps from 1 to 10 and only odd values are added. The printed running totals are
        // therefore 1, 4, 9, 16 and 25, each the square of how many odd numbers have been added so
        // far.
        do {
            int k = j2 + 1;
            if (j2 <= 10 && j2 % 2 != 0) {
                total2 += j2;
                System.out.println(total2);
            }
            j2 = k;
        } while (j2 <= 10);
        // Second log entry comes after all five totals have printed.
        android.util.Log.d(AppHelper.decode("FIK(rHs)NL"), AppHelper.decode("Qth(_Ti)_uK*ZpJ+Kkc"));
    }

    public Properties buildEmptyProperties(long millis, long millis2, int index, float ratio) {
        SimpleDateFormat formatterAB = new SimpleDateFormat();
        java.util.Date dateQ = new java.util.Date();
        try {
            new Exception(AppHelper.decode("EqV(BoO)ZhK"));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        // Each call returns a new, empty Properties instance that none of the arguments affect.
        return new Properties();
    }

    public void logTimeAndInit(long millis, long millis2, double amount, float ratio, boolean flag, boolean flagB, boolean flagC, int index, long millis3) {
        java.util.jar.JarException jarExceptionG = new java.util.jar.JarException();
        Hashtable<String, String> tableD = new Hashtable<>();
        // The clock is sampled once and then read again in each comparison. The first branch logs
        // only if the clock went backwards, the second only if it is still the same millisecond,
        // and the third if it moved forward.
        long nowC = System.currentTimeMillis();
        if (System.currentTimeMillis() < nowC) {
            android.util.Log.d(AppHelper.decode("ECv(igN)rvq*ivO+f"), AppHelper.decode("lUY(cIt)JtJ*QTT+q"));
        } else {
            if (System.currentTimeMillis() == nowC) {
                android.util.Log.d(AppHelper.decode("rWl(DMv)DsZ*JNK+bMB"), AppHelper.decode("PCA(sxV)odf*xPY+dp"));
            } else {
                android.util.Log.d(AppHelper.decode("eoJ(tVb)wtl*IBg+T"), AppHelper.decode("Jer(Kfj)Drv*BGo"));
            }
        }
        // initCollections runs after whichever of the three log branches was taken.
        this.initCollections();
    }

    public void checkExceptions(double amount, double amount2, double amount3, String token, long millis, boolean flag, long millis2) {
        Hashtable<String, String> tableE = new Hashtable<>();
        java.util.jar.Manifest manifestW = new java.util.jar.Manifest();
        SimpleDateFormat formatterAC = new SimpleDateFormat();
        Hashtable<String, String> tableF = new Hashtable<>();
        try {
            new Exception(AppHelper.decode("VSG(fem)RdV*rmo+sk"));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        try {
            new Exception(AppHelper.decode("TVt(G"));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        int i = 0, n = 74;
        // Counts i from 0 up by one and exits with i equal to 74.
        while (i < n) {
            i++;
        }
    }

    public void touchLists(double amount, float ratio, String token, long millis, double amount2, double amount3, long millis2, float ratio2) {
        List<String> listE = new ArrayList<>();
        Hashtable<String, String> tableG = new Hashtable<>();
        List<String> listF = new ArrayList<>();
        Hashtable<String, String> tableH = new Hashtable<>();
        Hashtable<String, String> tableI = new Hashtable<>();
        Hashtable<String, String> tableJ = new Hashtable<>();
        Hashtable<String, String> tableK = new Hashtable<>();
        Hashtable<String, String> tableL = new Hashtable<>();
    }

    public void createDatesAndTouchLists(int index, double amount, long millis, double amount2) {
        SimpleDateFormat formatterH = new SimpleDateFormat();
        java.util.Date date45 = new java.util.Date();
        java.util.Date date46 = new java.util.Date();
        java.util.Date date47 = new java.util.Date();
        java.util.Date date48 = new java.util.Date();
        java.util.Date date49 = new java.util.Date();
        java.util.Date date5 = new java.util.Date();
        java.util.Date date51 = new java.util.Date();
        java.util.Date date52 = new java.util.Date();
        java.util.Date date53 = new java.util.Date();
        // Passes fixed constants, one string run through AppHelper.decode. None of this method's
        // own arguments are forwarded.
        this.touchLists(-0.9544117985789713, 8.431366f, AppHelper.decode("Dwi(Ec"), 9007L, -2.0854383525385125, 4.639471405411998, 6175L, 0.0f);
    }

    public void noOpMixed(int index, int arrSize, float ratio, float ratioB, float ratioC, String token) {
        return;
    }
}
