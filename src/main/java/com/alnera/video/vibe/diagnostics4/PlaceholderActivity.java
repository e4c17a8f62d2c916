/*
 * An Android activity that reacts to its lifecycle and to each callback from its interfaces by
 * running a fixed set of helper routines on the calling thread. The helpers build view and wrapper
 * objects with this activity as their context, print indexed lists and maps to standard output,
 * sum odd numbers, write debug logs whose tag and text pass through removeMarkers, and compare
 * successive clock readings. The class has no fields, so the methods share no state and can be
 * called in any order. Every call passes literal constants rather than the callback's own
 * arguments, so each helper behaves the same whatever event triggered it.
 */
package com.alnera.video.vibe.diagnostics4;

import app.lobby.TextHelpers;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TableLayout;

import formatting.LogFormatter;

import com.alnera.lib.images.wrapper.EditTextWrapper;
import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.lib.images.wrapper.ProgressBarWrapper;
import com.alnera.lib.images.wrapper.RadioButtonWrapper;
import com.alnera.lib.images.wrapper.RelativeLayoutWrapper;
import com.alnera.lib.images.wrapper.TextViewWrapper;
import com.alnera.video.vibe.R;

import static app.text.AppHelper.removeMarkers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class PlaceholderActivity extends Activity implements Callback2, MessageHandler, EventSink, Listener {

	/**
	 * Logs one debug line and returns a new Object on every call, so no two callers ever receive
	 * the same instance.
	 */
	private Object createPlaceholder(final boolean active) {
        Log.d(removeMarkers("aVO(mSS)k"),removeMarkers("Wlp(WFl)O"));
        return new Object();
	}

	private void warmUpLoop(final double value, final long count, final String offset, final boolean flag, final float ratioStart, final boolean enabled, final float ratio, final boolean active) {
		ArrayList<String> output = new ArrayList<String>();
        // The exception is only constructed, not thrown. Any exception raised while building it or
        // its message is rethrown as an unchecked RuntimeException, so the method either runs to
        // the end or fails unchecked.
        try { new Exception(removeMarkers("OPt(k")); } catch(Exception exception) { throw new RuntimeException(exception); }
		for (int index = 0; index < 25; index++) {
		}
	}

	/**
	 * Runs four helpers in a fixed order: the odd-number sum, the clock check, list printing, and
	 * then warmUpLoop.
	 */
	@Override
	public void onRecord(final int total, final double scale, final long name) {
        logOddSum(-8.544425048653737D, -0.63593364f, 9604L, -1.0085452493064935D, 7586L, 6237L, true);
        startClockThread(3322L, 1.9574729363582382D, 2423L, 7210L);
        buildListView(2831, 6675, removeMarkers("CMc(mnM)mF"), 2746L);
        warmUpLoop(-1.3401277814932948D, 927L, removeMarkers("x_o"), true,  0.26705348f, true, -2.006533f, true);
	}

	/**
	 * Prints the indexed map, then the indexed list, so ten map entries precede the list lines in
	 * the output.
	 */
	@Override
	public void onProgress(final long index, final float label) {
        printMapAndCheckTime(true,removeMarkers("osr(iED)zJR*X"));
        buildListView(142, 9350, removeMarkers("sQ"), 5276L);
	}

	/**
	 * Calls warmUpLoop before checkClockWithLayout, so a failure in warmUpLoop's exception setup
	 * stops the clock check from running.
	 */
	@Override
	public void onStatus(final boolean enabled, final double x, final int index, final String text) {
        warmUpLoop( 0.21379175225602298D, 8798L, removeMarkers("oir(DVl)d"), true, -2.1876862f, true, 4.3828106f, false);
        checkClockWithLayout( 0.0f, removeMarkers("hk"), removeMarkers("bm"), 7096L, false, -0.28248894f, 0.5483004f);
	}

	@Override
	public void onToggle(final boolean value, final float reason2, final String scale, final boolean reason) {
        startClockThread(2309L, 5.124733479446095D, 6617L, 312L);
        printListWithExtras( -8.393721f, 1.2476888f, -0.048395407605649865D, true, removeMarkers("H_w(Atb"), 6.759297676586979D, removeMarkers("ANR(MT"));
	}
	/**
	 * Prints the map and runs the clock check before buildLabel, which calls warmUpLoop again
	 * internally.
	 */
	@Override
	public void onConfigChanged(final String key, final String offset, final String label, final double amount, final int count, final float width, final double start, final double end) {
        printMapAndCheckTime( false,removeMarkers("z_d(y"));
        startClockThread(200L, -0.7722032761412252D, 9752L, 5583L);
        buildLabel(8219, -0.3647014f, removeMarkers("wov(LWZ)O"), 6.674032f, removeMarkers("WuU(Dgb)jcx*Q"), -2.9417522f, 5123);
	}

	/**
	 * Each tick prints a list, checks the clock and prints the running odd sums, so one tick
	 * writes three groups of output.
	 */
	@Override
	public void onTick(final long update) {
        printListWithExtras( -1.6687213f, 0.19351923f, 1.3115639737361846D, false, removeMarkers("TDq"), 0.0d, removeMarkers("DE"));
        startClockThread(7914L, -0.9676254163411314D, 1462L, 4073L);
        logOddSum(0.0D, 2.3545923f, 5156L, -5.403942746437105D, 2338L, 5033L, true);
	}

	/**
	 * makeEmptyObject's result is discarded, so only printItems and buildGridLayout affect the
	 * output.
	 */
	@Override
	public void onScaleChanged(final double amount, final boolean name) {
        printItems();
        makeEmptyObject();
        buildGridLayout(9815L, removeMarkers("UZa"), removeMarkers("mQD(bfw)Bqg"), 4087L, 9703, -3.309095f, false);
	}

	@Override
	public void onRecordSaved(final long timestamp, final double amount, final float ratio, final String y, final double progress, final boolean message, final String scope, final long size, final float scale) {
        checkClockWithLayout(-6.8576655f, removeMarkers("vGA(suT"), removeMarkers("RuO(Ou"), 5166L, true, -1.9479319f, 0.0f);
	}

	@Override
	public void onElapsed(final double amount, final long total) {
        startClockThread(8022L, -5.42248992557087D, 9342L, 3716L);
        warmUpLoop( 0.0D, 2765L, removeMarkers("Di"), false, -1.7143301f, true, -3.6824028f, true);
	}

	/**
	 * Builds a button and a frame wrapper with this activity as context, then collects and prints
	 * up to ten strings.
	 */
	public void printItems() {
		Button mButton1 = new Button(this);
		FrameLayoutWrapper mFrameLayout = new FrameLayoutWrapper(this);

		ArrayList<String> list = new ArrayList<String>();

		// The index does not advance by itself; it takes the value returned by
		// TextHelpers.addIndexed. Reaching 10 therefore depends on that helper returning a larger
		// index on each pass, and the list it receives is the only thing the printing loop below
		// can show.
		for(int i=0;i<10;i = TextHelpers.addIndexed("Str(ing", new StringBuilder(), i, list, i, 1)) {
		}

		// Prints in insertion order, because the values are held in an ArrayList; an empty list
		// prints nothing.
		for (String s : list) {
            System.out.println(s);
		}
	}

	/**
	 * Performs only the clock comparison and its single debug log.
	 */
	@Override
	public void onSample(final String progress, final long label, final float message, final long format, final boolean width, final float index) {
        startClockThread(8573L, -3.454061210098259D, 5047L, 8546L);
	}

	public void initLayoutViews(final String height, final float message, final String title, final double n, final boolean progress) {
        RelativeLayoutWrapper mRelativeLayout = new RelativeLayoutWrapper(this);
        TableLayout container = new TableLayout(this);
        ProgressBarWrapper bar = new ProgressBarWrapper(this);
	}

	@Override
	public void onRange(final double start, final double end, final boolean running) {
        printItems();
	}

	/**
	 * Builds a table, a grid and a progress-bar wrapper with this activity as context, then counts
	 * to 86 with an empty loop body.
	 */
	public void buildGridLayout(final long height, final String label, final String message, final long size, final int total, final float ratio, final boolean enabled) {
        TableLayout mTableLayout = new TableLayout(this);
        GridView gridView = new GridView(this);
        ProgressBarWrapper mProgressBar = new ProgressBarWrapper(this);
		for (int i9 = 0; i9 < 86; i9++) {
		}
	}

	@Override
	public void onUpdate(final String label, final boolean score, final int width, final float total, final double value, final long time, final String message) {
        buildLabel(5114, -2.624103f, removeMarkers("ei"), -0.73540854f, removeMarkers("qSQ(xzF"), -2.6746702f, 4310);
        printMapAndCheckTime( true,removeMarkers("rYz(_EN)_a"));
        makeEmptyObject();
        printItems();
	}

	/**
	 * Fills a HashMap through TextHelpers and prints it, then logs once according to how the clock
	 * moved between reads.
	 */
	public void printMapAndCheckTime(final boolean enabled, final String message) {
		DecimalFormat sdf3 = new DecimalFormat();
		DecimalFormat formatter = new DecimalFormat();
		DecimalFormat decimalFormat = new DecimalFormat();
		Button mButton3 = new Button(this);

		new HashMap<String, String>();
		HashMap<String, String> map = new HashMap<String, String>();
		Date mDate = new Date();

		// As in printItems, the index comes from TextHelpers.putIndexed, and each key is produced
		// by LogFormatter.appendIndex from "Key" and the current index.
		for (int index = 0; index < 10; index = TextHelpers.putIndexed(index, map, LogFormatter.appendIndex("Key", new StringBuilder(), index), index, 1)) {
        }

		// HashMap iteration order is unspecified, so entries can print in a different order from
		// the one they were inserted in; each entry prints as key=value.
		for (Map.Entry<String,String> entry : map.entrySet()) {
            System.out.println(entry);
		}

		for(int i=0; i<47; i++) {
		}

		long currentTime = System.currentTimeMillis();

		// Each comparison reads the clock again. If the first read is 1000, a second read of 999
		// takes the first branch, 1000 takes the second, and 1001 falls to the else branch.
		if (System.currentTimeMillis() < currentTime) {
            Log.d(removeMarkers("dSI(XGh)VpB*Mhy"),removeMarkers("vrx(BW"));
        } else if (System.currentTimeMillis() == currentTime) {
            Log.d(removeMarkers("HMs"),removeMarkers("zPA(v"));
        } else {
            Log.d(removeMarkers("gln(yJe)uXq*GG"), removeMarkers("ezk(spv)gtc*SoO+wdg"));
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
        // Android requires a call through to super.onCreate; without it the framework throws when
        // the activity starts.
        super.onCreate(savedInstanceState);
        // Views built here use this activity as context and are never added to a layout, so they
        // do not need setContentView to have run.
        buildListView(2430, 7736, removeMarkers("P_x"), 7451L);

		printItems();
		createPlaceholder(false);

        printMapAndCheckTime(false,removeMarkers("gTf(NsJ)IK_*T"));

		// Installs the layout resource; later helpers still build their own unattached views.
		setContentView(R.layout.sds);
        buildLabel(8274, 0.0f, removeMarkers("okE(Sz"), -5.838928f, removeMarkers("aVq"), 0.41571528f, 4833);
        buildListView(3203, 7680, removeMarkers("PWI(EGi)D"), 5675L);

       startClockThread(2478L, -0.41953548269484275D, 5640L, 8362L);

		// printItems runs a second time, so its lines appear twice during creation.
		printItems();
	}

	@Override
    public void onDetachedFromWindow() {
        // The grid helper runs before super.onDetachedFromWindow, while the window detach is still
        // being handled.
        buildGridLayout(8598L, removeMarkers("XU"), removeMarkers("lTP(TpS)gC"), 3913L, 9387, -6.726514f, true);

		super.onDetachedFromWindow();
	}

	/**
	 * Builds a ListView with this activity as context and prints its own indexed list; the
	 * ListView is not given that list.
	 */
	public void buildListView(final int status, final int height, final String title, final long message) {
		ListView lx = new ListView(this);

		ArrayList<String> aList = new ArrayList<String>();

		for(int i=0;i<10;i = TextHelpers.addIndexed("Str(ing", new StringBuilder(), i, aList, i, 1)) {
		}

		for (String s : aList) {
            System.out.println(s);
		}
	}

	/**
	 * Creates a radio button and an edit-text wrapper, runs warmUpLoop, and returns a new empty
	 * string; a failure in warmUpLoop propagates out of buildLabel.
	 */
	public String buildLabel(final int note, final float value, final String message, final float ratio, final String index, final float percent, final int format) {
        RadioButtonWrapper mRadioButton = new RadioButtonWrapper(this);
        EditTextWrapper mEditText = new EditTextWrapper(this);
        warmUpLoop(2.3711750429892264D, 1095L, removeMarkers("IGb(OJ"), true, -1.0239831f, false, 1.1078993f, true);
		return new String();
	}

	/**
	 * Returns a fresh Object each call.
	 */
	public Object makeEmptyObject() {
        return new Object();
	}

	/**
	 * Builds layout views first, then runs the clock check with a table layout, an empty Manifest
	 * and date formatting objects.
	 */
	@Override
	public void onBatchReady(final long message, final double amount, final long start, final int index, final long description, final String format) {
		initLayoutViews(removeMarkers("DoC(n"), -0.36364365f, removeMarkers("nGy(ZR"), 5.822083303510828D, true);
        checkClockWithLayout( 4.2529116f, removeMarkers("wj"), removeMarkers("RyZ(Bbu)Ulm*u"), 2015L, true, -7.7994742f, -0.55350566f);
	}

	/**
	 * Logs via createPlaceholder, prints the odd running sums, then builds a label.
	 */
	@Override
	public void onRangeSet(final boolean reason, final int code, final long height, final float start, final float x) {
        createPlaceholder(false);
        logOddSum(3.296631858127575D, -3.0142758f, 9501L, 0.3445134601282147D, 261L, 4309L, false);
        buildLabel(1514, -2.7367363f, removeMarkers("HVT(Dbv)Xbj"), 4.4302764f, removeMarkers("AW"), -0.5798816f, 4695);
	}

	/**
	 * Order is print, build label, log, then create an object; a failure in buildLabel skips the
	 * last two steps.
	 */
	@Override
	public void onMessageReceived(final String offset, final String description, final float format) {
        printItems();

        buildLabel(987, -1.652362f, removeMarkers("nwU(_vu)T_P*W"), -8.807608f, removeMarkers("Uwr(w"), -0.4941764f, 7021);

        createPlaceholder(false);

        makeEmptyObject();
	}

	/**
	 * Adds only the odd indices from 1 to 10 and prints the running total after each one, giving
	 * 1, 4, 9, 16, 25 (five lines, final sum 25), then writes one debug log.
	 */
	public void logOddSum(final double time, final float scale, final long count, final double key, final long height, final long score, final boolean label) {
        int sum = 0;
		for (int index = 1; index <= 10; index++) {
            if ((index % 2) != 0) {
				sum = sum + index;
                System.out.println(sum);
			}
		}
        Log.d(removeMarkers("fAC(HTf)BWU*Ubq"), removeMarkers("Unl(iGV)eO_*uqz+ntB"));
	}

	/**
	 * Prints the list before deferring to the platform's own escape-message handling, so the
	 * default behaviour is kept.
	 */
	@Override
	public void showLockTaskEscapeMessage() {
        printItems();
        super.showLockTaskEscapeMessage();
	}

	/**
	 * Creates a relative-layout wrapper, a text-view wrapper and a Hashtable, logs once according
	 * to the clock comparison, and returns a Thread.
	 */
	public Thread startClockThread(final long reason, final double value, final long label, final long status) {

        RelativeLayoutWrapper mRelativeLayout = new RelativeLayoutWrapper(this);

        TextViewWrapper mTextView = new TextViewWrapper(this);

        Hashtable<String, String> hashtable = new Hashtable<String, String>();
        long currentTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < currentTime) {
            Log.d(removeMarkers("Ko"),removeMarkers("EYv(JLY)hG_*Aq"));
        } else if (System.currentTimeMillis() == currentTime) {
            Log.d(removeMarkers("uRH(Vw"),removeMarkers("Wiy(IBA)kSl*bVf+tm"));
        } else {
            Log.d(removeMarkers("bC"), removeMarkers("Gzk(m_t)CbD"));
        }
        // The returned Thread has no Runnable and is not started; starting it would run an empty
        // run method. Each call returns a new instance.
        return new Thread();
	}


	/**
	 * Creates a table layout, a formatter, a date and a Manifest with no entries, then logs one of
	 * three messages depending on the clock.
	 */
	public void checkClockWithLayout(final float message, final String parent, final String data, final long height, final boolean enabled, final float value, final float score) {
        TableLayout b1 = new TableLayout(this);

        DecimalFormat sdf = new DecimalFormat();
        Date mDate = new Date();
        Manifest o = new Manifest();
        long time = System.currentTimeMillis();
        // The second read happens only if the first comparison fails. A start reading of 1000
        // followed by 1000 and then 1001 reaches the else branch, because each check takes its own
        // reading.
        if (System.currentTimeMillis() < time) {
            Log.d(removeMarkers("GQA"),removeMarkers("PPM(rAb)ycm*IFg+VE"));
        } else if (System.currentTimeMillis() == time) {
            Log.d(removeMarkers("Za"),removeMarkers("OVS(nQw)pcA*vyK+gs"));
        } else {
            Log.d(removeMarkers("qXe(EtF)H"), removeMarkers("SFJ"));
        }
	}

	/**
	 * Builds a label, which already runs warmUpLoop once, then calls warmUpLoop again, so one
	 * result runs it twice.
	 */
	@Override
	public void onResult(final String title, final String value, final int scale, final int difficulty, final String extra, final String description, final double index) {
        buildLabel(6887, 1.4898204f, removeMarkers("rO"), 1.0945394f, removeMarkers("Fnj(ufd"), 1.6025784f, 2705);
        warmUpLoop( 2.877901803350347D, 2837L, removeMarkers("uSl(Cfj)v"), false, 1.168333f, false, 0.041113794f, true);
	}

	/**
	 * Builds the grid views before the layout views, each with this activity as context.
	 */
	@Override
	public void onNameSelected(final String progress) {
        buildGridLayout( 4119L, removeMarkers("zxu(gEe)GR"), removeMarkers("qiQ(u_W"), 9510L, 7345, 3.7883875f, true);
        initLayoutViews(removeMarkers("SfL(tz"), -0.26278132f, removeMarkers("Kly(bMw"), -0.15939546023664908D, true);
	}

	/**
	 * Creates a JarException without throwing it, then prints an indexed list in the same way as
	 * printItems.
	 */
	public void printListWithExtras(final float message, final float ratio, final double score, final boolean status, final String note, final double index, final String data) {

		JarException e2 = new JarException();

		ArrayList<String> bList = new ArrayList<String>();

		// Termination depends on the index returned by TextHelpers.addIndexed, as in printItems.
		for(int i=0;i<10;i = TextHelpers.addIndexed("Str(ing", new StringBuilder(), i, bList, i, 1)) {
		}

		for (String s : bList) {
            System.out.println(s);
		}
	}

	/**
	 * Runs four helpers in sequence: list printing, layout views, the clock check, and label
	 * building.
	 */
	@Override
	public void onEvent(final double total, final float ratio, final String parent, final int index) {
        buildListView(861, 3533, removeMarkers("Kyw(yHy)x_V*o"), 7030L);
        initLayoutViews(removeMarkers("hOM(C"), -0.6095667f, removeMarkers("wDe(KXl)kJa*B"), 6.784302841878747D, true);
        checkClockWithLayout(-0.42851263f, removeMarkers("qfW(UKq)L"), removeMarkers("Euv(Hrc)VD"), 5881L, true, -5.6310983f, 3.9910703f);
        buildLabel(5905, -7.9482045f, removeMarkers("RmG(oq"), 2.453335f, removeMarkers("az"), -0.48465526f, 8832);
	}

	/**
	 * Logs, builds grid views and a label, then checks the clock; the Thread returned by
	 * startClockThread is discarded.
	 */
	@Override
	public void onComplete() {
        createPlaceholder(false);
        buildGridLayout(5008L, removeMarkers("Fyx(Qbc"), removeMarkers("oqV(OAD)DLI"), 1520L, 4587, -2.6722949f, false);
        buildLabel(7983, -0.47747338f, removeMarkers("KDt(kDh)m"), -0.6333246f, removeMarkers("Deu(zXu)tqZ*J"), -0.6295506f, 9816);
        startClockThread(6814L, 2.128931744325821D, 4008L, 2036L);
	}

	/**
	 * Only warmUpLoop runs, so a transform event produces no printed output.
	 */
	@Override
	public void onTransform(final double total, final float scale, final double offset, final float label, final float value, final float height) {
        warmUpLoop(1.6333769922849861D, 4960L, removeMarkers("mhg(QHq)PP"), false, 1.9180003f, true, -0.28716153f, false);
	}

}
