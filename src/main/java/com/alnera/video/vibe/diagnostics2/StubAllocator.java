/*
 * Builds short-lived JDK objects such as dates, maps, Hashtables, Manifests and date formats,
 * writes fixed debug log lines and hands back new instances. Log tags, messages and exception
 * texts are literals passed through AppHelper.removeMarkers. Return values are fresh objects that
 * do not depend on any argument: a default SimpleDateFormat, an unstarted Thread or a plain
 * Object. Only sumOddAndLog prints computed output, its odd running totals, before its log line.
 * Methods share no state.
 */
package com.alnera.video.vibe.diagnostics2;

import android.util.Log;

import app.text.AppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class StubAllocator {
    /**
     * Writes one fixed tag and message pair; none of the arguments reach the log.
     */
    private void logStubMessage(int count, int index, boolean enabled, int offset, boolean visible, String text, double value, boolean active, int limit) {
        JarException ex = new JarException();
        Log.d(AppHelper.removeMarkers("XJT(_AU)HJY*SRd"), AppHelper.removeMarkers("GOC(Zml)QWG*KlT+KC"));
    }

    private void throwWrapped(String text, String label, float scale, String name, int count, long timestamp, int index, float ratio, double value) {
        ArrayList list = new ArrayList();
        Hashtable table = new Hashtable();
        Date d2 = new Date();
        ArrayList otherList = new ArrayList();
        try {
            // Built but not thrown. The catch only sees a failure while building it or stripping
            // the literal, and rethrows it wrapped in a RuntimeException.
            new Exception(AppHelper.removeMarkers("scD(a"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void allocateDateFormat(boolean enabled, long timestamp, long duration, boolean visible) {
        SimpleDateFormat sdf = new SimpleDateFormat();
    }

    public void allocateDateAndException() {
        Date date = new Date();
        JarException ex = new JarException();
    }

    public Thread createThread(long timestamp, boolean enabled, double value, int count, String text, String label) {
        Date date1 = new Date();
        Date date2 = new Date();
        Date date3 = new Date();
        Date date4 = new Date();
        Date date5 = new Date();
        // The thread is not started. With no Runnable, a plain Thread does nothing when run, and
        // starting it is up to the caller.
        Thread thread = new Thread();
        return thread;
    }

    public void allocateMaps(String text, String label, float scale, float ratio, boolean enabled, double value, int count, long timestamp, boolean visible) {
        HashMap map1 = new HashMap();
        HashMap map2 = new HashMap();
        HashMap map3 = new HashMap();
        HashMap map4 = new HashMap();
        Manifest manifest = new Manifest();
    }

    public SimpleDateFormat createDateFormatter(float scale, int count, boolean enabled, float ratio, double value, double amount, String text, String label) {
        JarException ex = new JarException();
        Date date = new Date();
        // Returns a new SimpleDateFormat with the default pattern and locale; the Date and
        // JarException built first are not part of the result.
        SimpleDateFormat format = new SimpleDateFormat();
        return format;
    }

    public void allocateListAndFormats(long timestamp, String text, float scale, int count, boolean enabled, String label) {
        ArrayList list = new ArrayList();
        SimpleDateFormat sdf = new SimpleDateFormat();
        SimpleDateFormat sdf2 = new SimpleDateFormat();
        for (int i = 0; i < 41; i++) {
        }
    }

    public void logStatus(double value, long timestamp, int count, long duration, int index, int offset, int limit) {
        // Writes one fixed log pair regardless of the arguments.
        Log.d(AppHelper.removeMarkers("Wzt"), AppHelper.removeMarkers("Zsz(zOD)ESm*v"));
    }

    public void allocateDateAndTable(boolean enabled, long timestamp, float scale, float ratio, boolean visible, float weight, String text, double value) {
        Date date = new Date();
        Hashtable table = new Hashtable();
    }

    public Object createObject(double value, int count, String text, double amount) {
        Hashtable table = new Hashtable();
        ArrayList list = new ArrayList();
        ArrayList otherList = new ArrayList();
        for (int i = 0; i < 18; i++) {
        }
        // Returns a new plain Object whose only distinguishing feature is its identity.
        Object obj = new Object();
        return obj;
    }

    public void sumOddAndLog(long timestamp, boolean enabled, int count, float scale, double value, int index, long duration, int offset, int limit) {
        int sum = 0;
        // Prints the odd running totals 1, 4, 9, 16, 25, then writes one log line after the loop
        // finishes.
        for (int n = 1; n <= 10; n++) {
            if (n % 2 != 0) {
                sum += n;
                System.out.println(sum);
            }
        }
        Log.d(AppHelper.removeMarkers("beu(WeR)Nw"), AppHelper.removeMarkers("rsh(khh)xb_*dl"));
    }

    /**
     * Empty body; calling it has no effect.
     */
    public void noOp(float scale) {
    }
}
