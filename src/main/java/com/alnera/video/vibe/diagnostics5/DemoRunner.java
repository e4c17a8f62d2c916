/*
 * Prints a stack in reverse push order, a 3 by 4 product table, odd running totals and list
 * contents to standard output, and writes Android debug log lines around some of them. The class
 * has no fields. printMatrix is the only method that calls others: it runs the private
 * allocateFormatters and the empty noOpWithArgs before printing, and neither touches the table it
 * prints. The factory methods return newly built Properties or Object instances, so no two calls
 * share a result.
 */
package com.alnera.video.vibe.diagnostics5;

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
import java.util.Properties;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class DemoRunner {
  public void printStack(int counter, boolean enabled, String data, double markerProfitMargin, double priceVolatility, String value, int stackCount, long status, String content) {
    Date missDate = new Date();
    DecimalFormat fraudFormat = new DecimalFormat();
    DecimalFormat reviewFormat = new DecimalFormat();
    Stack<String> stack = new Stack<>();
    // The counter is replaced by pushAndNext's return value, given the stack and the current
    // index, so that helper controls how many strings are pushed before i reaches 10.
    for (int i = 0; i < 10; i = LoopCounter.pushAndNext("Str(ing", new StringBuilder(), i, stack, i, 1)) {
    }
    // Pops until empty, printing last-in first-out, so the output order is the reverse of the push
    // order.
    while (!stack.isEmpty()) {
      System.out.println(stack.pop());
    }
  }

public void printMatrix() {
    // Both calls finish before the table is built and neither touches rows, cols or m.
    allocateFormatters(0.8900279910495719, 5409, -2.329063967946424, -2.814505F);
    noOpWithArgs(AppHelper.removeMarkers("oMW(kvC)m"), 7276L, 7931, AppHelper.removeMarkers("Cxj(kAk)j"), -0.19905768475028274);
    int rows = 3, cols = 4;
    int[][] m = new int[rows][cols];
    for (int i = 0; i < rows; i++) {
      for (int j = 0; j < cols; j++) {
        // Cell value is (row + 1) * (column + 1); row 2 prints 3 6 9 12.
        m[i][j] = (i + 1) * (j + 1);
        BooleanAppender.appendAndPrint(new StringBuilder(), m[i][j], " ", System.out);
      }
      System.out.println();
    }
  }

  /**
   * Logs, prints the odd running totals 1, 4, 9, 16 and 25, logs again, then fills a list and
   * prints its contents.
   */
  public void printOddSumAndList(long alertCooldown, long callbackRef, float metricsRef, float phoneRef, long shipmentRef) {
    Log.d(AppHelper.removeMarkers("DGk(SIO)ByL*Pj"), AppHelper.removeMarkers("QoP(iiv)ook*Tq"));
    int sum = 0;
    for (int i = 1; i <= 10; i++) {
      if (i % 2 != 0) {
        sum += i;
        System.out.println(sum);
      }
    }
    Log.d(AppHelper.removeMarkers("IDB(hAK)kQd*xwP"), AppHelper.removeMarkers("Sy_(xyE)XwK*x_Z+R"));
    ArrayList<String> list = new ArrayList<>();
    // addAndNext receives the list and the current index, and its return becomes the next i, so it
    // decides how many strings are added before the bound of 10.
    for (int i = 0; i < 10; i = TextHelpers.addAndNext("Str(ing", new StringBuilder(), i, list, i, 1)) {
    }
    // ArrayList keeps insertion order, so the strings print in the order addAndNext added them.
    for (String s : list) {
      System.out.println(s);
    }
  }

  public void allocateHashtablesAndDate(float folderRef, String maxRetriesRef, boolean throttleMsRef, boolean enabledRef) {
    Hashtable<String, String> cache = new Hashtable<String, String>();
    Date budgetDate = new Date();
    Hashtable<String, String> client = new Hashtable<String, String>();
  }

  public void logDemoMessage(double messageRef) {
    SimpleDateFormat incidentTime = new SimpleDateFormat();
    Log.d(AppHelper.removeMarkers("ncn(c"), AppHelper.removeMarkers("JiI(cge)Nfp*GSH"));
  }

  public void allocateManifest(long colorRef, int imageRef, boolean textRef, double productRef, float priceRef, boolean flagRef) {
    Manifest maxManifest = new Manifest();
  }

  /**
   * Returns a new, empty Properties; the maps and formatters built before it stay local and do not
   * reach the result.
   */
  public Properties createProperties(int labelCount, int payloadCount, boolean messageCount, int maxEntries, String valueCount, float predictionCount, long qualityScore) {
    HashMap<String, String> certificateMap = new HashMap<String, String>();
    HashMap<String, String> reportMap = new HashMap<String, String>();
    HashMap<String, String> markerMap = new HashMap<String, String>();
    HashMap<String, String> variantMap = new HashMap<String, String>();
    HashMap<String, String> auditMap = new HashMap<String, String>();
    HashMap<String, String> errorMap = new HashMap<String, String>();
    HashMap<String, String> codeMap = new HashMap<String, String>();
    HashMap<String, String> valueMap = new HashMap<String, String>();
    Date windowDate = new Date();
    SimpleDateFormat rememberFormat = new SimpleDateFormat();
    SimpleDateFormat maxFormat = new SimpleDateFormat();
    SimpleDateFormat archiveFormat = new SimpleDateFormat();
    SimpleDateFormat boostFormat = new SimpleDateFormat();
    SimpleDateFormat shardFormat = new SimpleDateFormat();
    SimpleDateFormat cooldownFormat = new SimpleDateFormat();
    SimpleDateFormat timeoutFormat = new SimpleDateFormat();
    SimpleDateFormat eventsFormat = new SimpleDateFormat();
    Properties props = new Properties();
    return props;
  }

  public void allocateDateAndManifest(int alertLimit, int limitLimit, double alertRef, double unitRef, long phoneRef, double productRef, int countLimit, boolean unitCount) {
    Date confidenceDate = new Date();
    Manifest ttlManifest = new Manifest();
  }

/**
 * Each call returns a distinct Object; the exception and map created first are locals only.
 */
public Object createPlaceholder() {
    JarException earlyEx = new JarException();
    HashMap<String, String> batchMap = new HashMap<>();
    Object placeholderObject = new Object();
    return placeholderObject;
  }

  /**
   * Private and called from printMatrix; it builds a formatter, a table and a Date that go out of
   * scope on return.
   */
  private void allocateFormatters(double shardLimit, int matrixLimit, double shardRef, float predictionRef) {
    SimpleDateFormat invoiceFormat = new SimpleDateFormat();
    Hashtable<String, String> table = new Hashtable<String, String>();
    Date pricingDate = new Date();
  }

  public void allocateTableAndFormat(String labelRef, double amountRef, boolean activeRef, String nameRef, int firstCount, int secondCount, int thirdCount, String noteRef, boolean visibleRef) {
    Hashtable<String, String> table = new Hashtable<String, String>();
    DecimalFormat amountFormat = new DecimalFormat();
  }

  public void noOpWithArgs(String labels, long levelRef, int showCallback, String status, double product) {
  }

  public void noOpWithText(String dataRef) {
  }
}
