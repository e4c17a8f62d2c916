/*
 * Prints small integer sequences and a 3 by 4 product table to standard output and writes Android
 * debug log lines through Log.d. The class declares no fields, so its methods share no state and
 * may be called in any order or repeatedly. The one call chain runs from invokeSetup into
 * setupWithCalls and then into the private noOpPrivate, whose body is empty. Methods that only
 * build formatters, maps, lists or manifests hold them in locals that go out of scope on return.
 */
package com.alnera.video.vibe.diagnostics5;

import android.util.Log;

import output.BooleanAppender;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class ArrayDemo {
  /**
   * Returns a newly allocated, empty StringBuilder on each call, so two callers never share a
   * builder; the maps and exceptions created first stay local and do not reach the result.
   */
  public StringBuilder createBuilder() {
    HashMap<String, String> cacheTax = new HashMap<String, String>();
    JarException messageEx = new JarException();
    HashMap<String, String> extraTax = new HashMap<String, String>();
    JarException ttlEx = new JarException();
    StringBuilder messageBuilder = new StringBuilder();
    return messageBuilder;
  }

  public void invokeSetup(int costMatch) {
    // Delegates with fixed literal arguments, so every call runs setupWithCalls the same way.
    setupWithCalls(true, 6916L, 0.41553402F, 3463);
  }

  /**
   * Prints the running total of odd numbers from 1 to 10 after each addition, giving 1, 4, 9, 16
   * and 25, then writes one debug log line.
   */
  public void printOddSumAndLog(double durationRef, boolean buildRef, String retriesRef, float marginLimit, long orderRef, double recordCount) {
    HashMap<String, String> maxMatrix = new HashMap<String, String>();
    int sum = 0;
    for (int i = 1; i <= 10; i++) {
      // The test selects i = 1, 3, 5, 7 and 9; the println sits inside the if, so even values of i
      // add no output line.
      if (i % 2 != 0) {
        sum += i;
        System.out.println(sum);
      }
    }
    // Log.d takes the tag first and the message second; both come from AppHelper.removeMarkers
    // applied to literals.
    Log.d(AppHelper.removeMarkers("zyF(M_S)LXy"), AppHelper.removeMarkers("xvw(Ler)tHM*jbS+szG"));
  }

  /**
   * Prints the same 3 by 4 product table twice, with a single debug log line, chosen by a clock
   * comparison, written between the two printings.
   */
  public void printMatricesAndLog(String displayValue, float subjectCost, int needleCount, float ttlCount, float productWeight, boolean productLimit, double maxCount, String migrationCount, float retriesWeight) {
    JarException successEx = new JarException();
    int rows = 3, cols = 4;
    int[][] m = new int[rows][cols];
    for (int i = 0; i < rows; i++) {
      for (int j = 0; j < cols; j++) {
        // Each cell is the 1-based row times the 1-based column, so row 0 prints 1 2 3 4 and the
        // last cell, m[2][3], is 3 * 4 = 12.
        m[i][j] = (i + 1) * (j + 1);
        // A new StringBuilder is passed for every cell, so no builder is reused from one cell to
        // the next.
        BooleanAppender.appendAndPrint(new StringBuilder(), m[i][j], " ", System.out);
      }
      // Ends the row after its four cells, so each table takes three output lines.
      System.out.println();
    }
    long lcurrentTimeMs = System.currentTimeMillis();
    // A second clock read is compared with the first: equal when both fall in the same
    // millisecond, greater once time has moved on, and less only if the wall clock is set back
    // between reads; exactly one branch logs.
    if (System.currentTimeMillis() < lcurrentTimeMs) {
      Log.d(AppHelper.removeMarkers("XQ"), AppHelper.removeMarkers("sOu(Ruc)bTD*C"));
    } else if (System.currentTimeMillis() == lcurrentTimeMs) {
      Log.d(AppHelper.removeMarkers("Ljm(ph_)Ug"), AppHelper.removeMarkers("HUz(Y_c)u"));
    } else {
      Log.d(AppHelper.removeMarkers("iIW(ryc)_tT*xmW+b"), AppHelper.removeMarkers("aar(LOl)dIQ"));
    }
    // Resetting the bounds and allocating a fresh array starts the second table from zeros; the
    // bounds match the first pass, so both printed tables are identical.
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

  public void allocateFormatters(String eventCount, long levelAmount, boolean orderLimit, int weightWeight, float retriesMin) {
    SimpleDateFormat startDate = new SimpleDateFormat();
    SimpleDateFormat productDate = new SimpleDateFormat();
    DecimalFormat pricingFormat = new DecimalFormat();
  }

  public void allocateLists(float batchCount, long situationAge, boolean metricsWeight, int travelEntry) {
    ArrayList<String> queueEntry = new ArrayList<String>();
    ArrayList<String> visitsEntry = new ArrayList<String>();
    Manifest confidenceManifest = new Manifest();
  }

public void logAndLoop(double retryEntry, long budgetEntry) {
    Log.d(AppHelper.removeMarkers("ZTI(wwZ)vh"), AppHelper.removeMarkers("Fus"));
    for (int i = 0; i < 65; i++) {
    }
  }

  /**
   * Calls noOpPrivate with fixed values and then logs once; the log line is the only visible
   * effect.
   */
  public void setupWithCalls(boolean amountMeta, long factorRef, float factorEntry, int recordRef) {
    ArrayList<String> migrationRecord = new ArrayList<String>();
    JarException marginEx = new JarException();
    noOpPrivate(9687, 4365L, -1.090377290318106, -6.779927531051486, -0.6414909326446344, AppHelper.removeMarkers("dAr(xVQ)e"), 1.9818681F, 9137, AppHelper.removeMarkers("VcO(dRi)voP*X"));
    Log.d(AppHelper.removeMarkers("hQF(OYK)CBF*lvq+l"), AppHelper.removeMarkers("rDW(hRz"));
  }

public void logAndPad(boolean sizeCount) {
    Log.d(AppHelper.removeMarkers("trW(hKX)CSA*kvv"), AppHelper.removeMarkers("MHS(iFg)C"));
    for (int i = 0; i < 48; i++) {
    }
  }

  public void allocateHashAndManifest(int cacheMeta, float yearWeight) {
    HashMap<String, String> dimensionRecord = new HashMap<String, String>();
    Manifest detailsManifest = new Manifest();
  }

  public void printTwoMatrices(boolean auditMax, double itemMax, long countLimit, float sectionScore, String contentRef) {
    int rows = 3, cols = 4;
    int[][] m = new int[rows][cols];
    for (int i = 0; i < rows; i++) {
      for (int j = 0; j < cols; j++) {
        m[i][j] = (i + 1) * (j + 1);
        BooleanAppender.appendAndPrint(new StringBuilder(), m[i][j], " ", System.out);
      }
      System.out.println();
    }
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

  /**
   * Empty body; reached from setupWithCalls and returns without changing anything.
   */
  private void noOpPrivate(int attemptEntry, long retryRef, double yearRecord, double countEntry, double recordRef, String listingMatch, float achievementMatch, int scoreEntry, String migrationMeta) {
  }

  public void noOpWithArgs(double ttlWeight, float weightRef, int imageLimit, String yearRef, String heightCount, boolean limitMax) {
  }
}
