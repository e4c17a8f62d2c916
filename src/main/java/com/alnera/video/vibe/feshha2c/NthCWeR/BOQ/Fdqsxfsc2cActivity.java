/*
 * An Android activity that answers its own lifecycle callbacks and the playback callbacks of
 * PlaybackListener by running a small set of helper methods, mostly with fixed arguments. The
 * helpers build views and collections, print a 3 by 4 product table, numbered strings or map
 * entries to standard output, and write debug log lines. The class has no fields, so each helper
 * call stands alone and call order only decides the order of output. The layout is set in onCreate
 * after the first four helpers have run.
 */
package com.alnera.video.vibe.feshha2c.NthCWeR.BOQ;

import app.crash.launch.TextBuilders;

import app.lobby.TextHelpers;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.StackView;

import output.BooleanAppender;

import loops.LoopCounter;

import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.lib.images.wrapper.RadioButtonWrapper;
import com.alnera.lib.images.wrapper.RelativeLayoutWrapper;
import com.alnera.lib.images.wrapper.TextViewWrapper;
import com.alnera.video.vibe.R;

import keys.KeyBuilder;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Stack;
import java.util.jar.Manifest;

/**
 * Implements every PlaybackListener callback; the parameter names here differ from the
 * interface's, which Java allows because overriding matches on parameter types and order alone.
 */
public class Fdqsxfsc2cActivity extends Activity implements PlaybackListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires onCreate to call the superclass, and it runs before the helpers because
        // they create views with this activity as their Context.
        super.onCreate(savedInstanceState);
        dumpListItems(4775, false, 272L);
        printProductTable(0.9807979116334286, AppHelper.decode("cnN(kNY)pQj*B"), false, 3621, true, false);
        checkClockAndPrintTable(-1.306146506823507, 2.282166F, AppHelper.decode("HRQ"), 3205, 6851L, 9872L, 9545);
        setupScrollViews();

        // The layout is set only after four helpers have run, so their console and log output
        // comes before the layout is inflated.
        setContentView(R.layout.sd3);

        checkClockAndPrintTable(-1.1335760520746416, -0.30828452F, AppHelper.decode("bjr"), 98, 7487L, 3241L, 7625);
        printProductTable(0.7313786586460771, AppHelper.decode("MnC(pgm)UTY*Z"), true, 7631, true, false);
        printGrid(-5.597403431707305, AppHelper.decode("miy(RHk)qj"), AppHelper.decode("cXS(FVo)Nh"), -1.3254716F,
                  AppHelper.decode("Ntd(N_G"), 1288L, 1223L);
    }

    @Override
    public void onResume() {
        // The value from TextBuilders.logDebugAndGet becomes the filter argument; the helpers run
        // before super.onResume(), which must still be called or Android throws
        // SuperNotCalledException.
        dumpMapEntries(false, 4486, 9414, TextBuilders.logDebugAndGet("onR(esu)me", AppHelper.decode("Fdq(sxf)sc2*cAc+tiv,ity"), "bD"), 8590, 2461, 4610L, 1.629986F, true);
        setupFrameLayout2();
        super.onResume();
    }

    @Override
    public void onStop() {
        // Logs under the same tag string used by the other lifecycle methods, then runs helpers
        // before the required super.onStop() call.
        Log.d(AppHelper.decode("Fdq(sxf)sc2*cAc+tiv,ity"), AppHelper.decode("onS(top"));
        setupFrameLayout(5118L);
        dumpMapEntries(false, 2808, 6359, AppHelper.decode("NcP(wJs"), 9054, 1810, 1740L, -0.35260135F, false);
        super.onStop();
    }

    @Override
    public void onPostResume() {
        dumpMapEntries(true, 7596, 7540, TextBuilders.logDebugAndGet("onP(ost)Res*ume", AppHelper.decode("Fdq(sxf)sc2*cAc+tiv,ity"), "EaX(JGo"), 1324, 3184, 3495L, 1.480061F, false);
        setupFrameLayout(6176L);
        super.onPostResume();
    }

    @Override
    public void onPause() {
        // The logDebugAndGet result is passed as col1; the super.onPause() call stays last so the
        // helpers run while the activity is still in its resumed state.
        printGrid(2.7117273382751192,
                  TextBuilders.logDebugAndGet("onP(aus)e", AppHelper.decode("Fdq(sxf)sc2*cAc+tiv,ity"), "MMi(wZU"),
                  AppHelper.decode("xpZ(xyM)OnW"), -4.039465F, AppHelper.decode("Ubt(iJO"), 9330L, 9856L);
        dumpMapEntries(true, 735, 4906, AppHelper.decode("UuN"), 8315, 8036, 2227L, 6.9112673F, true);
        setupFrameLayout2();
        super.onPause();
    }

    @Override
    public void onEnterAnimationComplete() {
        checkClockAndPrintTable(0.1370791159989846, -0.88282305F, AppHelper.decode("m_S(TtW)XW"), 3407, 5735L, 1085L, 887);
        // Prints the product table, then the reversed string sequence from drainStack, before
        // handing the event to the superclass.
        drainStack(384L);
        super.onEnterAnimationComplete();
    }

    @Override
    public void closeContextMenu() {
        drainStack(134L);
        warmUpLoops();
        super.closeContextMenu();
    }

    @Override
    public void stopLocalVoiceInteraction() {
        Log.d(AppHelper.decode("Fdq(sxf)sc2*cAc+tiv,ity"), AppHelper.decode("sto(pLo)cal*Voi+ceI,nte-rac.tio/n"));
        warmUpLoops();
        logStatus(AppHelper.decode("Eup(l"), 4705);
        setupFrameLayout2();
        drainStack(8230L);
        super.stopLocalVoiceInteraction();
    }

    @Override
    public void stopLockTask() {
        Log.d(AppHelper.decode("Fdq(sxf)sc2*cAc+tiv,ity"), AppHelper.decode("sto(pLo)ckT*ask"));
        // A negative depth is accepted, since drainStack never reads its argument.
        drainStack(-95L);
        setupFrameLayout2();
        setupFrameLayout(3649L);
        printGrid(-5.794381410408407, AppHelper.decode("ohT(pG"), AppHelper.decode("aoZ(lUy)fg"), -5.3458066F,
                  AppHelper.decode("Ii"), 5282L, 763L);
        super.stopLockTask();
    }

    @Override
    public void onPlaybackStarted(long startTime, long endTime, String title, double duration, double currentTime, String state, double playbackSpeed, String mode) {
        setupScrollViews();
        warmUpLoops();
        setupFrameLayout2();
        drainStack(3569L);
    }

    @Override
    public void onPlaybackProgress(int quality, double bitrate, long latency, String protocol, String status, float pct, double loaded, boolean isCache) {
        // Prints the full 12-cell table and the ten-item list dump on every progress call,
        // whatever the position or status passed in.
        printTable(true);
        dumpListItems(6440, false, 7150L);
    }

    @Override
    public void onPlaybackSeek(long position) {
        printTable(true);
    }

    @Override
    public void onPlaybackRateChanged(double rate) {
        warmUpLoops();
        drainStack(8033L);
        dumpListItems(88, true, 6745L);
        printGrid(2.8621004452906145, AppHelper.decode("Mbr(sin"), AppHelper.decode("Xze(UKR)ggc"), -0.6091378F,
                  AppHelper.decode("sqR"), 2546L, 3800L);
    }

    @Override
    public void onBufferingChanged(boolean isBuffering, boolean hasError, boolean canPlay, int bufferLevel) {
        // Only constructs a DecimalFormat through logStatus, so buffering changes produce no
        // output.
        logStatus(AppHelper.decode("Ign(N"), 470);
    }

    @Override
    public void onQualityChanged(int quality, double bitrate, double fps, String codec, String profile, float gainDb, boolean isHdr, double peakLevel, int headroom) {
        dumpListItems(5842, true, 1830L);
    }

    @Override
    public void onVolumeChanged(double volume, double panLeft, long fadeDurationMs, boolean ducking, double duckAmount, float ampFactor, double crossfadeRatio) {
        // Passes zero for offsetX; renderBlock's output is the same for any arguments.
        renderBlock(true, 0.0, -1.847687343073339, 3217, 963, 2.1579978F, 4.221650878376917);
    }

    @Override
    public void onPlaybackError(boolean isFatal, String errorMessage, String errorCode, int retryCount, float responseTime, boolean canRetry, boolean isLive, int positionMs) {
        // Runs the same four helpers whether or not the error is fatal or retryable.
        dumpMapEntries(true, 8553, 5986, AppHelper.decode("Vhy(HQc)Q"), 1060, 1324, 170L, -1.0676706F, true);
        checkClockAndPrintTable(8.672019662245653, -0.39518785F, AppHelper.decode("Sp"), 6327, 3187L, 217L, 7853);
        printProductTable(0.12789247375771517, AppHelper.decode("yaH(gzw)D"), false, 3047, false, true);
        drainStack(5588L);
    }

    /**
     * Neither msg nor status reaches any output; the call only constructs a DecimalFormat.
     */
    public void logStatus(String msg, int status) { new DecimalFormat(); }
    /**
     * Builds a Hashtable and a GridView, then prints the string sequence produced by
     * LoopCounter.appendAndPush in reverse push order.
     */
    public void drainStack(long depth) {
        new Hashtable<>();
        new GridView(this);
        {
            Stack<String> stack = new Stack<>();
            // The loop has no increment of its own: appendAndPush returns the next index and the
            // loop ends once that value is 10 or more.
            for (int i = 0; i < 10; i = LoopCounter.appendAndPush("Str(ing", new StringBuilder(), i, stack, i, 1)) {}
            while (!stack.isEmpty()) System.out.println(stack.pop());
        }
    }
    /**
     * Two empty counting loops of 80 and 93 passes surround a Date and an Exception being
     * constructed; the catch would wrap any Exception in a RuntimeException.
     */
    public void warmUpLoops() {
        new Date();
        for (int i = 0; i < 80; i++) {}
        try {
            new Exception(AppHelper.decode("ZCu(FsK)wcJ*TGv+c_a"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        for (int i = 0; i < 93; i++) {}
    }
    /**
     * contentHeight is not read; the method constructs a FrameLayoutWrapper for this activity and
     * writes one debug log line.
     */
    public void setupFrameLayout(long contentHeight) { new FrameLayoutWrapper(this); Log.d(AppHelper.decode("GPx(oeY)kK"), AppHelper.decode("uwP(jAU)yDu*Y")); }
    /**
     * Constructs one TextViewWrapper and two RadioButtonWrappers with this activity as their
     * Context.
     */
    public void setupFrameLayout2() { new TextViewWrapper(this); new RadioButtonWrapper(this); new RadioButtonWrapper(this); }
    /**
     * Creates nine ScrollViews, then fills and empties a Stack the same way drainStack does, so
     * entries print last-pushed first.
     */
    public void setupScrollViews() { new HashMap<>(); new ScrollView(this); new ScrollView(this); new ScrollView(this); new ScrollView(this); new ScrollView(this); new ScrollView(this); new ScrollView(this); new ScrollView(this); new ScrollView(this); { Stack<String> stack = new Stack<>(); for (int i = 0; i < 10; i = LoopCounter.appendAndPush("Str(ing", new StringBuilder(), i, stack, i, 1)) {} while (!stack.isEmpty()) System.out.println(stack.pop()); } }

    public void printTable(boolean verbose) {
        new Hashtable<>(); new StackView(this);
        {
            // A 3 by 4 table whose cell holds (row + 1) * (col + 1); for example row 2, col 3
            // gives 3 * 4 = 12.
            int[][] grid = new int[3][4];
            for (int row = 0; row < 3; row++) {
                for (int col = 0; col < 4; col++) {
                    grid[row][col] = (row + 1) * (col + 1);
                    // Each cell value goes to BooleanAppender.printCell with a fresh
                    // StringBuilder, a space separator and System.out; println then ends the row.
                    BooleanAppender.printCell(new StringBuilder(), grid[row][col], " ", System.out);
                }
                System.out.println();
            }
        }
    }
    /**
     * Prints 1, 3 and 5, logs one of three clock outcomes, prints 1, 3 and 5 again, and finishes
     * with logStatus.
     */
    public void renderBlock(boolean animate, double offsetX, double offsetY, int width, int height, float zIndex, double opacity) {
        new Date();
        new SimpleDateFormat(); new SimpleDateFormat(); new SimpleDateFormat(); new SimpleDateFormat(); new SimpleDateFormat(); new SimpleDateFormat(); new SimpleDateFormat(); new SimpleDateFormat(); new SimpleDateFormat();
        new ArrayList<>(); new ArrayList<>(); new ArrayList<>(); new ArrayList<>(); new ArrayList<>(); new ArrayList<>();
        // Only odd values pass the value % 2 != 0 test, so 1, 3 and 5 are printed.
        for (int value : new int[]{1,2,3,4,5}) { if (value % 2 != 0) System.out.println(value); }

        // The clock is read again for each comparison: the first branch runs only if the clock
        // went backwards, the second if still in the same millisecond, otherwise the third.
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) Log.d(AppHelper.decode("lRB(xQd)Yxl*UMM+Tvm"), AppHelper.decode("lqS(e"));
        else if (System.currentTimeMillis() == start) Log.d(AppHelper.decode("TNV(Jfp)Llp*NI"), AppHelper.decode("oVE(hdF)c"));
        else Log.d(AppHelper.decode("rZ"), AppHelper.decode("gjn(vZu"));
        for (int value : new int[]{1,2,3,4,5}) { if (value % 2 != 0) System.out.println(value); }

        logStatus(AppHelper.decode("EGH(Qxb)xzB*C"), 9824);
    }
    /**
     * Logs one of three lines depending on whether the clock moved back, stayed or moved on
     * between reads, then prints the 3 by 4 product table.
     */
    public void checkClockAndPrintTable(double delay, float jitter, String transport, int mtu, long rtt, long timeout, int retries) {

        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) Log.d(AppHelper.decode("VBy(fmP)wKs*RuM+GR"), AppHelper.decode("RUr(xKM)NJo*q"));
        else if (System.currentTimeMillis() == start) Log.d(AppHelper.decode("u_U(_eh"), AppHelper.decode("Vb"));
        else Log.d(AppHelper.decode("Uam(fRN)duf*E"), AppHelper.decode("HAW"));

        // An empty loop of 56 passes that changes no state.
        for (int i = 0; i < 56; i++) {}
        {
            int[][] grid = new int[3][4];
            for (int row = 0; row < 3; row++) {
                for (int col = 0; col < 4; col++) {
                    grid[row][col] = (row + 1) * (col + 1);
                    BooleanAppender.printCell(new StringBuilder(), grid[row][col], " ", System.out);
                }
                System.out.println();
            }
        }
    }

    /**
     * Writes one debug line, then prints rows 1 2 3 4, 2 4 6 8 and 3 6 9 12.
     */
    public void printProductTable(double epsilon, String label, boolean verbose, int flags, boolean compress, boolean strict) {
        Log.d(AppHelper.decode("DCF"), AppHelper.decode("TkT(cYc)CA"));
        int[][] grid = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                grid[row][col] = (row + 1) * (col + 1);
                BooleanAppender.printCell(new StringBuilder(), grid[row][col], " ", System.out);
            }
            System.out.println();
        }
    }

    /**
     * Same output as printProductTable; none of its arguments change what is printed.
     */
    public void printGrid(double rate, String col1, String col2, float precision, String unit, long sampleRate, long channels) {
        Log.d(AppHelper.decode("XBr(b"), AppHelper.decode("VCa(gPA)_S"));
        {
            int[][] grid = new int[3][4];
            for (int row = 0; row < 3; row++) {
                for (int col = 0; col < 4; col++) {
                    grid[row][col] = (row + 1) * (col + 1);
                    BooleanAppender.printCell(new StringBuilder(), grid[row][col], " ", System.out);
                }
                System.out.println();
            }
        }
    }
    /**
     * Builds several views and a Manifest, fills a list through TextHelpers.appendAndAdd, which
     * returns the next index until it reaches 10, and prints the items in insertion order.
     */
    public void dumpListItems(int count, boolean verbose, long offset) { new ScrollView(this); new Button(this); new RelativeLayoutWrapper(this); new Manifest(); ArrayList<String> list = new ArrayList<>(); for (int i = 0; i < 10; i = TextHelpers.appendAndAdd("Str(ing", new StringBuilder(), i, list, i, 1)) {} for (String s : list) System.out.println(s); for (int i = 0; i < 76; i++) {} }
    /**
     * Keys come from KeyBuilder.buildKey and TextHelpers.putInto supplies the next index; because
     * the map is a HashMap, entries print in hash order, not insertion order.
     */
    public void dumpMapEntries(boolean includeKeys, int limit, int offset, String filter, int threshold, int multiplier, long seed, float factor, boolean reverse) { HashMap<String,Integer> map = new HashMap<>(); for (int i = 0; i < 10; i = TextHelpers.putInto(i, map, KeyBuilder.buildKey("Key", new StringBuilder(), i), i, 1)) {} for (Map.Entry<String,Integer> entry : map.entrySet()) System.out.println(entry); }
}
