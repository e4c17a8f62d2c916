/*
 * Prints running sums of odd numbers, a 3-by-4 product table and the contents of a drained stack
 * to standard output, with Android debug lines along the way. runAll calls createDateOnly and then
 * logOnly with fixed arguments. runStackDemo calls sumOdds before it fills and empties its stack,
 * so all of that output comes first. The class declares no fields, so calls share no state.
 */
package com.alnera.video.vibe.diagnostics4;

import android.util.Log;

import output.BooleanAppender;

import loops.LoopCounter;

import app.text.AppHelper;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Stack;
import java.util.jar.Manifest;

public class LoopDemo {
    private void printSums(boolean flag, String indexText, int milestoneCount, double milestoneStep) {
        Date unusedDate = new Date();

        Date unusedDate2 = new Date();
        // count and index serve only the while loop below, and oddSum serves only the for loop.
        // Both loops print the same sequence 1, 4, 9, 16, 25, so this method outputs that sequence
        // twice.
        int count = 0;
        int index = 1;
        int oddSum = 0;
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                oddSum += i;
                System.out.println(oddSum);
            }
        }
        // The loop leaves only through the return once n exceeds 10. index must advance on every
        // pass, odd or even, or the method never ends.
        while (true) {
            int n = index;
            if (n > 10) {
                return;
            }
            if (n % 2 != 0) {
                count += n;
                System.out.println(count);
            }
            index = n + 1;
        }
    }

    private void printMatrix(int distortion, float sensitivity, double fallMultiplier, int retries, long retryWain, float energyAccumulationRate) {
        // Builds the same table as ArrayDemo, cell (i, j) = (i+1)*(j+1), and prints rows 1 2 3 4,
        // 2 4 6 8 and 3 6 9 12.
        int[][] twoDDerivedArray = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                twoDDerivedArray[i][j] = (i + 1) * (j + 1);
                PrintStream out = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), twoDDerivedArray[i][j], " ", out);
            }
            System.out.println();
        }
    }

    public void runAll(double warningPenalty, double maxBoost, long backtrackVoltageMs, int thresholdVariance, String bpmVarianceNotes, float timeBetweenModifiers, float glitchChance) {
        Date unusedDate = new Date();

        ArrayList unusedArrayList = new ArrayList();

        Hashtable unusedHashtable = new Hashtable();
        // Runs in a fixed order, createDateOnly first and then logOnly. Both get literal
        // arguments, so nothing here depends on runAll's own parameters.
        createDateOnly(true, 1.3670911468194313d, true, -0.28938294211870197d, (long) 1792, (long) 523, true, 9886);
        logOnly(false, 5243, 0.3787184392071421d, AppHelper.removeMarkers("rW"));
    }

    public void sumOdds(long concussionOffset, boolean allowConcussions, long chokingOffset, float distortionChance, float gain, long distortionFrequency) {
        ArrayList unusedArrayList = new ArrayList();
        Log.d(AppHelper.removeMarkers("QhD(GFa)Lwk*rIL+aC"), AppHelper.removeMarkers("EMD(xYz)XG"));
        int n = 1;
        int sum = 0;
        // n goes from 1 to 10 and only odd n are added, so the printed totals are 1, 4, 9, 16 and
        // 25.
        while (n <= 10) {
            if (n % 2 != 0) {
                sum += n;
                System.out.println(sum);
            }
            n++;
        }
    }

    public void createDateOnly(boolean hape, double thresholdVariance, boolean vibesAllowed, double bpmVariance, long backtrackVoltageMs, long sensitivity, boolean distortionAllowed, int ticks) {
        Date unusedDate = new Date();
    }

    public void runStackDemo(double listMax) {
        ArrayList unusedArrayList = new ArrayList();

        HashMap unusedHashMap = new HashMap();
        // sumOdds finishes first, so its log line and five totals appear before any stack output.
        sumOdds(8825, false, 2010, 2.4153612f, -2.3454561f, 7107);
        Stack stack = new Stack();
        // the helper returns the next loop index
        for (int i = 0; i < 10; i = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }
        // Stack pops in last-in-first-out order, so entries print in reverse of their push order
        // and the one pushed at index 9 comes out first. The String cast assumes pushAndAdvance
        // pushed Strings.
        while (!stack.isEmpty()) {
            System.out.println((String) stack.pop());
        }
        try {
            Exception exception = new Exception(AppHelper.removeMarkers("MW"));
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void logStamp(String bar) {
        Manifest unusedManifest = new Manifest();

        SimpleDateFormat unusedSimpleDateFormat = new SimpleDateFormat();
        // The first branch needs the clock to go backwards, the second needs the same millisecond,
        // and the third needs any later time. Exactly one debug line is written.
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            Log.d(AppHelper.removeMarkers("fIb(qaW"), AppHelper.removeMarkers("qgt(zxJ)mLq*zvH"));
        } else if (System.currentTimeMillis() == now) {
            Log.d(AppHelper.removeMarkers("acl(YCq"), AppHelper.removeMarkers("Mxe"));
        } else {
            Log.d(AppHelper.removeMarkers("Pu_(SfT)Avc*zA"), AppHelper.removeMarkers("xJS(kTR)LWR"));
        }
    }

    public void throwOrLog() {
        Date unusedDate = new Date();
        try {
            Exception exception = new Exception(AppHelper.removeMarkers("KRH(tDj)Sxs*KoS+d"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Log.d(AppHelper.removeMarkers("vio"), AppHelper.removeMarkers("Rbk"));
    }

    public void logOnly(boolean wouldVibeWordBeHalved, int vibeWordLength, double estimatedBPMDistortionValue, String vibeWordThatNeedsBPM) {
        HashMap unusedHashMap = new HashMap();

        SimpleDateFormat unusedSimpleDateFormat = new SimpleDateFormat();
        Log.d(AppHelper.removeMarkers("Vup(LZo)_qp*ZNi+ONC"), AppHelper.removeMarkers("ZRP(tzx)_vn"));
    }

    private void ignoreIndexes(int first, int second, String indexText, double milestoneStep) {
    }

    public void ignoreOptions(double first, double second, boolean flag, int count, double third, long retryWain) {
    }

    public void ignoreValue(double value) {
    }

    public void ignoreTime(long time) {
    }
}
