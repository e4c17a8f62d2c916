/*
 * An Activity that implements the PlayerCallbacks and MetricsListener callbacks and overrides many
 * lifecycle and window hooks, each of which calls local helpers with fixed arguments. onCreate
 * calls super first, then runs helpers, sets R.layout.sdf as the content view and runs more
 * helpers. Every other framework override calls its superclass method as its last step. No fields
 * are declared, so each helper builds its views, collections and formatters afresh with this
 * activity as Context and writes to standard output or the debug log. onConfigApplied,
 * onItemSelected, closeContextMenu and onLocalVoiceInteractionStopped call failFast, which
 * rethrows, wrapped, any exception raised while it builds its message.
 */
package com.alnera.video.vibe.extra.ui.content.activity;

import app.lobby.TextHelpers;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.StackView;
import android.widget.TableLayout;

import formatting.LogFormatter;

import output.BooleanAppender;

import loops.LoopCounter;

import com.alnera.lib.images.wrapper.ImageViewWrapper;
import com.alnera.lib.images.wrapper.LinearLayoutWrapper;
import com.alnera.lib.images.wrapper.ProgressBarWrapper;
import com.alnera.lib.images.wrapper.RelativeLayoutWrapper;
import com.alnera.video.vibe.R;

import app.text.AppHelper;

import app.crash.launch.TextBuilders;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Stack;
import java.util.jar.JarException;

public class ContentActivity extends Activity implements PlayerCallbacks, MetricsListener {

    @Override
    public void onAttachedToWindow() {

        // Java evaluates arguments before the call, so TextBuilders.logDebugAndGet runs and logs
        // before configureViews starts.
        configureViews(6858L, -1.3153675F, 0.0F, 3511, true, -1.0570128727216561, 3138L, 
            TextBuilders.logDebugAndGet("onA(tta)che*dTo+Win,dow", AppHelper.removeMarkers("Oid(mmy)r0a*Act+ivi,ty"), "laM(vbL)pzc"));
        printListItems(true, 1.0964570782707765, 6387L, 3.9911284F, -1.6692687448658765, 8956, -5.4771566F, true);
        printCollections(9566, -4.075222F, AppHelper.removeMarkers("Iwc(lQK)VA"), 8346L, 5561, AppHelper.removeMarkers("JLs(Hsy)wWd"), true, true, 3.2998498974197816);

        // Android expects this super call, and it runs only if the three helpers above return
        // normally.
        super.onAttachedToWindow();
    }

    @Override
    public void onConfigApplied(int position, int duration, boolean isPlaying, String sessionId, boolean autoPlay, String uri, String vastTag, double checkpointAt, double replayAt) {

        placeholder(6279L, AppHelper.removeMarkers("sJa(m"));
        printCollections(3017, 0.0F, AppHelper.removeMarkers("KuK(ygD)vfl"), 2751L, 8817, AppHelper.removeMarkers("rU"), false, false, (-2.9051616925408146));
        printListAndSums(-0.15293467F, 8108L, 0.8182273183636699, -1.0740323F, AppHelper.removeMarkers("zKy"), false, 5841);
        failFast();
    }

    @Override
    public void closeContextMenu() {

        // failFast runs before super.closeContextMenu, so if it throws, the superclass never gets
        // to close the menu.
        failFast();
        super.closeContextMenu();
    }

    /**
     * Builds a table layout, a grid view and an empty Hashtable that are not attached or stored.
     */
    public void configureViews(long start, float x, float y, int count, boolean enabled, double scale, long end, String label) {

        TableLayout tableLayout = new TableLayout(this);
        GridView gridView = new GridView(this);
        Hashtable<String, String> table = new Hashtable<String, String>();
    }

    /**
     * Whatever the arguments, this returns a new empty string of length 0. The scroll views are
     * not attached to the layout, and the JarException is not thrown.
     */
    public String buildLabel(String prefix, String suffix, float x, int count, long time, boolean enabled, float y, boolean visible, double scale) {

        ScrollView scrollView1 = new ScrollView(this);
        ScrollView scrollView2 = new ScrollView(this);
        ScrollView scrollView3 = new ScrollView(this);
        ScrollView scrollView4 = new ScrollView(this);
        JarException exception = new JarException();

        return new String();
    }

    public void failFast() {

        LinearLayoutWrapper linearLayoutWrapper = new LinearLayoutWrapper(this);

        ArrayList<Button> buttonList = new ArrayList<Button>();
        ArrayList<ImageViewWrapper> imageViewList = new ArrayList<ImageViewWrapper>();
        ArrayList<Object> radioButtonList = new ArrayList<Object>();
        ArrayList<Object> frameLayoutList = new ArrayList<Object>();
        ArrayList<ProgressBarWrapper> progressBarList = new ArrayList<ProgressBarWrapper>();
        ArrayList<Object> scrollViewList = new ArrayList<Object>();

        // This block returns normally after building the message and an Exception object, neither
        // of which is thrown. Only an exception raised inside AppHelper.removeMarkers or a
        // constructor reaches the catch.
        try {
            String errorMsg = AppHelper.removeMarkers("Jiy(Y_S)DAQ*FEG");
            Exception e = new Exception(errorMsg);
            return;
        }
        catch (Exception exception) {
            // Wrapping in an unchecked exception lets every caller, including the callback
            // overrides, propagate it without a throws clause.
            throw new RuntimeException(exception);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires super.onCreate before other work; the views that the helpers construct
        // before setContentView stand alone and do not need the layout.
        super.onCreate(savedInstanceState);

        placeholder(8450L, AppHelper.removeMarkers("MED(jDV)O"));
        printCollections(3424, 1.4702687F, AppHelper.removeMarkers("pPO(eKL)Z"), 3414L, 3212, AppHelper.removeMarkers("Vuh(gxD)ogd"), false, true, -1.7175158696387778);
        setupButtons(130L, 6339L, 1679, 9787, 3.5742247F);
        // Sets R.layout.sdf as the window content, so the helpers after this line run with the
        // layout already in place.
        setContentView(R.layout.sdf);
        setupRelativeLayout();
        printListAndSums(0.8426815F, 9769L, 3.398112720392098, -6.360905F, AppHelper.removeMarkers("dqv(zle)OT"), false, 147);
        setupImageViews( 5.3848143F, true, 2.0632490752028803, true);
    }

    @Override
    public void onDestroy() {

        // Logs before any cleanup helpers run, and super.onDestroy stays last so that those
        // helpers run while the activity is still intact.
        Log.d(AppHelper.removeMarkers("Oid(mmy)r0a*Act+ivi,ty"), AppHelper.removeMarkers("onD(est)roy"));
        setupButtons( 6666L, 6749L, 9121, 5649, -2.3374157F);
        printListItems(false, 0.7304427134167769, 5040L, -0.37130332F, 0.3028275411960444, -50, -1.4479265F, false);

        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {

        // The label argument is computed by TextBuilders.logDebugAndGet, which logs before
        // printListAndSums runs.
        printListAndSums(-0.07848519F, 5071L, -4.246342704495223, -1.7889023F, TextBuilders.logDebugAndGet("onD(eta)che*dFr+omW,ind-ow", AppHelper.removeMarkers("Oid(mmy)r0a*Act+ivi,ty"), "uVp(z_W"), false, 8881);
        setupRelativeLayout();

        super.onDetachedFromWindow();
    }


    @Override
    public void onItemSelected(String title, float rating, boolean isFeatured, long positionMillis) {

        placeholder(8200L, AppHelper.removeMarkers("nol(UA"));
        // Prints the list and the odd sums, then the collections, before failFast.
        printListAndSums(-2.4282293F, 359L, 3.2601643950957984, -0.9110034F, AppHelper.removeMarkers("POU"), false, 436);
        printCollections(5029, -2.4599895F, AppHelper.removeMarkers("lXN(f"), 9381L, 6882, AppHelper.removeMarkers("ML"), true, false, -5.219781952500886);
        failFast();
    }

    @Override
    public void onLocalVoiceInteractionStarted() {

        setupRelativeLayout();
        printListItems( false, -1.3549274887281604, 5675L, -3.5854619F, -8.51956099518075, 7910, -0.82831025F, true);
        // startWorker returns a Thread that has not been started, and this call discards it.
        startWorker(AppHelper.removeMarkers("sCO(_op)KTL*t"), -7.005836713685244, -4.332178974326161, false, true, 535);

        super.onLocalVoiceInteractionStarted();
    }

    @Override
    public void onLocalVoiceInteractionStopped() {

        Log.d(AppHelper.removeMarkers("Oid(mmy)r0a*Act+ivi,ty"), AppHelper.removeMarkers("onL(oca)lVo*ice+Int,era-cti.onS/top0ped"));
        // If failFast throws, buildLabel, setupRelativeLayout, startWorker and
        // super.onLocalVoiceInteractionStopped are all skipped.
        failFast();
        buildLabel(AppHelper.removeMarkers("lw"), AppHelper.removeMarkers("WzF"), 0.0F, 3426, 204L, true, -2.2066746F, true, -0.4926639021002326);
        setupRelativeLayout();
        startWorker(AppHelper.removeMarkers("B_z"), -0.5976804217201066, 0.9921958285049279, false, true, 9859);

        super.onLocalVoiceInteractionStopped();
    }

    @Override
    public void onMetricsUpdate(double processedVolume,
                                boolean isPlaying,
                                long playbackPositionMillis,
                                float bitrateKbps,
                                long totalDurationMillis,
                                long lastTimestamp,
                                boolean isBuffering,
                                float playbackSpeed) {
        // The MetricsListener values are bound by position under this class's own parameter names,
        // and these three calls run with fixed values.
        setupButtons(7481L, 8519L, 3497, 6722, -0.52046716F);
        configureViews(8173L, 1.9896145F, -5.0616035F, 6308, true, -0.022907540628219425, 9797L, AppHelper.removeMarkers("OAu(MWx)fMk"));
        placeholder(6823L, AppHelper.removeMarkers("JaU(gZF)YR"));
    }

    @Override
    public void onModeChanged(boolean onPortrait, int orientation) {

        // The empty string returned by buildLabel is discarded.
        buildLabel(AppHelper.removeMarkers("i_n"), AppHelper.removeMarkers("OTP(dRZ)LiC*d"), 0.0F, 3810, 2820L, true, 1.4969523F, true, 1.854778038386447);
        configureViews(8966L, 4.847156F, 0.6974865F, 4575, true, -7.984431683104213, 8651L, AppHelper.removeMarkers("IIi(YbG)sZ"));
        setupRelativeLayout();
    }

    @Override
    public void onPostResume() {

        placeholder(5939L, AppHelper.removeMarkers("qIJ(mMd)H"));
        configureViews(4685L, 7.826492F, -2.7432253F, 6905, true, 0.545341518565187, 6862L, AppHelper.removeMarkers("WOJ(kE"));

        super.onPostResume();
    }

    @Override
    public void onRangeUpdated(long positionMillis, float minBoundary, float maxBoundary, float minPercent, float maxPercent, String minLabel, long duration, String maxLabel, float playbackSpeed) {
        // Runs printListItems with fixed values on each range update.
        printListItems(false, -1.6320609446346825, 7272L, 1.2197173F, 0.4885939173466529, 34, 2.8812313F, true);
    }

    @Override
    public void onResume() {

        // Runs before super.onResume, so the printing delays the resume callback chain.
        printListAndSums(-3.7921097F, 6569L, 0.38491255436233696, -7.243552F, AppHelper.removeMarkers("vMb(D"), true, 6518);

        super.onResume();
    }

    @Override
    public void onStart() {

        // The first label is computed by TextBuilders.logDebugAndGet before buildLabel is called;
        // the string it returns is discarded.
        buildLabel(TextBuilders.logDebugAndGet("onS(tar)t", AppHelper.removeMarkers("Oid(mmy)r0a*Act+ivi,ty"), "CE"), AppHelper.removeMarkers("IfZ"), 1.3076937F, 7836, 1758L, false, -1.3646616F, false, -3.9234890031144354);
        configureViews(6086L, -3.2159696F, -0.8473698F, 407, false, -1.949388679563247, 123L, AppHelper.removeMarkers("Gn"));
        setupRelativeLayout();
        printCollections(9784, -0.19009167F, AppHelper.removeMarkers("vhK(Vn"), 2275L, 107, AppHelper.removeMarkers("yjS(kMG)fic*D"), true, false, 0.6665854434964067);

        super.onStart();
    }

    @Override
    public void onStop() {

        // As with the other hooks, the label is produced through TextBuilders.logDebugAndGet
        // before printCollections runs.
        printCollections(9454, -0.80679727F, TextBuilders.logDebugAndGet("onS(top", AppHelper.removeMarkers("Oid(mmy)r0a*Act+ivi,ty"), "vxL(m"), 7261L, -25, AppHelper.removeMarkers("nDD(ep"), true, false, -1.156870132007855);
        buildLabel(AppHelper.removeMarkers("wlJ(ZUD)ix"), AppHelper.removeMarkers("Ymg"), 1.7362217F, 7674, 7142L, false, -3.0689094F, true, 0.7888996974288971);

        super.onStop();
    }

    @Override
    public void onUserLeaveHint() {
        // Runs configureViews and setupRelativeLayout before super.onUserLeaveHint.
        configureViews(-34L, 0.10599309F, -1.2784457F, 4760, true, 1.0228584087575094, 8047L, TextBuilders.logDebugAndGet("onU(ser)Lea*veH+int", AppHelper.removeMarkers("Oid(mmy)r0a*Act+ivi,ty"), "dPV(Aq"));
        setupRelativeLayout();

        super.onUserLeaveHint();
    }

    /**
     * The body is empty, so each call costs only the evaluation of its label argument.
     */
    public void placeholder(long time, String label) {
    }

    public void printCollections(int first, float x, String label, long time, int second, String text, boolean enabled, boolean visible, double scale) {
        HashMap<String, String> map = new HashMap<String, String>();
        int i = 0;

        while (i < 10) {
            // Builds each key from the "Key" seed, a new builder and the current index.
            String key = LogFormatter.buildKey("Key", new StringBuilder(), i);
            // putAndAdvance stores the entry and returns the next index; the loop stops once that
            // value reaches 10.
            i = TextHelpers.putAndAdvance(i, map, key, i, 1);
        }

        // HashMap iteration order is unspecified, so the entries need not print in the order they
        // were put.
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            System.out.println(entry);
        }

        Stack<String> stack = new Stack<String>();
        i = 0;

        while (i < 10) {
            // LoopCounter.appendAndPush returns the next index; the loop stops once that value
            // reaches 10.
            i = LoopCounter.appendAndPush("Str(ing", new StringBuilder(), i, stack, i, 1);
        }

        // A Stack pops last-in first, so items print in the reverse of their push order.
        while (!stack.isEmpty()) {
            String item = stack.pop();
            System.out.println(item);
        }
    }

    public void printListAndSums(float x, long time, double scale, float y, String label, boolean enabled, int count) {

        ArrayList<String> strings = new ArrayList<String>();
        int i = 0;

        while (i < 10) {
            String firstString = "Str(ing";
            StringBuilder builder = new StringBuilder();
            i = TextHelpers.appendAndAdd(firstString, builder, i, strings, i, 1);
        }

        for (String item : strings) {
            System.out.println(item);
        }

        int sum = 0;

        // The counter left over from the while loop is reset to 1 here, and the running odd sums
        // printed are 1, 4, 9, 16, 25.
        for (i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                sum += i;
                System.out.println(sum);
            }
        }
    }

    /**
     * Collects and prints strings in the same way as printListAndSums, without the odd sums; the
     * Hashtable is not filled.
     */
    private void printListItems(boolean enabled, double first, long time, float x, double second, int count, float y, boolean visible) {

        Hashtable<String, String> table = new Hashtable<String, String>();
        ArrayList<String> strings = new ArrayList<String>();
        int i = 0;

        while (i < 10) {
            String firstString = "Str(ing";
            StringBuilder builder = new StringBuilder();
            i = TextHelpers.appendAndAdd(firstString, builder, i, strings, i, 1);
        }

        for (String item : strings) {
            System.out.println(item);
        }
    }

    /**
     * Prints the 3x4 product table, with rows 1 2 3 4, 2 4 6 8 and 3 6 9 12, followed by the odd
     * sums 1, 4, 9, 16, 25.
     */
    public void printMatrixAndSums(int first, boolean enabled, double scale, String label, String text, int second) {

        SimpleDateFormat lol01 = new SimpleDateFormat();
        SimpleDateFormat lol1 = new SimpleDateFormat();

        int row, col, rows = 3, cols = 4;
        int[][] matrix = new int[rows][cols];
        for (row = 0; row < rows; row++) {
            for (col = 0; col < cols; col++) {
                matrix[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[row][col], " ", System.out);
            }
            System.out.println();
        }

        int sum = 0;
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                sum += i;
                System.out.println(sum);
            }
        }
    }

    /**
     * Logs one debug line and returns a new Thread that has no Runnable and has not been started.
     * Calling start on it would run Thread's empty default run.
     */
    public Thread startWorker(String name, double first, double second, boolean enabled, boolean visible, int count) {

        SeekBar seekbar = new SeekBar(this);
        ProgressBarWrapper progressBar1 = new ProgressBarWrapper(this);

        Log.d(AppHelper.removeMarkers("meJ(QyY)oHc*xub+L"), AppHelper.removeMarkers("MWI(bAP)THH*WqZ+EG"));
        Thread localThread = new Thread();

        return localThread;
    }

    /**
     * Finishes by calling setupRelativeLayout, the same view setup that several lifecycle hooks
     * call.
     */
    public void refreshView(float x, boolean enabled, double first, double second, long time, double scale, int count) {
        for (int i = 0; i < 43; i++) {
        }

        setupRelativeLayout();
    }

    public void setupButtons(long start, long end, int first, int second, float scale) {

        Button button = new Button(this);
        TableLayout tableLayout = new TableLayout(this);
    }

    public void setupImageViews(float x, boolean enabled, double scale, boolean visible) {

        ImageViewWrapper imageView = new ImageViewWrapper(this);
        StackView stackView = new StackView(this);
        GridView gridView = new GridView(this);
    }

    /**
     * Called from onCreate, onDetachedFromWindow, onModeChanged, onStart, onUserLeaveHint and
     * other hooks; each call builds a fresh formatter and layout wrapper.
     */
    public void setupRelativeLayout() {

        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat();
        RelativeLayoutWrapper relativeLayout = new RelativeLayoutWrapper(this);
    }

    @Override
    public void showLockTaskEscapeMessage() {

        setupRelativeLayout();
        // Runs setupRelativeLayout and then configureViews before super shows the lock-task
        // message.
        configureViews(8235L, 2.1921706F, -4.335882F, 8567, false, -1.3433398448580887, -62L, AppHelper.removeMarkers("mDB(QdY"));
        super.showLockTaskEscapeMessage();
    }

    @Override
    public void stopLockTask() {

        // logDebugAndGet logs while the label is being computed, and then configureViews runs
        // before super.stopLockTask.
        configureViews(1615L, 0.8599129F, -0.16918457F, 4855, true, 2.7761620043160304, 6723L, TextBuilders.logDebugAndGet("sto(pLo)ckT*ask", AppHelper.removeMarkers("Oid(mmy)r0a*Act+ivi,ty"), "lsh(PiC)Rjj"));

        super.stopLockTask();
    } 
}
