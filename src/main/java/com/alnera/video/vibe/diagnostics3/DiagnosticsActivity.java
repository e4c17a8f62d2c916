/*
 * An Android activity that implements ReportSink by sending each report callback, and several
 * lifecycle overrides, to a small set of helper methods called with fixed literal arguments. The
 * helpers write Log.d entries with decoded tag and message pairs, print number sequences and
 * ten-item string lists to System.out, or build views, wrappers, lists and date objects that use
 * this activity as their Context. onCreate calls super.onCreate before it builds wrappers and sets
 * the R.layout.sdb content view. The other overrides run their helpers first and hand off to the
 * superclass last. The class declares no fields, so calls share no state beyond the activity
 * itself.
 */
package com.alnera.video.vibe.diagnostics3;

import app.crash.launch.TextBuilders;

import app.lobby.TextHelpers;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TableLayout;

import output.BooleanAppender;

import loops.LoopCounter;

import com.alnera.lib.images.wrapper.CheckBoxWrapper;
import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.lib.images.wrapper.ImageViewWrapper;
import com.alnera.lib.images.wrapper.LinearLayoutWrapper;
import com.alnera.lib.images.wrapper.ProgressBarWrapper;
import com.alnera.video.vibe.R;

import app.text.StringDecoder;

import java.io.PrintStream;
import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

public class DiagnosticsActivity extends Activity implements ReportSink {

    /**
     * Builds a TableLayout bound to this activity and a default SimpleDateFormat, and keeps
     * neither, so callers gain no state from it.
     */
    private void prepareViews() {
        new TableLayout(this);
        new SimpleDateFormat();
    }

    @Override
    public void reportMetric(double nativeDuration, boolean fromCache, boolean trustedSource) {
        // The arguments are literals fixed in the code, and none of this callback's own values are
        // forwarded.
        logClockAndPrintList(-0.8270752975916652, StringDecoder.decode("zBL(GAE"), StringDecoder.decode("lTj(No"),
                4352L, 582L, 4.898695F, false, 7930L);
    }

    @Override
    public void reportDetailedEvent(long durationMs, boolean fromCache, int bitrate, String streamType, int durationUs, String url, double userId, float downloadSpeed, String trackingId) {
        // The helpers run in order: wrappers first (createWrappers ends with its own logTableState
        // call), then lists, then the image wrapper and date.
        createWrappers(-1.510056F, -0.05744219F, 2603, StringDecoder.decode("hNg(XpV)YM"), StringDecoder.decode("AwW(b"),
                true, 3421L);
        createLists(4.2588277F, 1.9884793F, false, StringDecoder.decode("ZWu(yF"), 5897L, -0.77896166F);
        createImageAndDate(StringDecoder.decode("OGc"), 1.0024756F, StringDecoder.decode("ai"),
                StringDecoder.decode("HUZ(MzW)K"), 8759L);
    }

    @Override
    public void reportStatus(boolean fromCache, float downloadSpeed, float uploadSpeed, float duration, boolean muxed, double bitrateKbps) {
        logClockAndPrintList(1.9562891404919398, StringDecoder.decode("oiv(jl_)H"), StringDecoder.decode("DTU(kqq)Jr"),
                4598L, 4775L, -2.806572F, false, 2537L);
        // Prints the ten-item list before logTableState writes its log entry, so console output
        // comes before that log line.
        printListAndCreateObject(6097L, true, 0.02263262075396355, 4236, 1596, 4723, 0.13521338F);
        logTableState(StringDecoder.decode("RxB(xga)fKw*c"), 5327, -7.5379906F, 2449);
    }

    @Override
    public void reportCounter(boolean fromCache, int bitrate, String streamType, boolean tunneling, double protocolVersion, String codecs, double nativeSize, int audioChannels, double frameLoss) {
        // Gives a single Log.d entry whose tag and message depend on how two clock readings
        // compare.
        logClockWithMap(2.721561F, 210, StringDecoder.decode("LhC(bny)u"), false, 2.008793600718713);
    }

    @Override
    public void flushReports() {
        // logTrace writes its log entry before any of the other helpers in this flush run.
        logTrace();
        createImageAndDate(StringDecoder.decode("aur(JHm)iA"), 2.5840435F, StringDecoder.decode("MZN(_dS)WZ"),
                StringDecoder.decode("iyL(ZwR)NVD*o"), 7548L);
        printListAndCreateObject(6945L, false, -1.1484669661237608, 118, 8825, 9590, -4.559456F);
        logClockState(StringDecoder.decode("Cwy(Y"), false);
    }

    @Override
    public void reportTiming(long durationMsEstimate, long bitrateKbpsEstimate, double bufferedDurationMs) {
        logClockAndPrintList(1.377213139189056, StringDecoder.decode("S_A(X"), StringDecoder.decode("WVE(bC"),
                4683L, 2374L, -2.2940989F, true, 1892L);
        logTrace();
        logClockWithMap(1.4397475F, 1753, StringDecoder.decode("PBO(pcb)uI"), false, -1.1803530527330324);
    }

    @Override
    public void reportSample(int bufferHealth, boolean bufferedUntilManifestEnd, int droppedVideoFrames, double downloadSpeed, double frameRate) {
        // Runs printTable first; it ends by calling printStack, so its console output also
        // includes the stack listing.
        printTable(8814, -80L, true, 5996, StringDecoder.decode("pit(ClH)UwE*X"), 1068, -5.433457638584683, 2492);
        logClockAndPrintList(3.2194010207066555, StringDecoder.decode("GNs"), StringDecoder.decode("tXl(Cjn)AlB*l"),
                8394L, 2599L, 2.7136462F, true, 4980L);
        createDateFormat(2.5172414505797676, 7395, 2834L, false);
    }

    // Prints a 3x4 multiplication table, then running sums of the odd numbers up to 10.
    public void printTable(int first, long second, boolean flag, int third, String label, int fourth, double value,
            int fifth) {
        // Array.newInstance with dimensions {3, 4} gives a rectangular int[3][4], so table[row] is
        // never null for row 0 to 2.
        int[] dimensions = {3, 4};
        int[][] table = (int[][]) Array.newInstance(int.class, dimensions);
        int oddSum = 0;
        for (int row = 0; row < 3; row++) {
            int next;
            for (int column = 0; column < 4; column = next) {
                int[] cells = table[row];
                // next serves as both the loop step and the column factor, so each cell holds (row
                // + 1) * (column + 1). For example, row 2 and column 3 give 3 * 4 = 12.
                next = column + 1;
                cells[column] = (row + 1) * next;
                PrintStream out = System.out;
                BooleanAppender.printWithSuffix(new StringBuilder(), table[row][column], " ", out);
            }
            System.out.println();
        }
        // Only odd numbers are added, so the printed running sums are 1, 4, 9, 16 and 25, one per
        // line.
        for (int number = 1; number <= 10; number++) {
            if (number % 2 != 0) {
                oddSum += number;
                System.out.println(oddSum);
            }
        }
        // printStack runs after both sequences are printed, so its lines follow the table output.
        printStack(2.762866728475629, -0.73050463F, 0.10920018F, -1.757422013236054, StringDecoder.decode("XZr(W"),
                3.502997412420919);
    }

    /**
     * Builds one FrameLayoutWrapper, nine CheckBoxWrappers, one ProgressBarWrapper and a second
     * FrameLayoutWrapper, all bound to this activity. It then writes a logTableState entry.
     */
    public void createWrappers(float first, float second, int count, String label, String text, boolean flag,
            long value) {
        new FrameLayoutWrapper(this);
        new CheckBoxWrapper(this);
        new CheckBoxWrapper(this);
        new CheckBoxWrapper(this);
        new CheckBoxWrapper(this);
        new CheckBoxWrapper(this);
        new CheckBoxWrapper(this);
        new CheckBoxWrapper(this);
        new CheckBoxWrapper(this);
        new CheckBoxWrapper(this);
        new ProgressBarWrapper(this);
        new FrameLayoutWrapper(this);
        logTableState(StringDecoder.decode("Kbx"), 8308, 5.282075F, 4240);
    }

    public void logClockState(String label, boolean flag) {
        new ArrayList<>();
        new FrameLayoutWrapper(this);
        // Compares the first reading with a fresh call to currentTimeMillis. A later reading being
        // smaller means the clock moved back, and equality means both fall in the same
        // millisecond.
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            Log.d(StringDecoder.decode("op_(q"), StringDecoder.decode("boB(DlZ)dmK*DR"));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            Log.d(StringDecoder.decode("NiN(qpU)bn"), StringDecoder.decode("XoU(oEq)dJR*j"));
        } else {
            Log.d(StringDecoder.decode("lhw(cCX)s"), StringDecoder.decode("MTH(V_h)dLa"));
        }
    }

    @Override
    public void finishAfterTransition() {
        // The helpers run before super.finishAfterTransition, so their output comes before the
        // activity starts to finish.
        prepareViews();
        printStack(-3.536770639249501, -0.97703296F, -0.20125455F, -5.79692288196647, StringDecoder.decode("zQR"),
                3.948317345096138);
        logClockAndPrintList(1.8290427269072658, StringDecoder.decode("EtR(Kif)C"), StringDecoder.decode("cSB(K"),
                5393L, 5805L, -1.3460307F, false, 7492L);
        printTable(4113, 2462L, false, 7132, StringDecoder.decode("qlh(ig_)S_z*y"), 1395, 0.4588437415173625, 1072);
        super.finishAfterTransition();
    }

    public void logClockWithMap(float value, int count, String label, boolean flag, double amount) {
        new HashMap<>();
        // Uses the same three-way clock comparison as logClockState, so each call writes one of
        // three tag and message pairs.
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            Log.d(StringDecoder.decode("PjT(gPU)DVo*wZX+SWg"), StringDecoder.decode("TFs(JZp)pvA*dEE+MjA"));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            Log.d(StringDecoder.decode("LtA(hXg"), StringDecoder.decode("Cn"));
        } else {
            Log.d(StringDecoder.decode("yyB(dTz)q"), StringDecoder.decode("HHL(Yxa)F"));
        }
    }

    public SimpleDateFormat createDateFormat(double value, int count, long amount, boolean flag) {
        // Returns a new formatter with the default pattern for the default locale. None of the
        // arguments affect it.
        return new SimpleDateFormat();
    }

    public Date createImageAndDate(String label, float value, String text, String extra, long amount) {
        new ArrayList<>();
        new ArrayList<>();
        new ImageViewWrapper(this);
        // The returned Date holds the time of this call, so each call gives a distinct instance.
        return new Date();
    }

    // Pushes ten strings onto a stack and prints them in reverse order.
    public void printStack(double first, float second, float third, double fourth, String label, double fifth) {
        new Date();
        new HashMap<>();
        new LinearLayoutWrapper(this);
        for (int index = 0; index < 31; index++) {}
        Stack stack = new Stack<>();
        // The loop index advances to whatever LoopCounter.pushAndAdvance returns, so the loop ends
        // only once that value reaches 10.
        for (int index = 0; index < 10; index = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), index,
                stack, index, 1)) {}
        while (!stack.isEmpty()) {
            // The cast to String throws ClassCastException if anything other than a String was
            // pushed.
            System.out.println((String) stack.pop());
        }
    }

    @Override
    public void reportMessage(int bitrate, String streamType, int durationUs, String url, long nativeSize, boolean fromCache) {
        printListAndCreateObject(2727L, true, -2.1083335491922934, 1519, 3576, 8466, 1.6001899F);
        createLists(2.7296007F, 4.5502596F, true, StringDecoder.decode("FZr(gOg)NP"), 5966L, 0.18910778F);
        logClockWithMap(0.4273088F, 5865, StringDecoder.decode("Eek(rP"), false, -0.7647052078603316);
        logTableState(StringDecoder.decode("bJ_(KBf)soQ"), 72, 0.44405782F, 4475);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // super.onCreate runs first, as the Activity lifecycle requires, before any view or
        // wrapper is built.
        super.onCreate(bundle);
        logTrace();
        logTableState(StringDecoder.decode("ayX(Ype)j"), 1056, -1.7267014F, 5340);
        createWrappers(0.0F, -1.2696939F, 2041, StringDecoder.decode("KT"), StringDecoder.decode("lM"), true, 1465L);
        // createWrappers runs before setContentView, so those wrappers exist before the layout is
        // inflated.
        setContentView(R.layout.sdb);
        logTableState(StringDecoder.decode("FQH(vTU)Kg"), 5407, 0.0F, 6458);
        prepareViews();
        createLists(7.2353983F, 1.9111161F, false, StringDecoder.decode("MC"), 6350L, -2.8198211F);
    }

    @Override
    public void onLocalVoiceInteractionStopped() {
        // The label passed to printTable is the value returned by TextBuilders.logDebugAndGet,
        // evaluated before printTable starts.
        printTable(872, 5378L, true, 480,
                TextBuilders.logDebugAndGet("onL(oca)lVo*ice+Int,era-cti.onS/top0ped",
                        StringDecoder.decode("Lgv(rjd)2cA*cti+vit,y"), "VQF(tlW)Ade"),
                1005, -0.5743810314070534, 7054);
        createDateFormat(-2.812110595622326, 298, 1234L, true);
        logClockState(StringDecoder.decode("POk(iOh)c"), true);
        createWrappers(7.522851F, -7.867224F, 4178, StringDecoder.decode("nRw(cB"), StringDecoder.decode("BCH(YOc)QXC"),
                false, 2915L);
        super.onLocalVoiceInteractionStopped();
    }

    @Override
    public void onPause() {
        // The true flag passed here does not change the clock comparison, because logClockWithMap
        // does not read it.
        logClockWithMap(5.8066254F, 6429, StringDecoder.decode("SJm(FnC"), true, -1.5592609203959054);
        logTableState(StringDecoder.decode("tWQ(D"), 3405, -1.4456863F, 2068);
        prepareViews();
        super.onPause();
    }

    @Override
    public void onPostResume() {
        logTrace();
        createLists(4.2224846F, 4.4882336F, false, StringDecoder.decode("xsc(tCC)OpM"), 1448L, -1.3637669F);
        super.onPostResume();
    }

    @Override
    public void onStop() {
        // Output from printListAndCreateObject comes before onStop reaches the superclass.
        printListAndCreateObject(8476L, true, 5.390828791985009, 2731, 4111, 6919, 3.4564557F);
        prepareViews();
        super.onStop();
    }

    @Override
    public void onUserLeaveHint() {
        // The wrappers are built while the user is leaving, before super.onUserLeaveHint runs.
        createWrappers(-1.4580879F, -1.7256372F, 6460, StringDecoder.decode("poN(wq"), StringDecoder.decode("kUj(yqE)h"),
                false, 4374L);
        super.onUserLeaveHint();
    }

    public void logClockAndPrintList(double value, String label, String text, long first, long second, float ratio,
            boolean flag, long third) {
        // Writes one of three log entries chosen by the same clock comparison as logClockState,
        // then prints a list.
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            Log.d(StringDecoder.decode("ROa(nlK)mm_*tzg+g"), StringDecoder.decode("xvu(YPr)yEt*Flr+aJ"));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            Log.d(StringDecoder.decode("aVn(RPM)cv"), StringDecoder.decode("omF(uRH)U"));
        } else {
            Log.d(StringDecoder.decode("pY"), StringDecoder.decode("QCq(ey"));
        }
        ArrayList list = new ArrayList<>();
        // Relies on TextHelpers.addAndAdvance both to fill the list and to return the next index,
        // so the count of printed items depends on that helper.
        for (int index = 0; index < 10; index = TextHelpers.addAndAdvance("Str(ing", new StringBuilder(), index, list,
                index, 1)) {}
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            // Items come out in insertion order, unlike the LIFO order in printStack.
            System.out.println((String) iterator.next());
        }
    }

    @Override
    public void postponeEnterTransition() {
        // Logs before the superclass postpones the enter transition.
        Log.d(StringDecoder.decode("Lgv(rjd)2cA*cti+vit,y"), StringDecoder.decode("pos(tpo)neE*nte+rTr,ans-iti.on"));
        logTrace();
        super.postponeEnterTransition();
    }

    public void logTableState(String label, int count, float value, int amount) {
        new TableLayout(this);
        new SimpleDateFormat();
        new Date();
        // The log tag is the String returned by TextBuilders.logDebugAndGet. The method's four
        // parameters play no part in the entry.
        Log.d(TextBuilders.logDebugAndGet("kjx(kIp)SUD*H", StringDecoder.decode("nyZ(g_O)iaV*wdD+DLj"), "Lcc(Soz)zJj*ebD+N"),
                StringDecoder.decode("WtR(j"));
    }

    @Override
    public void showLockTaskEscapeMessage() {
        // Four helpers run before super.showLockTaskEscapeMessage, so the table, image wrapper,
        // clock log and list output all come first.
        printTable(8630, 1591L, true, 8894, StringDecoder.decode("NkQ(IRJ)TlV"), 2198, -1.1956314466752058, 95);
        createImageAndDate(StringDecoder.decode("NDk(EAO)S_K*o"), -0.9058846F, StringDecoder.decode("caR(Yyj)brv*H"),
                StringDecoder.decode("Oxh(upl)k"), 5014L);
        logClockState(StringDecoder.decode("YKh(f"), true);
        printListAndCreateObject(6307L, true, 1.6827777401986195, 3998, 858, 3176, 0.0F);
        super.showLockTaskEscapeMessage();
    }

    @Override
    public void stopLockTask() {
        // Builds the table view and formatter before the superclass stops lock task mode.
        prepareViews();
        super.stopLockTask();
    }

    /**
     * Creates seven ArrayLists and a default SimpleDateFormat and returns nothing. The parameters
     * are not read.
     */
    public void createLists(float first, float second, boolean flag, String label, long amount, float third) {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new SimpleDateFormat();
    }

    @Override
    public void reportRatio(double sourcePlaybackLatency, boolean fromCache, int width, double seekLatency, int height, double volume) {
        // The table printing, with its nested stack listing, finishes before the lists are
        // created.
        printTable(2349, 7464L, true, 238, StringDecoder.decode("vpy(ye"), 4230, 1.8109934077391618, 2122);
        createLists(0.0F, 4.0203238F, true, StringDecoder.decode("PNN(IBN)s"), 4616L, -1.6924562F);
    }

    public void logTrace() {
        // Writes a single debug entry with a fixed decoded tag and message, so every call produces
        // the same log line.
        Log.d(StringDecoder.decode("Itv(yVg)_mF*XP_+N"), StringDecoder.decode("kZs(jQX)QwF*q_E+eg"));
    }

    public Object printListAndCreateObject(long amount, boolean flag, double value, int first, int second, int third,
            float ratio) {
        new Date();
        ArrayList list = new ArrayList<>();
        // Fills and prints the list the same way as logClockAndPrintList, but without its clock
        // log.
        for (int index = 0; index < 10; index = TextHelpers.addAndAdvance("Str(ing", new StringBuilder(), index, list,
                index, 1)) {}
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            System.out.println((String) iterator.next());
        }
        try {
            new Exception(StringDecoder.decode("WpJ(jCI)KxG*ftT"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Returns a new Object on each normal return, never null.
        return new Object();
    }
}
