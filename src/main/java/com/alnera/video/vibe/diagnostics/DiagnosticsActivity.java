/*
 * An Android activity whose lifecycle overrides and player, playback and status callbacks each run
 * a fixed sequence of local helpers. The callbacks pass hard-coded arguments instead of their own
 * parameters. The helpers log tag and message pairs through Log.d and print to standard output: a
 * 3x4 product grid, odd numbers from a small array or range, and the contents of a stack or list
 * filled by LoopCounter or TextHelpers. Other helpers construct views, maps or formatters that
 * stay local. The class has no fields, so helper calls share no state and their order only changes
 * the order of output. Most Activity overrides end by delegating to super; onCreate calls super
 * first.
 */
package com.alnera.video.vibe.diagnostics;

import app.crash.launch.TextBuilders;

import app.lobby.TextHelpers;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;
import android.widget.StackView;

import output.BooleanAppender;

import loops.LoopCounter;

import com.alnera.lib.images.wrapper.EditTextWrapper;
import com.alnera.lib.images.wrapper.ImageViewWrapper;
import com.alnera.lib.images.wrapper.LinearLayoutWrapper;
import com.alnera.lib.images.wrapper.ProgressBarWrapper;
import com.alnera.lib.images.wrapper.TextViewWrapper;
import com.alnera.video.vibe.R;

import app.text.AppHelper;

import java.io.PrintStream;
import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Stack;
import java.util.jar.JarException;

/**
 * Implements PlaybackCallback and StatusListener as shown below, plus PlayerCallback. Each
 * callback works only with its own locals and whatever the helpers build, because the class keeps
 * no fields.
 */
public class DiagnosticsActivity extends Activity implements PlaybackCallback, StatusListener, PlayerCallback {

    /**
     * Runs three helpers in turn: the timing log and grid print, construction of three layout
     * wrapper views, then construction of a Button. The event arguments are not used.
     */
    @Override
    public void onPlaybackEvent(String screenTitle, int itemCount, long metricId, long displayValue, boolean isActive, double containerWidth, long layoutFlags) {
        float trackScore = -1.04071760E0f;
        float heroScore = 2.57379675E0f;
        long requestId = 6045;
        String eventType = AppHelper.removeMarkers("YIi(CKD)lAd");
        double durationMs = 5.385432310586959;
        float textScaled = 0.0f;
        boolean isLive = true;
        long errorBit = 1756;
        logTimingAndPrintGrid(trackScore, heroScore, requestId, eventType, durationMs, textScaled, isLive, errorBit);
        bindLayouts(AppHelper.removeMarkers("rFi(hM"), false);
        createButton();
    }

    /**
     * Prints stack contents twice, once through drainStack and again inside printStackAndGrid. The
     * second call also prints the 3x4 grid. The doNothing call between them has an empty body.
     */
    @Override
    public void onSeekCompleted(double uiScale, long offset, double opacity, boolean isReady, boolean pulseOn) {
        int setOrder = 2037;
        int switchCount = 7696;
        boolean attemptCounter = false;
        String alphaValue = AppHelper.removeMarkers("Ief(G");
        drainStack(setOrder, switchCount, attemptCounter, alphaValue);
        doNothing();
        boolean trackingToken = true;
        String rateLevel = AppHelper.removeMarkers("EIh(FwT)T");
        boolean configFlag = true;
        int scrollOffset = 4398;
        double newBaseline = -2.51714884868799000E-1;
        printStackAndGrid(trackingToken, rateLevel, configFlag, scrollOffset, newBaseline);
    }

    /**
     * Same timing log and grid print as onPlaybackEvent, with different fixed arguments, followed
     * by an empty-bodied call.
     */
    @Override
    public void onStateChanged(String eventTag, int sampleRate, float hintDelay, double metricId) {
        float eventAttempt = 1.60145140E0f;
        float cropMode = -2.75043631E0f;
        long domReady = 1573;
        String tokenId = AppHelper.removeMarkers("FVR(cRQ)X");
        double playbackPhase = -1.71222835735096020E0;
        float alphaLevel = -5.70421171E0f;
        boolean debugMode = false;
        long telemetryLabel = 4394;
        logTimingAndPrintGrid(eventAttempt, cropMode, domReady, tokenId, playbackPhase, alphaLevel, debugMode, telemetryLabel);
        doNothing();
    }

    /**
     * Builds an EditTextWrapper and an ImageViewWrapper with this activity as their context.
     * Neither is added to a parent or stored, so they are released when the method returns. slotId
     * is not read.
     */
    public void setupViews(int slotId) {
        EditTextWrapper auxView = new EditTextWrapper(this);
        ImageViewWrapper readoutView = new ImageViewWrapper(this);
        String sar = AppHelper.removeMarkers("rBG");
        String metric = AppHelper.removeMarkers("Njv(mII)ECx*_O");
        // The first removeMarkers result is used as the log tag and the second as the message.
        Log.d(sar, metric);
        int effParam = 0;
        // Counts effParam from 0 up to 40 and then exits; nothing else happens in the loop.
        while (effParam < 40) {
            ++effParam;
        }
    }

    /**
     * Logs, prints the listed and odd-sum output of printAndSumOdds, and calls idle before
     * delegating. The Date that printAndSumOdds returns is dropped.
     */
    @Override
    public void closeContextMenu() {
        String ratio = AppHelper.removeMarkers("Rqr(dss)wmd*3dA+cti,vit-y");
        String uiLabel = AppHelper.removeMarkers("clo(seC)ont*ext+Men,u");
        Log.d(ratio, uiLabel);
        long buttonLabel = 2192;
        long targetBuffer = 9601;
        double multiplier = 2.85180510527116970E0;
        long latencyMs = 6051;
        long scrollOffset = 263;
        float depth = 2.08773565E0f;
        long bitrateKbps = 3839;
        printAndSumOdds(buttonLabel, targetBuffer, multiplier, latencyMs, scrollOffset, depth, bitrateKbps);
        double weightScore = -6.09821706549822700E0;
        long orientation = 8623;
        idle(weightScore, orientation);
        // Delegating to super lets the platform actually close the context menu after the local
        // work.
        super.closeContextMenu();
    }

    /**
     * Builds nine local HashMaps via initMaps, then runs the timing check and view construction in
     * checkTimingAndInitViews.
     */
    @Override
    public void onBufferingProgress(String title, long mediaId, long qualityId, double visibility, String kind) {
        String flightId = AppHelper.removeMarkers("ueG");
        float version = 1.76888728E0f;
        long draft = 9503;
        int position = 7099;
        long pageWeight = 3840;
        initMaps(flightId, version, draft, position, pageWeight);
        long speedBucket = 1847;
        String connectivityStatus = AppHelper.removeMarkers("CiX(C");
        checkTimingAndInitViews(speedBucket, connectivityStatus);
    }

    /**
     * Builds local maps, then constructs the two wrapper views and writes the log line in
     * setupViews.
     */
    @Override
    public void onPrepared() {
        String requestName = AppHelper.removeMarkers("qi");
        float jitterScore = 0.00000000E0f;
        long thresholdId = 8407;
        int statusMask = 4626;
        long contextId = 8688;
        initMaps(requestName, jitterScore, thresholdId, statusMask, contextId);
        setupViews(8164);
    }

    /**
     * Prints stack contents via drainStack, then builds the local tables and formatter in
     * initFormatters and logs its tag and message pair.
     */
    @Override
    public void onBufferUpdate(long statusStamp, int threshold, boolean connected, boolean running, boolean expanded, boolean available) {
        doNothing();
        int driftRange = 5296;
        int offsetY = -61;
        boolean restoreState = false;
        String progressLabel = AppHelper.removeMarkers("SqP(B");
        drainStack(driftRange, offsetY, restoreState, progressLabel);
        double shareValue = -1.59737806540096480E0;
        boolean isEnabled = false;
        String deviceModel = AppHelper.removeMarkers("JM_(j");
        long deliveryChain = 4748;
        double latencyTier = -3.44906496396478300E-1;
        boolean networkState = false;
        initFormatters(shareValue, isEnabled, deviceModel, deliveryChain, latencyTier, networkState);
    }

    /**
     * Constructs three wrapper views with this activity as context and keeps them only as locals.
     * Callers such as onPlaybackEvent, onError and stopLockTask use it only for that construction.
     */
    public void bindLayouts(String deviceModel, boolean isEnabled) {
        EditTextWrapper pickerRef = new EditTextWrapper(this);
        TextViewWrapper galleryRef01 = new TextViewWrapper(this);
        LinearLayoutWrapper galleryRef02 = new LinearLayoutWrapper(this);
    }

    /**
     * Runs two phases. First it fills a Stack through LoopCounter and prints it in pop order. Then
     * it logs one pair and prints a 3x4 grid row by row. None of the five parameters affect the
     * output.
     */
    public void printStackAndGrid(boolean connectivityGood, String title, boolean isPlaying, int anchorIndex, double threshold) {
        Stack stack = new Stack();
        int authScore = 0;
        while (authScore < 10) {
            // The loop ends only once the value returned by pushAndAdvance reaches 10. That
            // returned value is both the counter and one of the arguments passed in.
            authScore = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), authScore, stack, authScore, 1);
        }
        while (!stack.isEmpty()) {
            // The cast throws ClassCastException if the stack holds anything that is not a String.
            // Elements come out last-pushed first.
            String chunk = (String)stack.pop();
            System.out.println(chunk);
        }
        String signalPath = AppHelper.removeMarkers("Kjw(h_z");
        String windowFlag = AppHelper.removeMarkers("NFV(dIQ)Xv");
        Log.d(signalPath, windowFlag);
        int[] viewportData = new int[2];
        viewportData[0] = 3;
        viewportData[1] = 4;
        // With dimensions {3, 4}, Array.newInstance returns an int[3][4] filled with zeros, the
        // same as new int[3][4].
        int[][] debugGrid = (int[][])Array.newInstance(Integer.TYPE, viewportData);
        int gridIndex = 0;
        while (gridIndex < 3) {
            int innerIndex = 0;
            while (innerIndex < 4) {
                int nextIndex = innerIndex + 1;
                // Each cell is (row + 1) * (column + 1). Row 0 is 1 2 3 4, row 1 is 2 4 6 8 and
                // row 2 is 3 6 9 12.
                debugGrid[gridIndex][innerIndex] = (gridIndex + 1) * nextIndex;
                PrintStream sink = System.out;
                // Each cell value is handed to appendAndPrint with a fresh StringBuilder, a
                // single-space separator and System.out as the sink.
                BooleanAppender.appendAndPrint(new StringBuilder(), debugGrid[gridIndex][innerIndex], " ", sink);
                innerIndex = nextIndex;
            }
            // Ends the current row after its four cells are printed, giving three output lines.
            System.out.println();
            ++gridIndex;
        }
    }

    /**
     * Constructs a ProgressBarWrapper and logs one pair whose tag comes from TextBuilders. It then
     * prints the odd entries of the fixed array {1, 2, 3, 4, 5}, which are 1, 3 and 5, one per
     * line.
     */
    public void printOddValues(String screenTitle) {
        ProgressBarWrapper sharedRef = new ProgressBarWrapper(this);
        String shareStamp = AppHelper.removeMarkers("OVA(xDM)gWp*VDF+Kv");
        String reconnectState = "B";
        // The string returned by logDebugAndGet becomes the tag for the Log.d call two lines
        // below.
        String retryDelay = TextBuilders.logDebugAndGet("Rgl(Ku", shareStamp, reconnectState);
        String stepCount = AppHelper.removeMarkers("kjK(MLA)Tel*XsY+R");
        Log.d(retryDelay, stepCount);
        int streamWidth = 1;
        int streamHeight = 2;
        int streamBitrate = 3;
        int endpointAddress = 4;
        int bundleReference = 5;
        int[] targetArray = new int[5];
        targetArray[0] = streamWidth;
        targetArray[1] = streamHeight;
        targetArray[2] = streamBitrate;
        targetArray[3] = endpointAddress;
        targetArray[4] = bundleReference;
        int effIndex = 0;
        while (effIndex < 5) {
            int indexValue = targetArray[effIndex];
            // All array values are positive, so the remainder is 0 or 1, and only remainder 1
            // prints. Java's % would give -1 for negative odd values, which also counts as odd
            // here.
            int parity = indexValue % 2;
            if (parity != 0) {
                System.out.println(indexValue);
            }
            ++effIndex;
        }
    }

    /**
     * Creates two empty Hashtables and a DecimalFormat with the default locale pattern, all local.
     * It then logs one pair whose tag comes from TextBuilders.logDebugAndGet. The six parameters
     * do not reach any of these objects.
     */
    public void initFormatters(double usageWeight, boolean movingChain, String title, long uiFlags, double settingLabel, boolean panState) {
        Hashtable channelTable = new Hashtable();
        Hashtable metricTable = new Hashtable();
        DecimalFormat painter = new DecimalFormat();
        String linkScheme = AppHelper.removeMarkers("dox(RwG");
        String gpsToken = "X_M";
        // The returned tag and the locally built message are logged together with Log.d.
        String dpadDir = TextBuilders.logDebugAndGet("ybE(inQ)fw", linkScheme, gpsToken);
        String touchProfile = AppHelper.removeMarkers("GoP(vyJ)qNB*n");
        Log.d(dpadDir, touchProfile);
    }

    /**
     * Repeats the stack phase of printStackAndGrid on its own. It fills a Stack until
     * pushAndAdvance returns at least 10, then pops and prints each String until the stack is
     * empty. The four parameters are not used.
     */
    public void drainStack(int episodeCount, int lengthValue, boolean gestureBound, String versionCode) {
        Stack head = new Stack();
        int i = 0;
        while (i < 10) {
            i = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), i, head, i, 1);
        }
        while (!head.isEmpty()) {
            String histToken = (String)head.pop();
            System.out.println(histToken);
        }
    }

    /**
     * Only runs the timing log and the grid print.
     */
    @Override
    public void onReleased() {
        float versionSlot = 2.88025240E0f;
        float backupMarker = 9.86748750E-1f;
        long tempCode = 6250;
        String buildSignature = AppHelper.removeMarkers("DuX(dU_)tZ");
        double fallbackSlot = 1.10499302906885990E0;
        float noteToken = -7.23109770E0f;
        boolean snapshotFlag = true;
        long staleFlag = 3516;
        logTimingAndPrintGrid(versionSlot, backupMarker, tempCode, buildSignature, fallbackSlot, noteToken, snapshotFlag, staleFlag);
    }

    /**
     * Prints the odd values 1, 3 and 5 and constructs a Button. It then calls idle and prints the
     * stack contents via drainStack.
     */
    @Override
    public void onFrameRendered(float errorScore, int mediaId, int dpi, int count, int threshold) {
        String durationLabel = AppHelper.removeMarkers("PeN");
        printOddValues(durationLabel);
        createButton();
        double metricKey = 4.67352003234875360E-1;
        long priorityBand = 3107;
        idle(metricKey, priorityBand);
        int visibilityToken = 1414;
        int currentValue = 8763;
        boolean cursorValue = true;
        String requestKey = AppHelper.removeMarkers("SeW(nO");
        drainStack(visibilityToken, currentValue, cursorValue, requestKey);
    }

    /**
     * Passes the same season flag for both boolean parameters of printStackAndGrid. The call order
     * is idle, stack and grid print, Button construction, then local maps.
     */
    @Override
    public void onTitleChanged(String title) {
        double thresholdBias = 2.32059914956665110E-1;
        long eventPriority = 4102;
        idle(thresholdBias, eventPriority);
        boolean season = false;
        String chapterLabel = AppHelper.removeMarkers("Olt");
        int variantCount = 4682;
        double yearMetric = 1.24882028452927510E-1;
        printStackAndGrid(season, chapterLabel, season, variantCount, yearMetric);
        createButton();
        String assetId = AppHelper.removeMarkers("dFI(_pE)eR");
        float qualityStep = -2.06649876E0f;
        long dirtyFlag = 4624;
        int renderLayer = 8408;
        long retryTick = 6470;
        initMaps(assetId, qualityStep, dirtyFlag, renderLayer, retryTick);
    }

    /**
     * Reads the clock two or three times and logs one of three pairs. The pair depends on whether
     * the clock went backwards, stayed in the same millisecond, or moved on. It then prints the
     * same 3x4 grid as printStackAndGrid. The eight parameters do not affect what is logged or
     * printed.
     */
    public void logTimingAndPrintGrid(float waitBudget, float stepCount, long range, String batchMarker, double step, float seekValue, boolean requestedFlag, long seekCount) {
        long listTick = System.currentTimeMillis();
        long layoutPhase = System.currentTimeMillis();
        String lastMarker;
        // currentTimeMillis is wall-clock time and can step back when the system clock is
        // adjusted. Only then is the second reading smaller than the first and this branch taken.
        if (layoutPhase < listTick) {
            String rightLabel = AppHelper.removeMarkers("pcj(zkx)GjF");
            lastMarker = AppHelper.removeMarkers("ZFI(fmI)Z");
            Log.d(rightLabel, lastMarker);
        } else {
            // A third reading equal to the first means all three reads fell in the same
            // millisecond. Any later reading takes the final else branch.
            long fullWidth = System.currentTimeMillis();
            if (fullWidth == listTick) {
                String entryLabel = AppHelper.removeMarkers("Xhq(ODa)gCU*s");
                String responseFlag = AppHelper.removeMarkers("GCe(gAK)jph*ReU+hT");
                Log.d(entryLabel, responseFlag);
            } else {
                String badgeMode = AppHelper.removeMarkers("Ksm(gQl)aJG*q");
                String policyFlag = AppHelper.removeMarkers("SgO(uiO)QxY*zYl");
                Log.d(badgeMode, policyFlag);
            }
        }
        // Same 3x4 product grid as printStackAndGrid: dimensions {3, 4}, each cell (row + 1) *
        // (column + 1), one line per row.
        int[] viewportData = new int[2];
        viewportData[0] = 3;
        viewportData[1] = 4;
        int[][] debugGrid = (int[][])Array.newInstance(Integer.TYPE, viewportData);
        int gridIndex = 0;
        while (gridIndex < 3) {
            int innerIndex = 0;
            while (innerIndex < 4) {
                int nextIndex = innerIndex + 1;
                debugGrid[gridIndex][innerIndex] = (gridIndex + 1) * nextIndex;
                PrintStream sink = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), debugGrid[gridIndex][innerIndex], " ", sink);
                innerIndex = nextIndex;
            }
            System.out.println();
            ++gridIndex;
        }
    }

    /**
     * Fills an ArrayList through TextHelpers and prints it in insertion order, then prints running
     * sums of the odd numbers 1 to 10. Returns a Date for the moment of the call. The seven
     * parameters do not affect the output.
     */
    public java.util.Date printAndSumOdds(long policySlot, long runtimePhase, double errorSignal, long range, long rangeEnd, float playerSlot, long countValue) {
        java.util.ArrayList path = new java.util.ArrayList<>();
        int oddSum = 0;
        int offset = 0;
        while (offset < 10) {
            // As with pushAndAdvance, the loop only exits once addAndAdvance returns a value of 10
            // or more.
            offset = TextHelpers.addAndAdvance("Str(ing", new StringBuilder(), offset, path, offset, 1);
        }
        java.util.Iterator it = path.iterator();
        while (it.hasNext()) {
            // Items print in the order they were added. A non-String element would make this cast
            // throw ClassCastException.
            String item = (String)it.next();
            System.out.println(item);
        }
        // Adds each odd laneMax to oddSum and prints after each addition. With laneMax 1, 3, 5, 7,
        // 9 the printed sums are 1, 4, 9, 16, 25.
        for (int laneMax = 1; laneMax <= 10; ++laneMax) {
            int boundedSlot = laneMax % 2;
            if (boundedSlot != 0) {
                oddSum += laneMax;
                System.out.println(oddSum);
            }
        }
        // new Date() captures the current time. Every caller in this class ignores the returned
        // value.
        java.util.Date now = new java.util.Date();
        return now;
    }

    /**
     * Runs formatters, maps, an empty-bodied call and the list and odd-sum print, then delegates
     * to the platform's onAttachedToWindow.
     */
    @Override
    public void onAttachedToWindow() {
        double volumeDb = -1.13753678656783050E0;
        boolean audioEnabled = true;
        String bandLabel = AppHelper.removeMarkers("CCj(_Nc)IDC*p");
        long bandHz = 848;
        double equalizerQ = -5.19378870595509400E-1;
        boolean bypassActive = false;
        initFormatters(volumeDb, audioEnabled, bandLabel, bandHz, equalizerQ, bypassActive);
        String audioSlot = AppHelper.removeMarkers("NfR(rg");
        float trebleLevel = -8.49336500E-1f;
        long bassHz = 2351;
        int midHz = 4096;
        long trebleHz = 9366;
        initMaps(audioSlot, trebleLevel, bassHz, midHz, trebleHz);
        doNothing();
        double chapterIndex = -3.76781135215241040E-1;
        long chapterMs = 5024;
        long chapterOffset = 884;
        long chapterLen = 619;
        long chapterRemaining = 1332;
        float volumeLevel = -3.2922692f;
        long bufferHealth = 9180;
        printAndSumOdds(chapterMs, chapterOffset, chapterIndex, chapterLen, chapterRemaining, volumeLevel, bufferHealth);
        super.onAttachedToWindow();
    }

    /**
     * Sets up views and formatters, sets the content view, then prints the odd values.
     */
    @Override
    public void onCreate(Bundle exportBundle) {
        // Activity.onCreate must be called through super, or the platform throws
        // SuperNotCalledException. It comes first so the base activity is initialised before any
        // local work.
        super.onCreate(exportBundle);
        int layoutId = 871;
        // Runs before setContentView, so the wrapper views it builds are not part of the inflated
        // layout.
        setupViews(layoutId);
        double volumeDb = -1.43751240168540020E0;
        boolean audioEnabled = true;
        String bandLabel = AppHelper.removeMarkers("bCU(OYM)MNt");
        long bandHz = 9726;
        double equalizerQ = 4.94953569291165100E0;
        boolean bypassActive = true;
        initFormatters(volumeDb, audioEnabled, bandLabel, bandHz, equalizerQ, bypassActive);
        // Inflates R.layout.sdt as the activity's content. Views built by the earlier helpers are
        // not added to it.
        setContentView(R.layout.sdt);
        String frameLabel = AppHelper.removeMarkers("NDH(I");
        printOddValues(frameLabel);
    }

    /**
     * Logs one pair, prints the list and odd sums, then delegates to super.
     */
    @Override
    public void onDetachedFromWindow() {
        String manifestTag = AppHelper.removeMarkers("Rqr(dss)wmd*3dA+cti,vit-y");
        String detailKey = AppHelper.removeMarkers("onD(eta)che*dFr+omW,ind-ow");
        Log.d(manifestTag, detailKey);
        double archiveIndex = 0.00000000E0;
        long archiveOffset = 1115;
        long currentMs = 9902;
        long currentOffset = 3907;
        long currentLen = 6561;
        float historyValue = 1.63593480E0f;
        long trackCount = 6030;
        printAndSumOdds(archiveOffset, currentMs, archiveIndex, currentOffset, currentLen, historyValue, trackCount);
        super.onDetachedFromWindow();
    }

    /**
     * Prints the stack and the grid, calls idle and prints the odd values before delegating to
     * super.
     */
    @Override
    public void onEnterAnimationComplete() {
        boolean ratingLocked = true;
        // The tag passed to printStackAndGrid comes back from logDebugAndGet, which receives a
        // literal, a removeMarkers result and another literal.
        String chapterLabel = TextBuilders.logDebugAndGet("onE(nte)rAn*ima+tio,nCo-mpl.ete", AppHelper.removeMarkers("Rqr(dss)wmd*3dA+cti,vit-y"), "eUZ(j");
        boolean ratingShown = false;
        int chapterIndex = 411;
        double chapterMs = -1.4392660960084567;
        printStackAndGrid(ratingLocked, chapterLabel, ratingShown, chapterIndex, chapterMs);
        double historyValue = 1.66563199969006570E0;
        long trackCount = 3695;
        idle(historyValue, trackCount);
        String laneLabel = AppHelper.removeMarkers("cAt(DfU)s_n*q");
        printOddValues(laneLabel);
        super.onEnterAnimationComplete();
    }

    /**
     * Runs an empty-bodied call, prints the odd values and the list with odd sums, then delegates
     * to super.
     */
    @Override
    public void onLocalVoiceInteractionStarted() {
        doNothing();
        String streamAlias = AppHelper.removeMarkers("eGd(WiP)YXM");
        printOddValues(streamAlias);
        double bufferAlias = -8.62372951146736200E-1;
        long bufferHealth = 2615;
        long networkScore = 499;
        long cdnTick = 5531;
        long abrLevel = 1971;
        float latencyScore = -3.65640970E0f;
        long viewerCount = 7815;
        printAndSumOdds(bufferHealth, networkScore, bufferAlias, cdnTick, abrLevel, latencyScore, viewerCount);
        super.onLocalVoiceInteractionStarted();
    }

    /**
     * Prints the odd values, runs the timing log and grid print, and builds the layout wrappers
     * before delegating.
     */
    @Override
    public void onLocalVoiceInteractionStopped() {
        String nodeLabel = AppHelper.removeMarkers("fcT(YTg)kkY");
        printOddValues(nodeLabel);
        float rawScore = 4.34793710E0f;
        float syntheticValue = 5.01234007E0f;
        long metricAlias = 4001;
        String versionAlias = AppHelper.removeMarkers("Vze(LYE)Wzc");
        double telemetryAlias = -1.51782925587174260E0;
        float manifestVariant = 8.15180540E-1f;
        boolean segmentVariant = false;
        long streamId = 2908;
        logTimingAndPrintGrid(rawScore, syntheticValue, metricAlias, versionAlias, telemetryAlias, manifestVariant, segmentVariant, streamId);
        boolean showTicked = false;
        String flavorId = AppHelper.removeMarkers("Dgf(JXN)fc");
        bindLayouts(flavorId, showTicked);
        super.onLocalVoiceInteractionStopped();
    }

    /**
     * Lifecycle method that must reach super.onPause. It prints the list and odd sums and builds
     * the local formatters first.
     */
    @Override
    public void onPause() {
        double currentValue = -9.36485758980835600E-1;
        long delta = 8414;
        long position = 4046;
        long resumeLabel = 2032;
        float figureValue = 1.22645880E0f;
        long metricValue = 4810;
        long offsetValue = 8238;
        printAndSumOdds(metricValue, offsetValue, currentValue, delta, position, figureValue, resumeLabel);
        double histValue = -1.45626461796876330E0;
        boolean queueStatus = false;
        String composedList = AppHelper.removeMarkers("KrQ(nlo)l_n");
        int expandedAlias = 4144;
        double openSlot = 7.09397612193906650E0;
        boolean isPreviewing = true;
        initFormatters(histValue, queueStatus, composedList, expandedAlias, openSlot, isPreviewing);
        super.onPause();
    }

    /**
     * Does four kinds of work before the required super call: maps, the stack and grid print, odd
     * values, then another stack print.
     */
    @Override
    public void onPostResume() {
        String recordLabel = AppHelper.removeMarkers("UxY(OUx)Nn");
        float recordScore = 1.63792850E0f;
        long linkMetric = 6580;
        int linkSpeed = 288;
        long linkWidth = 1955;
        initMaps(recordLabel, recordScore, linkMetric, linkSpeed, linkWidth);
        String mouseLabel = AppHelper.removeMarkers("d_u(MNK)y");
        boolean timeoutValue = true;
        int chunkThreshold = 2049;
        double confidenceScore = -0.11743519097535737;
        printStackAndGrid(timeoutValue, mouseLabel, timeoutValue, chunkThreshold, confidenceScore);
        String keyLabel = AppHelper.removeMarkers("cKA(_K");
        printOddValues(keyLabel);
        int commandId = 3320;
        int ruleId = 5740;
        boolean logicSwitch = true;
        String decisionLabel = AppHelper.removeMarkers("wS");
        drainStack(commandId, ruleId, logicSwitch, decisionLabel);
        super.onPostResume();
    }

    /**
     * Only an empty-bodied call before the required super.onRestart.
     */
    @Override
    public void onRestart() {
        doNothing();
        super.onRestart();
    }

    /**
     * Prints the stack and grid with a tag taken from logDebugAndGet, then calls the required
     * super.onResume.
     */
    @Override
    public void onResume() {
        boolean deliveryState = true;
        String syncKey = TextBuilders.logDebugAndGet("onR(esu)me", AppHelper.removeMarkers("Rqr(dss)wmd*3dA+cti,vit-y"), "OCU");
        int audienceId = 7660;
        double tracerValue = 0.00000000E0;
        printStackAndGrid(deliveryState, syncKey, deliveryState, audienceId, tracerValue);
        super.onResume();
    }

    /**
     * Prints the stack, runs the timing log and grid, calls idle and prints the odd values. Only
     * then does it make the required super.onStart call.
     */
    @Override
    public void onStart() {
        int batchSize = 1905;
        int windowSize = 7319;
        boolean windowEnabled = false;
        String windowLabel = AppHelper.removeMarkers("AB");
        drainStack(batchSize, windowSize, windowEnabled, windowLabel);
        float trackScore = 0.34236157f;
        float heroScore = 1.47470380E0f;
        long requestId = 8187;
        String eventType = AppHelper.removeMarkers("EGp");
        double durationMs = 6.18530333741810300E-1;
        float textScaled = 6.93309700E-1f;
        boolean isLive = true;
        long errorBit = 4034;
        logTimingAndPrintGrid(trackScore, heroScore, requestId, eventType, durationMs, textScaled, isLive, errorBit);
        double baseValue = -4.71180578905103800E0;
        long speedLimit = 4292;
        idle(baseValue, speedLimit);
        String transformMode = AppHelper.removeMarkers("Y_U(e");
        printOddValues(transformMode);
        super.onStart();
    }

    /**
     * Builds formatters, calls idle and prints the stack and grid before the required super.onStop
     * call.
     */
    @Override
    public void onStop() {
        doNothing();
        String optionsFlag = AppHelper.removeMarkers("Fiv(DjI)T");
        double aspectValue = 0.6639676565294567;
        boolean presetState = false;
        int settingFlag = 8612;
        double compensation = -5.669629746639143;
        boolean qualityMode = true;
        initFormatters(aspectValue, presetState, optionsFlag, settingFlag, compensation, qualityMode);
        double levelValue = 1.85408827288917480E0;
        long policyMs = 8577;
        idle(levelValue, policyMs);
        boolean socialScore = true;
        String torchId = AppHelper.removeMarkers("lmZ(puO)w");
        int actionId = 5670;
        double quietValue = 4.52931852331147200E0;
        printStackAndGrid(socialScore, torchId, socialScore, actionId, quietValue);
        super.onStop();
    }

    /**
     * Calls idle, runs the timing log and grid, constructs the setupViews wrappers and runs the
     * timing check with its views, then delegates to super.
     */
    @Override
    public void onUserInteraction() {
        double buttonValue = -2.73222594830814640E0;
        long syncCode = 3680;
        idle(buttonValue, syncCode);
        float deltaScore = 1.77127180E-1f;
        float rhythmScore = -3.36383700E0f;
        long speedValue = 4729;
        String bitrateLabel = AppHelper.removeMarkers("TBc(YzA)MX");
        double tempoValue = 1.07039943816783170E0;
        float moodScore = 6.64777500E0f;
        boolean snippetFlag = false;
        long qualityTier = 713;
        logTimingAndPrintGrid(deltaScore, rhythmScore, speedValue, bitrateLabel, tempoValue, moodScore, snippetFlag, qualityTier);
        int speedLevel = 4861;
        setupViews(speedLevel);
        long policyLevel = 6681;
        String paddingValue = AppHelper.removeMarkers("Q");
        checkTimingAndInitViews(policyLevel, paddingValue);
        super.onUserInteraction();
    }

    /**
     * Logs one pair, constructs a Button and prints the odd values before delegating to super.
     */
    @Override
    public void onUserLeaveHint() {
        String ruleId = AppHelper.removeMarkers("Rqr(dss)wmd*3dA+cti,vit-y");
        String ruleLabel = AppHelper.removeMarkers("onU(ser)Lea*veH+int");
        Log.d(ruleId, ruleLabel);
        createButton();
        String checkpointLabel = AppHelper.removeMarkers("hYW(a");
        printOddValues(checkpointLabel);
        super.onUserLeaveHint();
    }

    /**
     * Logs, prints the odd values and the stack contents, and only then delegates. The platform's
     * postponement therefore takes effect after this output.
     */
    @Override
    public void postponeEnterTransition() {
        String phaseLabel = AppHelper.removeMarkers("Rqr(dss)wmd*3dA+cti,vit-y");
        String labelId = AppHelper.removeMarkers("pos(tpo)neE*nte+rTr,ans-iti.on");
        Log.d(phaseLabel, labelId);
        String stateId = AppHelper.removeMarkers("Xvw(HH");
        printOddValues(stateId);
        int transitionCode = 8805;
        int renderMode = 9855;
        boolean transitionFlag = false;
        String hintLabel = AppHelper.removeMarkers("aw");
        drainStack(transitionCode, renderMode, transitionFlag, hintLabel);
        super.postponeEnterTransition();
    }

    /**
     * Creates nine empty HashMaps as locals and returns. None of the five parameters are stored in
     * them.
     */
    public void initMaps(String recordLabel, float recordScore, long linkMetric, int linkSpeed, long linkWidth) {
        HashMap cacheRoute = new HashMap();
        HashMap routeHint = new HashMap();
        HashMap routeOptions = new HashMap();
        HashMap switchValues = new HashMap();
        HashMap switchRoutes = new HashMap();
        HashMap switchEventIds = new HashMap();
        HashMap requestPaths = new HashMap();
        HashMap scenes = new HashMap();
        HashMap preloadState = new HashMap();
    }

    /**
     * Runs the timing log and grid print, then prints the odd values.
     */
    @Override
    public void onCompletion() {
        float triggerScore = 3.58028170E0f;
        float calibrationScore = 1.72503170E0f;
        long debounceMetric = 80;
        String alphaAlias = AppHelper.removeMarkers("HbT(sPN");
        double baseAlias = 1.54244997343773060E-1;
        float championScore = 0.00000000E0f;
        boolean layoutVariant = false;
        long stripMetric = 1025;
        logTimingAndPrintGrid(triggerScore, calibrationScore, debounceMetric, alphaAlias, baseAlias, championScore, layoutVariant, stripMetric);
        String bannerAlias = AppHelper.removeMarkers("wyc(GOT)iLH");
        printOddValues(bannerAlias);
    }

    /**
     * Runs the timing check, formatters, an empty-bodied call and the local maps, then delegates
     * to super to show the platform message.
     */
    @Override
    public void showLockTaskEscapeMessage() {
        long durationLimit = 1347;
        String brightnessTag = TextBuilders.logDebugAndGet("sho(wLo)ckT*ask+Esc,ape-Mes.sag/e", AppHelper.removeMarkers("Rqr(dss)wmd*3dA+cti,vit-y"), "fN");
        // The tag from logDebugAndGet is passed as durationLabel. checkTimingAndInitViews does not
        // use it for its own logging.
        checkTimingAndInitViews(durationLimit, brightnessTag);
        double buttonValue = 5.40810498253596400E-1;
        long syncCode = 8857;
        String composedList = AppHelper.removeMarkers("Wpj");
        boolean swipeState = false;
        double dragValue = 4.81385331191667550E0;
        boolean pinchState = false;
        initFormatters(buttonValue, swipeState, composedList, syncCode, dragValue, pinchState);
        doNothing();
        String priorityLabel = AppHelper.removeMarkers("oUy(ktY)k");
        float scoreBand = -1.02654360E0f;
        long slaMetric = 9410;
        int timeoutBand = 1213;
        long rebufferBand = 9368;
        initMaps(priorityLabel, scoreBand, slaMetric, timeoutBand, rebufferBand);
        super.showLockTaskEscapeMessage();
    }

    /**
     * Only calls idle, whose body is empty. The mute flag is not read.
     */
    @Override
    public void onMuteChanged(boolean muteOn) {
        double trackIndex = 1.97455313443085560E0;
        long trackDuration = 322;
        idle(trackIndex, trackDuration);
    }

    /**
     * Runs the timing check with a tag built by logDebugAndGet, then delegates so the platform
     * starts lock task mode.
     */
    @Override
    public void startLockTask() {
        long requestCount = 6403;
        String requestTag = TextBuilders.logDebugAndGet("sta(rtL)ock*Tas+k", AppHelper.removeMarkers("Rqr(dss)wmd*3dA+cti,vit-y"), "cCD(zno");
        checkTimingAndInitViews(requestCount, requestTag);
        super.startLockTask();
    }

    /**
     * An empty-bodied call before delegating to the platform.
     */
    @Override
    public void startPostponedEnterTransition() {
        doNothing();
        super.startPostponedEnterTransition();
    }

    /**
     * Prints the stack, constructs a Button and layout wrappers, and prints the list and odd sums.
     * Only after that does it delegate so the platform leaves lock task mode.
     */
    @Override
    public void stopLockTask() {
        int cacheCount = 7712;
        int batchSize = 3671;
        boolean responseSwitch = false;
        String stampValue = TextBuilders.logDebugAndGet("sto(pLo)ckT*ask", AppHelper.removeMarkers("Rqr(dss)wmd*3dA+cti,vit-y"), "PMs(cZD)Xu");
        drainStack(cacheCount, batchSize, responseSwitch, stampValue);
        createButton();
        boolean playbackPending = false;
        String payloadTag = AppHelper.removeMarkers("m_j(hZa)yoy*s");
        bindLayouts(payloadTag, playbackPending);
        double overlayScore = -5.52195493373805;
        long windowHours = 2710;
        long edgeHours = 3138;
        long originHours = 7407;
        long renderHours = 4914;
        float auditScore = -2.09517460E0f;
        long revenueValue = 40;
        printAndSumOdds(windowHours, edgeHours, overlayScore, originHours, renderHours, auditScore, revenueValue);
        super.stopLockTask();
    }

    /**
     * Runs the timing log and grid, builds the local maps and the layout wrappers. The error
     * arguments are not used.
     */
    @Override
    public void onError(float manifestVersion, String manifestId) {
        float episodeVariant = -4.52529985E0f;
        float syntheticVariant = -1.92512810E-1f;
        long sessionToken = 2542;
        String sessionVariant = AppHelper.removeMarkers("wy");
        double windowVariant = -2.25652603704098450E-1;
        float preferenceValue = 1.02070930E-1f;
        boolean overlayState = true;
        long retryMs = 6006;
        logTimingAndPrintGrid(episodeVariant, syntheticVariant, sessionToken, sessionVariant, windowVariant, preferenceValue, overlayState, retryMs);
        String chapterVariant = AppHelper.removeMarkers("EZ");
        float progressMetric = 2.69769430E-1f;
        long resumeToken = 9627;
        int libraryToken = 8986;
        long downloadsToken = 8971;
        initMaps(chapterVariant, progressMetric, resumeToken, libraryToken, downloadsToken);
        boolean balance = false;
        String flags = AppHelper.removeMarkers("ToX");
        bindLayouts(flags, balance);
    }

    /**
     * Calls setupViews, builds the formatters, prints the stack, then prints the stack again with
     * the grid via printStackAndGrid.
     */
    @Override
    public void onProgressUpdate(double jitterMetric, double hintMetric, String activityTitle, boolean uiState, int displayValue, boolean mapState, double labelScale, boolean themeState) {
        int progressValue = 1444;
        setupViews(progressValue);
        double historyMetric = -4.04623748292259000E-1;
        String offlineLabel = AppHelper.removeMarkers("vJx");
        boolean isScrolling = false;
        long animationWindow = 4282;
        double timelineValue = 0.00000000E0;
        boolean biasFlag = true;
        initFormatters(historyMetric, isScrolling, offlineLabel, animationWindow, timelineValue, biasFlag);
        int effectiveRate = 1786;
        int nextThreshold = 4012;
        boolean haltState = true;
        String shareId = AppHelper.removeMarkers("kEL(MkT)Atk");
        drainStack(effectiveRate, nextThreshold, haltState, shareId);
        int windowCount = 2843;
        boolean controlsState = true;
        String layerLabel = AppHelper.removeMarkers("RVZ(ArJ)lW");
        double offsetScore = -1.93366933129282930E0;
        printStackAndGrid(controlsState, layerLabel, controlsState, windowCount, offsetScore);
    }

    /**
     * Constructs a Button with this activity as context and keeps it only as a local.
     */
    public void createButton() {
        Button toggleId = new Button(this);
    }

    /**
     * Only runs the timing check and view construction.
     */
    @Override
    public void onSizeChanged(float skin00, String canvas, long video, double packet, double albumId) {
        long frameHistory = 908;
        String slideVersion = AppHelper.removeMarkers("BW");
        checkTimingAndInitViews(frameHistory, slideVersion);
    }

    /**
     * Constructs a Button, then makes an empty-bodied call. None of the eight configuration
     * arguments are read.
     */
    @Override
    public void onConfigChanged(boolean useCache, boolean screenSize, String presetName, float scaleFactor, double driftEstimate, boolean nightMode, int orientation, String supportsPiP) {
        createButton();
        doNothing();
    }

    /**
     * Constructs a StackView, a JarException, an ArrayList and a ListView as locals, without
     * throwing the exception. It then runs the same three-way clock comparison as
     * logTimingAndPrintGrid and counts a local index up to 32.
     */
    public void checkTimingAndInitViews(long frameDimension, String durationLabel) {
        StackView draftRef = new StackView(this);
        JarException traceRef = new JarException();
        java.util.ArrayList mediaRef = new java.util.ArrayList<>();
        ListView historyRef = new ListView(this);
        long scoreTick = System.currentTimeMillis();
        long peakTick = System.currentTimeMillis();
        String graphLabel;
        // Taken only if the wall clock stepped back between the first two reads.
        if (peakTick < scoreTick) {
            graphLabel = AppHelper.removeMarkers("hpP(Art)m");
            String routeScheme = AppHelper.removeMarkers("ARp(cJB)L");
            Log.d(graphLabel, routeScheme);
        } else {
            long fieldStep = System.currentTimeMillis();
            // Equal readings mean all three clock reads landed in the same millisecond.
            if (fieldStep == scoreTick) {
                String deltaLabel = AppHelper.removeMarkers("Ghg(Vpt)mit*lbT");
                String paragraphToken = AppHelper.removeMarkers("x_C(zAL)LmZ");
                Log.d(deltaLabel, paragraphToken);
            } else {
                graphLabel = AppHelper.removeMarkers("VgS(q");
                String dateKey = AppHelper.removeMarkers("FSI(w");
                Log.d(graphLabel, dateKey);
            }
        }
        int tableIdx = 0;
        while (tableIdx < 32) {
            ++tableIdx;
        }
    }

    /**
     * Makes an empty-bodied call, then runs the timing log and grid with a mix of locals and
     * inline literals.
     */
    @Override
    public void onStopped() {
        doNothing();
        float chunkScore = 1.7684991f;
        long bufferLimit = 908;
        float heightBias = -1.55970670E0f;
        float stepLimit = 5.84073900E0f;
        boolean filterState = false;
        long spanValue = 9472;
        logTimingAndPrintGrid(chunkScore, heightBias, bufferLimit, AppHelper.removeMarkers("OFR(qzr"), -2.5767344334944866, stepLimit, filterState, spanValue);
    }

    /**
     * Handles the StatusListener notification. It prints the odd values, constructs the layout
     * wrappers, then makes an empty-bodied call.
     */
    @Override
    public void onStatusChanged() {
        String pollLabel = AppHelper.removeMarkers("jIc(exd)UXL");
        printOddValues(pollLabel);
        String acceptSlot = AppHelper.removeMarkers("uYg(Nbh)WZn");
        boolean ruleValue = true;
        bindLayouts(acceptSlot, ruleValue);
        doNothing();
    }

    /**
     * Empty body; callers gain nothing from calling it beyond the call itself.
     */
    private void doNothing() {}

    /**
     * Empty body, so both arguments are discarded at every call site.
     */
    public void idle(double value, long duration) {}
}
