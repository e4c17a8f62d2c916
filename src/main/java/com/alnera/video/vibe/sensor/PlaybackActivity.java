/*
 * An Android activity that implements both listener interfaces and turns each playback and display
 * callback into a fixed chain of helper calls. The helpers log through android.util.Log, print
 * 3-by-4 multiplication grids to standard output, build widgets bound to the activity, and drain a
 * string stack. Callback arguments are not passed on: each helper receives literal values, and
 * label strings are first run through AppHelper.removeMarkers. The class declares no fields, so
 * the helpers share no state of their own. Several paths converge, because triggerStackDrain feeds
 * drainStack and runTimingChecks itself calls triggerStackDrain.
 */
package com.alnera.video.vibe.sensor;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TableLayout;

import output.BooleanAppender;

import loops.LoopCounter;

import com.alnera.lib.images.wrapper.EditTextWrapper;
import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.lib.images.wrapper.ProgressBarWrapper;
import com.alnera.lib.images.wrapper.RadioButtonWrapper;
import com.alnera.video.vibe.R;

import app.text.AppHelper;

import java.io.PrintStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Stack;

public class PlaybackActivity extends Activity implements PlaybackListener, DisplayListener {

    /**
     * Reads the clock once into epochHint, then compares it with fresh reads. Each condition calls
     * currentTimeMillis again, so the equality test sees a later reading than the less-than test.
     * Called from onTimerTick, onBufferReady and onDestroy.
     */
    private void logClockSkew() {
        Hashtable<String, String> meta = new Hashtable<>();
        SimpleDateFormat fmt = new SimpleDateFormat();
        ProgressBarWrapper logGuard = new ProgressBarWrapper(this);
        long epochHint = System.currentTimeMillis();

        // This branch runs only if the wall clock moves back between the two reads, as after a
        // system time change. A read in the same millisecond takes the next branch, and any later
        // read takes the last one.
        if (System.currentTimeMillis() < epochHint) {
            Log.d(AppHelper.removeMarkers("FNm"), AppHelper.removeMarkers("Frw(GhY)XZ"));
        } else if (System.currentTimeMillis() == epochHint) {
            Log.d(AppHelper.removeMarkers("PFJ(JhR)vMh*k"), AppHelper.removeMarkers("PAf(RNc)wBb*GNy+CP"));
        } else {
            Log.d(AppHelper.removeMarkers("vYs(YP_)AWN*e"), AppHelper.removeMarkers("FLZ(Mwq)Jx"));
        }
    }

    /**
     * Runs initControls, then logClockSkew, then runTimingChecks, which in turn reaches drainStack
     * through triggerStackDrain.
     */
    @Override
    public void onTimerTick(long startTime, int index, float speed, int count, long duration, String source, String label, long position, String tag) {
        initControls(true, AppHelper.removeMarkers("IWo(OJd)WI"), AppHelper.removeMarkers("TzD(fY"), false, 3084L, true, true, 814, -6.236849189656779);
        logClockSkew();
        runTimingChecks();
    }

    @Override
    public void onBufferReady() {
        initViews(8155, true, 1693L);
        logClockSkew();
        initProgress(3.3986592F, AppHelper.removeMarkers("RpL(cLW)nh"));
        failWithException(0.6252433F, (((double)0.458145562014202)), 8178L);
    }

    @Override
    public void onPlaybackStalled(double progress, int index, int count, long startTime, long duration, String source, int code, long position) {
        logStatus();
        printGrid(AppHelper.removeMarkers("AhX(XiQ)jH"), -0.9965177F, true, true);
    }

    @Override
    public void onVolumeChanged(double level, float gain) {
        initViews(3666, true, 9911L);
    }

    /**
     * Output reaches standard output in two blocks, first the popped stack from triggerStackDrain
     * and then the 3-by-4 grid, before one debug log entry is written.
     */
    @Override
    public void onZoomChanged(float scale, int width, int height, float ratio, int mode) {
        triggerStackDrain(-1.8197823061892728, (((double)0.8196190064210598)));
        printDiagnosticGrid(AppHelper.removeMarkers("V_u(TcG)ue"), 9123, 6414);
        logStatus();
    }

    @Override
    public void onScreenResized(boolean fullscreen, boolean landscape, float ratio, String label, long timestamp, float scale) {
        triggerStackDrain(-0.19949827592536273, 4.041603524287955);
        initViews(8290, true, 9300L);
    }

    @Override
    public void onTrackLoaded(String source, long startTime, long duration, String label) {
        runTimingChecks();
        failWithException(-0.8178067F, (((double)-1.7915746199790115)), 1836L);
        reserveHook(3.7015796F);
    }

    /**
     * Runs four helpers in order: a stack drain, a grid printout, a widget build and a second grid
     * printout.
     */
    @Override
    public void onSeekComplete() {
        triggerStackDrain((((double)7.687069278008705)), (((double)-2.393899832474003)));
        printGrid(AppHelper.removeMarkers("iFR"), 2.2226162F, true, true);
        initViews(4495, false, 259L);
        printDiagnosticGrid(AppHelper.removeMarkers("fTm(xmL)w"), -82, 8505);
    }

    @Override
    public void onOrientationChanged(float angle, int width, int height, boolean landscape, int rotation) {
        printTable();
        printDiagnosticGrid(AppHelper.removeMarkers("xI"), 4237, 2587);
        drainStack(6.2162903354513945, 119L, -3.405518F, -0.39649178458386836, AppHelper.removeMarkers("toU"), 3157L, 3467, AppHelper.removeMarkers("WhT(BZh)u"));
    }

    @Override
    public void onBrightnessChanged(float level, boolean auto, int min, int max, float step, int mode) {
        initViews(1411, true, 2302L);
    }

    @Override
    public void onRateChanged(double rate, long position, boolean paused) {
        logStatus();
        failWithException(0.83634186F, (((double)-0.43965613541836335)), 9835L);
        printGrid(AppHelper.removeMarkers("kx"), 2.056409F, false, true);
    }

    /**
     * Builds a FrameLayoutWrapper, a ListView and a SeekBar with this activity as their Context;
     * none is added to the content view here. id, visible and timeout do not change what is built.
     */
    public void initViews(int id, boolean visible, long timeout) {
        new FrameLayoutWrapper(this);
        new ListView(this);
        new SeekBar(this);
    }

    @Override
    public void onFrameDropped(int index, double progress, float x, float y, float scale, long position) {
        failWithException(0.0F, (((double)3.2119865094548974)), 5920L);
        reserveHook(0.0F);
    }

    /**
     * Fills grid[i][j] with (i + 1) * (j + 1) and prints each cell through BooleanAppender with a
     * space separator, ending each row with a newline. For example, grid[2][3] is 3 * 4 = 12, the
     * last and largest cell. The SeekBar and TableLayout built first are not kept.
     */
    public void printGrid(String label, float value, boolean flag, boolean visible) {
        new SeekBar(this);
        new TableLayout(this);
        int rows = 3;
        int cols = 4;
        int[][] grid = new int[rows][cols];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                grid[i][j] = (i + 1) * (j + 1);
                PrintStream out = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[i][j], " ", out);
            }
            System.out.println();
        }
    }

    /**
     * Prints the same 3-by-4 grid as printGrid without building any widgets. The first row holds
     * 1, 2, 3, 4 and the second holds 2, 4, 6, 8.
     */
    public void printTable() {
        int rows = 3;
        int cols = 4;
        int[][] grid = new int[rows][cols];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                grid[i][j] = (i + 1) * (j + 1);
                PrintStream out = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[i][j], " ", out);
            }
            System.out.println();
        }
    }

    /**
     * Builds a DecimalFormat, a SeekBar and a Date, then fills a Stack in the loop header and
     * empties it afterwards.
     */
    public void drainStack(double start, long delay, float speed, double end, String label, long timeout, int count, String tag) {
        DecimalFormat fmt = new DecimalFormat();
        SeekBar ctrl = new SeekBar(this);
        Date ts = new Date();
        Stack<String> stack = new Stack<>();
        // The loop index is advanced by LoopCounter, which also fills the stack.
        for (int j = 0; j < 10; j = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), j, stack, j, 1)) {
        }
        // Stack pops last-in first-out, so entries print in the reverse of the order the loop
        // pushed them, and the stack is empty when the method returns.
        while (!stack.isEmpty()) {
            System.out.println(stack.pop());
        }
    }

    @Override
    public void onPlayerError(int code, String message, long startTime, long duration, String source, long position, String label, long timestamp) {
        failWithException(0.066027045F, (((double)6.345632861157225)), 2222L);
    }

    /**
     * Creates a Hashtable, a RadioButtonWrapper and an EditTextWrapper bound to this activity;
     * none of the nine arguments reaches them.
     */
    public void initControls(boolean enabled, String title, String hint, boolean checked, long delay, boolean visible, boolean editable, int id, double weight) {
        Hashtable<String, String> meta = new Hashtable<>();
        new RadioButtonWrapper(this);
        new EditTextWrapper(this);
    }

    /**
     * Writes one debug entry whose tag and message both come from AppHelper.removeMarkers applied
     * to fixed strings.
     */
    public void logStatus() {
        Log.d(AppHelper.removeMarkers("pG_(ubN)Chh*Amb+D"), AppHelper.removeMarkers("XBX(faZ)YEg*lMg+_YA"));
    }

    public void initProgress(float value, String label) {
        ProgressBarWrapper bar = new ProgressBarWrapper(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Android requires super.onCreate before other setup. Controls are then built both before
        // and after setContentView inflates R.layout.sda, so the second call runs with the layout
        // already in place.
        super.onCreate(bundle);
        initControls(true, AppHelper.removeMarkers("NYb(wIU)P"), AppHelper.removeMarkers("sXL(BIC"), true, 1066L, true, false, 5828, -1.3934686612369243);
        setContentView(R.layout.sda);
        initControls(true, AppHelper.removeMarkers("GEN(Qjh)JBd*A"), AppHelper.removeMarkers("cqJ(SNn"), true, 4990L, true, false, 1073, -3.898715654365233);
    }

    @Override
    public void onDestroy() {
        Log.d(AppHelper.removeMarkers("Poz(dsu)gnv*j2c+Act,ivi-ty"), 
            AppHelper.removeMarkers("onD(est)roy"));
        // All cleanup logging and printing runs before super.onDestroy, so it finishes before the
        // base class completes destruction.
        logClockSkew();
        printGrid(AppHelper.removeMarkers("JCk(Da"), -1.3108858F, false, true);
        printTable();
        drainStack(1.9213198803055314, 711L, -0.45210075F, 1.4630610624044467, AppHelper.removeMarkers("VVm(M"), 5156L, 7787, AppHelper.removeMarkers("hmG(pUf)fTk"));
        super.onDestroy();
    }

    /**
     * Forwards to drainStack with fixed arguments; start and end are not passed along.
     */
    public void triggerStackDrain(double start, double end) {
        drainStack(4.742795434404903, 8877L, -4.309015F, 0.406413935395748, AppHelper.removeMarkers("KEq(OmF"), 2536L, 7389, AppHelper.removeMarkers("emr(LqN)g"));
    }

    /**
     * Builds maps, dates and a formatter and runs an empty loop of 53 passes. It then prints the
     * same 3-by-4 grid as printGrid; label, width and height do not alter the output.
     */
    public void printDiagnosticGrid(String label, int width, int height) {
        HashMap<String, String> meta = new HashMap<>();
        DecimalFormat fmt = new DecimalFormat();
        Date ts = new Date();
        Date drift = new Date();
        Hashtable<String, String> table = new Hashtable<>();
        int loopLimit = 53;
        for (int j = 0; j < loopLimit; j++) {
        }
        int rows = 3;
        int cols = 4;
        int[][] grid = new int[rows][cols];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                grid[i][j] = (i + 1) * (j + 1);
                PrintStream out = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[i][j], " ", out);
            }
            System.out.println();
        }
    }

    /**
     * Repeats the clock comparison of logClockSkew twice, first with epochHint and then with
     * lastDroppedAt, so it writes two debug entries. It then drains the stack through
     * triggerStackDrain before the try block returns.
     */
    public void runTimingChecks() {
        long epochHint = System.currentTimeMillis();
        if (System.currentTimeMillis() < epochHint) {
            Log.d(AppHelper.removeMarkers("Jek(nno)B"), AppHelper.removeMarkers("jHS(nCC)SSZ"));
        } else if (System.currentTimeMillis() == epochHint) {
            Log.d(AppHelper.removeMarkers("kpZ(Kq_)ZYI*b"), AppHelper.removeMarkers("pu_(lNK"));
        } else {
            Log.d(AppHelper.removeMarkers("yxV(pcK)XPb*ne"), AppHelper.removeMarkers("qdg(jh"));
        }
        long lastDroppedAt = System.currentTimeMillis();
        if (System.currentTimeMillis() < lastDroppedAt) {
            Log.d(AppHelper.removeMarkers("JOd(RgC"), AppHelper.removeMarkers("IKT(rTE)Gel*RP"));
        } else if (System.currentTimeMillis() == lastDroppedAt) {
            Log.d(AppHelper.removeMarkers("huQ(kko)aMN*shB"), AppHelper.removeMarkers("rAB(eIK)sHC*apK+io"));
        } else {
            Log.d(AppHelper.removeMarkers("rBD(vCU)lJz*T_u+bi"), AppHelper.removeMarkers("NO_(Obg)PM_*Suv+cj"));
        }
        // These locals hold the values handed to triggerStackDrain, which forwards fixed values of
        // its own instead.
        double start = 3.0295589241973993;
        double end = (((double)-4.315774156619399));
        triggerStackDrain(start, end);
        // The exception is only created, never thrown.
        try {
            new Exception(AppHelper.removeMarkers("ahc(ITH)Cpn*nWu+c"));
            return;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * The catch wraps any Exception from the try block in a RuntimeException, so the method
     * declares no checked exceptions to its many callers.
     */
    public void failWithException(float scale, double offset, long delay) {
        // The exception is only created, never thrown.
        try {
            new Exception(AppHelper.removeMarkers("EXb(DDM)lEu*Sfv+tB"));
            return;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Has an empty body, so calls from onTrackLoaded and onFrameDropped return at once.
     */
    public void reserveHook(float value) {
    }

}
