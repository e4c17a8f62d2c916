/*
 * Prints helper-built string lists and a 3 by 4 product table to System.out and writes Log.d
 * lines, with a few methods that forward fixed arguments. The class has no fields. The call chains
 * are printAndLog to printEntries, runDefaultSequence to logFormatters, and runWithDefaults to
 * allocateExceptions. printMatrix and dumpStrings each build their own list, so nothing carries
 * over between calls.
 */
package com.alnera.video.vibe.psfce4e;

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
import java.util.Iterator;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class TraceLogger {

    public void printEntries(float scale, String label) {
        new Manifest();

        new HashMap();

        new HashMap();

        new HashMap();

        new HashMap();

        new HashMap();

        new HashMap();

        new HashMap();

        new HashMap();

        new HashMap();

        new SimpleDateFormat();
        // This list is local to the call. TextHelpers.addEntry both adds entries and returns the
        // next loop index, and the loop stops once that index reaches 10.
        ArrayList items = new ArrayList();
        // the helper adds one entry per step and returns the next index
        for (int i = 0; i < 10; i = TextHelpers.addEntry("Str(ing", new StringBuilder(), i, items, i, 1)) {
        }
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            // Each entry is cast to String, so the helper has to store strings, or this throws
            // ClassCastException.
            String item = (String) iterator.next();
            System.out.println(item);
        }
    }

    private void initEmptyCaches(double value, long time, boolean enabled, double factor, boolean visible) {
        new Hashtable();

        new Manifest();

        new Manifest();

    }

    public void runDefaultSequence() {
        new HashMap();
        // This passes fixed values, so logFormatters always gets the same arguments, whatever
        // state the caller is in.
        logFormatters(7498, 7016, 8119);
    }

    public void runWithDefaults(int count, double value, double factor, boolean enabled, long time) {
        // None of this method's parameters are forwarded, and the label comes from
        // AppHelper.removeMarkers.
        allocateExceptions(875, -1.025695f, true, 0.24038159797388925, AppHelper.removeMarkers("piK(_R"), 2.4189754f, true);
    }

    public void allocateExceptions(int count, float scale, boolean enabled, double value, String label, float ratio, boolean visible) {
        new JarException();
        new JarException();
        new JarException();
        new JarException();
        new JarException();
    }

    public void createManifestsAndDates(String label, boolean enabled, boolean visible) {
        new Manifest();

        new Manifest();

        new DecimalFormat();

        new Date();

    }

    public void createEmptyList(String label, boolean enabled, float scale, boolean visible, int count, long time, int index, String name, double value) {
        new ArrayList();
    }

    public void printAndLog(float scale, long time, String label, String name, double value, float ratio, String text, boolean enabled) {
        // printEntries runs to the end first, so its console lines always come before this
        // method's log entry.
        printEntries(-7.8983755f, AppHelper.removeMarkers("Lr_(LtJ)hm"));

        Log.d(AppHelper.removeMarkers("vpD(AUE)pX"), AppHelper.removeMarkers("AJi(dLN)LOi"));
    }

    public void noOp(boolean enabled, boolean visible, float scale) {
    }

    public void createHashtables() {
        new Manifest();

        new JarException();

        new Hashtable();

        new Hashtable();

    }

    public void logFormatters(int count, long time, int index) {
        new SimpleDateFormat();

        new SimpleDateFormat();

        new SimpleDateFormat();

        new SimpleDateFormat();

        new SimpleDateFormat();

        new SimpleDateFormat();

        new SimpleDateFormat();

        new SimpleDateFormat();

        new JarException();

        new DecimalFormat();

        // This single debug line is written only after every formatter above has been constructed.
        Log.d(AppHelper.removeMarkers("Hfu(dki)mEW*f"), AppHelper.removeMarkers("FEx(_Kg)P"));
    }

    public void printMatrix(float scale, float ratio, boolean enabled) {
        new ArrayList();

        new ArrayList();

        new ArrayList();

        new ArrayList();

        new ArrayList();

        new ArrayList();

        new ArrayList();

        new ArrayList();

        new DecimalFormat();

        // Each cell is (i+1)*(j+1). For example, i=1 and j=2 give 6, and the second row prints 2 4
        // 6 8.
        int[][] matrix = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                matrix[i][j] = (i + 1) * (j + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            System.out.println();
        }
        // The string list is built and printed only after the table's three rows are done.
        ArrayList items = new ArrayList();
        for (int i = 0; i < 10; i = TextHelpers.addEntry("Str(ing", new StringBuilder(), i, items, i, 1)) {
        }
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            String item = (String) iterator.next();
            System.out.println(item);
        }
    }

    private void dumpStrings(long time, float scale) {
        new SimpleDateFormat();
        // This list is local and filled by the same helper, and it is printed in insertion order
        // by the iterator below.
        ArrayList items = new ArrayList();
        for (int i = 0; i < 10; i = TextHelpers.addEntry("Str(ing", new StringBuilder(), i, items, i, 1)) {
        }
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            String item = (String) iterator.next();
            System.out.println(item);
        }
        try {
            new Exception(AppHelper.removeMarkers("Jno(Txa)fCM*I_W+dKL"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // This debug line comes after the list and the exception step, so it is written only if
        // neither of those threw.
        Log.d(AppHelper.removeMarkers("Kf"), AppHelper.removeMarkers("IBs(loO)HCQ*c"));
        for (int i = 0; i < 98; i++) {
        }
    }
}
