/*
 * An Android activity that answers each playback, display, connection and idle callback, and each
 * lifecycle step, by running a fixed series of helper methods with constant arguments; no callback
 * passes its own parameters on. The helpers build views, wrappers and collections as locals, print
 * number sequences to standard output and write debug log lines. The class declares no fields, so
 * nothing carries from one call to the next. Lifecycle overrides run their helpers and then call
 * the superclass method, except onCreate, which calls super first.
 */
package com.alnera.video.vibe.player2;

import app.lobby.TextHelpers;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.StackView;
import android.widget.TableLayout;

import output.BooleanAppender;

import loops.LoopCounter;

import com.alnera.lib.images.wrapper.ProgressBarWrapper;
import com.alnera.lib.images.wrapper.RadioButtonWrapper;
import com.alnera.video.vibe.R;

import app.text.AppHelper;

import java.io.PrintStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

/**
 * Implementing all four listener interfaces lets one instance be registered for every player
 * callback, and because the class is concrete it must override every interface method.
 */
public class VideoPlayerActivity extends Activity implements LifecycleListener, PlaybackListener, ConnectionListener, DisplayListener {

	private void recordSessionEvent(int eventCode, long startTime, long endTime,
			long duration, boolean completed, long position,
			boolean paused, boolean muted, long bufferedMs) {

		Map<String, String> context = new HashMap<>();
		Date now = new java.util.Date();
	}

	/**
	 * Anything thrown inside the try, such as by the decode call, is rethrown wrapped in a
	 * RuntimeException, so callers get an unchecked exception and need no throws clause; otherwise
	 * the method returns normally.
	 */
	private void reportFailure(boolean canRetry, String reason,
			double errorCode, long timestamp, double duration,
			String diagnostics, float bitrate, String uri, double signal) {

		ProgressBarWrapper wrapper=new ProgressBarWrapper(this);
		ProgressBarWrapper wrapper1=new ProgressBarWrapper(this);

		try {
			new Exception(AppHelper.decode("wVm(Ter)MWC*Um"));
			return;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private void prepareLayout(float opacity, boolean active) {
		TableLayout table=new TableLayout(this);
	}

	  /**
	   * The parameter names differ from those in PlaybackListener, but Java binds the override by
	   * position and type only, so codec receives the argument the interface calls logPrefix.
	   */
	  @Override
	  public void onStreamInfo(String codec, double bitrate, int width,
			  int height, float frameRate, int container, long fileSize,
			  int audioCh, String profile) {

		  printMatrix();
		  prepareLayout(-4.2868867f, true);
	      configureRadio(false, true, 8511L);
	  }

	  @Override
	  public void onRenderStart(String renderer, String state, boolean hw, double fps) {
	    	initTable(9869, 3298L);
	    	flushLogq();
	    	applyVolume(1.5606956969145809, 2296);
	    	prepareLayout(-0.9670872f, true);
	  }

	  @Override
	  public void onOrientationChanged(int from, int to, double angle, String appName, int pid) {
		  configureRadio(true, false, 4032);
		  flushLogq();
		  applyVolume(6.944477479871425, 9623);
	  }

	  /**
	   * The helpers run first and super is called last, so the postponed enter transition starts
	   * only after they return.
	   */
	  @Override
	  public void startPostponedEnterTransition() {

	      recordSessionEvent(5061, 9341L, 2222L, 1173L, true, 7611L,
	    	        false, false, 6028L);

	      setupButtons(3709, true, false, -2.7004672546804223, 8096, 4407, 2520, -1.6321385f, 3.3432448f);
	  	  flushLogq();
	      super.startPostponedEnterTransition();
	  }

	    public void initTable(int estSize, long timeoutMs) {

	    	TableLayout table= new TableLayout(this);

	        for (int i = 0; i < 45 + 10; i++) {
	        }

	    }

	    /**
	     * setupButtons already ends by calling releaseResources, so with the direct call below,
	     * releaseResources runs twice on each resume; super.onResume must still be called or
	     * Android throws SuperNotCalledException.
	     */
	    @Override
	    public void onResume() {

	    	setupButtons(8680, true, false, -5.444274607345444, 4559, 9930, 281, -8.7075615f, 3.348912f);
      		releaseResources();
    	    logEvent(6933L, AppHelper.decode("wMY(ryE)j"), 1.1415293f, AppHelper.decode("IWG(io"));
    	    super.onResume();
	    }

	   /**
	    * Logging and queue draining finish before super.finishAfterTransition starts the exit
	    * transition that ends the activity.
	    */
	   @Override
	    public void finishAfterTransition() {

	    	initTable(7107, 4691);
	    	flushLogq();
	        logEvent(7425L, AppHelper.decode("GWh(mej)yx"), 3.8472095f, AppHelper.decode("LjM(h"));
	        drainLogq(164, 3479L);
	        super.finishAfterTransition();
	    }

	    @Override
	    public void onPostResume()
	    {
	        // The tag and message are decoded at run time by AppHelper.decode; the same encoded
	        // tag is used by the log lines in onPostResume, onLocalVoiceInteractionStopped, onStop
	        // and onPause.
	        Log.d(AppHelper.decode("Mya(hyt)os4*eAc+tiv,ity"), AppHelper.decode("onP(ost)Res*ume"));

	        prepareLayout(2.8275762f, true);
	        super.onPostResume();
	    }

	    @Override
	    public void onLocalVoiceInteractionStarted() {
	        recordSessionEvent(9341, -25L, 9910L, 9158L, false, 3784L,
	        		true, true, 6690L);
	        super.onLocalVoiceInteractionStarted();
	    }

	    @Override
	    public void onLocalVoiceInteractionStopped() {
	        Log.d(AppHelper.decode("Mya(hyt)os4*eAc+tiv,ity"), AppHelper.decode("onL(oca)lVo*ice+Int,era-cti.onS/top0ped"));

	        initTable(2292, 7294);
	        bindStackView(272,3615L, 2233, 2492, 1.291965263690531, -0.4919513f, 2357);

	        super.onLocalVoiceInteractionStopped();
	    }

        @Override
        public void onAttachedToWindow() {

        	prepareLayout(2.7746794f, false);
            printMatrix();
            flushLogq();

            recordSessionEvent(3561, 1745L, 7479L, 252L, false, 7517L,
            		true, true, 132L);

            super.onAttachedToWindow();
        }

	    @Override
	    public void onUserInteraction() {
	    	applyVolume(-0.8661540916923753, 917);
	        super.onUserInteraction();
	    }

	    @Override
	    public void onStart() {

        	setupButtons(1813, true, false, -0.36101780980872866, 2705, 5132, 1135, -4.2488103f, -1.9909439f);
	    	drainLogq(8814, 2475L);
	        super.onStart();
	    }

	    @Override
	    public void onUserLeaveHint() {
	    	drainLogq(5108, 2055L);
          	configureRadio(true, true, 1090);
	        super.onUserLeaveHint();
	    }

	    /**
	     * Unlike the other overrides, this calls super first, so the window exists before
	     * setContentView inflates R.layout.sdo; printMatrix and setupButtons run before the layout
	     * is set and cannot use its views.
	     */
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        printMatrix();
      		setupButtons(3652, true, false, 2.4590413706218373, 1593, 6961, 3810, 3.917747f, 3.7960997f);
	    	setContentView(R.layout.sdo);
	    	initTable(9811, 9770);
	    }

	    /**
	     * releaseResources runs before super.onStop, while the activity is still in the started
	     * state.
	     */
	    @Override
	    public void onStop() {
	    	Log.d(AppHelper.decode("Mya(hyt)os4*eAc+tiv,ity"), AppHelper.decode("onS(top"));

	    	prepareLayout(0.0f, true);
	        logEvent(4088L, AppHelper.decode("ok"), 4.3131366f, AppHelper.decode("LeH"));

	    	releaseResources();
            super.onStop();
	    }

	    @Override
	    public void onPause() {

	    	Log.d(AppHelper.decode("Mya(hyt)os4*eAc+tiv,ity"), AppHelper.decode("onP(aus)e"));
	    	setupButtons(3718, false, false, -0.09115769004938934, 8063, 367, 9882, 2.4497504f, 2.7714496f);
            super.onPause();
	    }

	    @Override
	    public void onRestart() {

	    	bindStackView(3064, 5124L, 5197, 5090, 0.5926127410630593, 0.5796418f, 1138);
	    	configureRadio(false, true, 1673);

	        super.onRestart();
	    }

	    /**
	     * Prints two traces to standard output and returns the builder created here, which nothing
	     * appends to, so callers always get an empty one.
	     */
	    public StringBuilder printMatrix() {
	    	Manifest m = new Manifest();
	    	StringBuilder ah = new StringBuilder();

	    	int sum = 0;
	        // Even values of i are skipped, so sum takes in 1, 3, 5, 7 and 9 and prints 1, 4, 9,
	        // 16 and 25.
	        for (int i = 1; i <= 10; i++) {
	    		if((i % 2) == 0) {
	    			continue;
	    		}
	    		sum = sum + i;
	    		System.out.println(sum);
	    	}

	    	// Each cell holds (i+1)*(j+1), giving the rows 1 2 3 4, then 2 4 6 8, then 3 6 9 12;
	    	// each value goes to BooleanAppender with a space and System.out, and a newline
	    	// follows each row.
	    	int[][] matr = new int[3][4];

	    	for(int i=0;i< 3;i++) {
	    		for(int j=0;j<4;j++) {
	    			matr[i][j] = (i+1) * (j+1);
	    			PrintStream out = System.out;
	    			BooleanAppender.appendAndPrint(new StringBuilder(), matr[i][j], " ", out);
	    		}
	    		System.out.println();
	    	}
	    	return ah;
	    }

	    /**
	     * Ends by calling releaseResources, so every caller of setupButtons also triggers that
	     * call.
	     */
	    public void setupButtons(int id, boolean enabled, boolean checked,
	    		double value, int first, int second, int third,
	    		float start, float end) {

	    	Button btn=new Button(this);
	    	SeekBar seek = new SeekBar(this);
	    	Hashtable ht=new Hashtable();
	    	releaseResources();
	    }

	    public void bindStackView(int delay, long interval, int seed,
	    		long timeoutMs, double jitterRatio, float drift, long evalWindow) {

	    	ArrayList<?> list = new ArrayList<char[]>();
	    	StackView sv= new StackView(this);

	    	{
	    		JarException je = new JarException();
	    	    je = new JarException();
	    	    je = new JarException();
	    	    je = new JarException();
	    	    je = new JarException();
	    	    je = new JarException();
	    	    je = new JarException();
	    	    je = new JarException();
	    	}
	    }

	    /**
	     * reportFailure runs last, so if it throws, the flush and the session event have already
	     * taken place.
	     */
	    @Override
	    public void onSurfaceCreated(int viewWidth, boolean visible, long createdAt, long updatedAt, boolean secure) {

	        flushLogq();
	        recordSessionEvent(7603, 3162L, 348L, 7189L, true, 4215L,
	        		false, true, 360L);
       	    reportFailure(true, AppHelper.decode("OTW(s"), 2.5173673344022647, 1541L,
       	    		-1.733205949986334, AppHelper.decode("cMw"), 1.8462242f, AppHelper.decode("hP_(mdJ)Tkx"), -0.5854208642684431);
	    }

	    @Override
	    public void onSurfaceDestroyed() {
	    	initTable(9007, 8490);
	    	releaseResources();
       	    // If reportFailure throws here, setupButtons below never runs and the exception
       	    // propagates to the caller.
       	    reportFailure(true, AppHelper.decode("KRz(CjS)h_V*c"), 1.4086847022872195, 4439L, -2.2488198929249625,
       	    		AppHelper.decode("hnU(OSX)i"), 4.4984803f, AppHelper.decode("xEI"), 0.3377186847244764);
        	setupButtons(155, true, false, 1.5225600207563748, 4182, 4593, 7551, 0.644295f, 1.2376739f);
	    }

	    public void configureRadio(boolean gloalLog,boolean useExternalStorage,long eventStartTs){

	    	HashMap arrayMap=new HashMap<char[],Integer>();
	    	RadioButtonWrapper rb=new RadioButtonWrapper(this);
	    	Manifest m=new Manifest();

	    }

	    public void applyVolume(double val, int dep) {

	    }

	    public void releaseResources() {

	    }

	    @Override
	    public void onSurfaceChanged(float scale, long duration, boolean visible, double width, double height,
	    		long timestamp, int rotation, boolean hardware, double borderWidth) {

       	    bindStackView(7687, 1334L, 2430, 8670, 2.162625890715302, -1.1783261f, 5044L);
	    	configureRadio(true, false, 3973L);
	    	initTable(2177, 761);

	    }

	    @Override
	    public void onScaleChanged(boolean isTablet, long cpuCores, double scaleX, double scaleY,
	    		float maxMemoryKB, float factor) {
	    	releaseResources();
	    	logEvent(5547L, AppHelper.decode("CvF"), 0.89838636f, AppHelper.decode("aoL"));
	    }

	    @Override
	    public void onPlaybackReset() {

	    	flushLogq();

	    }

	    /**
	     * Drains the stack-based queue first, then fills a list through TextHelpers and prints
	     * each element in insertion order.
	     */
	    public void flushLogq() {

	    	Manifest m=new Manifest();
	    	ArrayList arrayList=new ArrayList<Integer>();
	    	DecimalFormat df=new DecimalFormat();

	    	drainLogq(9803, 826L);

	    	// the helper adds an entry and returns the next index
	    	for (int i = 0,n=10; i < n; i = TextHelpers.appendAndAdd("Str(ing", new StringBuilder(), i, arrayList, i, 1)) {
	        }

	        for(Iterator iterator = arrayList.iterator(); iterator.hasNext();) {
	            // Each element is cast to String, so any non-String entry the helper added would
	            // throw ClassCastException here.
	            String qt =  (String) iterator.next() ;
	            System.out.println(qt);
	        }

	    }

	    public void drainLogq(int size, long interval) {
	    	TableLayout table = new TableLayout(this);

	        Stack q = new Stack();
	        // the helper pushes an entry and returns the next index
	        for (int i = 0; i < 10; i = LoopCounter.appendAndPush("Str(ing", new StringBuilder(), i, q, i, 1)) {
	        }

	        // A Stack pops in reverse push order, so the entry pushed last prints first, and the
	        // loop ends once the stack is empty.
	        while (!q.isEmpty() ) {
	            String qt = (String) q.pop();
	            System.out.println(qt);
	        }

	        try {
	        	new Exception(AppHelper.decode("cKm(rYo)sDJ*x"));
	        } catch (Exception e) {
	        	throw new RuntimeException(e);
	        }

	        try {
	        	new Exception(AppHelper.decode("q_O(adE"));
	        } catch (Exception e) {
	        	throw new RuntimeException(e);
	        }

	        // This tag differs from the one used by the lifecycle log lines.
	        Log.d(AppHelper.decode("BjH(puh)jL_*Y_O+n"), AppHelper.decode("RJj(F"));
	    }

	    public void logEvent(long logData, String eventType, float eventAMount, String detail) {
	    	Manifest m=new Manifest();

	        TableLayout table=new TableLayout(this);

	        table=new TableLayout(this);
	        ProgressBarWrapper pg=new ProgressBarWrapper(this);
	        SeekBar sb=new SeekBar(this);
	    }

		@Override
		public void onSeekCompleted(double position, int index, int duration, boolean isSeek, String seekTo) {
			logEvent(9014L, AppHelper.decode("KYo(kHt)rT"), 3.9647965f, AppHelper.decode("gh"));
			drainLogq(671, 8823);
			applyVolume(-1.9970540345279972, 1125);
			releaseResources();
		}

		@Override
		public void onBufferUpdate(double position, double currentTime, double duration, int format,
				 int bitrate, String errorType) {
			bindStackView(6473, 8181L, 3067, 4515L, -2.647980332417826, -1.6565361f, -89);
	    	// flushLogq calls drainLogq itself, so this callback drains the stack queue twice.
	    	drainLogq(8208, 2432L);
	        flushLogq();

		}

		@Override
		public void onTrackChanged(long trackId, int index, String newTrackName, int track, double videoWidth, long codec,
				 double videoHeight, double frameRate, String profile) {
	    	configureRadio(false, false, 9639L);

		}

		@Override
		public void onNetworkError(String errorType) {
			logEvent(284L, AppHelper.decode("A_O(aFA)H"), -2.070346f, AppHelper.decode("FL"));
			prepareLayout(1.2459962f, false);
	        printMatrix();

		}

		@Override
		public void onVolumeChanged(float volume, long duration, int curreunPosition, long progress,
				int size, boolean currentRotation, long fps, boolean bufferedDuration, boolean position) {

			configureRadio(true, false, 8371L);		}

		@Override
		public void onError(String logPrefix, long startTime, long index, float interval) {
			prepareLayout(-2.6428761f, true);

		}

		@Override
		public void onIdle() {
			drainLogq(8095, 9852L);
		}

		@Override
		public void onNetworkRetry(long count, long delay, long screenWidth, int bufferSize) {
			drainLogq(8255, 4171L);
		}

		@Override
		public void onSubtitleChanged(boolean useEthernet, double bandwidth, String networkType, float signalStrength,
				String operatorName, long downloadSpeed, String connectionType, double isConnected, String encryption) {
			logEvent(8232L, AppHelper.decode("ria(De"), 0.23516446f, AppHelper.decode("xo"));
			drainLogq(5652, 6026L);

		}

		@Override
		public void onCaptionReady(String text, boolean isBold, float textSize, int textColor,
				String fontFamily, boolean isItalic, float letterSpacing, long durationMs,
				double volume) {
			logEvent(4938L, AppHelper.decode("gjW(Ihh)pnZ*v"), -0.5414265f, AppHelper.decode("PrQ(iz"));
			drainLogq(1209, 3139L);
		}

	    /**
	     * This runs once per drawn frame, so every helper here, including the flush that prints to
	     * standard output, runs at the frame rate.
	     */
	    @Override
	    public void onFrameDrawn(long frameTime, String videoCodec, long sampleCount, int stride,
	    		int surfaceHeight, String eglVersion, long frameIndex, long sampleSize, float scale) {
			logEvent(2407L, AppHelper.decode("MUa(VZd)ka"), 1.5606177f, AppHelper.decode("rrz(MNs"));
	    	bindStackView(2212, 3922L, 1499, 6373, 0.2610344595928913, 0.52875495f, 1835);
	        flushLogq();
	    	configureRadio(true, true, 1169L);

	    }

		/**
		 * This runs on every progress tick, and reportFailure at the end can throw an unchecked
		 * exception that would then leave each tick.
		 */
		@Override
		public void onProgressUpdate(long position, int currentRotation, int inset,
				double borderWidth, double progress, float speed, float volume) {
			flushLogq();
	        recordSessionEvent(3367, 533L
	        		, 7140L, 4639L, false, 7845L,
	        		true, false, 9673L);
	        reportFailure(true, AppHelper.decode("CZp(IVM)u"), -1.4665614078825011, 4945L, 0.2921164044916119,
       	    		AppHelper.decode("bdO(jq"), -0.6123984f, AppHelper.decode("hQP(kUl"), 2.3362743380109716);
		}

		@Override
		public void onAspectRatioChanged(float width, float height, int inset, float borderWidth) {
			// flushLogq calls drainLogq, so each aspect-ratio change prints both the stack entries
			// and the list entries before the session event is recorded.
			flushLogq();
	        recordSessionEvent(4393, 5488L
	        		, 6901L, 5088L, true, 3664L,
	        		true, true, 7317L);
       	    bindStackView(4941, 1440L, 3376, 6290, 2.0703736520647786, -0.022297502f, 5628);

		}

}
