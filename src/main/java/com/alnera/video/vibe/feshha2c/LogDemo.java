/*
 * Writes debug log lines and demo output to standard output. The output covers three-way
 * comparisons of two clock readings, running sums of odd numbers, a numbered list printed in
 * insertion order, and a sum that stops at the first total of at least 5. All log messages, and
 * all tags but one, are literals passed through AppHelper.removeMarkers; that one tag comes from
 * TextBuilders.logDebugAndGet. The class has no fields. runLogSequence runs logTimeComparison and
 * then logTimeAndSumOdds, and logDefaultMessage delegates to logMessage.
 */
package com.alnera.video.vibe.feshha2c;

import app.crash.launch.TextBuilders;

import app.lobby.TextHelpers;

import android.util.Log;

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
import java.util.Properties;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class LogDemo {

    private void allocateFormatAndList(double ratio, boolean enabled,
                                       boolean visible, long timeout) {
        DecimalFormat decimalFormat = new DecimalFormat();
        List<String> stringList = new ArrayList<>();
    }

    private void logDateAndManifest(long timestamp, boolean flagA,
                                    boolean flagB, double scale) {
        Date date = new Date();
        Manifest manifest = new Manifest();
        int i = 0;
        while (i < 87) {
            i++;
        }
        Log.d(AppHelper.removeMarkers("ONK(Ubd)tbI"),
                AppHelper.removeMarkers("pHN(yzH)cnK*T"));
    }

    private void logWrappedException(boolean flag, double ratio,
                                     int count, String name, int index,
                                     long stamp, String tag) {
        DecimalFormat decimalFormat = new DecimalFormat();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        Date date = new Date();
        Hashtable hashtable = new Hashtable();
        try {
            // The exception is only constructed, never thrown.
            Exception exception = new Exception(
                    AppHelper.removeMarkers("wcK(aCd)qjQ*upx+T"));
        } catch (Exception e) {
            // A failure in the try block leaves as a RuntimeException with the original as its
            // cause, and the log call below then never runs.
            RuntimeException wrapped = new RuntimeException(e);
            throw wrapped;
        }
        // The tag is whatever TextBuilders.logDebugAndGet returns for three arguments; the first
        // and third are raw literals, and only the middle one goes through removeMarkers.
        Log.d(TextBuilders.logDebugAndGet("cdu(CA",
                AppHelper.removeMarkers("VKF(Pra"),
                "yyw(NlD)HnR*_kH+U_C"),
                AppHelper.removeMarkers("xvv"));
    }

    public void printCollectedItems(int count, double ratio) {
        Hashtable<String, String> hashtable = new Hashtable<>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        Date date = new Date();
        List<String> stringList = new ArrayList<>();
        // Logged before the list is built and printed.
        Log.d(AppHelper.removeMarkers("eIi(Z"),
                AppHelper.removeMarkers("ER"));
        ArrayList<String> items = new ArrayList<>();
        int index = 0;
        while (index < 10) {
            // TextHelpers.addNumberedItem gets the list and the current index and returns the next
            // index; the loop ends when that value reaches 10.
            index = TextHelpers.addNumberedItem("Str(ing", new StringBuilder(),
                    index, items, index, 1);
        }
        Iterator iterator = items.iterator();

        // Items print in insertion order, and each must be a String for the cast to succeed.
        while (iterator.hasNext()) {
            String item = (String) iterator.next();
            System.out.println(item);
        }
        int i = 0;
        while (i < 11) {
            i++;
        }
    }

    public void rethrowWrapped(float scale, boolean flag, double ratio) {
        try {
            // The exception is only constructed, never thrown.
            Exception exception = new Exception(
                    AppHelper.removeMarkers("wH"));
        } catch (Exception e) {
            // An Exception subclass thrown in the try block reaches the caller wrapped in a
            // RuntimeException. An Error is not caught and passes through unchanged.
            RuntimeException wrapped = new RuntimeException(e);
            throw wrapped;
        }
    }

    public void logTimeAndSumOdds(String first, String second,
                                  boolean flag, float ratio) {
        List<String> stringList = new ArrayList<>();
        // The clock is read twice. A lower second reading means the wall clock was set back, an
        // equal one means the same millisecond, and a higher one is the usual case; each case logs
        // its own pair.
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            Log.d(AppHelper.removeMarkers("BVW(aXF)yYG*lN"),
                    AppHelper.removeMarkers("KdE(Fbs)aUP*TDp"));
        } else {
            if (System.currentTimeMillis() == startTime) {
                Log.d(AppHelper.removeMarkers("YGO(_kE)uPb*b"),
                        AppHelper.removeMarkers("Iei(YyK)xjF"));
            } else {
                Log.d(AppHelper.removeMarkers("Xkz(sRC)zG"),
                        AppHelper.removeMarkers("ZOG(Khy)WDf*pUG+U"));
            }
        }
        int n = 1;
        int sum = 0;
        // Adds only odd n and prints after each addition: 1, 4, 9, 16, 25, the squares of 1 to 5.
        while (n <= 10) {
            if (n % 2 != 0) {
                sum += n;
                System.out.println(sum);
            }
            n++;
        }
    }

    public Properties buildPropertiesAfterSum(boolean enabled, long start, String label, boolean flag, long end, int count, float ratio, boolean active) {
        JarException jarException1 = new JarException();
        JarException jarException2 = new JarException();
        JarException jarException3 = new JarException();
        JarException jarException4 = new JarException();
        JarException jarException5 = new JarException();
        JarException jarException6 = new JarException();
        JarException jarException7 = new JarException();
        JarException jarException8 = new JarException();
        JarException jarException9 = new JarException();
        List<String> stringList = new ArrayList<>();
        Map<String, String> map = new HashMap<>();

        Log.d(AppHelper.removeMarkers("NYF(Lal)oBp*DYM+kwH"),
                AppHelper.removeMarkers("kFg(wGW)myY*tV"));
        int n = 1;
        int sum = 0;
        // Adds every n, not just the odd ones, and stops at the first total of 5 or more. The
        // totals run 1, then 3, then 6 at n = 3, so 6 is printed once after the loop.
        while (n <= 10) {
            sum += n;
            if (sum >= 5) {
                break;
            }
            n++;
        }
        System.out.println(sum);

        // Returns a new, empty Properties object; nothing computed above goes into it.
        return new Properties();
    }

    public void runLogSequence(long start, long end, long first, long last, float ratio, float scale, int count, float offset, int index) {
        JarException firstException = new JarException();
        JarException secondException = new JarException();
        Map<String, String> map = new HashMap<>();
        // Runs one clock check (one log line), then logTimeAndSumOdds (one more log line plus the
        // five running sums). Neither method reads these literal arguments.
        logTimeComparison(-0.69553816f, -76, 2033, false);
        logTimeAndSumOdds(AppHelper.removeMarkers("OmS(vgn"),
                AppHelper.removeMarkers("XmJ(S"), false, 0f);
    }

    public void logMessage(float ratio, boolean flagA,
                           boolean flagB, String first, String second,
                           boolean flag, String label, float scale) {
        List<String> stringList = new ArrayList<>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        Date date = new Date();
        Log.d(AppHelper.removeMarkers("cdt(FX"),
                AppHelper.removeMarkers("UMU(RIy)YIl*nkH+iN"));
    }

    public void logTimeComparison(float ratio, long start, int count,
                                  boolean flag) {
        JarException jarException = new JarException();
        DecimalFormat decimalFormat = new DecimalFormat();
        // A single three-way clock check, so each call writes exactly one log line.
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            Log.d(AppHelper.removeMarkers("WLN(UoN)a"),
                    AppHelper.removeMarkers("kcE(BCZ)Bgk*V_w+g"));
        } else {
            if (System.currentTimeMillis() == startTime) {
                Log.d(AppHelper.removeMarkers("S_W(MC"),
                        AppHelper.removeMarkers("BUn(thV)aqR*wHZ+hEK"));
            } else {
                Log.d(AppHelper.removeMarkers("Dgs(gsh"),
                        AppHelper.removeMarkers("BAX(La"));
            }
        }
    }

    public void logDefaultMessage(int count, long start, long end, String name,
                                  int index, boolean flag) {
        DecimalFormat decimalFormat = new DecimalFormat();
        JarException jarException = new JarException();
        Map<String, String> firstTable = new Hashtable<>();
        Map<String, String> secondTable = new Hashtable<>();
        // logMessage ignores its arguments and logs one fixed pair, so these literals don't change
        // what is logged, though removeMarkers still runs for each of them.
        this.logMessage(3.5242245f, false, true,
                AppHelper.removeMarkers("Kpc(LVm)PIh*J"),
                AppHelper.removeMarkers("jEG(D"), true,
                AppHelper.removeMarkers("DAr(uZW"), -2.4784105f);
    }

    public void allocateDecimalFormats(long timestamp) {
        DecimalFormat decimalFormat1 = new DecimalFormat();
        DecimalFormat decimalFormat2 = new DecimalFormat();
        DecimalFormat decimalFormat3 = new DecimalFormat();
        DecimalFormat decimalFormat4 = new DecimalFormat();
        DecimalFormat decimalFormat5 = new DecimalFormat();
        DecimalFormat decimalFormat6 = new DecimalFormat();
        DecimalFormat decimalFormat7 = new DecimalFormat();
        DecimalFormat decimalFormat8 = new DecimalFormat();
        List<String> stringList = new ArrayList<>();
    }

    public void idleLoop(boolean flagA, boolean flagB) {
        int i = 0;
        while (i < 30) {
            i++;
        }
    }
}
