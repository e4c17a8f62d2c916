/*
 * Groups instance methods that print small computed sequences and write Android debug log lines.
 * The printed output comes from three sources: values stored through helper calls into a HashMap
 * or ArrayList and then printed, a 3x4 grid of products, and running sums over 1 to 10. The log
 * output comes from clock comparisons that pick one of three Log.d calls. The class declares no
 * fields, so the methods share no instance state and can be called in any order. The calls between
 * methods are few: checkClockAndLog starts with printMapEntries, printMapEntries ends in
 * createDecimalFormat, and invokeSpinLoop and fillAndPrintGrid both end in spinLoop.
 */
package com.alnera.video.vibe.feshha2c;

import app.lobby.TextHelpers;

import android.util.Log;

import formatting.LogFormatter;

import output.StringBuilderHelper;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class ClockProbe {
    private void createDecimalFormat(double ratio) {
        DecimalFormat dataAssetId4 = new DecimalFormat();
    }
    /**
     * Fills alignedIndex through TextHelpers.putAndStep, which receives a key built by
     * LogFormatter.indexedKey from "Key" and the current index, then prints every stored entry and
     * finishes with a fixed-ratio createDecimalFormat call.
     */
    private void printMapEntries() {
        Map<Integer, Integer> mapB = new HashMap<>();
        SimpleDateFormat stateFlag3 = new SimpleDateFormat();
        Map classOrder4 = new HashMap();
        Date dataIndex4 = new Date();
        HashMap alignedIndex = new HashMap();
        // the loop index is advanced by the helper
        for (int i = 0;
             i < 10; i = TextHelpers.putAndStep(i, alignedIndex, LogFormatter.indexedKey("Key", new StringBuilder(), i), i, 1)) {
        }
        // HashMap iteration order is not insertion order, so entries may print in a different
        // order from the one the helper stored them in; each line is the entry's key=value text.
        Iterator it = alignedIndex.entrySet().iterator();
        while (it.hasNext())
            System.out.println(it.next());
        createDecimalFormat(1.0453466148394368);
    }
    /**
     * The parameters play no part in the result: the loop adds 1, then 2, then 3, and stops at i =
     * 3 with a total of 6, so 6 is what gets printed.
     */
    private void sumUntilLimit(long tmpidx3, double alignedResult, String dataAssetId1, int dataAssetId3, double alignedIndex, String tmpRef2, int moduleCount, double sum2, boolean classOrder3) {
        JarException classOrder1 = new JarException();
        DecimalFormat tempCountAlt3 = new DecimalFormat();
        Map resultValue1 = new HashMap();
        int sum3 = 0;
        for (int i = 1;
             i <= 10; i++) {
            sum3 += i;
            // Using >= rather than == matters here, because the totals go 1, 3, 6 and never equal
            // 5, so an equality test would run all ten steps and print 55.
            if (sum3 >= 5)
                break;
        }
        System.out.println(sum3);
    }
    private void warmUpBuffers(double stateFlag1, long moduleCount2, boolean stateFlag4, double stateFlag, String dataAssetId, String listRef2, long tmpidx3, String resultValueAlt2) {
        Manifest extCount3 = new Manifest();
        Date extraStep2 = new Date();
        Hashtable manifestLabel4 = new Hashtable();
    }
    public void logStartup() {
        JarException manifestLabel2 = new JarException();
        ArrayList arrayList1 = new ArrayList();
        Log.d(AppHelper.removeMarkers("tK"), AppHelper.removeMarkers("RSz(_i"));
    }
    /**
     * Compares fresh clock reads with a timestamp taken a moment earlier and writes exactly one of
     * three debug lines.
     */
    public void logTimeCheck(float sum, long unusedB, int value4, String dataAssetId2, float tempData4, long dataAssetId, int extCountAlt, int count2, String count) {
        long time_mod1 = System.currentTimeMillis();
        // This branch runs only if the wall clock moved backwards between reads, which
        // System.currentTimeMillis can do after a clock adjustment. Each condition reads the clock
        // again: with a first read of 1000, a second read of 1000 and a third of 1001, the else
        // branch is taken.
        if (System.currentTimeMillis() < time_mod1) {
            Log.d(AppHelper.removeMarkers("qj"), AppHelper.removeMarkers("ZS"));
        } else if (System.currentTimeMillis() == time_mod1) {
            Log.d(AppHelper.removeMarkers("ezB(OHm)qnn*XRo+k"), AppHelper.removeMarkers("dav(Jdi"));
        } else {
            Log.d(AppHelper.removeMarkers("TCG(ht_)Let*T"), AppHelper.removeMarkers("lMk(kw_)ZWZ*WhW+q_E"));
        }
    }
    public void runCountedLoop(int dataIndex, long tmpidx2, int tmp3, boolean labelFlag4) {
        Map fileId4 = new HashMap();
        Manifest arrayList4 = new Manifest();
        for (int i = 0;
             i < 43; i++) {
        }
        Log.d(AppHelper.removeMarkers("UVl(Lts)PSn"), AppHelper.removeMarkers("DTM"));
    }
    public void spinLoop(boolean stateFlag1, String labelB, int indexFlag1, String dataB) {
        DecimalFormat cacheData1 = new DecimalFormat();
        DecimalFormat cacheEntry2 = new DecimalFormat();
        Manifest exceptionMsg3 = new Manifest();
        for (int i = 0;
             i < 73; i++) {
        }
    }
    /**
     * Map printing happens first; if building the exception message throws, the wrapped
     * RuntimeException ends the method before the clock check and its log line.
     */
    public void checkClockAndLog(long listB) {
        printMapEntries();
        try {
            Exception dataAssetId1 = new Exception(AppHelper.removeMarkers("l_Y(txq"));
        } catch (Exception e) {
            // Wrapping in RuntimeException lets a checked exception leave a method that declares
            // no throws clause, with the original kept as the cause.
            throw new RuntimeException(e);
        }
        long moduleCount = System.currentTimeMillis();
        // Same three-way clock test as in logTimeCheck: earlier, same millisecond, or later, each
        // test using a new clock read.
        if (System.currentTimeMillis() < moduleCount) {
            Log.d(AppHelper.removeMarkers("Dgi(HMo)AuF*THe+b"), AppHelper.removeMarkers("sbc(F"));
        } else if (System.currentTimeMillis() == moduleCount) {
            Log.d(AppHelper.removeMarkers("DsM(gRh)yHK*iob+z"), AppHelper.removeMarkers("jPr(qSL)Ls"));
        } else {
            Log.d(AppHelper.removeMarkers("MHO(_Et)JRC*fE"), AppHelper.removeMarkers("uwA(x"));
        }
    }
    public void invokeSpinLoop() {
        Map mapRef4 = new HashMap();
        Map resultEntry = new HashMap();
        Map refValue2 = new HashMap();
        Map dataLabel3 = new HashMap();
        Map extStep4 = new HashMap();
        SimpleDateFormat dataIndex4 = new SimpleDateFormat();
        DecimalFormat idx = new DecimalFormat();
        // The label strings and 6997 are fixed values, and spinLoop's result does not depend on
        // them.
        spinLoop(false, AppHelper.removeMarkers("GSO(J"), 6997, AppHelper.removeMarkers("ZkX(W"));
    }
    public void fillAndPrintGrid(float tempCount, String tmpValue1, boolean dataId1) {
        DecimalFormat alignedCountAlt3 = new DecimalFormat();
        Date dataId = new Date();
        Date extIndex2 = new Date();
        SimpleDateFormat extractedRef = new SimpleDateFormat();
        Date stepData2 = new Date();
        int[][] extractedRef4 = new int[3][4];
        for (int i = 0;
             i < 3; i++) {
            for (int j = 0;
                 j < 4; j++) {
                // Each cell is the product of its 1-based row and column, so the rows hold 1 2 3
                // 4, 2 4 6 8 and 3 6 9 12; each value goes to StringBuilderHelper.appendAndPrint
                // with a space and System.out.
                extractedRef4[i][j] = (i + 1) * (j + 1);
                StringBuilderHelper.appendAndPrint(new StringBuilder(), extractedRef4[i][j], " ", System.out);
            }
            // Ends the row after its four values so the grid prints as three lines.
            System.out.println();
        }
        // spinLoop and the exception step run only after the whole grid has been printed.
        spinLoop(false, AppHelper.removeMarkers("zJU"), 5926, AppHelper.removeMarkers("PgL(e"));
        try {
            Exception extIndex = new Exception(AppHelper.removeMarkers("I_g(PN_)BLl*k"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public void sumOddIndices(float tmpCount1, int extCount1, float exceptionCountAlt3, float itemFlag1, String msgB, int labelB) {
        Map extRef3 = new HashMap();
        DecimalFormat cacheIndex2 = new DecimalFormat();
        int sum2 = 0;
        for (int i = 1;
             i <= 10; i++) {
            // Only odd i add to the total, so the printed totals are 1, 4, 9, 16, 25.
            if (i % 2 != 0) {
                sum2 += i;
                System.out.println(sum2);
            }
        }
        Log.d(AppHelper.removeMarkers("fmz(JZT)m"), AppHelper.removeMarkers("jaF(FVW"));
        // Resetting to 0 makes the second loop print 1, 4, 9, 16, 25 again; without it the totals
        // would continue 26, 29, 34, 41, 50.
        sum2 = 0;
        for (int i = 1;
             i <= 10; i++) {
            if (i % 2 != 0) {
                sum2 += i;
                System.out.println(sum2);
            }
        }
    }
    public void printListEntries(String count3, boolean remainderB, String tmpegex2, double sumFlag, int dataIndex1, String exceptionM2, double sum4, int dataLabelB) {
        ArrayList resultRef = new ArrayList();
        // the loop index is advanced by the helper
        for (int i = 0;
             i < 10; i = TextHelpers.concatWithInt("Str(ing", new StringBuilder(), i, resultRef, i, 1)) {
        }
        // ArrayList iteration follows insertion order, and each element is cast to String, so any
        // non-String element the helper added would throw ClassCastException here.
        Iterator it = resultRef.iterator();
        while (it.hasNext())
            System.out.println((String) it.next());
    }
}
