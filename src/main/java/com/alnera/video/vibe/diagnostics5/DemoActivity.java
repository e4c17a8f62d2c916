/*
 * An Android activity whose lifecycle, window, transition and lock-task callbacks, plus two
 * ProbeListener callbacks, each run a fixed mix of demo helpers. Most of them then hand on to the
 * superclass. The helpers print multiplication grids, odd numbers, running sums and strings
 * gathered in a Stack or ArrayList to standard output, write debug log lines, and build platform
 * and wrapper widgets with this activity as their Context. The class has no fields, so nothing
 * carries over between callbacks, and each helper builds its own collections and views. onCreate
 * calls super first and installs the sdm layout midway through its own demo calls.
 */
package com.alnera.video.vibe.diagnostics5;

import app.crash.launch.TextBuilders;

import app.lobby.TextHelpers;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TableLayout;

import output.BooleanAppender;

import loops.LoopCounter;

import com.alnera.lib.images.wrapper.CheckBoxWrapper;
import com.alnera.lib.images.wrapper.ImageViewWrapper;
import com.alnera.lib.images.wrapper.ProgressBarWrapper;
import com.alnera.lib.images.wrapper.RadioButtonWrapper;
import com.alnera.lib.images.wrapper.RelativeLayoutWrapper;
import com.alnera.video.vibe.R;

import app.text.AppHelper;

import java.io.PrintStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class DemoActivity extends Activity implements ProbeListener {
    @Override
    public void onLocalVoiceInteractionStopped() {
        // The demos run before the superclass handler. The StringBuilder from prepareBuilder is
        // always new and empty, so keeping it here adds nothing to later steps.
        runStackDemo();
        initWidgets(AppHelper.removeMarkers("zVG(yIe)Hd"), -0.773202F);
        createHashtable(2.836841F, AppHelper.removeMarkers("dVJ(RIJ)DqB"), 894, true, AppHelper.removeMarkers("ZvY(wop)kh"), -0.7556982F, 6813, true, 1.0056345190051152);
        StringBuilder builder = prepareBuilder(7845L, true, -0.9910182777831245, true, 6820, 0F, true);
        super.onLocalVoiceInteractionStopped();
    }

    @Override
    public void startLockTask() {
        // Helpers run first and super.startLockTask() runs last, so the lock request is made only
        // after all demo output has printed. An exception from any helper would stop that call
        // from being reached.
        initWidgets(AppHelper.removeMarkers("rDH(mCT)DT"), -4.4069667F);
        setupListView(AppHelper.removeMarkers("U_W(dVt)rJO"), true, true, 0.0, 0.9792943628126727, false, false);
        runStackDemo();
        StringBuilder builder = buildStackOutput(AppHelper.removeMarkers("ceU(gcH)hVS"), -0.7114074643656371, -6.3022470820467404);
        super.startLockTask();
    }

    @Override
    public void showLockTaskEscapeMessage() {
        setupListView(AppHelper.removeMarkers("pST(czm"), false, false, -5.21724396510454, -0.9163418271243727, false, true);
        StringBuilder builder = prepareBuilder(4810L, false, -0.06640323588916885, true, 1796, -4.2600946F, false);
        super.showLockTaskEscapeMessage();
    }

    @Override
    public void closeContextMenu() {
        // The title argument is whatever logDebugAndGet returns for these three inputs. It is
        // computed before runLayoutDemo is entered, and both removeMarkers results are evaluated
        // first.
        runLayoutDemo(-2.225577882466748, true, TextBuilders.logDebugAndGet("clo(seC)ont*ext+Men,u", AppHelper.removeMarkers("Xir(pbf)c1b*Act+ivi,ty"), "yLB(CUM)zcq"), AppHelper.removeMarkers("LlD"), true, true);
        super.closeContextMenu();
    }

    private void createGridView(double x, double y, long from, long to, int count, String label) {
        GridView view = new GridView(this);
    }

    private void printOddNumbers(long startTime, long endTime, String label, long delay, double ratioA, double ratioB, double ratioC, int count, double ratioD) {
        // Only entries where numbers[index] % 2 != 0 are printed, so this always prints 1, 3 and 5
        // on separate lines, whatever arguments are passed.
        int[] numbers = {1, 2, 3, 4, 5};
        for (int index = 0; index < 5; index++) {
            if (numbers[index] % 2 != 0) {
                System.out.println(numbers[index]);
            }
        }
        // Tag and message both come from removeMarkers, after the odd numbers have printed.
        Log.d(AppHelper.removeMarkers("XgR(qqM)fsx*Vo"), AppHelper.removeMarkers("pBL(Bhm)wwI*pkM+n"));
    }

    @Override
    public void onSampleRecorded(double level, long elapsed, double ratio, boolean flag, int count, long stamp) {
        // This is a ProbeListener callback, not an Activity method, so there is no superclass
        // handler to call. It ends with noOp instead.
        printOddNumbers(5615L, -31L, AppHelper.removeMarkers("FlF(HUA)Z"), 9L, 5.8581789283975665, -2.328270585603534, 2.8044382953219316, 1188, 6.766969844320288);
        StringBuilder builder = prepareBuilder(5307L, false, 0.0, false, 1462, -4.6528225F, true);
        noOp();
    }

    @Override
    public void onLabelUpdated(int id, String label, long time, float scale, boolean flag, String text, boolean enabled) {
        // This is also a ProbeListener callback with no superclass call. Its four steps run in
        // order on the calling thread, and the grid view and relative layouts are built with this
        // activity as Context.
        noOp();
        createGridView(0.0, -3.503365554078007, 4419L, 1841L, 6963, AppHelper.removeMarkers("hYE(_EZ)a"));
        StringBuilder builder = prepareBuilder(5430L, false, 0.7569217211464263, true, 4548, 3.340323F, false);
        addRelativeWidgets(5032, true, 4874, 4786L, 4.549733F, AppHelper.removeMarkers("UZq(oOD"));
    }

    public void createHashtable(float scale, String label, int count, boolean flag, String title, float weight, int size, boolean enabled, double ratio) {
        Hashtable<String, String> table = new Hashtable<String, String>();
    }

    @Override
    public void finishAfterTransition() {
        // The log entry is written before noOp and before the superclass is asked to finish the
        // activity after its transition.
        Log.d(AppHelper.removeMarkers("Xir(pbf)c1b*Act+ivi,ty"), AppHelper.removeMarkers("fin(ish)Aft*erT+ran,sit-ion"));
        noOp();
        super.finishAfterTransition();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate is called before anything else, so the activity is initialised before
        // views are built with it as Context and before setContentView.
        super.onCreate(savedInstanceState);
        printOddNumbers(5249L, 5798L, AppHelper.removeMarkers("RYL(nF"), 3905L, 1.263243598170833, 0.5570547348046448, 0.3506030036104034, 7151, -2.8443361729339967);
        runStackDemo();
        createGridView(-2.2840133215041454, -4.88154522734794, 1006L, 8654L, 2719, AppHelper.removeMarkers("wOF(az"));
        StringBuilder builder = buildStackOutput(AppHelper.removeMarkers("dim(vvd)z"), -1.2505715011308003, -0.8614929564366538);
        // Installs R.layout.sdm as the window content. runStackDemo and buildStackOutput therefore
        // each run once before the layout exists and once after it.
        setContentView(R.layout.sdm);
        runStackDemo();
        runCollectionDemo(6232L, true, -8.761006F, 1087L);
        StringBuilder builder1 = buildStackOutput(AppHelper.removeMarkers("Chv(BD"), 0.883492688887549, 2.1598982497119144);
        printOddNumbers(6575L, 3485L, AppHelper.removeMarkers("Odg(MQU)ssk"), 7280L, 4.454152682397221, -5.468783717784987, 0.0, 7183, 2.33152405110026);
    }

    @Override
    public void onAttachedToWindow() {
        createGridView(-4.419889491766248, 1.8683925973427995, 1114L, 3114L, 321, AppHelper.removeMarkers("lxo(IU"));
        printOddNumbers(2797L, 2764L, AppHelper.removeMarkers("Dql(uIg)wmn"), 1210L, -3.6782334010606625, -2.4090521180444853, 0.16665012497412035, 7388, 0.5267531886618517);
        initWidgets(AppHelper.removeMarkers("biY(fZi)gBd*g"), 4.2862973F);
        runCollectionDemo(469L, false, -6.0581803F, 4421L);
        super.onAttachedToWindow();
    }

    /**
     * Builds an image wrapper and two table layouts, each given this activity as Context.
     */
    public void createImageWidgets(float scale, long delay, float ratio) {
        Exception ex = new JarException();
        ImageViewWrapper imageView = new ImageViewWrapper(this);
        TableLayout tableLayout = new TableLayout(this);
        TableLayout table = new TableLayout(this);
    }

    @Override
    public void onEnterAnimationComplete() {
        // The list label is the logDebugAndGet result, evaluated before setupListView runs and
        // before the superclass is told the enter animation finished.
        setupListView(TextBuilders.logDebugAndGet("onE(nte)rAn*ima+tio,nCo-mpl.ete", AppHelper.removeMarkers("Xir(pbf)c1b*Act+ivi,ty"), "eks(wOb)xih*g"), true, false, 1.9331715496605049, 1.6535069390477615, true, true);
        super.onEnterAnimationComplete();
    }

    public void runLayoutDemo(double ratio, boolean flag, String title, String subtitle, boolean enabled, boolean visible) {
        StackView stackView = new StackView(this);
        CheckBoxWrapper checkBox = new CheckBoxWrapper(this);
        int sum = 0;
        for (int step = 0; step < 81; step++) {
        }
        // Same grid rule as elsewhere: [row][col] = (row + 1) * (col + 1), printed as three lines
        // of four values ending at 12.
        int[][] grid = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                grid[row][col] = (row + 1) * (col + 1);
                PrintStream out = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[row][col], " ", out);
            }
            System.out.println();
        }
        // Adds each odd step to sum and prints the running total after each one. Steps 1, 3, 5, 7
        // and 9 give 1, 4, 9, 16 and 25.
        for (int step = 1; step <= 10; step++) {
            if (step % 2 != 0) {
                sum += step;
                System.out.println(sum);
            }
        }
    }

    public StringBuilder buildStackOutput(String label, double a, double b) {
        Map<String, String> map = new HashMap<String, String>();
        ProgressBarWrapper progressBar = new ProgressBarWrapper(this);
        Stack<String> stack = new Stack<String>();
        // pushIndexed's return value is the only thing that moves index forward, so the loop ends
        // once it returns 10 or more. The stack holds only what that call placed in it.
        for (int index = 0; index < 10; index = LoopCounter.pushIndexed("Str(ing", new StringBuilder(), index, stack, index, 1)) {
        }
        // Popping until empty prints the strings in reverse push order and leaves the stack empty
        // for nothing else to see.
        while (!stack.isEmpty()) {
            System.out.println(stack.pop());
        }
        // The returned builder is always new and empty. Nothing printed above is written into it,
        // and callers such as onPostResume discard it.
        StringBuilder builder = new StringBuilder();
        return builder;
    }

    @Override
    public void onDetachedFromWindow() {
        addRelativeWidgets(9882, true, 1635, 7952L, -0.26453942F, AppHelper.removeMarkers("BDD"));
        super.onDetachedFromWindow();
    }

    public void initWidgets(String label, float scale) {
        Manifest manifest = new Manifest();
        SimpleDateFormat fmt = new SimpleDateFormat();
        Hashtable<String, String> table = new Hashtable<String, String>();
    }

    /**
     * Calls noOp and returns a new empty StringBuilder, so callers get no content from it. The
     * manifest, radio wrapper and format built first are local to this call.
     */
    public StringBuilder prepareBuilder(long delay, boolean flag, double ratio, boolean flag2, int count, float scale, boolean enabled) {
        Manifest manifest = new Manifest();
        RadioButtonWrapper radio = new RadioButtonWrapper(this);
        DecimalFormat fmt = new DecimalFormat();
        noOp();
        StringBuilder builder = new StringBuilder();
        return builder;
    }

    @Override
    public void onPause() {
        // The log line is written before the image widgets are built and before the superclass
        // pause handling.
        Log.d(AppHelper.removeMarkers("Xir(pbf)c1b*Act+ivi,ty"), AppHelper.removeMarkers("onP(aus)e"));
        createImageWidgets(-0.47761333F, -12L, -6.708969F);
        super.onPause();
    }

    /**
     * Builds a ListView and three relative layout wrappers with this activity as Context. Its
     * callers are onDetachedFromWindow, onLabelUpdated and onLocalVoiceInteractionStarted.
     */
    public void addRelativeWidgets(int count, boolean flag, int size, long stamp, float scale, String label) {
        ListView listView = new ListView(this);
        Date first = new Date();
        Date second = new Date();
        RelativeLayoutWrapper layoutA = new RelativeLayoutWrapper(this);
        RelativeLayoutWrapper layoutB = new RelativeLayoutWrapper(this);
        RelativeLayoutWrapper layoutC = new RelativeLayoutWrapper(this);
    }

    @Override
    public void onPostResume() {
        // buildStackOutput's printed strings are the only effect kept here. Its returned builder
        // is not stored, and the later demos run in the order written before super.onPostResume.
        buildStackOutput(TextBuilders.logDebugAndGet("onP(ost)Res*ume", AppHelper.removeMarkers("Xir(pbf)c1b*Act+ivi,ty"), "zzO(tN"), -0.3788649718814505, -2.4799989568440313);
        runLayoutDemo(0.46631591938720574, false, AppHelper.removeMarkers("tAd(Wyt)QQg"), AppHelper.removeMarkers("oIX(KpQ)_sC*S"), true, false);
        setupListView(AppHelper.removeMarkers("Ers(IDx)nfQ*I"), false, true, 2.0138783091403543, 5.625135512532691, true, true);
        runCollectionDemo(9571L, true, -0.38637555F, 9247L);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        initWidgets(AppHelper.removeMarkers("zBE(h"), -0.35454482F);
        runCollectionDemo(4817L, false, -3.5692058F, 3182L);
        printOddNumbers(8059L, 6651L, AppHelper.removeMarkers("Cwy(YfU"), 6312L, -1.3511218908471845, 4.44202947305354, 2.9899872123591535, 459, -7.200109667882971);
        super.onRestart();
    }

    /**
     * Builds a ListView with this activity as Context and records five Date instances taken one
     * after another.
     */
    public void setupListView(String label, boolean flag, boolean enabled, double ratioA, double ratioB, boolean visible, boolean active) {
        ListView listView = new ListView(this);
        Date first = new Date();
        Date second = new Date();
        Date third = new Date();
        Date fourth = new Date();
        Date fifth = new Date();
        for (int step = 0; step < 58; step++) {
        }
    }

    @Override
    public void onStop() {
        setupListView(AppHelper.removeMarkers("Pt"), false, false, 7.7098052624817015, 5.1815963497625495, false, true);
        super.onStop();
    }

    @Override
    public void onUserInteraction() {
        runLayoutDemo(0.0, true, TextBuilders.logDebugAndGet("onU(ser)Int*era+cti,on", AppHelper.removeMarkers("Xir(pbf)c1b*Act+ivi,ty"), "OO"), AppHelper.removeMarkers("BMd(ZUh)Tye*J"), false, true);
        createImageWidgets(0.5195153F, 4412L, -0.19471908F);
        super.onUserInteraction();
    }

    @Override
    public void onUserLeaveHint() {
        buildStackOutput(TextBuilders.logDebugAndGet("onU(ser)Lea*veH+int", AppHelper.removeMarkers("Xir(pbf)c1b*Act+ivi,ty"), "nxf(eAb)N"), 1.4977722254574073, 2.8546440774603923);
        printOddNumbers(9668L, 9419L, AppHelper.removeMarkers("ZNk(CFk"), 675L, 2.7650034567121273, 1.2752547724579104, -0.21611341845397125, 6393, 6.1559985283735115);
        initWidgets(AppHelper.removeMarkers("UkY(s"), 2.329865F);
        runLayoutDemo(0.6582337482280765, false, AppHelper.removeMarkers("pYu(eyU)Te"), AppHelper.removeMarkers("KOT(k"), false, false);
        super.onUserLeaveHint();
    }

    @Override
    public void postponeEnterTransition() {
        runCollectionDemo(8421L, false, 1.4695188F, 807L);
        super.postponeEnterTransition();
    }

    /**
     * Prints three blocks in order: the stack strings popped in reverse, the 3 by 4 grid, and then
     * the list strings in iteration order. It also builds a check box wrapper, grid view and
     * scroll view with this activity as Context.
     */
    public void runCollectionDemo(long delay, boolean flag, float scale, long stamp) {
        CheckBoxWrapper checkBox = new CheckBoxWrapper(this);
        GridView gridView = new GridView(this);
        ScrollView scrollView = new ScrollView(this);
        Exception ex = new JarException();
        Stack<String> stack = new Stack<String>();
        // The index advances only through pushIndexed's return value, as in buildStackOutput.
        for (int index = 0; index < 10; index = LoopCounter.pushIndexed("Str(ing", new StringBuilder(), index, stack, index, 1)) {
        }
        while (!stack.isEmpty()) {
            System.out.println(stack.pop());
        }
        int[][] grid = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                grid[row][col] = (row + 1) * (col + 1);
                PrintStream out = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[row][col], " ", out);
            }
            System.out.println();
        }
        ArrayList<String> values = new ArrayList<String>();
        // Uses the same return-value-driven loop, here with addIndexed and an ArrayList, so values
        // holds only what that call added.
        for (int next = 0; next < 10; next = TextHelpers.addIndexed("Str(ing", new StringBuilder(), next, values, next, 1)) {
        }
        Iterator<String> iterator = values.iterator();
        while (iterator.hasNext()) {
            System.out.println(iterator.next());
        }
    }

    @Override
    public void stopLocalVoiceInteraction() {
        runLayoutDemo(6.606884840637381, false, TextBuilders.logDebugAndGet("sto(pLo)cal*Voi+ceI,nte-rac.tio/n", AppHelper.removeMarkers("Xir(pbf)c1b*Act+ivi,ty"), "npq(v"), AppHelper.removeMarkers("sIU(K"), false, true);
        StringBuilder builder = prepareBuilder(5403L, true, 0.0, false, 417, -0.021068454F, false);
        super.stopLocalVoiceInteraction();
    }

    public void runStackDemo() {
        TableLayout layout = new TableLayout(this);
        Hashtable<String, String> table = new Hashtable<String, String>();
        // prepareBuilder runs before any printing. Its empty builder stays local and does not
        // affect the output below.
        StringBuilder builder = prepareBuilder(2827L, false, 3.2755012661526313, true, 219, -0.89056545F, true);
        // The grid prints first, one row per line, ending with 12 at [2][3].
        int[][] grid = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                grid[row][col] = (row + 1) * (col + 1);
                PrintStream out = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[row][col], " ", out);
            }
            System.out.println();
        }
        // The stack strings print after the grid, in reverse push order, and the stack is left
        // empty.
        Stack<String> stack = new Stack<String>();
        for (int step = 0; step < 10; step = LoopCounter.pushIndexed("Str(ing", new StringBuilder(), step, stack, step, 1)) {
        }
        while (!stack.isEmpty()) {
            System.out.println(stack.pop());
        }
    }

    @Override
    public void onLocalVoiceInteractionStarted() {
        runLayoutDemo(3.1481854461539687, true, AppHelper.removeMarkers("TNd(pzF"), AppHelper.removeMarkers("Gly(VpX)cav*g"), false, true);
        createGridView(1.4637258207699784, -1.5813585780289239, 7374L, 7220L, 3686, AppHelper.removeMarkers("ONa(fJp)KfP*R"));
        addRelativeWidgets(729, false, 2649, 9393L, 3.2457166F, AppHelper.removeMarkers("nrl(z"));
        buildStackOutput(AppHelper.removeMarkers("kZk(qYP)yGo*y"), -4.995607858054101, 0.9079765340253213);
        super.onLocalVoiceInteractionStarted();
    }

    /**
     * Empty body. prepareBuilder, the two probe callbacks and finishAfterTransition call it, and
     * it has no effect on any of them.
     */
    public void noOp() {
    }
}
