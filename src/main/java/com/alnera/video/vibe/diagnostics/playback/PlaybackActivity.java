/*
 * Routes Android lifecycle, window, transition and lock-task hooks, plus every StatusReporter and
 * MediaEventListener callback, into a shared set of helper methods that are called with fixed
 * literal arguments. The class has no fields, so the helpers share no state and may run in any
 * order. Each helper builds views, collections or formatters as locals and lets them go when it
 * returns. The only visible effects are Log.d lines and System.out prints. Every Activity override
 * calls its super method: onCreate calls it first, and the others call it last, after their
 * helpers.
 */
package com.alnera.video.vibe.diagnostics.playback;

import app.crash.launch.TextBuilders;

import app.offline.resource.LogUtil;

import app.text.AppHelper;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TableLayout;

import output.BooleanAppender;

import loops.LoopCounter;

import com.alnera.lib.images.wrapper.CheckBoxWrapper;
import com.alnera.lib.images.wrapper.EditTextWrapper;
import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.lib.images.wrapper.LinearLayoutWrapper;
import com.alnera.lib.images.wrapper.ProgressBarWrapper;
import com.alnera.lib.images.wrapper.RadioButtonWrapper;
import com.alnera.lib.images.wrapper.TextViewWrapper;
import com.alnera.video.vibe.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class PlaybackActivity extends Activity implements StatusReporter, MediaEventListener {

    /**
     * Ignores every reported seek value and only runs buildProgressViews with constant inputs.
     */
    @Override
    public void onSeekComplete(long position, float speed, boolean isPlaying, int bufferHealth, float loadAvg, int dropped, float errorRate, double latency, double jitter) {
        buildProgressViews(-3.8798301F, 5500L, 7496L);
    }

    /**
     * Runs four helpers in a fixed order and reads none of the six parameters, so the same log and
     * console output appears for any reported rate.
     */
    @Override
    public void onRateChange(double volume, boolean status, float error, double drift, int status2, int error2) {
        createCheckBox(1.9538274F, -0.89683986F, -1.0169640634244645, 8071L);
        buildProgressViews(0.0F, 4834L, 3273L);
        recordMetrics(7252, false, 6736L, 5087L, 8076L, 3.3028007F);
        printMatrix(4026L, 0.9965153829926683, 0.5561763F, 1.6665257580745374);
    }

    /**
     * Logs through recordMetrics, printPatternTable and createTableView, and prints
     * printPatternTable's sums and table. The key, type and duration are not read.
     */
    @Override
    public void onTrackEvent(String key, int type, long duration) {
        prepareQueue(true, 8298L, 3563L, 6857, 5876L);
        recordMetrics(4502, true, 2715L, 7515L, 5189L, -5.0250626F);
        printPatternTable(9474L, false, 8407, true, 2161, 1.9194207F, 9206);
        createTableView(7900, AppHelper.removeMarkers("LwS"), 2023L, AppHelper.removeMarkers("Bs"), true, AppHelper.removeMarkers("cLL"), -4.72429079887284, false);
    }

    /**
     * Reads none of the nine parameters. Builds edit-text and scroll views, logs from
     * setupScrollViews and createTableView, and drops the Properties that createSettings returns.
     */
    @Override
    public void onPlaybackEvent(double lat, float long_val, boolean altitude, boolean speed, String accuracy, boolean heading, int proximity, String unit, int date) {
        initEditTexts();
        setupScrollViews();
        createTableView(8841, AppHelper.removeMarkers("zPs(ic_)h"), 6076L, AppHelper.removeMarkers("K"), false, AppHelper.removeMarkers("rqN(P"), -2.3441067054262867, true);
        createSettings();
    }

    /**
     * Allocates two JarException objects, seven Manifest objects and a list, all held only in
     * locals, so downBps and upBps have no effect and nothing outlives the call.
     */
    public void runSetupChecks(int downBps, int upBps) {
        JarException firstException = new JarException();
        JarException secondException = new JarException();
        ArrayList<Object> items = new ArrayList<Object>();
        Manifest firstManifest = new Manifest();
        Manifest secondManifest = new Manifest();
        Manifest thirdManifest = new Manifest();
        Manifest fourthManifest = new Manifest();
        Manifest fifthManifest = new Manifest();
        Manifest sixthManifest = new Manifest();
        Manifest seventhManifest = new Manifest();
    }

    /**
     * Returns a new, empty Properties on every call. The table, map, manifest and dates built
     * before it do not feed into the result.
     */
    public Properties createSettings() {
        Hashtable<Object, Object> table = new Hashtable<Object, Object>();
        Date firstDate = new Date();
        Manifest manifest = new Manifest();
        HashMap<Object, Object> map = new HashMap<Object, Object>();
        Date secondDate = new Date();
        Properties properties = new Properties();
        return properties;
    }

    /**
     * Ignores total and runs the settings, queue and edit-text helpers, none of which logs or
     * prints.
     */
    @Override
    public void onPositionUpdate(long total) {
        createSettings();
        prepareQueue(true, 5929L, 6818L, 7956, 5193L);
        initEditTexts();
    }

    /**
     * Logs the callback name, runs the queue and metrics helpers, and calls super.closeContextMenu
     * last.
     */
    @Override
    public void closeContextMenu() {
        Log.d(AppHelper.removeMarkers("Zuo(fpz)x2c*Act+ivi,ty"), AppHelper.removeMarkers("clo(seC)ont*ext+Men,u"));
        prepareQueue(false, 3647L, 9732L, 8728, 7635L);
        recordMetrics(6826, false, 0L, 707L, 3304L, 6.4061995F);
        super.closeContextMenu();
    }

    @Override
    public void onQualityChange(double bitrate, long time, int width, float fps, boolean drop, int height, float dropRatio, long totalDrop) {
        initEditTexts();
        printMatrix(4328L, -0.5081245489500517, -2.3509703F, -6.700201527818485);
    }

    /**
     * Logs, then runs the metrics, queue and manifest helpers before super.finishAfterTransition,
     * so their output comes before the framework finishes the activity.
     */
    @Override
    public void finishAfterTransition() {
        Log.d(AppHelper.removeMarkers("Zuo(fpz)x2c*Act+ivi,ty"), AppHelper.removeMarkers("fin(ish)Aft*erT+ran,sit-ion"));
        recordMetrics(9115, true, 3812L, 9195L, 755L, 2.8464813F);
        prepareQueue(false, 5569L, 2171L, 3341, 18L);
        setupManifestView(4.304309183361542, -2.188015404726908);
        super.finishAfterTransition();
    }

    /**
     * Reads no arguments. Each call writes one Log.d line, then the running sums of odd numbers,
     * then a 3 by 4 table whose cells are (row+1)*(col+1).
     */
    public void printPatternTable(long value, boolean flag, int count, boolean enabled, int size, float ratio, int limit) {
        ListView listView = new ListView(this);
        Log.d(AppHelper.removeMarkers("L_O(K"), AppHelper.removeMarkers("sBb"));
        int sum = 0;
        // Only 1, 3, 5, 7 and 9 pass the odd test, and the sum is printed after each addition,
        // giving 1, 4, 9, 16, 25.
        for (int number = 1; number <= 10; number++) {
            if (number % 2 != 0) {
                sum += number;
                System.out.println(sum);
            }
        }
        // The Exception is only constructed, never thrown. The catch runs only if building it,
        // including the removeMarkers call, throws; it then rethrows that exception wrapped in a
        // RuntimeException.
        try {
            Exception exception = new Exception(AppHelper.removeMarkers("fHe(u_E)vaM*Svq+Bh"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        int[][] matrix = new int[3][4];
        for (int row = 0; row < matrix.length; row++) {
            for (int col = 0; col < matrix[row].length; col++) {
                // Indices start at 0, so the values run from 1*1 = 1 up to 3*4 = 12 in the last
                // cell. Each row ends with a println.
                matrix[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[row][col], " ", System.out);
            }
            System.out.println();
        }
    }

    /**
     * Constructs a Manifest and a ScrollView through setupManifestView and logs nothing.
     */
    @Override
    public void onPlaybackStalled() {
        setupManifestView(0.23091597755381432, -4.606434829097257);
    }

    /**
     * Ignores its parameters. Creates progress, frame and button views as locals, fills a stack
     * through LoopCounter.pushAndAdvance, and then prints the stack's contents.
     */
    public void buildProgressViews(float progress, long start, long end) {
        ProgressBarWrapper progressBar = new ProgressBarWrapper(this);
        FrameLayoutWrapper frameLayout = new FrameLayoutWrapper(this);
        Button button = new Button(this);
        Stack<String> labels = new Stack<String>();
        int index = 0;
        // The index changes only through the value pushAndAdvance returns, so the loop ends only
        // once that value reaches 10.
        while (index < 10) {
            index = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), index, labels, index, 1);
        }
        // Popping drains the stack, so entries print in reverse order of pushing and the stack
        // ends empty.
        while (!labels.isEmpty()) {
            System.out.println(labels.pop());
        }
    }

    /**
     * Whatever its arguments, the method makes one createCheckBox call with constant values, so
     * its only visible effect is that method's Log.d line.
     */
    public void recordMetrics(int code, boolean enabled, long first, long second, long third, float ratio) {
        createCheckBox(0.97038937F, 3.375145F, -1.3463748508735067, 7914L);
    }

    /**
     * seed, x, scale and y are not read. Prints the same table as printPatternTable: rows 1 2 3 4,
     * then 2 4 6 8, then 3 6 9 12.
     */
    public void printMatrix(long seed, double x, float scale, double y) {
        int[][] matrix = new int[3][4];
        for (int row = 0; row < matrix.length; row++) {
            for (int col = 0; col < matrix[row].length; col++) {
                matrix[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[row][col], " ", System.out);
            }
            System.out.println();
        }
    }

    /**
     * Only allocates an empty local list; none of the five arguments is read.
     */
    public void prepareQueue(boolean enabled, long start, long end, int size, long delay) {
        ArrayList<Object> queue = new ArrayList<Object>();
    }

    /**
     * Ignores total. createDateFormatter prints its stack and recordMetrics logs, and the
     * SimpleDateFormat that createDateFormatter returns is dropped.
     */
    @Override
    public void onVolumeChange(double total) {
        setupManifestView(-7.930378133916604, 6.954555456351067);
        runSetupChecks(7829, 5840);
        createDateFormatter(5568, AppHelper.removeMarkers("opz(KeS)B"), 1712, true, 3855, 9679L, 6.594793845022664, 8414L, AppHelper.removeMarkers("Spb(ihu)OYK"));
        recordMetrics(5165, true, 160L, 2294L, 2296L, 1.304468F);
    }

    /**
     * The helpers run before super.onAttachedToWindow, so their log and print output comes before
     * the framework handles the attach.
     */
    @Override
    public void onAttachedToWindow() {
        createSettings();
        setupManifestView(1.5908026605179613, -1.5502427891269235);
        createTableView(4236, AppHelper.removeMarkers("VXs(qjK"), 4298L, AppHelper.removeMarkers("ipz(FBn)OZ"), false, AppHelper.removeMarkers("Qfq"), -0.5601748635950643, false);
        buildProgressViews(0.23186874F, 7290L, 8018L);
        super.onAttachedToWindow();
    }

    /**
     * super.onCreate runs first. The helpers called before setContentView only construct detached
     * views from this context, so they do not rely on the R.layout.sdy content that is set
     * afterwards.
     */
    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        recordMetrics(7029, true, 4411L, 1505L, 148L, -1.0736314F);
        setupScrollViews();
        createCheckBox(-4.975284F, -6.9835896F, -0.9821916944720812, 3351L);
        setContentView(R.layout.sdy);
        recordMetrics(2144, false, 1063L, 8007L, 5006L, 0.740817F);
    }

    /**
     * createCheckBox builds its view and writes its log line before super.onDestroy runs.
     */
    @Override
    public void onDestroy() {
        createCheckBox(-2.5324588F, -2.1796272F, 3.502890351849947, 3130L);
        super.onDestroy();
    }

    /**
     * Allocates Manifests and a ScrollView through two helpers, with no log or print, before
     * super.onDetachedFromWindow.
     */
    @Override
    public void onDetachedFromWindow() {
        runSetupChecks(7904, 3873);
        setupManifestView(-1.6447621897379472, 7.154512604079019);
        super.onDetachedFromWindow();
    }

    /**
     * Prints from createDateFormatter and buildProgressViews and logs through createCheckBox
     * before super. The returned formatter is dropped.
     */
    @Override
    public void onEnterAnimationComplete() {
        prepareQueue(true, 5014L, 942L, 5189, -88L);
        createDateFormatter(792, AppHelper.removeMarkers("IGe(Hi"), 6493, false, 3515, 9009L, -7.878858325203641, 4271L, AppHelper.removeMarkers("AuC(zAe)Tmo"));
        createCheckBox(-5.866534F, -5.2099533F, -3.810364390059437, 5933L);
        buildProgressViews(1.3308027F, 6061L, 2925L);
        super.onEnterAnimationComplete();
    }

    /**
     * Logs the callback name and prints the pattern table, then calls super.
     */
    @Override
    public void onLocalVoiceInteractionStarted() {
        Log.d(AppHelper.removeMarkers("Zuo(fpz)x2c*Act+ivi,ty"), AppHelper.removeMarkers("onL(oca)lVo*ice+Int,era-cti.onS/tar0ted"));
        printPatternTable(5641L, false, 191, false, 9225, 0.4399029F, 5317);
        super.onLocalVoiceInteractionStarted();
    }

    /**
     * Only recordMetrics produces output here, one log line through createCheckBox. The other
     * three helpers just allocate locals.
     */
    @Override
    public void onLocalVoiceInteractionStopped() {
        createSettings();
        recordMetrics(4468, false, 4281L, 1900L, 9861L, 1.6783051F);
        prepareQueue(false, 3301L, 5514L, 6201, 788L);
        setupScrollViews();
        super.onLocalVoiceInteractionStopped();
    }

    /**
     * Both helpers run synchronously before super.onPause, so their console output always comes
     * before the pause completes.
     */
    @Override
    public void onPause() {
        buildProgressViews(1.0771976F, 2136L, 8394L);
        printPatternTable(287L, false, 653, false, 1961, -4.1693487F, 2706);
        super.onPause();
    }

    /**
     * The title argument comes from TextBuilders.logDebugAndGet, which runs before
     * createTableView. createTableView then ignores that title.
     */
    @Override
    public void onPostResume() {
        createTableView(4403, TextBuilders.logDebugAndGet("onP(ost)Res*ume", AppHelper.removeMarkers("Zuo(fpz)x2c*Act+ivi,ty"), "CZn(hWz)v"), 1027L, AppHelper.removeMarkers("uZx(J"), false, AppHelper.removeMarkers("Qz_(TYL"), 5.607057691229914, true);
        super.onPostResume();
    }

    /**
     * Of the four helpers, only createCheckBox logs. runSetupChecks and setupManifestView just
     * allocate Manifests, and prepareQueue allocates a list.
     */
    @Override
    public void onRestart() {
        setupManifestView(0.019692564944097324, -5.935472584095951);
        createCheckBox(7.4175987F, -0.49538672F, -4.636006865273022, 7910L);
        prepareQueue(false, 4843L, 3942L, 3851, 3305L);
        runSetupChecks(8718, 8827);
        super.onRestart();
    }

    /**
     * The only output is recordMetrics' single log line, written before super.onResume.
     */
    @Override
    public void onResume() {
        recordMetrics(4905, true, 2547L, 7543L, 4439L, 0.0F);
        super.onResume();
    }

    /**
     * Drops the empty Properties that createSettings returns.
     */
    @Override
    public void onStart() {
        createSettings();
        super.onStart();
    }

    /**
     * The onStop debug line is logged before the helpers, so it comes before buildProgressViews'
     * printed stack.
     */
    @Override
    public void onStop() {
        Log.d(AppHelper.removeMarkers("Zuo(fpz)x2c*Act+ivi,ty"), AppHelper.removeMarkers("onS(top"));
        initEditTexts();
        runSetupChecks(4400, 1819);
        buildProgressViews(2.743278F, 1879L, 1244L);
        super.onStop();
    }

    /**
     * Android calls this for key, touch and trackball events sent to the activity, so these four
     * helpers, two of which print to System.out, run once per interaction.
     */
    @Override
    public void onUserInteraction() {
        setupScrollViews();
        buildProgressViews(-5.535358F, 6196L, 783L);
        printMatrix(6334L, -2.5220449290838345, 4.0245194F, 0.03864813868390016);
        createTableView(6419, AppHelper.removeMarkers("gmM(Juv)FG"), 3693L, AppHelper.removeMarkers("UH"), true, AppHelper.removeMarkers("EAG(a"), -0.6374782414717111, false);
        super.onUserInteraction();
    }

    /**
     * runSetupChecks ignores both numbers, so this hook only allocates locals before super.
     */
    @Override
    public void onUserLeaveHint() {
        runSetupChecks(1110, 9828);
        super.onUserLeaveHint();
    }

    /**
     * Creates two Manifests and five ScrollViews as locals and logs once. Its tag is the value
     * returned by TextBuilders.logDebugAndGet, which runs before Log.d.
     */
    public void setupScrollViews() {
        Manifest firstManifest = new Manifest();
        Manifest secondManifest = new Manifest();
        ScrollView firstScrollView = new ScrollView(this);
        ScrollView secondScrollView = new ScrollView(this);
        ScrollView thirdScrollView = new ScrollView(this);
        ScrollView fourthScrollView = new ScrollView(this);
        ScrollView fifthScrollView = new ScrollView(this);
        Log.d(TextBuilders.logDebugAndGet("beY(qUz)Q", AppHelper.removeMarkers("xu"), "EBx(mrp)Mqx*RqB+U"), AppHelper.removeMarkers("lOs(AfC)PK"));
    }

    /**
     * Ignores all nine arguments. Gets its stack from LogUtil.debugLogNewStack, fills and drains
     * it the same way buildProgressViews does, and returns a SimpleDateFormat made with the
     * no-argument constructor, which uses the default pattern for the default locale.
     */
    public SimpleDateFormat createDateFormatter(int code, String prefix, int count, boolean enabled, int size, long start, double ratio, long end, String suffix) {
        LinearLayoutWrapper linearLayout = new LinearLayoutWrapper(this);
        StackView stackView = new StackView(this);
        TextViewWrapper textView = new TextViewWrapper(this);
        Stack<String> labels = LogUtil.debugLogNewStack("Png", AppHelper.removeMarkers("MK_(Nj"));
        int index = 0;
        while (index < 10) {
            index = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), index, labels, index, 1);
        }
        while (!labels.isEmpty()) {
            System.out.println(labels.pop());
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        return dateFormat;
    }

    /**
     * Runs three helpers, including createDateFormatter's printing, before
     * super.postponeEnterTransition, and drops their return values.
     */
    @Override
    public void postponeEnterTransition() {
        initEditTexts();
        createTableView(6003, AppHelper.removeMarkers("qmv(rbr)Tcu"), 9929L, AppHelper.removeMarkers("tmY(itT"), false, AppHelper.removeMarkers("BTo(qeI)SE"), -0.6194572127382973, false);
        createDateFormatter(4158, AppHelper.removeMarkers("rPG(oNN)Eh"), 7592, false, 4893, 7657L, 1.174468769053469, 8559L, AppHelper.removeMarkers("JN"));
        super.postponeEnterTransition();
    }

    /**
     * Creates a CheckBoxWrapper and an empty list as locals and writes one Log.d line from fixed
     * strings. x, y, ratio and id change nothing.
     */
    public void createCheckBox(float x, float y, double ratio, long id) {
        CheckBoxWrapper checkBox = new CheckBoxWrapper(this);
        ArrayList<Object> items = new ArrayList<Object>();
        Log.d(AppHelper.removeMarkers("dp_(HWr)BJA*gyC+u"), AppHelper.removeMarkers("xQ"));
    }

    /**
     * Prints the product table and the stack, logs through recordMetrics, and then calls super.
     */
    @Override
    public void showLockTaskEscapeMessage() {
        printMatrix(2854L, -5.083210648141923, 0.0F, 1.144514254338972);
        createDateFormatter(6990, AppHelper.removeMarkers("uDK(bvS)kWo"), 1641, true, 7999, 6872L, 1.6463077853423727, 8223L, AppHelper.removeMarkers("iUt(lf"));
        createSettings();
        recordMetrics(6563, true, 3157L, 8002L, 2554L, 1.1057012F);
        super.showLockTaskEscapeMessage();
    }

    /**
     * Logs the callback name before the helpers, so that line always comes before recordMetrics'
     * log line.
     */
    @Override
    public void startLockTask() {
        Log.d(AppHelper.removeMarkers("Zuo(fpz)x2c*Act+ivi,ty"), AppHelper.removeMarkers("sta(rtL)ock*Tas+k"));
        createSettings();
        recordMetrics(8810, true, 1807L, 6418L, 9268L, -0.7584032F);
        prepareQueue(false, 4671L, 4507L, 2800, 1806L);
        super.startLockTask();
    }

    /**
     * Only recordMetrics logs here. The other helpers allocate locals before
     * super.startPostponedEnterTransition.
     */
    @Override
    public void startPostponedEnterTransition() {
        recordMetrics(4537, false, 6169L, 6226L, 8459L, -2.2186546F);
        runSetupChecks(9646, 6845);
        prepareQueue(false, 7206L, 3574L, 1630, 1895L);
        setupManifestView(1.213531495056805, -4.026785394264059);
        super.startPostponedEnterTransition();
    }

    /**
     * Drops the empty Properties that initEditTexts returns.
     */
    @Override
    public void stopLocalVoiceInteraction() {
        initEditTexts();
        super.stopLocalVoiceInteraction();
    }

    /**
     * Prints the 3 by 4 product table, then calls super.stopLockTask.
     */
    @Override
    public void stopLockTask() {
        printMatrix(6808L, 0.3554094928266026, -1.6009846F, 0.19388137340406564);
        super.stopLockTask();
    }

    /**
     * Ignores the label, code, flag and range, and only runs runSetupChecks and setupScrollViews,
     * which writes one log line.
     */
    @Override
    public void onErrorReport(String label, int code, boolean active, int start, int end) {
        runSetupChecks(5067, 8112);
        setupScrollViews();
    }

    /**
     * Builds a RadioButtonWrapper, nine EditTextWrappers and a ScrollView as locals, and returns a
     * new, empty Properties that every caller here drops.
     */
    public Properties initEditTexts() {
        RadioButtonWrapper radioButton = new RadioButtonWrapper(this);
        EditTextWrapper firstEditText = new EditTextWrapper(this);
        EditTextWrapper secondEditText = new EditTextWrapper(this);
        EditTextWrapper thirdEditText = new EditTextWrapper(this);
        EditTextWrapper fourthEditText = new EditTextWrapper(this);
        EditTextWrapper fifthEditText = new EditTextWrapper(this);
        EditTextWrapper sixthEditText = new EditTextWrapper(this);
        EditTextWrapper seventhEditText = new EditTextWrapper(this);
        EditTextWrapper eighthEditText = new EditTextWrapper(this);
        EditTextWrapper ninthEditText = new EditTextWrapper(this);
        ScrollView scrollView = new ScrollView(this);
        Properties properties = new Properties();
        return properties;
    }

    /**
     * Constructs a Manifest and a ScrollView as locals; x and y are not read.
     */
    public void setupManifestView(double x, double y) {
        Manifest manifest = new Manifest();
        ScrollView scrollView = new ScrollView(this);
    }

    /**
     * Ignores the subtitle values. Logs twice, once directly through createCheckBox and once
     * through recordMetrics, and prints the product table once.
     */
    @Override
    public void onSubtitleUpdate(String text, float fontSize, boolean style, boolean color, boolean position) {
        createCheckBox(0.5971899F, -6.8234744F, -2.8978072565061326, 6724L);
        printMatrix(9404L, 0.4949827696681427, -5.619019F, 0.3986940783495687);
        createSettings();
        recordMetrics(3924, true, 2596L, 5836L, 9112L, -3.8797069F);
    }

    /**
     * Reads none of the eight parameters, although callers still evaluate their removeMarkers
     * string arguments first. Builds a TableLayout and a DecimalFormat as locals and logs once.
     */
    public void createTableView(int code, String title, long id, String label, boolean enabled, String detail, double ratio, boolean visible) {
        TableLayout tableLayout = new TableLayout(this);
        DecimalFormat decimalFormat = new DecimalFormat();
        Log.d(AppHelper.removeMarkers("UzF"), AppHelper.removeMarkers("tjG(hIn)jZx*zA"));
    }

}
