/*
 * Prints small demo outputs to standard output and writes Android debug lines. The outputs are a
 * map filled with ten indexed keys, the odd entries of a fixed array, a 3-by-4 product table, a
 * list of ten strings and running sums of odd numbers. The class declares no fields and no method
 * here calls another, so the methods share no state and can run in any order. The map and list
 * fills hand both insertion and index advancement to helper calls in the loop update clause. Every
 * log tag and message passes through AppHelper.removeMarkers before it reaches Log.d.
 */
package com.alnera.video.vibe.diagnostics4;

import app.lobby.TextHelpers;

import android.util.Log;

import formatting.LogFormatter;

import output.BooleanAppender;

import app.text.AppHelper;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class ArrayDemo {
    private void printMap(float eventSensitivity, double warningPenalty) {
        Manifest unusedManifest = new Manifest();

        HashMap unusedHashMap = new HashMap();

        Manifest unusedManifest2 = new Manifest();
        try {
            Exception exception = new Exception(AppHelper.removeMarkers("azL"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The map is raw-typed, so keys and values are plain Objects. All the work of the
        // following loop happens in its update clause and the body stays empty, so the loop ends
        // only if putAndAdvance returns a value above the index it was given.
        HashMap map = new HashMap();
        // the helper returns the next loop index
        for (int i = 0; i < 10; i = TextHelpers.putAndAdvance(i, map, LogFormatter.appendNumber("Key", new StringBuilder(), i), i, 1)) {
        }
        // Each Map.Entry prints through its toString, and the order follows HashMap hashing rather
        // than the order the keys were inserted.
        for (Object entry : map.entrySet()) {
            System.out.println(entry);
        }
    }

    /**
     * Writes one debug line and returns a newly allocated Object on every call. Two results
     * therefore never compare equal under the default identity-based equals.
     */
    public Object createPlaceholder(int threshold, String thresholdVariance, double alphas, long ms, boolean letter, double scale, double epsilon, float ghostGain) {
        Log.d(AppHelper.removeMarkers("VcJ(jFB)X"), AppHelper.removeMarkers("pEJ(mOT)qIl*t_V+K"));
        Object unusedObject = new Object();
        return unusedObject;
    }

    public void printOddValues(long gain, String bpmVarianceNotes, boolean testing, long songStart, boolean limitToBeat) {
        Hashtable unusedHashtable = new Hashtable();
        // The odd test uses % 2 != 0 rather than == 1, so negative odd values would also pass.
        // With this array it prints 1, 3 and 5, one per line.
        int[] values = {1, 2, 3, 4, 5};
        // The bound 5 is written out and matches the array length. Growing the array without
        // raising it skips the new entries, and shrinking it below 5 throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 5; i++) {
            if (values[i] % 2 != 0) {
                System.out.println(values[i]);
            }
        }
    }

    /**
     * Fills and prints a 3-row by 4-column table where cell (i, j) holds (i+1)*(j+1). The rows are
     * 1 2 3 4, then 2 4 6 8, then 3 6 9 12. Each value goes to appendAndPrint with a single-space
     * separator and System.out.
     */
    public void printTriangle(float threshold, int thresholdVariance, float easyToConvert, long eventsPerSecond) {
        int[][] twoDDerivedArray = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                twoDDerivedArray[i][j] = (i + 1) * (j + 1);
                PrintStream out = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), twoDDerivedArray[i][j], " ", out);
            }
            // Ends the row after its four cells, so each value of i produces one output line.
            System.out.println();
        }
    }

    public void runDemo() {
        Date unusedDate = new Date();

        Date unusedDate2 = new Date();
        for (int i = 0; i < 80; i++) {
        }
        int[][] twoDDerivedArray = new int[3][4];
        for (int i2 = 0; i2 < 3; i2++) {
            for (int i3 = 0; i3 < 4; i3++) {
                twoDDerivedArray[i2][i3] = (i2 + 1) * (i3 + 1);
                PrintStream out = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), twoDDerivedArray[i2][i3], " ", out);
            }
            System.out.println();
        }
        // now is sampled once, and each branch below reads the clock again. The first branch runs
        // only if the clock has gone backwards, the second if the reading is still in the same
        // millisecond, and the third once at least one millisecond has passed.
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            Log.d(AppHelper.removeMarkers("mF"), AppHelper.removeMarkers("Rwq(FpM)UFn*gWZ"));
        } else if (System.currentTimeMillis() == now) {
            Log.d(AppHelper.removeMarkers("jdn(LoC)dOj*fsQ+Rn"), AppHelper.removeMarkers("MGE"));
        } else {
            Log.d(AppHelper.removeMarkers("jdv(qYm"), AppHelper.removeMarkers("jTV(VFU"));
        }
        // appendAndAdd receives the prefix text, a fresh StringBuilder, the index, the list and a
        // step of 1. It fills the list from inside the loop update clause.
        ArrayList list = new ArrayList();
        // the helper returns the next loop index
        for (int i4 = 0; i4 < 10; i4 = TextHelpers.appendAndAdd("Str(ing", new StringBuilder(), i4, list, i4, 1)) {
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // The cast assumes every element appendAndAdd added is a String. Any other type raises
            // ClassCastException here.
            System.out.println((String) it.next());
        }
    }

    public void runWhileDemo(int threshold, long freq, String thresholdVariance, long startInMs, String bpmVariance, boolean slowVibe, double backtrackVoltage, int epsilon) {
        Manifest unusedManifest = new Manifest();

        JarException unusedJarException = new JarException();
        int i = 1;
        int tempSong = 0;
        // i starts at 1 and drops by one after each pass, so the table prints exactly once.
        // Starting i at n would repeat the table n times, and any value of 0 or less skips it.
        while (true) {
            int k = i;
            if (k <= 0) {
                break;
            }
            int[][] twoDDerivedArray = new int[3][4];
            for (int i2 = 0; i2 < 3; i2++) {
                for (int j = 0; j < 4; j++) {
                    twoDDerivedArray[i2][j] = (i2 + 1) * (j + 1);
                    PrintStream out = System.out;
                    BooleanAppender.appendAndPrint(new StringBuilder(), twoDDerivedArray[i2][j], " ", out);
                }
                System.out.println();
            }
            i = k - 1;
        }
        // Adds 1, 2 and 3 in turn and stops once the total reaches at least 5. The total runs 1,
        // 3, then 6, so tempSong ends at 6 and that is the value printed.
        for (int i3 = 1; i3 <= 10; i3++) {
            tempSong += i3;
            if (tempSong >= 5) {
                break;
            }
        }
        System.out.println(tempSong);
        // Uses the same clock comparison as runDemo, so exactly one of the three debug lines is
        // written per call.
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            Log.d(AppHelper.removeMarkers("Mdi(RBf)Dsb*glz+oAf"), AppHelper.removeMarkers("qim(CCe)EZ_*O"));
        } else if (System.currentTimeMillis() == now) {
            Log.d(AppHelper.removeMarkers("fBT(Co"), AppHelper.removeMarkers("eBL(UyY)KyV*KUZ+VTl"));
        } else {
            Log.d(AppHelper.removeMarkers("Bnh(jfJ)bNh*cQR+o"), AppHelper.removeMarkers("cqe(det)jXq*Ij"));
        }
    }

    public void logTimes(String bpmVarianceNotes, float bpmVariance, String thresholdNotes, long startMs, double iterations, boolean epsilon) {
        ArrayList unusedArrayList = new ArrayList();

        HashMap unusedHashMap = new HashMap();
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            Log.d(AppHelper.removeMarkers("RUg"), AppHelper.removeMarkers("dui(_zy)L"));
        } else if (System.currentTimeMillis() == now) {
            Log.d(AppHelper.removeMarkers("tqx(V_i)fnz*x"), AppHelper.removeMarkers("rvt(TeE)a"));
        } else {
            Log.d(AppHelper.removeMarkers("AAq(OLd)q_B*g"), AppHelper.removeMarkers("Cec(FMj)xpO*DHK+amW"));
        }
    }

    public void throwAfterLog(boolean triedAlready, int thresholdVariance, double sensitivity, String bpmVarianceNotes, long bpmVariance, int epsilon, long glitchCoolDown) {
        Manifest unusedManifest = new Manifest();

        Hashtable unusedHashtable = new Hashtable();
        Log.d(AppHelper.removeMarkers("kqf(Fx"), AppHelper.removeMarkers("yKJ(NB_)lR"));
        try {
            Exception exception = new Exception(AppHelper.removeMarkers("X_L(gRQ)oz"));
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void initCollections(boolean enable, long distribution, long distribution_median, boolean epsilon, double sensitivity, String bpmVarianceNotes, float bpmVariance) {
        ArrayList unusedArrayList = new ArrayList();

        JarException unusedJarException = new JarException();

        Date unusedDate = new Date();
    }

    /**
     * Prints the running total after each odd i from 1 to 9, giving 1, 4, 9, 16 and 25. Even
     * values add nothing and print nothing.
     */
    public void printOddSumWith(boolean skipEvens, int distortionEvery, boolean b) {
        int sum = 0;
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                sum += i;
                System.out.println(sum);
            }
        }
    }

    public void allocateCollections(boolean hape, String bpmVarianceNotes, int thresholdVariance, String bpmVariance, long startMs, long slowProbability, String thresholdNotes) {
        Hashtable unusedHashtable = new Hashtable();

        HashMap unusedHashMap = new HashMap();

        HashMap unusedHashMap2 = new HashMap();

        HashMap unusedHashMap3 = new HashMap();

        HashMap unusedHashMap4 = new HashMap();

        HashMap unusedHashMap5 = new HashMap();

        HashMap unusedHashMap6 = new HashMap();

        JarException unusedJarException = new JarException();

        JarException unusedJarException2 = new JarException();

        JarException unusedJarException3 = new JarException();

        JarException unusedJarException4 = new JarException();

        JarException unusedJarException5 = new JarException();

        JarException unusedJarException6 = new JarException();

        ArrayList unusedArrayList = new ArrayList();
    }

    public void createMaps(double backtrackVoltage, float thresholdVariance, int epsilon, double sensitivity, String bpmVarianceNotes) {
        SimpleDateFormat unusedSimpleDateFormat = new SimpleDateFormat();

        HashMap unusedHashMap = new HashMap();

        HashMap unusedHashMap2 = new HashMap();

        HashMap unusedHashMap3 = new HashMap();

        Manifest unusedManifest = new Manifest();

        HashMap unusedHashMap4 = new HashMap();
    }

    private void loopPlaceholder(boolean vibeOverride, int thresholdVariance, float danger, float sensitivity, long ms, float epsilon, double baseline, long threshold, boolean openVibeWords) {
        for (int i = 0; i < 52; i++) {
        }
    }
}
