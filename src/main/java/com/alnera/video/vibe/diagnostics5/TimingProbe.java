/*
 * Runs console and log probes through a chain of calls. runNestedHashtableProbe calls
 * invokeChainAndThrow, which calls printStackThenSum, which ends in logClockAndPrintMap, so one
 * entry call prints a stack dump, odd running sums, clock-order logs and a map printout.
 * runMixedProbe and createPropertiesProbe reach createPropertiesStub and emptyBoolProbe with fixed
 * arguments. Several methods return fresh Date, Properties or SimpleDateFormat objects. The class
 * has no fields, so calls share no state.
 */
package com.alnera.video.vibe.diagnostics5;

import app.crash.launch.TextBuilders;

import app.lobby.TextHelpers;

import android.util.Log;

import output.BooleanAppender;

import loops.LoopCounter;

import app.text.AppHelper;

import formatting.LogFormatter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class TimingProbe {

    private Date checkClocksReturnDate() {
        new ArrayList<>();
        new Manifest();
        // Runs the three-way clock check twice and writes one log line per check before returning
        // a new Date. Each comparison reads the clock again, so a tick between tests moves control
        // to the last branch.
        long timeVal = System.currentTimeMillis();
        if (System.currentTimeMillis() < timeVal) {
            Log.d(AppHelper.removeMarkers("pPh(BdZ)S"), AppHelper.removeMarkers("qn"));
        } else if (System.currentTimeMillis() == timeVal) {
            Log.d(AppHelper.removeMarkers("NcW(YqM)GQO*GiZ+S"), AppHelper.removeMarkers("wI"));
        } else {
            Log.d(AppHelper.removeMarkers("CUd"), AppHelper.removeMarkers("oOx"));
        }
        // The second check takes its own base reading, so its branch does not depend on how the
        // first check came out.
        long tValue = System.currentTimeMillis();
        if (System.currentTimeMillis() < tValue) {
            Log.d(AppHelper.removeMarkers("mPE(qJa)eOg*biR+F"), AppHelper.removeMarkers("C_z(DiJ)kOd*Gr_+alP"));
        } else if (System.currentTimeMillis() == tValue) {
            Log.d(AppHelper.removeMarkers("HZA(RHZ)Xko*NHg+R_a"), AppHelper.removeMarkers("mNE"));
        } else {
            Log.d(AppHelper.removeMarkers("QkT(kLi"), AppHelper.removeMarkers("HiZ(sh_)JMs*ejS+Ke"));
        }
        return new Date();
    }

    public void logHashtableEntry(double shutterStart, double exposureVal, String aperture) {
        new Hashtable<>();
        new Hashtable<>();
        Log.d(AppHelper.removeMarkers("bEx(DTh)rc"), AppHelper.removeMarkers("jPS(jdr)vHc*HJS"));
    }

    public void runMixedProbe(double isoVal, boolean isoFlag, long isoStamp, float aperture, int shutterIndex, int iso, int exposure, long shutter, int apertureIndex) {
        // Calls createPropertiesStub with fixed literals and discards the Properties it returns
        // before the try runs.
        createPropertiesStub(8936L, 6349L, AppHelper.removeMarkers("LLK(nPL)tWA"), AppHelper.removeMarkers("yDg(g"), 4.7998882248937305, false);
        // With no return in this try, control falls through to the table below unless building the
        // message fails and the catch rethrows.
        try {
            new Exception(AppHelper.removeMarkers("VGk(AXs)Z_o*x"));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        int[][] grid = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                // Cells are (row+1)*(col+1), which gives the rows 1 2 3 4, then 2 4 6 8, then 3 6
                // 9 12.
                grid[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[row][col], " ", System.out);
            }
            System.out.println();
        }
        for (int i = 0; i < 75; i++) {
        }
    }

    /**
     * Output order is stack dump, then odd running sums, then logClockAndPrintMap's clock log and
     * map lines.
     */
    public void printStackThenSum(long boxWeight, double labelHeight, long depth, String crateLabel, long boxDepth, boolean loadFlag, boolean stackFlag, int stackSize) {
        new DecimalFormat();
        int oddSum = 0;
        for (int i = 0; i < 60; i++) {
        }
        Stack crate = new Stack();
        // LoopCounter.pushAndAdvance returns the next i and the loop stops at 10 or more. Each
        // popped item is cast to String, so anything else pushed onto crate throws
        // ClassCastException.
        for (int i = 0; i < 10; i = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), i, crate, i, 1)) {
        }
        while (!crate.isEmpty()) {
            System.out.println((String) crate.pop());
        }
        // Only odd i are added, so the printed sums are 1, 4, 9, 16, 25.
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                oddSum += i;
                System.out.println(oddSum);
            }
        }
        // Hands logClockAndPrintMap fixed values; only the ghostList argument passes through
        // AppHelper.removeMarkers.
        logClockAndPrintMap(2500L, false, false, AppHelper.removeMarkers("gWz(_JB"), 2.8684094f, 4870);
    }

    public void runNestedHashtableProbe(float bindIndex, double bindVal, String bindKey, String bindText, float bindTag, long bindStamp, int bindVal2, int bindVal1) {
        new Manifest();
        new Hashtable<>();
        new Hashtable<>();
        new Hashtable<>();
        new Hashtable<>();
        new Hashtable<>();
        new Hashtable<>();
        new Hashtable<>();
        new Hashtable<>();
        for (int i = 0; i < 72; i++) {
        }
        // Starts the chain with fixed arguments. invokeChainAndThrow in turn runs
        // printStackThenSum, and that ends in logClockAndPrintMap.
        invokeChainAndThrow(true, 9426L, 3902L);
    }

    public void invokeChainAndThrow(boolean backFlag, long backValue, long reflectBase) {
        new Manifest();
        new JarException();
        // The label argument comes from TextBuilders.logDebugAndGet and is evaluated before
        // printStackThenSum starts. The whole print-and-log chain finishes before the try is
        // entered.
        printStackThenSum(4651L, 0.0, 2708L, TextBuilders.logDebugAndGet("Mdj(BYT)Alf", AppHelper.removeMarkers("acV(wte)xOU*mQt+B"), "vRt(KwS"), 2735L, false, false, 7160);
        // Constructing the Exception does not throw it, so the method returns here. The catch
        // wraps only failures from building the message.
        try {
            new Exception(AppHelper.removeMarkers("qem(sx"));
            return;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public Properties createPropertiesProbe(int modValue, long intValue) {
        new DecimalFormat();
        new DecimalFormat();
        new DecimalFormat();
        new DecimalFormat();
        new DecimalFormat();
        new JarException();
        new JarException();
        new JarException();
        new JarException();
        new JarException();
        new JarException();
        new JarException();
        new JarException();
        // Calls emptyBoolProbe with fixed values before the fresh Properties is returned.
        emptyBoolProbe(false, -0.02996248f);
        for (int i = 0; i < 34; i++) {
        }
        return new Properties();
    }

    public SimpleDateFormat printMatrixReturnFormatter(boolean stateFlag, boolean workFlag) {
        int[][] pixelMatrix = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                pixelMatrix[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), pixelMatrix[row][col], " ", System.out);
            }
            System.out.println();
        }
        // The log line is written after the whole table has printed.
        Log.d(AppHelper.removeMarkers("JDu(Sfp)nm_*NF"), AppHelper.removeMarkers("zVD(nZU)JyQ*XYp"));
        return new SimpleDateFormat();
    }

    public Properties createPropertiesStub(long padLeft, long padTop, String cacheValue, String cacheFlag, double cacheRatio, boolean cacheEnabled) {
        new Hashtable<>();
        new JarException();
        // Returns a new Properties on each call; runMixedProbe discards it.
        return new Properties();
    }

    public void emptyFloatDoubleProbe(float spacingBar, double spacingVal, double pagePart, String pageLabel) {
        new JarException();
        new Date();
    }

    public void logClockAndPrintMap(long stamp, boolean weightFlag, boolean gravFlag, String ghostList, float mapValue, int optBase) {
        // Same three-way comparison: set back, same millisecond, or later. Each test reads the
        // clock again.
        long ds = System.currentTimeMillis();
        if (System.currentTimeMillis() < ds) {
            Log.d(AppHelper.removeMarkers("xQm(akV)vwT"), AppHelper.removeMarkers("imv(pRI)SLG"));
        } else if (System.currentTimeMillis() == ds) {
            Log.d(AppHelper.removeMarkers("Mfx(efI)uIQ"), AppHelper.removeMarkers("pQH(Pfj)TkP*sPw+ZJ"));
        } else {
            Log.d(AppHelper.removeMarkers("zWH(DAs)VI"), AppHelper.removeMarkers("CZI(RxV)ono*Pql"));
        }
        HashMap numberMap = new HashMap();
        // The raw HashMap is keyed by LogFormatter.buildKey output for each i.
        // TextHelpers.putAndAdvance returns the next i, and the loop ends once that reaches 10 or
        // more.
        for (int i = 0; i < 10; i = TextHelpers.putAndAdvance(i, numberMap, LogFormatter.buildKey("Key", new StringBuilder(), i), i, 1)) {
        }
        // HashMap does not define its iteration order, so the entries can print in any order. Each
        // line is the entry's toString, in the form key=value.
        Iterator itn = numberMap.entrySet().iterator();
        while (itn.hasNext()) {
            System.out.println(itn.next());
        }
    }

    public void emptyLongProbe(long listTag, int pathTag, double swapTag, double sourceTag, String targetTag) {
    }

    /**
     * Called from createPropertiesProbe. Its body has no statements, so the call returns at once.
     */
    public void emptyBoolProbe(boolean spinFlag, float paintVal) {
    }
}
