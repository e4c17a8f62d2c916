/*
 * Prints the same 3 by 4 grid and odd-number sums as the other demo classes, logs debug messages
 * chosen by clock comparisons, and returns an empty Properties object. triggerLogAndFail does its
 * work only through logAndRethrow, and createProperties runs initHashMapAndFormat before
 * returning. No fields are declared, so calls share no state.
 */
package com.alnera.video.vibe.diagnostics2;

import output.BooleanAppender;

import app.text.AppHelper;

public class PropertiesDemo {
  public void initHashMapAndFormat() {
    java.util.HashMap<String, Float> settings = new java.util.HashMap<>();
    java.util.jar.JarException jarException = new java.util.jar.JarException();
    java.text.DecimalFormat decimalFormat = new java.text.DecimalFormat();
    for (int i = 0; i < 4; i++) {
    }
  }

  /**
   * Returns a new empty Properties with no defaults; the arguments do not shape it.
   */
  public java.util.Properties createProperties(String label, float ratio, float ratio2, double weight) {
    initHashMapAndFormat();
    return new java.util.Properties();
  }

  public void triggerLogAndFail(float ratio, double weight, int count, int count2, float ratio2, float ratio3, long stamp, long stamp2) {
    logAndRethrow(0.0d, false, 0.5834493415729083d, AppHelper.removeMarkers("nOw"));
  }

  /**
   * When strict is true, the method first calls itself with strict set to false, so the nested
   * call prints a grid and then this call prints another: two grids for strict, one otherwise.
   */
  public void printMatrix(int count, long stamp, String arg1, int count2, boolean strict, int count3, int count4) {
    java.util.jar.Manifest manifest = new java.util.jar.Manifest();
    java.util.jar.JarException jarException = new java.util.jar.JarException();
    java.util.Date date = new java.util.Date();
    doNothingInts(3748, false, 1230, -1.6705128f);
    if (strict) {
      // Passing false stops the recursion after one level.
      printMatrix(2184, 6243L, AppHelper.removeMarkers("DYk(Pwh)LFs*f"), 4729, false, 6587, 1822);
    }
    int[][] grid = new int[3][4];
    for (int row = 0; row < 3; row++) {
      for (int column = 0; column < 4; column++) {
        grid[row][column] = (row + 1) * (column + 1);
        java.io.PrintStream out = System.out;
        BooleanAppender.appendCell(new StringBuilder(), grid[row][column], " ", out);
      }
      System.out.println();
    }
  }

  public void createHashMapLoop() {
    java.util.HashMap<String, Integer> map = new java.util.HashMap<>();
    for (int i = 0; i < 96; i++) {
    }
  }

  /**
   * Picks one of three debug messages by comparing clock readings, then returns from inside the
   * try block.
   */
  public void logAndRethrow(double weight1, boolean flag, double weight2, String label) {
    long expectedTime = System.currentTimeMillis();
    if (System.currentTimeMillis() < expectedTime) {
      android.util.Log.d(AppHelper.removeMarkers("BJC(nXi)stm*CNX+fc"),
          AppHelper.removeMarkers("trY(vlN)TgJ"));
    } else {
      if (System.currentTimeMillis() == expectedTime) {
        android.util.Log.d(AppHelper.removeMarkers("xss(E"),
            AppHelper.removeMarkers("Jk"));
      } else {
        android.util.Log.d(AppHelper.removeMarkers("YQC(zrI)YPa*Rdo+e"),
            AppHelper.removeMarkers("xHa(w_E)OD"));
      }
    }
    try {
      new Exception(AppHelper.removeMarkers("Edc(cag)aU_*dME+S"));
      // This return is the normal exit; the catch runs only if building the Exception fails, and
      // then rethrows it wrapped in RuntimeException.
      return;
    } catch (Exception exception) {
      throw new RuntimeException(exception);
    }
  }

  public void createDatePair() {
    java.util.Date first = new java.util.Date();
    java.util.Date second = new java.util.Date();
  }

  public void sumOddAndThrow(float ratio, float ratio2, float ratio3, boolean flag) {
    int cumulative = 0;
    for (int i = 1; i <= 10; i++) {
      if (i % 2 != 0) {
        cumulative += i;
        System.out.println(cumulative);
      }
    }
    try {
      new Exception(AppHelper.removeMarkers("svi(WQi)Zgt*INB"));
      return;
    } catch (Exception exception) {
      throw new RuntimeException(exception);
    }
  }

  public void logDebugMessage(double weight, long stamp1, double weight2, long stamp2) {
    android.util.Log.d(AppHelper.removeMarkers("lFZ(w_e)f_X*RRZ"),
        AppHelper.removeMarkers("yxy(_jO"));
  }

  public void sumOddAfterCall(String label, double weight1, double weight2, int count, int count2, String arg2) {
    // doNothingFloat has an empty body, so the totals below print 1, 4, 9, 16, 25 exactly as in
    // sumOddAndThrow.
    doNothingFloat(0.60583735f, -0.17193528363278077d, 6.796241697780079d);
    int cumulative = 0;
    for (int i = 1; i <= 10; i++) {
      if (i % 2 != 0) {
        cumulative += i;
        System.out.println(cumulative);
      }
    }
  }

  public void doNothingFloat(float ratio, double weight1, double weight2) {
  }

  public void doNothingFlagsAll(float ratio, float ratio2, boolean flag1, boolean flag2, int count, boolean flag3, boolean flag4, double weight, boolean flag5) {
  }

  public void doNothingInts(int count1, boolean flag, int count2, float ratio) {
  }
}
