/*
 * An Android Service whose ServiceEvents and ServiceCallbacks handlers each run a fixed sequence
 * of this class's helpers with literal arguments. The helpers build views, formatters and
 * collections bound to the service context, write debug log lines whose texts pass through
 * AppHelper.removeMarkers, and print map entries or stack contents to standard output. The class
 * has no fields, so the handlers share no state and can be called in any order. onBind returns
 * null, so clients cannot bind to it.
 */
package com.alnera.video.vibe.app.core.service;

import lobby.ActionMessage;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Button;
import android.widget.TableLayout;

import formatting.LogFormatter;

import loops.LoopCounter;

import com.alnera.lib.images.wrapper.EditTextWrapper;
import com.alnera.lib.images.wrapper.ProgressBarWrapper;
import com.alnera.lib.images.wrapper.RadioButtonWrapper;
import com.alnera.lib.images.wrapper.RelativeLayoutWrapper;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Stack;
import java.util.jar.JarException;

class BackgroundService extends Service implements ServiceEvents, ServiceCallbacks {
  /**
   * Android creates a Service through a public no-argument constructor, so this one has to stay
   * public and parameterless.
   */
  public BackgroundService() {}

  /**
   * The three helpers run in sequence and none passes a value to the next, so their order only
   * decides the order of the log and console output.
   */
  @Override
  public void onReset() {
    runTextPass(AppHelper.removeMarkers("eCU(pj"), 0.9195059354711568, AppHelper.removeMarkers("kRw(h"), AppHelper.removeMarkers("xwB(WmE"), 4694, 6634L, -6.687546f, 2590, 9990);
    createLayoutAndLog(8391L, 7.36428274577225, 4128L, 1.844710243567457);
    printStackedStrings(true, -0.4481679140426138);
  }

  private void createDecimalFormat(long l, double v, long l1) {
    new DecimalFormat();
  }

  public void createTable(boolean enabled, int rows, int columns) {
    new TableLayout(this);
  }

  public void buildEmptyList(boolean enabled, float v, double v2) {
    new ArrayList<>();
    for (int i = 0; i < 11; i++) {}
  }

  /**
   * The log line is written after the wrapper is built, so an exception from the
   * ProgressBarWrapper constructor skips it.
   */
  public void createProgressBar(long l, float v, long l1, boolean enabled) {
    new ProgressBarWrapper(this);
    Log.d(AppHelper.removeMarkers("MLM(MiC)IYH*T"), AppHelper.removeMarkers("AB_(uBN)vLt*uhc+ixM"));
  }

  /**
   * Logs the clock state, fills a local raw HashMap through the helper loop, then prints each
   * entry; because the map is local, every call starts with an empty one.
   */
  public void printKeyMap(boolean first, float v2, boolean second, long l1, int count, double v, double v1, double v3, int limit) {
    new SimpleDateFormat();
    logClockState(3742L, AppHelper.removeMarkers("uBe(lN"), 8760L, AppHelper.removeMarkers("vtj(Q"), -1.3906023625553452, 0.07196891f, false, false, 5253L);
    // The loop starts at index 0 and ends only once putAndAdvance returns 10 or more, so ending
    // the loop depends on that helper moving the index forward.
    HashMap m2 = new HashMap<>();
    // the helper stores a "Key" entry and returns the next index
    for (int i = 0; i < 10; i = ActionMessage.putAndAdvance(i, m2, LogFormatter.concat("Key", new StringBuilder(), i), i, 1)) {}
    //iterate, print map
    Iterator i_tor = m2.entrySet().iterator();
    // HashMap keeps no iteration order, so entries can print in an order unrelated to their index;
    // each println shows the entry's toString in the form key=value.
    while (i_tor.hasNext()) {
      System.out.println(i_tor.next());
    }
  }

  /**
   * Returns a fresh empty string for any arguments; building the two JarException objects does not
   * throw them, so the method completes normally.
   */
  public String createEmptyText(int i, int i2, String text) {
    new ArrayList<>();
    new JarException();
    new JarException();
    return new String();
  }

  /**
   * Builds five radio buttons and four date formatters against this service as Context, then fills
   * a local Stack through the helper loop and drains it, returning an empty string.
   */
  public String printStackedStrings(boolean enabled, double v) {
    new RadioButtonWrapper(this);
    new RadioButtonWrapper(this);
    new RadioButtonWrapper(this);
    new RadioButtonWrapper(this);
    new RadioButtonWrapper(this);
    new Hashtable<>();
    new SimpleDateFormat();
    new SimpleDateFormat();
    new SimpleDateFormat();
    new SimpleDateFormat();
    Stack st = new Stack<>();
    // the helper pushes a string onto the stack and returns the next index
    for (int i = 0; i < 10; i = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), i, st, i, 1)) {}
    // Stack.pop returns the most recently pushed element first, so the strings print in reverse
    // push order, and the stack is empty when the method returns; the cast throws
    // ClassCastException if the helper pushed anything other than a String.
    while (!st.isEmpty()) {
      System.out.println((String) st.pop());
    }
    return new String();
  }

  @Override
  public void onEntry(float value, String first, String second, boolean enabled, String third, int count, double start, double end) {
    runTextPass(AppHelper.removeMarkers("vHI"), -1.7189009044475647, AppHelper.removeMarkers("JLW(rJh"), AppHelper.removeMarkers("asz(Ubw"), 1193, 3500L, 1.3933086f, 175, 1753);
    printKeyMap(true, -4.2038198f, false, 2404L, 5547, -1.5509303745536587, 4.893241371190367, -0.5025508528841592, 697);
    createEmptyText(3037, 8496, AppHelper.removeMarkers("CDR(ZWh)wlr"));
  }

  @Override
  public void onMeasurement(long start, int first, boolean enabled, int second, double value, float low, float high, long end) {
    createLayoutAndLog(3077L, -4.142991259013205, 9714L, 0.4541668007123649);
    printKeyMap(false, -2.6984203f, true, 3008L, 1838, -7.880076690547982, 0.8611296962810979, -6.520609229004184, 3332);
    createInputViews(0.73922807f, 8984, 3622L, 5671L, 4.346714639838906, true, -7.9407654f);
  }

  @Override
  public void onToggle(boolean enabled, long time, String message) {
    runTextPass(AppHelper.removeMarkers("UJU(F_T)eh"), 1.8497550517906718, AppHelper.removeMarkers("ZzN(cdD)qUi"), AppHelper.removeMarkers("VCw(w_N)DcX*M"), 8101, 377L, -1.6829047f, 4527, 102);
    printStackedStrings(true, -4.01146315948497);
    createDecimalFormat(91L, 0.7001338211850474, 4144L);
    createInputViews(4.8827786f, 8672, 5311L, 5857L, 0.0, true, 0.1334855f);
  }

  @Override
  public void onScale(float scale, double value, int first, int second) {
    runTextPass(AppHelper.removeMarkers("iAp(GRW)zYO*f"), -8.219686367026329, AppHelper.removeMarkers("EcR(pzv)SHk"), AppHelper.removeMarkers("WfK(cSN)lZ"), 6861, 1951L, 3.991531f, 7623, 4475);
    createDecimalFormat(866L, 0.0, 8021L);
    createEmptyText(7647, 4702, AppHelper.removeMarkers("tpt(X"));
  }

  /**
   * Writes the time-check and clock-state log lines before the input views are built, and prints
   * the stack contents last.
   */
  @Override
  public void onTextUpdate(long time, float x, float y, boolean enabled, float scale, String text, boolean visible, double value) {
    logTimeCheck(0.6557077f);
    logClockState(1963L, AppHelper.removeMarkers("XGq(Rn"), 324L, AppHelper.removeMarkers("EBA(oVp"), 4.317319838362221, -0.09455365f, true, false, 8447L);
    createInputViews(-3.7367008f, 4114, 5391L, 3703L, 0.6143959260255627, false, 2.7637444f);
    printStackedStrings(true, 0.26839797994178016);
  }

  @Override
  public void onSelection(int position, boolean selected, boolean checked) {
    createTable(false, 7979, 6494);
    buildEmptyList(true, 0.765509f, 1.6023779767894677);
    runTextPass(AppHelper.removeMarkers("nlF(C"), 0.2260483411392773, AppHelper.removeMarkers("OIH(OPF"), AppHelper.removeMarkers("wsX(IQ"), 9065, 184L, 4.5060997f, 5979, 3433);
  }

  @Override
  public void onRangeChanged(int index, float start, float end, boolean enabled) {
    buildEmptyList(false, 0.0f, -4.314210474086955);
    printStackedStrings(true, 2.622600544575783);
    emptyString(true, -0.11818270693703825, 6942L, 9000L, 1723, AppHelper.removeMarkers("PQh(MFL)QAj"));
  }

  @Override
  public void onTimedValue(long time, double value) {
    createTable(false, 9992, 3276);
    createEmptyText(8119, 3547, AppHelper.removeMarkers("QL_(KCL)ZSa"));
    emptyString(false, -0.5598419325996011, 6271L, 3388L, 7769, AppHelper.removeMarkers("dSH(x"));
  }

  @Override
  public void onIndexedValue(int index, boolean enabled, double value) {
    emptyString(false, -6.7031837389577476, 8373L, 8653L, 2990, AppHelper.removeMarkers("tXP(M"));
    createProgressBar(2096L, -7.017754f, 7817L, false);
    createEmptyText(2763, 7260, AppHelper.removeMarkers("Z_h(PH"));
    createTable(true, 9789, 373);
  }

  /**
   * Reads the clock once and compares later reads against it: the first branch needs the wall
   * clock to step back between reads, the second runs when both reads fall in the same
   * millisecond, and the third runs once time has moved on. Each comparison makes its own
   * currentTimeMillis call, so the else-if can see a later time than the if test did.
   */
  public void logTimeCheck(float v) {
    long currentTimeMillis = System.currentTimeMillis();
    if (System.currentTimeMillis() < currentTimeMillis) {
      Log.d(AppHelper.removeMarkers("Lrp(TKo)FPk*o"), AppHelper.removeMarkers("UDT(ihh"));
    }
    else if (System.currentTimeMillis() == currentTimeMillis) {
      Log.d(AppHelper.removeMarkers("vUI(eFh)TMQ*VM"), AppHelper.removeMarkers("IEN(krG)PYP*X"));
    }
    else {
      Log.d(AppHelper.removeMarkers("JiT(ORC)MOH*e_F+W"), AppHelper.removeMarkers("emV(KbA)K"));
    }
    // This closing log line is written after whichever branch ran.
    Log.d(AppHelper.removeMarkers("uOT(z"), AppHelper.removeMarkers("Zv_(P"));
  }

  @Override
  public void onRefresh() {
    emptyString(false, 2.79166022786884, 1562L, 1058L, 4881, AppHelper.removeMarkers("IkZ(pel)Q"));
    printStackedStrings(true, 0.0);
  }

  @Override
  public void onTitleChanged(float value, String title, String subtitle, boolean enabled) {
    printKeyMap(true, -2.1240628f, true, 9929L, 5143, 2.861370007277656, -0.8787152846658537, -0.24995051138869706, 7686);
    createTable(false, 5948, 3586);
    createDecimalFormat(1848L, 0.12071537774488306, 7686L);
    logTimeCheck(5.647268f);
  }

  @Override
  public void onLabelChanged(int index, float start, String label, float end) {
    createTable(true, 4496, 1185);
    createDecimalFormat(9959L, 1.1416980539294186, 8062L);
    runTextPass(AppHelper.removeMarkers("mew(dzr)m"), 2.678770940657115, AppHelper.removeMarkers("DnB(z"), AppHelper.removeMarkers("GQZ(SvM)Gf"), 4234, 5175L, 3.4794478f, 8383, 2618);
    createLayoutAndLog(54L, -5.981394664065407, 8592L, 4.417172860589132);
  }

  /**
   * Calls createEmptyText once with fixed values and discards the empty string it returns.
   */
  public void runTextPass(String first, double v, String second, String third, int count, long l, float f, int start, int end) {
    createEmptyText(4008, 6784, AppHelper.removeMarkers("bp"));
    for (int i3 = 0; i3 < 87; i3++) {}
  }

  /**
   * Builds one Button and five EditTextWrapper instances; View constructors need a Context, and
   * the Service supplies it.
   */
  public void createInputViews(float f, int count, long l, long l1, double v, boolean enabled, float f1) {
    new Button(this);
    new EditTextWrapper(this);
    new EditTextWrapper(this);
    new EditTextWrapper(this);
    new EditTextWrapper(this);
    new EditTextWrapper(this);
    new Date();
    for (int i1 = 0; i1 < 24; i1++) {}
  }

  /**
   * Builds a RelativeLayoutWrapper and an EditTextWrapper, then logs one of three lines using the
   * same clock comparison as logTimeCheck, followed by a final log line.
   */
  public void createLayoutAndLog(long l, double v, long l1, double v1) {
    new RelativeLayoutWrapper(this);
    new EditTextWrapper(this);
    long currentTimeMillis = System.currentTimeMillis();
    if (System.currentTimeMillis() < currentTimeMillis) {
      Log.d(AppHelper.removeMarkers("WJi(C"), AppHelper.removeMarkers("smS(P"));
    }
    else if (System.currentTimeMillis() == currentTimeMillis) {
      Log.d(AppHelper.removeMarkers("JlC(ggp)ZIL*lDG+mwh"), AppHelper.removeMarkers("GtB(Gnn"));
    }
    else {
      Log.d(AppHelper.removeMarkers("ABb(YfU)M"), AppHelper.removeMarkers("Dwp"));
    }
    // Building an Exception does not throw it. Only a failure inside its constructor reaches the
    // catch, which rethrows it wrapped as an unchecked RuntimeException, so the method needs no
    // throws clause.
    try {
      new Exception(AppHelper.removeMarkers("yRm(BcA)_Td*BzG+GTS"));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    Log.d(AppHelper.removeMarkers("vgD(ZHc)Hg"), AppHelper.removeMarkers("Xgy(_ok)XcW*vxi+V"));
  }

  /**
   * Returns a new empty String for any arguments; every caller in this class calls it as a
   * statement and ignores the result.
   */
  public String emptyString(boolean enabled, double v, long l, long l1, int count, String text) {
    return new String();
  }

  /**
   * Logs one of three lines depending on how a second clock read compares with the first, as in
   * logTimeCheck, but writes no closing log line.
   */
  public void logClockState(long l, String first, long l1, String second, double v, float f, boolean enabled, boolean visible, long l2) {
    long currentTimeMillis = System.currentTimeMillis();
    if (System.currentTimeMillis() < currentTimeMillis) {
      Log.d(AppHelper.removeMarkers("OMz"), AppHelper.removeMarkers("fOz(DVS)ERX*Y"));
    }
    else if (System.currentTimeMillis() == currentTimeMillis) {
      Log.d(AppHelper.removeMarkers("Jtg(dh"), AppHelper.removeMarkers("YnB(qCY)otx*ANr"));
    }
    else {
      Log.d(AppHelper.removeMarkers("Lop(Ghs)mAf"), AppHelper.removeMarkers("NXh(kj_)Bmz"));
    }
  }

  /**
   * Returning null tells Android the service accepts no bindings, so bindService callers receive
   * no IBinder; the service can still be started with startService.
   */
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
