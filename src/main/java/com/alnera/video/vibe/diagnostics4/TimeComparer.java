/*
 * Writes Android debug lines chosen by comparing the clock with a reference time, and prints odd
 * running sums and a ten-string list to standard output. logTimeCompare is reached through
 * runDefault. It calls warmUpObjects and then takes its reference from MiscUtils.logDebugTime
 * rather than from the system clock, so the branch taken depends on what that helper returns.
 * printOddSum also calls warmUpObjects before its own clock check. No fields are declared, so the
 * methods share no state.
 */
package com.alnera.video.vibe.diagnostics4;

import app.lobby.TextHelpers;

import app.lobby.MiscUtils;

import android.util.Log;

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

public class TimeComparer {
    private void logTimeCompare(boolean verbose, float backtrackVoltage, float thresholdVariance, double bpmVariance, String thresholdNotes, float vibrationSimilarity) {
        Manifest unusedManifest = new Manifest();

        Manifest unusedManifest2 = new Manifest();

        Manifest unusedManifest3 = new Manifest();

        Manifest unusedManifest4 = new Manifest();

        Manifest unusedManifest5 = new Manifest();
        warmUpObjects((long) 998, -1.4333751f, false, 3.5488505f, false);
        // The branches below compare the current clock against this returned value. A value ahead
        // of the clock selects the first branch, an equal value the second, and anything earlier
        // the third.
        long referenceTime = MiscUtils.logDebugTime("Jeg(kaS)CGq*eZz+y", AppHelper.removeMarkers("Niu"));
        if (System.currentTimeMillis() < referenceTime) {
            Log.d(AppHelper.removeMarkers("mDd(M"), AppHelper.removeMarkers("R_i(oTD)iib*UzY+D"));
        } else if (System.currentTimeMillis() == referenceTime) {
            Log.d(AppHelper.removeMarkers("nVk(Qvu)Rx"), AppHelper.removeMarkers("Fhs(l"));
        } else {
            Log.d(AppHelper.removeMarkers("IyQ(Xmv)QzJ*M_L+FwN"), AppHelper.removeMarkers("L_l(MTT)TKT*g"));
        }
    }

    public void warmUpObjects(long ms, float probability, boolean sensitive, float gain, boolean limitToBeat) {
        JarException unusedJarException = new JarException();

        Date unusedDate = new Date();
    }

    public void allocateBuffers(float threshold, double dangerLevel, double sensitivity, float eventSensitivity, int epsilon, double dangerNum, boolean firstFlag, boolean secondFlag, float factor) {
        ArrayList unusedArrayList = new ArrayList();

        Hashtable unusedHashtable = new Hashtable();

        JarException unusedJarException = new JarException();

        JarException unusedJarException2 = new JarException();

        JarException unusedJarException3 = new JarException();

        JarException unusedJarException4 = new JarException();
    }

    public void allocateList(int epsilon, float threshold, double dangerLevel, double sensitivity, double gain) {
        ArrayList unusedArrayList = new ArrayList();
    }

    public void runDefault() {
        // The only path into the private logTimeCompare. Every argument is a literal, and the
        // notes text passes through removeMarkers first.
        logTimeCompare(false, 0.23332077f, -0.66105473f, 0.0d, AppHelper.removeMarkers("GA"), 0.15047663f);
    }

    public void debugLogHash(float value, float distortion, double eventsPerSecond) {
        JarException unusedJarException = new JarException();

        HashMap unusedHashMap = new HashMap();
        Log.d(AppHelper.removeMarkers("YQ_(NfY"), AppHelper.removeMarkers("jYV"));
    }

    /**
     * Writes one debug line, then returns a new Date holding the time of the call. Each call
     * yields a separate object.
     */
    public Date createTimestamp(int threshold, String thresholdVariance, long ratio, float bpmVariance, float bpmVariance2) {
        DecimalFormat unusedDecimalFormat = new DecimalFormat();
        try {
            Exception exception = new Exception(AppHelper.removeMarkers("ytq(dNh)H_a"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Log.d(AppHelper.removeMarkers("ygA(DDC"), AppHelper.removeMarkers("mXD(pKW)HEz*umX+KT"));
        return new Date();
    }

    public void allocateFormats(int threshold, float threshold2, long ms, String thresholdVariance, int bpmVariance, String distortionVariance, float gain, int eventsNum) {
        JarException unusedJarException = new JarException();

        DecimalFormat unusedDecimalFormat = new DecimalFormat();

        DecimalFormat unusedDecimalFormat2 = new DecimalFormat();

        DecimalFormat unusedDecimalFormat3 = new DecimalFormat();

        DecimalFormat unusedDecimalFormat4 = new DecimalFormat();

        DecimalFormat unusedDecimalFormat5 = new DecimalFormat();

        DecimalFormat unusedDecimalFormat6 = new DecimalFormat();
    }

    public void compareNow(long overDriveError, long freq, boolean habit, boolean showEveryDistortion, double backtrackVoltage, String thresholdNotes, int ghostGain, double epsilon, String thresholdVariance) {
        Manifest unusedManifest = new Manifest();
        // now is read once and the clock is read again in each test. The first branch needs the
        // clock to go backwards, the second the same millisecond, and the third any later time.
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            Log.d(AppHelper.removeMarkers("xLx(nvQ)nzI"), AppHelper.removeMarkers("MX"));
        } else if (System.currentTimeMillis() == now) {
            Log.d(AppHelper.removeMarkers("LLX(Cro)SqM*_X"), AppHelper.removeMarkers("Xxb(wX"));
        } else {
            Log.d(AppHelper.removeMarkers("hCb(wBq"), AppHelper.removeMarkers("eUD(I"));
        }
    }

    public void printOddSum(double threshold, double thresholdVariance, double ratio) {
        Manifest unusedManifest = new Manifest();

        Hashtable unusedHashtable = new Hashtable();
        // Sums the odd i from 1 to 9 and prints each running total: 1, 4, 9, 16, 25.
        int sum = 0;
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                sum += i;
                System.out.println(sum);
            }
        }
        // Runs after the sums are printed and before the clock is sampled, so it cannot change
        // which log branch follows.
        warmUpObjects((long) 8232, -3.0450268f, true, 3.3968503f, true);
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            Log.d(AppHelper.removeMarkers("KUf(ZTR)N"), AppHelper.removeMarkers("hWZ(BpA)bPW*_HO"));
        } else if (System.currentTimeMillis() == now) {
            Log.d(AppHelper.removeMarkers("XxV(eOT)vyW*OUK+zyU"), AppHelper.removeMarkers("O_y(c"));
        } else {
            Log.d(AppHelper.removeMarkers("YCJ(Srx)EX"), AppHelper.removeMarkers("Zzt(PF"));
        }
    }

    public void printList(double threshold, float thresholdVariance, String thresholdNotes, long freq, double numSongsToWin, long freq2, int numSongsToBeat, int tempSong) {
        Date unusedDate = new Date();

        DecimalFormat unusedDecimalFormat = new DecimalFormat();
        // appendAndAdd fills the list from the loop update clause, taking the prefix text, a fresh
        // StringBuilder, the index, the list and a step of 1.
        ArrayList list = new ArrayList();
        // the helper returns the next loop index
        for (int i = 0; i < 10; i = TextHelpers.appendAndAdd("Str(ing", new StringBuilder(), i, list, i, 1)) {
        }
        // The iterator visits ArrayList entries in insertion order. The cast below assumes every
        // element is a String, and any other type raises ClassCastException.
        Iterator it = list.iterator();
        while (it.hasNext()) {
            System.out.println((String) it.next());
        }
        // Runs after the list has printed and adds the totals 1, 4, 9, 16 and 25 below it.
        int sum = 0;
        for (int i2 = 1; i2 <= 10; i2++) {
            if (i2 % 2 != 0) {
                sum += i2;
                System.out.println(sum);
            }
        }
    }

    public void logFormatSetup(long minutesPerMove, float iterations, double passthru, long startMs, long bpm, float sign, String text, double value, double value2) {
        Date unusedDate = new Date();

        Hashtable unusedHashtable = new Hashtable();

        SimpleDateFormat unusedSimpleDateFormat = new SimpleDateFormat();
        Log.d(AppHelper.removeMarkers("jVJ"), AppHelper.removeMarkers("YCH(Rw"));
    }

    public void compareLoop(float backtrackVoltage, float thresholdVariance, boolean overDrive, float songStart, int epsilon, double freq) {
        // Same three-way clock check as compareNow, so one debug line is written before the
        // counting loop.
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            Log.d(AppHelper.removeMarkers("zDs(st_)HQ"), AppHelper.removeMarkers("dMU(gm"));
        } else if (System.currentTimeMillis() == now) {
            Log.d(AppHelper.removeMarkers("PU"), AppHelper.removeMarkers("zKd(yjd)RBW"));
        } else {
            Log.d(AppHelper.removeMarkers("NsW(OYY)WYs*EhY+z"), AppHelper.removeMarkers("MER"));
        }
        int i = 0;
        while (i < 20) {
            i++;
        }
    }
}
