/*
 * Prints product grids, odd values and collected strings to standard output, and writes Android
 * debug log entries through AppHelper.removeMarkers. The class has no fields, so its methods share
 * no state. drainListAndRun calls createHashMap and then printOddsAfterZone, which first prints a
 * grid through printGrid. Strings are gathered by loops whose counter comes back from
 * TextHelpers.addItem or LoopCounter.pushItem, then printed in list order or popped from a Stack
 * in reverse order.
 */
package com.alnera.video.vibe.psfce4e;

import app.lobby.TextHelpers;

import android.util.Log;

import output.BooleanAppender;

import loops.LoopCounter;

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
import java.util.jar.Manifest;

public class StackProbe {

    public void allocateManifests() {
        Manifest man9 = new Manifest();
        JarException jex9 = new JarException();
        Manifest man9x = new Manifest();
        ArrayList<String> ids9 = new ArrayList<>();
    }

    public void createDateFormat(double types60, long types61) {
        SimpleDateFormat sdf7 = new SimpleDateFormat();
    }

    /**
     * Prints the grid through printGrid first, then the odd members 1, 3 and 5 of the array; the
     * four arguments are not read.
     */
    public void printOddsAfterZone(boolean types70, long types71, float types72, double types73) {
        printGrid(3807, 6888L, 1265);
        int[] vals = {1, 2, 3, 4, 5};
        for (int v : vals) {
            if (v % 2 != 0) {
                System.out.println(v);
            }
        }
    }

    public void createManifestPair(double samples8, float samples9) {
        Manifest mfA = new Manifest();
        JarException jexA = new JarException();
    }

    public void drainStackAndGrid() {
        SimpleDateFormat sdfA = new SimpleDateFormat();
        DecimalFormat dfA = new DecimalFormat();
        Date todayA = new Date();
        Hashtable<String, Character> mapA = new Hashtable<>();
        final int H = 3, W = 4;
        int[][] mat6 = new int[H][W];
        for (int iterY = 0; iterY < H; iterY++) {
            for (int iterZ = 0; iterZ < W; iterZ++) {
                // The cell is (row+1)*(column+1), giving rows 1 2 3 4, 2 4 6 8 and 3 6 9 12.
                mat6[iterY][iterZ] = (iterY + 1) * (iterZ + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), mat6[iterY][iterZ], " ", System.out);
            }
            System.out.println();
        }
        Stack<String> strStack = new Stack<>();
        // The counter is set to what LoopCounter.pushItem returns, given the stack and the
        // counter, and the loop ends once that value reaches 10.
        for (int qq = 0; qq < 10; qq = LoopCounter.pushItem("Str(ing", new StringBuilder(), qq, strStack, qq, 1)) {
        }
        // Popping empties the stack and prints entries last-pushed first, the reverse of insertion
        // order.
        while (!strStack.isEmpty()) {
            System.out.println(strStack.pop());
        }
    }

    public void createHashMap(int y9, boolean samples4) {
        HashMap<String, String> mapA = new HashMap<>();
    }

    public void createLists(boolean samples, float samples2, String y3, boolean stateSamples, double y4, boolean active2, int firstCount, int secondCount, String label) {
        ArrayList<Integer> buf = new ArrayList<>();
        ArrayList<Double> typ = new ArrayList<>();
    }

    /**
     * Logs one of three entries by comparing a second clock read with sunKA, where a lower read
     * means the clock moved backwards.
     */
    public void drainListWithLog(long s30) {
        long sunKA = System.currentTimeMillis();
        if (System.currentTimeMillis() < sunKA) {
            Log.d(AppHelper.removeMarkers("wit(KA"), AppHelper.removeMarkers("MEg(kMY)NXd*n"));
        } else if (System.currentTimeMillis() == sunKA) {
            Log.d(AppHelper.removeMarkers("vde(mBq)oHd*IEe+_DM"), AppHelper.removeMarkers("HM"));
        } else {
            Log.d(AppHelper.removeMarkers("UHx(Aol)GFQ*_b"), AppHelper.removeMarkers("sLE(TTB)GLU"));
        }
        ArrayList<String> ti30 = new ArrayList<>();
        // ti30 is filled only through TextHelpers.addItem, whose return value also drives the
        // counter, and it is then printed front to back.
        for (int iLm = 0; iLm < 10; iLm = TextHelpers.addItem("Str(ing", new StringBuilder(), iLm, ti30, iLm, 1)) {
        }
        for (Iterator<String> itAb = ti30.iterator(); itAb.hasNext(); ) {
            System.out.println(itAb.next());
        }
    }

    public void reset() {
    }

    private StringBuilder createBuilder(String ss0, long ss1, float ss2,
                                        boolean ss3, boolean ss4,
                                        float ss5, float ss6, String ss7) {
        return new StringBuilder();
    }

    /**
     * Runs in this order: build and print the list, then createHashMap, then printOddsAfterZone,
     * which prints the product grid followed by 1, 3 and 5.
     */
    public void drainListAndRun(double sumK0) {
        ArrayList<String> sunKAaa = new ArrayList<>();
        for (int iLsm = 0; iLsm < 10; iLsm = TextHelpers.addItem("Str(ing", new StringBuilder(), iLsm, sunKAaa, iLsm, 1)) {
        }
        for (Iterator<String> itAbb = sunKAaa.iterator(); itAbb.hasNext(); ) {
            System.out.println(itAbb.next());
        }
        createHashMap(8090, false);
        printOddsAfterZone(true, 1136L, -1.120932f, 0.9135294399268523);
    }

    /**
     * Prints the rows 1 2 3 4, 2 4 6 8 and 3 6 9 12; the three parameters do not affect the
     * output.
     */
    public void printGrid(int mb1, long mb2, int mb3) {
        Manifest px1 = new Manifest();
        Date d1 = new Date();
        final int ROWS1 = 3;
        final int COLS1 = 4;
        int[][] m1 = new int[ROWS1][COLS1];
        for (int r1 = 0; r1 < ROWS1; r1++) {
            for (int c1 = 0; c1 < COLS1; c1++) {
                m1[r1][c1] = (r1 + 1) * (c1 + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), m1[r1][c1], " ", System.out);
            }
            System.out.println();
        }
    }

    public void waitBriefly(boolean params, String k7, long timBax0, long timBax1, double n6, long n7) {
        for (int i3 = 0; i3 < 54; i3++) {
        }
    }

}
