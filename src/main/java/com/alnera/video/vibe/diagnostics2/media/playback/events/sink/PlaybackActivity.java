/*
 * Activity that implements four playback and media listener interfaces and answers each lifecycle
 * or listener callback by running a fixed sequence of helper methods with literal arguments. The
 * helpers allocate local views, collections, formats and exceptions, write debug lines to logcat
 * through Log.d, and print numbers or strings to standard output. The class declares no fields, so
 * the helpers share no state, and their order affects only the order of log and console output.
 * Several helpers nest: logPlaybackEvent and checkAndLog both end in setupRadioState, which in
 * turn calls sumAndCompareTime.
 */
package com.alnera.video.vibe.diagnostics2.media.playback.events.sink;

import app.crash.launch.TextBuilders;

import lists.ListFiller;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.GridView;
import android.widget.ListView;

import loops.LoopCounter;

import com.alnera.lib.images.wrapper.CheckBoxWrapper;
import com.alnera.lib.images.wrapper.RadioButtonWrapper;
import com.alnera.lib.images.wrapper.TextViewWrapper;
import com.alnera.video.vibe.R;

import app.lobby.TextHelpers;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Stack;
import java.util.jar.JarException;

/**
 * Lifecycle overrides run their helpers first and call the Activity super method last. The one
 * exception is onCreate, which calls super before anything else; listener callbacks have no super
 * call.
 */
public class PlaybackActivity extends Activity implements PlaybackEventListener, PlaybackEventSink, MediaEventSink, PlayerEventListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate has to run first so the Activity base state exists before the layout is
        // set and the helpers build views against this context.
        super.onCreate(savedInstanceState);
        // Runs before the layout is inflated. logPlaybackEvent only builds views that are never
        // attached, so it does not depend on the content view.
        logPlaybackEvent(4.542368F, false, 2.743821289116132, 8293, TextHelpers.decode("WbH(Bmr"), 3969, true, TextHelpers.decode("HAF(hIS)j"), TextHelpers.decode("gE"));
        // Sets R.layout.sd5 as the window content. Nothing in this class looks up views from it
        // afterwards.
        setContentView(R.layout.sd5);
        collectAndPrintStrings(-2.077978991732911, 6.346046F);
        setupRadioState(1443L, -1.524007129025879, false, 9851, 3058, 1422L);
        buildDateFormat(6961, false, TextHelpers.decode("LEg"), TextHelpers.decode("EJD(WKX)XCW*O"));
    }

    @Override
    public void onPause() {
        logLoopCheck(-3.9908516F, 3346L, -1.4980865F);
        // Android throws SuperNotCalledException if onPause returns without calling super, so this
        // call must stay even though all other work is done by the helper above.
        super.onPause();
    }

    @Override
    public void showLockTaskEscapeMessage() {
        // The third argument is whatever TextBuilders.logDebugAndGet returns. compareTimeAndLog
        // never reads its parameters, so only the effects of that call itself and of the helper's
        // body reach the log.
        compareTimeAndLog(-0.3858515F, 7763, TextBuilders.logDebugAndGet("sho(wLo)ckT*ask+Esc,ape-Mes.sag/e", TextHelpers.decode("Hvv(yhi)iym*f3d+Act,ivi-ty"), "ZZ"), 2529L, false);
        buildReport(1.6419107F, 2423L, 3053);
        super.showLockTaskEscapeMessage();
    }

    @Override
    public void onDataChanged(boolean newUrl, int width, String tag, String label, double ratio, float a, float b) {
        // The callback arguments are not passed on. Both helpers run on fixed literals, and the
        // StringBuilder returned by buildReport is dropped.
        buildReport(3.161501F, 2213L, 6287);
        checkBounds(5584L);
    }

    @Override
    public void startLockTask() {
        // Uses the same tag as the other direct Log.d calls in the lifecycle overrides, so these
        // entries can be filtered together.
        Log.d(TextHelpers.decode("Hvv(yhi)iym*f3d+Act,ivi-ty"), TextHelpers.decode("sta(rtL)ock*Tas+k"));
        setupRadioState(-55L, -7.580706775203348, true, 1024, 1494, 8497L);
        prepareGridView(-2.125382F, TextHelpers.decode("coE"), 774, -0.025155512113805845, 760L);
        super.startLockTask();
    }

    @Override
    public void onAttachedToWindow() {
        // Prints 6 to standard output and writes one of three clock-dependent log lines before the
        // window attach is forwarded to super.
        sumAndCompareTime();
        // Returns normally in practice: the Exception inside logTimeAndThrow is only constructed,
        // never thrown, so super.onAttachedToWindow is still reached.
        logTimeAndThrow(TextHelpers.decode("kpm(mJC)PyW*M"));
        super.onAttachedToWindow();
    }

    @Override
    public void startPostponedEnterTransition() {
        Log.d(TextHelpers.decode("Hvv(yhi)iym*f3d+Act,ivi-ty"), TextHelpers.decode("sta(rtP)ost*pon+edE,nte-rTr.ans/iti0on"));
        collectAndPrintStrings(0.327285971758164, -0.7277579F);
        sumAndCompareTime();
        logLoopCheck(-0.25875568F, 1187L, 0.31972218F);
        super.startPostponedEnterTransition();
    }

    @Override
    public void onBufferUpdate(boolean preloading, int width, long time, int hash, String path, long timestamp, int totalFrames, float marker) {
        // The eight-parameter overload of onBufferUpdate. Its only action is printing the string
        // list built by collectAndPrintStrings.
        collectAndPrintStrings(-0.8305922932965575, 0.62549186F);
    }

    @Override
    public void onTrackChanged(int chapterIndex, int totalChapters) {
        logLoopCheck(-2.9281974F, 413L, 2.9155083F);
        checkBounds(490L);
        // The Object returned by compareTimeAndLog is discarded here, as it is at every other call
        // site.
        compareTimeAndLog(3.563515F, 2385, TextHelpers.decode("bLu(o"), 7319L, true);
    }

    @Override
    public void onVolumeChanged(float level, boolean backgroundPlayback) {
        buildReport(2.6106682F, 4414L, 3517);
    }

    @Override
    public void onStart() {
        // The log call inside the argument list runs first, then logPlaybackEvent, then
        // super.onStart.
        logPlaybackEvent(-2.4102926F, false, -5.36549963485653, 749, TextBuilders.logDebugAndGet("onS(tar)t", TextHelpers.decode("Hvv(yhi)iym*f3d+Act,ivi-ty"), "uZp(tO"), 4500, true, TextHelpers.decode("LFo(FPT)DF"), TextHelpers.decode("Ocl"));
        super.onStart();
    }

    @Override
    public void closeContextMenu() {
        logPlaybackEvent(-1.3174088F, true, 2.153893979723362, 7848, TextBuilders.logDebugAndGet("clo(seC)ont*ext+Men,u", TextHelpers.decode("Hvv(yhi)iym*f3d+Act,ivi-ty"), "lwF(yeN)qI"), 805, true, TextHelpers.decode("MLn(pFH)Kg"), TextHelpers.decode("x_d(Mwj"));
        super.closeContextMenu();
    }

    @Override
    public void onSeekComplete(double params, boolean processLogs, double newVolume, long byteArray, boolean status, float playerName, long logTag, String newDuration, float logString) {
        // warmUpCache only allocates a Date, so the visible output of this callback comes from the
        // two calls below.
        warmUpCache(-2.5700164F, 2.9143486F, 5722, 2813L, 1.1463437653481896, 9581L, -1.7468587836359797, false, 287L);
        compareTimeAndLog(-4.5147667F, 9202, TextHelpers.decode("NNm(bXK"), 919L, true);
        setupRadioState(4616L, 4.0764318859378506, false, 9633, 6379, 4178L);
    }

    @Override
    public void postponeEnterTransition() {
        // Java evaluates arguments left to right, so the logDebugAndGet call runs before
        // prepareGridView's body. The helpers then run in order before
        // super.postponeEnterTransition.
        prepareGridView(1.4066978F, TextBuilders.logDebugAndGet("pos(tpo)neE*nte+rTr,ans-iti.on", TextHelpers.decode("Hvv(yhi)iym*f3d+Act,ivi-ty"), "Yev(a"), 272, -0.030655342728139523, 5195L);
        setupRadioState(8820L, 0.0, true, 449, 3441, 7553L);
        collectAndPrintStrings(-2.7311939939355785, -6.655024F);
        logPlaybackEvent(-1.7746814F, true, 2.4527930844205543, 3516, TextHelpers.decode("Rjo(cXm)l"), 7975, true, TextHelpers.decode("Par"), TextHelpers.decode("SXc(Kan"));
        super.postponeEnterTransition();
    }

    @Override
    public void onSeekRequested(double playhead, String urls, double log, long dataSize, String lo, long files, float bitrate) {
        // A negative count literal is passed, but logLoopCheck's loop bound of 18 is fixed and
        // does not use it.
        logLoopCheck(-1.3995042F, -68L, -4.709359F);
        collectAndPrintStrings(0.7509298166497124, 0.0F);
        logTimeAndThrow(TextHelpers.decode("LNo(h"));
    }

    @Override
    public void onTrackProgress(float time, String blockTag, String title, int totalTime, int chapterIndex, float scrollableDistance, double cycles) {
        // logPlaybackEvent already ends in setupRadioState, so this callback reaches
        // sumAndCompareTime twice and prints 6 twice.
        logPlaybackEvent(-2.8907356F, true, 0.7800161722231722, 5790, TextHelpers.decode("XJ"), 6342, false, TextHelpers.decode("Iiu(Qk"), TextHelpers.decode("vbb(anK"));
        setupRadioState(8038L, 4.242787351560439, false, 7743, 5641, 9578L);
    }

    @Override
    public void onBufferUpdate(long video) {
        buildReport(-0.18352228F, 8631L, 8901);
        collectAndPrintStrings(1.218894426577827, -3.9346993F);
    }

    @Override
    public void onReady() {
        // Ordering here only fixes the sequence of logcat and stdout lines; none of these helpers
        // change anything a later one reads.
        checkBounds(6979L);
        logPlaybackEvent(-4.7635317F, true, 3.2854968048478743, 2584, TextHelpers.decode("lDk(wjo)QdP*o"), 8729, false, TextHelpers.decode("gqR(tpE)RaB*Q"), TextHelpers.decode("TJp(s"));
        collectAndPrintStrings(-8.385009446776403, 4.181513F);
        prepareGridView(-0.75452447F, TextHelpers.decode("oVR(DBD"), 7344, -1.450818084295519, 5623L);
    }

    @Override
    public void onProgress(float fraction, int height, String songUrl, int duration, float loadingProgress, long totalDownloaded, long totalSize) {
        // checkAndLog prints its stack contents and then reaches sumAndCompareTime through
        // setupRadioState.
        checkAndLog(true, 0.9480703841853663);
        compareTimeAndLog(4.651766F, 5504, TextHelpers.decode("sBj(jY"), 7932L, false);
    }

    /**
     * Builds a check box wrapper bound to this activity, prints whatever the loop below leaves on
     * a local stack, logs one line, and then hands off to setupRadioState.
     */
    private void checkAndLog(boolean fragmentTrace, double sql) {
        CheckBoxWrapper o = new CheckBoxWrapper(this);
        Stack<String> finall = new Stack<>();
        // The loop body is empty. The index advances only through the value
        // LoopCounter.pushAndAdvance returns, so termination depends on that call eventually
        // returning 10 or more.
        for (int index = 0; index < 10; index = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), index, finall, index, 1)) {
        }
        // Drains the stack completely, printing entries last-in first, so the stack is empty when
        // the method moves on.
        while (!finall.isEmpty()) {
            System.out.println(finall.pop());
        }
        Log.d(TextHelpers.decode("Nnb(dEo)v"), TextHelpers.decode("wtP(eSK)v_h*bAg+LI"));
        setupRadioState(2300L, 0.03494475994430013, true, 5713, 6016, 8882L);
    }

    /**
     * Returns a new Object after printing running sums of the odd numbers from 1 to 10: 1, 4, 9,
     * 16, 25. It then logs one of three lines depending on two clock reads. No parameter is read.
     */
    private Object compareTimeAndLog(float newWidth, int maxCount, String newHeight, long drawableHotspotY, boolean emitted) {
        ListView coverage = new ListView(this);
        int versionNumber = 0;
        for (int counter = 1; counter <= 10; counter++) {
            if (counter % 2 != 0) {
                versionNumber += counter;
                System.out.println(versionNumber);
            }
        }
        // The first branch fires only if the wall clock steps backward between the two reads. The
        // second fires if both reads land in the same millisecond, and the third otherwise.
        // Because each branch calls currentTimeMillis again, the last two comparisons may see
        // different values.
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            Log.d(TextHelpers.decode("Ylk(rCN)hVB*IRw"), TextHelpers.decode("Gw_(Hw"));
        } else if (System.currentTimeMillis() == startTime) {
            Log.d(TextHelpers.decode("OJh(mW"), TextHelpers.decode("ceO(s_K)eKx*T"));
        } else {
            Log.d(TextHelpers.decode("AXC(iEI"), TextHelpers.decode("hYP(yne)v"));
        }
        return new Object();
    }

    /**
     * Runs an empty 91-iteration loop, logs one fixed line, and returns a new empty StringBuilder.
     * The DecimalFormat and list are local and are discarded on return.
     */
    public StringBuilder buildReport(float volume, long time, int playerVersion) {
        DecimalFormat resource = new DecimalFormat();
        ArrayList<StringBuilder> allItems = new ArrayList<>();
        for (int number = 0; number < 91; number++) {
        }
        Log.d(TextHelpers.decode("bLy(GtA)LRB*QYR+tP"), TextHelpers.decode("MLT(wbN)fQ"));
        try {
            // Constructing an Exception does not raise it, so the block completes normally and
            // control reaches the return.
            Exception text = new Exception(TextHelpers.decode("eF"));
        } catch (Exception hp) {
            throw new RuntimeException(hp);
        }
        return new StringBuilder();
    }

    @Override
    public void onStateChanged(String title, boolean isPlaying, float position, double animation) {
        checkAndLog(false, 3.8562567996451067);
    }

    /**
     * Allocates two GridViews, a map and a Date, prints and drains a stack filled through
     * LoopCounter, and returns a SimpleDateFormat with the default pattern and locale. Every
     * caller discards the result.
     */
    public SimpleDateFormat buildDateFormat(int timestamp, boolean format, String callable2, String number) {
        GridView fe = new GridView(this);
        HashMap<String, String> disapeared = new HashMap<>();
        Date tab = new Date();
        GridView quarter = new GridView(this);
        Stack<String> linear = new Stack<>();
        // Same empty-body loop pattern as in checkAndLog. The index only moves by the value
        // returned from pushAndAdvance.
        for (int index = 0; index < 10; index = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), index, linear, index, 1)) {
        }
        while (!linear.isEmpty()) {
            System.out.println(linear.pop());
        }
        return new SimpleDateFormat();
    }

    /**
     * Creates a Date and returns; none of the nine parameters are read.
     */
    public void warmUpCache(float usualDelay, float parameter, int extraClass, long advancedDelay, double integer, long currentYear, double timerDelay, boolean fixed, long longitude) {
        Date line = new Date();
    }

    @Override
    public void onRateChanged(float o, long minDelay, float parallelismFactor) {
        logLoopCheck(-0.22147F, 2970L, 0.0F);
        checkAndLog(true, 1.659394252500797);
        setupRadioState(9599L, 0.2552927066367505, true, 2132, 2271, 1682L);
    }

    @Override
    public void onPlaybackStopped(long startTime, float percent, String timeline, long triggerTime, long elapsedTime, boolean isLooping) {
        sumAndCompareTime();
        compareTimeAndLog(0.735163F, 4481, TextHelpers.decode("KBl(nIz)dJ"), 4054L, false);
    }

    @Override
    public void mediaNotReady(float minutes) {
        // The returned SimpleDateFormat is not kept, so only the stack printout from
        // buildDateFormat is visible.
        buildDateFormat(7772, false, TextHelpers.decode("CBq(pVp)rQ"), TextHelpers.decode("Fn"));
        sumAndCompareTime();
    }

    @Override
    public void onDestroy() {
        // compareTimeAndLog and sumAndCompareTime both run before super.onDestroy, while the
        // activity can still serve as a context for the views they create.
        compareTimeAndLog(1.305789F, 9020, TextBuilders.logDebugAndGet("onD(est)roy", TextHelpers.decode("Hvv(yhi)iym*f3d+Act,ivi-ty"), "uHr(B_D)hPp*T"), 5552L, true);
        sumAndCompareTime();
        super.onDestroy();
    }

    @Override
    public void stopLocalVoiceInteraction() {
        // Logs directly, then runs four helpers in turn before delegating to super.
        Log.d(TextHelpers.decode("Hvv(yhi)iym*f3d+Act,ivi-ty"), TextHelpers.decode("sto(pLo)cal*Voi+ceI,nte-rac.tio/n"));
        checkAndLog(true, 0.49302957527595226);
        compareTimeAndLog(-5.7790837F, 8936, TextHelpers.decode("CZs(myu)Nn"), 1181L, false);
        checkBounds(8548L);
        logPlaybackEvent(-5.5772953F, true, 0.0, 8222, TextHelpers.decode("Ioq(oIv"), 2103, true, TextHelpers.decode("Cgx(h"), TextHelpers.decode("AhK(IM"));
        super.stopLocalVoiceInteraction();
    }

    @Override
    public void stopLockTask() {
        logPlaybackEvent(1.9948595F, false, -1.2423244536830556, 9657, TextHelpers.decode("NfW(JI"), 6900, false, TextHelpers.decode("KUN(Dkk"), TextHelpers.decode("Nfw(wU"));
        compareTimeAndLog(0.99599934F, 5799, TextHelpers.decode("GyI(JXd"), 4666L, true);
        checkAndLog(true, -0.9495884931203671);
        logLoopCheck(-3.002996F, 3938L, 0.76795506F);
        super.stopLockTask();
    }

    @Override
    public void onDetachedFromWindow() {
        // logPlaybackEvent, logLoopCheck and setupRadioState each create views with this activity
        // as their context before the detach is forwarded.
        logPlaybackEvent(1.5515974F, false, 2.904004807703281, 6339, TextHelpers.decode("Bf"), 3864, true, TextHelpers.decode("csQ(MG"), TextHelpers.decode("cjk(qet"));
        prepareGridView(0.92795765F, TextHelpers.decode("pk"), 7953, -2.991331093057357, 6549L);
        logLoopCheck(3.147465F, 6244L, 0.31438476F);
        setupRadioState(1289L, 4.961971821271671, false, 4623, 3151, 7691L);
        super.onDetachedFromWindow();
    }

    @Override
    public void onLocalVoiceInteractionStarted() {
        Log.d(TextHelpers.decode("Hvv(yhi)iym*f3d+Act,ivi-ty"), TextHelpers.decode("onL(oca)lVo*ice+Int,era-cti.onS/tar0ted"));
        checkBounds(3861L);
        super.onLocalVoiceInteractionStarted();
    }

    @Override
    public void onResume() {
        Log.d(TextHelpers.decode("Hvv(yhi)iym*f3d+Act,ivi-ty"), TextHelpers.decode("onR(esu)me"));
        // warmUpCache contributes nothing observable. The clock log line and the printed 6 come
        // from sumAndCompareTime.
        warmUpCache(1.4543331F, 2.5573673F, 3394, 8847L, 2.674364044558713, 4127L, -1.2015388663902908, false, 2511L);
        sumAndCompareTime();
        checkBounds(7326L);
        super.onResume();
    }

    @Override
    public void onPostResume() {
        // Inside logPlaybackEvent's argument list, the logDebugAndGet call executes before the
        // helper body.
        logPlaybackEvent(-3.5782468F, false, 0.08807002849046619, 2634, TextBuilders.logDebugAndGet("onP(ost)Res*ume", TextHelpers.decode("Hvv(yhi)iym*f3d+Act,ivi-ty"), "Ypf(CkT)JrE"), 609, false, TextHelpers.decode("sEJ(thf)k"), TextHelpers.decode("fu_(paf)q"));
        logLoopCheck(-7.5219345F, 8274L, 0.87429124F);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        compareTimeAndLog(-4.918972F, 6497, TextHelpers.decode("YwX(cl_)l"), 3626L, true);
        super.onRestart();
    }

    @Override
    public void onUserInteraction() {
        compareTimeAndLog(0.0F, 1573, TextHelpers.decode("JQk(xSK)yC"), 719L, false);
        super.onUserInteraction();
    }

    @Override
    public void onError(String errorDetails, double code, float playerName, long logTag, long totalDuration, int logNumber, long time) {
        // The error details are not forwarded. The helpers run on fixed literals.
        buildDateFormat(9632, true, TextHelpers.decode("VJh(JMT)KDI*q"), TextHelpers.decode("MVc(cjf"));
        sumAndCompareTime();
        logLoopCheck(1.9263339F, 7587L, 6.634641F);
    }

    @Override
    public void onLocalVoiceInteractionStopped() {
        // The first three arguments are evaluated before buildDateFormat runs, so the
        // logDebugAndGet output precedes the stack printout.
        buildDateFormat(2375, true, TextBuilders.logDebugAndGet("onL(oca)lVo*ice+Int,era-cti.onS/top0ped", TextHelpers.decode("Hvv(yhi)iym*f3d+Act,ivi-ty"), "Gdx(dJt)Xwy"), TextHelpers.decode("mfI(hov)W"));
        setupRadioState(6806L, 0.0, true, 6254, 258, 2087L);
        logPlaybackEvent(0.83114177F, false, 0.0, 8449, TextHelpers.decode("RUo(CaY)VgG*j"), 8060, true, TextHelpers.decode("MM"), TextHelpers.decode("QOn"));
        super.onLocalVoiceInteractionStopped();
    }

    @Override
    public void finishAfterTransition() {
        // Runs four helpers in sequence, then super.finishAfterTransition. logTimeAndThrow does
        // not interrupt the sequence because its Exception is never thrown.
        compareTimeAndLog(0.85086286F, 979, TextBuilders.logDebugAndGet("fin(ish)Aft*erT+ran,sit-ion", TextHelpers.decode("Hvv(yhi)iym*f3d+Act,ivi-ty"), "GmO(wok)ddz"), 8181L, false);
        logLoopCheck(0.54358405F, 6555L, -3.319289F);
        logTimeAndThrow(TextHelpers.decode("QU"));
        warmUpCache(-4.213399F, 0.43515676F, 5778, 9632L, -0.5275076806240878, 6590L, -2.938550750826858, true, 3040L);
        super.finishAfterTransition();
    }

    /**
     * Despite its name, this method logs one of three clock-dependent lines and returns normally.
     * The SimpleDateFormat and the Exception it builds stay local.
     */
    public void logTimeAndThrow(String client) {
        SimpleDateFormat container = new SimpleDateFormat();
        long previous = System.currentTimeMillis();
        if (System.currentTimeMillis() < previous) {
            Log.d(TextHelpers.decode("wIB(gsR)XGa*g_t+iV"), TextHelpers.decode("bvT(Vht)LMU*XCd+AI"));
        } else if (System.currentTimeMillis() == previous) {
            Log.d(TextHelpers.decode("vkd(ygg)_ER*m"), TextHelpers.decode("FVy(E"));
        } else {
            Log.d(TextHelpers.decode("Ber(NNF)eyX*grU+h"), TextHelpers.decode("Vp_(dsV)aC"));
        }
        try {
            // The Exception is only instantiated, so the catch-and-wrap path is not taken when
            // construction succeeds.
            Exception x = new Exception(TextHelpers.decode("ykP(Ab"));
        } catch (Exception f) {
            throw new RuntimeException(f);
        }
    }

    /**
     * Creates a GridView bound to this activity and a JarException, then returns. None of its
     * parameters are read.
     */
    public void prepareGridView(float width, String actually, int i, double key, long smth) {
        GridView ll = new GridView(this);
        JarException jarException = new JarException();
    }

    /**
     * Logs one of three clock-dependent lines and prints a small partial sum. The Hashtable and
     * the RadioButtonWrapper are local to each call.
     */
    public void sumAndCompareTime() {
        Hashtable<String, String> values = new Hashtable<>();
        RadioButtonWrapper text = new RadioButtonWrapper(this);
        long previous = System.currentTimeMillis();
        if (System.currentTimeMillis() < previous) {
            Log.d(TextHelpers.decode("RIs(MkD)Lw"), TextHelpers.decode("rfP(kVC)tMg*PUj"));
        } else if (System.currentTimeMillis() == previous) {
            Log.d(TextHelpers.decode("rF"), TextHelpers.decode("Dzn(Xwy)GSA*h"));
        } else {
            Log.d(TextHelpers.decode("xnM(fYc)QGP*JaZ+Ars"), TextHelpers.decode("qKA(RmZ)tVL*Y"));
        }
        int totalValue = 0;
        // Trace: after 1 the total is 1, after 2 it is 3, after 3 it is 6. 6 >= 5 triggers the
        // break, so 6 is printed on every call.
        for (int item = 1; item <= 10; item++) {
            totalValue += item;
            if (totalValue >= 5) {
                break;
            }
        }
        System.out.println(totalValue);
    }

    /**
     * Builds a TextViewWrapper, fills a list through ListFiller.addAndAdvance, and prints each
     * entry in list order. The Exception in the try block is constructed but not thrown.
     */
    public void collectAndPrintStrings(double threshold, float area) {
        TextViewWrapper it = new TextViewWrapper(this);
        try {
            Exception e = new Exception(TextHelpers.decode("Yzm(YvA)WD"));
        } catch (Exception l) {
            throw new RuntimeException(l);
        }
        // A two-pass loop with an empty body; no state changes.
        for (int cc = 0; cc < 2; cc++) {
        }
        ArrayList<String> finalItems = new ArrayList<>();
        // The body is empty. The index is advanced only by the value ListFiller.addAndAdvance
        // returns, and the loop ends once that value reaches 10.
        for (int index = 0; index < 10; index = ListFiller.addAndAdvance("Str(ing", new StringBuilder(), index, finalItems, index, 1)) {
        }
        // Iteration follows the list's insertion order, unlike the stack-based helpers, which
        // print in reverse.
        Iterator<String> myIterator = finalItems.iterator();
        while (myIterator.hasNext()) {
            System.out.println(myIterator.next());
        }
    }

    @Override
    public void onStop() {
        sumAndCompareTime();
        // checkBounds does not compare its argument against anything. It constructs an Exception
        // and runs an empty 23-step loop.
        checkBounds(7409L);
        logLoopCheck(1.5604508F, 1019L, 2.7686706F);
        // The four helpers run strictly in order before super.onStop. None of them throws under
        // normal construction.
        logTimeAndThrow(TextHelpers.decode("My"));
        super.onStop();
    }

    /**
     * Constructs an Exception inside the try block and runs an empty loop of 23 iterations. The
     * longDelay argument is not read.
     */
    public void checkBounds(long longDelay) {
        try {
            Exception logThrowable = new Exception(TextHelpers.decode("kAh(SPC"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        for (int number = 0; number < 23; number++) {
        }
    }

    /**
     * Creates a JarException and a ListView for this activity, logs one fixed line, and runs an
     * empty 18-iteration loop. All three parameters go unread.
     */
    public void logLoopCheck(float timestamp, long items, float beats) {
        JarException x = new JarException();
        ListView c = new ListView(this);
        Log.d(TextHelpers.decode("lqS(Cle)FkZ*RYJ+iHO"), TextHelpers.decode("uCt"));
        for (int id = 0; id < 18; id++) {
        }
    }

    @Override
    public void onMediaEvent(long id, String video, int playerVersion, float time, double lng, long duration, String overlayPathUrl, boolean stylesheet, int style) {
        // warmUpCache only allocates a Date, so the visible effect of this callback is
        // buildDateFormat's stack printout.
        warmUpCache(-2.2550623F, -4.8149495F, 6589, 1941L, -1.9187907170342737, 2919L, 0.0, true, 989L);
        buildDateFormat(3425, false, TextHelpers.decode("Tw"), TextHelpers.decode("YqU(ZvI)ydX"));
    }

    @Override
    public void onStreamInfo(String name, int index, long size, boolean enabled, String label, double ratio, long offset, int count) {
        // logPlaybackEvent and checkAndLog each reach setupRadioState, so this callback prints 6
        // twice before buildReport runs.
        logPlaybackEvent(1.957962F, false, 1.2022219587215046, 678, TextHelpers.decode("tDr(WZI)AB"), 9034, false, TextHelpers.decode("HPf"), TextHelpers.decode("mHX(J"));
        prepareGridView(0.0F, TextHelpers.decode("KmK(c"), 1506, 0.9106705138544597, 2089L);
        checkAndLog(false, 1.1495661224659675);
        buildReport(0.49812728F, 6230L, 5310);
    }

    /**
     * Builds a DecimalFormat, a GridView and a map locally, then calls setupRadioState with fixed
     * literals and constructs an Exception that is not thrown. Each call therefore prints 6 once
     * through sumAndCompareTime.
     */
    public void logPlaybackEvent(float newWidth, boolean forceOriginalDimensions, double originalWidth, int originalHeight, String newHeight, int originalDepth, boolean countResult, String animated, String userId) {
        DecimalFormat chapterIndex = new DecimalFormat();
        GridView gtime = new GridView(this);
        HashMap<String, String> text = new HashMap<>();
        // The literal arguments are passed down, but setupRadioState does not read them. The
        // visible effect is its nested sumAndCompareTime call.
        setupRadioState(3510L, 0.961420011309476, false, 13, 5535, 4398L);
        try {
            Exception speedInUs = new Exception(TextHelpers.decode("mfN(Xa"));
        } catch (Exception aa) {
            throw new RuntimeException(aa);
        }
    }

    /**
     * Allocates six empty maps and a RadioButtonWrapper bound to this activity, none of which
     * outlive the call, then delegates to sumAndCompareTime. This is the shared tail of
     * logPlaybackEvent and checkAndLog.
     */
    public void setupRadioState(long newId, double height, boolean currentRealmName, int currentBlankCheck, int touchY, long milisegundos) {
        HashMap<Integer, Integer> queue = new HashMap<>();
        HashMap<String, String> modified = new HashMap<>();
        HashMap<String, String> previousValue = new HashMap<>();
        HashMap<String, String> headerRecord = new HashMap<>();
        HashMap<String, String> buttons = new HashMap<>();
        HashMap<String, String> bus = new HashMap<>();
        RadioButtonWrapper bet = new RadioButtonWrapper(this);
        // This is the only step in the method with output: one clock-dependent log line and the
        // printed 6.
        sumAndCompareTime();
    }

    @Override
    public void onViewportChanged(float units, int idx, int maxItems, double totaltally) {
        // The four helpers run in order. logPlaybackEvent is the only one that prints 6, via
        // setupRadioState.
        buildReport(4.9256687F, 2688L, 4146);
        buildDateFormat(6152, true, TextHelpers.decode("Xie(NiL)rbc*X"), TextHelpers.decode("Drk(fgT)TS"));
        logPlaybackEvent(4.6423492F, true, -0.39990652952908334, 3137, TextHelpers.decode("rgS(zkz)JY"), 9527, false, TextHelpers.decode("cXO(Utl)WP"), TextHelpers.decode("acg(unC)spU*A"));
        prepareGridView(1.5186045F, TextHelpers.decode("lAO(prw)Jrl*a"), 7157, -2.5136971749056483, 3098L);
    }

    @Override
    public void onPlaybackUpdate(long time, double delta, float amount, int width, float scale, long tryCount, String title, long dataSize, boolean logIncludingBrackets) {
        // Called on every playback update, so each update adds one log line and one printed 6.
        sumAndCompareTime();
    }
}
