/*
 * Prints a 3 by 4 multiplication grid through BooleanAppender.appendCell, prints odd-number
 * running sums and list contents, and logs one of three debug messages picked by comparing clock
 * readings. Several methods wrap their work in a try block whose catch turns any Exception into an
 * unchecked RuntimeException, so callers face no checked exceptions. The class holds no fields, so
 * calls share no state and can run in any order.
 */
package com.alnera.video.vibe.diagnostics2;

import app.lobby.TextHelpers;

import output.BooleanAppender;

import app.text.AppHelper;

public class MatrixDemo {
  /**
   * Fills and prints the grid row by row, then runs the same three-way clock check used in the
   * other demo classes.
   */
  public void printMatrixAndLog() {
    int[][] grid = new int[3][4];
    for (int row = 0; row < 3; row++) {
      for (int column = 0; column < 4; column++) {
        // Each cell is the product of its one-based row and column, so the rows read 1 2 3 4, 2 4
        // 6 8 and 3 6 9 12; for example row index 2, column index 3 holds 3 * 4 = 12.
        grid[row][column] = (row + 1) * (column + 1);
        java.io.PrintStream out = System.out;
        BooleanAppender.appendCell(new StringBuilder(), grid[row][column], " ", out);
      }
      // Ends the row after its four cells, giving three lines in all.
      System.out.println();
    }
    long targetTime = System.currentTimeMillis();
    // The less-than branch runs only if the wall clock is set back between reads; a tick between
    // the two tests lands in the last branch.
    if (System.currentTimeMillis() < targetTime) {
      android.util.Log.d(AppHelper.removeMarkers("OxQ(PkG)lN"),
          AppHelper.removeMarkers("baH(eM"));
    } else {
      if (System.currentTimeMillis() == targetTime) {
        android.util.Log.d(AppHelper.removeMarkers("BAX(Agu)oe"),
            AppHelper.removeMarkers("EIQ(zgM)zY_*frZ"));
      } else {
        android.util.Log.d(AppHelper.removeMarkers("Gyb(FeZ)elG*NqF"),
            AppHelper.removeMarkers("WP"));
      }
    }
  }

  public void sumOddNumbers(float ratio, boolean flag, String label, String arg2, double value) {
    java.util.HashMap<String, Integer> hashMap = new java.util.HashMap<>();
    try {
      // The Exception is only created, never thrown, so the catch below runs only if something
      // inside the try fails, such as removeMarkers, and then rethrows it wrapped in
      // RuntimeException.
      new Exception(AppHelper.removeMarkers("NLI(fnI)uRX*NnW"));
      int oddSum1 = 0;
      for (int i = 1; i <= 10; i++) {
        if (i % 2 != 0) {
          oddSum1 += i;
          System.out.println(oddSum1);
        }
      }
      int oddSum2 = 0;
      for (int i = 1; i <= 10; i++) {
        if (i % 2 != 0) {
          oddSum2 += i;
          System.out.println(oddSum2);
        }
      }
    } catch (Exception exception) {
      throw new RuntimeException(exception);
    }
  }

  public void printListLoop(int count, String label, long stamp) {
    java.util.ArrayList<Float> floats = new java.util.ArrayList<>();
    java.util.ArrayList<java.util.Date> dates = new java.util.ArrayList<>();
    java.util.ArrayList<String> list = new java.util.ArrayList<>();
    // the helper adds the next value and returns the next index
    for (int i = 0; i < 10; i = TextHelpers.addAndAdvance("Str(ing", new StringBuilder(), i, list, i, 1)) {
    }
    java.util.Iterator<String> iterator = list.iterator();
    while (iterator.hasNext()) {
      System.out.println(iterator.next());
    }
    for (int i = 0; i < 24; i++) {
    }
  }

  public java.util.Date createDateOrThrow(String label) {
    java.util.ArrayList<java.util.HashMap<String, Boolean>> collections = new java.util.ArrayList<>();
    java.util.Date observedAt = new java.util.Date();
    try {
      new Exception(AppHelper.removeMarkers("i_F(XIX)_P"));
    } catch (Exception exception) {
      throw new RuntimeException(exception);
    }
    // A second Date is created for the return, so the result holds the time at this line, not the
    // moment observedAt was taken.
    return new java.util.Date();
  }

  public String printListAndReturn(long stamp, boolean strict, float ratio, int count, String label, long stamp2, int count2, float ratio2) {
    java.util.ArrayList<String> strings = new java.util.ArrayList<>();
    java.util.jar.JarException jarException = new java.util.jar.JarException();
    android.util.Log.d(AppHelper.removeMarkers("Qvu(WLY)eCX"), AppHelper.removeMarkers("Tin(sMe)UiK*iiB"));
    java.util.ArrayList<String> list = new java.util.ArrayList<>();
    // the helper adds the next value and returns the next index
    for (int i = 0; i < 10; i = TextHelpers.addAndAdvance("Str(ing", new StringBuilder(), i, list, i, 1)) {
    }
    java.util.Iterator<String> iterator = list.iterator();
    while (iterator.hasNext()) {
      System.out.println(iterator.next());
    }
    // Returns a new empty string, so callers get none of the printed values.
    return new String();
  }

  public void createManifest() {
    java.util.jar.Manifest manifest = new java.util.jar.Manifest();
  }

  public void printMatrixAndSum(long stamp, float ratio1, float ratio2, float ratio3) {
    java.util.jar.Manifest manifest = new java.util.jar.Manifest();
    java.util.ArrayList<java.util.Locale> locales = new java.util.ArrayList<>();
    int[][] grid = new int[3][4];
    for (int row = 0; row < 3; row++) {
      for (int column = 0; column < 4; column++) {
        grid[row][column] = (row + 1) * (column + 1);
        java.io.PrintStream output = System.out;
        BooleanAppender.appendCell(new StringBuilder(), grid[row][column], " ", output);
      }
      System.out.println();
    }
    // Prints 1, 4, 9, 16, 25 after the grid, one running total per odd number.
    int cumulative = 0;
    for (int i = 1; i <= 10; i++) {
      if (i % 2 != 0) {
        cumulative += i;
        System.out.println(cumulative);
      }
    }
  }

  public void throwAndCallNoOp(long stamp1, double weight1, int count, long stamp2, float ratio1, long stamp3, double weight2, float ratio2) {
    try {
      new Exception(AppHelper.removeMarkers("eit(Kfi)_eH*QGp"));
    } catch (Exception exception) {
      throw new RuntimeException(exception);
    }
    // doNothingDoubles has an empty body, so this call with fixed arguments does nothing beyond
    // evaluating removeMarkers for its string argument.
    doNothingDoubles(false, -3.5797417070231035d, -7.480664028776389d, AppHelper.removeMarkers("JtP"), -2.7853894146705778d, -1.0082695f);
  }

  public void doNothingDoubles(boolean strict, double weight1, double weight2, String arg1, double weight3, float ratio) {
  }

  public void doNothingIntDouble(int count, double weight, float ratio, long stamp) {
  }

  public void doNothingEmpty() {
  }

  public void doNothingMixedArgs(double weight1, boolean strict, float ratio, int count, long stamp, double weight2, String arg1) {
  }

  public void doNothingBooleans(boolean strict, double weight1, double weight2, int count) {
  }
}
