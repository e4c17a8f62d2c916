/*
 * A Service whose listener callbacks each fan out into a fixed set of helper methods called with
 * constant arguments, and none of these methods read their own parameters. The helpers construct
 * views and wrappers with this service as their Context, print small number sequences and a 3 by 4
 * product table to standard output, and write one debug log line chosen by comparing two readings
 * of the system clock. Helpers also call each other: scheduleReport, logStatus and
 * printMatrixLayout all end in reportClockDelay. The class has no fields, so calls share no state
 * and may arrive in any order.
 */
package com.alnera.video.vibe.feshha2c;

import app.lobby.MiscUtils;
import app.lobby.TextHelpers;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;

import output.BooleanAppender;

import loops.LoopCounter;

import com.alnera.lib.images.wrapper.CheckBoxWrapper;
import com.alnera.lib.images.wrapper.EditTextWrapper;
import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.lib.images.wrapper.ImageViewWrapper;
import com.alnera.lib.images.wrapper.LinearLayoutWrapper;
import com.alnera.lib.images.wrapper.RelativeLayoutWrapper;

import app.text.AppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Stack;
import java.util.jar.JarException;

class BackgroundService extends Service implements DataListener, ProbeListener, CallbackHandler {

    /**
     * Android creates services through a public no-argument constructor, and this one sets nothing
     * up.
     */
    public BackgroundService() {
    }

    /**
     * All seven parameters are ignored, and the ScrollView and JarException it constructs are
     * neither stored nor returned.
     */
    public void setupScrollView(boolean smooth, double startX, double startY, float width, float height, double scale, boolean visible) {
        new ScrollView(this);
        new JarException();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null tells Android that this service offers no binding interface, so clients
        // can start it but cannot bind to it.
        return null;
    }

    /**
     * Builds one ListView, nine FrameLayoutWrapper instances and one LinearLayoutWrapper, each
     * with this service as Context, and keeps none of them.
     */
    public void createLayoutWrappers() {
        new ListView(this);
        new FrameLayoutWrapper(this);
        new FrameLayoutWrapper(this);
        new FrameLayoutWrapper(this);
        new FrameLayoutWrapper(this);
        new FrameLayoutWrapper(this);
        new FrameLayoutWrapper(this);
        new FrameLayoutWrapper(this);
        new FrameLayoutWrapper(this);
        new FrameLayoutWrapper(this);
        new LinearLayoutWrapper(this);
    }

    /**
     * Runs three steps in a fixed order: clock-state logging, then the layout construction, then
     * clock-delay logging.
     */
    @Override
    public void handleIntFlag(final int value, final boolean flag) {
        reportClockState(-2.9740229f, -2.1201700333448152d, true, 0.0d, 6898);
        createLayoutWrappers();
        reportClockDelay(8266, 0.5665174f, 0.39322250268817194d, 7.810240946577973d, 5896, 6603, 571, -2.208475161850793d, 229);
    }

    /**
     * failWithException runs last, so if it throws a RuntimeException, the scroll view, clock
     * logging and stacked-string printing have already run.
     */
    @Override
    public void handleTextFloat(final float value, final String text, final String otherText) {
        setupScrollView(true, 1.747192750123185d, 0.06782128397829068d, 0.0f, 0.8223963f, -0.2156727709408801d, true);
        reportClockState(-5.693059f, -0.02837442957292513d, true, -3.1557148024869583d, 3260);
        printStackedStrings(8178, AppHelper.removeMarkers("ES"), true, 1.8978107f);
        failWithException(2154, -0.36934992244076437d, AppHelper.removeMarkers("vFN(GwU)Q"), 3969, 8279, AppHelper.removeMarkers("pPF(Lhr"), 1.0890574f);
    }

    /**
     * failWithException runs first here, so a RuntimeException from it stops printOddNumbers and
     * reportClockOffset from running.
     */
    @Override
    public void handleTextPair(final String text, final boolean flag, final float value, final String otherText) {
        failWithException(2895, 0.0d, AppHelper.removeMarkers("lSB(QPS)_R"), 321, 9968, AppHelper.removeMarkers("rc_(dgB)yY"), 3.444049f);
        printOddNumbers(true, -5.91177290815502d, 5932);
        reportClockOffset(8877, 2407, -0.6939635f, 4713, 6.9474845f, AppHelper.removeMarkers("VFR(P"));
    }

    @Override
    public void handleMixedValues(final String text, final double first, final boolean flag, final float value, final long time, final double second) {
        // logStatus also ends in reportClockDelay, so this callback logs from the clock comparison
        // as well as from its own line.
        logStatus(7956, 8322, true, 8631, true);
        setupScrollView(true, 0.2767950201114241d, 1.1935756836923135d, 1.1626587f, -0.84248513f, -1.5917391739100482d, true);
        createLayoutWrappers();
    }

    @Override
    public void handleFlagsText(final boolean flag, final float value, final String text, final boolean secondFlag, final boolean thirdFlag, final double amount) {
        reportClockState(-0.9765825f, 2.1026093014060905d, true, -0.26659825265288395d, 5834);
        printMatrixLayout(1.142325f, 713, 6754, 1385, 4096, -2.7024407257667744d, 8303);
        // The false argument takes the same path as true, because scheduleReport does not read its
        // flag.
        scheduleReport(false);
    }

    @Override
    public void handleFloatsLong(final float first, final float second, final float third, final long time, final float fourth, final float fifth) {
        createLayoutWrappers();
        setupScrollView(false, -3.995751428005323d, -1.37397039262593d, -0.83559895f, -0.19161665f, 1.7066187608929446d, true);
    }

    @Override
    public void handleDoubleText(final double first, final String text, final int count, final long time, final double second) {
        reportClockOffset(939, 748, 0.45534462f, 1415, -2.770718f, AppHelper.removeMarkers("paB(amf)m"));
        setupScrollView(true, -6.290841153170193d, 1.059487897372978d, -0.7212794f, -2.6593611f, 0.901781393631973d, false);
    }

    @Override
    public void onSampleReady(final double sample, final String text, final boolean flag, final float first, final float second, final boolean otherFlag, final int count) {
        // Goes through logStatus, so this one call writes two debug lines, the second from
        // reportClockDelay.
        logStatus(5020, 7527, false, 510, true);
    }

    @Override
    public void handleNumericPair(final boolean flag, final int first, final int second, final double x, final double y, final String text, final int count, final double amount) {
        printOddNumbers(true, 2.6281639700340964d, 6305);
    }

    /**
     * Fills a 3 by 4 table with (i+1)*(j+1), so row 0 is 1 2 3 4, row 1 is 2 4 6 8 and row 2 is 3
     * 6 9 12.
     */
    public void printMatrixLayout(final float value, final long time, final int first, final int second, final int third, final double amount, final int count) {
        new RelativeLayoutWrapper(this);
        new Button(this);
        new FrameLayoutWrapper(this);
        new Hashtable();
        new Hashtable();
        new Hashtable();
        int[][] matrix = new int[3][4];
        for(int i = 0; i < 3; ++i) {
            for(int j = 0; j < 4; ++j) {
                matrix[i][j] = (i + 1) * (j + 1);
                // Each value goes to BooleanAppender.printWithSuffix together with a space and
                // System.out, and the println after the inner loop ends each row.
                BooleanAppender.printWithSuffix(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            System.out.println();
        }
        // The table is printed before scheduleReport, and scheduleReport in turn runs
        // reportClockDelay.
        scheduleReport(true);
    }

    @Override
    public void handleRangeSet(final int start, final long time, final int end, final boolean flag, final int step, final String text, final boolean secondFlag, final String otherText, final boolean thirdFlag) {
        // scheduleReport runs before printStackedStrings, so the clock-delay log line comes ahead
        // of the stacked output.
        scheduleReport(true);
        printStackedStrings(1615, AppHelper.removeMarkers("we_(od"), false, 0.38492918f);
    }

    @Override
    public void onRangeChanged(final long start, final long end) {
        // The start and end values are not read; the four helpers always run in this order with
        // the same constants.
        dumpList(4239, false, 0.032097816f);
        reportClockOffset(1797, 3056, -0.724185f, 9725, 1.2576795f, AppHelper.removeMarkers("pxT(X"));
        reportClockDelay(2474, -0.29983985f, 0.7755158153204382d, -2.2988877094524494d, 7191, 5880, -42, 3.4626621463749663d, 7835);
        setupScrollView(false, 0.13137210424076518d, -2.0424416189939922d, -0.8341402f, -0.85447747f, 0.0d, false);
    }

    @Override
    public void onPlaybackChange(final boolean playing, final float speed, final double position, final boolean looping, final int track, final String title, final long duration, final String source) {
        createLayoutWrappers();
    }

    /**
     * The immediate flag is not read, so true and false both reach reportClockDelay with the same
     * arguments.
     */
    public void scheduleReport(final boolean immediate) {
        new HashMap();
        reportClockDelay(6941, -2.501844f, 4.8467671805065855d, 3.3424471379696175d, 4402, 3704, 2917, -5.316291881658304d, 4822);
    }

    @Override
    public void onMeasurementsReady(final long time, final double first, final double second, final double third, final double fourth) {
        printStackedStrings(8825, AppHelper.removeMarkers("Ebv(V_j)Xw"), true, 7.3149867f);
    }

    @Override
    public void onLevelChanged(final double level, final boolean muted, final float gain) {
        reportClockState(-0.9612468f, 1.4627504569296161d, false, 0.4223944968735416d, 5055);
        logStatus(445, 4027, false, 8466, false);
        scheduleReport(false);
        createLayoutWrappers();
    }

    @Override
    public void onVolumeChange(final int volume) {
        scheduleReport(false);
    }

    @Override
    public void onSeekRequest(final long position, final String text, final long duration, final double rate, final int count, final String otherText) {
        reportClockState(3.655705f, -2.061306765526668d, false, -2.889822585210185d, 1204);
    }

    public void printOddNumbers(final boolean flag, final double value, final int count) {
        new Date();
        new CheckBoxWrapper(this);
        Log.d(AppHelper.removeMarkers("nUE(lQO"), AppHelper.removeMarkers("ZFp(p"));
        int[] numbers = new int[]{1, 2, 3, 4, 5};
        for(int index = 0; index < numbers.length; ++index) {
            // Keeps only the odd entries by their remainder, so of 1 to 5 it prints 1, 3 and 5,
            // each on its own line.
            if(numbers[index] % 2 != 0) {
                System.out.println(numbers[index]);
            }
        }
    }

    public void printStackedStrings(final long time, final String text, final boolean flag, final float value) {
        new LinearLayoutWrapper(this);
        new ArrayList();
        new CheckBoxWrapper(this);
        int sum = 0;
        // This 51-pass loop has no body, so sum is still 0 when the summing loop below starts.
        for(int index = 0; index < 51; ++index) {
        }
        Stack stack = new Stack();
        // the helper pushes an entry and returns the next index
        for(int index = 0; index < 10; index = LoopCounter.pushIndexed("Str(ing", new StringBuilder(), index, stack, index, 1)) {
        }
        // A Stack pops in the reverse of push order, so the last entry the helper pushed prints
        // first; the cast needs every entry to be a String.
        while(!stack.isEmpty()) {
            System.out.println((String)stack.pop());
        }
        // The running sums are 1, 3 and 6, and the break fires at 6, so 6 is printed.
        for(int index = 1; index <= 10; ++index) {
            sum += index;
            if(sum >= 5) {
                break;
            }
        }
        System.out.println(sum);
    }

    public void dumpList(final int count, final boolean flag, final float value) {
        new SimpleDateFormat();
        ArrayList list = new ArrayList();
        // the helper adds an entry and returns the next index
        for(int index = 0; index < 10; index = TextHelpers.addIndexed("Str(ing", new StringBuilder(), index, list, index, 1)) {
        }
        // An ArrayList iterator yields entries in the order they were added, so this prints in the
        // reverse of the order printStackedStrings uses.
        Iterator iterator = list.iterator();
        while(iterator.hasNext()) {
            System.out.println((String)iterator.next());
        }
        Log.d(AppHelper.removeMarkers("l_q(YvM)FS"), AppHelper.removeMarkers("Pmh(vXm"));
    }

    private void reportClockOffset(final int first, final int second, final float ratio, final int third, final float scale, final String label) {
        new Hashtable();
        new EditTextWrapper(this);
        new HashMap();
        // The comparison point comes from MiscUtils.logDebugTime instead of the current time, so
        // which branch runs depends on that returned value.
        long threshold = MiscUtils.logDebugTime("wEE(UOw)kwf*gH", AppHelper.removeMarkers("Eh"));
        // Each branch reads the clock again, so the equality test and the final else may see a
        // later time than the first test; exactly one Log.d line is written.
        if(System.currentTimeMillis() < threshold) {
            Log.d(AppHelper.removeMarkers("WyU(L"), AppHelper.removeMarkers("JyJ(ddJ)fsY*IfN+xDj"));
        } else if(System.currentTimeMillis() == threshold) {
            Log.d(AppHelper.removeMarkers("WWt(rJW)fWN"), AppHelper.removeMarkers("fnr(BDk)HHU*bl"));
        } else {
            Log.d(AppHelper.removeMarkers("dzc(HBd)yoT"), AppHelper.removeMarkers("GxJ(P"));
        }
    }

    /**
     * Every parameter is ignored; it writes one debug line and then defers to reportClockDelay.
     */
    public void logStatus(final int first, final int second, final boolean flag, final int third, final boolean otherFlag) {
        Log.d(AppHelper.removeMarkers("iKH(nW"), AppHelper.removeMarkers("KVy(_bW)ZaT*Ri"));
        reportClockDelay(1835, -3.5901954f, 0.0d, -2.380900537098139d, 1874, 6607, 9400, 0.0d, 1306);
    }

    @Override
    public void handleCode(final int code) {
        logStatus(7745, 4650, true, 7818, false);
        reportClockOffset(683, 1965, 0.9991166f, 2884, 0.7666332f, AppHelper.removeMarkers("noJ(Tpy)hl"));
        reportClockState(0.009551704f, -2.8465337348013935d, true, 0.0d, 1575);
    }

    /**
     * Logs one line, prints the same 3 by 4 product table as printMatrixLayout and returns a new
     * SimpleDateFormat with the default pattern and locale on each call; none of its parameters
     * are read.
     */
    public SimpleDateFormat buildDateFormat(int first, String text, int second, String otherText, boolean flag, boolean otherFlag, float x, float y) {
        Log.d(AppHelper.removeMarkers("gI"), AppHelper.removeMarkers("QPA(FUF)fCx*Xk"));
        int[][] matrix = new int[3][4];
        for(int i = 0; i < 3; ++i) {
            for(int j = 0; j < 4; ++j) {
                matrix[i][j] = (i + 1) * (j + 1);
                BooleanAppender.printWithSuffix(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            System.out.println();
        }
        return new SimpleDateFormat();
    }

    public void reportClockDelay(final int first, final float ratio, final double x, final double y, final long start, final int second, final long end, final double amount, final int third) {
        new ListView(this);
        new FrameLayoutWrapper(this);
        new SeekBar(this);
        new SimpleDateFormat();
        // now is read just before the comparisons, so the first branch runs only if the clock
        // moves backward between reads, equality holds when the reads fall in the same
        // millisecond, and otherwise the last branch runs.
        long now = System.currentTimeMillis();
        if(System.currentTimeMillis() < now) {
            Log.d(AppHelper.removeMarkers("U_I(agQ)Tuo*U"), AppHelper.removeMarkers("SLI(ith)qSH*x"));
        } else if(System.currentTimeMillis() == now) {
            Log.d(AppHelper.removeMarkers("qMx(_tR)NBb*N"), AppHelper.removeMarkers("cRW(tyo)LL"));
        } else {
            Log.d(AppHelper.removeMarkers("ibo(MpR"), AppHelper.removeMarkers("Rlf(ylN)ERU*CDF"));
        }
    }

    private void reportClockState(final float ratio, final double x, final boolean flag, final double y, final int count) {
        new ListView(this);
        new ImageViewWrapper(this);
        new Button(this);
        // Uses the same two-read clock comparison as reportClockDelay, with its own three log
        // messages.
        long now = System.currentTimeMillis();
        if(System.currentTimeMillis() < now) {
            Log.d(AppHelper.removeMarkers("fsd(BOh)mlT*daw+uc"), AppHelper.removeMarkers("fti(MlF)Ujw*bz"));
        } else if(System.currentTimeMillis() == now) {
            Log.d(AppHelper.removeMarkers("xY"), AppHelper.removeMarkers("vvz(zq"));
        } else {
            Log.d(AppHelper.removeMarkers("ZuM(XT"), AppHelper.removeMarkers("Kru(iPi)c"));
        }
    }

    @Override
    public void handleCountText(final int count, final boolean flag, final String text, final double amount, final long time, final int other) {
        // The parameters are not read; it forwards fixed constants to reportClockDelay.
        reportClockDelay(371, -0.77172214f, -2.1247886364680375d, -1.7466863439011786d, 99, 8424, 5025, 3.0486308223295824d, 5757);
    }

    private void failWithException(final int first, final double amount, final String text, final int second, final long time, final String otherText, final float ratio) {
        // The Exception is only constructed, never thrown, so the catch wraps in RuntimeException
        // only an Exception raised inside the try, for example by removeMarkers.
        try {
            new Exception(AppHelper.removeMarkers("pEc(_i"));
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }
}
