/*
 * Prints small demo results and writes Android debug log lines, and some methods call others in a
 * chain. sumUntilLimit prints a partial sum, logs one of three lines based on the clock, then
 * calls runChain. runChain builds a label through nested TextBuilders.logDebugAndGet calls and
 * passes it to runNestedLoops. repeatLog calls dumpMap and, when enabled is false, calls itself
 * once more with enabled true, so recursion stops after one level. No fields are shared; the
 * remaining methods only allocate objects, log or print.
 */
package com.alnera.video.vibe.demo;

import app.crash.launch.TextBuilders;

import app.lobby.TextHelpers;

import android.util.Log;

import output.BooleanAppender;

import formatting.LogFormatter;

import app.text.AppHelper;

import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class FormatDemo {
    public void initFormat(int count, String pattern, boolean enabled, float scale, float ratio, boolean strict, int limit, String label, double value) {
        new JarException();
        new SimpleDateFormat();
        return;
    }

    public void logTimeStatus(String name, float scale, boolean enabled, float ratio, float alpha, double value, long timestamp, float weight) {
        // A single baseline reading is compared with fresh readings: the first branch needs the
        // clock to have gone backwards, the second needs the same millisecond, and any advance
        // picks the third.
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("FSi(cH"), AppHelper.removeMarkers("zaT(_xR)TaO*GPt+at"));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("fYA"), AppHelper.removeMarkers("zk_(IFZ)LqJ"));
        } else {
            Log.d(AppHelper.removeMarkers("GVI(o"), AppHelper.removeMarkers("Ray(Xfv)vKK*EFA+vp"));
        }
    }

    public void sumUntilLimit(int count, int limit, double value) {
        new ArrayList();
        new Manifest();
        int total = 0;
        // Stops at the first running total that reaches 5: totals go 1, 3, then 6 at n = 3, so 6
        // is printed.
        for (int n = 1; n <= 10; n++) {
            total += n;
            if (total >= 5) {
                break;
            }
        }
        System.out.println(total);
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("gwF"), AppHelper.removeMarkers("xb"));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("fnk(oXJ)ZOt*uYH+A"), AppHelper.removeMarkers("HJY(GGA)eEn*Jm"));
        } else {
            Log.d(AppHelper.removeMarkers("DMo(jjM)GgH*mjx+Y"), AppHelper.removeMarkers("Gwc(Nto)rFv*_x_+MJh"));
        }
        // runChain is called last with fixed arguments; it reads none of them and forwards its own
        // values to runNestedLoops.
        runChain(3.3902817f, 6746, false, -5.613651535364891d, 3047, 7081, false, 3.3686306f);
    }

    public void runNestedLoops(String name, double value, int count) {
        JarException jarException = new JarException();
        JarException jarException2 = new JarException();
        JarException jarException3 = new JarException();
        JarException jarException4 = new JarException();
        JarException jarException5 = new JarException();
        JarException jarException6 = new JarException();
        int remaining = 1;
        // remaining starts at 1 and drops by one per pass, so the body runs exactly once and
        // prints the odd running sums 1, 4, 9, 16, 25.
        while (remaining > 0) {
            int sum = 0;
            for (int n = 1; n <= 10; n++) {
                if (n % 2 != 0) {
                    sum += n;
                    System.out.println(sum);
                }
            }
            remaining--;
        }
        Log.d(AppHelper.removeMarkers("ZZR(ciZ"), AppHelper.removeMarkers("vjZ"));
    }

    public void repeatLog(String name, long timestamp, float scale, boolean enabled, long timeout, double value) {
        DecimalFormat decimalFormat = new DecimalFormat();
        DecimalFormat decimalFormat2 = new DecimalFormat();
        // dumpMap runs on every call, so a call with enabled false prints the map twice: once here
        // and once inside the recursive call.
        dumpMap(AppHelper.removeMarkers("tzS(EzS)hnp"), 9347, 4769, -1.9277753833335463d);
        // The recursive call passes enabled true, which fails this test, so the recursion is at
        // most one level deep.
        if (!enabled) {
            repeatLog(AppHelper.removeMarkers("iuZ"), 9554, 8.56668f, true, 868, 0.2027278854157476d);
        }
    }

    /**
     * Returns a new empty Properties object on every call; both arguments are ignored.
     */
    public Properties createProperties(boolean enabled, int count) {
        return new Properties();
    }

    public void initHashtable(int count, double value) {
        new SimpleDateFormat();
        new Hashtable();
        return;
    }

    public void initArrayList(double value, int count) {
        new ArrayList();
        new Manifest();
        return;
    }

    public void runChain(float scale, long timestamp, boolean enabled, double value, long timeout, long delay, boolean strict, float ratio) {
        // The label is built inside out: the inner logDebugAndGet call gets a removeMarkers result
        // and a literal, and its result feeds the outer call. The outer result becomes
        // runNestedLoops' name argument, which runNestedLoops does not read.
        runNestedLoops(TextBuilders.logDebugAndGet("iLj(rzy", TextBuilders.logDebugAndGet("uCm(vw_)uFX*XN_+q", AppHelper.removeMarkers("WU"), "EDr(Bp"), "QGp(boQ)Sjq"), -5.750999284797162d, 7044);
    }

    public void logEvent(long timestamp, String name, long timeout) {
        JarException jarException = new JarException();
        Log.d(AppHelper.removeMarkers("HeB(Hqd)kDa"), AppHelper.removeMarkers("ZGa(i"));
    }

    public void printTableAndSum(int count, double value, int limit, int offset, long timestamp, boolean enabled, boolean strict) {
        int col = 0;
        new Hashtable();
        int[] dimensions = new int[2];
        dimensions[1] = 4;
        dimensions[0] = 3;
        int[][] table = (int[][]) Array.newInstance(int.class, dimensions);
        int oddSum = 0;
        for (int row = 0; row < 3; row++) {
            while (col < 4) {
                table[row][col] = (row + 1) * (col + 1);
                // Each cell gets a fresh StringBuilder along with its value, a single space and
                // System.out.
                BooleanAppender.printWithSuffix(new StringBuilder(), table[row][col], " ", System.out);
                col++;
            }
            // col is declared outside the row loop, so it must go back to 0 here; without this
            // reset the while loop would be skipped for rows 1 and 2, leaving them empty.
            col = 0;
            System.out.println();
        }
        Log.d(AppHelper.removeMarkers("JsX(hj_)Ejk*HK"), AppHelper.removeMarkers("u_r(Ecb)fT"));
        int total = 0;
        // Uses the same stopping rule as sumUntilLimit, so this loop also prints 6.
        for (int n = 1; n <= 10; n++) {
            total += n;
            if (total >= 5) {
                break;
            }
        }
        System.out.println(total);
        int next = 1;
        // next is incremented at the end of each pass, so the odd values 1, 3, 5, 7, 9 give
        // printed sums of 1, 4, 9, 16, 25.
        while (next <= 10) {
            if (next % 2 != 0) {
                oddSum += next;
                System.out.println(oddSum);
            }
            next += 1;
        }
        return;
    }

    public String dumpMap(String name, int count, long timestamp, double value) {
        new HashMap();
        HashMap hashMap = new HashMap();
        // the counter is advanced by the helper call
        for (int i = 0; i < 10; i = TextHelpers.putAndAdvance(i, hashMap, LogFormatter.concat("Key", new StringBuilder(), i), i, 1)) {
        }
        // HashMap iteration order does not follow insertion order, so the entries can print in any
        // order, each as key=value.
        Iterator iterator = hashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            System.out.println(iterator.next());
        }
        // Returns a new empty string whatever the map holds; repeatLog ignores the result.
        return new String();
    }

    public void logFormats(int count, long timestamp) {
        new HashMap();
        new SimpleDateFormat();
        new SimpleDateFormat();
        new SimpleDateFormat();
        new SimpleDateFormat();
        new SimpleDateFormat();
        new SimpleDateFormat();
        new SimpleDateFormat();
        new SimpleDateFormat();
        new SimpleDateFormat();
        new DecimalFormat();
        long currentTimeMillis = System.currentTimeMillis();
        // The same three-way clock test as logTimeStatus: backwards, same millisecond, or
        // advanced, each against a fresh reading.
        if (System.currentTimeMillis() < currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("tSY(y_H)q_f"), AppHelper.removeMarkers("DMH(YB"));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("kuh(Nk"), AppHelper.removeMarkers("LjW(bEO)qz"));
        } else {
            Log.d(AppHelper.removeMarkers("htj(KB"), AppHelper.removeMarkers("Mdq(Qi"));
        }
    }
}
