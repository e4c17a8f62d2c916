/*
 * Android Service that also implements ValueCallback2 and EventSink. Each callback forwards fixed
 * literal arguments to helper methods, some of them produced by AppHelper.decode, and does not
 * pass its own parameters on. The helpers build views and wrappers with this service as Context,
 * print running sums, a 3×4 product table, a list or a stack to standard output, or write debug
 * log entries. There are no fields, so calls share no state. onStart reaches configure, which
 * calls itself once more when its last flag is true, and initProgress ends every time by calling
 * initGrid.
 */
package com.alnera.video.vibe.demo;

import app.crash.launch.TextBuilders;

import app.lobby.TextHelpers;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;

import output.BooleanAppender;

import loops.LoopCounter;

import com.alnera.lib.images.wrapper.CheckBoxWrapper;
import com.alnera.lib.images.wrapper.EditTextWrapper;
import com.alnera.lib.images.wrapper.ProgressBarWrapper;

import app.text.AppHelper;

import java.io.PrintStream;
import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Stack;
import java.util.jar.Manifest;

/**
 * Package-private, so only code in this package can name it; as a Service it is created through
 * the no-argument constructor below.
 */
class SampleService extends Service implements ValueCallback2, EventSink {
    public SampleService() {
    }

    @Override
    public void onStart() {
        // Passes true as the final flag, so configure recurses exactly one level: the inner call
        // receives false and returns.
        configure(AppHelper.decode("jDL(Pzh"), AppHelper.decode("sEa(DRi"), AppHelper.decode("Dt_(m_j)rSF"), true, 0.24827008779277526d, true);
        // reset has an empty body, so this call changes nothing.
        reset(AppHelper.decode("qpz"), -0.2095651581083855d, true);
    }

    @Override
    public void onValueChanged(double value, float threshold, int mode, boolean invert, long timestamp) {
        // initDateView only constructs a Date, a CheckBoxWrapper bound to this service and a
        // SimpleDateFormat.
        initDateView(-2.2669943737074174d, 4.929362834007546d);
    }

    @Override
    public void onConfigure(float sensitivity, String theme, boolean enabled, float speed, float volume, String profile, double gain, boolean repeat, int level) {
        // initProgress itself calls initGrid, so this callback runs initProgress, then initGrid,
        // then initDate, in that order.
        initProgress(4.2873282f, 0.0d, 1.718488782912015d, AppHelper.decode("RHZ"), 2769);
        initDate(true, AppHelper.decode("gO"), 7081, AppHelper.decode("lj"), 7365);
    }

    @Override
    public void onValueReady(int value, String unit, boolean valid, double scale, double offset) {
        // Both calls take only literals: logDebug writes one debug entry, and then printPattern
        // prints the odd running sums and the product table.
        logDebug(-2.7510976988165528d, -1.9014528019875083d, 9403, 9474, false, 6424, 4144, 7845);
        printPattern(-0.27350187f, 0.0f, false, AppHelper.decode("Ktc"), 0.8315855905863604d, 4227, 1.2655449078137817d, 1812, AppHelper.decode("zMj(pGc)mjL*f"));
    }

    @Override
    public void onProgress(double percent, int currentStep, int totalSteps, long timeRemaining, long timeElapsed, String status) {
        // Runs initGrid first, then prints printPattern's output, then calls initProgress, which
        // calls initGrid a second time with its own literal arguments.
        initGrid(AppHelper.decode("Ns"), 4369, 3.516524909007662d, 4389);
        printPattern(-1.6511925f, -5.320415f, false, AppHelper.decode("keH"), -2.4531932357444903d, 5106, -3.610549365036669d, 2140, AppHelper.decode("pqw(fd"));
        initProgress(0.20114785f, 3.582257584126113d, 7.2822607096536665d, AppHelper.decode("dR"), 1239);
    }

    @Override
    public void onMetrics(double cpuUsage, int memoryUsage, long uptimeMillis, double bandwidthInKbps, double latencyMs, double throughputMbps, boolean highPerformance) {
        // Writes a debug entry, prints the odd running sums followed by the reversed stack
        // contents, then builds eight EditTextWrapper instances and finally the date-view objects.
        logDebug(0.4388522972098342d, -0.5657747138360717d, 1848, 1586, true, 2628, 4695, 6694);
        printStack(AppHelper.decode("YOU(HXh)A"), AppHelper.decode("RZB"), -0.6579992379887291d, 3.478622899620746d, false, 2959, AppHelper.decode("WWm(Hn"), 1.6456709880239435d, 2117);
        initEditFields(5473, AppHelper.decode("Tkl(NQk)bU"));
        initDateView(-5.089912702700934d, -5.536140797684251d);
    }

    public void initGrid(String gridViewId, int mode, double nestedAdaptersCount, int columnSelectionCount) {
        Hashtable variableScope$gridViewAdaptersMap = new Hashtable();
        // The GridView is built with this Service as its Context.
        GridView gridViewGridView = new GridView(this);
    }

    public void printPattern(float starSizePercentage, float maxStarWidthRatio, boolean modResStarsDegree, String resizeStarsStrategy, double singleStarRating, int maxRatingValue, double minRatingValuePermitted, long maxRatingLen, String padStarsChar) {
        GridView gridViewGridView = new GridView(this);
        Hashtable variableScope$cleanStarsTree = new Hashtable();
        int size = 0;
        int i = 1;
        // Adds each odd i from 1 to 9 and prints the running total each time: 1, 4, 9, 16, 25.
        while (i <= 10) {
            if (i % 2 != 0) {
                size += i;
                System.out.println(size);
            }
            i++;
        }
        // Builds the same 3×4 product table as the other printers: cell [i2][j] is (i2 + 1) * (j +
        // 1), so the last row is 3 6 9 12.
        int[][] matrix = (int[][]) Array.newInstance(Integer.TYPE, new int[]{3, 4});
        for (int i2 = 0; i2 < 3; i2++) {
            for (int j = 0; j < 4; j++) {
                matrix[i2][j] = (i2 + 1) * (j + 1);
                StringBuilder sb = new StringBuilder();
                PrintStream printStream = System.out;
                // Each cell goes to BooleanAppender.appendValue with a fresh StringBuilder, a
                // single-space separator and System.out; the println after the inner loop ends
                // each row.
                BooleanAppender.appendValue(sb, matrix[i2][j], " ", printStream);
            }
            System.out.println();
        }
    }

    @Override
    public void onStop() {
        // reset has an empty body, so the only work done on stop is initGrid building a GridView.
        reset(AppHelper.decode("SCo(DRT"), -2.9960117345422193d, true);
        initGrid(AppHelper.decode("zBq"), 7702, 0.0d, 8963);
    }

    public void initEditFields(int starSizePercentage, String masterStarsProgressBarId) {
        // The views and the eight EditTextWrapper instances are each constructed with this Service
        // as their Context.
        ListView listViewListView = new ListView(this);
        EditTextWrapper editTextWrapperEditTextWrapper = new EditTextWrapper(this);
        EditTextWrapper editTextWrapperEditTextWrapper2 = new EditTextWrapper(this);
        EditTextWrapper editTextWrapperEditTextWrapper3 = new EditTextWrapper(this);
        EditTextWrapper editTextWrapperEditTextWrapper4 = new EditTextWrapper(this);
        EditTextWrapper editTextWrapperEditTextWrapper5 = new EditTextWrapper(this);
        EditTextWrapper editTextWrapperEditTextWrapper6 = new EditTextWrapper(this);
        EditTextWrapper editTextWrapperEditTextWrapper7 = new EditTextWrapper(this);
        EditTextWrapper editTextWrapperEditTextWrapper8 = new EditTextWrapper(this);
    }

    public void printList(double percent, float mean, boolean synchronizedList, int currentStep) {
        Hashtable variableScope$highWriteKeys = new Hashtable();
        ArrayList listArrayList = new ArrayList();
        // the helper fills the list and returns the next index
        for (int i = 0; i < 10; i = TextHelpers.appendAndAdd("Str(ing", new StringBuilder(), i, listArrayList, i, 1)) {
        }
        // An ArrayList iterator returns items in insertion order, so the strings print in the
        // order appendAndAdd added them, unlike the Stack-based printers, which reverse it; each
        // element is cast to String.
        Iterator it = listArrayList.iterator();
        while (it.hasNext()) {
            System.out.println((String) it.next());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null tells the system that clients cannot bind to this service, so it can only
        // be started.
        return null;
    }

    public void logDebug(double popularDirectoryPercentQuestion, double popularDirectoryPercentProposed, int appUpdatedFrequentF, int cursorUpdateFrequencyGT, boolean updatePluralsButNoFixedFreqF, long updateQuestionFrequencyQF, int defaultElementViewCount, int defaultElementDownloadCount) {
        // The tag and the message are both produced by AppHelper.decode.
        Log.d(AppHelper.decode("qS"), AppHelper.decode("pdN(Hxo"));
    }

    public void printStack(String curPage, String previousPages, double seenPercent, double seenPercentLast, boolean hidePercent, long pagesViewed, String key, double seenPercentTarget, int index) {
        SeekBar seekBarSeekBar = new SeekBar(this);
        EditTextWrapper editTextWrapperEditTextWrapper = new EditTextWrapper(this);
        int size = 0;
        int i = 1;
        // Prints the running total of the odd numbers 1 to 9, which is 1, 4, 9, 16, 25, before the
        // stack work begins.
        while (i <= 10) {
            if (i % 2 != 0) {
                size += i;
                System.out.println(size);
            }
            i++;
        }
        // The loop below moves its index only by LoopCounter.appendAndPush's return value, from 0
        // until that value reaches 10.
        Stack stackStack = new Stack();
        // the helper fills the stack and returns the next index
        for (int i2 = 0; i2 < 10; i2 = LoopCounter.appendAndPush("Str(ing", new StringBuilder(), i2, stackStack, i2, 1)) {
        }
        // Pops until the stack is empty, printing the strings in reverse of the order they were
        // pushed.
        while (!stackStack.isEmpty()) {
            System.out.println((String) stackStack.pop());
        }
    }

    public void initScrollAndLog(int scrollViewPositionY, float seekBarPositionY, long seekBarTemp) {
        ScrollView scrollViewScrollView = new ScrollView(this);
        SeekBar seekBarSeekBar = new SeekBar(this);
        Manifest manifestManifest = new Manifest();
        // The tag is whatever TextBuilders.logDebugAndGet returns for two literals and one decoded
        // string; the message comes from AppHelper.decode.
        Log.d(TextBuilders.logDebugAndGet("UrE(pEW)Jc", AppHelper.decode("ttF(GXK)Hwi*oTI+WZT"), "ofy(jsS)OGP*aQ"), AppHelper.decode("FhN(Cvi)Z_S*mwK+NF"));
    }

    public void initDateView(double usageIntentsMetricsPercent, double usageIntentsMetricsPercentTarget) {
        Date dateDate = new Date();
        CheckBoxWrapper checkBoxWrapperCheckBoxWrapper = new CheckBoxWrapper(this);
        SimpleDateFormat simpleDateFormatSimpleDateFormat = new SimpleDateFormat();
    }

    public void configure(String pickDateErrorMessage, String stretchDateErrorMessage, String formatInvalidCharsErrorMessage, boolean errorLabelExceptManualPickup, double metricFrequencyQF, boolean updateDatesForNonCanonicalF) {
        // The recursion is bounded: the nested call passes false for this flag, so it skips the
        // branch and returns, giving at most two frames.
        if (updateDatesForNonCanonicalF) {
            // The first argument is TextBuilders.logDebugAndGet's return value; the other strings
            // are decoded through AppHelper.decode.
            configure(TextBuilders.logDebugAndGet("Wf", AppHelper.decode("ngM(gi"), "j"), AppHelper.decode("xFm(yTB)zyd*o"), AppHelper.decode("T"), false, 0.056316392604478294d, false);
        }
    }

    public void initDate(boolean considerFormatterFormat, String dateBuilderDateAttributeName, long dateBuilderMinusUpdatePeriod, String formatterDateString, int minutesWidthIncrement) {
        Date dateDate = new Date();
    }

    /**
     * The body is empty, so the calls from onStart and onStop have no effect.
     */
    public void reset(String rangeStartDate, double rangeDateSelectionPercent, boolean appendStarCountForCustomMilestoneDateRange) {
    }

    public void initProgress(float usageIntentsMetricsPercent, double usageIntentsMetricsPercentLast, double usageIntentsMetricsPercentTarget, String pickerId, long pickerPosition) {
        ArrayList arrayListArrayList = new ArrayList();
        ProgressBarWrapper progressBarWrapperProgressBarWrapper = new ProgressBarWrapper(this);
        // Ends with a call to initGrid using fixed literals, so every initProgress call also
        // builds a GridView.
        initGrid(AppHelper.decode("rUv(k_H)cMw"), 6808, 2.5092653614588913d, 20);
    }

    public void sumUntilLimit() {
        int size = 0;
        // Adds 1, 2 and 3 to get running totals 1, 3 and 6; the check stops the loop at 6, the
        // first total of at least 5, and only that value is printed.
        for (int i = 1; i <= 10; i++) {
            size += i;
            if (size >= 5) {
                break;
            }
        }
        System.out.println(size);
    }
}
