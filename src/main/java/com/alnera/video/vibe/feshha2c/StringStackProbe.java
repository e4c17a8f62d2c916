/*
 * Collects stateless instance methods built around three patterns: filling a Stack while
 * LoopCounter.advance steps the index and then popping it to standard output, printing running
 * sums of the odd numbers from 1 to 10, and choosing one of three Log.d lines by comparing clock
 * reads. drainStackToString combines the stack drain with the clock check and then returns a newly
 * allocated String. drainStackAndLog and drainStackQuietly differ only in whether a log line
 * follows the drain. Each Stack is local to its method, so no state passes between calls.
 */
package com.alnera.video.vibe.feshha2c;

import android.util.Log;

import loops.LoopCounter;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class StringStackProbe {
    public String drainStackToString(String cacheC, float cacheNxA3, float NxValue3, boolean NxNameB4) {
        SimpleDateFormat NxLabelK = new SimpleDateFormat();
        SimpleDateFormat NxValue2 = new SimpleDateFormat();
        Stack NxIndex = new Stack();
        // the loop index is advanced by the helper
        for (int i = 0;
             i < 10; i = LoopCounter.advance("Str(ing", new StringBuilder(), i, NxIndex, i, 1)) {
        }
        // Pops last-in first-out, so elements print in reverse of push order; the String cast
        // throws ClassCastException on any other element type.
        while (!NxIndex.isEmpty())
            System.out.println((String) NxIndex.pop());
        long dataDate2 = System.currentTimeMillis();
        // With a snapshot of 1000, a second read of 1000 and a third of 1001, neither of the first
        // two tests holds and the else branch logs; this branch needs the clock to have moved
        // backwards.
        if (System.currentTimeMillis() < dataDate2) {
            Log.d(AppHelper.removeMarkers("umT(kZU"), AppHelper.removeMarkers("BNs(FZV)SyB*YVR+NP"));
        } else if (System.currentTimeMillis() == dataDate2) {
            Log.d(AppHelper.removeMarkers("ySd(rtj)IDQ*AcB+Y"), AppHelper.removeMarkers("Ykb(HgS)hdz*w"));
        } else {
            Log.d(AppHelper.removeMarkers("OQy(YOw)F"), AppHelper.removeMarkers("IJg(QSg)oXt*RoF+dE"));
        }
        // The returned string is freshly allocated and carries nothing from the printing or
        // logging above.
        String msgName = new String();
        return msgName;
    }
    public void touchManifest(double listIndex1, int dataStep1, long countSnapshotAlt, boolean alignedNameB2) {
        Manifest NxKey1 = new Manifest();
    }
    public void failWithStrings(String NxTag1, String NxKeyA, String NxDataA4) {
        ArrayList NxContent4 = new ArrayList();
        DecimalFormat NxKeyFlag3 = new DecimalFormat();
        try {
            Exception NxE2 = new Exception(AppHelper.removeMarkers("PJm(lWK)Cxf*mtM+aAB"));
        } catch (Exception e) {
            // Any exception from building the message leaves the method as a RuntimeException with
            // the original as its cause.
            throw new RuntimeException(e);
        }
    }
    public void drainStackAndLog(String NxDate1, long NxState4, long NxStepK3, double NxNameB2, long NxLabel3, float NxLabel1A, float NxCount3, int NxErrorK2) {
        Map dataName2 = new HashMap();
        DecimalFormat NxContentC = new DecimalFormat();
        Stack Nx = new Stack();
        // the loop index is advanced by the helper
        for (int i = 0;
             i < 10; i = LoopCounter.advance("Str(ing", new StringBuilder(), i, Nx, i, 1)) {
        }
        // Draining until isEmpty pops every element, newest first, before the log line below.
        while (!Nx.isEmpty())
            System.out.println((String) Nx.pop());
        // Written only after the stack has been emptied.
        Log.d(AppHelper.removeMarkers("slo(czl)E"), AppHelper.removeMarkers("mnj(S_j)SNM"));
    }
    public void drainStackQuietly(String dataC1K, double dataLabel3, boolean dataRecord2, String countRecordK3, String dataB2K4, float valueContent2C, String refG4) {
        JarException tagNameK1 = new JarException();
        Manifest recordResult2 = new Manifest();
        Stack listName = new Stack();
        // the loop index is advanced by the helper
        for (int i = 0;
             i < 10; i = LoopCounter.advance("Str(ing", new StringBuilder(), i, listName, i, 1)) {
        }
        // Same drain as in drainStackAndLog, with no log line afterwards; the stack is empty when
        // the method returns.
        while (!listName.isEmpty())
            System.out.println((String) listName.pop());
    }
    public void allocateMaps(double tmpDataAltExtra4) {
        Map NxA3 = new HashMap();
        Map resultData3 = new HashMap();
    }
    public void logClockSnapshot(long dataErrorC2, float alignedCacheK4, boolean dataA3, String nameData3, long dataK1, int CountName, float K, double nCheck3, long dataB3Content4) {
        JarException alignedCacheKNxG1 = new JarException();
        SimpleDateFormat countRef = new SimpleDateFormat();
        JarException StepCheck2 = new JarException();
        SimpleDateFormat AstateNC2 = new SimpleDateFormat();
        long nExceptionNxC3 = System.currentTimeMillis();
        // One of three log lines is chosen: a clock that went backwards, the same millisecond, or
        // a later one, with every test reading the clock again.
        if (System.currentTimeMillis() < nExceptionNxC3) {
            Log.d(AppHelper.removeMarkers("cBE(tFw)DYc*a"), AppHelper.removeMarkers("FRR(wrB)_tj*TrI"));
        } else if (System.currentTimeMillis() == nExceptionNxC3) {
            Log.d(AppHelper.removeMarkers("kwV(zmq)_So"), AppHelper.removeMarkers("PkJ(bBV)Vh_*iDd+U"));
        } else {
            Log.d(AppHelper.removeMarkers("APS"), AppHelper.removeMarkers("pxs(dJn)xY"));
        }
    }
    public void sumOddAndPrint(double exceptionKey4, int dataStepK, long nE, boolean ncountE2, boolean stateRecord3, int sum, double nameFlagNx4, double KeyNxAltName) {
        Manifest sumRef3 = new Manifest();
        JarException xTag2 = new JarException();
        ArrayList xData = new ArrayList();
        JarException xA3 = new JarException();
        // total starts at 0 on each call and is separate from the sum parameter, which the loop
        // never reads.
        int total = 0;
        for (int i = 1;
             i <= 10; i++) {
            // Odd i only, so the totals print as 1, 4, 9, 16, 25, each odd step adding the next
            // odd number.
            if (i % 2 != 0) {
                total += i;
                System.out.println(total);
            }
        }
    }
    public void logFormatted(double oddEData, long exceptionCell) {
        DecimalFormat RefStateE2 = new DecimalFormat();
        Hashtable RecordResultC3 = new Hashtable();
        Log.d(AppHelper.removeMarkers("Vml(lvc"), AppHelper.removeMarkers("gIQ(SNY)aj"));
    }
    public void sumOddValues(double idxExceptionNxGC, long exceptionIndexK3, long value4) {
        ArrayList CheckStateC = new ArrayList();
        ArrayList DateCheck4 = new ArrayList();
        int total = 0;
        for (int i = 1;
             i <= 10; i++) {
            // Same running totals, 1, 4, 9, 16, 25; the last is the sum of the first five odd
            // numbers.
            if (i % 2 != 0) {
                total += i;
                System.out.println(total);
            }
        }
    }
    public void allocateManifests(float alignedNameK1, int dataName, String sumName, String tmpcountStepC3, double labelResultK4) {
        Manifest alignedDataK2 = new Manifest();
        Manifest alignedResultKContent = new Manifest();
        Manifest sumLabel1 = new Manifest();
        Manifest sumName2C2 = new Manifest();
        Manifest tempRecord1C4K = new Manifest();
        Manifest sumCountK1 = new Manifest();
        Manifest alignedContentK3 = new Manifest();
        Manifest classData4 = new Manifest();
        Hashtable KeyAlt2 = new Hashtable();
    }
    public void noOpStub() {
    }
    public void noOpWithFlags(boolean kAltNameFlag1, boolean alignedCheckK2Flag4, long valueValueK) {
    }
}
