/*
 * Answers player callbacks and several Activity lifecycle hooks by running a fixed sequence of
 * helper methods with constant arguments, then calling the superclass hook where one is
 * overridden. No callback reads its own parameters, and the class has no fields, so nothing is
 * shared between calls. The helpers create views, collections and exceptions, and write to
 * android.util.Log or standard output. Two helpers call other helpers: recordSession calls
 * reportFailure, and initDisplayLayout calls sumOddAndLog. These nested calls add more work to the
 * callbacks that use them.
 */
package com.alnera.video.vibe.ui3;

import app.crash.launch.TextBuilders;

import app.lobby.TextHelpers;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;

import loops.LoopCounter;

import com.alnera.lib.images.wrapper.CheckBoxWrapper;
import com.alnera.lib.images.wrapper.ImageViewWrapper;
import com.alnera.lib.images.wrapper.RadioButtonWrapper;
import com.alnera.lib.images.wrapper.RelativeLayoutWrapper;
import com.alnera.video.vibe.R;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

/**
 * Marker adds no methods, so only PlayerListener's seven callbacks have to be overridden here.
 */
public class PlayerActivity extends Activity implements PlayerListener, Marker {

	@Override
	public void onPlaybackError(int code, String message, boolean fatal, float ratio, boolean retry, float level, double time, boolean paused) {
		// The error details are ignored. Every playback error leads to the same throwLoggedError
		// call with constant arguments.
		throwLoggedError(3540, AppHelper.removeMarkers("txZ"), 4176l, false);
	}

	@Override
	public void onProgressUpdate(long position, float ratio, int code) {
		logTimingWindow(9592l, 3.7069583f, false, -4.608974780675256d, 0.5777431029161583d, -2.0496754581994905d, 4.2888618f);
	}

	@Override
	public void onBufferingChanged(int code, double ratio, double offset, boolean flag, double level) {
		// Runs four helpers in order. The last one, recordSession, calls reportFailure itself, so
		// each buffering change reaches reportFailure twice.
		reportFailure(AppHelper.removeMarkers("py"), 8370, 9784l, 0f, 6.255544992620104d, 9627l, AppHelper.removeMarkers("Jui"));
		buildCaption(-8.227337155286584d, false, -1.9610069f, 1129l, 1.0707843f, 0.9817786f, AppHelper.removeMarkers("MBJ(gd"), -0.096479595f, 8350);
		printList(4266l, -1.9566387316884448d, 1.5524733f, AppHelper.removeMarkers("jsP(KFK"), false, true, 0.9696979524853292d);
		recordSession(false, 5.2611704f, AppHelper.removeMarkers("aNb"), 9339, 8731);
	}

	@Override
	public void onTimeUpdate(long position, double duration) {
		reportFailure(AppHelper.removeMarkers("OgX(KEt"), 7545, 900l, -0.8418184f, -3.403203090277253d, 4509l, AppHelper.removeMarkers("T_H(Bx"));
		// initDisplayLayout calls sumOddAndLog, so each time update also prints the odd running
		// sums 1, 4, 9, 16, 25 to standard output.
		initDisplayLayout(6288l, 2304l, 5917, 0d, 4363, AppHelper.removeMarkers("ORw(wAE"));
		printList(111l, -5.002273036313722d, -0.97545874f, AppHelper.removeMarkers("yvs(n_i)mH"), true, true, 0.816291441407833d);
		buildLabel(4019l, AppHelper.removeMarkers("hBu(l_O)sM"), 1.4712839f, false);
	}

	@Override
	public void onTrackSelected(boolean selected, String language, String type, int index, String label, float level) {
		placeholder(4.0206757f, 2957l, 2277);
	}

	@Override
	public void onVolumeChanged(boolean muted, float volume, double level, int code, String label, int count, long timestamp) {
		logTimingAndDrain(1631l, 5017l, 6633);
		printList(4593l, -0.10555799028389934d, 0.16182429f, AppHelper.removeMarkers("SQI"), false, true, -0.06397444161870602d);
		buildCaption(2.899253628684347d, false, -2.8410206f, 8577l, 1.6481714f, 0f, AppHelper.removeMarkers("Azh(WoQ)B"), 5.97303f, 5059);
	}

	@Override
	public void onSpeedChanged(double speed) {
		// sumOddAndLog runs directly here, and this is the only helper in this callback that
		// prints to standard output.
		sumOddAndLog(7997l, -2.9099534798800435d, 6988);
		logTimingWindow(1084l, -3.8704462f, false, 0.9211290291042427d, 0d, 0.499764466650781d, 2.5519965f);
		reportFailure(AppHelper.removeMarkers("le_(Tzh)JSW"), 6029, 7461l, -3.9249256f, 5.721606864169501d, 4080l, AppHelper.removeMarkers("Wb_(wXF)rsk*G"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Activity subclasses must call through to super.onCreate; it runs first, before any
		// helper.
		super.onCreate(savedInstanceState);
		buildCaption(0.22466380189477086d, true, -6.313672f, 9702l, 3.2377567f, -0.5743358f, AppHelper.removeMarkers("hKA(DpI"), 1.9883438f, 3360);
		printList(5633l, -4.724132986795696d, 1.4714327f, AppHelper.removeMarkers("gvm(wra)H"), false, false, 4.244913814594013d);
		// The helpers before this line only create views that are not attached, so they do not
		// depend on the layout being set.
		setContentView(R.layout.sde);
		logTimingAndDrain(8809l, 2854l, 257);
		printList(9769l, 0.44318513301631757d, -5.1842947f, AppHelper.removeMarkers("yuQ(qY"), false, true, -5.638996942283628d);
	}

	@Override
	public void onDetachedFromWindow() {
		// The string returned by logDebugAndGet becomes the message argument. That argument is
		// ignored, like throwLoggedError's others.
		throwLoggedError(4957, TextBuilders.logDebugAndGet("onD(eta)che*dFr+omW,ind-ow", AppHelper.removeMarkers("Sxg(xmp)jbk*v1b+Act,ivi-ty"), "nTC(zHB"), 4933l, true);
		recordSession(false, -4.960653f, AppHelper.removeMarkers("Ie"), 967, 5578);
		// The superclass detach hook runs last, after both helpers.
		super.onDetachedFromWindow();
	}

	@Override
	public void onEnterAnimationComplete() {
        // The same marker-stripped tag is used by every Log.d call that this class makes directly
        // from its lifecycle hooks.
        Log.d(AppHelper.removeMarkers("Sxg(xmp)jbk*v1b+Act,ivi-ty"), AppHelper.removeMarkers("onE(nte)rAn*ima+tio,nCo-mpl.ete"));
		logTimingAndDrain(8564l, 7539l, 7558);
		initDisplayLayout(1343l, 7880l, 6124, 7.955318612441248d, 5922, AppHelper.removeMarkers("jHT(D"));
		reportFailure(AppHelper.removeMarkers("qat(_KE"), 9224, 8246l, 3.901075f, -0.23383744050052557d, 213l, AppHelper.removeMarkers("RjR(_cQ)hq"));
		runTimingCheck(5798, 3101l, 0d, true, -0.119605307609563d);
		super.onEnterAnimationComplete();
	}

	@Override
	public void onPause() {
		throwLoggedError(8760, AppHelper.removeMarkers("OWe(br"), 8136l, true);
		placeholder(-1.9825816f, 326l, 1285);
		super.onPause();
	}

	@Override
	public void onPostResume() {
        Log.d(AppHelper.removeMarkers("Sxg(xmp)jbk*v1b+Act,ivi-ty"), AppHelper.removeMarkers("onP(ost)Res*ume"));
		// runTimingCheck prints the helper-filled list and logs one of three branches before
		// super.onPostResume runs.
		runTimingCheck(8504, 1452l, 0.24913924288077471d, true, 7.666667428639049d);
		super.onPostResume();
	} 

	@Override
	public void onRestart() {
		buildCaption(2.661204466327147d, false, 1.0871902f, 1863l, -2.4197738f, 1.7305773f, AppHelper.removeMarkers("MPe(bHK)EYC"), -0.18430871f, 3945);
		super.onRestart();
	}

	@Override
	public void onResume() {
		// The value from logDebugAndGet is passed as initDisplayLayout's string argument, which
		// that helper never reads.
		initDisplayLayout(5243l, 8174l, 4607, 0.5723604368346479d, 6287, TextBuilders.logDebugAndGet("onR(esu)me", AppHelper.removeMarkers("Sxg(xmp)jbk*v1b+Act,ivi-ty"), "rOj(qkI)QWQ*O"));
		reportFailure(AppHelper.removeMarkers("Jpn"), 4367, 1757l, -6.700026f, 2.533963375862659d, 3708l, AppHelper.removeMarkers("Rhz(LmD"));
		buildLabel(2224l, AppHelper.removeMarkers("Rup"), 0.26901734f, false);
		super.onResume();
	}

	@Override
	public void onStop() {
        Log.d(AppHelper.removeMarkers("Sxg(xmp)jbk*v1b+Act,ivi-ty"), AppHelper.removeMarkers("onS(top"));
		sumOddAndLog(5957l, -1.5011105994315075d, 1184);
		// warmUpManifests only constructs Manifest objects. The logging in this callback comes
		// from the Log.d call above and from sumOddAndLog.
		warmUpManifests(-0.6139068f, 7956, -2.342152057528134d, 4192, AppHelper.removeMarkers("tLm(Drz)vgX*J"), -2.7067037f);
		initDisplayLayout(1431l, 2888l, 8091, 2.3718313269218285d, 8761, AppHelper.removeMarkers("rY"));
		super.onStop();
	}

	@Override
	public void onUserInteraction() {
		warmUpManifests(-2.3071315f, 3887, 0.5606052743833834d, 8777, AppHelper.removeMarkers("hf"), 0.8689519f);
		initDisplayLayout(2080l, 7883l, 4402, -1.8604047094284892d, 4821, AppHelper.removeMarkers("Ihj(sUj"));
		super.onUserInteraction();
	}

	@Override
	public void postponeEnterTransition() {
		// The enter transition is postponed only after the four helpers return, because
		// super.postponeEnterTransition is called last.
		buildLabel(6561l, TextBuilders.logDebugAndGet("pos(tpo)neE*nte+rTr,ans-iti.on", AppHelper.removeMarkers("Sxg(xmp)jbk*v1b+Act,ivi-ty"), "CPP(iIt)bB"), -2.036889f, false);
		warmUpManifests(1.8004872f, 1854, 4.6287552509547405d, 8914, AppHelper.removeMarkers("Ckc(Ula)ktz*F"), -1.9555922f);
		placeholder(-2.0145783f, 6663l, 7263);
		logTimingWindow(2458l, -1.7200508f, true, 1.3648441812473622d, 0d, -3.1512786508857187d, -0.05431974f);
		super.postponeEnterTransition();
	}

	@Override
	public void showLockTaskEscapeMessage() {
		printList(6446l, -0.11509596319414905d, -1.0929601f, AppHelper.removeMarkers("evg"), true, true, -0.6173662615908382d);
		throwLoggedError(3858, AppHelper.removeMarkers("XTS(GnD)KXu"), 2593l, false);
		recordSession(true, 5.2165523f, AppHelper.removeMarkers("SA_(LVg"), 6296, 3779);
		super.showLockTaskEscapeMessage();
	}

	@Override
	public void startPostponedEnterTransition() {
		// The value from logDebugAndGet goes in as reportFailure's first argument, which is
		// ignored.
		reportFailure(TextBuilders.logDebugAndGet("sta(rtP)ost*pon+edE,nte-rTr.ans/iti0on", AppHelper.removeMarkers("Sxg(xmp)jbk*v1b+Act,ivi-ty"), "eBP(zuW)jE"), 4766, 1040l, -4.7394543f, 4.081273012082116d, 6166l, AppHelper.removeMarkers("FNM(uYO)U"));
		throwLoggedError(6769, AppHelper.removeMarkers("SHl"), 5014l, false);
		logTimingWindow(8227l, 4.1692376f, true, 0d, 0.6900828623982768d, 0d, -2.9249265f);
		buildLabel(7294l, AppHelper.removeMarkers("PMB(wNs)UaQ*F"), -4.0320253f, false);
		super.startPostponedEnterTransition();
	}

	@Override
	public void stopLocalVoiceInteraction() {
		logTimingAndDrain(3967l, 7602l, 6021);
		buildCaption(0.3304985900716475d, true, 0.7573986f, 2978l, -8.775196f, 0.9055175f, AppHelper.removeMarkers("wE"), -0.152219f, 2565);
		super.stopLocalVoiceInteraction();
	}

	// ********************************************************************************************//
	// UTIL
	// ********************************************************************************************//
	
	public void reportFailure(String arg0, int arg1, long arg2, float arg3, double arg4, long arg5, String arg6) {
		// Ignores all seven arguments. It only constructs a JarException and returns normally.
		new JarException();
	}

	/**
	 * Returns a new empty string whatever the arguments. Every caller in this class discards it.
	 */
	public String buildLabel(long arg0, String arg1, float arg2, boolean arg3) {
		new CheckBoxWrapper(this);
		new Date();
		return new String();
	}

	/**
	 * The arguments are ignored. The method returns normally unless something inside the try
	 * raises an exception.
	 */
	public void throwLoggedError(int arg0, String arg1, long arg2, boolean arg3) {
		new ArrayList<>();
		new RelativeLayoutWrapper(this);
		new Manifest();
		// Only the marker-stripping call and the Exception construction are inside this try. The
		// objects built above it are not covered.
		try {
			new Exception(AppHelper.removeMarkers("EDw(Lfk"));
			return;
		} catch (Exception e) {
			RuntimeException r = new RuntimeException(e);
			throw r;
		}
	}

	public void logTimingWindow(long arg0, float arg1, boolean arg2, double arg3, double arg4, double arg5, float arg6) {
		new Button(this);
		new ScrollView(this);
		for (int i = 0; i < 62; i++) { }
		// The clock is read once here and again in each condition below. The first branch runs
		// only if the clock moves backwards between reads, the second if both reads fall in the
		// same millisecond, and the third otherwise.
		long millis = System.currentTimeMillis();
		if (System.currentTimeMillis() < millis) {
	           Log.d(AppHelper.removeMarkers("br_(HZM)w") , AppHelper.removeMarkers("Sud(Soa"));
	        }
	        else if (System.currentTimeMillis() == millis) {
	           Log.d(AppHelper.removeMarkers("Tgq"),AppHelper.removeMarkers("oXw(kBL)h"));
	        }
	        else {
	           Log.d(AppHelper.removeMarkers("lBY(oNP)Bvl*ptM")  , AppHelper.removeMarkers("Sjz(dYT)mZS*gTr+EL"));
	        }
	}

	/**
	 * Ignores its arguments. It builds views and objects, prints running sums of odd numbers, then
	 * logs one of three timing branches.
	 */
	public void sumOddAndLog(long arg0, double arg1, int arg2) {
		new ListView(this);
		new ListView(this);
		new ListView(this);
		new ListView(this);
		new ListView(this);
		new ListView(this);
		new ListView(this);
		new ListView(this);
		new ListView(this);
		new Manifest();
		new RadioButtonWrapper(this);
		new CheckBoxWrapper(this);
		int oddSum = 0;
		// For i from 1 to 10 only odd values are added, so oddSum grows 1, 4, 9, 16, 25, and each
		// value is printed as it is reached.
		for (int i = 1; i <= 10; i++) {
			if (i % 2 != 0) {
				oddSum += i;
				System.out.println(oddSum);
			}
		}
		// Same two-read clock comparison as in logTimingWindow, but with its own tags and
		// messages.
		long millis = System.currentTimeMillis();
		if (System.currentTimeMillis() < millis) {
	           Log.d(AppHelper.removeMarkers("pjO(GHJ)Uk") , AppHelper.removeMarkers("EHI(CFn)m"));
	        }
	        else if (System.currentTimeMillis() == millis) {
	           Log.d(AppHelper.removeMarkers("IFi(noo)oJi*uP_+xs"),AppHelper.removeMarkers("oiL(Js"));
	        }
	        else {
	           Log.d(AppHelper.removeMarkers("stb(n")  , AppHelper.removeMarkers("LlE(R"));
	        }
	}

	public void logTimingAndDrain(long arg0, long arg1, int arg2) {
		new HashMap<Integer, String>();
		// The same three-way clock check is done here before the stack is filled.
		long millis = System.currentTimeMillis();
		if (System.currentTimeMillis() < millis) {
	           Log.d(AppHelper.removeMarkers("TLe(x_A)enN*kSt+p") , AppHelper.removeMarkers("xPx"));
	        }
	        else if (System.currentTimeMillis() == millis) {
	           Log.d(AppHelper.removeMarkers("TZh(tdY)MBE*aVc+l"),AppHelper.removeMarkers("UaO(rhp)Tpo*PGe"));
	        }
	        else {
	           Log.d(AppHelper.removeMarkers("GxJ(GqD)SOz*GaR+RE")  , AppHelper.removeMarkers("flx(tPR)uD"));
	        }
		for (int i = 0; i < 91; i++) { }
		// The stack starts empty for each call, so only what pushAndAdvance adds during this call
		// is printed.
		Stack<String> stack = new Stack<String>();
		// the helper call yields the next loop index
		for(int i=0;i<10;i=LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), i, stack, i, 1)){ }
		// Pops until the stack is empty, so entries print in reverse order of pushing and the
		// stack ends empty.
		while(stack.isEmpty()==false){
			System.out.println(stack.pop());
		}
	}

	/**
	 * Ignores its own arguments and forwards fixed constants to reportFailure.
	 */
	public void recordSession(boolean arg0, float arg1, String arg2, int arg3, int arg4) {
		new Hashtable<String, String>();
		new Manifest();
		reportFailure(AppHelper.removeMarkers("xYF(NhC"), 9118, 9160l, -2.6141105f, 0d, 7796l, AppHelper.removeMarkers("AOo(TBf"));
	}

	/**
	 * Constructs seven Manifest objects and keeps none. No other work is done.
	 */
	public void warmUpManifests(float arg0, int arg1, double arg2, int arg3, String arg4, float arg5) {
		new Manifest();
		new Manifest();
		new Manifest();
		new Manifest();
		new Manifest();
		new Manifest();
		new Manifest();
	}

	/**
	 * After building a formatter, a date and two layout wrappers, it delegates to sumOddAndLog.
	 * All output comes from that call.
	 */
	public void initDisplayLayout(long arg0, long arg1, int arg2, double arg3, int arg4, String arg5) {
		new DecimalFormat();
		new Date();
		new RelativeLayoutWrapper(this);
		new RelativeLayoutWrapper(this);
		sumOddAndLog(9615l, 5.125102762708589d, 8961);
	}

	public void printList(long arg0, double arg1, float arg2, String arg3, boolean arg4, boolean arg5, double arg6) {
		new HashMap<String, String>();
		new JarException();
		// The list is local and starts empty. addAndAdvance fills it, and the loop below prints it
		// in insertion order.
		ArrayList<String> list = new ArrayList<String>();
		// the helper call yields the next loop index
		for (int i = 0; i < 10; i = TextHelpers.addAndAdvance("Str(ing", new StringBuilder(), i, list, i, 1)) { }
		for (String item : list) {
			System.out.println(item);
		}
		for (int i = 0; i < 7; i++) { }
	}

	public void runTimingCheck(int arg0, long arg1, double arg2, boolean arg3, double arg4) {
		new RadioButtonWrapper(this);
		new JarException();
		new JarException();
		new JarException();
		new JarException();
		new JarException();
		new JarException();
		new JarException();
		new JarException();
		new RadioButtonWrapper(this);
		new Button(this);
		// Same fill-then-print sequence as printList, followed by the three-way clock check below.
		ArrayList<String> list = new ArrayList<String>();
		// the helper call yields the next loop index
		for (int i = 0; i < 10; i = TextHelpers.addAndAdvance("Str(ing", new StringBuilder(), i, list, i, 1)) { }
		for (String item : list) {
			System.out.println(item);
		}
		// The branch depends on whether later clock reads are earlier than, equal to, or later
		// than this one.
		long millis = System.currentTimeMillis();
		   if (System.currentTimeMillis() < millis) {
		           Log.d(AppHelper.removeMarkers("lb_(bdm)Me") , AppHelper.removeMarkers("OSV(jAs)gqK*dS"));
		        }
		        else if (System.currentTimeMillis() == millis) {
		           Log.d(AppHelper.removeMarkers("bvY(WtG)Fq"),AppHelper.removeMarkers("h_V(cQf)Zts*j"));
		        }
		        else {
		           Log.d(AppHelper.removeMarkers("JwF(eTI)_fe*vAf")  , AppHelper.removeMarkers("KBG(RqV)uA"));
		        }
	}

	/**
	 * Creates seven image view wrappers and one radio button wrapper, then returns a new empty
	 * string that every caller discards.
	 */
	public String buildCaption(double arg0, boolean arg1, float arg2, long arg3, float arg4, float arg5, String arg6, float arg7, int arg8) {
		new ImageViewWrapper(this);
		new ImageViewWrapper(this);
		new ImageViewWrapper(this);
		new ImageViewWrapper(this);
		new ImageViewWrapper(this);
		new ImageViewWrapper(this);
		new ImageViewWrapper(this);
		new RadioButtonWrapper(this);
		return new String();
	}

	/**
	 * Its body is empty, so every call returns at once whatever the arguments.
	 */
	public void placeholder(float arg0, long arg1, int arg2) { }
}
