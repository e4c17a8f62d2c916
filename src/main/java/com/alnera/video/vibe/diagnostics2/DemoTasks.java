/*
 * Groups more console and log demonstrations: twice-run odd-number sums, a running sum that stops
 * at a threshold, map and list contents printed after helper loops fill them, and time comparisons
 * that choose one of three debug messages. Several methods only build standard library objects
 * such as formats, tables, manifests and exceptions and then return. No fields are declared, so
 * nothing is shared between calls and no call order is required. Log tags and messages pass
 * through AppHelper.removeMarkers, and one tag through TextBuilders.logDebugAndGet.
 */
package com.alnera.video.vibe.diagnostics2;

import app.lobby.TextHelpers;
import app.lobby.MiscUtils;

import formatting.LogFormatter;

import app.text.AppHelper;

import app.crash.launch.TextBuilders;

public class DemoTasks {
  private void initFormatters(float ratio, boolean flag, boolean strict, float offset) {
    java.text.SimpleDateFormat simpleDateFormat = new java.text.SimpleDateFormat();
    java.util.jar.JarException jarException = new java.util.jar.JarException();
    java.util.HashMap<String, int[][]> hashMap = new java.util.HashMap<>();
  }

  public void allocateFormats(int count, long stamp, float ratio, double weight) {
    java.util.jar.Manifest manifest = new java.util.jar.Manifest();
    java.text.DecimalFormat decimalFormat = new java.text.DecimalFormat();
    java.text.DecimalFormat decimalFormatAlias = new java.text.DecimalFormat();
    java.util.ArrayList<Boolean> arrayList = new java.util.ArrayList<>();
  }

  /**
   * Prints 1, 4, 9, 16, 25 twice, because each loop keeps its own total starting at 0.
   */
  public void sumOddLoops(int count, long stamp) {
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
  }

  /**
   * The threshold is whatever MiscUtils.logDebugTime returns, not a local clock reading, so the
   * branch depends on that value: a current time before it picks the first message, an equal one
   * the second, and a later one the third.
   */
  public void logTimeComparison(int code, String label) {
    java.util.jar.JarException jarException = new java.util.jar.JarException();
    long targetTime = MiscUtils.logDebugTime("WK_(vSq)_X", AppHelper.removeMarkers("Mpi(jKg)ZDl*SzN+V"));
    long now = System.currentTimeMillis();
    if (now < targetTime) {
      android.util.Log.d(AppHelper.removeMarkers("tlT(qRq)JrA*PQe+oUt"),
          AppHelper.removeMarkers("kDq(Wf"));
    } else {
      // The clock was read once above, so every test compares the same reading.
      if (now == targetTime) {
        android.util.Log.d(AppHelper.removeMarkers("nJt(DYs"),
            AppHelper.removeMarkers("oee(HJj)GLW*KK"));
      } else {
        android.util.Log.d(AppHelper.removeMarkers("FxY(vEo)QTN*WII"),
            AppHelper.removeMarkers("DCG(NcL)RSU*r"));
      }
    }
  }

  public void allocateTables(String arg1, String arg2, float ratio) {
    java.util.Hashtable<Integer, Boolean> hashTable = new java.util.Hashtable<>();
    java.util.Hashtable<Boolean, String> hashTableAlias = new java.util.Hashtable<>();
    java.text.DecimalFormat decimalFormat = new java.text.DecimalFormat();
    java.text.SimpleDateFormat simpleDateFormat = new java.text.SimpleDateFormat();
  }

  /**
   * Adds 1, 2, 3 and so on, stopping once the total reaches 5: totals run 1, 3, 6, so the loop
   * breaks at i = 3 and prints 6 before the map is filled and printed.
   */
  public void printMapEntries(int count, boolean flag, int count2, String label, boolean strict, double weight) {
    int cumulative = 0;
    for (int i = 1; i <= 10; i++) {
      cumulative += i;
      // The check comes after the addition, so the printed value is the first total at or above 5,
      // never the last one below it.
      if (cumulative >= 5) {
        break;
      }
    }
    System.out.println(cumulative);
    java.util.HashMap<String, Integer> hashMap = new java.util.HashMap<>();
    // the helper stores the entry and returns the next index
    for (int i = 0; i < 10; i = TextHelpers.putAndAdvance(i, hashMap, LogFormatter.buildKey("Key", new StringBuilder(), i), i, 1)) {
    }
    // HashMap iteration follows key hashes rather than insertion, so the helper-built keys need
    // not print in index order; each entry prints as key=value.
    java.util.Iterator<?> entries = hashMap.entrySet().iterator();
    while (entries.hasNext()) {
      System.out.println(entries.next());
    }
  }

  public void logStartup() {
    java.text.SimpleDateFormat simpleDateFormat = new java.text.SimpleDateFormat();
    java.util.jar.JarException jarException = new java.util.jar.JarException();
    java.util.ArrayList<java.util.HashMap<String, Integer>> arrayList = new java.util.ArrayList<>();
    // The tag is the value TextBuilders.logDebugAndGet returns for its arguments, while the
    // message goes through AppHelper.removeMarkers as in the other log calls.
    android.util.Log.d(TextBuilders.logDebugAndGet("eps(oSG)Q", AppHelper.removeMarkers("Fpt(iPt)bJJ*Ij"), "ICO(QOn)Pyb*FmQ+C"),
        AppHelper.removeMarkers("PBo(Rox)lKM*xNS+N"));
  }

  public void touchJarException(String label, boolean flag) {
    java.util.jar.JarException jarException = new java.util.jar.JarException();
  }

  /**
   * Logs one of three debug messages depending on how the clock moves between reads, then prints
   * the helper-filled list in insertion order.
   */
  public void logTimeAndPrintList(long delta, float ratio, String label, boolean strict, double weight) {
    java.util.ArrayList<Integer> arrayList = new java.util.ArrayList<>();
    java.util.Date date = new java.util.Date();
    java.util.Hashtable<java.util.HashMap<String, Double>, Double> hashTable = new java.util.Hashtable<>();
    java.util.Hashtable<java.util.Date, java.util.HashMap<String, Double>> hashTableAlias = new java.util.Hashtable<>();
    long expiresAt = System.currentTimeMillis();
    // A later reading is normally not smaller than expiresAt, so this branch runs only if the wall
    // clock is set back between the two reads.
    if (System.currentTimeMillis() < expiresAt) {
      android.util.Log.d(AppHelper.removeMarkers("qLq(fnl)L_G*bp"),
          AppHelper.removeMarkers("bDz(zUt)Dk_*V_L"));
    } else {
      // This is a second fresh reading, so a millisecond tick between the two tests sends control
      // to the last branch.
      if (System.currentTimeMillis() == expiresAt) {
        android.util.Log.d(AppHelper.removeMarkers("Zow(kak)Zkj"),
            AppHelper.removeMarkers("Xly(cVx"));
      } else {
        android.util.Log.d(AppHelper.removeMarkers("jPu(MJt)FQa*UTv"),
            AppHelper.removeMarkers("Brr(SOm)EzX*j"));
      }
    }
    java.util.ArrayList<String> values = new java.util.ArrayList<>();
    // the helper adds the next value and returns the next index
    for (int i = 0; i < 10; i = TextHelpers.addAndAdvance("Str(ing", new StringBuilder(), i, values, i, 1)) {
    }
    java.util.Iterator<String> list = values.iterator();
    while (list.hasNext()) {
      System.out.println(list.next());
    }
  }

  public void logFormats() {
    java.text.DecimalFormat primary = new java.text.DecimalFormat();
    java.text.SimpleDateFormat fallback = new java.text.SimpleDateFormat();
    java.text.SimpleDateFormat date = new java.text.SimpleDateFormat();
    java.text.SimpleDateFormat text = new java.text.SimpleDateFormat();
    java.text.SimpleDateFormat display = new java.text.SimpleDateFormat();
    android.util.Log.d(AppHelper.removeMarkers("oDl(uBp)q"),
        AppHelper.removeMarkers("ADi(SOi)BKW*l"));
  }

  public void runFormatLoop(int count, float ratio, float offset, boolean strict, float value) {
    java.text.DecimalFormat shared = new java.text.DecimalFormat();
    java.util.ArrayList<Long> longs = new java.util.ArrayList<>();
    java.util.ArrayList<Float> floats = new java.util.ArrayList<>();
    java.text.SimpleDateFormat cached = new java.text.SimpleDateFormat();
    for (int i = 0; i < 36; i++) {
    }
  }

  public void createManifestMap() {
    java.util.jar.Manifest manifest = new java.util.jar.Manifest();
    java.util.jar.JarException jarException = new java.util.jar.JarException();
    java.util.HashMap<Double, Boolean> ratios = new java.util.HashMap<>();
  }

  public void allocateJarExceptions(boolean strict, double value) {
    java.util.jar.JarException primary = new java.util.jar.JarException();
    java.util.jar.JarException secondary = new java.util.jar.JarException();
  }
}
