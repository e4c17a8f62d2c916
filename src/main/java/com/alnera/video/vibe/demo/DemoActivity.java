/*
 * Implements an Activity that also serves as a StatusListener, PlaybackListener, ProbeListener and
 * StatsListener, and sends each callback and lifecycle hook to a small set of helper methods
 * called with fixed literal arguments. The helpers do one of three kinds of work: they construct
 * view wrappers or platform views bound to this activity, they write one line to Log.d with tags
 * built by AppHelper.removeMarkers or TextBuilders.logDebugAndGet, or they print a 3 by 4 product
 * table or a drained stack to standard output. The class declares no fields, so no handler here
 * relies on state left by another. The lifecycle overrides place their own calls before or after
 * the superclass call, and that placement is the only ordering the code fixes.
 */
package com.alnera.video.vibe.demo;

import app.crash.launch.TextBuilders;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.StackView;

import output.BooleanAppender;

import loops.LoopCounter;

import com.alnera.lib.images.wrapper.CheckBoxWrapper;
import com.alnera.lib.images.wrapper.EditTextWrapper;
import com.alnera.lib.images.wrapper.LinearLayoutWrapper;
import com.alnera.lib.images.wrapper.ProgressBarWrapper;
import com.alnera.lib.images.wrapper.RelativeLayoutWrapper;
import com.alnera.lib.images.wrapper.TextViewWrapper;
import com.alnera.video.vibe.R;

import app.text.AppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class DemoActivity extends Activity implements StatusListener, PlaybackListener, ProbeListener, StatsListener {

    /**
     * Builds an empty Manifest, a SimpleDateFormat with the default pattern and locale, and a
     * JarException with no message, then hands off to printGridWithCheckBoxes, whose 3 by 4 table
     * is the only visible output.
     */
    private void showDummyViews(long startTime, float scale, long endTime, float ratio) {
        Manifest manifest = new Manifest();
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        JarException jarException = new JarException();
        printGridWithCheckBoxes(-4.7033756225530245, 1107, AppHelper.removeMarkers("YBb(R"));
    }

    /**
     * Runs four helpers in a fixed order: printArrayGrid prints 6 and then its table, followed by
     * a scroll-view build, a stack dump and a grid-view build. Console output therefore appears in
     * that order.
     */
    @Override
    public void onDetailsUpdated(long id, float progress, String title, double rate, boolean visible, int index, float alpha, int count, float speed) {
        printArrayGrid(false, 6479L, 7836, 6687, 6298L, false, 158, 6086);
        createScrollViews(8040L, AppHelper.removeMarkers("mkz(vSr"), -0.7828263F);
        printStack(854);
        createGridView(3409l, 2052l);
    }

    /**
     * Prints the checkbox grid table first, then builds a text view and a checkbox wrapper.
     */
    @Override
    public void onStatusChanged(double value, String status, float level, String message, String detail) {
        printGridWithCheckBoxes(1.856882151329895, 5407, AppHelper.removeMarkers("Mic(nQj)PAn"));
        createTextViews(5306l, 9469, 0.96179855f);
    }

    /**
     * Produces a single Log.d line through logLinearLayout.
     */
    @Override
    public void onPlaybackStarted() {
        logLinearLayout(AppHelper.removeMarkers("Drr(Mmd)A"), false, -6.979003f, -0.3144299483840749, AppHelper.removeMarkers("CWS"));
    }

    /**
     * Logs through logEditText, dumps the stack, then logs through logRelativeLayout, giving two
     * log lines around the stack output.
     */
    @Override
    public void onPlaybackStopped() {
        logEditText(5944l);
        printStack(4836);
        logRelativeLayout(1.6443229f, 796l, 1548l, AppHelper.removeMarkers("GrY(pQo)FfH*y"));
    }

    /**
     * The stack output comes first and the product table last, with the two log lines between
     * them.
     */
    @Override
    public void onFrameDrop(long timestamp, float rate, double interval, float scale, float alpha, boolean dropped, double delay) {
        printStack(7806);
        logEditText(9951l);
        logRelativeLayout(2.1534755f, 2878l, 1442l, AppHelper.removeMarkers("aV"));
        printGridAndReturn(3.266354882018871, false, AppHelper.removeMarkers("hbU(IQr)No"), -5.822917f, 2.939450444485117, 8726l, AppHelper.removeMarkers("Nki(u"), false, 8701l);
    }

    @Override
    public void onVolumeChanged(float volume) {
        createTextViews(7188l, 3093, -4.9698906f);
        printStack(3667);
    }

    /**
     * Prints two grids in a row, the checkbox table and then the array grid with its leading 6,
     * then logs once.
     */
    @Override
    public void onSeek(double position, String source, double target) {
        showDummyViews(3564l, 0.7752018f, 9062l, 0.36661828f);
        printArrayGrid(false, 6399l, 1907, 8982, 1451l, true, 3518, 7324);
        logEditText(8278l);
    }

    @Override
    public void onBufferLevel(int level, double ratio, boolean full, boolean empty, boolean paused, boolean stalled, double duration) {
        printGridAndReturn(0.1197877141652991, false, AppHelper.removeMarkers("X"), 1.2598532f, 1.4518250536954707, 3509l, AppHelper.removeMarkers("KsA(WrH)Lw"), true, 3168l);
    }

    @Override
    public void onBuffering(long position, boolean active) {
        createGridView(9923l, 8085l);
    }

    @Override
    public void onSampleReady(long timestamp, float value) {
        createMap(false, 1.312902f, 7617l);
    }

    /**
     * Creates an empty Manifest and a JarException with no detail message, then returns without
     * printing or logging, so callers see no output from it.
     */
    public void createDummyObjects(double value, long id, int count, float scale, boolean enabled, int limit) {
        Manifest manifest = new Manifest();
        JarException jarException = new JarException();
    }

    /**
     * Prints exactly one table, through printGridAndReturn, after building views and a map.
     */
    @Override
    public void onConfigChanged(int width, float density, long timestamp, boolean landscape, int height, double ratio, long version, double scale) {
        createTextViews(909l, 7569, -3.9443436f);
        createMap(false, -0.09148121f, 293l);
        printGridAndReturn(0.8660546758131294, false, AppHelper.removeMarkers("YbV(VRd"), -0.39179897f, 5.0937066935618445, 123l, AppHelper.removeMarkers("XPq(doE)nSn*J"), true, 677l);
    }

    @Override
    public void onQualityChanged(float quality, int level, boolean auto, boolean hd, String name, boolean forced, double bitrate) {
        createDummyObjects(1.17738972817023, 1109l, 2587, -2.1659765f, false, 6944);
        logEditText(6042l);
        showDummyViews(5186l, 2.3461316f, -96l, 0.1953848f);
    }

    @Override
    public void onReset() {
        printGridWithCheckBoxes(-2.2547672769520073, 8186, AppHelper.removeMarkers("Vkl(OCX)DXl*a"));
        showDummyViews(2978l, 0.0f, 1794l, 0.0034826994f);
        logEditText(3311l);
        logRelativeLayout(-5.411388f, 5662l, 2509l, AppHelper.removeMarkers("vRt(ic_)hPY*c"));
    }

    /**
     * Binds two LinearLayoutWrapper instances to this activity and writes one debug line; both the
     * tag and the message come from AppHelper.removeMarkers applied to fixed literals.
     */
    public void logLinearLayout(String tag, boolean enabled, float weight, double value, String label) {
        LinearLayoutWrapper firstLayout = new LinearLayoutWrapper(this);
        LinearLayoutWrapper secondLayout = new LinearLayoutWrapper(this);
        Log.d(AppHelper.removeMarkers("TxU(WBT)bWB*jSn+UNg"), AppHelper.removeMarkers("wxK(eq"));
    }

    @Override
    public void onEventRecorded(String name, long timestamp, double value, String category) {
        createTextViews(4798l, 2270, 0.0f);
        printGridWithCheckBoxes(-1.2583238194261352, 1115, AppHelper.removeMarkers("ECt(o_T)u"));
        createScrollViews(2956l, AppHelper.removeMarkers("pbQ(mCI)nEg*B"), 4.082952f);
    }

    /**
     * Creates one RelativeLayoutWrapper and one LinearLayoutWrapper, then logs a single debug
     * line.
     */
    public void logRelativeLayout(float weight, long id, long parentId, String label) {
        RelativeLayoutWrapper relativeLayout = new RelativeLayoutWrapper(this);
        LinearLayoutWrapper linearLayout = new LinearLayoutWrapper(this);
        // The tag is evaluated inside out: the inner TextBuilders.logDebugAndGet call runs first,
        // and its result becomes the middle argument of the outer call. Both calls finish before
        // Log.d runs.
        Log.d(TextBuilders.logDebugAndGet("Zpe(FD_)rcy", TextBuilders.logDebugAndGet("v_L(ywB)La", AppHelper.removeMarkers("XkN"), "JPt(NJh)Xlj*jBn+G"), "pqX(lHq)zJU*Xed+IO"), AppHelper.removeMarkers("Kez(Far)_RN*t"));
    }

    /**
     * Creates a JarException and an EditTextWrapper bound to this activity, then writes one debug
     * line from fixed literals.
     */
    public void logEditText(long id) {
        JarException jarException = new JarException();
        EditTextWrapper editText = new EditTextWrapper(this);
        Log.d(AppHelper.removeMarkers("xkJ(XWb)MTg*gfY+sop"), AppHelper.removeMarkers("DUq(uGp)dJf*nq"));
    }

    @Override
    public void onSeekResult(float position, long timestamp, int index, long duration, float speed, long offset, boolean success) {
        createTextViews(4496l, 7288, -1.6285157f);
    }

    /**
     * Produces one log line, then builds a map, then prints the table, then dumps the stack, in
     * that order.
     */
    @Override
    public void onSeekCompleted(int index, float position, float speed, String source) {
        logEditText(2029l);
        createMap(true, 1.6573703f, 4278l);
        printGridAndReturn(0.4710561974136267, true, AppHelper.removeMarkers("KbC"), 5.371757f, 4.3196808900487005, 6923l, AppHelper.removeMarkers("HHK(szK)z"), true, 9560l);
        printStack(1643);
    }

    /**
     * Builds an empty list, a TextViewWrapper and a CheckBoxWrapper, all bound to this activity;
     * it prints nothing.
     */
    public void createTextViews(long id, int count, float size) {
        ArrayList<Object> items = new ArrayList<>();
        TextViewWrapper textView = new TextViewWrapper(this);
        CheckBoxWrapper checkBox = new CheckBoxWrapper(this);
    }

    /**
     * Fills a stack through LoopCounter, prints its contents last-in first-out, and then builds an
     * Exception inside a guarded block.
     */
    public void printStack(int count) {
        Date date = new Date();
        HashMap<Object, Object> map = new HashMap<>();
        // A raw Stack that LoopCounter.pushAndIncrement receives in the loop below. The loop body
        // is empty and the index comes only from that helper's return value, so the loop ends only
        // once the returned value reaches 10.
        Stack stack = new Stack<>();
        // the loop index is advanced by the helper, which also receives the stack
        for (int index = 0; index < 10; index = LoopCounter.pushAndIncrement("Str(ing", new StringBuilder(), index, stack, index, 1)) {
        }
        // Drains the stack until it is empty, so elements print in the reverse of the order they
        // were pushed. An empty stack prints nothing.
        while (!stack.isEmpty()) {
            // The raw Stack holds Object, so this cast throws ClassCastException at runtime if any
            // element is not a String.
            System.out.println((String) stack.pop());
        }
        // Any Exception raised while building the message, including a runtime exception from
        // AppHelper.removeMarkers, is rethrown as an unchecked RuntimeException with the original
        // as its cause.
        try {
            Exception exception = new Exception(AppHelper.removeMarkers("hcS(IJe)ceq*u_p"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onSessionInfo(String sessionId, long start, float rate, float volume, long duration, double position, String source, double bitrate) {
        showDummyViews(2447l, -0.89375496f, 4688l, -0.7192022f);
        printGridAndReturn(2.770371207452772, false, AppHelper.removeMarkers("to_(oOh)Gzz*G"), -3.1771944f, 0.0, 8863l, AppHelper.removeMarkers("F"), false, 5648l);
        printGridWithCheckBoxes(0.7057815269405372, 4289, AppHelper.removeMarkers("EVD(iNy"));
    }

    @Override
    public void onLabelsSet(boolean visible, boolean bold, String title, String subtitle, String caption, int color, float size) {
        createTextViews(518l, 3353, -3.186056f);
        printStack(3144);
        createGridView(9361l, 1680l);
    }

    /**
     * Builds the scroll and stack views first, then prints the checkbox table through
     * showDummyViews.
     */
    @Override
    public void onProgress(double progress, int current, int total, int width, int height, float ratio, long elapsed, int index, float speed) {
        createScrollViews(6327l, AppHelper.removeMarkers("RIF(ZYu)Y"), 2.8445787f);
        showDummyViews(8140l, 2.8463507f, 9600l, 0.3430748f);
    }

    @Override
    public void onPlaybackFinished() {
        printStack(9522);
    }

    /**
     * Prints two tables, one via showDummyViews and one via printGridAndReturn, between a
     * grid-view build and a final log line.
     */
    @Override
    public void onRefresh() {
        createGridView(6100l, 1710l);
        showDummyViews(782l, 0.12204838f, 8136l, 1.5967778f);
        printGridAndReturn(1.3273122605487315, true, AppHelper.removeMarkers("Dzh"), -1.557592f, -0.6370975535958605, 4441l, AppHelper.removeMarkers("Vjg(qqP)fNW"), false, 2959l);
        logLinearLayout(AppHelper.removeMarkers("son(fzn)s"), false, -1.8126755f, -3.4465658942007926, AppHelper.removeMarkers("JhX(wwH)hap*G"));
    }

    /**
     * Builds a RelativeLayoutWrapper and a ProgressBarWrapper, prints a running-sum result, and
     * then prints a product table whose size is fixed at 3 by 4.
     */
    public void printArrayGrid(boolean enabled, long id, int rows, int columns, long timestamp, boolean visible, int width, int height) {
        RelativeLayoutWrapper relativeLayout = new RelativeLayoutWrapper(this);
        ProgressBarWrapper progressBar = new ProgressBarWrapper(this);
        int sum = 0;
        // The loop stops at the first step where the sum reaches 5. Trace: step 1 gives 1, step 2
        // gives 3, step 3 gives 6, which breaks, so every call prints 6.
        for (int step = 1; step <= 10; step++) {
            sum += step;
            if (sum >= 5) {
                break;
            }
        }
        System.out.println(sum);
        // Each cell holds (row + 1) * (column + 1), so the rows are 1 2 3 4, then 2 4 6 8, then 3
        // 6 9 12. For example, row 2, column 3 gives 3 * 4 = 12.
        int[][] grid = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 4; column++) {
                grid[row][column] = (row + 1) * (column + 1);
                // A fresh StringBuilder for each cell means no text carries over from one cell to
                // the next; the value, the separator and System.out are all passed to
                // BooleanAppender.
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[row][column], " ", System.out);
            }
            // Ends each of the three rows with a newline so the table prints as three lines.
            System.out.println();
        }
    }

    @Override
    public void onLevelChanged(float level, int index, long timestamp, double value, long duration, int count) {
        printStack(20);
        printGridAndReturn(0.7419985370693161, false, AppHelper.removeMarkers("opT(q"), 0.7419652f, 3.396343947349515, 4885l, AppHelper.removeMarkers("Gua(pRU)R"), true, 2187l);
        createMap(false, -0.7547153f, 1301l);
    }

    /**
     * GridView needs a Context, which this activity supplies; the view is not attached to any
     * layout.
     */
    public void createGridView(long id, long parentId) {
        ArrayList<Object> items = new ArrayList<>();
        GridView gridView = new GridView(this);
        SimpleDateFormat dateFormat = new SimpleDateFormat();
    }

    /**
     * Logs the attach event and runs four helpers before calling super, so the superclass handling
     * comes last.
     */
    @Override
    public void onAttachedToWindow() {
        Log.d(AppHelper.removeMarkers("Hdc(qcn)o0a*Act+ivi,ty"), AppHelper.removeMarkers("onA(tta)che*dTo+Win,dow"));
        showDummyViews(6991l, -0.57150006f, 6438l, -0.95810544f);
        createMap(false, 4.31757f, 2179l);
        createTextViews(1112l, 4000, 1.66013f);
        createDummyObjects(-3.3856660382228063, 3334l, 173, -2.5150976f, false, 2337);
        super.onAttachedToWindow();
    }

    /**
     * super.onCreate runs first, as Activity requires, before any helper output.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        printArrayGrid(false, 6188l, 4137, 6375, 1994l, false, 7880, 3032);
        logLinearLayout(AppHelper.removeMarkers("Oos(zfC)yj"), false, 3.7384894f, -6.601185587738604, AppHelper.removeMarkers("rx"));
        printGridAndReturn(-0.13662722905939073, false, AppHelper.removeMarkers("Y"), -0.030022621f, -0.23743452561586742, 9505l, AppHelper.removeMarkers("SE"), true, 7571l);
        printGridWithCheckBoxes(-6.602490323191512, 9874, AppHelper.removeMarkers("qzq"));
        // The layout is installed only after the four helper calls above, so those calls run with
        // no content view set, while the last two run after it.
        setContentView(R.layout.sdh);
        logRelativeLayout(-1.4969903f, 4978l, 4546l, AppHelper.removeMarkers("klp(U"));
        createMap(false, 1.7012372f, 6289l);
    }

    /**
     * Logs and builds a map before super.onDestroy, so both happen while the activity has not yet
     * finished its superclass teardown.
     */
    @Override
    public void onDestroy() {
        Log.d(AppHelper.removeMarkers("Hdc(qcn)o0a*Act+ivi,ty"), AppHelper.removeMarkers("onD(est)roy"));
        createMap(false, 0.3942756f, 6598l);
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        createDummyObjects(3.7026500981036685, 8038l, 1929, 2.861613f, false, 169);
        showDummyViews(6999l, 3.0872884f, 8832l, -7.160508f);
        createTextViews(6711l, 7800, 0.0f);
        printStack(316);
        super.onDetachedFromWindow();
    }

    @Override
    public void onEnterAnimationComplete() {
        printArrayGrid(true, 7276l, 1501, 8953, 736l, true, 9677, 8968);
        createGridView(7410l, 8170l);
        createDummyObjects(-4.727862289737678, 2602l, 8020, -0.028715432f, false, 3179);
        super.onEnterAnimationComplete();
    }

    /**
     * The tag for logLinearLayout is the result of TextBuilders.logDebugAndGet, which is evaluated
     * before logLinearLayout is entered.
     */
    @Override
    public void onPostResume() {
        logLinearLayout(TextBuilders.logDebugAndGet("onP(ost)Res*ume", AppHelper.removeMarkers("Hdc(qcn)o0a*Act+ivi,ty"), "tOv(c"), false, 3.0122604f, 8.066512233802984, AppHelper.removeMarkers("TcZ(gcD)vNA"));
        createScrollViews(4147l, AppHelper.removeMarkers("pqz(iXb)d"), 1.6799033f);
        super.onPostResume();
    }

    /**
     * Logs the stop event and runs four helpers, including a stack dump, before delegating to
     * super.onStop.
     */
    @Override
    public void onStop() {
        Log.d(AppHelper.removeMarkers("Hdc(qcn)o0a*Act+ivi,ty"), AppHelper.removeMarkers("onS(top"));
        createMap(true, -7.03846f, 766l);
        createDummyObjects(2.2412999283356556, 7502l, 2403, 0.10335922f, false, 2088);
        printStack(9501);
        createTextViews(182l, 8782, -2.914915f);
        super.onStop();
    }

    /**
     * The label passed to printGridAndReturn is computed by TextBuilders.logDebugAndGet before the
     * table prints, and super is called last.
     */
    @Override
    public void onUserLeaveHint() {
        printGridAndReturn(-2.968383484227253, true, TextBuilders.logDebugAndGet("onU(ser)Lea*veH+int", AppHelper.removeMarkers("Hdc(qcn)o0a*Act+ivi,ty"), "pcJ(_dG)iA"), -2.950914f, 0.0, 8999l, AppHelper.removeMarkers("zXi(brA"), true, 4758l);
        createScrollViews(8646l, AppHelper.removeMarkers("jP_(Wxz"), 1.7750682f);
        super.onUserLeaveHint();
    }

    @Override
    public void onOptionsChanged(boolean enabled, int mode, int index, double value, float scale, int count, boolean visible, String name) {
        printGridAndReturn(0.2698513600212329, true, AppHelper.removeMarkers("V"), 0.49082863f, 4.101299057513871, 3687l, AppHelper.removeMarkers("Gr"), false, 3595l);
    }

    /**
     * Runs a log line, the checkbox table and a stack dump before the superclass postpones the
     * enter transition.
     */
    @Override
    public void postponeEnterTransition() {
        logRelativeLayout(-1.2480259f, 4391l, 9256l, AppHelper.removeMarkers("CXI(Sxj)ok"));
        printGridWithCheckBoxes(-1.1930979521674, 2287, AppHelper.removeMarkers("RZN(fp"));
        printStack(118);
        super.postponeEnterTransition();
    }

    /**
     * Prints only printArrayGrid's output, the number 6 followed by the table, between a text-view
     * build and a map build.
     */
    @Override
    public void onError(int code, double value, float ratio, String message, int category, float weight, String detail, long timestamp, boolean fatal) {
        createTextViews(6119l, 1169, 0.0f);
        printArrayGrid(false, 8199l, 5331, 8165, 5463l, false, 1144, 9440);
        createMap(true, -0.56310356f, 4197l);
    }

    @Override
    public void onLatencySample(boolean valid, double latency, float jitter, long timestamp) {
        createDummyObjects(-0.45730226522648854, 1923l, 3059, -1.7170892f, true, 8261);
    }

    @Override
    public void onComplete() {
        logEditText(5108l);
        logRelativeLayout(-5.408029f, 9327l, 357l, AppHelper.removeMarkers("iaG(kMR)gAj*u"));
    }

    /**
     * Output order is the array grid, a log line, the returned-object grid and the checkbox grid
     * from showDummyViews.
     */
    @Override
    public void onTimingUpdate(long start, long end, int frames) {
        printArrayGrid(true, 241l, 6429, 7261, 7041l, true, 497, 7227);
        logLinearLayout(AppHelper.removeMarkers("fDa(snl)DTx*j"), true, -0.6965308f, 1.90781397106067, AppHelper.removeMarkers("YpE"));
        printGridAndReturn(1.6176809389872315, false, AppHelper.removeMarkers("q"), 1.8261917f, 0.17719020941711405, 8968l, AppHelper.removeMarkers("QLX(GbL)cTx*K"), false, 6143l);
        showDummyViews(1722l, -0.039975107f, 5680l, -0.8573992f);
    }

    /**
     * Builds five CheckBoxWrapper instances, a Date and a list, then prints the same 3 by 4
     * product table as printArrayGrid, without the running-sum line.
     */
    public void printGridWithCheckBoxes(double value, int count, String label) {
        CheckBoxWrapper firstCheckBox = new CheckBoxWrapper(this);
        CheckBoxWrapper secondCheckBox = new CheckBoxWrapper(this);
        CheckBoxWrapper thirdCheckBox = new CheckBoxWrapper(this);
        CheckBoxWrapper fourthCheckBox = new CheckBoxWrapper(this);
        CheckBoxWrapper fifthCheckBox = new CheckBoxWrapper(this);
        Date date = new Date();
        ArrayList<Object> items = new ArrayList<>();
        // Any exception raised while building the message here is wrapped in a RuntimeException
        // and stops the method before the table prints.
        try {
            Exception exception = new Exception(AppHelper.removeMarkers("pJm(D"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        int[][] grid = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 4; column++) {
                grid[row][column] = (row + 1) * (column + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[row][column], " ", System.out);
            }
            System.out.println();
        }
    }

    @Override
    public void onThresholdChanged(double threshold, int level) {
        createDummyObjects(-6.480185197249684, 3761l, 4753, 1.9249271f, true, 7123);
        showDummyViews(2038l, 0.6675172f, 7055l, 1.1082033f);
        printGridWithCheckBoxes(0.0, 2260, AppHelper.removeMarkers("WUS(i_p)MdE"));
    }

    /**
     * Prints the 3 by 4 product table and returns a newly created Object, so each call returns a
     * distinct instance that compares unequal to every earlier result under ==.
     */
    public Object printGridAndReturn(double value, boolean enabled, String label, float scale, double ratio, long id, String name, boolean visible, long timestamp) {
        int[][] grid = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 4; column++) {
                grid[row][column] = (row + 1) * (column + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[row][column], " ", System.out);
            }
            System.out.println();
        }
        return new Object();
    }

    /**
     * Constructs a StackView and a ScrollView bound to this activity; neither view is added to the
     * layout.
     */
    public void createScrollViews(long id, String label, float scale) {
        StackView stackView = new StackView(this);
        ScrollView scrollView = new ScrollView(this);
    }

    /**
     * Creates a HashMap with the default capacity and load factor; the map is discarded when the
     * method returns.
     */
    public void createMap(boolean enabled, float loadFactor, long id) {
        HashMap<Object, Object> map = new HashMap<>();
    }

    /**
     * Logs through logLinearLayout, builds grid and scroll views and logs again before
     * super.stopLockTask runs.
     */
    @Override
    public void stopLockTask() {
        logLinearLayout(TextBuilders.logDebugAndGet("sto(pLo)ckT*ask", AppHelper.removeMarkers("Hdc(qcn)o0a*Act+ivi,ty"), "wEk(NHo)dF"), false, -0.15689921f, -2.9932652119516487, AppHelper.removeMarkers("sMQ(Ibh"));
        createGridView(2222l, 3407l);
        createScrollViews(2505l, AppHelper.removeMarkers("hqf(EOd)mBq"), -4.1448193f);
        logEditText(8740l);
        super.stopLockTask();
    }

    /**
     * Builds objects, prints the checkbox table, builds a map and ends with one log line from
     * logRelativeLayout.
     */
    @Override
    public void onSettled(double value, boolean stable, boolean complete, String label, boolean visible, float ratio, double duration) {
        createDummyObjects(1.4834723320520404, 6333l, 7519, -1.1706915f, false, 3916);
        printGridWithCheckBoxes(3.460443585560358, 5988, AppHelper.removeMarkers("hB"));
        createMap(false, 0.90952665f, 3377l);
        logRelativeLayout(3.7458434f, 6871l, 4149l, AppHelper.removeMarkers("bth(pdQ)pZ"));
    }
}
