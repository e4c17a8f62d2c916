/*
 * Combines Android debug logging with small loops that print odd running totals, a capped sum, a 3
 * by 4 product table, stack contents and map entries to standard output. The class has no fields
 * and none of its methods calls another, so each public method stands alone. In the stack and map
 * loops the counter advances only through the value returned by LoopCounter.pushAndNext or
 * TextHelpers.putAndNext, so those helpers decide how many items are stored before the bound of 10
 * ends the loop. Factory methods hand back a new Object on every call.
 */
package com.alnera.video.vibe.diagnostics5;

import app.lobby.TextHelpers;

import android.util.Log;

import formatting.LogFormatter;

import output.BooleanAppender;

import loops.LoopCounter;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class CollectionDemo {
  /**
   * Logs one of three messages by clock comparison, then prints the odd running totals 1, 4, 9, 16
   * and 25.
   */
  public void compareTimeAndSumOdds(float startYear, long pendingCount, double priceCount, double pricingRef, long ttl, String imageCount, String valueRef, double textCount) {
    Date marginDate = new Date();
    DecimalFormat orderFormat = new DecimalFormat();
    long lcurrentTimeMs = System.currentTimeMillis();
    // The first branch runs only if the wall clock moves backwards between the two reads, the
    // second when both reads fall in the same millisecond, and the third otherwise; exactly one of
    // them logs.
    if (System.currentTimeMillis() < lcurrentTimeMs) {
      Log.d(AppHelper.removeMarkers("ig_(RGH"), AppHelper.removeMarkers("zb_(urp)PYV*_OO+v"));
    } else if (System.currentTimeMillis() == lcurrentTimeMs) {
      Log.d(AppHelper.removeMarkers("WmC(_Vk)SBZ*eMH+U"), AppHelper.removeMarkers("mvP(wJY)dqT*BDq+K"));
    } else {
      Log.d(AppHelper.removeMarkers("sVH(Xba)GWP*Gxk"), AppHelper.removeMarkers("gfG(tUk)ofl*R"));
    }
    int sum = 0;
    for (int i = 1; i <= 10; i++) {
      if (i % 2 != 0) {
        sum += i;
        System.out.println(sum);
      }
    }
  }

  private void drainStack(String showValue, long retryCount, float productMax, boolean filterMax, long imageCount, long locationCount, boolean maxValue, String textRef, float predictionMax) {
    Hashtable<String, String> maxDate = new Hashtable<String, String>();
    ArrayList<String> storyCount = new ArrayList<String>();
    Stack<String> stack = new Stack<>();
    // i is replaced each pass by pushAndNext's return value, with the stack and the current index
    // passed in, so the loop stops only once that returned value reaches 10 or more.
    for (int i = 0; i < 10; i = LoopCounter.pushAndNext("Str(ing", new StringBuilder(), i, stack, i, 1)) {
    }
    // Popping until empty prints the entries last-in first-out, so the most recently pushed value
    // prints first, and it leaves the stack empty.
    while (!stack.isEmpty()) {
      System.out.println(stack.pop());
    }
  }

  public void allocateDateFormatters(float archiveTimeout, String limitRef, float thresholdRef, long valuesCount) {
    SimpleDateFormat ttlFormat = new SimpleDateFormat();
    SimpleDateFormat contentTime = new SimpleDateFormat();
  }

private void allocateManifests(double notificationDate, float listingMax, String foldersCount, float notificationMax, float attemptsLimit, String orderOrigin, int eventRef, boolean locationCount, long viewCount) {
    Manifest storyManifest = new Manifest();
    Hashtable<String, String> budget = new Hashtable<String, String>();
    Manifest limitManifest = new Manifest();
  }

  /**
   * Returns a distinct new Object on every call, so comparing two results by identity is always
   * false.
   */
  public Object createObject(String eventCount, long alertCount, String productCount, long weightMeta, int amountMeta, boolean maxMeta, boolean mainMeta, boolean workerLimit, boolean messageCount) {
    Object placeholderObject = new Object();
    return placeholderObject;
  }

  public void printMapEntries(double codeValue) {
    HashMap<String, String> timeoutMap = new HashMap<String, String>();
    HashMap<String, String> maxMap = new HashMap<String, String>();
    HashMap<String, String> migrationMap = new HashMap<String, String>();
    SimpleDateFormat imageFormat = new SimpleDateFormat();
    long lcurrentTimeMs = System.currentTimeMillis();
    if (System.currentTimeMillis() < lcurrentTimeMs) {
      Log.d(AppHelper.removeMarkers("kqC(OWi)ZBu"), AppHelper.removeMarkers("jO"));
    } else if (System.currentTimeMillis() == lcurrentTimeMs) {
      Log.d(AppHelper.removeMarkers("pKc(OoP)bzc*jeB+Ny"), AppHelper.removeMarkers("tJz(xin)kCA*gzb"));
    } else {
      Log.d(AppHelper.removeMarkers("EN"), AppHelper.removeMarkers("wJY(oYp"));
    }
    // Adds 1, 2 and 3 and then breaks: after i = 3 the sum is 6, which meets the limit of 5, so 6
    // is the single value printed.
    int sum = 0;
    for (int i = 1; i <= 10; i++) {
      sum += i;
      if (sum >= 5) {
        break;
      }
    }
    System.out.println(sum);
    HashMap<String, Integer> map = new HashMap<>();
    // Each key comes from LogFormatter.buildKey with a fresh StringBuilder and the current i;
    // because HashMap keeps one value per key, a repeated key would overwrite the earlier entry
    // instead of adding one.
    for (int i = 0; i < 10; i = TextHelpers.putAndNext(i, map, LogFormatter.buildKey("Key", new StringBuilder(), i), i, 1)) {
    }
    // HashMap iteration order is not tied to insertion order, so entries may print in a different
    // order from the one they were put in; each entry prints through Map.Entry's toString.
    for (Map.Entry<String, Integer> entry : map.entrySet()) {
      System.out.println(entry);
    }
  }

  public void logMessage(double levelCount, float toolMax, double pageRef, String currentCount, float weightMax, boolean limitMax, float budgetLimit, int valuesRef) {
    Log.d(AppHelper.removeMarkers("jAm(vWx)Ihy*iJH"), AppHelper.removeMarkers("boT(ywV)B"));
  }

  public void noOpVoid() {
  }

  /**
   * Returns a new Object on each call, just as createObject does.
   */
  public Object createPlaceholderObject(boolean filterCount) {
    Object placeholderObject = new Object();
    return placeholderObject;
  }

  /**
   * Logs once, then prints the 3 by 4 table once: three lines of four products each.
   */
  public void printMatrixAndLog(long subjectRef, long fontRef) {
    Manifest errorManifest = new Manifest();
    JarException responseEx = new JarException();
    Log.d(AppHelper.removeMarkers("gyL(rOw)MQ"), AppHelper.removeMarkers("UUk(kWB)hOX"));
    int rows = 3, cols = 4;
    int[][] m = new int[rows][cols];
    for (int i = 0; i < rows; i++) {
      for (int j = 0; j < cols; j++) {
        // Cell value is (row + 1) * (column + 1); for example, row 1 prints 2 4 6 8.
        m[i][j] = (i + 1) * (j + 1);
        BooleanAppender.appendAndPrint(new StringBuilder(), m[i][j], " ", System.out);
      }
      System.out.println();
    }
  }

  /**
   * After the fixed loop, a second clock read is compared with the first, so exactly one of three
   * log calls runs.
   */
  public void compareTimeAndLog() {
    Hashtable<String, String> productTime = new Hashtable<String, String>();
    HashMap<String, String> confidenceCache = new HashMap<String, String>();
    for (int i = 0; i < 86; i++) {
    }
    long lcurrentTimeMs = System.currentTimeMillis();
    if (System.currentTimeMillis() < lcurrentTimeMs) {
      Log.d(AppHelper.removeMarkers("xdK(mlf)SWX*cDf+BbR"), AppHelper.removeMarkers("sER(AwW"));
    } else if (System.currentTimeMillis() == lcurrentTimeMs) {
      Log.d(AppHelper.removeMarkers("bM"), AppHelper.removeMarkers("tPk(oV_)dAK*Tlf"));
    } else {
      Log.d(AppHelper.removeMarkers("hc"), AppHelper.removeMarkers("RFi(URq)wxE"));
    }
  }

  private void spinLoop(double shipmentLimit, boolean conditionRef, boolean shardRef, float storyRef, boolean siteRef) {
    for (int i = 0; i < 75; i++) {
    }
  }

  public void noOpWithArgs(String metricsRef, float labelsMax, double profitMax, boolean priceRef, boolean valuesRef, long imageRef, boolean accountMax, String pathRef) {
  }
}
