/*
 * Prints small multiplication tables and numbered lists to standard output, and writes Android
 * debug log entries whose tag and message both come from AppHelper.removeMarkers. The class has no
 * fields, so its methods share no state and can be called in any order. Some methods pass fixed
 * arguments to another one: printTableAndLogTime calls initPlaceholder, runFlagCheck calls
 * noOpPlaceholder, and runSpinLoop calls spinLoop. Several methods write one of three log entries,
 * chosen by whether a fresh clock reading is earlier than, equal to, or later than one taken just
 * before.
 */
package com.alnera.video.vibe.demo;

import app.lobby.TextHelpers;

import android.util.Log;

import output.BooleanAppender;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.jar.Manifest;

public class DemoRunner {
    public void createDateFormat() {
        SimpleDateFormat svFormat = new SimpleDateFormat();
    }

    /**
     * Logs one entry, then prints the same 3-by-4 product table twice from two separately
     * allocated arrays, so the output is two identical blocks of three rows each.
     */
    public void printTablesTwice(float v, long duration, boolean enabled, double v1, double v2, int numOfLevels, boolean flag) {
        Log.d(AppHelper.removeMarkers("KzM(b_H)o"), AppHelper.removeMarkers("jgE(Tht)j"));
        int[][] arr;
        int rows = 3;
        int cols = 4;
        arr = new int[rows][cols];
        for (int k = 0; k < rows; k++) {
            for (int i = 0; i < cols; i++) {
                // Each cell holds the product of its one-based row and column numbers: indices 1
                // and 3 give 2*4 = 8, the first row prints 1 2 3 4 and the last prints 3 6 9 12.
                arr[k][i] = (k+1)*(i+1);
                // A fresh StringBuilder is passed for every cell, so each call starts from an
                // empty builder, and the space argument separates the cells on one line.
                BooleanAppender.printJoined(new StringBuilder(), arr[k][i], " ", System.out);
            }
            // Ends the row after its four cells, so each table appears as three lines.
            System.out.println();
        }
        int[][] mat;
        int row_count = 3;
        int col_count = 4;
        // Built with the same sizes and formula as the first table, so this block repeats it
        // exactly.
        mat = new int[row_count][col_count];
        for (int d = 0; d < row_count; d++) {
            for (int e = 0; e < col_count; e++) {
                mat[d][e] = (d+1)*(e+1);
                BooleanAppender.printJoined(new StringBuilder(), mat[d][e], " ", System.out);
            }
            System.out.println();
        }
    }

    public void logFormats(float v, double v1, boolean enabled, int numOfLevels, String str, long duration, float v2) {
        SimpleDateFormat sdFormat = new SimpleDateFormat();
        DecimalFormat decimalFormat = new DecimalFormat();
        Log.d(AppHelper.removeMarkers("Svk(a"), AppHelper.removeMarkers("lhz(EfY)JQF*J"));
    }

    /**
     * Prints two numbered lists that are built the same way, with one clock-comparison log entry
     * written between them.
     */
    public void printListAndCompareTime() {
        List<String> l = new ArrayList<>();
        Hashtable<String, Object> table = new Hashtable<>();
        Date d = new Date();
        ArrayList<String> list;
        list = new ArrayList<>();
        // the helper adds a numbered entry to the list and returns the next index
        for (int i = 0; i < 10; i = TextHelpers.addNumbered("Str(ing", new StringBuilder(), i, list, i, 1)) {}
        for (String element : list) {
            System.out.println(element);
        }
        long t1 = System.currentTimeMillis();
        // Each condition takes a new clock reading, so this first branch runs only if the wall
        // clock steps back after t1. The equal branch runs while the reading is still in t1's
        // millisecond, and the else branch runs in every other case.
        if (System.currentTimeMillis() < t1) {
            Log.d(AppHelper.removeMarkers("Egk(wzX)Kjm"), AppHelper.removeMarkers("nWN(PCM)y"));
        } else if (System.currentTimeMillis() == t1) {
            Log.d(AppHelper.removeMarkers("vKO(uNw)VUh*V"), AppHelper.removeMarkers("HiN(B"));
        } else {
            Log.d(AppHelper.removeMarkers("ZQW(wVd)ZWs*CVn+XVJ"), AppHelper.removeMarkers("zqC(ZNf)sPc*qJU+h"));
        }
        ArrayList<String> list2;
        list2 = new ArrayList<>();
        // Fills a second list independently of the first, so the two printed blocks match.
        for (int j = 0; j < 10; j = TextHelpers.addNumbered("Str(ing", new StringBuilder(), j, list2, j, 1)) {}
        for (String item : list2) {
            System.out.println(item);
        }
    }

    /**
     * Prints one 3-by-4 product table, writes one log entry chosen by the clock comparison, then
     * calls initPlaceholder with fixed arguments.
     */
    public void printTableAndLogTime(double v, boolean enabled, float v1, int numOfLevels) {
        List<String> list = new ArrayList<>();
        Date d = new Date();
        Hashtable<String, Object> table = new Hashtable<>();
        int[][] arr;
        int rows = 3;
        int cols = 4;
        arr = new int[rows][cols];
        for (int k = 0; k < rows; k++) {
            for (int i = 0; i < cols; i++) {
                arr[k][i] = (k+1)*(i+1);
                BooleanAppender.printJoined(new StringBuilder(), arr[k][i], " ", System.out);
            }
            System.out.println();
        }
        long a = System.currentTimeMillis();
        if (System.currentTimeMillis() < a) {
            Log.d(AppHelper.removeMarkers("Vki(nnW)V"), AppHelper.removeMarkers("rfY(Hw_)GUO*k"));
        } else if (System.currentTimeMillis() == a) {
            Log.d(AppHelper.removeMarkers("xsv(GWB)HhW*rWJ+RB"), AppHelper.removeMarkers("QzF(JCf)sS"));
        } else {
            Log.d(AppHelper.removeMarkers("CEG(_AB)Rsb*r"), AppHelper.removeMarkers("j_j(HI"));
        }
        initPlaceholder(8672L, -3.3221624F);
    }

    public void initPlaceholder(long duration, float v) {
        Manifest mf = new Manifest();
        Date d = new Date();
    }

    public void initCollections(int numOfLevels) {
        Manifest m = new Manifest();
        HashMap<String, String> map = new HashMap<>();
        DecimalFormat df = new DecimalFormat();
    }

    public void runFlagCheck(double v, String s, float v1, String str, int numOfLevels) {
        SimpleDateFormat d2 = new SimpleDateFormat();
        Hashtable<String, Object> h = new Hashtable<>();
        noOpPlaceholder(false, 7942, 7208);
    }

    public void spinLoop(float v, float v1, long duration, boolean flag) {
        Manifest mf = new Manifest();
        Hashtable<String, Object> h = new Hashtable<>();
        SimpleDateFormat d = new SimpleDateFormat();
        Hashtable<String, Object> h2 = new Hashtable<>();
        for (int i = 0; i < 66; i++) {}
    }

    /**
     * Runs three independent clock comparisons, each writing exactly one log entry, so every call
     * produces three entries in order.
     */
    public void logTimeComparisons() {
        Hashtable<String, Object> h = new Hashtable<>();
        long a = System.currentTimeMillis();
        if (System.currentTimeMillis() < a) {
            Log.d(AppHelper.removeMarkers("BOS(MnX)pz"), AppHelper.removeMarkers("RPZ(Ir"));
        } else if (System.currentTimeMillis() == a) {
            Log.d(AppHelper.removeMarkers("ioz(LRr"), AppHelper.removeMarkers("gGX(RfS)EgE*FXZ+L_r"));
        } else {
            Log.d(AppHelper.removeMarkers("sYQ(Aqm)xuC"), AppHelper.removeMarkers("RSb(pY_)k"));
        }
        long secondStart = System.currentTimeMillis();
        if (System.currentTimeMillis() < secondStart) {
            Log.d(AppHelper.removeMarkers("Yf"), AppHelper.removeMarkers("rXx(Dut)IL"));
        } else if (System.currentTimeMillis() == secondStart) {
            Log.d(AppHelper.removeMarkers("DLa(_Oj"), AppHelper.removeMarkers("sAj(RtB)ITo*xqF+IEW"));
        } else {
            Log.d(AppHelper.removeMarkers("Euy(Zd_)gtD*Gar+Wau"), AppHelper.removeMarkers("oIm(YTP)xqa*byD"));
        }
        for (int i = 0; i < 36; i++) {}

        long thirdStart = System.currentTimeMillis();
        if (System.currentTimeMillis() < thirdStart) {
            Log.d(AppHelper.removeMarkers("BfT(M"), AppHelper.removeMarkers("iOV(hXn)Fl"));
        } else if (System.currentTimeMillis() == thirdStart) {
            Log.d(AppHelper.removeMarkers("qNv(pic)m"), AppHelper.removeMarkers("Xwn(qVS"));
        } else {
            Log.d(AppHelper.removeMarkers("zBf(_SY)fTf*hLx+fwb"), AppHelper.removeMarkers("rjW(peo)uUn*YdY+IS"));
        }
    }

    /**
     * Passes fixed constants to spinLoop rather than forwarding its own arguments.
     */
    public void runSpinLoop(int numOfLevels, double v, boolean flag, String s, long duration, String str) {
        Date date = new Date();
        SimpleDateFormat sdFormat = new SimpleDateFormat();
        spinLoop(3.6676443F, -4.2523394F, 7232L, true);
    }

    public void createListHolder(String s, double v, float v1) {
        List<String> l = new ArrayList<>();
    }

    private void noOpPlaceholder(boolean flag, int extra1, int extra2) {}
}
