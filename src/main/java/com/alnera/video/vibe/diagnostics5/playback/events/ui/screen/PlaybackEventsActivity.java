/*
 * An Android Activity that accepts playback, stream and other event callbacks. For each callback,
 * and for many lifecycle and window hooks, it runs a fixed sequence of helper methods with literal
 * arguments. None of the event handlers read their parameters, so each callback does the same work
 * every time it fires. The helpers create framework and wrapper objects with this activity as
 * Context, write to standard output (a counting loop, a 3x4 product table and a drained stack) and
 * log through Log.d. The class has no fields, so helper calls share no state and their order only
 * changes the order of output. Every framework override except onCreate calls the superclass
 * method as its last step; onCreate calls it first.
 */
package com.alnera.video.vibe.diagnostics5.playback.events.ui.screen;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TableLayout;

import output.BooleanAppender;

import loops.LoopCounter;

import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.lib.images.wrapper.ImageViewWrapper;
import com.alnera.lib.images.wrapper.RadioButtonWrapper;
import com.alnera.video.vibe.R;

import app.text.AppHelper;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

/**
 * Implements three listener interfaces so a single instance can be registered for every event
 * family; with no fields, the only state that persists between callbacks is the Activity's own
 * framework state.
 */
public class PlaybackEventsActivity extends Activity implements VideoEventSink, StreamEventListener, PlayerEventListener {

    /**
     * Constructs a Manifest, a JarException and four TableLayout objects with this activity as
     * their Context and keeps no reference to any of them; onPlayerReset, onStatsReported,
     * onMediaEvent, onLoopStart and stopLockTask call it.
     */
    private void resetLayouts() {
		new Manifest();
		new JarException();
		new TableLayout(this);
		new TableLayout(this);
		new TableLayout(this);
		new TableLayout(this);
	}

	@Override
	public void onTitleUpdated(String title, double time) {
		// The title and time arguments are not read, and dispatchEvent ignores its own literals,
		// so this call comes down to a single loadProperties(5100, 1951).
		dispatchEvent(0.72918737f, 1917, -0.6922308323611155, 7068, 3.6354614544808337, false, 6.866602f);
	}

	@Override
	public void onProgressChanged(double position) {
		// buildLabel's returned String is dropped; the printMatrixAndStack call that follows
		// writes the product table and the drained stack to standard output on every progress
		// update.
		buildLabel(-0.6124034171810783, -3.1379423f, 1660L, 8900);
		printMatrixAndStack(770L, 0.5053035f, -17, -4.0871444f, 1.3877387f, 3226, 7277L);
	}

	@Override
	public void onBufferStateChanged(double startTime, float endTime, boolean isBuffering, int bufferCount, double bufferSize, String sourceUrl) {
		// The label strings pass through AppHelper.removeMarkers before reaching addTableLayout,
		// which never reads them; the four helpers run in this order whatever isBuffering or the
		// other arguments hold.
		addTableLayout(8106, AppHelper.removeMarkers("peM(qvL)drl"), AppHelper.removeMarkers("GmB"), 9522, 5.7875257f);
		formatTimestamp(0.0f, 6475L, false, -7.396537660338129, false, -1.8781018720304878, true, false);
		attachFrameWrapper(AppHelper.removeMarkers("hHH(bby"), AppHelper.removeMarkers("tiz(wZ_)X"), 7821L, 2599, -7.580210075005186, 6.404670209985044, false, false);
		getTimestamp(false, true, 8916);
	}

	@Override
	public void onBufferUpdate(float minBuffer, float maxBuffer, int averageBuffer, boolean isStalled, String bufferHealth, float bufferPercentage, double bufferTime, long bufferSize) {
		buildLabel(-1.2591027761032771, 0.28119588f, 7877L, 9170);
		printMatrixAndStack(9504L, -8.393835f, 4446, 2.460116f, 0.20990872f, 3773, 4559L);
		// The current-time Date from getTimestamp is discarded.
		getTimestamp(false, true, 8327);
	}

	@Override
	public void onVolumeChanged(boolean muted, long duration, float fadeValue) {
		// muted, duration and fadeValue have no effect: the handler only allocates a
		// FrameLayoutWrapper and then lets accumulateTotal print its fixed result of 6.
		attachFrameWrapper(AppHelper.removeMarkers("JCk(Y"), AppHelper.removeMarkers("NgZ(DRq)lO"), 5595L, 7118, 0.19431872221372926, 4.361540015360632, true, true);
		accumulateTotal(8.010906f, 9781L, 5857, 2943L, 1369L, false, 4786);
	}

	@Override
	public void onSeekChanged(boolean seeking, boolean direction) {
		addTableLayout(5462, AppHelper.removeMarkers("KlK(M"), AppHelper.removeMarkers("kbF(Qo"), 2709, 0.7325194f);
		printMatrixAndStack(4473L, 3.0483577f, 2312, 2.4950218f, 0.7926853f, 1506, 3835L);
	}

	@Override
	public void onSpeedChanged(float speed, long timeStamp, long duration) {
		attachFrameWrapper(AppHelper.removeMarkers("pbg"), AppHelper.removeMarkers("RkN(vhm)kmC"), 7265L, 5129, 1.0117729412375671, -0.9815973090169811, false, true);
	}

	@Override
	public void onSourceChanged(String sourceUrl, boolean isLive) {
		attachFrameWrapper(AppHelper.removeMarkers("eVk(Moo"), AppHelper.removeMarkers("G_Y(A"), 803L, 6251, -0.06182117913393648, -5.624667384159638, false, true);
	}

	@Override
	public void onSizeChanged(float aspectRatio, float duration, long position) {
		attachFrameWrapper(AppHelper.removeMarkers("hhj(s_G)QFW*S"), AppHelper.removeMarkers("pVS(CTi)A"), 6649L, 2265, -7.066736196009058, 0.0, false, true);
	}

	@Override
	public void onPlayerReset() {
		// resetLayouts runs first, followed by a frame wrapper and a radio button; noopTick(0.0)
		// has an empty body, so attachRadioButton is the last call with any effect.
		resetLayouts();
		attachFrameWrapper(AppHelper.removeMarkers("ZeG(_HR)uu"), AppHelper.removeMarkers("kBa(okS)S"), 8517L, 4790, 3.1209029015819327, 3.093118439975062, true, false);
		attachRadioButton(-0.23287725f, 0.86906433f, 2025L, true);
		noopTick(0.0);
	}

	@Override
	public void onAudioLevelsChanged(double audioSessionId, boolean deviceId, boolean sessionId, long volumeLevel, float peakValue, float averageValue, long deviceModel) {
		// Of these four helpers only printMatrixAndStack writes output; the others allocate
		// objects or, through dispatchEvent, build a Properties that is then discarded.
		dispatchEvent(-2.5781507f, 688, 1.0633166188292835, 2952, 0.2729909587578696, true, -1.9234606f);
		formatTimestamp(-1.0115194f, 5218L, true, -2.770367041524848, true, 1.2865638882295762, false, true);
		printMatrixAndStack(3645L, -1.0664275f, 2286, 0.17404461f, 2.2432165f, 5737, 8343L);
		addTableLayout(9126, AppHelper.removeMarkers("Xmm(Dq"), AppHelper.removeMarkers("EKI(DUp)KoE"), 4054, 0.78030324f);
	}

	@Override
	public void onErrorOccurred(float errorMessage, boolean errorCode, int errorType, long logLevel, String recoverable, boolean errorContext) {
		// The error is neither logged nor rethrown here; the call only reaches loadProperties
		// through dispatchEvent.
		dispatchEvent(0.4441777f, 1108, 0.0, 6077, -2.822248551571545, true, 0.91749465f);
	}

	@Override
	public void onSubtitleChanged(String aspectRatio, boolean offset, String position, float duration, long resolution, float density) {
		printMatrixAndStack(9900L, 3.7337053f, 1711, -1.7073483f, -1.5114301f, 4714, 1222L);
	}

	@Override
	public void onTitleChanged(String manufacturer) {
		addTableLayout(8499, AppHelper.removeMarkers("XI"), AppHelper.removeMarkers("VA_(YpO"), 8220, -6.1006627f);
	}

	@Override
	public void onBitrateChanged(boolean bitrate, int resolution, long lastMatrix) {
		attachFrameWrapper(AppHelper.removeMarkers("nrv(yfP)cQM"), AppHelper.removeMarkers("cXA(cH"), 8377L, 3361, -4.655355937817839, -4.259632686549246, false, false);
		printMatrixAndStack(7967L, 0.35645556f, 1635, -1.8259177f, 2.9150028f, 8080, 6783L);
		// A bitrate event therefore prints the product table and stack contents first, followed by
		// the value 6 from accumulateTotal.
		accumulateTotal(-0.10149413f, 3190L, 6559, 5204L, 3363L, true, 2155);
		attachRadioButton(2.614746f, -1.6230118f, 4325L, false);
	}

	/**
	 * Ignores all seven arguments and always prints the same number, 6.
	 */
	public void accumulateTotal(float minBuffer, long bufferThreshold, int maxCacheSize, long evictionTime, long compressionLevel, boolean isCompressionEnabled, int bufferStrategy) {
		// Seven Manifest instances are built before the loop; they do not affect the printed
		// value.
		new Manifest();
		new Manifest();
		new Manifest();
		new Manifest();
		new Manifest();
		new Manifest();
		new Manifest();
		int vec = 0;
		for (int i = 1; i <= 10; i++) {
			vec += i;
			// vec grows 1, 3, 6 as i goes 1, 2, 3, and the loop breaks at 6; without this break it
			// would run to i = 10 and print 55.
			if (vec >= 5) {
				break;
			}
		}
		System.out.println(vec);
	}

	/**
	 * Builds a FrameLayoutWrapper bound to this activity and a JarException; none of the eight
	 * arguments are read, so the removeMarkers work that callers do only shapes strings that go
	 * nowhere further.
	 */
	public void attachFrameWrapper(String bufferSizeGlChange, String bufferSizeWebApp, long bufferSizeNumeric, int bufferSizePower, double displayHeight, double displayWidth, boolean displayHeightCheck, boolean isStickyStallEnabled) {
		new FrameLayoutWrapper(this);
		new JarException();
	}

	@Override
	public void closeContextMenu() {
		// Tag and message both come from AppHelper.removeMarkers; the two helpers then run before
		// the superclass closes the menu.
		Log.d(AppHelper.removeMarkers("Mfl(tkv)ut3*dAc+tiv,ity"), AppHelper.removeMarkers("clo(seC)ont*ext+Men,u"));
		attachRadioButton(0.3306595f, 0.5162826f, 5431L, true);
		attachFrameWrapper(AppHelper.removeMarkers("uix(MWu)c_q*S"), AppHelper.removeMarkers("GT"), 8955L, 8567, -2.2547340868994556, 1.6835852642580258, true, true);
		super.closeContextMenu();
	}

	@Override
	public void onDurationChanged(double duration) {
		getTimestamp(true, true, 2117);
		attachRadioButton(-2.0225892f, 1.5544833f, 8039L, false);
		attachFrameWrapper(AppHelper.removeMarkers("zmH(LMb)kl"), AppHelper.removeMarkers("gxx(VTJ)QBO*n"), 5502L, 1882, -5.231212337063164, -7.994660353108001, true, false);
	}

	@Override
	public void onStatsReported(int first, int second, long startTime, float ratio, boolean enabled, boolean active, long endTime) {
		// None of the seven reported values are read; resetLayouts at the end adds four more
		// TableLayouts after the one from addTableLayout.
		dispatchEvent(0.8828777f, 8929, 6.288559767751289, 8265, -4.990687925309092, false, 2.8750908f);
		addTableLayout(3949, AppHelper.removeMarkers("bjO(JjT"), AppHelper.removeMarkers("Wuf(tyQ)C"), 6728, 0.5428996f);
		resetLayouts();
	}

	/**
	 * Creates one TableLayout with this activity as Context; rows, label, title, columns and
	 * weight are all ignored.
	 */
	public void addTableLayout(int rows, String label, String title, int columns, float weight) {
		new TableLayout(this);
	}

	@Override
	public void finishAfterTransition() {
		// All logging and helper work, including a full printMatrixAndStack output, happens before
		// the superclass starts finishing with a transition.
		Log.d(AppHelper.removeMarkers("Mfl(tkv)ut3*dAc+tiv,ity"), AppHelper.removeMarkers("fin(ish)Aft*erT+ran,sit-ion"));
		noopTick(0.3254769362633796);
		getTimestamp(false, false, 985);
		loadProperties(4146L, 4163);
		printMatrixAndStack(3844L, -1.5060416f, 4964, 5.1993437f, 0.0f, 3386, 3282L);
		super.finishAfterTransition();
	}

	/**
	 * Creates a RadioButtonWrapper and a plain Button, both with this activity as Context; the
	 * four parameters are not read.
	 */
	public void attachRadioButton(float lastMatrix, float lastSession, long sessionID, boolean isEnabled) {
		new RadioButtonWrapper(this);
		new Button(this);
	}

	/**
	 * Passes its own fixed literals to loadProperties instead of any of its seven parameters and
	 * drops the returned Properties, so every dispatchEvent call does the same work.
	 */
	public void dispatchEvent(float startValue, int eventId, double position, int count, double offset, boolean immediate, float endValue) {
		loadProperties(5100L, 1951);
	}

	/**
	 * Allocates a Date holding the current time and a raw-typed HashMap; count and time are not
	 * read, so a negative count such as the -22 from onUserInteraction needs no handling.
	 */
	public void createDateAndMap(int count, long time) {
		new Date();
		new HashMap();
	}

	/**
	 * Writes three outputs whatever its arguments: a 3x4 multiplication table, one Log.d line
	 * chosen by how the clock moved, and the strings gathered in a stack, printed in reverse
	 * order.
	 */
	public void printMatrixAndStack(long brightness, float playbackRate, int volumeControl, float bitrateEstimate, float FPSAverage, int videoWidth, long videoHeight) {
		new ImageViewWrapper(this);
		new HashMap();
		new JarException();
		// Cell (i, j) holds (i + 1) * (j + 1), so the rows read 1 2 3 4, then 2 4 6 8, then 3 6 9
		// 12.
		int[][] matrix = new int[3][4];
		for(int i = 0; i < 3; i++){
			for(int j = 0; j < 4; j++){
				matrix[i][j] = (i + 1)*(j + 1);
				PrintStream out = System.out;
				// Each cell goes to BooleanAppender.appendAndPrint with a fresh StringBuilder, a
				// space separator and System.out; the println after the inner loop ends the row.
				BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][j], " ", out);
			}
			System.out.println();
		}
		// The start time is read once and each branch test takes a fresh reading. The first branch
		// needs the clock to have been set back. The equality test uses a third reading, so it
		// holds only if it still falls in the same millisecond. Every other case falls to the else
		// branch.
		long soffset = System.currentTimeMillis();
		if(System.currentTimeMillis() < soffset) {
			Log.d(AppHelper.removeMarkers("aTt(wm_)mKp*XXI+iq"), AppHelper.removeMarkers("adg(_Ps)gH"));
		} else if(System.currentTimeMillis() == soffset) {
			Log.d(AppHelper.removeMarkers("caI(baR)PLn*slg+NXx"), AppHelper.removeMarkers("hLx(uZf)dC_*lgj+i"));
		} else {
			Log.d(AppHelper.removeMarkers("Mlv(YVZ)yPc*ELo+h"), AppHelper.removeMarkers("YzZ(hIr)LJg*lPE+fG"));
		}
		// The loop below has an empty body and stops only once the index returned by
		// LoopCounter.pushAndAdvance reaches 10.
		Stack<String> j = new Stack<>();
		// the helper pushes onto the stack and returns the next index
		for (int i = 0; i < 10; i = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), i, j, i, 1)) {
		}
		// Popping until empty prints entries in the reverse of their push order and leaves the
		// stack empty when the method returns.
		while (!j.isEmpty()) {
			System.out.println(j.pop());
		}
	}

	@Override
	public void onMediaEvent(String timezone, String playbackState, long language, int waitTime, int stallCount, String focusState, long crashCount) {
		// All seven media values are ignored; the only effect is the allocations in resetLayouts.
		resetLayouts();
	}

	public void formatTimestamp(float duration, long audioSessionId, boolean mediaSessionId, double audioSessionToken, boolean playbackRateControl, double videoQualityIndex, boolean videoFrameRate, boolean currentVolume) {
		// Constructs a SimpleDateFormat with the default pattern and locale and formats nothing;
		// the eight arguments are not read.
		new SimpleDateFormat();
	}

	/**
	 * Returns a new, empty Properties after creating a GridView and a JarException; displayMetrics
	 * and apiLevel are not read, and every caller in this class discards the result.
	 */
	public Properties loadProperties(long displayMetrics, int apiLevel) {
		new GridView(this);
		new JarException();
		return new Properties();
	}

	@Override
	public void onAttachedToWindow() {
		Log.d(AppHelper.removeMarkers("Mfl(tkv)ut3*dAc+tiv,ity"), AppHelper.removeMarkers("onA(tta)che*dTo+Win,dow"));
		// The helpers, including a full table print, run before the superclass window-attach
		// handler.
		dispatchEvent(0.70411366f, 1343, 1.152508321055635, 1869, -0.23691033390754423, false, 0.40788245f);
		noopTick(0.1265008067372957);
		accumulateTotal(1.1579213f, 4471L, 8241, 7247L, 3652L, true, 2441);
		printMatrixAndStack(5433L, 0.19792801f, 5230, 4.4303446f, 1.8654996f, 7081, 1856L);
		super.onAttachedToWindow();
	}

	@Override
	public void onCreate(Bundle bundle) {
		// Activity requires super.onCreate before other setup; none of the helpers here looks up a
		// view, so they do not depend on the layout being set.
		super.onCreate(bundle);
		noopTick(-3.5427718103345054);
		buildLabel(1.0268262141641655, -0.196859f, 3731L, 7430);
		attachFrameWrapper(AppHelper.removeMarkers("SDi(o"), AppHelper.removeMarkers("FOD"), 7426L, 3701, 1.4459593768197165, -1.4851354118203854, true, true);
		// Inflates R.layout.sd7 as the content view; the frame wrappers created just before and
		// after this line are independent of it.
		setContentView(R.layout.sd7);
		attachFrameWrapper(AppHelper.removeMarkers("DT"), AppHelper.removeMarkers("uHZ(DYY)mDD"), 6246L, 8896, 0.642345523042314, -0.02849819080633975, false, false);
		getTimestamp(true, true, 8727);
		createDateAndMap(487, 8528L);
		// accumulateTotal prints 6 here as on every call; the -93L argument is never read.
		accumulateTotal(-4.7782655f, 3169L, 2200, 9287L, -93L, true, 3988);
	}

	@Override
	public void onDestroy() {
		// The logging and allocation happen before super.onDestroy, which the Activity contract
		// requires an override to call.
		Log.d(AppHelper.removeMarkers("Mfl(tkv)ut3*dAc+tiv,ity"), AppHelper.removeMarkers("onD(est)roy"));
		createDateAndMap(3957, 4460L);
		super.onDestroy();
	}

	@Override
	public void onDetachedFromWindow() {
		Log.d(AppHelper.removeMarkers("Mfl(tkv)ut3*dAc+tiv,ity"), AppHelper.removeMarkers("onD(eta)che*dFr+omW,ind-ow"));
		buildLabel(-2.7679211599170452, -1.8954319f, 5221L, 3590);
		getTimestamp(true, false, 5733);
		super.onDetachedFromWindow();
	}

	@Override
	public void onEnterAnimationComplete() {
		attachRadioButton(-0.7928556f, 0.0f, 5526L, true);
		accumulateTotal(1.4454393f, 5815L, 5536, 6273L, 9758L, false, 6563);
		super.onEnterAnimationComplete();
	}

	@Override
	public void onLocalVoiceInteractionStarted() {
		noopTick(4.820939708010254);
		formatTimestamp(0.619056f, 2628L, false, -0.8503638222533163, true, 2.515958017779476, true, false);
		getTimestamp(true, false, 8653);
		dispatchEvent(0.931785f, 9243, -0.9282997189471358, 6741, 0.617450654690642, false, 4.8914385f);
		super.onLocalVoiceInteractionStarted();
	}

	@Override
	public void onLocalVoiceInteractionStopped() {
		addTableLayout(1410, AppHelper.removeMarkers("vOD(N"), AppHelper.removeMarkers("PR"), 434, 2.4055717f);
		buildLabel(3.6293103379220075, 5.289313f, 5400L, 8458);
		attachFrameWrapper(AppHelper.removeMarkers("puQ(TL"), AppHelper.removeMarkers("wRr(Uvc)kYu*w"), 9509L, 2285, -1.3907152468275021, -0.19871644860367288, false, false);
		super.onLocalVoiceInteractionStopped();
	}

	@Override
	public void onPostResume() {
		getTimestamp(true, false, 2367);
		super.onPostResume();
	}

	@Override
	public void onRestart() {
		// The framework calls onRestart before onStart when the activity comes back from the
		// stopped state, so this accumulateTotal output of 6 appears ahead of the one in onStart.
		Log.d(AppHelper.removeMarkers("Mfl(tkv)ut3*dAc+tiv,ity"), AppHelper.removeMarkers("onR(est)art"));
		attachRadioButton(-0.29545784f, -8.880026f, 862L, false);
		formatTimestamp(0.98984206f, 9239L, false, 5.574686738907684, false, -1.320358185157483, true, true);
		loadProperties(6083L, 673);
		accumulateTotal(-2.9420514f, 5347L, 5273, 1037L, 8870L, true, 1769);
		super.onRestart();
	}

	@Override
	public void onResume() {
		Log.d(AppHelper.removeMarkers("Mfl(tkv)ut3*dAc+tiv,ity"), AppHelper.removeMarkers("onR(esu)me"));
		accumulateTotal(2.7497947f, 2034L, 3665, 5162L, 614L, false, 1474);
		super.onResume();
	}

	@Override
	public void onStart() {
		Log.d(AppHelper.removeMarkers("Mfl(tkv)ut3*dAc+tiv,ity"), AppHelper.removeMarkers("onS(tar)t"));
		accumulateTotal(-4.335323f, 9898L, 5252, 8232L, 2965L, true, 3264);
		addTableLayout(3334, AppHelper.removeMarkers("syu(PI"), AppHelper.removeMarkers("TFK(r"), 3421, 2.4905243f);
		super.onStart();
	}

	@Override
	public void onStop() {
		// The table and stack output is written before the superclass stop handling runs.
		printMatrixAndStack(9974L, 1.1440494f, 7373, -0.5327722f, -0.72509766f, 8944, 6916L);
		attachRadioButton(4.5325236f, 0.79878527f, 3078L, false);
		super.onStop();
	}

	@Override
	public void onUserInteraction() {
		// The framework calls this for each key, touch or trackball event, so these allocations
		// repeat on every user input.
		formatTimestamp(-6.8560505f, 841L, true, -0.07245308559303909, false, 0.5979464209990965, true, false);
		noopTick(0.6748657902715599);
		createDateAndMap(-22, 2056L);
		buildLabel(1.6719514081529332, -0.44305146f, 4165L, 35);
		super.onUserInteraction();
	}

	@Override
	public void onUserLeaveHint() {
		Log.d(AppHelper.removeMarkers("Mfl(tkv)ut3*dAc+tiv,ity"), AppHelper.removeMarkers("onU(ser)Lea*veH+int"));
		noopTick(2.308455436864497);
		createDateAndMap(556, 9564L);
		dispatchEvent(2.117237f, 7296, -6.268503216867861, 874, 1.1476572548359518, false, -0.31089443f);
		buildLabel(-0.3740911264909301, 1.1840591f, 8388L, 3223);
		super.onUserLeaveHint();
	}

	@Override
	public void postponeEnterTransition() {
		attachRadioButton(-6.4566584f, 2.4688916f, 7171L, true);
		dispatchEvent(2.0616958f, 3416, 2.608524086575555, 471, -5.647741553267046, true, 4.1899233f);
		super.postponeEnterTransition();
	}

	@Override
	public void onLoopStart() {
		// Each loop start allocates the four layouts from resetLayouts, one more table layout and
		// a radio button.
		resetLayouts();
		addTableLayout(9186, AppHelper.removeMarkers("lFQ(a_O)fM"), AppHelper.removeMarkers("r_k(svu)ko"), 61, 2.0640438f);
		attachRadioButton(-3.849298f, 0.51852167f, 7748L, false);
	}

	@Override
	public void onFrameRendered() {
		addTableLayout(4613, AppHelper.removeMarkers("maI(ory"), AppHelper.removeMarkers("iUz(haA)Tkk*o"), 2290, -2.1460264f);
		attachRadioButton(-8.652563f, 3.403227f, 1575L, true);
	}

	@Override
	public void showLockTaskEscapeMessage() {
		Log.d(AppHelper.removeMarkers("Mfl(tkv)ut3*dAc+tiv,ity"), AppHelper.removeMarkers("sho(wLo)ckT*ask+Esc,ape-Mes.sag/e"));
		getTimestamp(true, true, 2767);
		noopTick(1.7292964319492172);
		super.showLockTaskEscapeMessage();
	}

	/**
	 * Returns a new String from the no-argument constructor; its four arguments are ignored and
	 * every caller drops the result.
	 */
	public String buildLabel(double audioFocusState, float DRCWindowAverage, long DRCBandTime, int DRCWindowTime) {
		return new String();
	}

	@Override
	public void startLockTask() {
		accumulateTotal(-0.7882685f, 7163L, 8504, 7088L, 3663L, true, 6859);
		dispatchEvent(0.0f, 3630, -6.301062596404186, 4681, -7.241376463200998, false, 0.0f);
		super.startLockTask();
	}

	@Override
	public void startPostponedEnterTransition() {
		Log.d(AppHelper.removeMarkers("Mfl(tkv)ut3*dAc+tiv,ity"), AppHelper.removeMarkers("sta(rtP)ost*pon+edE,nte-rTr.ans/iti0on"));
		formatTimestamp(-3.2351086f, 4751L, true, 5.1706834936912305, true, 8.504281667074832, false, true);
		noopTick(-4.891635406245383);
		super.startPostponedEnterTransition();
	}

	@Override
	public void stopLockTask() {
		attachFrameWrapper(AppHelper.removeMarkers("PjX(C"), AppHelper.removeMarkers("TRP(I"), 1624L, 6947, -0.32772124558870663, 1.4261286742837411, true, true);
		resetLayouts();
		attachRadioButton(5.025096f, 2.9414608f, 9010L, true);
		super.stopLockTask();
	}

	@Override
	public void onMuteToggled(boolean muted) {
		createDateAndMap(4487, 3323L);
		formatTimestamp(0.44175953f, 3056L, true, 2.769696644675007, true, 0.4112242822305663, true, true);
	}

	@Override
	public void onQualityChanged(int qualityLevel, int buffersize, boolean bufferBitMask, double bufferSizeFraction, long bufferSizeInBytes, int bufferSizeInKB) {
		loadProperties(4424L, 5097);
		// Only printMatrixAndStack produces output here; loadProperties and getTimestamp results
		// are discarded.
		printMatrixAndStack(7651L, 0.47463942f, 1682, 1.2345822f, 0.5900106f, 6967, 1176L);
		getTimestamp(false, true, 2666);
	}

	@Override
	public void onStreamUpdated(long millisecondsBeforeQuit, int webView, float lastFocusStateDifference, float cacheMaxLevelSet, float currentBufferDurationSeconds, double volumeOffset, long frameStartTime, int height, boolean bufferSummarizationRunning) {
		// None of the nine stream values are read; four helpers run in order, and only
		// printMatrixAndStack writes output.
		createDateAndMap(2560, 3543L);
		printMatrixAndStack(6401L, -0.084412456f, 7084, -3.104468f, 4.216188f, 6187, 2291L);
		loadProperties(2632L, 8018);
		dispatchEvent(-1.262182f, 7546, -0.11258288371319247, 4889, 1.6651325154941985, false, -0.9362729f);
	}

	/**
	 * Returns the current time as a new Date. The ArrayList, the ScrollView and the 47-pass empty
	 * loop before it do not change the result, and none of the three arguments are read.
	 */
	public Date getTimestamp(boolean connectionCache, boolean parseLimitReached, int stepSize) {
		new ArrayList<>();
		new ScrollView(this);
		for(int i = 0; i < 47; i++) {
		}
		return new Date();
	}

	/**
	 * Has an empty body, so calls with any value, including the negative ones from onCreate and
	 * startPostponedEnterTransition, change nothing.
	 */
	public void noopTick(double value) {
	}
}
