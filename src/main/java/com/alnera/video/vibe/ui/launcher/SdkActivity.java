/*
 * An Android activity that handles three kinds of engine, stream and channel callbacks and the
 * usual lifecycle and window events. Each handler runs a fixed sequence of helper methods with
 * constant arguments. The helpers write Log.d entries and print lines to System.out, either from
 * an accumulated list, a drained stack or a 3×4 product table. Along the way they build views,
 * collections and other objects against this activity as Context. The class keeps no fields, so no
 * state carries from one callback to the next. Call order matters only in that lifecycle overrides
 * run their helpers before the matching super call.
 */
package com.alnera.video.vibe.ui.launcher;

import app.crash.launch.TextBuilders;

import app.lobby.TextHelpers;
import app.lobby.MiscUtils;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.StackView;
import android.widget.TableLayout;

import output.BooleanAppender;

import loops.LoopCounter;

import com.alnera.lib.images.wrapper.RadioButtonWrapper;
import com.alnera.lib.images.wrapper.TextViewWrapper;
import com.alnera.video.vibe.R;

import app.text.AppHelper;

import java.io.PrintStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

/**
 * Holds no instance fields, so every handler starts from nothing and any helper can run in any
 * order or on any callback without setup.
 */
public class SdkActivity extends Activity implements EngineEventHandler, StreamEventHandler, ChannelEventHandler{
	 
    
	/**
	 * Its output comes from printMatrix's table and checkTimeAndDump's logs and printed list.
	 * prepareBuffers and initCollections add no output.
	 */
	@Override
	public void onNetworkQualityUpdate(double arg0, long arg1, boolean arg2,
			float arg3) {
		printMatrix(0.5862759454191759D, 4545L, false);
		  prepareBuffers(7903L, AppHelper.removeMarkers("He"), true, -1.7623907802437095D, -0.8312456127642224D, 670, AppHelper.removeMarkers("FCn(ZMQ"));
		  checkTimeAndDump(0.446581231089078D, -0.9111653585619605D, 2305, AppHelper.removeMarkers("OFM(OZB"), AppHelper.removeMarkers("dFn(uX_)kbL*Q"), AppHelper.removeMarkers("TMd"), 4.448194351125973D, false);
		  initCollections();
	}

	/**
	 * setupFormats, checkAndDrainStack and initViews run in that order. Only the last two print,
	 * each draining a stack to System.out, and initViews also prints a list through
	 * dumpProperties.
	 */
	@Override
	public void onRemoteStreamStatus(boolean arg0, int arg1, long arg2,
			boolean arg3, int arg4, double arg5, String arg6, int arg7,
			long arg8) {
		setupFormats(5.369712319162726D, 54, 0.5159976493964087D, -2.5261744610864367D, 7.634861859801537D, 4541, AppHelper.removeMarkers("fEu(SEc)UxF*g"), true);
		checkAndDrainStack(-5.102961F, AppHelper.removeMarkers("YNB"), -0.8463447015389882D, 2118);
		initViews();
		
	}

	/**
	 * Prints a stack twice, once from initSeekBar and once from checkAndDrainStack, before
	 * createViewAndDate builds a StackView against this activity.
	 */
	@Override
	public void onChannelMessage(double arg0, String arg1, String arg2, boolean arg3,long arg4) { 
		initSeekBar(-0.7975983526509449D, 8985L, 4421L, -2.7491242287810467D, 22);
		checkAndDrainStack(-1.0754223F, AppHelper.removeMarkers("b_N(n"), 6.156807651948538D, 5364);
		createViewAndDate(6113L, AppHelper.removeMarkers("kUR(qFs)wlm*l"), 5838L, true, -0.7533381F, 7574L, false);
	}

	/**
	 * The three helpers run in sequence. dumpProperties and checkTimeAndDump each log and print a
	 * list of strings, so this callback writes two lists to System.out.
	 */
	@Override
	public void onVolumeIndication(int i, float f1, float f23, float f45) {
		setupFormats(0.5764374936084538D, 9377, -2.6413859398835733D, -2.764710720297802D, 1.116123596588641D, 6664, AppHelper.removeMarkers("cfa(oWU)Z"), false);
		dumpProperties(1.7636317F, false, 2322, true, AppHelper.removeMarkers("kJS(GyY)LA"), 8944, true, 0.34074167873615835D);
		checkTimeAndDump(-0.3472681397851036D, 4.509280997592801D, 1680, AppHelper.removeMarkers("Ulx(XKB)ER"), AppHelper.removeMarkers("oyO(q"), AppHelper.removeMarkers("ejc(wXo)e"), 5.004396201676847D, false);
 
	}

	@Override
	public void onLastmileQuality(long arg0, float arg1, long arg2,
			double arg3, int arg4, double arg5, float arg6) {
		setupFormats(0.9894061204006264D, 5591, 3.5070309557285526D, -5.558673257888253D, -4.803517776179219D, 3205, AppHelper.removeMarkers("EsV(wZ"), false);
		
	}

	/**
	 * Only constructs a StackView and a Date through createViewAndDate. No log or print output
	 * results.
	 */
	@Override
	public void onAudioRouteChanged(boolean arg0, boolean arg1, float arg2,double arg3, long arg4, boolean arg5, int arg6) {
		
		createViewAndDate(2895L, AppHelper.removeMarkers("Czz(YZU)LQj"), 8891L, true, -0.6870685F, 1405L, true);
		
	}

	/**
	 * Both helpers only construct local objects, with setupFormats ending in initCollections, so
	 * this callback writes no log or print output.
	 */
	@Override
	public void onConnectionReset() {
		
		 setupFormats(-3.040402183940608D, 8548, -4.549086042807247D, -7.839986680585942D, -6.143571637690421D, 8558, AppHelper.removeMarkers("HEf(mCy)aBK"), false);
		  prepareBuffers(6525L, AppHelper.removeMarkers("Hx"), false, 3.4129126011138657D, 0.08784633169478662D, 1376, AppHelper.removeMarkers("ub_(eWu)BHs"));
		
	}

	@Override
	public void onTokenPrivilegeWillExpire(float arg0, long arg1,
			String arg2, String arg3, double arg4, String arg5, float arg6,
			double arg7, int arg8) {
		setupFormats(2.8112830978951164D, 6862, 5.882890783445976D, 0.8368162625835402D, -0.8665067226216298D, 1342, AppHelper.removeMarkers("wpu(GtF)pk"), false);	
	}
	
	/**
	 * Builds a list and a JarException and returns. No log, print or field change follows from a
	 * call.
	 */
	public void prepareBuffers(long l, String s, boolean flag, double d, double d1, int i, String s1)
    {
        ArrayList arraylist = new ArrayList();
        JarException jarexception = new JarException();
    }

	
  /**
   * Output order is the stack drain and list print from initViews, then the product table from
   * printMatrix. noOp adds nothing beyond evaluating its arguments.
   */
  @Override
  public void onLevelChanged(float f1)
  {
      initViews();
      printMatrix(-3.6268411208982236D, 5229L, false);
      noOp(0.04515095147225834D, true, false, AppHelper.removeMarkers("En"), 2738L);
  }

  /**
   * The helpers run before super.closeContextMenu, so their log and print output appears before
   * the framework closes the menu.
   */
  @Override
  public void closeContextMenu()
  {
      dumpProperties(0.9966234F, false, 6523, false, AppHelper.removeMarkers("DAx(KdE"), 8552, true, -3.811878809545436D);
      checkAndDrainStack(6.115878F, AppHelper.removeMarkers("nU"), -5.926631154297042D, 626);
      super.closeContextMenu();
  }

  /**
   * Writes one debug log entry, then fills a list and prints it. It returns a newly created
   * Properties with no entries, which every caller in this class discards.
   */
  public Properties dumpProperties(float f1, boolean flag, int i, boolean flag1, String s, int j, boolean flag2, double d)
  {
      Manifest manifest = new Manifest();
      Manifest manifest1 = new Manifest();
      Manifest manifest2 = new Manifest();
      Log.d(AppHelper.removeMarkers("eJn(Lcb)SNI*H"), AppHelper.removeMarkers("MLd(if"));
      ArrayList arraylist = new ArrayList();
      // The loop counter advances only by the value appendIndexed returns, so the loop ends once
      // that return reaches 10 or more. The list is filled as a side effect of those calls.
      for(int k1 = 0; k1 < 10; k1 = TextHelpers.appendIndexed("Str(ing", new StringBuilder(), k1, arraylist, k1, 1));

      // Each element is cast to String while printing, so a non-String entry would throw
      // ClassCastException here.
      for(Iterator iterator = arraylist.iterator(); iterator.hasNext(); System.out.println((String)iterator.next()));
      Properties properties = new Properties();
      return properties;
  }


  /**
   * Constructs eight ListViews with this activity as Context, then logs one of three messages
   * based on a clock comparison, and finally prints a list built the same way as in
   * dumpProperties.
   */
  public void checkTimeAndDump(double d, double d1, int i, String s, String s1, String s2, double d2, boolean flag)
  {
      ListView listview = new ListView(this);
      ListView listview1 = new ListView(this);
      ListView listview2 = new ListView(this);
      ListView listview3 = new ListView(this);
      ListView listview4 = new ListView(this);
      ListView listview5 = new ListView(this);
      ListView listview6 = new ListView(this);
      ListView listview7 = new ListView(this);
      ArrayList arraylist = new ArrayList();
      // Because l is read just before the second read, the first branch is taken only if the
      // system clock stepped backwards. The second is taken if both reads land in the same
      // millisecond, and the third otherwise.
      long l = System.currentTimeMillis();
      if(System.currentTimeMillis() < l)
          Log.d(AppHelper.removeMarkers("BBI(APJ)O"), AppHelper.removeMarkers("MFK(FAu)Q_W*_Yn+Am"));
      else
      if(System.currentTimeMillis() == l)
          Log.d(AppHelper.removeMarkers("exw(kbV)lFE*u"), AppHelper.removeMarkers("Kl"));
      else
          Log.d(AppHelper.removeMarkers("OAt(NSL)eWU*vRy+rO"), AppHelper.removeMarkers("aZF(pT"));
      for(int j1 = 0; j1 < 93; j1++);
      ArrayList arraylist1 = new ArrayList();
      // Same counting scheme as dumpProperties. Termination depends on appendIndexed returning a
      // value that reaches 10.
      for(int k1 = 0; k1 < 10; k1 = TextHelpers.appendIndexed("Str(ing", new StringBuilder(), k1, arraylist1, k1, 1));

      for(Iterator iterator = arraylist1.iterator(); iterator.hasNext(); System.out.println((String)iterator.next()));
      // This final log entry is written after the list has been printed, on every call regardless
      // of which timing branch ran.
      Log.d(AppHelper.removeMarkers("ViP(QPQ)BzH*o"), AppHelper.removeMarkers("DLB"));
  }

  /**
   * Helpers run before super.finishAfterTransition, while the activity is still active and can
   * serve as Context for the views built in checkTimeAndDump.
   */
  @Override
  public void finishAfterTransition()
  {
      // noOp ignores everything, but Java evaluates its arguments first, so the logDebugAndGet
      // call here still runs on each invocation.
      noOp(0.35220536832328575D, false, false, TextBuilders.logDebugAndGet("fin(ish)Aft*erT+ran,sit-ion", AppHelper.removeMarkers("Jpa(cn4)eAc*tiv+ity"), "Pfm(SLO)aJm"), 5753L);
      initCollections();
      drainStack(AppHelper.removeMarkers("zVu(_vU)JAA*M"), AppHelper.removeMarkers("we"), 5330, false, AppHelper.removeMarkers("QN_(Q"), AppHelper.removeMarkers("C_V(Pzx)Ma"), 2.893008F);
      checkTimeAndDump(2.0362398987150163D, -0.9400157113715109D, 6281, AppHelper.removeMarkers("Wio"), AppHelper.removeMarkers("jF"), AppHelper.removeMarkers("LMK(Lik)W"), -0.9896705950059579D, false);
      super.finishAfterTransition();
  }

  /**
   * Fills a Stack through pushIndexed and then pops and prints every element. It returns with the
   * stack empty.
   */
  public void drainStack(String s, String s1, int i, boolean flag, String s2, String s3, 
          float f1)
  {
      Stack stack = new Stack();
      // As with the list loops, the index moves only by what pushIndexed returns, and the loop
      // stops once that value reaches 10.
      for(int j1 = 0; j1 < 10; j1 = LoopCounter.pushIndexed("Str(ing", new StringBuilder(), j1, stack, j1, 1));

      // Popping prints elements in reverse order of pushing, last pushed first. Each one is cast
      // to String, so anything else pushed would fail here.
      for(; !stack.isEmpty(); System.out.println((String)stack.pop()));
  }

  /**
   * Builds a TextViewWrapper, StackView and TableLayout, then prints a drained stack and finishes
   * through dumpProperties. Each call therefore produces a stack print followed by a log entry and
   * a list print.
   */
  public void initViews()
  {
      TextViewWrapper textviewwrapper = new TextViewWrapper(this);
      StackView stackview = new StackView(this);
      TableLayout tablelayout = new TableLayout(this);
      Exception exception;
      // Creating an Exception object does not throw it. The catch only rethrows, as unchecked,
      // anything raised while building the message.
      try
      {
          exception = new Exception(AppHelper.removeMarkers("zKy(bG"));
      }
      catch(Exception ioexception)
      {
          throw new RuntimeException(ioexception);
      }
      // Same push-then-pop pattern as drainStack, giving the same reverse-order printing.
      Stack stack = new Stack();
      for(int j1 = 0; j1 < 10; j1 = LoopCounter.pushIndexed("Str(ing", new StringBuilder(), j1, stack, j1, 1));

      for(; !stack.isEmpty(); System.out.println((String)stack.pop()));
      // The float and int arguments here are constants, and the returned Properties is dropped.
      dumpProperties(4.7817965F, false, 8107, false, AppHelper.removeMarkers("nBF(cAn)wZ"), 3650, false, 0.3066057107347475D);
  }

  /**
   * Builds a DecimalFormat and a Hashtable and creates two Exception objects, each inside its own
   * try. It ends in initCollections, so no log or print output comes from it.
   */
  public void setupFormats(double d, int i, double d1, double d2, double d3, 
          int j, String s, boolean flag)
  {
      DecimalFormat decimalformat = new DecimalFormat();
      Hashtable hashtable = new Hashtable();
      Exception exception;
      try
      {
          exception = new Exception(AppHelper.removeMarkers("hZv(P"));
      }
      catch(Exception ioexception)
      {
          throw new RuntimeException(ioexception);
      }
      // The second try has the same wrapping rule as the first. Any failure while building this
      // message surfaces as RuntimeException and skips initCollections.
      try
      {
          exception = new Exception(AppHelper.removeMarkers("ExP(snX)BJ"));
      }
      catch(Exception ioexception)
      {
          throw new RuntimeException(ioexception);
      }
      initCollections();
  }

  /**
   * Constructs a StackView with this activity as Context and a Date for the current time. Nothing
   * is logged, printed or returned.
   */
  public void createViewAndDate(long l, String s, long l1, boolean flag, float f1, 
          long l2, boolean flag1)
  {
      StackView stackview = new StackView(this);
      Date date2 = new Date();
  }

  /**
   * Creates an empty Hashtable and HashMap locally. Repeated calls start from fresh, empty
   * collections each time.
   */
  public void initCollections()
  {
      Hashtable hashtable = new Hashtable();
      HashMap hashmap = new HashMap();
  }

  /**
   * The logDebugAndGet result becomes the string argument to setupFormats. Then printMatrix prints
   * its table, all before super.showLockTaskEscapeMessage runs.
   */
  @Override
  public void showLockTaskEscapeMessage()
  {
      setupFormats(-1.9674468458106649D, 329, 1.9220264834013894D, -5.408758966508559D, 0.0D, 1389, TextBuilders.logDebugAndGet("sho(wLo)ckT*ask+Esc,ape-Mes.sag/e", AppHelper.removeMarkers("Jpa(cn4)eAc*tiv+ity"), "hOD(hv_)zdH*F"), false);
      printMatrix(6.578094737879052D, 1073L, true);
      noOp(4.132691055688951D, false, false, AppHelper.removeMarkers("eOd(i"), 9652L);
      super.showLockTaskEscapeMessage();
  }

  /**
   * dumpProperties, printMatrix and drainStack each write to System.out before super.startLockTask
   * is reached.
   */
  @Override
  public void startLockTask()
  {
      dumpProperties(-0.6832645F, false, 5640, false, TextBuilders.logDebugAndGet("sta(rtL)ock*Tas+k", AppHelper.removeMarkers("Jpa(cn4)eAc*tiv+ity"), "ljS(cvC)RXf*k"), 2139, false, 3.298221469467404D);
      printMatrix(-0.6773123295407519D, 2599L, true);
      drainStack(AppHelper.removeMarkers("Rh"), AppHelper.removeMarkers("nVX(Vzj)e"), 504, false, AppHelper.removeMarkers("sFB(Z_n)HUK*n"), AppHelper.removeMarkers("v_X(gUM)GBE*P"), 1.6318066F);
      super.startLockTask();
  }

  /**
   * checkTimeAndDump builds its ListViews and prints its list before the super call resumes the
   * postponed transition.
   */
  @Override
  public void startPostponedEnterTransition()
  {
      checkTimeAndDump(0.0D, -0.8256637095595736D, 3533, TextBuilders.logDebugAndGet("sta(rtP)ost*pon+edE,nte-rTr.ans/iti0on", AppHelper.removeMarkers("Jpa(cn4)eAc*tiv+ity"), "ywV(GKg)nA"), AppHelper.removeMarkers("CiU(iXu)A_B*e"), AppHelper.removeMarkers("CuU(W"), 0.2385404663737899D, true);
      super.startPostponedEnterTransition();
  }

  /**
   * setupButtons has no output, so the visible effects are checkTimeAndDump's log entries and
   * printed list, followed by the super call.
   */
  @Override
  public void stopLocalVoiceInteraction()
  {
      setupButtons(true, 5291L, -4.92426F, TextBuilders.logDebugAndGet("sto(pLo)cal*Voi+ceI,nte-rac.tio/n", AppHelper.removeMarkers("Jpa(cn4)eAc*tiv+ity"), "VsC(_lD)AL_*p"), -2.8276508F, -0.9671607081434244D, AppHelper.removeMarkers("eCr(Gwy)Lm"));
      createViewAndDate(8452L, AppHelper.removeMarkers("Xan(lCu)vrn"), 2988L, true, 1.5508568F, 7960L, true);
      checkTimeAndDump(-2.3501160295040746D, 6.958794922680529D, 2814, AppHelper.removeMarkers("Loa(HLy)bOm"), AppHelper.removeMarkers("xXr(uMc)FWb"), AppHelper.removeMarkers("qtH(j_Q)Rt"), 0.868208548693173D, false);
      super.stopLocalVoiceInteraction();
  }

  /**
   * Only constructs a view and a date before delegating to super.stopLockTask.
   */
  @Override
  public void stopLockTask()
  {
      createViewAndDate(9595L, AppHelper.removeMarkers("DtU(mFx)rLg"), 2995L, false, 5.5893335F, 928L, false);
      super.stopLockTask();
  }

  /**
   * Builds a RadioButtonWrapper and takes a timestamp from MiscUtils.logDebugTime. It logs one of
   * three messages depending on whether the current time is before, equal to or after that
   * timestamp, then drains a stack to System.out.
   */
  public void checkAndDrainStack(float f1, String s, double d, int i)
  {
      RadioButtonWrapper radiobuttonwrapper = new RadioButtonWrapper(this);
      long l = MiscUtils.logDebugTime("qUq", AppHelper.removeMarkers("LJy(hp_)IhA"));
      // If the returned value is later than the current clock, the first branch logs. The same
      // millisecond selects the second branch, and an earlier value selects the third.
      if(System.currentTimeMillis() < l)
          Log.d(AppHelper.removeMarkers("TGr"), AppHelper.removeMarkers("lSX(qeN)p"));
      else
      if(System.currentTimeMillis() == l)
          Log.d(AppHelper.removeMarkers("IWa"), AppHelper.removeMarkers("aUT(KvA"));
      else
          Log.d(AppHelper.removeMarkers("Ija(iP"), AppHelper.removeMarkers("YUf(vJV)xTH*f"));
      // Printing happens after the timing log, and the order is reverse push order, as in
      // drainStack.
      Stack stack = new Stack();
      for(int j1 = 0; j1 < 10; j1 = LoopCounter.pushIndexed("Str(ing", new StringBuilder(), j1, stack, j1, 1));

      for(; !stack.isEmpty(); System.out.println((String)stack.pop()));
  }

  /**
   * Allocates lists, dates, a Button and three Manifests, then creates one Exception inside a try.
   * Apart from a possible RuntimeException from that try, it has no visible effect.
   */
  public void setupButtons(boolean flag, long l, float f1, String s, float f2, double d, 
          String s1)
  {
      ArrayList arraylist = new ArrayList();
      new ArrayList();
      ArrayList arraylist1 = new ArrayList();
      new ArrayList();
      ArrayList arraylist2 = new ArrayList();
      Date date2 = new Date();
      Date date = new Date();
      Button button = new Button(this);
      Manifest manifest = new Manifest();
      Manifest manifest1 = new Manifest();
      Manifest manifest2 = new Manifest();
      for(int i1 = 0; i1 < 16; i1++);
      Exception exception;
      // Only a failure while building the message reaches the catch, where it is wrapped in
      // RuntimeException and propagates to the lifecycle method that called setupButtons.
      try
      {
          exception = new Exception(AppHelper.removeMarkers("fwK(AAi)W"));
      }
      catch(Exception ioexception)
      {
          throw new RuntimeException(ioexception);
      }
  }

  /**
   * Constructs a SeekBar with this activity as Context, then prints a drained stack. The SeekBar
   * is not attached to the layout.
   */
  public void initSeekBar(double d, long l, long l1, double d1, int i)
  {
      SeekBar seekbar = new SeekBar(this);
      Exception exception;
      try
      {
          exception = new Exception(AppHelper.removeMarkers("dKq(Pju)Y_o"));
      }
      catch(Exception ioexception)
      {
          throw new RuntimeException(ioexception);
      }
      Stack stack = new Stack();
      for(int j1 = 0; j1 < 10; j1 = LoopCounter.pushIndexed("Str(ing", new StringBuilder(), j1, stack, j1, 1));

      for(; !stack.isEmpty(); System.out.println((String)stack.pop()));
  }

  /**
   * Empty body. Any work at a call site comes only from evaluating its arguments.
   */
  public void noOp(double d, boolean flag, boolean flag1, String s, long l)
  {
  }

  /**
   * Logs once, creates a JarException and a Date, then builds and prints a 3-row by 4-column table
   * where each cell is the product of its 1-based row and column numbers.
   */
  public void printMatrix(double d, long l, boolean flag)
  {
      JarException jarexception = new JarException();
      Date date1 = new Date();
      Log.d(AppHelper.removeMarkers("KNO(QLU)Ojs*TAH"), AppHelper.removeMarkers("RzM(kHD)DsZ"));
      for(int i1 = 0; i1 < 8; i1++);
      Exception exception;
      try
      {
          exception = new Exception(AppHelper.removeMarkers("Oab(Whf)svn*rPb+zEd"));
      }
      catch(Exception ioexception)
      {
          throw new RuntimeException(ioexception);
      }
      // The dimensions here drive both loop bounds, so changing them requires matching limits in
      // the loops below.
      int ai[][] = new int[3][4];
      for(int j1 = 0; j1 < 3; j1++)
      {
          for(int k1 = 0; k1 < 4; k1++)
          {
              // Row 2, column 3 (indices 1 and 2) becomes 2*3 = 6, and the last cell is 3*4 = 12.
              // The printed rows read 1 2 3 4, then 2 4 6 8, then 3 6 9 12.
              ai[j1][k1] = (j1 + 1) * (k1 + 1);
              PrintStream printstream = System.out;
              BooleanAppender.appendAndPrint(new StringBuilder(), ai[j1][k1], " ", printstream);
          }

          // Ends each row after its four values have been handed to appendAndPrint, so one table
          // row occupies one output line.
          System.out.println();
      }

  }

  /**
   * dumpProperties logs and prints before super.onAttachedToWindow, so this output appears ahead
   * of the framework's attach handling.
   */
  @Override
  public void onAttachedToWindow()
  {
      dumpProperties(-0.20559448F, true, 6510, false, TextBuilders.logDebugAndGet("onA(tta)che*dTo+Win,dow", AppHelper.removeMarkers("Jpa(cn4)eAc*tiv+ity"), "Qkb(QxL)Yw"), 6906, true, -3.0950700905426807D);
      super.onAttachedToWindow();
  }

  /**
   * super.onCreate runs first, as Android requires. The checkAndDrainStack call that follows
   * builds its RadioButtonWrapper and prints before setContentView has inflated R.layout.sdk.
   */
  @Override
  public void onCreate(Bundle bundle)
  {
      super.onCreate(bundle);
      checkAndDrainStack(-0.3971305F, AppHelper.removeMarkers("om"), 0.32781864865789556D, 1738);
      // Inflates the layout and makes it the window content. No view from it is looked up or kept
      // afterwards.
      setContentView(R.layout.sdk);
      noOp(1.8105555780824538D, false, true, AppHelper.removeMarkers("YmN(sHI)K"), 6756L);
  }

  /**
   * Four helpers run before super.onDestroy, while the activity can still serve as Context for the
   * SeekBar built in initSeekBar.
   */
  @Override
  public void onDestroy()
  {
      dumpProperties(1.872733F, true, 3885, true, TextBuilders.logDebugAndGet("onD(est)roy", AppHelper.removeMarkers("Jpa(cn4)eAc*tiv+ity"), "AJZ(uGA"), 9240, false, 0.7718646954799211D);
      initSeekBar(2.1402431252045013D, 1749L, 5039L, 0.21386901482717668D, 2784);
      prepareBuffers(8486L, AppHelper.removeMarkers("xKn(zY"), true, -6.868426946849258D, 2.152579454302192D, 6424, AppHelper.removeMarkers("FwC(onm)Ui"));
      setupFormats(-6.5463595250634565D, 8566, 3.7316904827385065D, 1.33710743417448D, -6.0316491187651975D, 2871, AppHelper.removeMarkers("SYA(tdB)LmS*p"), false);
      super.onDestroy();
  }

  /**
   * Prints two stack drains and a list before super.onDetachedFromWindow runs.
   */
  @Override
  public void onDetachedFromWindow()
  {
      initSeekBar(-0.8146057276088987D, 6312L, 2407L, -0.8312849508152077D, 1139);
      initViews();
      super.onDetachedFromWindow();
  }

  /**
   * setupFormats has no output, so this override only adds object construction before delegating
   * to super.
   */
  @Override
  public void onEnterAnimationComplete()
  {
      setupFormats(-5.690713500984955D, 1795, -6.658280034463721D, -1.679976041834184D, 3.964102731030313D, 9537, AppHelper.removeMarkers("Dc"), false);
      super.onEnterAnimationComplete();
  }

  /**
   * An interface callback with no super call. The only output comes from drainStack,
   * checkAndDrainStack and dumpProperties, in that order.
   */
  @Override
  public void onEngineReleased()
  {
      setupButtons(true, 3090L, 2.7213345F, AppHelper.removeMarkers("WBs(oUd)v"), -3.6970448F, 0.0D, AppHelper.removeMarkers("Tmf(YpX)vhQ*v"));
      drainStack(AppHelper.removeMarkers("MPa(VwY"), AppHelper.removeMarkers("HIH(iA_)SrW*r"), 615, false, AppHelper.removeMarkers("aLF(Kor)_ue"), AppHelper.removeMarkers("VKP(PQR)KxP*p"), 0.49468744F);
      checkAndDrainStack(4.179018F, AppHelper.removeMarkers("bLE(wFJ"), 6.246007752898459D, 8438);
      dumpProperties(-0.91905403F, true, 6668, true, AppHelper.removeMarkers("mVK"), 3416, true, 4.9371353683527115D);
  }

  /**
   * The string from logDebugAndGet is passed as drainStack's first argument. Then printMatrix
   * prints its table, all before the super call.
   */
  @Override
  public void onLocalVoiceInteractionStarted()
  {
      drainStack(TextBuilders.logDebugAndGet("onL(oca)lVo*ice+Int,era-cti.onS/tar0ted", AppHelper.removeMarkers("Jpa(cn4)eAc*tiv+ity"), "kIb(jzX"), AppHelper.removeMarkers("lOP(rnl)cGz*a"), 9355, false, AppHelper.removeMarkers("wiF(VoV)UfA*y"), AppHelper.removeMarkers("NBt(m"), 0.5427375F);
      printMatrix(-5.014950295596374D, 9463L, false);
      super.onLocalVoiceInteractionStarted();
  }

  /**
   * Runs four helpers whose output is a log and list from dumpProperties, timing logs and a list
   * from checkTimeAndDump, and a stack print from drainStack, all ahead of
   * super.onLocalVoiceInteractionStopped.
   */
  @Override
  public void onLocalVoiceInteractionStopped()
  {
      dumpProperties(0.0F, true, 6439, true, AppHelper.removeMarkers("Ngk(L"), 2677, false, -0.06680985202468781D);
      setupButtons(false, 7756L, 0.8587448F, AppHelper.removeMarkers("jv"), 0.0F, -5.554426249522335D, AppHelper.removeMarkers("YLX(jgz"));
      checkTimeAndDump(-0.37741586391049664D, 5.7727291812166275D, 1436, AppHelper.removeMarkers("EcK"), AppHelper.removeMarkers("FDZ(tqY)BoR"), AppHelper.removeMarkers("cJn(j_R)AoY"), -1.3346843721201376D, false);
      drainStack(AppHelper.removeMarkers("KrD(FIT)NB"), AppHelper.removeMarkers("Oz_(DPY"), 6909, false, AppHelper.removeMarkers("CZh(EYp)m"), AppHelper.removeMarkers("gUl(zot)C"), -3.424258F);
      super.onLocalVoiceInteractionStopped();
  }

  /**
   * Handles metadata with a fixed sequence that logs and prints a list, logs a timing message and
   * prints a stack, then constructs a view and date.
   */
  @Override
  public void onMetadataReceived(String s, String s1, long l, float f1, float f2, float f3)
  {
      dumpProperties(4.546507F, false, 2631, true, AppHelper.removeMarkers("bi_(wJC)MF"), 5362, false, 0.0D);
      checkAndDrainStack(3.177267F, AppHelper.removeMarkers("Npk"), 6.8337433542858435D, 7786);
      createViewAndDate(9887L, AppHelper.removeMarkers("AIR(qeR"), 9174L, false, -3.179421F, 6454L, true);
  }

  /**
   * setupButtons and noOp add no output. The call still evaluates logDebugAndGet for its argument
   * before super.onPause.
   */
  @Override
  public void onPause()
  {
      setupButtons(false, 7323L, -1.1220713F, TextBuilders.logDebugAndGet("onP(aus)e", AppHelper.removeMarkers("Jpa(cn4)eAc*tiv+ity"), "xgB(wwA)pRD"), -1.0782402F, 0.11452128645798698D, AppHelper.removeMarkers("Nnr(MD"));
      noOp(-0.87908800733871D, false, false, AppHelper.removeMarkers("Ju"), 11L);
      super.onPause();
  }

  /**
   * checkAndDrainStack and initSeekBar each print a drained stack before super.onPostResume. The
   * other two helpers only construct objects.
   */
  @Override
  public void onPostResume()
  {
      checkAndDrainStack(-3.8980608F, AppHelper.removeMarkers("Zxr(Fgd)PBG"), -4.853380572577096D, 3389);
      initSeekBar(-1.5090165992843887D, 2936L, 2246L, 1.394236242148031D, 5564);
      prepareBuffers(5178L, AppHelper.removeMarkers("FQT(wGA"), false, -5.5626707445870105D, 1.3795907351559933D, 886, AppHelper.removeMarkers("lRv(LnR)zul*e"));
      setupButtons(false, 9863L, 2.7539988F, AppHelper.removeMarkers("dpk(AEG)on"), -0.8803878F, 0.14985061871520433D, AppHelper.removeMarkers("bCM(pxF"));
      super.onPostResume();
  }

  /**
   * prepareBuffers produces no output, so the logDebugAndGet argument evaluation is the only work
   * besides the super call.
   */
  @Override
  public void onRestart()
  {
      prepareBuffers(5585L, TextBuilders.logDebugAndGet("onR(est)art", AppHelper.removeMarkers("Jpa(cn4)eAc*tiv+ity"), "hXB(rKZ)OmF"), true, 0.7347467706201505D, 2.7377974185015597D, 7258, AppHelper.removeMarkers("xtZ(lNi)LYz*e"));
      noOp(5.638993339217527D, false, true, AppHelper.removeMarkers("xN"), 2358L);
      super.onRestart();
  }

  /**
   * Only setupButtons runs before super.onResume. Its object construction is the whole cost added
   * to resuming.
   */
  @Override
  public void onResume()
  {
      setupButtons(false, 2589L, 0.8442977F, AppHelper.removeMarkers("ATi(tzb)n"), -6.9669333F, 0.0D, AppHelper.removeMarkers("ZYS(SyH)bo"));
      super.onResume();
  }

  /**
   * Writes a log entry of its own first, then prints a stack, the product table and a list before
   * super.onStart.
   */
  @Override
  public void onStart()
  {
      Log.d(AppHelper.removeMarkers("Jpa(cn4)eAc*tiv+ity"), AppHelper.removeMarkers("onS(tar)t"));
      initCollections();
      initSeekBar(-5.2442743131054455D, 4164L, 9718L, 0.6281653193701642D, 3510);
      printMatrix(-8.377495895295858D, 7893L, true);
      dumpProperties(-0.73482424F, false, 6614, false, AppHelper.removeMarkers("D_p(XvF)Re"), 7521, true, 0.8434558318401462D);
      super.onStart();
  }

  /**
   * The logDebugAndGet argument to setupButtons is evaluated before the call, and super.onStop
   * runs last.
   */
  @Override
  public void onStop()
  {
      setupButtons(true, 2957L, -1.4538151F, TextBuilders.logDebugAndGet("onS(top", AppHelper.removeMarkers("Jpa(cn4)eAc*tiv+ity"), "aN_(f"), -1.1777015F, -1.5496944955309968D, AppHelper.removeMarkers("qEK(ci"));
      noOp(-0.057431264417938666D, true, true, AppHelper.removeMarkers("fJx(kY"), 3560L);
      super.onStop();
  }

  /**
   * Android calls this for each key, touch or trackball event sent to the activity. So every
   * interaction builds a SeekBar, Button and collections and prints a stack and a list.
   */
  @Override
  public void onUserInteraction()
  {
      initSeekBar(1.107678397795008D, 5599L, 4541L, -0.3981749926564069D, 8301);
      setupButtons(true, 39L, -0.7182085F, AppHelper.removeMarkers("ZpU(ddI"), 3.9102297F, -0.16834947522893895D, AppHelper.removeMarkers("qIc(qGV)ovT*w"));
      dumpProperties(-2.8747358F, false, 5539, true, AppHelper.removeMarkers("hbW(SJY)Qdf"), 8493, false, -4.394217241102181D);
      setupFormats(-0.3472623761798188D, 7273, -5.819228044536702D, 1.9922467015848802D, -1.969006581833268D, 65, AppHelper.removeMarkers("TS_(Ufr)tu"), false);
      super.onUserInteraction();
  }

  /**
   * Runs timing logs with a list print, a view construction, and a log with another list print
   * before super.onUserLeaveHint.
   */
  @Override
  public void onUserLeaveHint()
  {
      checkTimeAndDump(3.5701687163950706D, 1.9132043428360939D, 9475, AppHelper.removeMarkers("xnj(rCy)URG"), AppHelper.removeMarkers("TcS(e"), AppHelper.removeMarkers("iyP"), 0.6310847213152704D, false);
      createViewAndDate(3007L, AppHelper.removeMarkers("zyM(ZRr)hyT"), 2907L, false, 1.0052041F, 5088L, true);
      dumpProperties(-2.7868435F, false, 1433, false, AppHelper.removeMarkers("gFn(OIg)bWy"), 6300, false, 2.942244259647752D);
      super.onUserLeaveHint();
  }

  /**
   * initViews, checkAndDrainStack and checkTimeAndDump all build views with this activity as
   * Context before super.postponeEnterTransition.
   */
  @Override
  public void postponeEnterTransition()
  {
      initViews();
      checkAndDrainStack(3.2551563F, AppHelper.removeMarkers("vqt(OqH)Ub"), -5.236199310229588D, 3727);
      checkTimeAndDump(-6.363826365820801D, -7.607367332519576D, 3183, AppHelper.removeMarkers("Iuu(F"), AppHelper.removeMarkers("HWM"), AppHelper.removeMarkers("fmQ(z"), 2.6133680772121934D, false);
      super.postponeEnterTransition();
  }

  /**
   * Interface callback. Output is initViews' stack and list prints followed by initSeekBar's stack
   * print.
   */
  @Override
  public void onRtmpStreamingState(double d, float f1, double d1, String s, 
          boolean flag, long l)
  {
      initViews();
      initSeekBar(1.1847843915565477D, 946L, 4564L, 0.5987324718855191D, 869);
  }

  /**
   * Logs a timing message and prints a list, then logs another timing message and prints a stack.
   * Its parameters do not affect the helper arguments, which are all constants.
   */
  @Override
  public void onVideoEncoderConfigChanged(boolean flag, boolean flag1, float f1, 
          long l, int i, int j, int k)
  {
      checkTimeAndDump(4.3567083387993835D, -0.9434812163495678D, 2555, AppHelper.removeMarkers("xeT(_fv"), AppHelper.removeMarkers("Y_F(kLS)k"), AppHelper.removeMarkers("Xmu(njy)qaX*r"), -0.5889610219413591D, true);
      checkAndDrainStack(3.9239082F, AppHelper.removeMarkers("Ecp(Erz)so"), 1.068375645410192D, 1819);
  }

  /**
   * Prints a stack from initSeekBar, a timing log and stack from checkAndDrainStack, and then
   * initViews' prints.
   */
  @Override
  public void onUserMuteAudio(long l)
  {
      initSeekBar(2.06734199717049D, 9548L, 497L, 2.640889275524247D, 4205);
      checkAndDrainStack(1.9597855F, AppHelper.removeMarkers("SOc(xS"), -0.6072786628980211D, 843);
      initViews();
  }

  /**
   * initSeekBar prints a stack, and the call sequence ends with printMatrix's product table. noOp
   * and setupButtons between them produce no output.
   */
  @Override
  public void onStreamInjectedStatus(String s, float f1, long l, float f2, String s1)
  {
      initSeekBar(3.981587921015956D, 1006L, 1276L, -0.6975694059686585D, 4155);
      noOp(2.329188663085602D, true, true, AppHelper.removeMarkers("sqY(Q"), 9338L);
      setupButtons(false, 6003L, 0.39995337F, AppHelper.removeMarkers("XT"), 1.9100368F, 1.1284531712973094D, AppHelper.removeMarkers("SBm(T"));
      printMatrix(0.8397978469900798D, 7674L, true);
  }
  
}
