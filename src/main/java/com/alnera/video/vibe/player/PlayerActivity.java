/*
 * Android Activity that implements the player, track and view listener interfaces. Every lifecycle
 * and listener callback runs a fixed sequence of helper methods with hard-coded literal arguments,
 * and no callback passes its own parameters on. The helpers build wrapper views, formatters and
 * collections as locals, fill and drain a list or a stack through ListCounter and LoopCounter,
 * write debug logs, and compare wall-clock readings. The class has no fields, so the helpers share
 * no state and their order only changes the order of logs and prints. The overridden framework
 * methods still forward to their super implementations.
 */
package com.alnera.video.vibe.player;

import app.crash.launch.TextBuilders;

import lists.ListCounter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.StackView;

import loops.LoopCounter;

import com.alnera.lib.images.wrapper.CheckBoxWrapper;
import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.lib.images.wrapper.ImageViewWrapper;
import com.alnera.lib.images.wrapper.LinearLayoutWrapper;
import com.alnera.lib.images.wrapper.TextViewWrapper;
import com.alnera.video.vibe.R;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Stack;
import java.util.jar.Manifest;

public class PlayerActivity extends Activity implements TrackEventListener, PlayerEventListener, ViewEventListener {
	/**
	 * Returns a new, unstarted Thread with no Runnable, so its run() returns at once if started.
	 * Before that it fills myList through ListCounter.appendNext and prints the list's contents.
	 * taskCount and timeout are not read.
	 */
	public Thread createWorkerThread(int taskCount, long timeout) {
        DecimalFormat decimalFormat = new DecimalFormat();
        SimpleDateFormat formatter = new SimpleDateFormat();
        SimpleDateFormat formatter2 = new SimpleDateFormat();
        ArrayList unusedList = new ArrayList<>();
        ArrayList myList = new ArrayList<>();

        // The loop body is empty because appendNext does each step and its return value becomes
        // the next i. The loop ends only once that returned value reaches 10 or more.
        for(int i=0; i < 10; i = ListCounter.appendNext("Str(ing", new StringBuilder(), i, myList, i, 1)){
        }
        Iterator iterator = myList.iterator();
        while(iterator.hasNext()){
        	// Each element is cast to String, so any non-String entry that appendNext adds would
        	// throw ClassCastException here.
        	System.out.println((String) iterator.next());
        }
        return new Thread();
    }
	/**
	 * Allocates one SimpleDateFormat and five DecimalFormat locals with default patterns. None of
	 * the nine arguments is read, so the differing literals that callbacks pass all behave the
	 * same.
	 */
	public void initFormatters(boolean flag, long longValue, int count, long longValue2, String str, float floatValue, long longValue3, boolean flag2, double doubleValue) {
         
     	SimpleDateFormat formatter = new SimpleDateFormat();
        DecimalFormat decimalFormat = new DecimalFormat();
        DecimalFormat decimalFormat2 = new DecimalFormat();
        DecimalFormat decimalFormat3 = new DecimalFormat(); 
        DecimalFormat decimalFormat4 = new DecimalFormat();  
        DecimalFormat decimalFormat5 = new DecimalFormat();
        
    }
	      
	/**
	 * Ignores both arguments and always calls setupCheckBoxes with false.
	 */
	public void resetCheckBoxes(boolean flag, long longValue) {
			
           setupCheckBoxes(false);

    }
 	/**
 	 * Creates six CheckBoxWrapper instances with this Activity as their context, plus a Hashtable,
 	 * then writes one debug log. The flag is not read, so true and false give the same result.
 	 */
 	private void setupCheckBoxes(boolean flag) {
         	CheckBoxWrapper checkbox = new CheckBoxWrapper(this);
        	CheckBoxWrapper checkbox1 = new CheckBoxWrapper(this);
        	CheckBoxWrapper checkbox2 = new CheckBoxWrapper(this);
        	CheckBoxWrapper checkbox3 = new CheckBoxWrapper(this);
        	CheckBoxWrapper checkbox4 = new CheckBoxWrapper(this);
        	CheckBoxWrapper checkbox5 = new CheckBoxWrapper(this);
        	Hashtable myMap = new Hashtable();
        	// The tag comes from TextBuilders.logDebugAndGet, fed a raw string, a string passed
        	// through AppHelper.removeMarkers and a suffix. The message is a separate
        	// removeMarkers result.
        	Log.d(TextBuilders.logDebugAndGet("fRD(GKG)AgU*qHG+h", AppHelper.removeMarkers("hGh(WOY)OGd*CDA+gI"),"Egh(Pbx)o"), AppHelper.removeMarkers("wqB(iZx)EV"));        	
	}
    /**
     * Always returns a new empty String whatever timestamp, SmallImagePath and fieldId are. The
     * Hashtable and Manifest are locals and are dropped on return.
     */
    public String createName(long timestamp, boolean SmallImagePath,  float fieldId) {
    	Hashtable myMap = new Hashtable();
    	Manifest manifest = new Manifest();
    	return new String();
    }
    /**
     * Builds two DecimalFormat locals and writes one debug log. None of the seven arguments
     * changes the tag or the message.
     */
    public void logDebugInfo(boolean flag, double doubleValue, boolean flag2, int count, float floatValue, double doubleValue2, double doubleValue3) {
        DecimalFormat decimalFormat = new DecimalFormat();
        DecimalFormat decimalFormat2 = new DecimalFormat();
        Log.d(TextBuilders.logDebugAndGet("unh", AppHelper.removeMarkers("wD_(PH_)wk"),"sme(t"), AppHelper.removeMarkers("cBX(Jh"));
    }

    /**
     * Pushes entries onto a local Stack through LoopCounter.pushNext, prints them, then runs
     * compareClockTime and a three-pass counting loop. The three parameters are not read.
     */
    private void processStack(double weight, long expiration, float status) {

         	Manifest manifest = new Manifest();
        	ArrayList myList = new ArrayList<>();
        	Stack myStack = new Stack<>();
        	int count = 0;
        	// This follows the same pattern as createWorkerThread: pushNext's return value is the
        	// next i, and the loop stops once it is 10 or more.
        	for(int i=0; i < 10; i = LoopCounter.pushNext("Str(ing", new StringBuilder(), i, myStack, i, 1)){
        	}
        	while(!myStack.isEmpty()){
        		// Popping reverses the push order, so items pushed as a, b, c print as c, b, a. A
        		// non-String item would throw ClassCastException.
        		System.out.println((String) myStack.pop());
        	}
           compareClockTime();
        
           // count starts at 0, so this empty loop makes exactly three increments and leaves count
           // at 3.
           for(; count < 3; count++){}
        
        
    }
    /**
     * Creates one FrameLayoutWrapper bound to this Activity, then runs compareClockTime. None of
     * the nine parameters is read.
     */
    public void setupFrameLayout(float paramFloat1, float paramFloat2,String paramString1,long paramLong1,boolean paramBoolean1,float paramFloat3,String paramString2,long paramLong2,boolean paramBoolean2) {
        FrameLayoutWrapper flWrapper = new FrameLayoutWrapper(this);
        compareClockTime();
       
    }
    /**
     * Reads System.currentTimeMillis once, then classifies a later reading against it and logs one
     * of three messages.
     */
    public void compareClockTime() {
       LinearLayoutWrapper layoutWrapper = new LinearLayoutWrapper(this);
       Date date = new Date(); 	
       long currentTime = System.currentTimeMillis();
       // The less-than branch runs only if the wall clock stepped backwards after currentTime was
       // taken, for example after a system time change. The equal branch runs when both reads fall
       // in the same millisecond, and the else branch runs once at least one millisecond has
       // passed. Each test takes its own fresh reading, so the two comparisons may see different
       // times.
       if(System.currentTimeMillis() < currentTime){
        	 Log.d(AppHelper.removeMarkers("Wbx(cRV)OLM*_tC+e"), AppHelper.removeMarkers("ZPn"));
       } else if(System.currentTimeMillis() == currentTime){
        	Log.d(AppHelper.removeMarkers("Wci(WEt)ygo*qEi+aX"), AppHelper.removeMarkers("mBW(Qpm)Oau*NFk+WbV"));
       } else{
            Log.d(AppHelper.removeMarkers("JpO(AgR)Beo"), AppHelper.removeMarkers("Rqk(TlS)SA"));
       }
      
    }


    /**
     * message is not read. The try block only constructs an Exception and never throws it, so the
     * method returns normally unless a call inside the try throws.
     */
    public void reportError(String message) {
        HashMap errMap = new HashMap();
        TextViewWrapper textView = new TextViewWrapper(this);
        try {
           new Exception(AppHelper.removeMarkers("jDg(zsT)ckO*FQ"));
           return;
       } catch(Exception e) {
         // Any exception raised in the try, for example by AppHelper.removeMarkers, is rethrown
         // wrapped in an unchecked RuntimeException, so callers need no throws clause.
         throw new RuntimeException(e);
   	   }
    }
    
    /**
     * Creates an ImageViewWrapper, a SimpleDateFormat and a StackView, each bound to this
     * Activity. None of the nine parameters is read.
     */
    public void setupImageViews(float paramFloat1, double paramDouble1, double paramDouble2, boolean paramBoolean1, String paramString1, String paramString2, boolean paramBoolean2, float paramFloat2, float paramFloat3) {
        ImageViewWrapper imgWrapper = new ImageViewWrapper(this);
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        StackView stack = new StackView(this);  
        
       
     }

     /**
      * Always returns a new empty String. Only movingMode is read, and it only decides whether one
      * extra recursive call happens.
      */
     public String buildMessage(float focusedFirstValue, boolean focusedWildcard, int movingMode, double wildcardDwellTime, String entrySide) { 
        // A movingMode of 1400 ends the recursion, and any other value recurses exactly once with
        // 1400. For example, onTrackSelected passes 9840, which calls buildMessage(0.0f, false,
        // 1400, ...). That inner call skips this branch and returns an empty String, which is
        // discarded before the outer call returns its own.
        if (movingMode != 1400) {
            buildMessage(0.0f, false, 1400, 2.352068008631684, AppHelper.removeMarkers("PlO(Kyh)fI"));
        }
        return new String();
    }

    /**
     * The body is empty, so the arguments that callbacks pass have no effect.
     */
    public void emptyHook(double doubleValue, boolean flag, float floatValue, double doubleValue2, int count, double doubleValue3, boolean flag2) {}

    @Override
    public void onPlaybackError(String code, int msg, int atTime, double secondPoint) {
		reportError(AppHelper.removeMarkers("WGJ(kf_)wMR*m"));
    	initFormatters(false, 4360, 8202, 1852, AppHelper.removeMarkers("Dfp(_BF)MOI*n"), -3.215453f, 4741, false, -3.9079559803576247);
        resetCheckBoxes(false, 7557);
    }

    @Override
	public void onProgressChanged(float position, long duration, double playbackPercent, long becameNonPlayableTimestamp, int secondsUntilNonPlayable) {
 
        createName(9572, true, -1.0842572f);
        processStack(-0.7052120766445353, 2780, -4.4879937f);
    }

    @Override
 	public void onBufferUpdate(String source, float level, boolean complete) {
        setupCheckBoxes(true);
        logDebugInfo(true, -4.928208396887623, true, 3130, -1.5205536f, -0.5276254409191314, -5.215714292796698);
    }
    @Override
 	public void onVolumeChanged(float newVolume) {
		// This callback and the processStack call below both reach compareClockTime, so one volume
		// change writes two clock-comparison logs.
		resetCheckBoxes(false, 2181);
        compareClockTime();
        processStack(0.8372054026805966, 6099, 4.2460637f);
        emptyHook(5.436875614375373, true, -5.860295f, 2.6159550513219747, 4922, -0.7421360871243003, false);
    }

    @Override
 	public void onSeekComplete(int duration, double endTime, long endTime2) {
		// initFormatters ignores every argument, so these literals have no effect on the result.
		initFormatters(false, 6163, 4998, 11, AppHelper.removeMarkers("D"), -0.91053456f, 2683, true, -0.4873222154342641);
    }

    @Override
 	public void onMetadataLoaded(long duration, String liveWindowDuration, boolean seekableStartPosition, long seekableEndPosition, float currentPosition, float liveDurationPlaying, String label, float windowType, double playbackPosition) {
        reportError(AppHelper.removeMarkers("FfS"));
        initFormatters(false, 3136, 780, 1763, AppHelper.removeMarkers("UO"), -4.760136f, 4694, false, -0.6676215128206759);
        // The returned Thread is neither kept nor started here, so only the list filling and
        // printing inside createWorkerThread take effect.
        createWorkerThread(3317, 8212);
    }

    @Override
 	public void onSettingsChanged(boolean displayStartPosition, boolean posterUrl, long volume, boolean parserV, long duration, int muted, float displayEndPosition, String playbackRate) {
		initFormatters(false, 9859, 8081, 7422, AppHelper.removeMarkers("KHJ"), 3.991338f, 1724, false, -2.9269065459664336);
        createWorkerThread(635, 5255);
        logDebugInfo(false, 1.260893195853685, false, 5174, -6.0108957f, -0.6927559426786079, 3.783767624539446);
        // setupFrameLayout runs compareClockTime internally, so this call also writes a
        // clock-comparison log.
        setupFrameLayout((float) -1.2846693, (float) -3.8148415, AppHelper.removeMarkers("srD(NmV)gi"), (long) 6692, true, (float) 0.45833087, AppHelper.removeMarkers("cpZ(oBg"), (long) 4642, false);
    }

    @Override
    public void onTitleChanged(String title, String subtitle) {
    	createName(2280, false, -0.7467115f);
    	setupImageViews(1.4575701f, -1.76782172100565, 0.9568932701028482, true, AppHelper.removeMarkers("Xgy(MhB"), AppHelper.removeMarkers("OYb"), false, -2.263867f, -0.3998661f);
        logDebugInfo(true, 0.41418297549577565, true, 7136, 4.270383f, -4.0251559941707455, -0.06830693883808503);
    }

    @Override
  	public void onViewReset() {
        initFormatters(true, 4741, 133, 5834, AppHelper.removeMarkers("AKE(yWg)Y"), -3.0519915f, 3498, true, -0.8274148086386368);
        setupFrameLayout((float) -0.5988851, (float) -2.9959939, AppHelper.removeMarkers("rDQ"), (long) 7709, true, (float) -3.9579933, AppHelper.removeMarkers("krE"), (long) 9180, true);
        createName(2179,true, -0.7780169f);
    }

    @Override
    public void onLabelChanged(String label) {
        createWorkerThread(7040,6419);
        setupFrameLayout((float) 0.23920023, (float) -5.2150345, AppHelper.removeMarkers("zcI(VTH"), (long) 4793, false, (float) 0.0, AppHelper.removeMarkers("zNt(TMh)Iw"), (long) 7920, false);
        createName(3567,true, 6.111996f);
    }

    @Override
    public void onOverlayShown(boolean animated, String title, double topH, double safeBot, int barWidth, float textSize) {
        logDebugInfo(true, -7.316906752407649, false, 5383, -0.18283653f, 5.560747082474005, 0.7284391373094329);
        createWorkerThread(5972, 3983);
        setupFrameLayout((float) 0.73088706, (float) 0.28074592, AppHelper.removeMarkers("bTd"), (long) 5327, true, (float) -3.885183, AppHelper.removeMarkers("hak(ewq)aZO*p"), (long) 9624, true);
    }

    @Override
    public void onTrackSelected(float auxiliaryObject, double navigationBarHidden, String largeImagePath, int displayStartPosition, long posterUrl) {
        createName(683, false, 4.1540346f);
        buildMessage(-1.0317396f, false, 9840, 2.3082307250645493, AppHelper.removeMarkers("cH_(MaJ)DVS*U"));
        compareClockTime();
    }

    @Override
    public void onTrackLoaded(String trackId, boolean smallImagePath, long backgroundImagePath, int startTime) {
        buildMessage(5.878048f, false, 4594, -3.3403241613824624, AppHelper.removeMarkers("OXt(hYA"));
        initFormatters(true, 6628, 7661, 6286, AppHelper.removeMarkers("Ofm(lUs"), -1.6056553f, 2621, false, -0.008667485391090857);
        createName(2719, false, -1.111429f);
        resetCheckBoxes(true, 6249);
    }

    @Override
    public void onTrackFinished() {
        // This has the same effect as resetCheckBoxes, which ends in setupCheckBoxes(false) as
        // well.
        setupCheckBoxes(false);
    }

    @Override
    public void onTrackReset() {
        resetCheckBoxes(false, 7444);
        logDebugInfo(true, 1.304351722512167, true, 5197, -1.3337405f, 0.0, 0.5363931570072511);
    }

    @Override
    public void onUserInteraction() {
        logDebugInfo(false, -0.41739397546870927, false, 1942, -0.32802522f, -2.4963278650899117, 6.766762414279954);
        setupImageViews(0.96212006f, -0.03051193735554525, 0.03477041428507821, true, AppHelper.removeMarkers("zs"), AppHelper.removeMarkers("Aun(bG_)quI*w"), true, -5.109015f, -1.7814451f);
        processStack(3.191746576178836, 5185, -3.4446626f);
        initFormatters(false, 3109, -24, 7095, AppHelper.removeMarkers("D_V(MhH)LlU*c"), -2.1291776f, 5792, false, -0.8820698564795195);
        // The super call comes after the helpers, so they all run before the base Activity handles
        // the interaction.
        super.onUserInteraction();
    }
     

    @Override
    public void onResume() {
    	// Both tag and message pass through AppHelper.removeMarkers. onStart and onPostResume log
    	// with the same tag argument.
    	Log.d(AppHelper.removeMarkers("Zkm(wrq)gxt*h4e+Act,ivi-ty"), AppHelper.removeMarkers("onR(esu)me"));
    	processStack(-0.3434787780693044, 9994, 0.040855527f);
    	setupImageViews(-0.4459564f, -1.676225716871205, 1.6406254272699887, false, AppHelper.removeMarkers("zOq(Vh"), AppHelper.removeMarkers("FMo(ZH_)FRp"), true, 0.1735605f, 3.3622313f);
        // Android requires this super call and throws SuperNotCalledException if it is skipped.
        // Here it runs after the helpers.
        super.onResume();
    }

    @Override
    public void onStart() {
    	Log.d(AppHelper.removeMarkers("Zkm(wrq)gxt*h4e+Act,ivi-ty"), AppHelper.removeMarkers("onS(tar)t"));
    	processStack(8.911705475819925, 9536, -2.388697f);
        super.onStart();
    }

    @Override
    public void onScaleChanged(double scale) {
        setupCheckBoxes(false);
        logDebugInfo(false, 3.793347809431949, false, 5166, -2.5636945f, -5.9397872006488255, 0.5671208059975714);
    }


    
    @Override
    public void onSizeChanged(float screenHeight, float insetsChangeMask, double appearanceUpdateMask, double x, String originalId, boolean eventSnapshot, float lockToPortrait, int optionsData) {
        setupImageViews(-5.0428505f, -1.867304636355892, -2.418400143483658, false, AppHelper.removeMarkers("Xrd(oEx)nLg*l"), AppHelper.removeMarkers("Wz"), true, -5.513172f, -0.09573364f);
        setupCheckBoxes(false);
        compareClockTime();
        initFormatters(false, 5450, 3811, 8420, AppHelper.removeMarkers("YmB(Zxm)g"), 7.9009743f, 52, false, 0.5298702849292543);
    }

    @Override
    public void onLayoutChanged(float screenWidth, long appearanceUpdateMask, int style, double width, double height, String lockToPortraitInt) {
       reportError(AppHelper.removeMarkers("Qud(Rlw)Zz_*B"));
       // 9522 is not 1400, so buildMessage recurses once before returning an empty String, which
       // is discarded.
       buildMessage(-4.261122f, false, 9522, 0.5956670013382852, AppHelper.removeMarkers("mon"));
       processStack(1.7578893081307243, 3977, 1.4906725f);
       createName(5660, true, 0.47534573f);
    }
    @Override
    public void onLocalVoiceInteractionStopped() {
        // setupFrameLayout ignores its String parameters, so the value built by
        // TextBuilders.logDebugAndGet matters only for what that call itself does.
        setupFrameLayout((float) 5.48105, (float) 1.3408608, TextBuilders.logDebugAndGet("onL(oca)lVo*ice+Int,era-cti.onS/top0ped",  AppHelper.removeMarkers("Zkm(wrq)gxt*h4e+Act,ivi-ty"), "Ny"), (long) 9148, true, (float) 1.4125661, AppHelper.removeMarkers("HBR(Bmg)a"), (long) 385, true);
        compareClockTime();
        super.onLocalVoiceInteractionStopped();
    }

    @Override
    public void onStop() {
        setupCheckBoxes(true);
        logDebugInfo(false, -1.4204561645408387, false, 1495, -6.4153924f, 0.6416825704682471, 5.942479978268911);
        super.onStop();
    }

    @Override
    public void startPostponedEnterTransition() {
        createName(3819, true, -6.0917897f);
        super.startPostponedEnterTransition();
    }

    @Override
    public void onTrackInfoLoaded(float auxiliaryObject, int navigationBarHidden, double largeImagePath, float displayStartPosition, String posterUrl, boolean smallImagePath, boolean backgroundImagePath, float externalId, long startTime) {
		initFormatters(true, 7873, 9916, 1292, AppHelper.removeMarkers("wF"), -7.8595138f, 9422, false, -0.35904203226816156); 
    }

    @Override
    public void startLockTask() {
        setupImageViews(0.35787964f, -1.1085919595600338, 6.769941262010773, false, TextBuilders.logDebugAndGet("sta(rtL)ock*Tas+k",  AppHelper.removeMarkers("Zkm(wrq)gxt*h4e+Act,ivi-ty"), "oIY(NSi)ko"), AppHelper.removeMarkers("dvW"), false, -1.01913f, -0.5977076f);
        reportError(AppHelper.removeMarkers("FfP(xoq)EEK"));
        setupFrameLayout((float) 1.4984816, (float) -2.0427604, AppHelper.removeMarkers("ygA(ROJ)UA"), (long) 6821, false, (float) 2.2280064, AppHelper.removeMarkers("ydc(BOO)sC"), (long) 3164, false);
        super.startLockTask();
    }

    @Override
    public void onUserLeaveHint() {
        createName(4292, false, 3.2170393f);
        super.onUserLeaveHint();
    }

    @Override
    public void onPostResume() {
    	Log.d(AppHelper.removeMarkers("Zkm(wrq)gxt*h4e+Act,ivi-ty"), AppHelper.removeMarkers("onP(ost)Res*ume"));
    	reportError(AppHelper.removeMarkers("jUs(AjE)QNh*w"));
        super.onPostResume();
    }

    @Override
    public void finishAfterTransition() {
        compareClockTime();
        setupFrameLayout((float) -1.1677103, (float) 3.6288009, AppHelper.removeMarkers("Jj"), (long) 2143, false, (float) -0.02824521, AppHelper.removeMarkers("BlE(SD_)H"), (long) 3948, true);
        emptyHook(-4.836095092138023, true, -2.1757097f, -1.3772446923490724, 1029, -1.0224091950991836, true);
        buildMessage(0.18610346f, false, 1853, 5.038248084237267, AppHelper.removeMarkers("OEV(PV"));
        super.finishAfterTransition();
    }

    @Override
    public void closeContextMenu() {
        logDebugInfo(false, -8.561513496711836, true, 6348, -1.9561372f, -0.6796040079861214, -0.04599193871507801);
        compareClockTime();
        super.closeContextMenu();
    }

    @Override
    public void onFocusChanged(int height, String hdr, float fontSize, long topMargin, float maxHeight) {
        resetCheckBoxes(true, 7344);
        initFormatters(true, 1760, 8741, 8601, AppHelper.removeMarkers("Tqz(zyZ)YzW*E"), 0.0f, 8032, true, -3.9329065929807383);
        buildMessage(-4.4780283f, true, 3669, 5.347157453974279, AppHelper.removeMarkers("fXa(Qgv)BA"));

    }

   
   @Override
   public void onOverlayHidden(double safeAreaTopDiff, String topInset, boolean top, boolean bottom, int leftInset, boolean resign, boolean safeBottom, String safeInsetsStr) {
        reportError(AppHelper.removeMarkers("Pif(dBm)Jaq"));
        setupCheckBoxes(false);
        emptyHook(2.5309660163042187, true, 3.2514532f, -0.08679767308366293, 9579, 2.5074158910505377, false);
    }

  
    @Override
    public void onDestroy() {
		// The Thread from createWorkerThread is discarded unstarted while the Activity is being
		// destroyed.
		createWorkerThread(3397, 3596);
        setupFrameLayout((float) -2.0829744, (float) 3.6020494, AppHelper.removeMarkers("pvR(tt"), (long) 9429, false, (float) -2.5440896, AppHelper.removeMarkers("pnf(g"), (long) 8278, false);
        createName(6060, false, -3.9986935f);
        processStack(-0.6932648318329218, 1376, 1.9054897f);
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        // buildMessage reads only movingMode and ignores the TextBuilders string. 3835 differs
        // from 1400, so it recurses once.
        buildMessage(0.46468288f, false, 3835, -0.3074340866507098, TextBuilders.logDebugAndGet("onD(eta)che*dFr+omW,ind-ow",  AppHelper.removeMarkers("Zkm(wrq)gxt*h4e+Act,ivi-ty"), "Dht(art"));
        resetCheckBoxes(false, 7422);
        // resetCheckBoxes has already called setupCheckBoxes(false), so this runs the same setup a
        // second time, creating twelve CheckBoxWrapper instances in total.
        setupCheckBoxes(false);
        reportError(AppHelper.removeMarkers("XYF(kBO)URK"));
        super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow() {
        setupFrameLayout((float) -5.236252, (float) -6.7950544, AppHelper.removeMarkers("qTz(kM"), (long) 4507, false, (float) 1.8015838, AppHelper.removeMarkers("xCY(Z"), (long) 1101, true);
        emptyHook(-2.4103824697041905, true, 2.946023f, -1.5456332472581502, 2087, -3.0693063304828385, false);
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The framework requires super.onCreate and throws SuperNotCalledException if it is
        // skipped. It runs here before any helper.
        super.onCreate(savedInstanceState);
        processStack(-0.6919826110301736, 8786, 0.363724f);
        setupCheckBoxes(true);
        reportError(AppHelper.removeMarkers("Ovu(Ysf)Jhe*M"));
        resetCheckBoxes(false, 3380);
        // The layout comes from R.layout.sdv. The wrappers and check boxes built by earlier
        // helpers are locals and are never added to it.
        setContentView(R.layout.sdv);
        logDebugInfo(true, 0.0, false, 5733, 0.38491392f, 0.8293162110266632, 0.0);
        processStack(-2.5040807722241465, 4911, -3.0372796f);
        reportError(AppHelper.removeMarkers("Tsv(X"));
       
    }
   }
