/*
 * Groups independent diagnostic routines that allocate a few JDK objects, write to Android's debug
 * log or standard output, and return. The class has no fields, so no state carries between calls
 * and the methods can run in any order. Some print odd numbers from fixed sequences. Some fill a
 * collection through a helper and print it back. One compares successive clock readings. Several
 * build exception messages inside try blocks that rewrap any checked failure as a
 * RuntimeException.
 */
package com.alnera.video.vibe.diagnostics4;

import app.offline.resource.LogUtil;

import app.lobby.TextHelpers;

import android.util.Log;

import loops.LoopCounter;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class ExceptionProbe {
    private void allocateDates(float ratio, boolean isOn, boolean isActive, double amount) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        Date date = new Date();
        JarException jarException = new JarException();
        JarException jarException2 = new JarException();
    }

    /**
     * Logs one debug line whose tag and message both come from AppHelper.removeMarkers, then
     * returns a fresh Object, so each call yields a distinct instance equal to no other.
     */
    private Object createPlaceholder(int width, int height, float ratio, String str, String str2, int magicN, float sw, double amount) {
        JarException jarException = new JarException();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        Log.d(AppHelper.removeMarkers("PpD"), AppHelper.removeMarkers("PJY(YFW)dXJ*isV+uM"));
        return new Object();
    }

    public void allocateManifests(double ratio, float ratio2) {
        Manifest manifest = new Manifest();
        Manifest manifest2 = new Manifest();
    }

    /**
     * Prints each odd value of the fixed array 1 to 5 on its own line, giving 1, 3 and 5; none of
     * the arguments change the output.
     */
    public void printOddArray(double ratio, boolean isActive, int magicN, int magicN2, long jTime, double amount, int magicN3, long eventId, long jTime2) {
        List asList = new ArrayList();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        Hashtable hashtable = new Hashtable();
        int[] nums = new int[]{1, 2, 3, 4, 5};
        for (int idx = 0; idx < 5; ++idx) {
            int num = nums[idx];
            // A remainder test against zero also catches negative odd numbers, whose remainder is
            // -1, though this fixed array holds none.
            if (num % 2 != 0) {
                System.out.println(num);
            }
        }
    }

    /**
     * Builds an exception message, logs a debug line, then prints the running total of odd numbers
     * from 1 to 10 after each addition: 1, 4, 9, 16, 25.
     */
    public void sumOddsAfterProbe(long userId, float ratio, long jTime) {
        List asList = new ArrayList();
        Hashtable hashtable = new Hashtable();
        DecimalFormat out = new DecimalFormat();
        Map map = new HashMap();
        try {
            new Exception(AppHelper.removeMarkers("bdm(M_z)rgz*FQd+j"));
        } catch (Exception e) {
            // A checked exception thrown while the message is built is wrapped in
            // RuntimeException, ending the method before anything is logged or printed.
            throw new RuntimeException(e);
        }
        Log.d(AppHelper.removeMarkers("Zvf(UzP)liY*yaN"), AppHelper.removeMarkers("CbG(_Lj)tWO*mlT+JRH"));
        int sum = 0;
        for (int i = 1; i <= 10; ++i) {
            if (i % 2 != 0) {
                sum += i;
                System.out.println(sum);
            }
        }
    }

    /**
     * Fills a stack through LogUtil and LoopCounter helpers, pops and prints every entry, logs one
     * debug line, then prints the odd values 1, 3 and 5.
     */
    public void drainStackAndPrintOdds(long jTime, long userId, double ratio, boolean flag, String str, String str2, long eventId, float ratio2) {
        Hashtable hashtable = new Hashtable();
        Stack stack = LogUtil.debugLogNewStack("vim(XNW)_Xc", AppHelper.removeMarkers("wZX(hHk"));
        // The update clause does all the work: stackIndex takes whatever
        // LoopCounter.pushLabelAndNext returns for the stack and current index, and the loop stops
        // once that value reaches 10.
        for (int stackIndex = 0; stackIndex < 10; stackIndex = LoopCounter.pushLabelAndNext("Str(ing", new StringBuilder(), stackIndex, stack, stackIndex, 1)) { }
        // Popping until empty prints the most recently pushed entries first and leaves the stack
        // empty.
        while (!stack.isEmpty()) {
            // The cast assumes each element is a String; any other element type throws
            // ClassCastException here.
            System.out.println((String) stack.pop());
        }
        Log.d(AppHelper.removeMarkers("aQo(AR"), AppHelper.removeMarkers("ySx(Xoy)Deo*OQV+KKb"));
        int[] nums = new int[]{1, 2, 3, 4, 5};
        for (int idx = 0; idx < 5; ++idx) {
            int num = nums[idx];
            if (num % 2 != 0) {
                System.out.println(num);
            }
        }
    }

    public void allocateLists(boolean isActive, float ratio) {
        JarException jarException = new JarException();
        List asList = new ArrayList();
        List asList2 = new ArrayList();
        List asList3 = new ArrayList();
        List asList4 = new ArrayList();
        List asList5 = new ArrayList();
        for (int i = 0; i < 42; ++i) { }
    }

    public void allocateList(int count, boolean isActive, long jTime, int magicN, long eventId, long jTime2) {
        List asList = new ArrayList();
    }

    /**
     * Reads the clock once, then reads it again for each comparison, so the branch depends on time
     * passing between reads. For example, with a first reading of 1000: a later reading of 999
     * takes the first branch, which only a backward clock step can produce; 1000 takes the second;
     * 1001 falls through to the third.
     */
    public void logClockOrder(boolean isEnabled, String str) {
        long jTimeNowMs = System.currentTimeMillis();
        if (System.currentTimeMillis() < jTimeNowMs) {
            Log.d(AppHelper.removeMarkers("fXW(zMv)nCe*rS"), AppHelper.removeMarkers("URS(elS"));
        } else if (System.currentTimeMillis() == jTimeNowMs) {
            Log.d(AppHelper.removeMarkers("CzC"), AppHelper.removeMarkers("gSE(UEH)kdc*FcY"));
        } else {
            Log.d(AppHelper.removeMarkers("cgV(usG)C"), AppHelper.removeMarkers("qtd(ssx)ZzB*U"));
        }
    }

    /**
     * Builds a message, fills a list through TextHelpers.appendAndAdd, prints each element in list
     * order, then builds a second message. A failure in either build is rewrapped as
     * RuntimeException.
     */
    public void drainIteratorAndFail(String h, boolean isCompleted, String str, long jTime, int magicN, double ratio, String dvb, double br) {
        Manifest manifest = new Manifest();
        Manifest manifest2 = new Manifest();
        ArrayList arrayList = new ArrayList();
        try {
            new Exception(AppHelper.removeMarkers("JeU(xEE)oqs*Q"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        ArrayList list = new ArrayList();
        // The loop has no body; listIndex advances only through the value TextHelpers.appendAndAdd
        // returns, and the loop stops once that value reaches 10.
        for (int listIndex = 0; listIndex < 10; listIndex = TextHelpers.appendAndAdd("Str(ing", new StringBuilder(), listIndex, list, listIndex, 1)) { }
        // Printing happens in the update clause after each successful hasNext check, so elements
        // print in insertion order and an empty list prints nothing.
        for (Iterator iterator = list.iterator(); iterator.hasNext(); System.out.println((String) iterator.next())) { }
        try {
            new Exception(AppHelper.removeMarkers("KxR(yFZ)bGW*boU+dN"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds three exception messages in sequence; if an earlier one fails with a checked
     * exception, it is rethrown as RuntimeException and the later ones never run.
     */
    public void probeExceptions(long jTime, float ratio, float ratio2) {
        Hashtable hashtable = new Hashtable();
        Map map = new HashMap();
        try {
            new Exception(AppHelper.removeMarkers("IPj"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        for (int i = 0; i < 68; ++i) { }
        try {
            new Exception(AppHelper.removeMarkers("mlu(XZ"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        try {
            new Exception(AppHelper.removeMarkers("CiR(iJR)cc"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Accepts a string and returns without any effect.
     */
    public void noOpString(String str) {
    }

    public void noOpStringLongFloat(String str, float sw, long jTime) {
    }
}
