/*
 * Produces console output from fixed loops (odd running totals printed twice, a 3 by 4 product
 * table printed twice, and stack contents in reverse order) alongside Android debug log lines, and
 * returns new Thread, Properties and Object instances. The class declares no fields, so its
 * methods share no state. recurseLoop is the only method that calls a method of this class, and
 * the method it calls is itself.
 */
package com.alnera.video.vibe.diagnostics5;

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
import java.util.Properties;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class TimerDemo {
  /**
   * Logs once, using the string returned by TextBuilders.logDebugAndGet as the tag, then returns a
   * new Thread built without a Runnable; the caller must call start(), and with no target its
   * run() returns immediately.
   */
  public Thread createThread() {
    Hashtable<String, String> value = new Hashtable<String, String>();
    HashMap<String, String> message = new HashMap<String, String>();
    Log.d(TextBuilders.logDebugAndGet("Ary(xPZ)GI_*VNV+KiX", AppHelper.removeMarkers("dyV(t"), "PgF(xA"), AppHelper.removeMarkers("cay(pcZ)BWF"));
    Thread thread = new Thread();
    return thread;
  }

  /**
   * Prints the odd running totals 1, 4, 9, 16 and 25 twice in a row.
   */
  public void sumOddsTwice(int matchRef, long callbackRef) {
    int sum = 0;
    for (int i = 1; i <= 10; i++) {
      if (i % 2 != 0) {
        sum += i;
        System.out.println(sum);
      }
    }
    // Resetting the sum makes the second pass repeat 1, 4, 9, 16 and 25; without it the pass would
    // continue from 25 and print 26, 29, 34, 41 and 50.
    sum = 0;
    for (int i = 1; i <= 10; i++) {
      if (i % 2 != 0) {
        sum += i;
        System.out.println(sum);
      }
    }
  }

  public void compareTimeAndPrintMatrices(double profitRef, long uptimeRef, boolean labelsRef, int cacheSizeRef, float priceRef, long weightRef, long colorRef, double panelRef) {
    DecimalFormat textFormat = new DecimalFormat();
    JarException clickableEx = new JarException();
    long lcurrentTimeMs = System.currentTimeMillis();
    // Exactly one branch logs: less only if the wall clock is set back between the reads, equal
    // within the same millisecond, and greater otherwise.
    if (System.currentTimeMillis() < lcurrentTimeMs) {
      Log.d(AppHelper.removeMarkers("VDQ(wLB)Prf*xUB+Rms"), AppHelper.removeMarkers("tRr"));
    } else if (System.currentTimeMillis() == lcurrentTimeMs) {
      Log.d(AppHelper.removeMarkers("uHC(Luy)pBW*EtR"), AppHelper.removeMarkers("BIV(ktA"));
    } else {
      Log.d(AppHelper.removeMarkers("LCJ(N_j)wjo*yb"), AppHelper.removeMarkers("LNQ(_uX"));
    }
    int rows = 3, cols = 4;
    int[][] m = new int[rows][cols];
    for (int i = 0; i < rows; i++) {
      for (int j = 0; j < cols; j++) {
        // Cell value is (row + 1) * (column + 1), so the three rows print 1 2 3 4, 2 4 6 8 and 3 6
        // 9 12.
        m[i][j] = (i + 1) * (j + 1);
        BooleanAppender.appendAndPrint(new StringBuilder(), m[i][j], " ", System.out);
      }
      System.out.println();
    }
    // The bounds are reset and a fresh array is allocated, so the second table prints exactly like
    // the first.
    rows = 3;
    cols = 4;
    m = new int[rows][cols];
    for (int i = 0; i < rows; i++) {
      for (int j = 0; j < cols; j++) {
        m[i][j] = (i + 1) * (j + 1);
        BooleanAppender.appendAndPrint(new StringBuilder(), m[i][j], " ", System.out);
      }
      System.out.println();
    }
  }

  private void allocateCollections(int sizeRef, float ratioRef, boolean activeRef, String labelRef) {
    ArrayList<String> items = new ArrayList<String>();
    Hashtable<String, String> table = new Hashtable<String, String>();
    HashMap<String, String> lookup = new HashMap<String, String>();
    DecimalFormat firstFormat = new DecimalFormat();
    DecimalFormat secondFormat = new DecimalFormat();
  }

  private void allocateDates(int incidentCount, String imageRef, boolean alertRef, String scoreCount, double profitLimit, double durationCount) {
    Date workerDate = new Date();
    SimpleDateFormat invoiceFormat = new SimpleDateFormat();
  }

  private void recurseLoop(double markerRef, float qualityLimit, String valueRef, boolean limitRef, double metricsLimit, double needleRef) {
    recurseLoop(-4.6100814745494, -0.04372126F, AppHelper.removeMarkers("jgo(EVq)sq"), false, 0.26063868121851475, 2.1218216401557743);
  }

  public void noOpWithArgs(boolean foldersRef, boolean entry, float imageLimit, double listingRef, boolean incidentRef, String weightRef, int productRef, String textRef) {
  }

public void noOpWithText(String countRef, double filterLimit, double scoreRef) {
  }

  public Properties createPropertiesWithException() {
    try {
      // Constructing the Exception does not throw it, so the catch, which wraps any exception in a
      // RuntimeException, runs only if building the message or the Exception itself throws.
      Exception windowEx = new Exception(AppHelper.removeMarkers("rsl(RkS)UnI*Tny+zA"));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    Log.d(AppHelper.removeMarkers("oRp(LAN"), AppHelper.removeMarkers("wBS(jE"));
    for (int i = 0; i < 82; i++) {
    }
    // Returns a new, empty Properties after the log line and loop.
    Properties settings = new Properties();
    return settings;
  }

  public void spinLoop(double variantRef, int ttl, String recordRef, float labelsLimit, double messageRef, double accountRef, int profitCount, boolean flagRef, int maxEntries) {
    for (int i = 0; i < 92; i++) {
    }
  }

  public Object drainStackAndCreateObject(double variantRef, boolean tax, int countCount, float imageRef, int locationCount, int announcementRef, long errorRef) {
    Manifest defaultWindowManifest = new Manifest();
    SimpleDateFormat counterTime = new SimpleDateFormat();
    SimpleDateFormat tenantTime = new SimpleDateFormat();
    Stack<String> stack = new Stack<>();
    // pushAndNext receives the stack and the current index, and its return value drives i, so it
    // sets how many strings are pushed before the bound of 10.
    for (int i = 0; i < 10; i = LoopCounter.pushAndNext("Str(ing", new StringBuilder(), i, stack, i, 1)) {
    }
    // Last-in first-out: the final push prints first, and the stack ends empty.
    while (!stack.isEmpty()) {
      System.out.println(stack.pop());
    }
    // A new Object is returned on every call, independent of the stack work above.
    Object responseObject = new Object();
    return responseObject;
  }

  public void allocateListAndManifest(long levelRef) {
    ArrayList<String> countList = new ArrayList<String>();
    Manifest entryManifest = new Manifest();
    JarException runEx = new JarException();
  }

private void sumOddsAndLoop(boolean certificateRef, long timeRef) {
    Hashtable<String, String> registry = new Hashtable<String, String>();
    // Prints the odd running totals 1, 4, 9, 16 and 25, as sumOddsTwice does on each of its
    // passes.
    int sum = 0;
    for (int i = 1; i <= 10; i++) {
      if (i % 2 != 0) {
        sum += i;
        System.out.println(sum);
      }
    }
    for (int i = 0; i < 90; i++) {
    }
  }
}
