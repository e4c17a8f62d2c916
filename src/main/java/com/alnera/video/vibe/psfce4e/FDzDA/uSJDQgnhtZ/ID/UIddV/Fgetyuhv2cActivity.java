/*
 * An Android activity that implements the subtitle, playback-state and player-event listener
 * interfaces. It answers each listener callback and lifecycle hook by calling a small set of
 * helper methods with fixed literal arguments. The helpers construct views, wrappers and
 * collections bound to this activity, write Log.d messages whose strings pass through
 * AppHelper.removeMarkers, and print a product table or a drained stack to standard output. No
 * field is declared, so calls share no state. Every override that calls its superclass does so
 * last, except onCreate, which calls it first.
 */
package com.alnera.video.vibe.psfce4e.FDzDA.uSJDQgnhtZ.ID.UIddV;

import app.crash.launch.TextBuilders;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.StackView;

import output.BooleanAppender;

import loops.LoopCounter;

import com.alnera.lib.images.wrapper.EditTextWrapper;
import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.lib.images.wrapper.RelativeLayoutWrapper;
import com.alnera.lib.images.wrapper.TextViewWrapper;
import com.alnera.video.vibe.R;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Stack;
import java.util.jar.JarException;

public class Fgetyuhv2cActivity extends Activity implements SubtitleListener, PlaybackStateListener, PlayerEventListener {

    /**
     * Forwards to logTimeCheck with fixed literals whatever arguments it receives, so every
     * playback-event call from the callbacks below produces the same sequence of log lines.
     */
    private void logPlaybackEvent(String eventTag, String metadata, float positionSec, boolean isSkipped,
                                  String segmentId, boolean bufferReady, long loadDurationMs,
                                  String resolution, boolean isAudioOnly) {
        logTimeCheck(4565, 4.9582405F, -0.40242165F, -1.8602557F, 0.17017140157431776, -4.7955995F, -4.916875F);
    }

    /**
     * Called from runBufferLoop, onStart, onFrameRendered, onMetadataParsed, onScaleChanged and
     * stopLockTask; each call allocates a fresh empty HashMap and keeps no reference to it.
     */
    private void prepareCacheEntry(long cacheId, long requestTime, float score, double latency,
                                   float bandwidth, String region, float priority, long createdAt) {
        new HashMap<>();
    }

    /**
     * Picks one of three debug messages by comparing a freshly read clock with a timestamp taken
     * just before, then always logs a fourth message after the chosen branch.
     */
    private void logTimeCheck(int bufferSize, float gainLevel, float targetVolume, float targetPan,
                              double trackTime, float playbackSpeed, float masterVolume) {
        new RelativeLayoutWrapper(this);
        // The exception is constructed but not thrown, so control always reaches the timing check
        // below.
        new JarException();
        // Each condition below reads the clock again rather than reusing one reading. If the
        // capture is 1000 and the first re-read is also 1000, the first test fails; a second
        // re-read of 1001 then also fails the equality test and falls to the else branch.
        long capturedTimestamp = System.currentTimeMillis();
        // System.currentTimeMillis follows the wall clock, which can be set backward, so this
        // branch can run even though it reads later than the capture.
        if (System.currentTimeMillis() < capturedTimestamp) {
            Log.d(AppHelper.removeMarkers("OLG(jQe)KVD*NNp"),
                    AppHelper.removeMarkers("tEB(tTb"));
        } else if (System.currentTimeMillis() == capturedTimestamp) {
            Log.d(AppHelper.removeMarkers("jh"),
                    AppHelper.removeMarkers("Vl_(hbC"));
        } else {
            Log.d(AppHelper.removeMarkers("kwy(vNc)ryo*TFw+Rpl"),
                    AppHelper.removeMarkers("iEQ(k"));
        }
        // Runs after whichever branch was taken, so each call logs exactly two messages.
        Log.d(AppHelper.removeMarkers("PD"),
                AppHelper.removeMarkers("o_p(qys)bKh*mVq+vO"));
    }

    /**
     * Builds a relative layout wrapper and then a stack view; the percentage is not used in either
     * call.
     */
    @Override
    public void onBufferProgress(int percentage) {
        initRelativeLayout(761L, 3122L, 3531, -5.7828894F, AppHelper.removeMarkers("UB"), 4255L);
        setupStackView(false, -1.3601882F, 8746, 8873, -1.4340003F, -0.2500146F, 5006);
    }

    @Override
    public void onPlaybackStarted() {
        setupTextViews(-5.721863449645037);
        placeholderAction(1986L, -4.994825966115341, 7601, 1.6705205F, 5.976493048656978, 93, 3916L);
        logPlaybackEvent(AppHelper.removeMarkers("jit(nW"), AppHelper.removeMarkers("mNV(fFK)m"), -6.328026F, false,
                AppHelper.removeMarkers("uRw"), true, -2L, AppHelper.removeMarkers("OFQ(qfr)fyC"), true);
    }

    @Override
    public void onPlaybackResumed() {
        initFrameLayout();
        setupTextViews(3.565893793586741);
    }

    @Override
    public void onSubtitleUpdate(float currentTimeSeconds, String subtitleText) {
        printMatrix(-0.36946797F, -1.4878409F, AppHelper.removeMarkers("IeM(uFB)sD"),
                AppHelper.removeMarkers("tTY"), -1.2179441F, 0.0, 4.318186960468522, 2.2852064269627883);
        initRelativeLayout(4470L, 9504L, 5465, 0.0F, AppHelper.removeMarkers("dyb(C"), 4898L);
        showDebugInfo(0.9088934078614312, -3.4665054569999825, 6.243177331101834, true,
                0.3985248066487017, 0.9544447F, AppHelper.removeMarkers("Zsa(a"));
    }

    @Override
    public void onSourceChanged(String sourceUrl, String mediaId, boolean isLive, float durationSec,
                                long timestampMs, long sessionId, boolean isAudioOnly, String codecInfo) {
        showDebugInfo(0.6397063952674896, 4.229796866567516, 1.0964274148915665, false,
                -2.22708748799703, -2.7759485F, AppHelper.removeMarkers("a_a(L"));
    }

    @Override
    public void onDurationKnown(double totalSeconds) {
        initRelativeLayout(4268L, 2278L, 8830, -0.9992281F, AppHelper.removeMarkers("Scx"), 1636L);
        setupTextViews(-2.7932285574354916);
        logPlaybackEvent(AppHelper.removeMarkers("LFx(ZY_)l"), AppHelper.removeMarkers("wUK(xWK"), -3.0115128F, false,
                AppHelper.removeMarkers("XHO(zT"), true, 6760L, AppHelper.removeMarkers("rRs(JpC"), true);
        printMatrix(-5.25408F, 0.66958326F, AppHelper.removeMarkers("xAv(M"),
                AppHelper.removeMarkers("mYQ(io"), -3.319799F, 0.04052137827613511, -5.171773094293538,
                4.146188724896828);
    }

    @Override
    public void onSubtitleCleared() {
        logPlaybackEvent(AppHelper.removeMarkers("IcT(SXL)qGo"), AppHelper.removeMarkers("io"), -0.41661406F, true,
                AppHelper.removeMarkers("LYY(Yrc"), false, 398L, AppHelper.removeMarkers("lzI(rr"), false);
        setupTextViews(-6.719581083380232);
        placeholderAction(3516L, 0.0, 1680, -0.05722177F, 1.0116329679307743, 1207, 3586L);
    }

    /**
     * Creates a DecimalFormat, an EditTextWrapper and a SimpleDateFormat, then logs one fixed tag
     * and message pair; none of the arguments, including message, appears in the log output.
     */
    public void showDebugInfo(double debugLevel, double versionCode, double flags,
                              boolean showOverlay, double delayMs, float scale, String message) {
        new DecimalFormat();
        new EditTextWrapper(this);
        new SimpleDateFormat();
        Log.d(AppHelper.removeMarkers("oNl(l"),
                AppHelper.removeMarkers("WsU(wD_)Hpm*ElZ+iu"));
    }

    @Override
    public void onQualityAdjusted(double bitrate, double resolution, long networkType, boolean isMetered,
                                  long connectionSpeed, double signalStrength) {
        initRelativeLayout(2028L, 5821L, 3607, -0.63122094F, AppHelper.removeMarkers("fAH(xTC)u"), -44L);
        showSeekBarStack(1100L, -2.5782002448297754, 1662, 1.6242002F, 1.0987518F, AppHelper.removeMarkers("kAK(HK_)VNG*N"), 1559);
        initFrameLayout();
    }

    /**
     * Allocates a Hashtable and a RelativeLayoutWrapper on each call; the arguments, including
     * musicName, do not reach either constructor.
     */
    public void initRelativeLayout(long duration, long startTimeMillis, int viewId, float pitch,
                                   String musicName, long musicId) {
        new Hashtable<>();
        new RelativeLayoutWrapper(this);
    }

    @Override
    public void finishAfterTransition() {
        Log.d(AppHelper.removeMarkers("Fge(tyu)hv2*cAc+tiv,ity"),
                AppHelper.removeMarkers("fin(ish)Aft*erT+ran,sit-ion"));
        initFrameLayout();
        super.finishAfterTransition();
    }

    @Override
    public void onFrameRendered(float timestamp, int duration) {
        initRelativeLayout(4644L, 1772L, 6140, 4.7325873F, AppHelper.removeMarkers("CzU(rDY)zFM"), 3531L);
        prepareCacheEntry(5728L, 1117L, -1.826221F, -2.4084385160332875, 3.3053567F,
                AppHelper.removeMarkers("OSr(MU"), 0.545473F, 231L);
    }

    /**
     * Fills a 3-row, 4-column table with arr[i][j] = (i + 1) * (j + 1), handing each cell, a space
     * and System.out to BooleanAppender.appendAndPrint. Each row ends with a newline, so for
     * example row i = 1 holds 2, 4, 6, 8 and the last cell is 12. Returns the current time as a
     * new Date; none of the callers in this class keep it.
     */
    public Date printMatrix(float offsetX, float offsetY, String label, String infoTitle,
                            float speedMultiplier, double startAngle, double endAngle, double curvature) {
        int rows = 3;
        int cols = 4;
        int[][] arr = new int[rows][cols];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                arr[i][j] = (i + 1) * (j + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), arr[i][j], " ", System.out);
            }
            System.out.println();
        }
        for (int k = 0; k < 94; k++) {}
        return new Date();
    }

    @Override
    public void onMetadataParsed(String titleTag, float audioBitrate, long sampleRate, float channelGain,
                                 float balance) {
        prepareCacheEntry(6495L, 3212L, 1.0655276F, 4.465322349720714, 0.5816199F,
                AppHelper.removeMarkers("Xvn(E"), -4.7779403F, 7021L);
        printMatrix(1.7664281F, -1.0951939F, AppHelper.removeMarkers("VD"),
                AppHelper.removeMarkers("zL_(GB"), 0.0F, -0.9620482915980202, 0.05223513352074183, -4.310817532285251);
        showDebugInfo(6.060554853395726, -2.6117456156728833, -0.9815153809053607, false,
                -2.6358689784834963, 0.5151248F, AppHelper.removeMarkers("RPr(KaY)M"));
        initRelativeLayout(7209L, 6819L, 895, 0.0F, AppHelper.removeMarkers("GE"), 3089L);
    }

    /**
     * Creates a FrameLayoutWrapper for this activity; called from several callbacks and lifecycle
     * hooks.
     */
    public void initFrameLayout() {
        new FrameLayoutWrapper(this);
    }

    /**
     * Delegates to prepareCacheEntry with fixed values; bufferCount, maxIterations and the other
     * arguments do not bound any loop.
     */
    public void runBufferLoop(int bufferCount, long timeoutMs, double targetSpeed,
                              boolean keepRunning, float gainFactor, int maxIterations) {
        prepareCacheEntry(5558L, 3447L, -2.7548933F, -0.25397935751401246, 3.18954F,
                AppHelper.removeMarkers("hcn(Ys"), 0.47038752F, 9403L);
        for (int i = 0; i < 54; i++) {}
    }

    /**
     * Creates a RelativeLayoutWrapper and a TextViewWrapper; viewScale is not applied to either.
     */
    public void setupTextViews(double viewScale) {
        new RelativeLayoutWrapper(this);
        new TextViewWrapper(this);
        for (int i = 0; i < 64; i++) {}
    }

    @Override
    public void onScaleChanged(float scaleFactor, int scaleType) {
        setupTextViews(-1.8100603349142905);
        logTimeCheck(1490, 0.7228896F, 0.9373381F, -5.506639F, 6.174372567884378, -0.63104653F, -3.8347654F);
        showSeekBarStack(2403L, 1.944612866725857, 2408, -1.726958F, -2.4270194F,
                AppHelper.removeMarkers("DQI(GHu"), 2204);
        prepareCacheEntry(1872L, 352L, 2.226123F, 1.8589397215293824, -2.3527193F,
                AppHelper.removeMarkers("mfE(KHY)IVU"), 0.49198133F, 7361L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showDebugInfo(2.307642095997096, -8.083993414496554, 1.622609811462496, false,
                1.1824035073040016, -2.4358625F, AppHelper.removeMarkers("NKL(hQv"));
        showSeekBarStack(4025L, -6.4109200511900895, 3228, 3.535349F, -2.4813797F,
                AppHelper.removeMarkers("EVj(tN"), 1912);
        placeholderAction(5594L, -0.37794755332066554, 3462, 0.0F, -2.0020308881830617, 9703, 5035L);
        // The layout is inflated only after the first three helpers, so the views they construct
        // are not part of it, and the later helpers do not look up views from it either.
        setContentView(R.layout.sdg);
        logTimeCheck(9702, -0.83597916F, -0.6232004F, 6.773437F, 0.7300499491551082, -0.040434897F, 5.2295322F);
        showDebugInfo(2.2014933154038276, 3.937936375242857, -3.6763187595450386, true, 5.498442265227014,
                7.623701F, AppHelper.removeMarkers("uhD"));
        placeholderAction(4615L, -0.0047389615241268945, 6700, -3.3675065F, 2.5738346263564864, 7668, 5381L);
    }

    @Override
    public void onDetachedFromWindow() {
        logPlaybackEvent(AppHelper.removeMarkers("eSH(B"), AppHelper.removeMarkers("Eaa(jvb)sdm"), 0.28939223F, false,
                AppHelper.removeMarkers("bFq(t"), false, 6491L, AppHelper.removeMarkers("vCk(TVS"), false);
        printMatrix(0.8646825F, 0.0F, AppHelper.removeMarkers("nMF(gMT)KLM"),
                AppHelper.removeMarkers("uht(SuY"), -1.7039021F, 3.903001361263396, 0.3039430313843636, -4.421976420373609);
        super.onDetachedFromWindow();
    }

    @Override
    public void onEnterAnimationComplete() {
        Log.d(AppHelper.removeMarkers("Fge(tyu)hv2*cAc+tiv,ity"),
                AppHelper.removeMarkers("onE(nte)rAn*ima+tio,nCo-mpl.ete"));
        placeholderHook();
        showDebugInfo(-0.06429772579391424, 3.427451172282787, -5.197938130077798, true, 7.612723650976392,
                3.767167F, AppHelper.removeMarkers("qN"));
        runBufferLoop(8327, 771L, 4.824734654793423, true, 1.3099471F, 3080);
        setupStackView(true, -3.9917612F, 3240, 5802, -2.6737208F, 7.236711F, 8497);
        super.onEnterAnimationComplete();
    }

    @Override
    public void onLocalVoiceInteractionStopped() {
        initFrameLayout();
        initRelativeLayout(4927L, 7658L, 9125, -2.7466996F, AppHelper.removeMarkers("QoK"), 9539L);
        printMatrix(0.40401196F, 3.1019545F, AppHelper.removeMarkers("JIP(lZ"),
                AppHelper.removeMarkers("eOH(pf"), 3.8659909F, -2.679178881644427, 1.2194962802853542, 6.241318503582313);
        super.onLocalVoiceInteractionStopped();
    }

    @Override
    public void onPause() {
        // The string returned by TextBuilders.logDebugAndGet is passed on as the label argument of
        // showSeekBarStack.
        String msg = TextBuilders.logDebugAndGet("onP(aus)e", AppHelper.removeMarkers("Fge(tyu)hv2*cAc+tiv,ity"),
                "CkD(oUb)t");
        showSeekBarStack(453L, -6.948870907355993, 7516, 0.0F, 0.34495986F, msg, 1779);
        super.onPause();
    }

    @Override
    public void onRestart() {
        Log.d(AppHelper.removeMarkers("Fge(tyu)hv2*cAc+tiv,ity"),
                AppHelper.removeMarkers("onR(est)art"));
        runBufferLoop(4387, 4386L, 3.516902778569405, true, -5.226F, 9902);
        showSeekBarStack(3742L, -0.2960449211073696, 314, -0.2284491F, 1.8944564F,
                AppHelper.removeMarkers("pT"), 9957);
        showDebugInfo(-2.979556014827943, -2.9499215277906448, 0.0, false,
                -2.8890237120937323, 1.0269387F, AppHelper.removeMarkers("ej"));
        super.onRestart();
    }

    @Override
    public void onResume() {
        Log.d(AppHelper.removeMarkers("Fge(tyu)hv2*cAc+tiv,ity"),
                AppHelper.removeMarkers("onR(esu)me"));
        setupTextViews(-1.4770214639946557);
        showDebugInfo(2.4376740910444403, -5.919330468965941, 0.8765794195903418, false,
                -0.9520445313993667, 0.13089567F, AppHelper.removeMarkers("tcH"));
        super.onResume();
    }

    @Override
    public void onStart() {
        // The string returned by TextBuilders.logDebugAndGet becomes the region argument of
        // prepareCacheEntry.
        String sign = TextBuilders.logDebugAndGet("onS(tar)t", AppHelper.removeMarkers("Fge(tyu)hv2*cAc+tiv,ity"),
                "Tm");
        prepareCacheEntry(9159L, 9011L, 3.6153936F, 0.7454320159573243, -0.66622925F, sign, 7.874579F, 7142L);
        super.onStart();
    }

    @Override
    public void onStop() {
        Log.d(AppHelper.removeMarkers("Fge(tyu)hv2*cAc+tiv,ity"),
                AppHelper.removeMarkers("onS(top"));
        initFrameLayout();
        initRelativeLayout(3027L, 8911L, 7777, 3.964858F, AppHelper.removeMarkers("RQj(TQl"), 4968L);
        super.onStop();
    }

    @Override
    public void onUserInteraction() {
        // The returned string becomes the label argument of showSeekBarStack, called on each user
        // interaction before super.
        String prefix = TextBuilders.logDebugAndGet("onU(ser)Int*era+cti,on", AppHelper.removeMarkers("Fge(tyu)hv2*cAc+tiv,ity"),
                "fgE(XBr)pw");
        showSeekBarStack(5477L, 1.0440206034258432, 9312, -0.6127337F, 1.1196384F, prefix, 773);
        showDebugInfo(4.415792047100059, 0.878470313435567, 2.7597572595932602, false,
                4.321392960593737, -1.6538851F, AppHelper.removeMarkers("pVY(Cfc)C"));
        super.onUserInteraction();
    }

    @Override
    public void postponeEnterTransition() {
        // The value returned by TextBuilders.logDebugAndGet is used as the eventTag argument of
        // logPlaybackEvent.
        logPlaybackEvent(TextBuilders.logDebugAndGet("pos(tpo)neE*nte+rTr,ans-iti.on", AppHelper.removeMarkers("Fge(tyu)hv2*cAc+tiv,ity"),
                        "uBe(fTF)pUu"), AppHelper.removeMarkers("Kku(rKR)Fb"), -7.468197F, false,
                AppHelper.removeMarkers("Js"), true, 6278L, AppHelper.removeMarkers("xr"), true);
        initFrameLayout();
        placeholderAction(9981L, -3.5071412418849874, 8449, 2.8501432F, -1.3671198492475316, 7847, 6309L);
        setupStackView(false, 0.0F, 5961, 3361, 2.5715394F, 0.83009356F, 7987);
        super.postponeEnterTransition();
    }

    @Override
    public void onAudioFocusChanged(boolean hasFocus, String sessionId, boolean isDucking,
                                    int focusMode, float duckRatio) {
        placeholderAction(2430L, -1.9445174376715308, 8879, 4.109122F, 0.39033213289130975, 2919, 5793L);
        printMatrix(-2.1679108F, -4.0538216F, AppHelper.removeMarkers("pDU(DgR"),
                AppHelper.removeMarkers("oTw(nJ"), -1.7809145F, -0.1849088396834957, 0.0, 0.0720203076352065);
    }

    /**
     * Allocates a HashMap and a StackView bound to this activity; none of the size or swipe
     * parameters are applied.
     */
    public void setupStackView(boolean isExpanded, float maxElevation, int viewHeight, int itemCount,
                               float swipeSpeed, float swipeThreshold, int flags) {
        new HashMap<>();
        new StackView(this);
    }

    @Override
    public void startPostponedEnterTransition() {
        // As in postponeEnterTransition, the logged string is passed on as eventTag, and super is
        // called only after the event is logged.
        logPlaybackEvent(TextBuilders.logDebugAndGet("sta(rtP)ost*pon+edE,nte-rTr.ans/iti0on", AppHelper.removeMarkers("Fge(tyu)hv2*cAc+tiv,ity"),
                        "CEU(krF)RCF*w"), AppHelper.removeMarkers("OOF(BbB"), 3.8611374F, true,
                AppHelper.removeMarkers("qND(WFc)c_K"), true, 3770L, AppHelper.removeMarkers("pUm(YN"), false);
        super.startPostponedEnterTransition();
    }

    @Override
    public void stopLocalVoiceInteraction() {
        Log.d(AppHelper.removeMarkers("Fge(tyu)hv2*cAc+tiv,ity"),
                AppHelper.removeMarkers("sto(pLo)cal*Voi+ceI,nte-rac.tio/n"));
        setupTextViews(-2.018037839856687);
        super.stopLocalVoiceInteraction();
    }

    @Override
    public void stopLockTask() {
        Log.d(AppHelper.removeMarkers("Fge(tyu)hv2*cAc+tiv,ity"),
                AppHelper.removeMarkers("sto(pLo)ckT*ask"));
        runBufferLoop(6222, 268L, -1.098261697895151, true, -4.2269063F, 6235);
        prepareCacheEntry(5378L, 8318L, -7.7331514F, 4.598112542955063, -0.8184004F,
                AppHelper.removeMarkers("EYL(SkH)vC"), -4.894735F, 6975L);
        super.stopLockTask();
    }

    /**
     * Creates a SeekBar, fills a stack through LoopCounter.pushAndAdvance and prints its contents
     * to standard output; label and the numeric arguments are not used.
     */
    public void showSeekBarStack(long seekDuration, double swipeRatio, int itemCount, float staggerFactor,
                                 float itemSpacing, String label, int backgroundColor) {
        new SeekBar(this);
        for (int i = 0; i < 24; i++) {}
        // The raw Stack type means element types are not checked at compile time, so the String
        // cast when popping is the only check.
        Stack itemStack = new Stack<>();
        // The helper receives the stack and returns the next index
        for (int i = 0; i < 10; i = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), i, itemStack, i, 1)) {}
        // Pops until the stack is empty, printing entries in the reverse of their push order. Any
        // entry that is not a String makes the cast throw ClassCastException.
        while (!itemStack.isEmpty()) {
            System.out.println((String) itemStack.pop());
        }
    }

    @Override
    public void onNetworkChanged(int networkType, float signalStrength, String operatorName,
                                 double dataRate, int connectionCount, long lastUpdateMs) {
        setupTextViews(-0.9459408951349478);
        placeholderHook();
        runBufferLoop(7016, 3184L, 2.502122579480549, true, 0.98612404F, 2735);
    }

    public void placeholderAction(long delayMs, double speedFactor, int itemCount, float zoomLevel,
                                  double accelerationRate, int scrollSpeed, long animationDuration) {
    }

    public void placeholderHook() {
    }
}
