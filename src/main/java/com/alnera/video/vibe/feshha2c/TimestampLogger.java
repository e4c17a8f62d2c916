/*
 * Writes Android debug log lines and prints simple console output, including running sums of odd
 * numbers and strings collected in ArrayList and Stack instances. Several methods pick a log
 * message by comparing a saved clock value with a later System.currentTimeMillis read. There are
 * no fields, so methods share no state and need no call order. buildDateSummary delegates to
 * logCurrentTimeStatus and printListWithLog to logStartup; the rest stand alone.
 */
package com.alnera.video.vibe.feshha2c;

import app.lobby.TextHelpers;
import app.lobby.MiscUtils;

import android.util.Log;

import loops.LoopCounter;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class TimestampLogger {
    private void initListsAndMap(long timestamp, double amount, long delay) {
        ArrayList arrayList = new ArrayList();
        HashMap hashMap = new HashMap();
    }

    public void touchDate(double amount) {
        Date date = new Date();
    }

    public void initFormatsAndLists(String label, double amount) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        JarException jarException1 = new JarException();
        ArrayList arrayList = new ArrayList();
        JarException jarException2 = new JarException();
    }

    public void initManifest() {
        Manifest manifest = new Manifest();
    }

    /**
     * Logs one of three messages by clock comparison; none of the parameters are read.
     */
    public void logCurrentTimeStatus(double amount, String label, double ratio, boolean enabled) {
        new Manifest();
        Manifest manifest = new Manifest();
        DecimalFormat decimalFormat = new DecimalFormat();
        Date date = new Date();
        long l = System.currentTimeMillis();
        // The less-than branch runs only if the clock was set back between the two reads; the
        // equal branch runs when both reads fall in the same millisecond.
        if (System.currentTimeMillis() < l) {
            Log.d(AppHelper.decode("wAO(TIV)DIn"), AppHelper.decode("CWH(yrH)uka*fE_+go"));
        } else if (System.currentTimeMillis() == l) {
            Log.d(AppHelper.decode("SoW(Iez)oUh*H"), AppHelper.decode("xWF(yu"));
        } else {
            Log.d(AppHelper.decode("eIz(kaZ)eMX*U"), AppHelper.decode("hXE"));
        } 
    }

    /**
     * Prints ten list strings, runs logCurrentTimeStatus, writes one more log line, and returns a
     * Date taken after all of that output.
     */
    public Date buildDateSummary(boolean enabled) {
        HashMap hashMap5 = new HashMap();
        HashMap hashMap4 = new HashMap();
        HashMap hashMap3 = new HashMap();
        HashMap hashMap2 = new HashMap();
        HashMap hashMap1 = new HashMap();
        HashMap hashMap = new HashMap();
        HashMap hashMap6 = new HashMap();
        JarException jarException = new JarException();
        ArrayList<String> arrayList = new ArrayList<String>();
        int i = 0;
        while (i < 10) {
            // adds one entry and returns the next index
            i = TextHelpers.addNext("Str(ing", new StringBuilder(), i, arrayList, i, 1);
        } 
        // Strings print in insertion order because ArrayList keeps it.
        for (String str : arrayList)
            System.out.println(str); 
        // The enabled argument is false, but logCurrentTimeStatus does not read its parameters, so
        // only the clock decides which message it logs.
        logCurrentTimeStatus(-5.812039415400006D, AppHelper.decode("sXg(nrt)_El*k"), 2.940576610856138D, false);
        Log.d(AppHelper.decode("Ejk(H"), AppHelper.decode("Jsw(LFs)GEo*eq"));
        Date date = new Date();
        return date;
    }

    /**
     * Logs through logStartup before building the list, so the log line precedes the printed
     * strings.
     */
    public void printListWithLog(float factor, String label, long timestamp, double amount) {
        new Date();
        JarException jarException = new JarException();
        logStartup(-6.959650810189056D, 6488, 5247L, AppHelper.decode("xPr(z"));
        ArrayList<String> arrayList = new ArrayList<String>();
        int i = 0;
        while (i < 10) {
            i = TextHelpers.addNext("Str(ing", new StringBuilder(), i, arrayList, i, 1);
        } 
        for (String str : arrayList)
            System.out.println(str); 
    }

    /**
     * Counts k to 72, prints the odd running sums 1, 4, 9, 16, 25, prints ten list strings, and
     * returns a new empty Properties; the arguments are not read.
     */
    public Properties createPropertiesAndList(boolean enabled, double amount, int count, boolean verbose, int index, boolean strict) {
        new Date();
        new DecimalFormat();
        int k = 0;
        while (k < 72)
            k++; 
        int sum = 0;
        int j = 1;
        while (j <= 10) {
            if (j % 2 != 0) {
                sum += j;
                System.out.println(sum);
            } 
            j++;
        } 
        ArrayList<String> arrayList = new ArrayList<String>();
        int i = 0;
        while (i < 10) {
            i = TextHelpers.addNext("Str(ing", new StringBuilder(), i, arrayList, i, 1);
        } 
        for (String str : arrayList)
            System.out.println(str); 
        return new Properties();
    }

    /**
     * Writes one fixed debug log line; its parameters do not change it.
     */
    public void logStartup(double amount, int count, long timestamp, String label) {
        Log.d(AppHelper.decode("rCK(gWV)kl"), AppHelper.decode("TQ_(Jwu)M"));
    }

    public void dumpStackWithException(String label, int count) {
        HashMap map5 = new HashMap();
        HashMap map4 = new HashMap();
        HashMap map3 = new HashMap();
        Hashtable hashtable = new Hashtable();
        Date date = new Date();
        // Only building the message can throw, and that is rethrown as a RuntimeException, which
        // skips the stack printing below.
        try {
            new Exception(AppHelper.decode("wia(oHr)YPw"));
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        } 
        Stack stack = new Stack();
        int i = 0;
        while (i < 10) {
            // pushes one entry and returns the next index
            i = LoopCounter.pushNext("Str(ing", new StringBuilder(), i, stack, i, 1);
        } 
        // Stack is LIFO, so the last entry pushed is the first printed.
        while (!stack.isEmpty())
            System.out.println((String)stack.pop()); 
    }

    /**
     * Runs two three-way comparisons one after another, each logging exactly one of its three
     * messages.
     */
    public void logTimeChecks(double amount, String label) {
        long l = System.currentTimeMillis();
        if (System.currentTimeMillis() < l) {
            Log.d(AppHelper.decode("KaA(Fk"), AppHelper.decode("NmR(a"));
        } else if (System.currentTimeMillis() == l) {
            Log.d(AppHelper.decode("FZR(bN"), AppHelper.decode("NYu(brc)e"));
        } else {
            Log.d(AppHelper.decode("iif(iZF)FAW"), AppHelper.decode("xsD(TiY)dgH*GT"));
        } 
        // The second comparison uses the value returned by MiscUtils.logDebugTime rather than a
        // fresh clock read, so which branch runs depends on how that value relates to the current
        // time.
        l = MiscUtils.logDebugTime("Jjw(lrV)Jv_*dw", AppHelper.decode("oNN(PnO)OfX*Vfs+s"));
        if (System.currentTimeMillis() < l) {
            Log.d(AppHelper.decode("JvH(MEH)LOa*MBS+WP"), AppHelper.decode("tzn(aiK)MXY*Cy"));
        } else if (System.currentTimeMillis() == l) {
            Log.d(AppHelper.decode("aOY(dzA)M"), AppHelper.decode("SwU(JVv)T"));
        } else {
            Log.d(AppHelper.decode("AA_(bLI)Az"), AppHelper.decode("rrN(vEX)idl*sD"));
        } 
    }

    /**
     * Only counts i from 0 to 69; no parameter or output is involved.
     */
    public void idleLoop(float factor, String label, int count, long timestamp, int index, double amount) {
        int i = 0;
        while (i < 69)
            i++; 
    }

    /**
     * Runs two counting loops in sequence, leaving i at 85 and j at 83, with no output.
     */
    public void spinLoops(float factor, long timestamp, float alpha, boolean enabled, boolean verbose, String label) {
        int i = 0;
        int j = 0;
        while (i < 85)
            i++; 
        while (j < 83)
            j++; 
    }
}
