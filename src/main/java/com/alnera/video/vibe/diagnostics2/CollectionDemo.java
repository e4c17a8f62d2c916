/*
 * Runs small console and log demonstrations: odd-number running sums over 1 to 10, a stack and a
 * list filled through helper loops and then printed, map entries printed after a helper fills
 * them, and clock checks that pick one of three debug messages. The class declares no fields, so
 * its methods share no state, can be called in any order, and repeat calls print the same totals.
 * Output goes to System.out and to android.util.Log.d, with each tag and message passed through
 * AppHelper.removeMarkers first.
 */
package com.alnera.video.vibe.diagnostics2;

import app.lobby.TextHelpers;

import formatting.LogFormatter;

import loops.LoopCounter;

import app.text.AppHelper;

public class CollectionDemo {
  /**
   * Reads the clock once as the reference, then compares fresh readings against it, so the branch
   * taken depends on how time moves between reads and not on the label argument.
   */
  private void logCurrentTime(String label) {
    java.util.jar.JarException jarException = new java.util.jar.JarException();
    long expectedTime = System.currentTimeMillis();
    // A later reading is normally equal to or greater than the reference, so this first branch
    // runs only if the wall clock is set back between the two reads.
    if (System.currentTimeMillis() < expectedTime) {
      android.util.Log.d(AppHelper.removeMarkers("uDe"), AppHelper.removeMarkers("KqR(RrD)cUP*wUR"));
    } else {
      // This is another new reading, so if the millisecond ticks over between this test and the
      // one above, control reaches the last branch even though the earlier test saw no later time.
      if (System.currentTimeMillis() == expectedTime) {
        android.util.Log.d(AppHelper.removeMarkers("Cf"), AppHelper.removeMarkers("Nwa(zTn)apO"));
      } else {
        android.util.Log.d(AppHelper.removeMarkers("Ja"),
            AppHelper.removeMarkers("FFg(qDZ)wpx*evc"));
      }
    }
  }

  /**
   * Prints the running total of odd numbers from 1 to 10, which is 1, 4, 9, 16 and 25, then writes
   * one debug message; the arguments do not change what is printed.
   */
  public void sumOddAndLog(boolean flag, int count, long stamp, String label) {
    java.util.Hashtable<Integer, String> hashTable = new java.util.Hashtable<>();
    noOpDouble(6.512640404889435);
    int cumulative = 0;
    for (int i = 1; i <= 10; i++) {
      // Keeping only odd i gives 1, 3, 5, 7 and 9, and the sum of the first n odd numbers is n
      // squared, which is why every printed total is a perfect square.
      if (i % 2 != 0) {
        cumulative += i;
        System.out.println(cumulative);
      }
    }
    android.util.Log.d(AppHelper.removeMarkers("rYT(Lou)IZh*vbL+e"),
        AppHelper.removeMarkers("Nqg(bmy"));
  }

  public void allocateDates(long stamp, int count, boolean strict, boolean flag) {
    java.text.SimpleDateFormat fallback = new java.text.SimpleDateFormat();
    java.text.SimpleDateFormat date = new java.text.SimpleDateFormat();
    java.util.jar.JarException first = new java.util.jar.JarException();
    java.util.jar.JarException second = new java.util.jar.JarException();
    java.util.jar.JarException third = new java.util.jar.JarException();
    java.util.jar.JarException fourth = new java.util.jar.JarException();
    java.text.SimpleDateFormat pattern = new java.text.SimpleDateFormat();
  }

  public void loopWithJarException(int count, int count2, float ratio) {
    java.util.jar.JarException jarException = new java.util.jar.JarException();
    for (int i = 0; i < 55; i++) {
    }
  }

  public void createManifest(boolean strict, int count, double value, float ratio1, float ratio2, float offset, double weight, boolean flag, int count2) {
    java.util.jar.Manifest manifest = new java.util.jar.Manifest();
  }

  public StringBuilder buildSums(long stamp, float ratio, float offset) {
    int oddSum1 = 0;
    for (int i = 1; i <= 10; i++) {
      if (i % 2 != 0) {
        oddSum1 += i;
        System.out.println(oddSum1);
      }
    }
    // The second total starts again at 0, so this pass prints 1 to 25 again instead of continuing
    // from 25, and the StringBuilder returned below is empty, carrying neither sum.
    int oddSum2 = 0;
    for (int i = 1; i <= 10; i++) {
      if (i % 2 != 0) {
        oddSum2 += i;
        System.out.println(oddSum2);
      }
    }
    return new StringBuilder();
  }

  public void allocateDateAndTable(float ratio, boolean strict, long stamp, int count) {
    java.util.Date date = new java.util.Date();
    java.util.Hashtable<String, String> hashTable = new java.util.Hashtable<>();
    java.util.jar.Manifest manifest = new java.util.jar.Manifest();
  }

  public void printStackAndList(long stamp, boolean strict, float ratio, double weight, String label, int count, int count2) {
    java.util.ArrayList<java.util.jar.JarException> jarExceptions = new java.util.ArrayList<>();
    java.util.ArrayList<java.util.Locale> locales = new java.util.ArrayList<>();
    java.util.Hashtable<java.util.ArrayList<java.util.jar.JarException>, java.util.ArrayList<java.util.jar.JarException>> hashTable = new java.util.Hashtable<>();
    java.util.Stack<String> stack = new java.util.Stack<>();
    // the helper pushes the next value and returns the next index
    for (int i = 0; i < 10; i = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), i, stack, i, 1)) {
    }
    // Popping until the stack is empty prints the values last-in first-out, the reverse of the
    // order the helper pushed them, and leaves the stack empty.
    while (!stack.isEmpty()) {
      System.out.println((String) stack.pop());
    }
    java.util.ArrayList<String> list = new java.util.ArrayList<>();
    // the helper adds the next value and returns the next index
    for (int i = 0; i < 10; i = TextHelpers.addAndAdvance("Str(ing", new StringBuilder(), i, list, i, 1)) {
    }
    // An ArrayList iterator follows insertion order, so these values print in the order the helper
    // added them, unlike the reversed stack output above.
    java.util.Iterator<String> list2 = list.iterator();
    while (list2.hasNext()) {
      System.out.println(list2.next());
    }
  }

  public void createHashtableAndDate(boolean strict, String arg1, long stamp, float ratio, float offset, long stamp2, String arg2, double weight, String arg3) {
    java.util.Hashtable<java.util.Locale, java.util.jar.Manifest> hashTable = new java.util.Hashtable<>();
    java.util.jar.JarException jarException = new java.util.jar.JarException();
    java.util.Date date = new java.util.Date();
  }

  public void createDates(double weight1, double weight2, float offset, long stamp1, long stamp2, boolean strict, long stamp3, String arg1, long stamp4) {
    java.text.DecimalFormat decimalFormat = new java.text.DecimalFormat();
    java.util.Date date = new java.util.Date();
    java.util.Date dateAlias = new java.util.Date();
    java.util.ArrayList<Long> arrayList = new java.util.ArrayList<>();
  }

  public java.text.SimpleDateFormat printMapAndCreateFormat(long stamp, long stamp2, float ratio, String arg1, boolean strict, float ratio2) {
    java.util.HashMap<String, String> hashMap1 = new java.util.HashMap<>();
    java.util.HashMap<String, Integer> hashMap2 = new java.util.HashMap<>();
    // the helper stores the entry and returns the next index
    for (int i = 0; i < 10; i = TextHelpers.putAndAdvance(i, hashMap2, LogFormatter.buildKey("Key", new StringBuilder(), i), i, 1)) {
    }
    // HashMap iteration order follows key hashes, not insertion, so entries need not print in
    // index order; each entry prints through its toString as key=value.
    java.util.Iterator<?> entries = hashMap2.entrySet().iterator();
    while (entries.hasNext()) {
      System.out.println(entries.next());
    }
    return new java.text.SimpleDateFormat();
  }

  public void doNothingMixed(float ratio, float ratio2, double value, int count, boolean strict, boolean flag) {
  }

  public void noOpDouble(double value) {
  }

}
