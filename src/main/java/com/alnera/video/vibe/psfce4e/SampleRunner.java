/*
 * Writes debug log lines, prints number sequences, a fixed grid and collection contents, and
 * builds assorted objects that stay in local variables. The class has no fields and no method
 * calls another member, so calls are independent. Sequences are produced by
 * LoopCounter.pushAndIncrement into a Stack and by TextHelpers.addAndIncrement into an ArrayList.
 * Each of these drives its loop counter by its return value. Log tags and messages come from
 * AppHelper.removeMarkers.
 */
package com.alnera.video.vibe.psfce4e;

import app.lobby.TextHelpers;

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
import java.util.Iterator;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class SampleRunner {
    /**
     * Constructs nine JarException objects and a Hashtable, none of them thrown or returned, then
     * logs one message whose tag and text both come from removeMarkers.
     */
    private void logStartup(int count, String label, float ratio, double scale, float offset) {
        ArrayList samples = new ArrayList();

        JarException err1 = new JarException();
        JarException err2 = new JarException();
        JarException err3 = new JarException();
        JarException err4 = new JarException();
        JarException err5 = new JarException();
        JarException err6 = new JarException();
        JarException err7 = new JarException();
        JarException err8 = new JarException();
        JarException err9 = new JarException();
        Hashtable excTable = new Hashtable();

        String tag = AppHelper.removeMarkers("ACu(AGM)rut*aSO");
        String msg = AppHelper.removeMarkers("TlG(HXr)iVD");
        Log.d(tag, msg);
    }

    public void logCacheStatus(float ratio, String label, double scale, float offset, long delay) {
        HashMap calBinds = new HashMap();

        HashMap opMap = new HashMap();

        String tag = AppHelper.removeMarkers("qvA(EgY)YUF");
        String msg = AppHelper.removeMarkers("rIx(DoF)uah*zYj+BWO");
        Log.d(tag, msg);
    }

    public void printStackContents(float ratio, long start, long end, long elapsed) {
        Stack counter = new Stack();

        int i = 0;
        for (i = 0; i < 10; i = LoopCounter.pushAndIncrement("Str(ing", new StringBuilder(), i, counter, i, 1)) {
        }

        // The Stack pops last-in-first-out, so values print in reverse push order; no cast is
        // applied, so println receives each element as an Object.
        while (!counter.isEmpty()) {
            System.out.println(counter.pop());
        }
    }

    public void logOddSum(double scale, long limit, boolean flag, int count, float ratio, long delay, boolean enabled, double low, double high) {
        DecimalFormat numberFormat = new DecimalFormat();

        int i = 0;
        int sum = 0;

        // Odd values 1, 3, 5, 7 and 9 yield running totals 1, 4, 9, 16 and 25, each printed before
        // the log call.
        for (i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                sum += i;
                System.out.println(sum);
            }
        }

        String tag = AppHelper.removeMarkers("qGX(aNB)Fy");
        String msg = AppHelper.removeMarkers("wxB");
        Log.d(tag, msg);

        // Resets i and counts it up to 21; the loop prints and stores nothing.
        i = 0;
        while (i < 21) {
            i++;
        }
    }

    public void printMatrix(float ratio, int count, long delay) {
        // The catch is reached only if removeMarkers throws, and in that case the grid and sums
        // below are never printed.
        try {
            Exception app = new Exception(AppHelper.removeMarkers("Wve(Gxs)d"));
        } catch (Exception e) {
            RuntimeException wrapped = new RuntimeException(e);
            throw wrapped;
        }

        int[][] matrix = new int[3][4];
        int i = 0;
        int j = 0;

        // Each cell is (i+1)*(j+1); with i in 0..2 and j in 0..3, the largest value is 3*4 = 12.
        for (i = 0; i < 3; i++) {
            for (j = 0; j < 4; j++) {
                matrix[i][j] = (i + 1) * (j + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            System.out.println();
        }

        int sum = 0;
        for (i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                sum += i;
                System.out.println(sum);
            }
        }
    }

    public void logTimeOrdering(float ratio, boolean flag, boolean enabled, float offset, double scale, int count, String label, boolean ready, int limit) {
        // Later reads of currentTimeMillis are compared with this snapshot. A smaller value means
        // the wall clock stepped back, an equal one means the same millisecond, and anything else
        // means time has moved on.
        long now = System.currentTimeMillis();

        if (System.currentTimeMillis() < now) {
            String tag = AppHelper.removeMarkers("GUA(mzu)ctT");
            String msg = AppHelper.removeMarkers("PAr(qRn");
            Log.d(tag, msg);
        } else if (System.currentTimeMillis() == now) {
            String tag = AppHelper.removeMarkers("AIL");
            String msg = AppHelper.removeMarkers("uBr(u");
            Log.d(tag, msg);
        } else {
            String tag = AppHelper.removeMarkers("ZKX(CjE)QHX*P");
            String msg = AppHelper.removeMarkers("HOU(VlJ)ATz*gEi+dnq");
            Log.d(tag, msg);
        }

        // The return inside try exits normally once the Exception is constructed; the catch runs
        // only on a removeMarkers failure and rethrows it wrapped as an unchecked exception.
        try {
            Exception app = new Exception(AppHelper.removeMarkers("afJ(vRr)ccT*oUq+_M"));
            return;
        } catch (Exception e) {
            RuntimeException wrapped = new RuntimeException(e);
            throw wrapped;
        }
    }

    /**
     * The branch taken depends only on the clock snapshot below and the later reads, not on the
     * deadline argument.
     */
    public void logClockCheck(long deadline) {
        Date anchor = new Date();

        Manifest key1 = new Manifest();
        Manifest key2 = new Manifest();
        Manifest key3 = new Manifest();
        Manifest key4 = new Manifest();
        Manifest key5 = new Manifest();
        Manifest key6 = new Manifest();

        long now = System.currentTimeMillis();

        if (System.currentTimeMillis() < now) {
            String tag = AppHelper.removeMarkers("EXf(hpe)Asb*NUL+Mpu");
            String msg = AppHelper.removeMarkers("ulm(EX");
            Log.d(tag, msg);
        } else if (System.currentTimeMillis() == now) {
            String tag = AppHelper.removeMarkers("jUA(tiK)fCu*ABM");
            String msg = AppHelper.removeMarkers("ZM");
            Log.d(tag, msg);
        } else {
            String tag = AppHelper.removeMarkers("Rgq(wg_)ZjE*S");
            String msg = AppHelper.removeMarkers("HCZ(RMZ)qtC*UqK+Ni");
            Log.d(tag, msg);
        }
    }

    public void allocateScratch(float ratio, double low, double high, double mid, int count, String label, boolean flag) {
        HashMap s1 = new HashMap();
        DecimalFormat df = new DecimalFormat();
        HashMap s2 = new HashMap();
    }

    public void allocateJarBuffers() {
        HashMap temp = new HashMap();
        JarException je = new JarException();

        int i = 0;
        for (i = 0; i < 9; i++) {
        }
    }

    public void printCollections() {
        ArrayList list = new ArrayList();
        Iterator iter = null;
        int i = 0;

        // addAndIncrement gets the list and the current counter and returns the next counter; the
        // loop stops when that return reaches 10.
        for (i = 0; i < 10; i = TextHelpers.addAndIncrement("Str(ing", new StringBuilder(), i, list, i, 1)) {
        }

        // ArrayList iteration follows insertion order, so this output runs first-to-last, unlike
        // the Stack drain below, which runs last-to-first.
        iter = list.iterator();
        while (iter.hasNext()) {
            System.out.println(iter.next());
        }

        Stack counter = new Stack();
        for (i = 0; i < 10; i = LoopCounter.pushAndIncrement("Str(ing", new StringBuilder(), i, counter, i, 1)) {
        }

        while (!counter.isEmpty()) {
            System.out.println(counter.pop());
        }
    }

    public void allocateLists() {
        ArrayList names = new ArrayList();
        ArrayList values = new ArrayList();
    }

    public void allocateDateFormat(long stamp, float ratio, int count, int limit, long delay) {
        SimpleDateFormat sdf = new SimpleDateFormat();
    }

    public void noOpHook(String label, long delay, int count, boolean flag, String name, String tag, boolean enabled) {
    }
}
