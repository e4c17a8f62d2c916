/*
 * Mixes console output and Android debug logging: 3-by-4 product grids, a stack of strings printed
 * in reverse, and log lines chosen by comparing successive clock readings. Two methods call others
 * here: runSetup calls initCollections and then logWarning with a tag from
 * TextBuilders.logDebugAndGet, and runSampleCalls calls logDetails twice with literal arguments.
 * logRecursively may call itself once. The class has no fields, so every call starts from freshly
 * created local objects.
 */
package com.alnera.video.vibe.psfce4e;

import app.crash.launch.TextBuilders;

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
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class TimerLogDemo {
    private void runSampleCalls(int first, int second, boolean flagA, int third, boolean flagB, int fourth, double ratio, boolean flagC) {
        DecimalFormat decimalFormat = new DecimalFormat();
        Manifest manifest = new Manifest();
        SimpleDateFormat formatter = new SimpleDateFormat();
        // Both calls use fixed literal values and each produces one logDetails debug line, so two
        // lines are logged in this order.
        logDetails(4.358809F, AppHelper.removeMarkers("dia(j"), AppHelper.removeMarkers("Hee(XNj)QaX*J"), -0.81170726F, 3046, 6453, 0.1426385582717512);
        logDetails(1.0992014F, AppHelper.removeMarkers("AHM(uta"), AppHelper.removeMarkers("gb"), 0.0F, 983, 5445, -3.67172152968066);
    }

    private void logWarning(String tag, double ratio, int count, long delay, double factor) {
        JarException jarException = new JarException();
        // Writes one debug line with a tag and message taken from removeMarkers on literal
        // strings.
        Log.d(AppHelper.removeMarkers("TcT(x"), AppHelper.removeMarkers("kxT(dYk)oOf*KFg+h"));
    }

    public void createFormatters(boolean flag, String label, long delay, int count, boolean flag2) {
        SimpleDateFormat formatter = new SimpleDateFormat();
        SimpleDateFormat formatterTwo = new SimpleDateFormat();
    }

    public void printTable(int first, String label, double ratio, float scale, int count) {
        Manifest info = new Manifest();
        ArrayList<String> log = new ArrayList<>();
        int[][] grid = new int[3][4];

        // Builds the same 1-to-12 product grid as elsewhere in this package, three printed lines
        // of four values each.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                // For example, row 0, col 3 stores 1*4 = 4, the last value on the first line.
                grid[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendValue(new StringBuilder(), grid[row][col], " ", System.out);
            }
            System.out.println();
        }
    }

    public void touchDate(double a, double b, double c, boolean flag, double d) {
        Date current = new Date();
    }

    /**
     * Each call returns a new, empty StringBuilder that the caller owns.
     */
    public StringBuilder newBuilder(float scale) {
        Manifest summary = new Manifest();
        Manifest record = new Manifest();
        StringBuilder message = new StringBuilder();
        return message;
    }

    public void logDetails(float scale, String tag, String note, float offset, int count, int limit, double ratio) {
        HashMap<String, String> mapOne = new HashMap<>();
        Hashtable<String, String> mapTwo = new Hashtable<>();
        // The debug line's tag and message are fixed literals passed through removeMarkers.
        Log.d(AppHelper.removeMarkers("oZK(bdp)ZGI"), AppHelper.removeMarkers("bzm"));
    }

    public void runSetup(String label, double ratio, float scale, boolean flag, String note) {
        HashMap<String, Integer> mapOne = new HashMap<>();
        Manifest entry = new Manifest();
        Hashtable<String, Integer> mapTwo = new Hashtable<>();
        // initCollections runs first, then logWarning. The tag argument for logWarning comes from
        // TextBuilders.logDebugAndGet, which is evaluated before logWarning is entered.
        initCollections(8916L, true, -2.169207223420549, 8061);
        logWarning(TextBuilders.logDebugAndGet("NKG(Lay", AppHelper.removeMarkers("vLy(nrz)GQm*RnV+_vn"), "GqG(KIE)HR"), -2.567398259907692, 2877, 6662L, 0.7389646974749473);

        // The grid is printed only after both calls above have returned.
        int[][] grid = new int[3][4];

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                grid[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendValue(new StringBuilder(), grid[row][col], " ", System.out);
            }
            System.out.println();
        }
    }

    public void logTimeComparison(float scale, double ratio, int count, String tag, long delay, String note, int limit) {
        // The start reading is compared against fresh clock reads. The first branch needs the wall
        // clock to step back, the second needs the same millisecond, and the third covers any
        // later time.
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            Log.d(AppHelper.removeMarkers("nK"), AppHelper.removeMarkers("egU(JMg"));
        } else if (System.currentTimeMillis() == start) {
            Log.d(AppHelper.removeMarkers("heA(pU_)RBe*to_+Wq"), AppHelper.removeMarkers("stN(NvW)AEP*NV"));
        } else {
            Log.d(AppHelper.removeMarkers("sSe(eXT"), AppHelper.removeMarkers("N_o(PTe)LVo*qAD"));
        }
        // A second baseline taken after the first debug line, tested the same way, so the method
        // always writes exactly two debug lines.
        long end = System.currentTimeMillis();
        if (System.currentTimeMillis() < end) {
            Log.d(AppHelper.removeMarkers("SdN(cnG)DVg*xMM+qTg"), AppHelper.removeMarkers("QlM(bl"));
        } else if (System.currentTimeMillis() == end) {
            Log.d(AppHelper.removeMarkers("IVT(ktY)_iV"), AppHelper.removeMarkers("xui(XxU)ogJ*m"));
        } else {
            Log.d(AppHelper.removeMarkers("KTk(YmW"), AppHelper.removeMarkers("Tqa(jUM)DrZ*t"));
        }
    }

    public void initStorage() {
        HashMap<String, String> map = new HashMap<>();
        JarException jarException = new JarException();
    }

    public void drainStack(int first, int second, double ratio, float scale) {
        Date entryOne = new Date();
        Date entryTwo = new Date();
        Date entryThree = new Date();
        Date entryFour = new Date();
        Date entryFive = new Date();
        Stack<String> items = new Stack<>();
        // appendAndPush drives i the same way the list helpers do and receives the stack as its
        // target. The loop ends once its returned value reaches 10.
        for (int i = 0; i < 10; i = LoopCounter.appendAndPush("Str(ing", new StringBuilder(), i, items, i, 1)) {
        }
        // Pops until the stack is empty, so the strings print last-pushed first and the stack ends
        // empty.
        while (!items.isEmpty()) {
            System.out.println(items.pop());
        }
    }

    public void logRecursively(String tag, int count, String note, boolean flag, float scale, String label) {
        ArrayList<String> log = new ArrayList<>();
        try {
            // The exception is only constructed. The catch runs only if building it throws, and it
            // then rethrows the failure as a RuntimeException before any logging.
            new Exception(AppHelper.removeMarkers("qyO(U_e)eRt*je_+of"));
        } catch (Exception ex1) {
            throw new RuntimeException(ex1);
        }
        // The first of two clock comparisons, each writing exactly one of three possible debug
        // lines.
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            Log.d(AppHelper.removeMarkers("PXh(Kwr"), AppHelper.removeMarkers("DDU(jJY)iGt*IN"));
        } else if (System.currentTimeMillis() == start) {
            Log.d(AppHelper.removeMarkers("yZZ(sQ"), AppHelper.removeMarkers("LFp(rPf)CKC*JNL+jXZ"));
        } else {
            Log.d(AppHelper.removeMarkers("NTM(fsP)koS*vLU+f"), AppHelper.removeMarkers("BGm(xsr)yke*rFp"));
        }
        long end = System.currentTimeMillis();
        if (System.currentTimeMillis() < end) {
            Log.d(AppHelper.removeMarkers("tcI(UJm)RMg*fxc+Z"), AppHelper.removeMarkers("SS"));
        } else if (System.currentTimeMillis() == end) {
            Log.d(AppHelper.removeMarkers("PVb(zvK)Juu*Yn"), AppHelper.removeMarkers("eWQ(MW"));
        } else {
            Log.d(AppHelper.removeMarkers("oxH(cHH)Q"), AppHelper.removeMarkers("GNv(XtK)v"));
        }
        // Recursion happens only when flag is true, and the nested call passes false, so at most
        // two levels run. With flag true, four clock-comparison lines are logged in total.
        if (flag) {
            logRecursively(AppHelper.removeMarkers("bCl(SwI)DVL"), 5963, AppHelper.removeMarkers("miG(Owd)SMX*Z"), false, 1.8166893F, AppHelper.removeMarkers("YNC(OMi)DLK"));
        }
    }

    public void initCollections(long delay, boolean flag, double ratio, int count) {
        Manifest holder = new Manifest();
        Hashtable<String, Integer> mapTwo = new Hashtable<>();
    }
}
