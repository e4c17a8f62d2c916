/*
 * Hosts the playback screen as an Activity that takes listener callbacks and Android lifecycle and
 * window callbacks, and answers each with a fixed sequence of calls to the helper methods below
 * using constant arguments. The helpers build views, wrappers, collections and formatters bound to
 * this activity as locals, print to standard output and write debug lines through
 * android.util.Log. The class declares no fields, so calls share no state and their order only
 * affects the order of output. Log tags and messages pass through AppHelper.removeMarkers or
 * TextBuilders.logDebugAndGet before use. Activity overrides call their super method first in
 * onCreate and last everywhere else.
 */
package com.alnera.video.vibe.playback;

import app.crash.launch.TextBuilders;

import app.lobby.TextHelpers;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TableLayout;

import loops.LoopCounter;

import com.alnera.lib.images.wrapper.EditTextWrapper;
import com.alnera.lib.images.wrapper.ImageViewWrapper;
import com.alnera.lib.images.wrapper.LinearLayoutWrapper;
import com.alnera.lib.images.wrapper.ProgressBarWrapper;
import com.alnera.lib.images.wrapper.RadioButtonWrapper;
import com.alnera.lib.images.wrapper.RelativeLayoutWrapper;
import com.alnera.lib.images.wrapper.TextViewWrapper;
import com.alnera.video.vibe.R;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

/**
 * PlaybackTag declares no members, so implementing it adds no methods; the other three interfaces
 * require the ten listener callbacks overridden first below.
 */
public class PlaybackActivity extends Activity
        implements PlaybackStateListener, PlaybackTag, SeekListener, StreamEventListener {

    /**
     * The callback's arguments are not forwarded; the visible effects come from initTextViews and
     * showProgressDemo, since both stub handlers have empty bodies.
     */
    @Override
    public void onPlaybackStarted(double speed, float volume, String title, long position, boolean muted, long duration, boolean paused, float rate) {
        stubHandlerA(0.15376997f, true, 6966L, 6574, -2.3349879991847713, 7528);
        initTextViews(5439, -0.4732395854765925, 6321L);
        stubHandlerB(9637L, false, 274L, 9509, AppHelper.removeMarkers("iBe"), 4693L);
        showProgressDemo(true, AppHelper.removeMarkers("rVt(big)YTn*x"), 2941L, true, false, -5.1477184f);
    }

    /**
     * Prints a list through printListEntries, then creates a Date through createTimestamp and
     * drops the returned value.
     */
    @Override
    public void onTimeUpdate(double currentTime, double duration, long bufferedMs) {
        printListEntries(-4.005619452207776, 7957, 7694, 6.905605510700687);
        createTimestamp(4712, false, AppHelper.removeMarkers("atO(nmu)wz"), AppHelper.removeMarkers("Qt"), AppHelper.removeMarkers("SOT(_Nl)Y"), 803L);
    }

    /**
     * logClockComparison writes one clock-branch log line and logClockState writes two;
     * stubHandlerB returns at once.
     */
    @Override
    public void onPlaybackReset() {
        logClockComparison(AppHelper.removeMarkers("bw"), 9486L, 2.8889456f, AppHelper.removeMarkers("lnp(XhV)eE"), true, 0.6973243f, true, 8696);
        logClockState(5786, 7458, AppHelper.removeMarkers("LFm(uoY)TT"));
        stubHandlerB(7678L, true, 9643L, 5684, AppHelper.removeMarkers("rdj"), 606L);
    }

    /**
     * Runs the same helpers as onPlaybackStarted in a different order, with showProgressDemo
     * first, so its printed sums come before anything else.
     */
    @Override
    public void onStreamEnded() {
        showProgressDemo(false, AppHelper.removeMarkers("i_U(yiz)H"), 7929L, false, false, -0.9049115f);
        stubHandlerB(8105L, true, 5399L, 9345, AppHelper.removeMarkers("WUu(wWI)RcG*Y"), 8537L);
        stubHandlerA(-5.9649606f, false, 3053L, 1268, -3.56292102224284, 5710);
    }

    @Override
    public void onPlaybackEvent(int bufferPercent, String errorMessage, long retryCount, int elapsedSeconds, long lastErrorMs, boolean wasReleased, boolean wasRecreated, int previousState, int currentState) {
        initTextViews(6228, 0.216984277990663, 988L);
    }

    /**
     * createWidgets comes last here, after both logging helpers have written their lines.
     */
    @Override
    public void onQualityChanged(boolean isHls, boolean autoQuality, long estimatedPositionMs, float playbackSpeed, boolean isLive, int currentQuality, long bufferDuration, double networkBandwidth) {
        printListEntries(-2.044871899763189, 6394, 3880, -7.113746890600373);
        logClockComparison(AppHelper.removeMarkers("Gu"), 3716L, 3.0138898f, AppHelper.removeMarkers("IHU(qWQ"), true, -0.0995155f, false, 2259);
        createWidgets();
    }

    @Override
    public void onSpeedChanged(long currentSpeed, boolean availableStatus, long lastReportTime, float playbackRate, int positionMs, float maxSpeedLimit, boolean errorState) {
        initRadioButtons(-38, 7031);
    }

    @Override
    public void onBufferProgress(long bufferedMs, long totalMs, String streamUrl) {
        createTimestamp(9337, false, AppHelper.removeMarkers("xzq(ciI"), AppHelper.removeMarkers("bHS(Cf"), AppHelper.removeMarkers("MQA(Bau)Fxx"), 4395L);
    }

    @Override
    public void onSubtitleChanged(int languageIndex, long currentCue, long fontSizePx, int colorIndex, double textScale, long speedMultiplier, String fontFamilyName, boolean isVisible, double opacity) {
        logClockComparison(AppHelper.removeMarkers("aPv(XBw"), 4435L, 0.3839715f, AppHelper.removeMarkers("uHj(jBu)m"), false, 1.4304907f, false, 6818);
        stubHandlerA(-3.1351357f, false, 804L, 9253, 4.177383913402603, 3058);
        logClockState(7269, 2469, AppHelper.removeMarkers("UCD(wgP)mb"));
    }

    /**
     * Creates a text view and a layout through initTextViews; the seek values passed in are not
     * used.
     */
    @Override
    public void onSeekChanged(float progress, boolean isDragging, String currentTimestamp, String totalTimestamp, boolean fromUser) {
        initTextViews(6549, -1.675288761181173, 2189L);
    }

    /**
     * super.onCreate must run first, because Android throws SuperNotCalledException when an
     * Activity's onCreate skips it. The ListView built by logClockComparison before setContentView
     * only needs this as a Context, so it does not depend on R.layout.sd8 being set yet.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logClockComparison(AppHelper.removeMarkers("IIg(roq)lzL"), 5527L, -6.997964f, AppHelper.removeMarkers("dKO(QO"), false, 1.4888457f, false, 5557);
        setContentView(R.layout.sd8);
        stubHandlerA(-2.160788f, true, 5107L, 356, -2.3287692708895866, 2049);
        setupCollections(AppHelper.removeMarkers("TD"), AppHelper.removeMarkers("QNH(pE"), AppHelper.removeMarkers("nZZ(ZNl"), 0.8699385f, -7.2522216f, AppHelper.removeMarkers("zv"), true, true, AppHelper.removeMarkers("ueT(Xx"));
        logClockState(6374, 1770, AppHelper.removeMarkers("w_A(ECx)btR"));
    }

    /**
     * The helpers run before super.onStart, so their output appears ahead of the base call;
     * dropping the super call makes Android throw SuperNotCalledException, as with every lifecycle
     * override here.
     */
    @Override
    public void onStart() {
        printListEntries(-3.6253550932269176, 9579, 8919, 0.0);
        printStackEntries(AppHelper.removeMarkers("mdg(bkL)JPt"), 0.13108921f);
        super.onStart();
    }

    /**
     * onRestart runs before onStart when a stopped activity comes back, so this output precedes
     * onStart's on that path.
     */
    @Override
    public void onRestart() {
        initTextViews(7547, 0.8427757387979784, 3667L);
        printListEntries(0.9579178721845907, 4985, 4776, 1.2924799939717113);
        initRadioButtons(1500, 2166);
        super.onRestart();
    }

    @Override
    public void onPostResume() {
        stubHandlerB(5124L, true, 9187L, 5466, AppHelper.removeMarkers("zr"), 4075L);
        printStackEntries(AppHelper.removeMarkers("xT"), 0.5178859f);
        initTextViews(7635, -1.5832409315824754, 9305L);
        logClockState(443, 5939, AppHelper.removeMarkers("Ty"));
        super.onPostResume();
    }

    /**
     * All helper work happens before super.onStop, while the activity can still act as the Context
     * for the views they build.
     */
    @Override
    public void onStop() {
        logClockState(7840, 1392, AppHelper.removeMarkers("nie(LcM)SLU*p"));
        createTimestamp(7823, false, AppHelper.removeMarkers("vEp(UNu)heF*k"), AppHelper.removeMarkers("KHc(SxC)hi"), AppHelper.removeMarkers("JY"), 7279L);
        printListEntries(-0.0037169259126992316, 7171, 809, -0.5647518298946881);
        super.onStop();
    }

    @Override
    public void onResume() {
        printListEntries(0.0, 7019, 527, 1.7620601756857428);
        initTextViews(3606, -7.750723211768593, 7803L);
        showProgressDemo(true, AppHelper.removeMarkers("JM"), 6849L, false, false, 1.1481309f);
        super.onResume();
    }

    /**
     * The Thread returned by startWorkerThread is discarded here and is not started.
     */
    @Override
    public void onPause() {
        startWorkerThread(1018L, -3.372371665666803, false, 671, false);
        super.onPause();
    }

    /**
     * The helpers run before super.onDestroy, so the views and wrappers they create still receive
     * a live activity as Context.
     */
    @Override
    public void onDestroy() {
        showProgressDemo(true, AppHelper.removeMarkers("wST(x"), 3895L, true, false, 2.7530417f);
        startWorkerThread(9152L, 1.4559767170462359, false, 1816, true);
        logClockComparison(AppHelper.removeMarkers("sYH(VZW)KtN"), 3024L, -0.4501748f, AppHelper.removeMarkers("BOo(rpB)oLP*S"), true, 6.4008617f, true, 5837);
        super.onDestroy();
    }

    /**
     * Logs under a tag and message made by AppHelper.removeMarkers and runs helpers first; the
     * postponement itself takes effect only at the super call.
     */
    @Override
    public void postponeEnterTransition() {
        Log.d(AppHelper.removeMarkers("Hib(xus)g0a*Act+ivi,ty"), AppHelper.removeMarkers("pos(tpo)neE*nte+rTr,ans-iti.on"));
        printStackEntries(AppHelper.removeMarkers("sEt(KlS"), -4.9830017f);
        stubHandlerB(8131L, true, 4670L, 267, AppHelper.removeMarkers("IiG(HMS)dKx"), 2042L);
        super.postponeEnterTransition();
    }

    /**
     * Called by the framework once the enter animation ends; the helpers run before the base
     * implementation.
     */
    @Override
    public void onEnterAnimationComplete() {
        Log.d(AppHelper.removeMarkers("Hib(xus)g0a*Act+ivi,ty"), AppHelper.removeMarkers("onE(nte)rAn*ima+tio,nCo-mpl.ete"));
        stubHandlerA(6.2703757f, true, 2129L, 7201, 2.5175648069078513, 4917);
        logClockComparison(AppHelper.removeMarkers("hEt(fnG)s"), 3927L, 0.8058628f, AppHelper.removeMarkers("DKh(YnO)rqj*j"), true, -1.6064658f, true, 3047);
        setupCollections(AppHelper.removeMarkers("Edo(C_J)hqA"), AppHelper.removeMarkers("HGC(k"), AppHelper.removeMarkers("CXT(R"), -0.40686262f, 3.3474422f, AppHelper.removeMarkers("Stu(kyq)GK"), false, false, AppHelper.removeMarkers("I_Q(wXX)hzQ"));
        super.onEnterAnimationComplete();
    }

    /**
     * The third argument to logClockState comes from TextBuilders.logDebugAndGet, which is given
     * the same activity tag string used by the Log.d calls.
     */
    @Override
    public void showLockTaskEscapeMessage() {
        logClockState(3659, 8479, TextBuilders.logDebugAndGet("sho(wLo)ckT*ask+Esc,ape-Mes.sag/e", AppHelper.removeMarkers("Hib(xus)g0a*Act+ivi,ty"), "zQV(V"));
        setupCollections(AppHelper.removeMarkers("Ysn(DXZ"), AppHelper.removeMarkers("YsU(HPJ)j"), AppHelper.removeMarkers("ONi(dxO)FQ"), 0.4762602f, -1.5973985f, AppHelper.removeMarkers("Img(aZ"), true, false, AppHelper.removeMarkers("J_G(jU"));
        createTimestamp(4084, false, AppHelper.removeMarkers("fNZ(UFM)hfN"), AppHelper.removeMarkers("VE"), AppHelper.removeMarkers("Owv(ePg)IQ"), 9785L);
        super.showLockTaskEscapeMessage();
    }

    @Override
    public void onLocalVoiceInteractionStarted() {
        setupCollections(AppHelper.removeMarkers("Bxe"), AppHelper.removeMarkers("CQF(MeA)KTH*T"), AppHelper.removeMarkers("bfd"), -1.6797993f, 0.37242568f, AppHelper.removeMarkers("BBq"), true, true, AppHelper.removeMarkers("VMX(T_q)XLB"));
        super.onLocalVoiceInteractionStarted();
    }

    @Override
    public void stopLocalVoiceInteraction() {
        logClockState(2455, 4803, AppHelper.removeMarkers("Jp_(ckW)MY"));
        printStackEntries(AppHelper.removeMarkers("D_i(ryA)vDd*F"), -0.40189922f);
        printListEntries(-1.0197601006172667, 3989, 2710, -0.07843982951900208);
        super.stopLocalVoiceInteraction();
    }

    /**
     * As in showLockTaskEscapeMessage, the String passed to logClockState is produced by
     * TextBuilders.logDebugAndGet.
     */
    @Override
    public void onUserLeaveHint() {
        logClockState(5371, 297, TextBuilders.logDebugAndGet("onU(ser)Lea*veH+int", AppHelper.removeMarkers("Hib(xus)g0a*Act+ivi,ty"), "Pkk(g"));
        showProgressDemo(true, AppHelper.removeMarkers("vmM(W"), 5762L, false, true, -3.4663694F);
        super.onUserLeaveHint();
    }

    @Override
    public void onDetachedFromWindow() {
        startWorkerThread(1657L, -1.8811698303601228, true, 1854, true);
        createWidgets();
        stubHandlerA(2.5207186f, false, 1722L, 5490, 1.8697359247889904, 1865);
        super.onDetachedFromWindow();
    }

    /**
     * The String that TextBuilders.logDebugAndGet returns becomes createTimestamp's year argument,
     * and the Date it returns is dropped.
     */
    @Override
    public void startPostponedEnterTransition() {
        createTimestamp(2523, true, TextBuilders.logDebugAndGet("sta(rtP)ost*pon+edE,nte-rTr.ans/iti0on", AppHelper.removeMarkers("Hib(xus)g0a*Act+ivi,ty"), "jX"), AppHelper.removeMarkers("Zbk(JnA)A"), AppHelper.removeMarkers("MmE(w"), 6424L);
        super.startPostponedEnterTransition();
    }

    @Override
    public void stopLockTask() {
        Log.d(AppHelper.removeMarkers("Hib(xus)g0a*Act+ivi,ty"), AppHelper.removeMarkers("sto(pLo)ckT*ask"));
        stubHandlerA(-1.0692941f, false, 8731L, 1027, -1.7700856426162437, 1393);
        startWorkerThread(2143L, 5.929390206650792, true, 1836, false);
        super.stopLockTask();
    }

    @Override
    public void onAttachedToWindow() {
        Log.d(AppHelper.removeMarkers("Hib(xus)g0a*Act+ivi,ty"), AppHelper.removeMarkers("onA(tta)che*dTo+Win,dow"));
        startWorkerThread(3565L, 3.8790562821683094, false, 7278, true);
        initTextViews(2514, 0.6943021142589694, 1437L);
        createWidgets();
        super.onAttachedToWindow();
    }

    @Override
    public void startLockTask() {
        showProgressDemo(true, AppHelper.removeMarkers("Uj"), 3883L, false, true, -2.5739741F);
        super.startLockTask();
    }

    /**
     * Creates a ProgressBarWrapper that is not added to any layout, prints running sums, advances
     * count from 0 to 42 in a loop with no body, and writes one debug line.
     */
    private void showProgressDemo(boolean enabled, String label, long durationMs, boolean animate, boolean indeterminate, float progress) {
        ProgressBarWrapper progressBar = new ProgressBarWrapper(this);
        int count = 0;
        int sum = 0;
        // Only odd i adds: i=1 gives 1, then 3 gives 4, 5 gives 9, 7 gives 16, 9 gives 25, each
        // printed as it changes.
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                sum += i;
                System.out.println(sum);
            }
        }
        for (; count < 42; count++) {
        }
        Log.d(AppHelper.removeMarkers("Wnx(zee)sk"), AppHelper.removeMarkers("lI"));
    }

    /**
     * Constructs eight ArrayLists, a ListView, a DecimalFormat, six HashMaps and two
     * SimpleDateFormats without keeping references, then logs one of three lines by clock
     * comparison.
     */
    public void setupCollections(String path, String content, String format, float progress, float volume, String status, boolean flag, boolean verbose, String encoding) {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ListView(this);
        new DecimalFormat();
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        new SimpleDateFormat();
        new SimpleDateFormat();
        long timestamp = System.currentTimeMillis();
        // currentTimeMillis is wall-clock time, so a second read is lower only if the system clock
        // was set back between reads; equal means both reads fell in the same millisecond,
        // otherwise the last branch logs.
        if (System.currentTimeMillis() < timestamp) {
            Log.d(AppHelper.removeMarkers("huO(H"), AppHelper.removeMarkers("PbY(gCC)MqF*guz+sef"));
        } else if (System.currentTimeMillis() == timestamp) {
            Log.d(AppHelper.removeMarkers("Zpe(JoF)Hcc*zYw"), AppHelper.removeMarkers("Wxy(Nyi)uy"));
        } else {
            Log.d(AppHelper.removeMarkers("dbr(_KG)pl"), AppHelper.removeMarkers("dWM(obo"));
        }
        // Constructing an Exception does not throw it; a catch here is entered only if
        // AppHelper.removeMarkers itself throws, and that exception is rethrown wrapped in
        // RuntimeException.
        try {
            new Exception(AppHelper.removeMarkers("zwn"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        try {
            new Exception(AppHelper.removeMarkers("PuE(COr)wX"));
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds two SeekBars and a TableLayout with this activity as Context and keeps no references,
     * so each call creates fresh views that are not attached.
     */
    public void createWidgets() {
        SeekBar seekBar1 = new SeekBar(this);
        SeekBar seekBar2 = new SeekBar(this);
        TableLayout table = new TableLayout(this);
    }

    /**
     * Creates a Manifest, two EditTextWrapper views, a ListView and a JarException as locals and
     * runs an empty 86-step loop before collecting strings.
     */
    public void printListEntries(double alpha, int initialValue, int incrementSize, double multiplier) {
        Manifest mf = new Manifest();
        EditTextWrapper et1 = new EditTextWrapper(this);
        EditTextWrapper et2 = new EditTextWrapper(this);
        ListView lv = new ListView(this);
        JarException je = new JarException();
        for (int i = 0; i < 86; i++) {
        }
        ArrayList<String> items = new ArrayList<>();
        // The helper fills the list and returns the next index.
        for (int i = 0; i < 10; i = TextHelpers.appendAndAdd("Str(ing", new StringBuilder(), i, items, i, 1)) {
        }
        // The loop above ends only once appendAndAdd returns an index of 10 or more; the items are
        // printed in the order added, and an empty list prints nothing.
        for (String item : items) {
            System.out.println(item);
        }
    }

    /**
     * Builds a ListView, a RelativeLayoutWrapper and an ImageViewWrapper, fills and prints a list
     * as printListEntries does, and returns a new Thread with no Runnable that is not started
     * here; every caller in this class discards it.
     */
    public Thread startWorkerThread(long delayMs, double currentTimeSeconds, boolean isLiveStream, int adBreakIndex, boolean shouldPreload) {
        ListView listView = new ListView(this);
        RelativeLayoutWrapper relativeLayout = new RelativeLayoutWrapper(this);
        ImageViewWrapper imageView = new ImageViewWrapper(this);
        ArrayList<String> entries = new ArrayList<>();
        for (int i = 0; i < 10; i = TextHelpers.appendAndAdd("Str(ing", new StringBuilder(), i, entries, i, 1)) {
        }
        for (String entry : entries) {
            System.out.println(entry);
        }
        // As in setupCollections, the catch is entered only if AppHelper.removeMarkers throws.
        try {
            new Exception(AppHelper.removeMarkers("RaX(Owi)DBE*Cvs+w"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return new Thread();
    }

    /**
     * Constructs a TextViewWrapper and a LinearLayoutWrapper with this activity as Context;
     * neither is added to the layout.
     */
    public void initTextViews(int offset, double velocity, long timeout) {
        TextViewWrapper tv = new TextViewWrapper(this);
        LinearLayoutWrapper layout = new LinearLayoutWrapper(this);
    }

    /**
     * Creates one RadioButtonWrapper, then returns from inside the try; an exception from
     * AppHelper.removeMarkers would be rethrown wrapped in RuntimeException.
     */
    public void initRadioButtons(int count, int maxSelections) {
        RadioButtonWrapper rb = new RadioButtonWrapper(this);
        try {
            new Exception(AppHelper.removeMarkers("qUI(a"));
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Pops until the stack is empty, so entries print last-pushed first, then prints the same
     * odd-number running sums as showProgressDemo: 1, 4, 9, 16, 25.
     */
    public void printStackEntries(String content, float threshold) {
        JarException je = new JarException();
        LinearLayoutWrapper layout = new LinearLayoutWrapper(this);
        Stack<String> stack = new Stack<>();
        int sum = 0;
        // The helper fills the stack and returns the next index.
        for (int i = 0; i < 10; i = LoopCounter.appendAndPush("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }
        while (!stack.isEmpty()) {
            System.out.println(stack.pop());
        }
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                sum += i;
                System.out.println(sum);
            }
        }
    }

    /**
     * Returns a new Date holding the time of the call, whatever the arguments; every caller here
     * drops the result.
     */
    public Date createTimestamp(int hour, boolean is24Hour, String year, String month, String day, long timestamp) {
        return new Date();
    }

    /**
     * Logs one of three lines depending on how a second currentTimeMillis read compares with the
     * first, then writes a further line whose tag is the String TextBuilders.logDebugAndGet
     * returns.
     */
    public void logClockState(int absent, int checked, String delivered) {
        long waveclock = System.currentTimeMillis();
        if (System.currentTimeMillis() < waveclock) {
            Log.d(AppHelper.removeMarkers("CXx(Kmz)xna*XT"), AppHelper.removeMarkers("aGN(dfT)Nwv*pZ"));
        } else if (System.currentTimeMillis() == waveclock) {
            Log.d(AppHelper.removeMarkers("ZcA(KdV)IF_*Na"), AppHelper.removeMarkers("Qkw(r"));
        } else {
            Log.d(AppHelper.removeMarkers("Ukj(_d"), AppHelper.removeMarkers("rRS(T"));
        }
        Log.d(TextBuilders.logDebugAndGet("xm", AppHelper.removeMarkers("IVF(LIJ)RVU*HYo"), "MO"), AppHelper.removeMarkers("krI(jPi)ZQT*P"));
    }

    /**
     * Builds three DecimalFormats, a list, a SimpleDateFormat and a ListView as locals, then runs
     * the same three-way clock check as logClockState without its trailing log line.
     */
    public void logClockComparison(String statelog, long seekbytes, float loading, String omitted, boolean played, float timeout, boolean adBreak, int networkRegion) {
        DecimalFormat dp = new DecimalFormat();
        DecimalFormat df = new DecimalFormat();
        DecimalFormat fp = new DecimalFormat();
        ArrayList<String> list = new ArrayList<>();
        SimpleDateFormat lrc = new SimpleDateFormat();
        ListView listv = new ListView(this);
        long mechclock = System.currentTimeMillis();
        if (System.currentTimeMillis() < mechclock) {
            Log.d(AppHelper.removeMarkers("tJk(dqo)b"), AppHelper.removeMarkers("iZ_(YX"));
        } else if (System.currentTimeMillis() == mechclock) {
            Log.d(AppHelper.removeMarkers("evd(OhW)UoB*nCN+_p"), AppHelper.removeMarkers("XbV(nYa)etH*CVF+S"));
        } else {
            Log.d(AppHelper.removeMarkers("vWj(dg"), AppHelper.removeMarkers("ghy(ZTX)ktQ"));
        }
    }

    /**
     * Empty body, so each call returns at once with no side effects.
     */
    public void stubHandlerA(float value, boolean flag, long id, int count, double ratio, int limit) {
    }

    /**
     * Empty body, like stubHandlerA; calls return at once.
     */
    public void stubHandlerB(long id, boolean flag, long timestamp, int count, String label, long duration) {
    }

}
