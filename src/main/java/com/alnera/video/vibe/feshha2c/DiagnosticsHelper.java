package com.alnera.video.vibe.feshha2c;

import app.lobby.MiscUtils;
import app.lobby.TextHelpers;

import android.util.Log;

import output.BooleanAppender;

import app.text.AppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.jar.JarException;

public class DiagnosticsHelper {
    private void allocateDates(long first, long second, String name, double amount, String label, String note, double ratio) {
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
    }

    public void allocateScratch(String name, String label, float width, float height, boolean enabled) {
        new Hashtable<>();
        new JarException();
        new Date();
    }

    public void logAndPrintList(double amount, float scale, String name, int count, boolean enabled, double ratio, float offset) {
        new Date();
        Log.d(AppHelper.removeMarkers("iFg(_YJ)Cds*KlP+zJQ"),
                AppHelper.removeMarkers("cMU(AUC)zxO*P_u+Pw"));
        ArrayList<String> list = new ArrayList<String>();
        // the helper adds an entry to the list and returns the next index
        for (int k = 0; k < 10; k = TextHelpers.addIndexedItem("Str(ing", new StringBuilder(), k, list, k, 1)) {
        }
        for (String item : list) {
            System.out.println(item);
        }
    }

    public void runEmptyLoop(boolean enabled, float scale, int width, int height, int count, int offset, boolean visible) {
        new ArrayList<>();
        new SimpleDateFormat();
        new Hashtable<>();
        new Hashtable<>();
        for (int i = 0; i < 85; i++) {
        }
    }

    public void logClockCompare(float scale, boolean enabled, boolean visible, float offset, long timestamp, int width, int height, String name) {
        new Date();
        new Date();
        long startTime = System.currentTimeMillis();
        // startTime was just read, and each condition reads the clock again. currentTimeMillis is
        // wall-clock time, so the first branch runs only if the clock steps back between reads.
        // The second runs only when both reads land in the same millisecond.
        if (System.currentTimeMillis() < startTime) {
            Log.d(AppHelper.removeMarkers("VTb"),
                    AppHelper.removeMarkers("aVt(wiE)tZY*_dO+R"));
        } else if (System.currentTimeMillis() == startTime) {
            Log.d(AppHelper.removeMarkers("sbp(bUH)WCb*f"),
                    AppHelper.removeMarkers("GoW(qHX)iKZ*Kr"));
        } else {
            Log.d(AppHelper.removeMarkers("nwz(YPS)RyF*bt"),
                    AppHelper.removeMarkers("gII(aaF)gUV*lsz+wP"));
        }
        Log.d(AppHelper.removeMarkers("ilq(oSC)bN"),
                AppHelper.removeMarkers("aTF(JDM)dx"));
    }

    public void logServerTimeCompare(double amount, long timestamp, double ratio, int count, boolean enabled, boolean visible, boolean checked, long duration) {
        new HashMap<>();
        new JarException();
        new Date();
        long referenceTime = MiscUtils.logDebugTime("Qnz(uzB)FJC*UyA+myu", AppHelper.removeMarkers("GMv"));
        // Each condition takes a fresh clock reading, so the equality test compares a later
        // instant than the first test. The else branch takes every remaining case, so exactly one
        // message is logged.
        if (System.currentTimeMillis() < referenceTime) {
            Log.d(AppHelper.removeMarkers("DfU(ZRS)LZI*Vig+L"),
                    AppHelper.removeMarkers("HyZ(kXl)zfU*kyv"));
        } else if (System.currentTimeMillis() == referenceTime) {
            Log.d(AppHelper.removeMarkers("otL(mUl)qwU"),
                    AppHelper.removeMarkers("VwN(mrA)H"));
        } else {
            Log.d(AppHelper.removeMarkers("LG_(Aaw)j"),
                    AppHelper.removeMarkers("qHw(u"));
        }
    }

    public void sumOddAndPrint() {
        int sum = 0;
        try {
            // The exception is built but never thrown, so the catch runs only if building it or
            // its message fails.
            new Exception(AppHelper.removeMarkers("ZZC(Cvs)zfP"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Only odd i are added, and each running total is printed: 1, 4, 9, 16, 25.
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                sum = sum + i;
                System.out.println(sum);
            }
        }
    }

    public void allocateFormatAndDate(double amount, float scale, String name, boolean enabled, double ratio) {
        new JarException();
        Log.d(AppHelper.removeMarkers("ZF"),
                AppHelper.removeMarkers("KKU(ddL)ZwO*sjL+wVo"));
    }

    public void logSingleLine(int count, boolean enabled, float scale, String name) {
        new SimpleDateFormat();
        new Date();
    }

    public void invokePrintItemList(float width, float height, int count, double amount, String name, int offset, long timestamp, String label, long duration) {
        new ArrayList<>();
        // printItemList reads none of its parameters, so these arguments do not change what is
        // printed.
        printItemList(AppHelper.removeMarkers("Lsx(Gdu)MHw"),
                -6.3299236F, -5.4490857F,
                AppHelper.removeMarkers("IyF(yKG)bA"), 2218, false);
    }

    public void printItemList(String name, float width, float height, String label, int count, boolean enabled) {
        ArrayList<String> list = new ArrayList<String>();
        // the helper adds an entry to the list and returns the next index
        for (int k = 0; k < 10; k = TextHelpers.addIndexedItem("Str(ing", new StringBuilder(), k, list, k, 1)) {
        }
        for (String item : list) {
            System.out.println(item);
        }
    }

    public void printMultiplicationTable(long timestamp) {
        new HashMap<>();
        // Each cell is (row+1)*(col+1), giving rows 1 2 3 4, 2 4 6 8 and 3 6 9 12. Each value goes
        // to System.out with a space separator, and println ends the row.
        int[][] table = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                table[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendValue(new StringBuilder(), table[row][col], " ", System.out);
            }
            System.out.println();
        }
    }

    public void createFormatter(String name, String label, long timestamp, int count, double amount, float scale, double ratio, int offset) {
        new SimpleDateFormat();
    }
}
