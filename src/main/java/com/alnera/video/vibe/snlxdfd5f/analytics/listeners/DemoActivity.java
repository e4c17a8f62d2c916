/*
 * An Android Activity that receives the analytics callbacks of AnalyticsListener2 and the network
 * callbacks of NetworkListener, as well as its own lifecycle hooks. Each listener callback
 * forwards to two to four of the helper methods below with literal arguments, so the callback's
 * own parameters do not shape what happens. The helpers construct views and collections with this
 * activity as context, write Log.d lines, and print small integer tables and running sums to
 * System.out. The class declares no fields, so calls share no state and may arrive in any order;
 * printMatrices is the one helper that calls another helper, printMatrixAndStack.
 */
package com.alnera.video.vibe.snlxdfd5f.analytics.listeners;

import app.crash.launch.TextBuilders;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.StackView;

import output.BooleanAppender;

import loops.LoopCounter;

import com.alnera.lib.images.wrapper.CheckBoxWrapper;
import com.alnera.lib.images.wrapper.ImageViewWrapper;
import com.alnera.lib.images.wrapper.LinearLayoutWrapper;
import com.alnera.lib.images.wrapper.ProgressBarWrapper;
import com.alnera.video.vibe.R;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Stack;
import java.util.jar.JarException;

public class DemoActivity extends Activity implements AnalyticsListener2, NetworkListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Calls through to Activity.onCreate first, as the framework requires, before any helper
        // runs.
        super.onCreate(savedInstanceState);
        this.setupLinearLayout(AppHelper.removeMarkers("HYW"), AppHelper.removeMarkers("rKa(tfi)Zoa*m"), false, 2.9483895F);
        setContentView(R.layout.sdr);
        this.printMatrices(AppHelper.removeMarkers("Gek(FUd)E_a*J"), AppHelper.removeMarkers("IsT(JVr)HiK*I"), AppHelper.removeMarkers("XxP(fQI"));
        // initDemoViews runs again from onFlagsUpdated, so its work repeats on every flags update
        // rather than happening once per activity.
        this.initDemoViews();
    }

    @Override
    public void onStart() {
        // The id argument is the return value of TextBuilders.logDebugAndGet, built from a literal
        // and a removeMarkers result.
        this.setupLinearLayout(TextBuilders.logDebugAndGet("onS(tar)t", AppHelper.removeMarkers("Zey(vv0)aAc*tiv+ity"), "oSN(x"), AppHelper.removeMarkers("oBz(PqV)RjD*k"), true, -0.6223222F);
        this.doNothing(AppHelper.removeMarkers("yCb"), true, -1.2068213903233693);
        this.logHashtables(false, AppHelper.removeMarkers("XJh(J"), 2278L);
        // super.onStart() comes last here, after the helpers, rather than first as in onCreate;
        // the framework only requires that it is called.
        super.onStart();
    }

    @Override
    public void onTagReceived(String tag) {
        this.setupSeekBar(false, 2730L, -2.358660990982239, true, 3214L, AppHelper.removeMarkers("yCw(u"));
        this.setupCheckBox(false, 6131L, 4909, false, 4258);
    }

    @Override
    public void onPause() {
        this.doNothing(AppHelper.removeMarkers("cBZ(djQ)tk"), false, 2.09045892905662);
        this.setupProgressBar(8913, 7622, AppHelper.removeMarkers("WGc"), AppHelper.removeMarkers("BT"), -0.37478244F, false, 1079, false, 0.28111935F);
        this.printMatrixAndStack(7522, 5059, true, 7313L, 5704L);
        // As in onStart, the helpers run before super.onPause() is called through.
        super.onPause();
    }

    @Override
    public void onScoreReported(double score, String metric) {
        this.setupCheckBox(true, 7062L, 6210, true, 5657);
        this.setupSeekBar(false, 9122L, 3.538172577404607, false, 1638L, AppHelper.removeMarkers("bdJ(mdt)hiY*n"));
    }

    @Override
    public void onEventTracked(int source_id, String raw, long payload) {
        this.setupLinearLayout(AppHelper.removeMarkers("MmG(zBl"), AppHelper.removeMarkers("CMb(m"), false, -1.5603719F);
        this.printMatrixAndStack(1252, 5172, true, 3425L, 4565L);
        this.logDebugLine(9604, AppHelper.removeMarkers("BMA(EoK"), -0.9294318F);
    }

    @Override
    public void onResponseReceived(long time, double duration_ms, float retries, boolean offline, int flag, long checksum, String o) {
        this.setupProgressBar(488, 7072, AppHelper.removeMarkers("pMe(Bak)D"), AppHelper.removeMarkers("OTz(kWA)z"), -2.7142913F, false, 2914, false, 1.196779F);
        this.doNothing(AppHelper.removeMarkers("kbi(WEV"), false, -1.4793588319279356);
        this.printMatrices(AppHelper.removeMarkers("dSt(_RZ)jqc*H"), AppHelper.removeMarkers("esy(Epq)Trm*r"), AppHelper.removeMarkers("Qrc"));
    }

    @Override
    public void onSessionStarted(int targetMatches, String regexRewrite, long rewriteHeatmap, int mergingIterator, String unitDurationSequence, int subtituteController) {
        this.logHashtables(true, AppHelper.removeMarkers("vyz(VD"), 4336L);
        this.printMatrices(AppHelper.removeMarkers("Hc"), AppHelper.removeMarkers("zdA(HJL"), AppHelper.removeMarkers("hJq(UzW"));
        this.logDebugLine(3047, AppHelper.removeMarkers("zWq(iAm)TOz*Q"), -2.572328F);
        this.setupSeekBar(true, -71L, 0.0, true, 8251L, AppHelper.removeMarkers("Ldf"));
    }

    @Override
    public void onErrorReported(float errorCode, String reason) {
        this.setupSeekBar(true, 7245L, -1.4484543582904696, false, 7303L, AppHelper.removeMarkers("uPE(o"));
        this.logHashtables(true, AppHelper.removeMarkers("mC_(tYL"), 4595L);
        this.printMatrixAndStack(7287, 3606, true, 4985L, 3427L);
    }

    @Override
    public void onMetricsFlushed(float kbps, long bitrate, float sizeBytes, boolean requestId, String trigger, double gcPressureTime, double gcTriggerSet, boolean gcThreshold) {
        this.logHashtables(false, AppHelper.removeMarkers("tYG(qPe)cSt*m"), 3923L);
        this.logImageView(3224L);
        this.setupProgressBar(5489, 6750, AppHelper.removeMarkers("Qr"), AppHelper.removeMarkers("Wy_(X"), 0.21251732F, true, 7211, false, 2.733402F);
    }

    @Override
    public void onTimerTick(int bufferReleaseMin, double bufferReleaseMax, long utcTime) {
        this.logListCreated(9069L);
        this.printMatrixAndStack(5849, 8272, false, 5760L, 8781L);
        this.doNothing(AppHelper.removeMarkers("zAh(gF"), false, -0.5563597512310323);
    }

    @Override
    public void onEnterAnimationComplete() {
        this.setupSeekBar(false, 1003L, 3.888823338434027, false, 4218L, AppHelper.removeMarkers("dNv(Aa"));
        this.logImageView(5052L);
        this.logHashtables(true, AppHelper.removeMarkers("Kn"), 6592L);
        // The superclass hook runs only after the seek bar, image view and hashtable helpers have
        // finished.
        super.onEnterAnimationComplete();
    }

    @Override
    public void onFlagsUpdated(boolean x0, float x1, int x2, boolean x3, float x4) {
        // Runs the same helper onCreate ends with, so its object creation is repeated each time
        // flags are updated.
        this.initDemoViews();
        this.doNothing(AppHelper.removeMarkers("UUz(Vcz)gml"), true, -0.36104526506670254);
        this.sumOddNumbers(true, 8568L, 6969L, false, -3.048088F, 5756L, 0.015149048927401987);
    }

    @Override
    public void onRequestStarted(long adId, float bidFloorPrice, String placementId, String dspName, int mediaType, String trackingCode) {
        this.logListCreated(9338L);
        this.doNothing(AppHelper.removeMarkers("kEZ(FsB)VwL"), true, 5.10467717971148);
        this.logImageView(5299L);
        this.logHashtables(false, AppHelper.removeMarkers("fk"), 5781L);
    }

    @Override
    public void onLatencyMeasured(String apiEndpoint, double latencyMs) {
        this.printMatrices(AppHelper.removeMarkers("OW_(zSf)cf"), AppHelper.removeMarkers("aWI(iin)r_y"), AppHelper.removeMarkers("Qw"));
        this.sumOddNumbers(true, 2756L, 393L, false, 0.0F, 2783L, 7.588631076482861);
        this.logDebugLine(9977, AppHelper.removeMarkers("oGX(X"), -4.6835957F);
        this.logImageView(1650L);
    }

    @Override
    public void showLockTaskEscapeMessage() {
        this.logDebugLine(7274, AppHelper.removeMarkers("Bfj(BaR)xxf*b"), 2.0161178F);
        this.logHashtables(false, AppHelper.removeMarkers("pnF(vGS)gJ"), 4460L);
        // The logging helpers finish before the framework's own lock task message is shown by the
        // super call.
        super.showLockTaskEscapeMessage();
    }

    @Override
    public void onUserInteraction() {
        // The text argument comes from TextBuilders.logDebugAndGet, and previousDelta is passed as
        // 0.0F.
        this.logDebugLine(7523, TextBuilders.logDebugAndGet("onU(ser)Int*era+cti,on", AppHelper.removeMarkers("Zey(vv0)aAc*tiv+ity"), "QCF"), 0.0F);
        this.logImageView(3820L);
        super.onUserInteraction();
    }

    @Override
    public void onConnectionClosed(long resId, long attemptCnt, boolean hasCache) {
        this.logListCreated(5335L);
        this.printMatrices(AppHelper.removeMarkers("zWC(Z"), AppHelper.removeMarkers("sto(eto)up"), AppHelper.removeMarkers("aTW(tnl"));
        this.logHashtables(true, AppHelper.removeMarkers("Nma(_qu)DkY*O"), 6550L);
        this.setupSeekBar(true, 1174L, -1.385541483967729, true, 5684L, AppHelper.removeMarkers("sVX(BMj)XQF"));
    }

    @Override
    public void startPostponedEnterTransition() {
        this.logListCreated(3182L);
        // The removeMarkers result is held in a local only to pass it as setupLinearLayout's id.
        String tag = AppHelper.removeMarkers("KsK(W");
        this.setupLinearLayout(tag, AppHelper.removeMarkers("vq"), false, 0.0F);
        this.sumOddNumbers(false, 9195L, 1559L, false, 2.4248447F, 9959L, 0.0);
        this.doNothing(AppHelper.removeMarkers("mWP(Wlb)_pc"), true, 4.041141536795421);
        // The postponed enter transition is started by the super call only after all four helpers
        // have returned.
        super.startPostponedEnterTransition();
    }

    @Override
    public void onRetryScheduled(long statusCode, String statusMessage, double boost, int i, boolean scale, String stage, float statusSet, String inputIndex) {
        this.logImageView(1609L);
        this.setupCheckBox(true, 4137L, 3529, true, 4780);
    }

    @Override
    public void onUserAction(boolean durationSum, String eventQueue, long timer, double eventQueueSet, int eventQueuePressureTime) {
        this.sumOddNumbers(true, 895L, 4287L, false, 6.6280746F, 2097L, 6.631757149789544);
        this.setupProgressBar(4951, 5298, AppHelper.removeMarkers("ph_(Oq"), AppHelper.removeMarkers("xa"), -0.50787646F, true, 5174, true, 1.4273751F);
        this.setupLinearLayout(AppHelper.removeMarkers("Qvt(_HC)d"), AppHelper.removeMarkers("SfW(QgF)y"), false, 0.8078868F);
        this.logListCreated(4852L);
    }

    @Override
    public void onConnectionOpened(boolean targetSystemName, long targetSystemsMax, double notifyMax, float notifyMax2, boolean subNodes) {
        this.logListCreated(9147L);
        this.logImageView(1634L);
    }

    public void initDemoViews() {
        new JarException();
        new SeekBar(this);
        new Date();
        new ArrayList();
        for (int i = 0; i < 17; i += 1) {
        }
    }

    public void setupCheckBox(boolean hasHiddenValue, long defaultValue, int hiddenTransitions, boolean unhiddenTransitions, int id) {
        new CheckBoxWrapper(this);

        // If building either message raises an exception, for example inside removeMarkers, the
        // catch rethrows it wrapped in a RuntimeException, so callers see only unchecked
        // exceptions; the Exception objects themselves are created, not thrown.
        try {
            new Exception(AppHelper.removeMarkers("yBx(xMh)wMw*yHs+ix"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        try {
            new Exception(AppHelper.removeMarkers("Zh"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        for (int i = 0; i < 49; i += 1) {
        }
    }

    /**
     * Constructs a LinearLayoutWrapper with this activity as its context; none of the four
     * parameters are passed to it.
     */
    public void setupLinearLayout(String id, String text, boolean visible, float alpha) {
        new LinearLayoutWrapper(this);
    }

    /**
     * Writes one Log.d line, then walks i from 1 through 10 and adds each odd value to sum,
     * printing the running total after every addition: 1, 4, 9, 16, 25, five lines in all, the
     * last being the sum of all odd numbers up to 10.
     */
    private void sumOddNumbers(boolean disabled, long enabled_visible, long visible_enabled_disabled, boolean disabled_visible, float last_alpha, long second_last_enabled_visible, double percent) {
        new GridView(this);

        Log.d(AppHelper.removeMarkers("RjX(Ord)Vkm*lnZ+n"), AppHelper.removeMarkers("hai"));
        int sum = 0;
        for (int i = 1; i <= 10; i += 1) {
            // The test i % 2 != 0 selects 1, 3, 5, 7 and 9; even values pass without changing sum
            // or printing.
            if (i % 2 != 0) {
                sum += i;
                System.out.println(sum);
            }
        }
    }

    /**
     * Constructs a SeekBar with this activity as context and a DecimalFormat for the default
     * locale; the text and numeric parameters are applied to neither.
     */
    public void setupSeekBar(boolean enabled_visible, long previous_percents, double last_percent, boolean enabled_last_visible, long disabled_enable, String text) {
        new SeekBar(this);
        new DecimalFormat();
    }

    /**
     * Constructs a ProgressBarWrapper and a SeekBar, both with this activity as context.
     */
    public void setupProgressBar(int hiddenPos, int previousHiddenEnd, String text, String text2, float bufferLength, boolean rangeChanged, int positionCount, boolean rangeManagement, float bufferDelta) {
        new ProgressBarWrapper(this);
        new SeekBar(this);

        for (int i = 0; i < 5; i += 1) {
        }
    }

    public void logListCreated(long listSize) {
        new ArrayList();
        // The tag is whatever TextBuilders.logDebugAndGet returns and the message comes from
        // removeMarkers; listSize appears in neither.
        Log.d(TextBuilders.logDebugAndGet("Rxj(BhE)AsJ", AppHelper.removeMarkers("Uk"), "qNB(QEy)QEs*Id"), AppHelper.removeMarkers("P_L(wGP)Jec"));
    }

    public void logImageView(long positionToLoad) {
        // Builds an ImageViewWrapper on this activity, then writes a single debug line whose tag
        // and message both come from removeMarkers.
        new ImageViewWrapper(this);
        Log.d(AppHelper.removeMarkers("pVF(ATk)jRe*FLE+B"), AppHelper.removeMarkers("elQ(CbR)RsK*IEV+kp"));

        for (int i = 0; i < 67; i += 1) {
        }
    }

    /**
     * Logs one of three messages chosen by comparing clock reads, prints a 3x4 table of products,
     * then fills a stack through LoopCounter.pushAndStep and prints its entries from the top down.
     */
    public void printMatrixAndStack(int rangeStart, int rangePredecessors, boolean currentSet, long previousSetAndRange, long allPrevRangeSet) {
        new StackView(this);
        new GridView(this);
        // The variable named seconds holds a millisecond timestamp; each branch condition below
        // reads the clock again and compares against it.
        long seconds = System.currentTimeMillis();
        // Taken only if the wall clock has moved backwards since the read above, for example after
        // a system time change, because currentTimeMillis is not monotonic.
        if (System.currentTimeMillis() < seconds) {
            Log.d(AppHelper.removeMarkers("JLw(n_g"), AppHelper.removeMarkers("jfn(Ibl)NPj*i_U"));
        } else if (System.currentTimeMillis() == seconds) {
            Log.d(AppHelper.removeMarkers("cPt(ow"), AppHelper.removeMarkers("qRp(g_d)Dcx"));
        } else {
            Log.d(AppHelper.removeMarkers("e_W"), AppHelper.removeMarkers("lXA(XXD"));
        }
        int[][] matrix = new int[3][4];
        for (int i = 0; i < 3; i += 1) {
            for (int j = 0; j < 4; j += 1) {
                // Each cell is the product of its 1-based row and column numbers, so the rows hold
                // 1 2 3 4, then 2 4 6 8, then 3 6 9 12.
                matrix[i][j] = (i + 1) * (j + 1);
                // Each value goes to BooleanAppender.appendAndPrint with a fresh StringBuilder, a
                // space separator and System.out; the println after the inner loop ends the row.
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            System.out.println();
        }
        Stack<String> stringStack = new Stack<>();
        // The counter's next value is returned by LoopCounter.pushAndStep, which also receives
        // stringStack and the step 1; the loop stops once the returned value reaches 10.
        for (int i = 0; i < 10; i = LoopCounter.pushAndStep("Str(ing", new StringBuilder(), i, stringStack, i, 1)) {
        }

        // Popping until empty prints the entries last-pushed first and leaves the stack empty when
        // the method returns.
        while (!stringStack.isEmpty()) {
            System.out.println(stringStack.pop());
        }
    }

    /**
     * Prints the 3x4 product table, then calls printMatrixAndStack with fixed arguments, which
     * builds its own copy of the table and its stack, then builds and prints the table once more,
     * so a single call builds the table three times in all.
     */
    public void printMatrices(String options1, String result1, String result2) {
        new DecimalFormat();
        new Date();
        int[][] matrix = new int[3][4];
        for (int i = 0; i < 3; i += 1) {
            for (int j = 0; j < 4; j += 1) {
                matrix[i][j] = (i + 1) * (j + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            System.out.println();
        }
        // The nested call's log line, table and stack output fall between this method's two
        // tables.
        this.printMatrixAndStack(402, 1702, false, 8945L, 3071L);

        // A new array replaces the first one; its values are identical, since each cell depends
        // only on i and j.
        matrix = new int[3][4];
        for (int i = 0; i < 3; i += 1) {
            for (int j = 0; j < 4; j += 1) {
                matrix[i][j] = (i + 1) * (j + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            System.out.println();
        }
    }

    /**
     * Creates a GridView with this activity as context and seven Hashtable instances, then writes
     * one Log.d line whose tag and message both come from removeMarkers.
     */
    public void logHashtables(boolean randomFiltered, String seedDiff, long seedSeen) {
        new GridView(this);
        new Hashtable();
        new Hashtable();
        new Hashtable();
        new Hashtable();
        new Hashtable();
        new Hashtable();
        new Hashtable();

        Log.d(AppHelper.removeMarkers("Mhc(adk"), AppHelper.removeMarkers("XqV(tkU)VYg*BD"));
    }

    public void logDebugLine(int lineCount, String line, float previousDelta) {
        // Both the tag and the message are produced by removeMarkers; lineCount, line and
        // previousDelta are not included in the output.
        Log.d(AppHelper.removeMarkers("rwG(PmO)_I"), AppHelper.removeMarkers("lGB"));
    }

    /**
     * The body is empty, but at every call site the arguments, including any removeMarkers call,
     * are evaluated before the call, so that work still runs.
     */
    public void doNothing(java.lang.String options1, boolean result1, double result2) {
    }
}
