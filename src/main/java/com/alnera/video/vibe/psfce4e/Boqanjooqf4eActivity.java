/*
 * An Android Activity whose lifecycle overrides and player callbacks each forward to a fixed
 * sequence of helper methods. Every helper call uses literal arguments, so none of the
 * player-callback parameters affect what happens. The helpers write to System.out and Log.d, or
 * build views, formatters and collections that are held only in locals. The printing helpers share
 * two patterns: a 3 by 4 grid of products (i+1)*(j+1) printed row by row, and a list filled
 * through TextHelpers.addAndAdvance and then echoed one item per line. Helpers also call each
 * other: printTable runs printList first, setupButtons runs printListAndMatrix and logMessage, and
 * printOddNumbers ends in printMatrixSafely. No fields are declared, so calls share no state.
 */
package com.alnera.video.vibe.psfce4e;

import app.crash.launch.TextBuilders;

import app.lobby.TextHelpers;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TableLayout;

import output.BooleanAppender;

import com.alnera.lib.images.wrapper.CheckBoxWrapper;
import com.alnera.lib.images.wrapper.EditTextWrapper;
import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.video.vibe.R;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.jar.JarException;
import java.util.jar.Manifest;

/**
 * Besides Activity, the class implements three listener interfaces; the overrides with no super
 * call below are their callbacks, and the rest are Activity hooks that hand control back to the
 * framework.
 */
public class Boqanjooqf4eActivity extends Activity implements PlaybackCallback2, PlaybackCallback, PlayerEventListener {
    @Override
    public void onBatchUpdate(float uniqueTs1, double uniqueTs2, double uniqueTs3, String uniqueTs4, double uniqueTs5, int uniqueTs6, long uniqueTs7, String uniqueTs8, long uniqueTs9) {
        // Runs buildFrameWrapper, setupStackView, then setupButtons; only setupButtons prints,
        // through printListAndMatrix and two log calls.
        buildFrameWrapper(3.374786f, AppHelper.removeMarkers("YSC(l_I)UYg*O"), 0.71057254f, 6087L, 0.8949569f, 6219, 1.5265753f, 6902L);
        setupStackView(AppHelper.removeMarkers("Kr_(Zg"), 2219, true, 9802, 529, 1262L);
        setupButtons(AppHelper.removeMarkers("YEk"), -6.190847352454523, 5980);
    }
    @Override
    public void onPlayerStateChanged(int playerState, String videoId, String quality, String language, int errorCode, double position, String streamUrl, boolean playing, boolean ended) {
        // printTable prints the printList output followed by the 3 by 4 grid; the literal
        // arguments passed here do not change that output.
        printTable(AppHelper.removeMarkers("ngj(R"), AppHelper.removeMarkers("Abn(Avv)kBg"), -0.004751160926494857, 1511L, 1.5537463610918956, 5891, 3.0476594f, 8477L);
    }
    @Override
    public void onSegmentLoaded(String segmentUrl, int segmentIndex, String type, String resolution, long bytes, int duration, double bitrate, double fps, int level) {
        // createDateFormat only builds a local formatter, so the visible output of a segment load
        // is the single grid printed by printMatrix.
        createDateFormat(2.8023238f, -4.0508037f, true, -5.934980045194559);
        printMatrix(1121);
    }
    @Override
    public void onSeekProgress(boolean isSeeking, double position, double duration, double percentage) {
        // setupStackView only constructs local dates and views, so a seek update writes nothing to
        // stdout or the log.
        setupStackView(AppHelper.removeMarkers("YjJ(F"), 5893, true, 3205, 1584, 8914L);
    }
    @Override
    public void onPlaybackUpdated(int viewCount, boolean fastForward, long seek, float zoom, long duration, int playerState, boolean loop, double playbackRate) {
        // setupButtons itself ends with a logMessage call, so together with the call after
        // setStackView below, each update writes the logMessage line twice.
        setupButtons(AppHelper.removeMarkers("wpK(s"), 3.8134674821730314, 4021);
        buildFrameWrapper(-0.94376236f, AppHelper.removeMarkers("ksL(BPV)jDw"), -0.57170606f, 2237L, 4.9760656f, 2159, -2.3998306f, 619L);
        setupStackView(AppHelper.removeMarkers("OtW(QiG)iph"), 54, true, 5813, 3667, 197L);
        logMessage(0.15376443713569277);
    }
    @Override
    public void onEventRecord(String eventId, int category, long uniqueId, float value, boolean accepted, float weight) {
        // Prints 1, 3 and 5, then a grid through printMatrixSafely, before the checkbox and
        // properties helpers run.
        printOddNumbers(353L);
        initCheckBoxes(-1.6317189602321764, true, 1.783689f, AppHelper.removeMarkers("tYd(sVK)SO"), 2.9399949481005416, 0.22267403040256029);
        // The Properties object returned by createProperties is discarded here.
        createProperties(false, 6403, 8900L, AppHelper.removeMarkers("Xpr(vvB)Kp"));
    }
    @Override
    public void onScaleChanged(int scaleType, float screenDensity) {
        printList(false, false, 525L);
        // printMatrixSafely prints the same grid as printMatrix after its exception step; the
        // label strings passed in are not printed.
        printMatrixSafely(5792L, -5.384840685123057, AppHelper.removeMarkers("Ikp"), 525L, 6996L, AppHelper.removeMarkers("gYh"), -7.5154138f, true);
    }
    @Override
    public void onErrorReported(boolean fatal, String description, int id, String descUrl, int total) {
        buildFrameWrapper(-0.79969454f, AppHelper.removeMarkers("lgW(sFR)r"), -0.70019484f, 9264L, 0.8609729f, 8477, -5.2478957f, 9843L);
        // printListAndMatrix prints the list and then the grid, and printOddNumbers after it adds
        // the odd numbers and a second grid.
        printListAndMatrix(335, AppHelper.removeMarkers("oCI(Ppw)ch"));
        printOddNumbers(9562L);
    }
    @Override
    public void onPositionUpdated(double position, double duration, double buffer, String playbackState, String bufferState, boolean seeking) {
        // Output order for one position update: the list, then 1, 3, 5 and a grid from
        // printOddNumbers, then another grid from printMatrixSafely.
        printList(true, true, 6603L);
        printOddNumbers(2702L);
        buildFrameWrapper(0.56582487f, AppHelper.removeMarkers("RVn(trJ)_LH"), -2.176309f, 156L, 3.0523818f, 6257, 5.673557f, 3212L);
        printMatrixSafely(5588L, -0.3552524882870305, AppHelper.removeMarkers("BKd(kKN)Z"), 4389L, 7885L, AppHelper.removeMarkers("cUh(LfM)o"), 2.6433873f, false);
    }
    /**
     * Creates a HashMap and a FrameLayoutWrapper bound to this activity as its Context; neither is
     * stored or added to the layout, so nothing remains after the call.
     */
    public void buildFrameWrapper(float offsetX, String label, float offsetY, long startTime, float scale, int count, float alpha, long endTime) {
        Map<Double, String> frames = new HashMap<>();
        new FrameLayoutWrapper(this);
    }
    @Override
    public void onNamedCount(int totalFrames, String title) {
        printList(false, true, 5433L);
    }
    @Override
    public void closeContextMenu() {
        // The label argument is produced by TextBuilders.logDebugAndGet, which is evaluated before
        // createProperties starts; super is called last, after both helpers.
        createProperties(true, 5192, 4813L, TextBuilders.logDebugAndGet("clo(seC)ont*ext+Men,u", AppHelper.removeMarkers("Boq(anj)ooq*f4e+Act,ivi-ty"), "aJf(Ax_)D"));
        createDateFormat(-7.571598f, 6.3606033f, true, 3.2519946328716367);
        super.closeContextMenu();
    }
    /**
     * Fills a 3 by 4 array with (i+1)*(j+1), giving rows 1 2 3 4, then 2 4 6 8, then 3 6 9 12.
     * Each cell is passed with a single space and System.out to BooleanAppender.appendAndPrint. A
     * fresh StringBuilder is used per cell, so no text carries over between cells.
     */
    public void printMatrix(int count) {
        int[][] matrix = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                matrix[i][j] = (i + 1) * (j + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            // Ends each row of three with a line break, so the twelve cells appear as three lines.
            System.out.println();
        }
    }
    @Override
    public void onPlaybackConfigured(double rate, String mode, boolean skipAd, int index, String message, long duration, float frameRate, long startTime, boolean repeat) {
        // Output order: the list, one grid, a log line, then 1, 3, 5 and a second grid from
        // printOddNumbers.
        printList(false, true, 2655L);
        printMatrix(8323);
        logMessage(-4.965687175875991);
        printOddNumbers(99L);
    }
    /**
     * Builds a Manifest, a ListView and six CheckBoxWrapper instances with this activity as
     * Context; none is attached to the content view or returned.
     */
    public void initCheckBoxes(double width, boolean checked, float scale, String label, double height, double ratio) {
        Manifest manifest = new Manifest();
        ListView listView = new ListView(this);
        CheckBox checkBox1 = new CheckBoxWrapper(this);
        CheckBox checkBox2 = new CheckBoxWrapper(this);
        CheckBox checkBox3 = new CheckBoxWrapper(this);
        CheckBox checkBox4 = new CheckBoxWrapper(this);
        CheckBox checkBox5 = new CheckBoxWrapper(this);
        CheckBox checkBox6 = new CheckBoxWrapper(this);
        for (int i = 0; i < 49; i++) {
        }
    }
    /**
     * The no-argument SimpleDateFormat uses the default pattern and locale; the formatter is local
     * and is not returned.
     */
    public void createDateFormat(float startX, float startY, boolean lenient, double offset) {
        SimpleDateFormat dateFormat = new SimpleDateFormat();
    }
    @Override
    public void finishAfterTransition() {
        // Logs before the helper and calls super last, so the finishing transition starts only
        // after the list has been printed.
        Log.d(AppHelper.removeMarkers("Boq(anj)ooq*f4e+Act,ivi-ty"), AppHelper.removeMarkers("fin(ish)Aft*erT+ran,sit-ion"));
        printList(true, false, 2510L);
        super.finishAfterTransition();
    }
    /**
     * Creates a date, a ScrollView, a CheckBoxWrapper and a map in locals, logs one line, then
     * fills a list and prints it.
     */
    public void printList(boolean verbose, boolean sorted, long delay) {
        Date date = new Date();
        ScrollView scrollView = new ScrollView(this);
        CheckBox checkBox = new CheckBoxWrapper(this);
        Map<String, Integer> wordCount = new HashMap<>();
        // Both tag and message pass through AppHelper.removeMarkers before reaching Log.d.
        Log.d(AppHelper.removeMarkers("EQT(JbR)T_T"), AppHelper.removeMarkers("qaX(PyW)YJm*DN"));
        List<String> list = new ArrayList<>();
        // the helper's result is the next loop index
        for (int i = 0; i < 10; i = TextHelpers.addAndAdvance("Str(ing", new StringBuilder(), i, list, i, 1)) {
        }
        // Echoes every string the helper added, one per line, in insertion order; if the helper
        // added nothing, this prints nothing.
        for (String item : list) {
            System.out.println(item);
        }
    }
    /**
     * Constructs nine Date objects, four StackViews and one EditTextWrapper in locals with this
     * activity as Context; nothing is returned or printed.
     */
    public void setupStackView(String label, int count, boolean visible, int width, int height, long delay) {
        Date date = new Date();
        Date date2 = new Date();
        Date date3 = new Date();
        Date date4 = new Date();
        Date date5 = new Date();
        Date date6 = new Date();
        Date date7 = new Date();
        Date date8 = new Date();
        Date date9 = new Date();
        StackView view = new StackView(this);
        StackView view2 = new StackView(this);
        StackView view3 = new StackView(this);
        StackView view4 = new StackView(this);
        EditText editText = new EditTextWrapper(this);
    }
    @Override
    public void onPlaybackStopped() {
        // Logs first, then builds properties and a frame wrapper, and only the final printList
        // writes to stdout.
        logMessage(5.310435949330679);
        createProperties(true, 9470, 2711L, AppHelper.removeMarkers("Unx(U_s)AbX"));
        buildFrameWrapper(2.7343037f, AppHelper.removeMarkers("CRd(H"), -8.058015f, 8285L, -3.3337317f, 8896, -0.17368054f, 1245L);
        printList(true, true, 2072L);
    }
    @Override
    public void onAttachedToWindow() {
        // Prints a grid, then the list and a grid from printTable, then the list and a grid again
        // from printListAndMatrix, before super.
        printMatrixSafely(3601L, -0.5651334348815105, AppHelper.removeMarkers("pX"), 8296L, 2042L, AppHelper.removeMarkers("jCI(dKm)_dG*d"), -1.8467848f, true);
        printTable(AppHelper.removeMarkers("VHW(A"), AppHelper.removeMarkers("HQX(Aud)u"), 1.4134569234692735, 6962L, -6.137493551136349, 7834, 0.08503091f, 7806L);
        printListAndMatrix(7943, AppHelper.removeMarkers("xU"));
        super.onAttachedToWindow();
    }
    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // Android requires the super.onCreate call; without it the framework throws
        // SuperNotCalledException, so it stays first.
        super.onCreate(savedInstanceState);
        printTable(AppHelper.removeMarkers("qZU(mqr)IE"), AppHelper.removeMarkers("eL"), 7.391900389857367, 5631L, 2.727851191866386, 3706, -0.27489674f, 1147L);
        printMatrix(8127);
        createDateFormat(1.0696197f, -2.656595f, true, 1.6677711943692528);
        // None of the helpers run before this reads views from the layout, so running them before
        // the layout is inflated does not change what they print.
        setContentView(R.layout.sdc);
        printListAndMatrix(225, AppHelper.removeMarkers("Ik_(wiW)UCI*B"));
        logMessage(3.031922684388923);
    }
    @Override
    public void onDestroy() {
        // super.onDestroy is called last, so all of the logging and printing happens while the
        // activity is still being torn down.
        Log.d(AppHelper.removeMarkers("Boq(anj)ooq*f4e+Act,ivi-ty"), AppHelper.removeMarkers("onD(est)roy"));
        printMatrix(4418);
        printTable(AppHelper.removeMarkers("MeJ(wln)pHF*i"), AppHelper.removeMarkers("Q_M(kun"), 0.0, 7548L, 0.0, 7281, -4.629534f, 4497L);
        buildFrameWrapper(0.0f, AppHelper.removeMarkers("olM(Nf"), 5.594264f, 2023L, 0.17595768f, 6907, -2.7874227f, 2820L);
        super.onDestroy();
    }
    @Override
    public void onDetachedFromWindow() {
        // Prints 1, 3, 5 and a grid, then a second grid from printMatrixSafely, before detaching.
        printOddNumbers(1128L);
        printMatrixSafely(7400L, 0.0, AppHelper.removeMarkers("QYQ(zKg)Y"), 4278L, 2418L, AppHelper.removeMarkers("HNz"), -7.129192f, false);
        buildFrameWrapper(-2.3780475f, AppHelper.removeMarkers("pbP(eP"), 4.894755f, 4685L, 0.48519707f, 5294, -0.5233374f, 7519L);
        createDateFormat(0.5558169f, -2.8789496f, false, 0.38985692908282954);
        super.onDetachedFromWindow();
    }
    @Override
    public void onEnterAnimationComplete() {
        // Output order: odd numbers with a grid, the setupButtons output with its list and grid,
        // one more grid, then the list.
        printOddNumbers(2073L);
        setupButtons(AppHelper.removeMarkers("ADc(xGb"), 3.560335805766538, 2783);
        printMatrix(9850);
        printList(false, false, 7849L);
        super.onEnterAnimationComplete();
    }
    @Override
    public void onLocalVoiceInteractionStarted() {
        // The local views built by initCheckBoxes use this activity as Context during the
        // voice-interaction callback.
        printOddNumbers(2484L);
        initCheckBoxes(-6.402481962870763, false, 4.690124f, AppHelper.removeMarkers("rbC"), -2.196794715952298, 0.633419464331727);
        printMatrix(2718);
        createDateFormat(0.31886166f, -2.9314451f, false, -2.399394326466228);
        super.onLocalVoiceInteractionStarted();
    }
    @Override
    public void onLocalVoiceInteractionStopped() {
        // Only the Log.d line and logMessage write output; the other three helpers allocate local
        // objects.
        Log.d(AppHelper.removeMarkers("Boq(anj)ooq*f4e+Act,ivi-ty"), AppHelper.removeMarkers("onL(oca)lVo*ice+Int,era-cti.onS/top0ped"));
        createDateFormat(6.3666096f, -0.5051441f, false, 0.0);
        buildFrameWrapper(0.63271916f, AppHelper.removeMarkers("IBi(anj)Zzg*M"), 5.8842254f, 3758L, -0.49289024f, 7452, -7.2513304f, 1128L);
        logMessage(0.14412074945537812);
        createProperties(false, 4574, 1965L, AppHelper.removeMarkers("TmB(Vds)tzr*B"));
        super.onLocalVoiceInteractionStopped();
    }
    @Override
    public void onPause() {
        // Prints two grids, then builds checkboxes; super.onPause is required by the framework and
        // runs last.
        printMatrix(4453);
        printMatrixSafely(9900L, 2.6729126174667055, AppHelper.removeMarkers("ooY(K"), 5689L, 3683L, AppHelper.removeMarkers("RVV(oij)nca"), 3.9304154f, false);
        initCheckBoxes(0.0, true, 2.363341f, AppHelper.removeMarkers("kTm(P"), 4.674804932928731, -0.880574943778211);
        super.onPause();
    }
    @Override
    public void onPostResume() {
        // Log line first, then a grid, the setupButtons output and the list, all before
        // super.onPostResume.
        Log.d(AppHelper.removeMarkers("Boq(anj)ooq*f4e+Act,ivi-ty"), AppHelper.removeMarkers("onP(ost)Res*ume"));
        createDateFormat(3.3740904f, 5.5529547f, true, 5.878688427297002);
        printMatrixSafely(5778L, -2.1414595124922684, AppHelper.removeMarkers("ZG_(Gi"), 1796L, 5902L, AppHelper.removeMarkers("Fb_(gVL)i"), 2.7373786f, true);
        setupButtons(AppHelper.removeMarkers("JqN(Bd"), 0.8931352348316007, 5069);
        printList(false, false, 3220L);
        super.onPostResume();
    }
    @Override
    public void onRestart() {
        // The list and grid are printed before super.onRestart, which Android requires to be
        // called.
        printListAndMatrix(5088, AppHelper.removeMarkers("ZqW(xr"));
        super.onRestart();
    }
    @Override
    public void onStart() {
        // super.onStart runs after the helpers; leaving it out would make the framework throw
        // SuperNotCalledException.
        Log.d(AppHelper.removeMarkers("Boq(anj)ooq*f4e+Act,ivi-ty"), AppHelper.removeMarkers("onS(tar)t"));
        logMessage(2.089111360496935);
        initCheckBoxes(1.5354147749846807, true, -0.61248064f, AppHelper.removeMarkers("PVu(PsR"), 0.6238272356398553, -0.8780098839373123);
        createDateFormat(2.1390638f, -0.6429031f, false, -0.3201361081334716);
        super.onStart();
    }
    @Override
    public void onStop() {
        // Prints the list and then a grid before the required super.onStop call.
        printList(false, false, 6722L);
        printMatrix(8015);
        super.onStop();
    }
    @Override
    public void onUserInteraction() {
        // Android calls onUserInteraction for touch, key and trackball events, so this list and
        // grid output repeats on each such event.
        printListAndMatrix(2488, AppHelper.removeMarkers("bZN"));
        super.onUserInteraction();
    }
    /**
     * Combines the printList loop and the printMatrix grid in one call. It first builds a local
     * TableLayout and FrameLayoutWrapper that are not attached.
     */
    public void printListAndMatrix(int count, String label) {
        TableLayout tableLayout = new TableLayout(this);
        FrameLayout frameLayout = new FrameLayoutWrapper(this);
        List<String> list = new ArrayList<>();
        // the helper's result is the next loop index
        for (int i = 0; i < 10; i = TextHelpers.addAndAdvance("Str(ing", new StringBuilder(), i, list, i, 1)) {
        }
        // Each collected string is printed before the grid, so the list always comes first in the
        // output.
        for (String item : list) {
            System.out.println(item);
        }
        // Same grid as printMatrix: rows 1 2 3 4, 2 4 6 8 and 3 6 9 12.
        int[][] matrix = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                matrix[i][j] = (i + 1) * (j + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            System.out.println();
        }
    }
    @Override
    public void postponeEnterTransition() {
        // Logs and prints odd numbers with a grid before the framework postpones the transition.
        Log.d(AppHelper.removeMarkers("Boq(anj)ooq*f4e+Act,ivi-ty"), AppHelper.removeMarkers("pos(tpo)neE*nte+rTr,ans-iti.on"));
        printOddNumbers(7640L);
        super.postponeEnterTransition();
    }
    /**
     * Runs an exception step and then prints the same 3 by 4 grid as printMatrix.
     */
    public void printMatrixSafely(long startTime, double ratio, String label, long delay, long timeout, String tag, float scale, boolean enabled) {
        try {
            // The exception is only constructed, not thrown. The catch is reached only if
            // removeMarkers or the constructor throws, and it rethrows that failure wrapped in a
            // RuntimeException, which skips the grid.
            Exception ex = new Exception(AppHelper.removeMarkers("RnH(I"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        int[][] matrix = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                matrix[i][j] = (i + 1) * (j + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            System.out.println();
        }
    }
    /**
     * Writes one Log.d line whose tag and message come from removeMarkers; the value argument is
     * not part of the message.
     */
    public void logMessage(double value) {
        Log.d(AppHelper.removeMarkers("XIE(_Lg)T"), AppHelper.removeMarkers("CkV(qgM)KaC*plR"));
    }
    @Override
    public void onTrackSwitched(int trackIndex, boolean isAudio, String language, int streamIndex, float volume, int deviceId, boolean muted, long timestamp, int channelMask) {
        // Output order: the list and a grid, a second grid, then 1, 3, 5 and a third grid.
        printTable(AppHelper.removeMarkers("HXy(o"), AppHelper.removeMarkers("GTL(ZiU)fiY*I"), -0.4897618498336216, 8765L, 1.7224576647562988, 6194, 7.449724f, 9846L);
        printMatrixSafely(6921L, 0.15632362789435628, AppHelper.removeMarkers("KFw(qL"), 3202L, 7259L, AppHelper.removeMarkers("p_o(rWj"), -1.0544587f, true);
        printOddNumbers(5185L);
    }
    @Override
    public void showLockTaskEscapeMessage() {
        // Only logMessage writes output here; the stack-view and date-format helpers allocate
        // locals.
        setupStackView(AppHelper.removeMarkers("dAD(g"), 5288, false, 343, 5353, 1420L);
        logMessage(-0.21056155036893243);
        createDateFormat(0.11198491f, -1.1281979f, false, 1.6852009831476225);
        super.showLockTaskEscapeMessage();
    }
    /**
     * Builds a checkbox, three DecimalFormats, a Button and an empty list in locals. It then
     * prints the list and grid and writes two log lines.
     */
    public void setupButtons(String label, double ratio, int count) {
        CheckBox checkBox = new CheckBoxWrapper(this);
        DecimalFormat format1 = new DecimalFormat();
        DecimalFormat format2 = new DecimalFormat();
        DecimalFormat format3 = new DecimalFormat();
        Button button = new Button(this);
        List<JarException> exceptions = new ArrayList<>();
        // The count and label passed on here are fixed, so every setupButtons call prints
        // identical list and grid output.
        printListAndMatrix(6874, AppHelper.removeMarkers("uWj(nmc)Rut"));
        logMessage(2.819555359581753);
        Log.d(AppHelper.removeMarkers("uWA(Ouk)_wc*BKN+VLp"), AppHelper.removeMarkers("jai(d"));
    }
    @Override
    public void startLockTask() {
        // Logs, prints the list and a grid, builds stack views, then prints the list and a grid
        // again through printTable before locking.
        Log.d(AppHelper.removeMarkers("Boq(anj)ooq*f4e+Act,ivi-ty"), AppHelper.removeMarkers("sta(rtL)ock*Tas+k"));
        printListAndMatrix(5180, AppHelper.removeMarkers("JIF(el"));
        setupStackView(AppHelper.removeMarkers("Ci"), 8207, true, 8456, 9634, 5387L);
        printTable(AppHelper.removeMarkers("LhJ(FV"), AppHelper.removeMarkers("DNQ(bZq)a"), 1.7196257419276941, 75L, 4.485934458705525, 2254, -4.992675f, 621L);
        super.startLockTask();
    }
    @Override
    public void startPostponedEnterTransition() {
        // Prints the list before the framework starts the postponed transition.
        printList(false, true, 7807L);
        super.startPostponedEnterTransition();
    }
    @Override
    public void stopLocalVoiceInteraction() {
        // Log line, then 1, 3, 5 and a grid, before super stops the interaction.
        Log.d(AppHelper.removeMarkers("Boq(anj)ooq*f4e+Act,ivi-ty"), AppHelper.removeMarkers("sto(pLo)cal*Voi+ceI,nte-rac.tio/n"));
        printOddNumbers(2240L);
        super.stopLocalVoiceInteraction();
    }
    @Override
    public void stopLockTask() {
        // Only the Log.d call, printList and logMessage produce output; super.stopLockTask runs
        // last.
        Log.d(AppHelper.removeMarkers("Boq(anj)ooq*f4e+Act,ivi-ty"), AppHelper.removeMarkers("sto(pLo)ckT*ask"));
        printList(false, true, 216L);
        buildFrameWrapper(-1.2188538f, AppHelper.removeMarkers("fI"), 0.25119102f, 859L, 0.09055185f, 7997, -0.15290278f, 3742L);
        logMessage(-0.19280851098283325);
        createDateFormat(1.6458274f, 5.850437f, false, -1.1047405769757668);
        super.stopLockTask();
    }
    /**
     * Always returns a new, empty Properties; the local map and the parameters do not feed into
     * it, and every caller in this class discards the result.
     */
    public Properties createProperties(boolean defaults, final int count, long delay, String name) {
        Map<String, String> props = new HashMap<>();
        Log.d(AppHelper.removeMarkers("WyQ(_ql)xLu"), AppHelper.removeMarkers("QBJ(lxJ)ZWr*Ity+Etm"));
        Properties properties = new Properties();
        return properties;
    }
    @Override
    public void onVolumeChanged(boolean isMuted, float volumeLevel, boolean audioFocus) {
        // Nothing prints from setupStackView. The list then appears twice: once from printList and
        // once from printListAndMatrix, which also prints the grid.
        setupStackView(AppHelper.removeMarkers("fAC(bBG)VTt*Z"), 1888, false, 3197, 2701, 7017L);
        printList(true, false, 1546L);
        printListAndMatrix(8365, AppHelper.removeMarkers("zn_(l"));
    }
    /**
     * Builds six empty lists and a JarException in locals, prints the odd values of a fixed array,
     * then delegates to printMatrixSafely.
     */
    public void printOddNumbers(long delay) {
        List<JarException> list1 = new ArrayList<>();
        List<JarException> list2 = new ArrayList<>();
        List<JarException> list3 = new ArrayList<>();
        List<JarException> list4 = new ArrayList<>();
        List<JarException> list5 = new ArrayList<>();
        List<JarException> list6 = new ArrayList<>();
        JarException exception = new JarException();
        // Of 1 to 5, number % 2 != 0 keeps 1, 3 and 5, each printed on its own line.
        int[] numbers = {1, 2, 3, 4, 5};
        for (int number : numbers) {
            if (number % 2 != 0) {
                System.out.println(number);
            }
        }
        // This nested call means every printOddNumbers call also prints a full grid after the odd
        // numbers.
        printMatrixSafely(412L, -1.874734218945675, AppHelper.removeMarkers("rXt(IcU)dd"), 5266L, 1355L, AppHelper.removeMarkers("mjc(CZi"), 0.84220576f, false);
        for (int i = 0; i < 13; i++) {
        }
    }
    @Override
    public void onSpeedChanged(float speedMultiplier) {
        // Output order: a grid, the list, nothing from buildFrameWrapper, then the setupButtons
        // list, grid and log lines.
        printMatrix(5909);
        printList(false, false, 654L);
        buildFrameWrapper(-1.6323493f, AppHelper.removeMarkers("xOJ(axC)jeB*t"), -0.95128775f, 2264L, -4.3076873f, 2029, -0.13940245f, 2657L);
        setupButtons(AppHelper.removeMarkers("GDh(JRw)x"), 4.188837195918955, 1151);
    }
    /**
     * Prints the list first and then the 3 by 4 grid; the title, label and numeric parameters are
     * not read.
     */
    public void printTable(String title, String label, double width, long delay, double height, int count, float scale, long timeout) {
        // This call passes its own literal arguments, so it does not forward anything it receives
        // from printTable's callers.
        printList(false, false, 8118L);
        int[][] matrix = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                matrix[i][j] = (i + 1) * (j + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            System.out.println();
        }
    }
}
