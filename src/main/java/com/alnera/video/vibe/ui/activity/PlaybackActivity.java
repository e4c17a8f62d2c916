/*
 * Hosts an Android screen that receives playback events through PlaybackCallback and reacts to
 * them, and to lifecycle and window callbacks, by calling a shared set of helper methods. The
 * callbacks read none of their event arguments; each passes fixed values to the helpers, so every
 * event of a kind produces the same work. The helpers build views on this activity's context
 * without adding them to any layout, write to Logcat and standard output, and return fresh empty
 * objects. The class has no fields, so no state carries over between calls. onCreate calls super
 * first and sets the content view only after several helpers have run, while every other override
 * that calls its superclass does so after its helpers.
 */
package com.alnera.video.vibe.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TableLayout;

import com.alnera.lib.images.wrapper.EditTextWrapper;
import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.lib.images.wrapper.RelativeLayoutWrapper;
import com.alnera.lib.images.wrapper.TextViewWrapper;
import com.alnera.video.vibe.R;

import concat.TextCombiner;
import formatting.LogFormatter;
import loop.LoopSteps;
import app.text.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

public class PlaybackActivity extends Activity implements PlaybackCallback {

    @Override
    public void onProgressUpdate(long position, long duration, long bufferedPosition, boolean isPlaying, boolean isBuffering, boolean isLoading, String statusText, double progressPercent, double speed) {
        // Takes the same steps on every progress update whatever position, duration or speed is
        // reported.
        logTimeCheck(-0.5253036349975404);
        printMapEntries(8879, false);
        createDateFormat(2.956692f);
        buildLabel(6761, 3373, 3481, StringDecoder.decode("kgY(_Pk)_Zn*J"), 5.563823f);
    }

    @Override
    public void onBufferingChanged(boolean isBuffering, boolean isBufferEmpty, double bufferPercentage, boolean isBufferingCritical) {
        createTimeFormat(StringDecoder.decode("npR(BiT)Poz*H"), 6374);
        printMapEntries(298, true);
        setupListView(1.4975103788085145, 1.0557392f, 3.4843786f, StringDecoder.decode("HJ"), StringDecoder.decode("ps"), 3563, true, -0.31568155658752883);
        // placeholder has an empty body, so this call only decodes its string argument.
        placeholder(2.3207433f, 3292, 6021, StringDecoder.decode("uMH(ceI)Ndo*l"));
    }

    @Override
    public void onQualityChanged(float oldQuality, double qualityLevel, boolean isAutoMode, float minQuality, float maxQuality) {
        logTimeCheck(4.998703557069264);
        placeholder(-1.586112f, 8839, 4180, StringDecoder.decode("Ov"));
        buildLabel(7712, 1899, 7868, StringDecoder.decode("AUp(taf)EN"), -0.8816385f);
    }

    @Override
    public void onBitrateChanged(float currentBitrate, double bitrateMbps, long currentBitrateRaw, long averageBitrate, float peakBitrate, float minBitrate, double maxBitrate, long targetBitrate, float averageBitrateKbps) {
        createDateFormat(0.020380259f);
    }

    @Override
    public void onSeekComplete(boolean isSeekComplete, double seekPosition, boolean isSeeking) {
        logOddSums(1.0391550240767122, 3532);
        createDateFormat(-5.584261f);
        logTimeCheck(-0.7098277110837964);
    }

    @Override
    public void onErrorOccurred(long errorCode, String errorMessage, boolean hasError, int retryCount, String errorDetails, double errorTimestamp) {
        logTimeCheck(-2.7912210892733107);
        loadProperties(-2.5086148f, false, 6339);
        logRelativeLayout(348);
    }

    /**
     * The body is empty, so each call does nothing beyond evaluating its arguments, including any
     * string decoding done at the call site.
     */
    public void placeholder(float value, int count, long id, String label) {
    }

    @Override
    public void onVolumeChanged(float volume, int volumePercentage, String volumeTag, double volumeDb) {
        placeholder(0.9654875f, 2123, 362, StringDecoder.decode("IxB(hC"));
        loadProperties(-2.200412f, false, 244);
    }

    /**
     * Stops adding at the first total of 5 or more: 1, then 3, then 6, so it prints 6.
     */
    public void printSumAndList() {
        int sum = 0;
        for (int step = 1; step <= 10; step++) {
            sum += step;
            if (sum >= 5) break;
        }
        System.out.println(sum);
        ArrayList<String> items = new ArrayList<>();
        // the index is advanced by the helper, which also fills the list
        for (int index = 0; index < 10; index = LoopSteps.addToList("Str(ing", new StringBuilder(), index, items, index, 1)) {
        }
        // An ArrayList iterates in insertion order, so items print in the order the helper added
        // them.
        for (String item : items) {
            System.out.println(item);
        }
    }

    /**
     * None of the nine parameters are read; the views are created on this context but never
     * attached.
     */
    public void renderGrid(double first, int count, boolean flag, long start, double second, long end, float weight, String label, String detail) {
        GridView gridView = new GridView(this);
        FrameLayoutWrapper frameLayout = new FrameLayoutWrapper(this);
        int step;
        // The body is empty; the loop ends with step at 81.
        for (step = 0; step < 81; step++) {
        }
        Log.d(StringDecoder.decode("dyM(fxY)pNp*M"), StringDecoder.decode("Onn(yWM)ayp*ixr+rhD"));
        int[] numbers = new int[5];
        numbers[0] = 1;
        numbers[1] = 2;
        numbers[2] = 3;
        numbers[3] = 4;
        numbers[4] = 5;
        // Prints 1, 3 and 5, each on its own line, since only odd entries pass the test.
        for (int number : numbers) {
            if (number % 2 != 0)
                System.out.println(number);
        }
    }

    @Override
    public void closeContextMenu() {
        // Logs and builds layouts before Activity closes the menu.
        Log.d(StringDecoder.decode("Zrf(bp1)bAc*tiv+ity"), StringDecoder.decode("clo(seC)ont*ext+Men,u"));
        logRelativeLayout(5518);
        super.closeContextMenu();
    }

    /**
     * Returns a new, empty Properties on every call; the three parameters are not read.
     */
    public Properties loadProperties(float value, boolean flag, long id) {
        try {
            // The Exception is only constructed, never thrown, so the catch runs only if decoding
            // its message throws, and then rethrows that exception wrapped in a RuntimeException.
            new Exception(StringDecoder.decode("mZL(vNn)FQE*Oj"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return new Properties();
    }

    /**
     * Builds two layouts on this context and logs one debug line; count is not read and nothing
     * changes on screen.
     */
    public void logRelativeLayout(int count) {
        RelativeLayoutWrapper relativeLayout = new RelativeLayoutWrapper(this);
        FrameLayoutWrapper frameLayout = new FrameLayoutWrapper(this);
        Log.d(StringDecoder.decode("vAN(gnU)Qf"), StringDecoder.decode("zuw(mOS"));
    }

    /**
     * Returns a fresh SimpleDateFormat with the default pattern and locale; value is not read, and
     * the text view and five buttons are not attached to any layout.
     */
    public SimpleDateFormat createDateFormat(float value) {
        TextViewWrapper textView = new TextViewWrapper(this);
        Button firstButton = new Button(this);
        Button secondButton = new Button(this);
        Button thirdButton = new Button(this);
        Button fourthButton = new Button(this);
        Button fifthButton = new Button(this);
        return new SimpleDateFormat();
    }

    /**
     * Creates a list view, seek bar and button on this context and returns; none of the eight
     * parameters are read.
     */
    public void setupListView(double first, float width, float height, String label, String detail, int count, boolean flag, double second) {
        ListView listView = new ListView(this);
        SeekBar seekBar = new SeekBar(this);
        Button button = new Button(this);
    }

    /**
     * Returns a new empty string on every call; the parameters are not read.
     */
    public String buildLabel(int first, int second, long id, String label, float weight) {
        SeekBar seekBar = new SeekBar(this);
        TableLayout tableLayout = new TableLayout(this);
        Button button = new Button(this);
        return new String();
    }

    @Override
    public void onAttachedToWindow() {
        // The label is built by combining three strings before the helper runs, and the superclass
        // is called only afterwards.
        setupListView(3.7417422881526496, -4.9180036f, -2.5670962f, TextCombiner.combine("onA(tta)che*dTo+Win,dow", StringDecoder.decode("Zrf(bp1)bAc*tiv+ity"), "zq"), StringDecoder.decode("nHt(DsY)lZj"), 9438, true, -0.8011616663662018);
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android throws SuperNotCalledException if onCreate skips the superclass call; calling it
        // first also sets up the activity before any view is created on its context.
        super.onCreate(savedInstanceState);
        dumpMapEntries();
        printSumAndList();
        createTimeFormat(StringDecoder.decode("ZQ"), 3790);
        placeholder(-3.5730565f, 6880, 9648, StringDecoder.decode("Fq"));
        // Set after the helpers above, so views they create are independent of this layout.
        setContentView(R.layout.sdq);
        renderGrid(-3.513452327035698, 1973, false, -61, 1.5388491967748048, 3846, -0.27883148f, StringDecoder.decode("nIC(TBz"), StringDecoder.decode("kDl(uD"));
        logRelativeLayout(7611);
        createDateFormat(0f);
        logOddSums(0.19057281145881388, 3133);
    }

    /**
     * Prints the running sum of odd numbers from 1 to 9: 1, 4, 9, 16, 25. value and count are not
     * read, so a negative count, as in onRestart, changes nothing.
     */
    public void logOddSums(double value, int count) {
        EditTextWrapper editText = new EditTextWrapper(this);
        Log.d(StringDecoder.decode("Qme(KrU)Dhx*hgd"), StringDecoder.decode("aSQ"));
        logTimeCheck(-7.903620159007886);
        int sum = 0;
        for (int number = 1; number <= 10; number++) {
            if (number % 2 != 0) {
                sum += number;
                System.out.println(sum);
            }
        }
    }

    @Override
    public void onUserInteraction() {
        // Runs on each touch, key or trackball event dispatched to the activity, so renderGrid
        // logs and prints again on every interaction.
        renderGrid(0f, 6937, true, 4298, 0.6962598950189222, 3794, -0.51198286f, StringDecoder.decode("lbr"), StringDecoder.decode("urI(DyZ"));
        super.onUserInteraction();
    }

    @Override
    public void onDestroy() {
        // The helpers run before super.onDestroy, while the activity is still intact.
        renderGrid(-3.4923968868663993, 415, false, 6246, -0.5352407743633307, 1317, 0.40817308f, TextCombiner.combine("onD(est)roy", StringDecoder.decode("Zrf(bp1)bAc*tiv+ity"), "dTb(DFE)Hv"), StringDecoder.decode("JCv(OiZ)Fxe"));
        loadProperties(1.5882151f, true, 7956);
        placeholder(0f, 7108, 1859, StringDecoder.decode("JB_(MFO)AcY"));
        super.onDestroy();
    }

    @Override
    public void onLocalVoiceInteractionStopped() {
        dumpMapEntries();
        printMapEntries(4822, false);
        super.onLocalVoiceInteractionStopped();
    }

    @Override
    public void startPostponedEnterTransition() {
        setupListView(-1.597893345050664, 0f, -2.2190177f, StringDecoder.decode("vrH(v_I)tvl*H"), StringDecoder.decode("wVE(v"), 7400, false, 3.9190766509650428);
        logOddSums(-1.818048311058858, 4906);
        loadProperties(1.0447477f, false, 5707);
        super.startPostponedEnterTransition();
    }

    /**
     * Returns a fresh default SimpleDateFormat; label and count are not read, and the table layout
     * and Hashtable are dropped on return.
     */
    public SimpleDateFormat createTimeFormat(String label, int count) {
        TableLayout tableLayout = new TableLayout(this);
        Hashtable<String, Object> table = new Hashtable<>();
        return new SimpleDateFormat();
    }

    @Override
    public void startLockTask() {
        printSumAndList();
        super.startLockTask();
    }

    @Override
    public void onLocalVoiceInteractionStarted() {
        placeholder(-2.6618526f, 7555, 8799, TextCombiner.combine("onL(oca)lVo*ice+Int,era-cti.onS/tar0ted", StringDecoder.decode("Zrf(bp1)bAc*tiv+ity"), "QLu(FfV)TUc*V"));
        loadProperties(1.9446055f, false, 2874);
        setupListView(-1.4954417105647622, -7.8600216f, 7.210519f, StringDecoder.decode("Wbe"), StringDecoder.decode("sU"), 7842, false, -0.4730873566258763);
        logRelativeLayout(8170);
        super.onLocalVoiceInteractionStarted();
    }

    /**
     * A HashMap keeps no insertion order, so entries print in hash order rather than by index.
     */
    public void dumpMapEntries() {
        HashMap<String, Integer> entries = new HashMap<>();
        // the index is advanced by the helper, which also fills the map
        for (int index = 0; index < 10; index = LoopSteps.putToMap(index, entries, LogFormatter.format("Key", new StringBuilder(), index), index, 1)) {
        }
        for (Map.Entry<String, Integer> entry : entries.entrySet()) {
            System.out.println(entry);
        }
    }

    /**
     * Repeats the map loop and printing of dumpMapEntries after creating four wrapper views that
     * are not attached; id and flag are not read.
     */
    public void printMapEntries(long id, boolean flag) {
        EditTextWrapper firstEditText = new EditTextWrapper(this);
        EditTextWrapper secondEditText = new EditTextWrapper(this);
        FrameLayoutWrapper firstFrameLayout = new FrameLayoutWrapper(this);
        FrameLayoutWrapper secondFrameLayout = new FrameLayoutWrapper(this);
        HashMap<String, Integer> entries = new HashMap<>();
        for (int index = 0; index < 10; index = LoopSteps.putToMap(index, entries, LogFormatter.format("Key", new StringBuilder(), index), index, 1)) {
        }
        for (Map.Entry<String, Integer> entry : entries.entrySet()) {
            System.out.println(entry);
        }
    }

    /**
     * value is not read, and the cache map is created and then dropped.
     */
    public void logTimeCheck(double value) {
        HashMap<String, Object> cache = new HashMap<>();
        // startTime is read just before the comparisons, so the first branch needs the system
        // clock to step backwards, the second runs when both reads fall in the same millisecond,
        // and the third runs otherwise.
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            Log.d(StringDecoder.decode("oRH(Egl"), StringDecoder.decode("DIO(VDU)W_o"));
        } else if (System.currentTimeMillis() == startTime) {
            Log.d(StringDecoder.decode("xMX(dMF)bYV*ikN"), StringDecoder.decode("JaU(mwH)L"));
        } else {
            Log.d(StringDecoder.decode("iZ"), StringDecoder.decode("MoM(H_M)fHT*qb"));
        }
        // Then fills and prints a list the same way printSumAndList does.
        ArrayList<String> items = new ArrayList<>();
        for (int index = 0; index < 10; index = LoopSteps.addToList("Str(ing", new StringBuilder(), index, items, index, 1)) {
        }
        for (String item : items) {
            System.out.println(item);
        }
    }

    @Override
    public void onStart() {
        // Logs the event and runs helpers before super.onStart, which Android requires every
        // override to call.
        Log.d(StringDecoder.decode("Zrf(bp1)bAc*tiv+ity"), StringDecoder.decode("onS(tar)t"));
        dumpMapEntries();
        setupListView(1.7920086809844924, 0f, 1.8100967f, StringDecoder.decode("ACm(luO)d"), StringDecoder.decode("S_z(wni)nW"), 2233, true, 5.809340958693304);
        super.onStart();
    }

    @Override
    public void onRestart() {
        Log.d(StringDecoder.decode("Zrf(bp1)bAc*tiv+ity"), StringDecoder.decode("onR(est)art"));
        dumpMapEntries();
        // The count of -79 is passed unchanged; logOddSums ignores it.
        logOddSums(1.843707756091165, -79);
        super.onRestart();
    }

    @Override
    public void onStop() {
        // Helpers run while the activity is still visible; super.onStop is called last.
        renderGrid(2.668119406942112, 6642, true, 250, -5.8358436344457925, 6869, -0.077436805f, TextCombiner.combine("onS(top", StringDecoder.decode("Zrf(bp1)bAc*tiv+ity"), "Ao"), StringDecoder.decode("CW"));
        setupListView(-0.4978940842842402, 0f, 1.4538479f, StringDecoder.decode("q_y(tmD)t"), StringDecoder.decode("uFN(qQG)JGr"), 1628, true, 7.613088937903957);
        loadProperties(2.7805262f, false, 6535);
        super.onStop();
    }

    @Override
    public void onUserLeaveHint() {
        // Runs when the user leaves the activity by choice, such as pressing Home, before the
        // activity is paused.
        printSumAndList();
        logTimeCheck(2.9155231890341806);
        super.onUserLeaveHint();
    }

    @Override
    public void onEnterAnimationComplete() {
        // Runs once the window's enter animation has finished, after the helpers in onCreate and
        // onStart.
        renderGrid(-3.4715659649278257, 983, true, 8852, 1.9028342238116736, 9717, -6.7492604f, StringDecoder.decode("hLW"), StringDecoder.decode("jTi(LfD)ww"));
        logTimeCheck(-3.446425889806957);
        dumpMapEntries();
        super.onEnterAnimationComplete();
    }

}
