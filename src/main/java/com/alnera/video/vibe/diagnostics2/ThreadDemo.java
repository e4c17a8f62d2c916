/*
 * Prints list contents and the 3 by 4 multiplication grid, logs debug messages, and returns Thread
 * objects that are created but not started. startThreadAndThrow calls logTimeAndCreateThread,
 * which logs one of three messages by comparing clock readings, and drops the Thread it gets back.
 * printMatrixWithFormat calls createMapAndFormat before printing, and logAfterCleanup calls
 * doNothingVoid before logging. The class has no fields, so these calls share no state.
 */
package com.alnera.video.vibe.diagnostics2;

import app.lobby.TextHelpers;

import output.BooleanAppender;

import app.text.AppHelper;

public class ThreadDemo {
  /**
   * Prints the helper-filled list in insertion order, logs one message, and returns a new empty
   * string rather than the list contents.
   */
  private String buildListString(long delta, double weight, long stamp, String label) {
    java.util.HashMap<java.util.jar.JarException, java.text.DecimalFormat> hashMap = new java.util.HashMap<>();
    java.text.DecimalFormat decimalFormat = new java.text.DecimalFormat();
    java.util.ArrayList<String> list = new java.util.ArrayList<>();
    // the helper adds the next value and returns the next index
    for (int i = 0; i < 10; i = TextHelpers.addAndAdvance("Str(ing", new StringBuilder(), i, list, i, 1)) {
    }
    java.util.Iterator<String> iterator = list.iterator();
    while (iterator.hasNext()) {
      System.out.println(iterator.next());
    }
    android.util.Log.d(AppHelper.removeMarkers("VYE(fxd)_mv"), AppHelper.removeMarkers("KbN(UvW)QLZ*ADD"));
    return new String();
  }

  private void printMatrixWithFormat(double weight1, double weight2, boolean flag1, boolean flag2, String label, long stamp, float ratio, boolean flag3) {
    java.text.DecimalFormat decimalFormat = new java.text.DecimalFormat();
    java.util.HashMap<String, String> stringHashMap = new java.util.HashMap<>();
    // createMapAndFormat only builds local objects and returns, so the grid printed next does not
    // depend on it.
    createMapAndFormat(false, 1.9495108f, 625, -7.319507477922918d, 0.9461765003216246d);
    int[][] grid = new int[3][4];
    for (int row = 0; row < 3; row++) {
      for (int column = 0; column < 4; column++) {
        // Cells are (row + 1) * (column + 1), giving rows 1 2 3 4, 2 4 6 8 and 3 6 9 12.
        grid[row][column] = (row + 1) * (column + 1);
        java.io.PrintStream out = System.out;
        BooleanAppender.appendCell(new StringBuilder(), grid[row][column], " ", out);
      }
      System.out.println();
    }
  }

  public void printListsInLoop(double weight1, long stamp1, double weight2, long stamp2, String label, int count, long stamp3) {
    java.util.jar.Manifest manifest = new java.util.jar.Manifest();
    java.util.Date date = new java.util.Date();
    // Starting at 1 and stopping when i reaches 0, this outer loop runs exactly once, so the list
    // is built and printed one time.
    for (int i = 1; i > 0; i--) {
      // A new list is created on each outer pass, so values from one pass never carry into the
      // next.
      java.util.ArrayList<String> list = new java.util.ArrayList<>();
      // the helper adds the next value and returns the next index
      for (int j = 0; j < 10; j = TextHelpers.addAndAdvance("Str(ing", new StringBuilder(), j, list, j, 1)) {
      }
      java.util.Iterator<String> iterator = list.iterator();
      while (iterator.hasNext()) {
        System.out.println(iterator.next());
      }
    }
    try {
      new Exception(AppHelper.removeMarkers("fqK(Oyk)FWt*Zu"));
      return;
    } catch (Exception exception) {
      throw new RuntimeException(exception);
    }
  }

  public void throwExceptions(int count1, long stamp1, int count2, long stamp2, String arg1, long stamp3, String arg2, double weight1, double weight2) {
    java.util.jar.JarException jarException = new java.util.jar.JarException();
    java.util.jar.JarException exception2 = new java.util.jar.JarException();
    java.util.jar.JarException exception3 = new java.util.jar.JarException();
    java.util.jar.JarException exception4 = new java.util.jar.JarException();
    java.util.jar.JarException exception5 = new java.util.jar.JarException();
    java.util.jar.JarException exception6 = new java.util.jar.JarException();
    java.util.jar.Manifest manifest = new java.util.jar.Manifest();
    // This block has no return, so once it completes control moves on to the second try block.
    try {
      new Exception(AppHelper.removeMarkers("vd_(H"));
    } catch (Exception exception) {
      throw new RuntimeException(exception);
    }
    try {
      new Exception(AppHelper.removeMarkers("ZAP(qrb)PMM*oqz+b"));
      // Normal exit; the catch below runs only if building the Exception fails.
      return;
    } catch (Exception exception7) {
      throw new RuntimeException(exception7);
    }
  }

  public void createMapAndFormat(boolean strict, float ratio, int count, double weight1, double weight2) {
    java.util.HashMap<String, Integer> map = new java.util.HashMap<>();
    java.text.DecimalFormat decimalFormat = new java.text.DecimalFormat();
  }

  public void logAfterCleanup(int count, float ratio, long stamp) {
    java.util.jar.Manifest manifest = new java.util.jar.Manifest();
    java.util.Date date = new java.util.Date();
    java.util.HashMap<String, Long> longHashMap = new java.util.HashMap<>();
    java.util.Date laterDate = new java.util.Date();
    java.util.HashMap<String, Integer> intHashMap = new java.util.HashMap<>();
    doNothingVoid();
    android.util.Log.d(AppHelper.removeMarkers("TVf(dwt)TiX*ju"), AppHelper.removeMarkers("LeX(ytr)q"));
  }

  public Thread createThread(double weight1, double weight2) {
    java.util.jar.JarException jarException = new java.util.jar.JarException();
    // The Thread has no Runnable target and is not started; starting it would run Thread's default
    // run, which does nothing without a target.
    return new Thread();
  }

  public void logDateFormat(long stamp) {
    java.text.DecimalFormat decimalFormat = new java.text.DecimalFormat();
    java.text.SimpleDateFormat simpleDateFormat = new java.text.SimpleDateFormat();
    android.util.Log.d(AppHelper.removeMarkers("rlG(CjE)eca*FJk+SoN"), AppHelper.removeMarkers("efm(c"));
  }

  public void createManifestAndJar(float ratio, int count, float ratio2) {
    java.util.jar.Manifest manifest = new java.util.jar.Manifest();
    java.util.jar.JarException jarException = new java.util.jar.JarException();
  }

  public void startThreadAndThrow(float ratio1, float ratio2, float ratio3, boolean flag1, boolean flag2) {
    java.text.SimpleDateFormat simpleDateFormat = new java.text.SimpleDateFormat();
    // The returned Thread is discarded without being started, so this call only produces its debug
    // log.
    logTimeAndCreateThread(true, 6302, 495L);
    try {
      new Exception(AppHelper.removeMarkers("DOG(YT"));
      return;
    } catch (Exception exception) {
      throw new RuntimeException(exception);
    }
  }

  public Thread logTimeAndCreateThread(boolean strict, int count, long stamp) {
    java.util.jar.Manifest manifest = new java.util.jar.Manifest();
    java.util.jar.JarException jarException = new java.util.jar.JarException();
    long expectedTime = System.currentTimeMillis();
    // A later reading is normally not smaller than expectedTime, so this branch runs only if the
    // wall clock is set back between reads.
    if (System.currentTimeMillis() < expectedTime) {
      android.util.Log.d(AppHelper.removeMarkers("csO(ft"), AppHelper.removeMarkers("Cyk(uKr)vVP*k"));
    } else {
      // Another fresh reading; a millisecond tick between the two tests sends control to the last
      // branch.
      if (System.currentTimeMillis() == expectedTime) {
        android.util.Log.d(AppHelper.removeMarkers("lFm(sgY)KrV*kFX"),
            AppHelper.removeMarkers("Pwk"));
      } else {
        android.util.Log.d(AppHelper.removeMarkers("icg(sat)Mjy*ZaF+Ch"),
            AppHelper.removeMarkers("kKu(epb)ZEt*_Ur+a"));
      }
    }
    return new Thread();
  }

  /**
   * Empty; logAfterCleanup calls it before its debug log, so the call adds no output.
   */
  public void doNothingVoid() {
  }

  public void doNothingFlagged(boolean flag1, int count, boolean flag2, double weight, boolean flag3, String label, boolean flag4) {
  }
}
