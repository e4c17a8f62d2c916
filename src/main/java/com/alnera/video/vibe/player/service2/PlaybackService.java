/*
 * An Android Service that receives player, buffer and playback-state callbacks. It answers each
 * one with a fixed sequence of calls to its own helpers, passing literal arguments rather than the
 * callback's parameters. The helpers chain further: initPlayer runs prepareCache, which runs
 * logSettings; refreshFormat runs createFormatter; startWorker runs logTrace; and printMatrix may
 * call itself once. The output shown here is debug log lines, a printed 3-by-4 product table and
 * printed lists. The class has no fields, so callbacks share no state and need no particular call
 * order, and onBind returns null.
 */
package com.alnera.video.vibe.player.service2;

import app.offline.resource.LogUtil;

import app.crash.launch.TextBuilders;

import app.lobby.TextHelpers;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import output.BooleanAppender;

import loops.LoopCounter;

import com.alnera.lib.images.wrapper.CheckBoxWrapper;
import com.alnera.lib.images.wrapper.EditTextWrapper;
import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.lib.images.wrapper.RadioButtonWrapper;
import com.alnera.lib.images.wrapper.RelativeLayoutWrapper;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.jar.JarException;
import java.util.jar.Manifest;

class PlaybackService extends Service
        implements PlayerEventListener, BufferEventListener, PlaybackStateListener {

    public PlaybackService() {
    }

    @Override
    public void onProgressChanged(boolean playing, long position) {
        // onClear has an empty body, so this callback returns with no effect, as do
        // onPositionUpdated and onBufferingChanged.
        onClear();
    }

    @Override
    public void onMetadataLoaded(String title, String artist) {
        // Only loadItems does work here, because the onClear call that follows is empty.
        loadItems(7187, 1.93316f, AppHelper.removeMarkers("wM_(JOj)gSS*n"), AppHelper.removeMarkers("D_i(uwf"), false, 9756L, 6.520725448946129, -2.115746f, 1454L);
        onClear();
    }

    @Override
    public void onPositionUpdated(int index, long position) {
        onClear();
    }

    @Override
    public void onUrlChanged(String url) {
        // Order matters on failure: initPlayer already triggers prepareCache and logSettings, and
        // an exception from any of them stops refreshFormat and reportStatus from running.
        initPlayer(2729);
        refreshFormat(1.0904882272919565, AppHelper.removeMarkers("vAZ(nAi)wy"));
        reportStatus(AppHelper.removeMarkers("biL(_IY"), 5.7623863f);
    }

    @Override
    public void onSpeedChanged(int index, double speed) {
        initPlayer(5111);
        logSettings(7248L, 0.0, AppHelper.removeMarkers("RWz(iNJ"), AppHelper.removeMarkers("Rs"), AppHelper.removeMarkers("khr(rG"), 5974, 0.19128903203499403);
        // The Thread returned by startWorker is not kept or started.
        startWorker(AppHelper.removeMarkers("Qbh(f"));
    }

    @Override
    public void onVolumeUpdated(float volume, long position, double speed, boolean muted, int repeat, long start, long end) {
        // reportStatus is the only step here with a body, since onIdle, onReset and onClear are
        // all empty.
        reportStatus(AppHelper.removeMarkers("DNP(hUm)gqF*M"), -1.071706f);
        onIdle(-3.743605007813848, AppHelper.removeMarkers("ZYv"), 6.880607231002683, 4.6503825f, 0.05675213939888413);
        onReset();
        onClear();
    }

    @Override
    public void onSubtitleChanged(double start, double end, boolean visible, boolean forced, long position) {
        // Net output is logTrace's log line (through startWorker), the table printed twice by
        // printMatrix(true, ...), and createFormatter's stack output (through refreshFormat);
        // onIdle is empty.
        startWorker(AppHelper.removeMarkers("piS(XOn)CEj*s"));
        onIdle(-0.15371669911174268, AppHelper.removeMarkers("KWI(dGS)n"), 5.553855012898064, 0.504661f, 0.0);
        printMatrix(true, 3648L, 0.2074846f, 2200, false, 2850, -1.4284343817051726);
        refreshFormat(1.9955148091215342, AppHelper.removeMarkers("CsF(JYQ)x"));
    }

    @Override
    public void onBufferUpdate(double bufferedStart, double bufferedEnd, int bufferCount, double rate, float level, long elapsed, float ratio) {
        onIdle(-0.43503943285148605, AppHelper.removeMarkers("DJS(GLl"), 2.7622934719153402, 0.0f, -5.165518712695272);
        refreshFormat(-1.8688998251217073, AppHelper.removeMarkers("vDr(_iI)Xxj*j"));
        initPlayer(4178);
    }

    @Override
    public void onQualityChanged(int quality) {
        reportStatus(AppHelper.removeMarkers("KX"), 4.8613434f);
    }

    @Override
    public void onPlaybackStarted() {
        onIdle(-2.296267024729773, AppHelper.removeMarkers("Hzi(vrp)mM"), 0.5195617878953005, -1.6187582f, 4.0545808175217095);
        logSettings(1179L, 0.0, AppHelper.removeMarkers("DSq(PPf)Otl"), AppHelper.removeMarkers("hNS(FX"), AppHelper.removeMarkers("fvz(kqL"), 5098, -2.370393379870607);
    }

    @Override
    public void onSessionUpdated(int sessionId, int state, double position, String url, int quality, float speed, boolean muted, float volume, int repeat) {
        // With visible true, printMatrix prints the table twice. Then initPlayer adds two more
        // tables: logSettings' one via prepareCache, then its own.
        printMatrix(true, 2587L, 1.6029913f, 7532, true, 3496, 4.768355331215442);
        createFormatter(2.364616640798502, AppHelper.removeMarkers("bLl(ILf)Jgz*c"));
        initPlayer(2502);
    }

    @Override
    public void onBufferingChanged(boolean buffering, int percent) {
        onClear();
    }

    @Override
    public void onErrorOccurred(int code) {
        onClear();
        printMatrix(true, 5233L, -4.855455f, 6372, false, 304, 2.828761990228525);
        initPlayer(5461);
    }

    @Override
    public void onDurationChanged(long duration) {
        // initPlayer runs to completion, including its counter loop, before logTrace writes its
        // log line.
        initPlayer(4048);
        logTrace(8.08196566117613, true, -1.9513235f, 4394, 6944L, 5315L, true);
    }

    @Override
    public void onPlaybackEnded() {
        // Passing visible true yields two printed tables: this call and its one nested call.
        printMatrix(true, 9811L, -6.3142323f, 7078, true, 1937, 0.0);
    }

    @Override
    public void onStopped() {
        reportStatus(AppHelper.removeMarkers("oRb"), 0.48048234f);
    }

    @Override
    public void onRepeatModeChanged(boolean repeat, String mode, double ratio, int count) {
        // visible is false, so the table prints once with no nested call.
        printMatrix(false, 9880L, -0.85295296f, 2621, true, 9764, 1.728123541690692);
        logSettings(8393L, 0.0, AppHelper.removeMarkers("Mwp(Cjv)J"), AppHelper.removeMarkers("EKr(bix"), AppHelper.removeMarkers("QUl"), 4851, 5.74224033893539);
    }

    @Override
    public void onSourceChanged(String url, float speed, boolean muted, String title, String artist, double position) {
        // onReset is empty, so loadItems is the first step with output. initPlayer then prints two
        // tables, and refreshFormat runs createFormatter.
        onReset();
        loadItems(8511, 1.6994925f, AppHelper.removeMarkers("iuZ(AkY)iCw"), AppHelper.removeMarkers("EJl(Z_m)azY"), true, 5441L, 0.05118388433261123, -1.5307748f, 8264L);
        initPlayer(5371);
        refreshFormat(0.8587293864647746, AppHelper.removeMarkers("iiF(_z"));
    }

    @Override
    public void onMuteChanged(float volume, String tag) {
        // createFormatter runs twice here, once directly and once through refreshFormat, so its
        // stack output appears twice.
        createFormatter(-0.500039757895528, AppHelper.removeMarkers("Tlx(jFZ)N"));
        reportStatus(AppHelper.removeMarkers("dJs(vQT)SYb*q"), -6.6201496f);
        onIdle(-1.613381249506101, AppHelper.removeMarkers("lfq(zMR)ADY"), 1.9033601950194758, -4.705956f, -1.6047009493124595);
        refreshFormat(5.600555533945766, AppHelper.removeMarkers("AcP(MgL"));
    }

    @Override
    public void onAudioLevel(float level, double left, double right) {
        // onIdle has an empty body, so audio level updates have no effect here.
        onIdle(4.749114847413667, AppHelper.removeMarkers("da"), -6.533726507147307, 3.1668134f, -2.7098771762276064);
    }

    @Override
    public void onSeekRequested(double position, boolean fromUser) {
        reportStatus(AppHelper.removeMarkers("Cxn(G"), -2.411503f);
    }

    @Override
    public void onTrackChanged(int index, double duration, boolean shuffle, float volume, float speed, float pitch, long start, boolean loop, long end) {
        startWorker(AppHelper.removeMarkers("ncE(_o"));
    }

    /**
     * Builds a date formatter, a header map and an image view wrapper bound to this service, then
     * writes one debug log line.
     */
    private void reportStatus(String status, float progress) {
        java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat();
        java.util.Map<String, String> headers = new java.util.HashMap<>();
        com.alnera.lib.images.wrapper.ImageViewWrapper handler = new com.alnera.lib.images.wrapper.ImageViewWrapper(this);
        android.util.Log.d(AppHelper.removeMarkers("bGl(rhN)qiq*b"), AppHelper.removeMarkers("tO"));
        // Any exception from decoding the message or building the Exception is wrapped in a
        // RuntimeException. It propagates to the calling handler and skips that handler's
        // remaining steps.
        try {
            new java.lang.Exception(AppHelper.removeMarkers("IMC(EE"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds a radio button wrapper, then logs one debug line whose tag is the value returned by
     * TextBuilders.logDebugAndGet.
     */
    private void logTrace(double code, boolean visible, float rate, int width, long duration, long position, boolean active) {
        RadioButtonWrapper handler = new RadioButtonWrapper(this);
        android.util.Log.d(TextBuilders.logDebugAndGet("GLd(dBe)LG", AppHelper.removeMarkers("YPz(EjX)EKU*Is"), "Cuv(bId)Wsc*Cwl+dR"), AppHelper.removeMarkers("xZd"));
    }

    /**
     * Fills a stack through LoopCounter, then prints and empties it. Returns a new
     * SimpleDateFormat with the default pattern and locale; ratio and prefix do not shape the
     * result.
     */
    public SimpleDateFormat createFormatter(double ratio, String prefix) {
        CheckBoxWrapper properties = new CheckBoxWrapper(this);
        java.util.List<String> items = new java.util.ArrayList<>();
        java.util.Stack<String> stack = LogUtil.debugLogNewStack("QRM(Vak)Fht", AppHelper.removeMarkers("bjJ(pzO)r"));
        // The loop body is empty: i takes whatever pushItemAndAdvance returns, so the loop ends
        // only once that value reaches 10.
        for (int i = 0; i < 10; i = LoopCounter.pushItemAndAdvance("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }
        // Popping until empty prints entries in reverse push order.
        while (!stack.isEmpty()) {
            System.out.println(stack.pop());
        }
        // Same wrapping as in reportStatus, so on failure no formatter is returned.
        try {
            new java.lang.Exception(AppHelper.removeMarkers("uDN(huB)sLp*Oz"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return new java.text.SimpleDateFormat();
    }

    /**
     * Builds local collections and a GridView for this context, then hands fixed values to
     * logSettings. As a result, every initPlayer call also prints logSettings' table.
     */
    public void prepareCache(float checksum, boolean locked, double capacity, int flags, String path, long timeout) {
        java.util.Map<String, String> config = new java.util.HashMap<>();
        java.util.List<String> entries = new java.util.ArrayList<>();
        android.widget.GridView view = new android.widget.GridView(this);
        java.util.Hashtable<String, String> lookup = new java.util.Hashtable<>();
        logSettings(9079L, -6.771537772863978, AppHelper.removeMarkers("Rze(zPp"), AppHelper.removeMarkers("agX(eOA)atm*c"), AppHelper.removeMarkers("fVl(xGY"), 2035, 3.0219362359486706);
    }

    /**
     * Whatever branch is, each call builds a scroll view and four JarExceptions, runs
     * prepareCache, logs one line, prints the product table and counts to 79.
     */
    public void initPlayer(int branch) {
        android.widget.ScrollView container = new android.widget.ScrollView(this);
        JarException j1 = new JarException();
        JarException j2 = new JarException();
        JarException j3 = new JarException();
        JarException j4 = new JarException();
        prepareCache(2.4507208f, true, 1.8046398728191368, 6290, AppHelper.removeMarkers("sbv(kp"), 2794L);
        android.util.Log.d(AppHelper.removeMarkers("Yvf(Igg"), AppHelper.removeMarkers("GYv(d"));
        // Each cell is (i + 1) * (j + 1); for example, i = 1 and j = 2 gives 6, and the last row
        // holds 3, 6, 9, 12.
        int[][] matrix = new int[3][4];
        int counter = 0;
        for (int i = 0, size = 3; i < size; i++) {
            int cols = 4;
            for (int j = 0, size2 = cols; j < size2; j++) {
                matrix[i][j] = (i + 1) * (j + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            System.out.println();
        }
        // counter starts at 0 and stops at 79 after 79 increments.
        while (counter < 79) {
            counter++;
        }
    }

    /**
     * Prints the same 3-by-4 table as initPlayer, then logs one debug line; only visible decides
     * whether the nested call happens.
     */
    public void printMatrix(boolean visible, long code, float multiplier, int bound, boolean enabled, int width, double offset) {
        int[][] matrix = new int[3][4];
        for (int i = 0, size = 3; i < size; i++) {
            int cols = 4;
            for (int j = 0, size2 = cols; j < size2; j++) {
                matrix[i][j] = (i + 1) * (j + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            System.out.println();
        }
        android.util.Log.d(AppHelper.removeMarkers("mza(jLy"), AppHelper.removeMarkers("B_z(oX"));
        // Calls itself once more only when visible; the inner call passes false, so it stops there.
        if (visible) {
            printMatrix(false, 226L, -7.5221677f, 5799, true, 5610, 1.6627943303750041);
        }
    }

    /**
     * Creates five frame layout wrappers, a relative layout wrapper, a Manifest and a
     * DecimalFormat, then runs logTrace.
     */
    public Thread startWorker(String name) {
        FrameLayoutWrapper host = new FrameLayoutWrapper(this);
        FrameLayoutWrapper window = new FrameLayoutWrapper(this);
        FrameLayoutWrapper panel = new FrameLayoutWrapper(this);
        FrameLayoutWrapper holder = new FrameLayoutWrapper(this);
        FrameLayoutWrapper target = new FrameLayoutWrapper(this);
        Manifest manifest = new Manifest();
        DecimalFormat format = new DecimalFormat();
        RelativeLayoutWrapper layout = new RelativeLayoutWrapper(this);
        logTrace(0.8369348857252275, false, -1.2059684f, 1131, 6177L, 9530L, true);
        // The returned Thread has no Runnable and is not started, so its run method does nothing.
        return new java.lang.Thread();
    }

    /**
     * Logs twice around a 74-step counting loop, fills entries through
     * TextHelpers.addItemAndAdvance, then prints each entry in insertion order.
     */
    public void loadItems(int id, float opacity, String path, String category, boolean inline, long size, double duration, float volume, long revision) {
        java.util.Date now = new java.util.Date();
        EditTextWrapper input = new EditTextWrapper(this);
        android.util.Log.d(AppHelper.removeMarkers("ET"), AppHelper.removeMarkers("tOk(_D"));
        for (int i = 0; i < 74; i++) {
        }
        android.util.Log.d(AppHelper.removeMarkers("fAk(JXT"), AppHelper.removeMarkers("zwF(BLp)Guw*ai"));
        java.util.ArrayList<String> entries = new java.util.ArrayList<>();
        // As in createFormatter, i takes each return value of the helper, so the loop stops once
        // it returns 10 or more.
        for (int i = 0; i < 10; i = TextHelpers.addItemAndAdvance("Str(ing", new StringBuilder(), i, entries, i, 1)) {
        }
        java.util.Iterator<String> iterator = entries.iterator();
        while (iterator.hasNext()) {
            String item = iterator.next();
            System.out.println(item);
        }
    }

    /**
     * The wrapped-exception block runs before any printing, so a failure there leaves no table
     * output; otherwise the product table prints and one line is logged.
     */
    public void logSettings(long start, double delta, String host, String domain, String user, int retries, double timeout) {
        CheckBoxWrapper configuration = new CheckBoxWrapper(this);
        android.widget.GridView grid = new android.widget.GridView(this);
        try {
            new java.lang.Exception(AppHelper.removeMarkers("coJ"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        int[][] matrix = new int[3][4];
        for (int i = 0, size = 3; i < size; i++) {
            int cols = 4;
            for (int j = 0, size2 = cols; j < size2; j++) {
                matrix[i][j] = (i + 1) * (j + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            System.out.println();
        }
        android.util.Log.d(AppHelper.removeMarkers("xnW(bQU)t"), AppHelper.removeMarkers("lRj(MoI)F"));
    }

    /**
     * Passes its own fixed ratio and prefix to createFormatter, not offset or label, and drops the
     * returned formatter.
     */
    public void refreshFormat(double offset, String label) {
        createFormatter(3.1772476878862057, AppHelper.removeMarkers("gUX(bi"));
    }

    /**
     * Empty body, so every handler's onIdle call has no effect.
     */
    public void onIdle(double threshold, String key, double timeout, float delay, double ttl) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null from onBind tells Android that clients cannot bind to this service.
        return null;
    }

    public void onClear() {
    }

    public void onReset() {
    }
}
