/*
 * An Android activity that implements the playback, session and render listener interfaces and
 * answers each callback and several lifecycle hooks by calling a shared set of helpers. The
 * helpers construct wrapper widgets, plain views and collections, print multiplication tables and
 * running sums to System.out, and write debug log lines. Most tags and messages come from
 * AppHelper.removeMarkers, and some come from TextBuilders.logDebugAndGet. The class keeps no
 * fields, so calls share no state and can run in any order. Each lifecycle override except
 * onCreate calls its super method after its own work.
 */
package com.alnera.video.vibe.ui;

import app.crash.launch.TextBuilders;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ScrollView;

import output.BooleanAppender;

import com.alnera.lib.images.wrapper.CheckBoxWrapper;
import com.alnera.lib.images.wrapper.EditTextWrapper;
import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.lib.images.wrapper.ImageViewWrapper;
import com.alnera.lib.images.wrapper.LinearLayoutWrapper;
import com.alnera.lib.images.wrapper.ProgressBarWrapper;
import com.alnera.video.vibe.R;

import app.text.AppHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.jar.JarException;
import java.util.jar.Manifest;

/**
 * Holds no fields; every helper builds its objects locally, so each repeated callback starts from
 * scratch.
 */
public class WidgetsActivity extends Activity implements PlaybackListener, SessionListener, RenderListener {

    /**
     * Prints three blocks to System.out: a 3 by 4 multiplication table, the running sums of odd
     * numbers up to 10, and the first running total of 1..n that reaches 5.
     */
    private void printTables(double squarePct, boolean snappy, double minVal, String shuffle) {
        LinearLayoutWrapper lLinearLayoutWrapper, r;
        lLinearLayoutWrapper = r = new LinearLayoutWrapper(this);

        // Cell [i][j] holds (i+1)*(j+1), so the rows are 1 2 3 4, 2 4 6 8 and 3 6 9 12. Each value
        // goes to BooleanAppender.appendAndPrint with a fresh StringBuilder and a space separator.
        int[][] _table = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                _table[i][j] = (i + 1) * (j + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), _table[i][j], " ", System.out);
            }
            // Ends the row, so the table prints as three lines.
            System.out.println();
        }

        // Odd numbers
        int oddSum = 0;
        // Adds the odd values 1, 3, 5, 7 and 9 and prints the sum after each addition: 1, 4, 9,
        // 16, 25.
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                oddSum = oddSum + i;
                System.out.println(oddSum);
            }
        }
        // Break loop
        int total = 0;
        // The totals go 1, 3, 6. The loop stops at i = 3 because 6 is the first total of at least
        // 5, so 6 is printed.
        for (int i = 1; i <= 10; i++) {
            total = total + i;
            if (total >= 5) {
                break;
            } // break is called only when condition evaluate to true
        }
        System.out.println(total);
    }

    /**
     * Prints the table through createWorkerThread without starting the returned thread, then
     * builds frame layout and edit text wrappers through setupFrameLayout.
     */
    @Override
    public void onFrameUpdate(long winSize, double playbackRate, double amplitude, int funcId, long base, boolean valid) {
        createWorkerThread(-0.10103657279635969);
        setupFrameLayout(false, -7.4855785F);
    }

    /**
     * Delegates to printTables with fixed values, so each settings change prints the same three
     * blocks whatever settings are passed in.
     */
    @Override
    public void onSettingsApplied(boolean limit, int blockSize, float frequency, String command, double sum, boolean appId, double loop, double squarePct, float method) {
        printTables(7.383899182212413, true, -0.6842722111054623, AppHelper.removeMarkers("aau(lIc)pKi"));
    }

    /**
     * Sets up the progress bar, then logs the clock, then sets up the grid view; the first two
     * write log lines and the last only constructs views.
     */
    @Override
    public void onReady() {
        initProgressBar(4173, AppHelper.removeMarkers("hUm(c"), 0.2060855613036212, 4.7229276F, 7599, -2.1480381F, true);
        logClockState();
        initGridView(6242, AppHelper.removeMarkers("QAw(ei"), false, -0.58522224F, false, true);
    }

    /**
     * Calls the same two helpers as onFrameUpdate in reverse order, so the wrappers are built
     * before the table prints.
     */
    @Override
    public void onSegmentStart(float startMs, boolean maxBuffer, long endMs, long spike, String lockStatus, String block, String params) {
        setupFrameLayout(false, -1.6702456F);
        createWorkerThread(-0.7385286848203032);
    }

    /**
     * Prints the table twice, once through createWorkerThread and again inside printTables, with
     * initDateState in between.
     */
    @Override
    public void onBufferUpdate(boolean preload, float newBase, long endMin) {
        createWorkerThread(1.4062753797862175);
        initDateState(-1.2104237F, 5520, -1.167476470675736, -1.0599775F, 7883, true, 1025, AppHelper.removeMarkers("AxW"));
        printTables(0.22077241999008312, false, -0.16549398689928796, AppHelper.removeMarkers("dRM(V_u)HmO*b"));
    }

    /**
     * Logs the clock comparison, then prints the odd running sums through initImageView.
     */
    @Override
    public void onViewResized(boolean fatal, double durationUs, double average) {
        logClockState();
        initImageView(4757);
    }

    /**
     * Logs the clock, then calls runTimeChecks, which logs a second clock comparison and prints
     * the odd running sums.
     */
    @Override
    public void onMediaSelected(String version, String date, boolean uuid, double loop, String durationUs, boolean lastStart) {
        logClockState();
        runTimeChecks(2.118096764436046, 8890, -0.74914455F, false, 2282, true);
    }

    /**
     * Writes two debug lines: the first is chosen by comparing two clock reads, and the second
     * uses as its tag whatever TextBuilders.logDebugAndGet returns.
     */
    public void logClockState() {
        Button b = new Button(this);
        HashMap<Object, Object> map = new HashMap<>();

        // nowp is read first, and each later currentTimeMillis call is compared with it. The first
        // branch runs only if the wall clock is set back between reads, the second if both reads
        // fall in the same millisecond, and the third otherwise.
        long nowp = System.currentTimeMillis();
        if (System.currentTimeMillis() < nowp) {
            Log.d(AppHelper.removeMarkers("iLi(Tbv)KLz*Osp"), AppHelper.removeMarkers("zbY(lew)k"));
        } else if (System.currentTimeMillis() == nowp) {
            Log.d(AppHelper.removeMarkers("VpH(fIl)Cyl*wik+JI"), AppHelper.removeMarkers("Stt"));
        } else {
            Log.d(AppHelper.removeMarkers("BFM(fGg)hdw"), AppHelper.removeMarkers("Zsk(uLN)D"));
        }

        // The tag comes from TextBuilders.logDebugAndGet called with three marker strings, the
        // middle one passed through removeMarkers first. Its result is passed to Log.d as a String
        // tag.
        Log.d(TextBuilders.logDebugAndGet("RdB(Ndg)Jhv*WwW+xov", AppHelper.removeMarkers("Brx(lVr"), "LHC(ZaO)zGj*Qzl+Pv"), AppHelper.removeMarkers("ClN(FjM)EvZ*z"));
    }

    /**
     * super.onCreate runs first, as Android requires. One progress bar setup and one clock log run
     * before setContentView, so they finish before the activity's layout is set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initProgressBar(6816, AppHelper.removeMarkers("gGm(Rxb)oft*v"), -2.067525646955327, 1.3716425F, 9450, 0.31277418F, true);
        logClockState();
        setContentView(R.layout.sd6);
        initDateState(1.3794572F, 8179, -7.035122269192197, 3.7518291F, 9284, true, 5256, AppHelper.removeMarkers("Vxq(PpC)h"));
        logClockState();
        // logManifestInfo also calls initImageView, so creation ends by printing the odd running
        // sums.
        logManifestInfo(2351);
    }

    /**
     * Does its own work before super.onStart: the table print, a manifest log and the time checks
     * all run before the superclass start handling.
     */
    @Override
    public void onStart() {
        createWorkerThread(-0.4825987302777889);
        logManifestInfo(8072);
        runTimeChecks(-1.189404321747347, 5304, -0.22676039F, true, 5288, false);
        super.onStart();
    }

    /**
     * Calls resetState with fixed values and logs the clock comparison, and only then calls
     * super.onStop.
     */
    @Override
    public void onStop() {
        resetState(6908, true, false, 2932);
        logClockState();
        super.onStop();
    }

    private void resetState(long entries, boolean enabled, boolean limitChecks, long id) {
    }

    /**
     * Prints the 3 by 4 table, then returns a new Thread built with no Runnable and not started.
     * Starting it would run only Thread's default run method.
     */
    public Thread createWorkerThread(double clMax) {
        int[][] _table = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                _table[i][j] = (i + 1) * (j + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), _table[i][j], " ", System.out);
            }
            System.out.println();
        }

        Thread thread = new Thread();

        return thread;
    }

    /**
     * Constructs a frame layout wrapper and an edit text wrapper, both with this activity as
     * context.
     */
    public void setupFrameLayout(boolean enable, float limit) {
        FrameLayoutWrapper f = new FrameLayoutWrapper(this);
        EditTextWrapper e = new EditTextWrapper(this);

        try {
            Exception ex;
            ex = new Exception(AppHelper.removeMarkers("YYx(OY_)P_D*WZO+F"));

            return;
        } catch (Exception exception) {

            // Any exception from the try block is rethrown wrapped in a RuntimeException, so
            // callers need no throws clause.
            throw new RuntimeException(exception);
        }

    }

    /**
     * Constructs a plain GridView and a check box wrapper, both with this activity as context.
     */
    public void initGridView(long highest, String uuid, boolean spikePct, float endValue, boolean visible, boolean getHeaderTitles) {
        GridView g = new GridView(this);
        CheckBoxWrapper c = new CheckBoxWrapper(this);

    }

    /**
     * Combines one fixed debug log, the 3 by 4 table print, and the same three-way clock
     * comparison used in logClockState, each with its own tag and message pair.
     */
    public void initProgressBar(long width, String id, double snappy, float pre, long autoReconnect, float max, boolean mode) {
        ProgressBarWrapper p = new ProgressBarWrapper(this);
        SimpleDateFormat s = new SimpleDateFormat();

        Log.d(AppHelper.removeMarkers("gJo(mzc)MDu"), AppHelper.removeMarkers("iDc(WU"));

        int[][] _table = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                _table[i][j] = (i + 1) * (j + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), _table[i][j], " ", System.out);
            }
            System.out.println();
        }

        // Uses the same clock rule as logClockState: nowp is read once and compared with a later
        // read to choose one of three log lines.
        long nowp = System.currentTimeMillis();
        if (System.currentTimeMillis() < nowp) {
            Log.d(AppHelper.removeMarkers("VbQ"), AppHelper.removeMarkers("gqH(EZ_)set*mfG+zm"));
        } else if (System.currentTimeMillis() == nowp) {
            Log.d(AppHelper.removeMarkers("SHd(Qyj)vya*PAZ"), AppHelper.removeMarkers("Idh(LY"));
        } else {
            Log.d(AppHelper.removeMarkers("xB_(uzj)FfF*YQA+jAa"), AppHelper.removeMarkers("WkJ(Bzk)Fc"));
        }

    }

    /**
     * Calls resetState, then createCollections, which builds two maps, a JarException and a
     * ScrollView.
     */
    @Override
    public void onContentInfo(int block, float tDelta, String step, float unit, String rtl, long newStoryPos, String colorS, long min) {
        resetState(7121, false, true, 1020);
        createCollections(false, 7889, 8980, AppHelper.removeMarkers("J_L(F"), AppHelper.removeMarkers("Bb"), false, true, true);
    }

    /**
     * Builds an empty java.util.jar.Manifest and writes one debug line. It then calls
     * initImageView with a fixed id, which prints the odd running sums.
     */
    public void logManifestInfo(int iconSizePx) {
        Manifest m = new Manifest();
        Log.d(AppHelper.removeMarkers("pbi(Vu"), AppHelper.removeMarkers("xqW(ssU)D"));
        initImageView(2367);
    }

    /**
     * Creates a Hashtable of String keys to JarException values, a standalone JarException, a
     * HashMap of strings and a ScrollView, all local to the call.
     */
    public void createCollections(boolean spaceDateEnabled, int iconSizeDp, long childCounter, String iconColor, String dayStoryLabelColor, boolean prepId, boolean tagColor, boolean keyColor) {
        Hashtable<String, JarException> gUsersHashtable = new Hashtable<>();
        JarException jEx = new JarException();
        HashMap<String, String> map = new HashMap<>();
        ScrollView s = new ScrollView(this);
    }

    /**
     * Builds an image view wrapper, then prints the running sums of the odd numbers 1 to 9: 1, 4,
     * 9, 16, 25.
     */
    public void initImageView(long storyId) {
        ImageViewWrapper i = new ImageViewWrapper(this);

        int _sum = 0;
        for (int i_row = 1; i_row <= 10; i_row++) {
            if (i_row % 2 != 0) {
                _sum = _sum + i_row;
                System.out.println(_sum);
            }
        }
    }

    /**
     * Builds the frame layout wrappers, then runs progress bar setup, which logs, prints the table
     * and logs the clock comparison.
     */
    @Override
    public void onErrorReported(int uuid, boolean newStoryOnRow0, String bgColorS, long rowId) {
        setupFrameLayout(true, 1.192587F);
        initProgressBar(7995, AppHelper.removeMarkers("ovY"), -0.6002735946557276, -0.34483957F, 1373, 2.82774F, true);
    }

    /**
     * Calls four helpers in sequence; only printTables writes to System.out, and the others
     * construct views and collections.
     */
    @Override
    public void onMessageReceived(double count, String digitsOnly, boolean dayPlayback, int maxDateDecimals, String userId) {
        setupFrameLayout(false, -7.5926857F);
        printTables(-4.68331391177778, true, 3.0219343990179657, AppHelper.removeMarkers("cPk(NmE)KyU"));
        createCollections(false, 2226, 6164, AppHelper.removeMarkers("TiN(VKp)bZ"), AppHelper.removeMarkers("FjU(ll"), true, true, false);
        initGridView(9418, AppHelper.removeMarkers("BwB(qul"), false, 0.49134398F, true, true);
    }

    /**
     * Creates a Date holding the current time and a JarException with no message.
     */
    public void initDateState(float max, int min, double min2, float autoBack, int autoForward, boolean dayFull, int lenient, String preSelected) {
        Date d = new Date();

        JarException j = new JarException();
    }

    /**
     * Logs a fixed line, runs the clock and odd-sum checks, logs the clock again, and calls
     * super.onPause last.
     */
    @Override
    public void onPause() {
        Log.d(AppHelper.removeMarkers("Ehf(spl)a1b*Act+ivi,ty"), AppHelper.removeMarkers("onP(aus)e"));
        runTimeChecks(3.585321830772798, 4350, 6.7391505F, true, 3548, true);
        logClockState();
        super.onPause();
    }

    /**
     * Responds to a seek only by calling initDateState with fixed values.
     */
    @Override
    public void onTimeSeek(long newBlockSize, long spikeLength, boolean rHandShown) {
        initDateState(-0.3396508F, 2395, -1.826951101028449, 2.4870477F, 3700, false, 847, AppHelper.removeMarkers("JpN(_H"));
    }

    /**
     * Prints the table through createWorkerThread.
     */
    @Override
    public void onRateChanged(double radius, double cyberLuv, boolean fSwipe, long newPlaybackRate, double autoMid, String navDrawable, String newStoryActivityRef) {
        createWorkerThread(4.628835837118199);
    }

    /**
     * Writes one debug line whose tag and message both come from removeMarkers.
     */
    public void logStatus(boolean parsedSettings, boolean metaTex, int qDateImages, int headerTxtId) {
        Log.d(AppHelper.removeMarkers("rLt(WZA)eE_*RSa+OLO"), AppHelper.removeMarkers("uqu(pNL"));
    }

    /**
     * Runs progress bar setup (a log line, the table and a clock log), then createCollections.
     */
    @Override
    public void onSourceLoaded(long avg, String showMonths, boolean fSettingsState, boolean scaled, double inputToExp, long primary, double rtl) {
        initProgressBar(2026, AppHelper.removeMarkers("kEc(ayd)ZY"), 6.930921049860241, 2.1230528F, 8427, -4.1134095F, true);
        createCollections(false, 8028, 9256, AppHelper.removeMarkers("od"), AppHelper.removeMarkers("njz(AOJ)lBg*v"), true, false, true);
    }

    /**
     * Calls createCollections with its first flag set to true; every other caller in this class
     * passes false.
     */
    @Override
    public void onVolumeChanged(float yC, int yEnd, boolean keyAudio, int audioFDetected, float newRatio, boolean aMargin) {
        createCollections(true, 4835, 8401, AppHelper.removeMarkers("Cfr(aFH)Bj_*Q"), AppHelper.removeMarkers("ojV(vCu)eXb"), false, true, false);
    }

    /**
     * The last argument to printTables is the String that TextBuilders.logDebugAndGet returns. The
     * helpers run first and super.onAttachedToWindow runs last.
     */
    @Override
    public void onAttachedToWindow() {
        printTables(0.9068334657791345, true, 3.5144659750925022,
                TextBuilders.logDebugAndGet("onA(tta)che*dTo+Win,dow", AppHelper.removeMarkers("Ehf(spl)a1b*Act+ivi,ty"), "IH_(Evs"));
        createWorkerThread(-0.7181104465170891);
        logClockState();
        runTimeChecks(0.6083220152827842, 5374, -0.68367314F, false, 3187, true);
        super.onAttachedToWindow();
    }

    /**
     * Logs entry, writes a status line and runs the time checks, then calls
     * super.onDetachedFromWindow.
     */
    @Override
    public void onDetachedFromWindow() {
        Log.d(AppHelper.removeMarkers("Ehf(spl)a1b*Act+ivi,ty"), AppHelper.removeMarkers("onD(eta)che*dFr+omW,ind-ow"));
        logStatus(false, false, 6889, 4848);
        runTimeChecks(-0.4119592700131238, 9273, -1.7922162F, true, 4738, false);
        super.onDetachedFromWindow();
    }

    /**
     * The id passed to initProgressBar is the String returned by TextBuilders.logDebugAndGet, not
     * a removeMarkers result. initDateState then gets -57 as its min argument.
     */
    @Override
    public void onEnterAnimationComplete() {
        initProgressBar(6021, TextBuilders.logDebugAndGet("onE(nte)rAn*ima+tio,nCo-mpl.ete", AppHelper.removeMarkers("Ehf(spl)a1b*Act+ivi,ty"), "Df"), 0.11102411205027818, -1.8353752F, 9103, 0.0F, false);
        initDateState(0.48275375F, -57, 1.4246612439143618, 5.100857F, 8138, false, 9988, AppHelper.removeMarkers("GqO"));
        logManifestInfo(9342);
        super.onEnterAnimationComplete();
    }

    /**
     * Overrides the public Activity method, so any call to start lock task mode first creates
     * collections and logs the clock, and only then reaches super.startLockTask.
     */
    @Override
    public void startLockTask() {
        createCollections(false, 9801, 3252, AppHelper.removeMarkers("rvy(aru)tMR*l"), AppHelper.removeMarkers("qia"), false, true, true);
        logClockState();
        super.startLockTask();
    }

    /**
     * Runs the time checks before super.stopLockTask.
     */
    @Override
    public void stopLockTask() {
        runTimeChecks(4.966514747444423, 5619, -0.16276985F, false, 1091, true);
        super.stopLockTask();
    }

    /**
     * Runs five helper steps before super.postponeEnterTransition, including a manifest log that
     * also prints the odd sums.
     */
    @Override
    public void postponeEnterTransition() {
        Log.d(AppHelper.removeMarkers("Ehf(spl)a1b*Act+ivi,ty"), AppHelper.removeMarkers("pos(tpo)neE*nte+rTr,ans-iti.on"));
        runTimeChecks(-6.985380559155532, 4914, 7.0504055F, true, 9272, false);
        createWorkerThread(-0.6183622527412241);
        logManifestInfo(7191);
        logStatus(false, false, 7415, 7062);
        super.postponeEnterTransition();
    }

    /**
     * Builds a check box wrapper and logs one of three lines from the clock comparison, then
     * prints the odd running sums 1, 4, 9, 16, 25.
     */
    public void runTimeChecks(double squarePct, int limit, float drawnLen, boolean scene, int rand, boolean buffer) {
        CheckBoxWrapper c = new CheckBoxWrapper(this);

        try {
            Exception ex;
            ex = new Exception(AppHelper.removeMarkers("jmy(_mc)hcp*IVv+EpI"));
        } catch (Exception exception) {

            throw new RuntimeException(exception);
        }

        // Uses the same clock rule as logClockState: the second read is earlier, in the same
        // millisecond, or later.
        long nowp = System.currentTimeMillis();
        if (System.currentTimeMillis() < nowp) {
            Log.d(AppHelper.removeMarkers("Hrj(Gu"), AppHelper.removeMarkers("YRI(n"));
        } else if (System.currentTimeMillis() == nowp) {
            Log.d(AppHelper.removeMarkers("ghG(YYu)Zbl*S"), AppHelper.removeMarkers("nDR(EDt)Jjj*T"));
        } else {
            Log.d(AppHelper.removeMarkers("bxJ(ifN)RpW*_hA"), AppHelper.removeMarkers("Okb(Tkx)Pop*hFq+XjN"));
        }

        int _sum = 0;
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                _sum = _sum + i;
                System.out.println(_sum);
            }
        }
    }
}
