/*
 * Prints a 3 by 4 table of products and a helper-filled string list to System.out, writes Log.d
 * lines, and returns a new Thread from createThread. The class has no fields. The only call
 * between methods is in printListAndMatrix, which prints the list, runs spinBusy, and then prints
 * the table.
 */
package com.alnera.video.vibe.psfce4e;

import app.crash.launch.TextBuilders;

import app.lobby.TextHelpers;

import android.util.Log;

import output.BooleanAppender;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class ThreadProbe {

    public void spinOnce(float scale, int count, float ratio, boolean enabled, float weight, String label, double value, double factor) {
        for (int i = 0; i < 2; i++) {
        }
    }

    public void createHashtable(float scale, int count, int index, int size) {
        new Hashtable();
    }

    public void printMatrixAndFail(double value, boolean enabled) {
        new JarException();

        new Hashtable();

        new JarException();

        // Each cell is the product of its one-based row and column numbers, so the rows print as 1
        // 2 3 4, 2 4 6 8 and 3 6 9 12.
        int[][] matrix = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                matrix[i][j] = (i + 1) * (j + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            // This newline closes each row after its four values.
            System.out.println();
        }
        // The tag comes from TextBuilders.logDebugAndGet given two literals and one removeMarkers
        // result, and the message comes from removeMarkers. The table is printed before this line
        // is logged.
        Log.d(TextBuilders.logDebugAndGet("nSw(L", AppHelper.removeMarkers("vGJ(tHp)ruk*_F"), "gvo(jn"), AppHelper.removeMarkers("iYX(o"));
        try {
            new Exception(AppHelper.removeMarkers("QEw(sxQ)XEY*NBU"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void createDecimalAndList(boolean enabled, boolean visible, int count, boolean active, int index, long time) {
        new DecimalFormat();

        new ArrayList();
    }

    public void createFormatters(int count, double value, String label, int index, boolean enabled, int size, long time, double factor) {
        new SimpleDateFormat();

        new Manifest();

        new SimpleDateFormat();

    }

    public void createSimpleDate(long time, int count, String label) {
        new SimpleDateFormat();
    }

    public void printListAndMatrix(long time, int count, float scale, double value, boolean enabled, long delay, long duration) {
        new DecimalFormat();

        new ArrayList();

        new Hashtable();

        // The loop ends once TextHelpers.addEntry returns an index of 10 or more. Each element is
        // then cast to String when printed.
        ArrayList items = new ArrayList();
        // the helper adds one entry per step and returns the next index
        for (int i = 0; i < 10; i = TextHelpers.addEntry("Str(ing", new StringBuilder(), i, items, i, 1)) {
        }
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            String item = (String) iterator.next();
            System.out.println(item);
        }
        // This runs between the list and the table, so the list's lines always come first on the
        // console.
        spinBusy();
        int[][] matrix = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                matrix[i][j] = (i + 1) * (j + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            System.out.println();
        }
    }

    public Thread createThread(String label, double value, String name, double factor, double amount, String text, long time, double limit) {
        new Manifest();
        for (int i = 0; i < 6; i++) {
        }
        Log.d(AppHelper.removeMarkers("rud"), AppHelper.removeMarkers("oFE(mDo)dOD*rcy+LXJ"));
        // The returned Thread has no Runnable and has not been started. If a caller starts it, run
        // finds no target and returns at once.
        return new Thread();
    }

    public void spinBusy() {
        for (int i = 0; i < 62; i++) {
        }
    }

    public void createCollections(int count, String label, String name, double value) {
        new SimpleDateFormat();

        new ArrayList();

        new Hashtable();

    }

    public void printMatrixOnly(long time, String label, boolean enabled, long delay, String name, float scale, float ratio) {
        new Hashtable();

        new ArrayList();

        // This builds the same product table as printMatrixAndFail, without the log line that
        // follows it there.
        int[][] matrix = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                matrix[i][j] = (i + 1) * (j + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            System.out.println();
        }
    }

    public void createFormatAndException(int count, long time, long delay, double value) {
        new SimpleDateFormat();

        new JarException();

    }

    public void createListAndTable(int count, float scale, float ratio, boolean enabled, int index, long time, float weight, boolean visible) {
        new ArrayList();

        new Hashtable();
    }
}
