/*
 * An Android activity that reacts to lifecycle, window, transition, lock-task, voice-interaction
 * and player or stream callbacks by running fixed sequences of its helper methods with literal
 * arguments, then hands over to the Activity superclass where a super method exists. The helpers
 * keep nothing: they build views, wrappers, collections, dates and formatters as locals, and some
 * print small number tables, odd numbers or list entries to standard output or write Log.d lines.
 * The class declares no fields, so nothing it owns carries over between calls. The one required
 * order is Android's: onCreate calls super before setContentView, and every other override calls
 * super after its helpers.
 */
package com.alnera.video.vibe.diagnostics.ui;

import app.offline.resource.LogUtil;

import app.crash.launch.TextBuilders;

import app.lobby.TextHelpers;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.StackView;

import output.BooleanAppender;

import loops.LoopCounter;

import com.alnera.lib.images.wrapper.CheckBoxWrapper;
import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.lib.images.wrapper.ProgressBarWrapper;
import com.alnera.video.vibe.R;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

/**
 * The class implements four listener interfaces, and none of its listener overrides reads its
 * parameters, so each kind of event always runs the same helper sequence.
 */
public class DiagnosticsActivity extends Activity implements TrackMarker, PlaybackCallback, StreamEventListener, VideoEventListener {
    @Override
    public void finishAfterTransition() {
        // Both the tag and the message go through AppHelper.removeMarkers before Log.d writes them
        // at debug level.
        Log.d(AppHelper.removeMarkers("Bvw(cxi)d1b*Act+ivi,ty"), AppHelper.removeMarkers("fin(ish)Aft*erT+ran,sit-ion"));
        createFormatter(2609L, -4.839633429120617);
        initListBuffers(2.459989481411936, -1.4657057240308335, 5383, -0.28166324F, 4.811857F, -4.838307F, true, 6325L, AppHelper.removeMarkers("tvc(Qk_)j"));
        initViewsAndMap(2.5199722369228104, AppHelper.removeMarkers("rJC(Fya)fL"));
        logTimeComparison(true, 8523L, 9456L);
        // The super call comes last, so all the helper work above finishes before the framework
        // runs the exit transition and finishes the activity.
        super.finishAfterTransition();
    }

    @Override
    public void onVolumeChanged(int level, int maxLevel, long timestamp, double left, double right, float balance, double fadeIn, float fadeOut, boolean muted) {
        initFrameLayout(1.3166378141076913, 8628L, 8602);
        createFormatter(582L, 5.727645562222917);
        buildStatusObject(-0.2634196017687609, 1.9691978F, -3.9947102F);
    }

    @Override
    public void onStallDetected() {
        // printSampleList prints the list that TextHelpers.appendAndAdd builds, in insertion
        // order. The two long arguments do not change what is printed.
        printSampleList(5980L, 2421L);
    }

    @Override
    public void onSeekCompleted(long position, long duration, boolean success, double rate, int quality, float volume, long timestamp) {
        createFormatter(3198L, -3.2261498137763316);
        // logOddNumbers always prints 1, 3 and 5, whatever string, numbers and flags it is given.
        logOddNumbers(AppHelper.removeMarkers("nqp(PhK)KFZ*x"), 5448L, 1959, false, 309, true);
        buildStatusObject(-1.2508957243029544, 0.031485736F, -1.4243121F);
    }

    @Override
    public void onQualityChanged(String label, double width, boolean active, double height, float volume, boolean muted, float balance) {
        printSampleList(7311L, 1428L);
        buildStatusObject(0.9796432026019116, 0.3064673F, 3.133943F);
    }

    @Override
    public void onSpeedChanged(double speed1, double speed2, int delta, boolean increasing, boolean stabilized) {
        initHashtables(AppHelper.removeMarkers("pmR(wVM)Dgi*C"), 0.45015689477627596);
    }

    @Override
    public void onPlaybackEnded() {
        // updateProgressIndicators creates one Date and nine ProgressBarWrapper objects bound to
        // this activity and keeps none of them.
        updateProgressIndicators(1.8980997F, 0.0, 7947L, 2.5689133342759574, 1.0308948762293966, -3.8144813F, 4688);
    }

    @Override
    public void onErrorReported(float code, String func, long address, int channel, double value, int count, String label, String page, boolean flag) {
        logOddNumbers(AppHelper.removeMarkers("Q_a(WDJ)B"), 9008L, 5902, true, 1487, false);
    }

    @Override
    public void onTimeUpdate(long currentTime) {
        // This runs on every time update, so each tick repeats the whole sequence: three widgets,
        // two drained stacks, three product tables, a FrameLayoutWrapper and a DecimalFormat.
        logAndCreateDate(-0.7483560197897368, -4.9677176F, -1.1307976281257108, false, true, -1.0120263691491225, 0.897111390291859);
        printStacksAndMatrix(0.26301628F);
        initFrameLayout(-0.6444837334129199, -63L, 4439);
        createFormatter(821L, -2.884382713495989);
    }

    @Override
    public void onMediaLoaded(String buffer, double volume, double width, boolean gain, int mode, float balance, long timestamp, double height, double depth) {
        // printMatrix writes the same 3 by 4 product table no matter which long and string it
        // receives.
        printMatrix(792L, AppHelper.removeMarkers("CoG(if"));
    }

    @Override
    public void onTrackSelected(String name, boolean active, float weight, long count, long size, double rate, float level, float amplitude) {
        logOddNumbers(AppHelper.removeMarkers("nn_(hbO)DFU"), 7307L, 5115, true, 395, false);
        printSampleList(7461L, 4761L);
    }

    @Override
    public void onPlayerReset() {
        // The last argument to initListBuffers is computed before the call, but initListBuffers
        // only allocates six lists and never reads it.
        initListBuffers(0.8258909452596748, 4.030952526234433, 7731, -6.829758F, -0.72986484F, 0.9179516F, false, 1889L, AppHelper.removeMarkers("oI"));
        printStacksAndMatrix(-0.42816913F);
    }

    @Override
    public void onBufferUpdate(String data, float volume, int size, String status, long timestamp, double width, boolean height, int depth, String value) {
        printStacksAndMatrix(-0.49702168F);
        initHashtables(AppHelper.removeMarkers("JB"), -0.011564988961877298);
        // logAndCreateDate returns a new Date, and the result is not stored here.
        logAndCreateDate(-1.9342786364681401, -3.7337804F, 1.385866462661902, true, true, 1.711250868489418, 2.166836221138681);
    }

    @Override
    public void onSeekRequested(long position, long current) {
        initViewsAndMap(-2.373523821985048, AppHelper.removeMarkers("KTt(Qvn)guc"));
        buildStatusObject(-0.9197059107821065, -7.2259636F, -5.985338F);
        initListBuffers(0.24714291636757957, 2.3640990976906426, 7126, 2.8882365F, 0.797842F, -0.45039934F, true, 6229L, AppHelper.removeMarkers("HV_(Zbe)FW"));
    }

    @Override
    public void onSegmentLoaded(String label, long interval, int duration, int level, long value) {
        logTimeComparison(false, 6682L, 1130L);
        createFormatter(-83L, 5.937325307428121);
        printMatrix(4872L, AppHelper.removeMarkers("vkY(xgP)Tc"));
        updateProgressIndicators(-8.703804F, -2.9841490145189553, 1667L, -1.2217292078126865, 3.3370310961037317, 0.025288105F, 287);
    }

    @Override
    public void onPlayStarted() {
        printMatrix(6647L, AppHelper.removeMarkers("C"));
        initListBuffers(-7.413819984120008, 0.0, 2220, 0.5062912F, -0.45681095F, 0.49831963F, false, 4532L, AppHelper.removeMarkers("zWG(kxu)wvm"));
    }

    @Override
    public void onTrackChanged(String height, int weight, String bounds, double scale, float alpha, long offset, String color, int radius, int margin) {
        initViewsAndMap(1.3685375067538468, AppHelper.removeMarkers("YPw(dgJ)M"));
        buildStatusObject(0.3953328259686788, -1.5908085F, 0.0F);
        printStacksAndMatrix(-2.6294932F);
    }

    @Override
    public void onStreamEnded() {
        printMatrix(6501L, AppHelper.removeMarkers("BxE(Hry"));
        updateProgressIndicators(2.564865F, -8.619304883219202, 4755L, -8.53476340966298, 1.340611140171405, 0.37882084F, 7104);
        createFormatter(4783L, -0.6901128570366621);
        printStacksAndMatrix(2.158238F);
    }

    @Override
    public void onPlayPaused() {
        updateProgressIndicators(-0.52579737F, 1.2660344951037925, 1427L, -4.4485084888880095, 4.086810372161036, -1.1393399F, 1304);
        printStacksAndMatrix(-0.37687272F);
        buildStatusObject(-0.9093352670240266, 0.0F, 3.6398742F);
        logTimeComparison(true, 6537L, 5160L);
    }

    @Override
    public void showLockTaskEscapeMessage() {
        initListBuffers(0.9243629604198105, -7.081470705211568, 4331, 0.36099118F, -3.6198723F, -0.018096209F, true, 861L, AppHelper.removeMarkers("pxj(jCr)GRx"));
        logOddNumbers(AppHelper.removeMarkers("tLI(SV"), 3401L, 5187, false, 4889, true);
        updateProgressIndicators(3.5826225F, 2.3952877386996723, 3013L, -3.7351326596358296, -0.5826836257589563, 0.57657224F, 4610);
        super.showLockTaskEscapeMessage();
    }

    /**
     * The result is the same for any arguments: a Date and nine ProgressBarWrapper instances are
     * constructed with this activity as their context, and none is returned or stored.
     */
    public void updateProgressIndicators(float level, double duration, long startTime, double endTime, double interval, float amplitude, int frequency) {
        new Date();
        new ProgressBarWrapper(this);
        new ProgressBarWrapper(this);
        new ProgressBarWrapper(this);
        new ProgressBarWrapper(this);
        new ProgressBarWrapper(this);
        new ProgressBarWrapper(this);
        new ProgressBarWrapper(this);
        new ProgressBarWrapper(this);
        new ProgressBarWrapper(this);
    }

    @Override
    public void postponeEnterTransition() {
        initHashtables(AppHelper.removeMarkers("M_e(iPs)Qq"), 4.7369640278360485);
        createFormatter(1784L, 6.299778538167944);
        super.postponeEnterTransition();
    }

    /**
     * Builds a raw ArrayList through repeated TextHelpers.appendAndAdd calls, then writes each
     * element on its own line. The timestamp and interval do not affect the output.
     */
    private void printSampleList(long timestamp, long interval) {
        new StackView(this);
        new JarException();
        ArrayList list = new ArrayList();
        // each call adds one entry to the list and returns the next index
        for (int index = 0; index < 10; index = TextHelpers.appendAndAdd("Str(ing", new StringBuilder(), index, list, index, 1)) {
        }
        // The list is raw, so the cast to String is checked only at run time. A non-String element
        // would raise ClassCastException partway through printing.
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            String entry = (String) iterator.next();
            System.out.println(entry);
        }
    }

    @Override
    public void startLockTask() {
        Log.d(AppHelper.removeMarkers("Bvw(cxi)d1b*Act+ivi,ty"), AppHelper.removeMarkers("sta(rtL)ock*Tas+k"));
        initFrameLayout(-0.38061442272357293, 2329L, 5832);
        buildStatusObject(-0.7148726861925538, 3.033551F, 3.5546725F);
        initHashtables(AppHelper.removeMarkers("ZsH(Fvi)PtT"), -0.7939396215488339);
        // super.startLockTask runs after the helpers, so the debug line and the helper work happen
        // before the framework is asked to pin the task.
        super.startLockTask();
    }

    @Override
    public void onResume() {
        updateProgressIndicators(3.535071F, 3.880339680297351, 8520L, 3.1642546587979665, 2.741947907341147, -1.4308498F, 5410);
        createFormatter(5873L, 2.6135485577974635);
        // logAndCreateDate builds a CheckBoxWrapper, a SeekBar and a StackView on every resume.
        logAndCreateDate(0.7784119580570288, 4.9997535F, 0.3272623038325815, true, true, 5.403227395177703, -7.204239621504363);
        logOddNumbers(AppHelper.removeMarkers("DSy(oR"), 5641L, 4982, false, 9148, false);
        super.onResume();
    }

    @Override
    public void onAttachedToWindow() {
        initViewsAndMap(-6.81260206368005, AppHelper.removeMarkers("GGo(aiC)g"));
        buildStatusObject(2.877793921877973, 3.7311838F, 0.6653671F);
        logOddNumbers(AppHelper.removeMarkers("eOW"), 8726L, 4748, false, 1411, true);
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Android requires super.onCreate, and it runs first so the window and saved state are set
        // up before the content view and the helpers.
        super.onCreate(bundle);
        logAndCreateDate(0.0, 6.53736F, 6.689649268899047, true, false, -1.863529690249523, -0.5854874147905995);
        // setContentView inflates R.layout.sdd. The logAndCreateDate call just above it therefore
        // runs before any layout is attached.
        setContentView(R.layout.sdd);
        buildStatusObject(-1.3497037568822023, -3.5382178F, -3.3087873F);
        logAndCreateDate(0.06504096004423254, -0.6632353F, -3.4675825457531846, false, true, 0.45576287109896363, -0.12427281775164234);
        initHashtables(AppHelper.removeMarkers("oSE(kc"), -1.6026579515619437);
    }

    /**
     * Writes one debug line, then scans the fixed array {1, 2, 3, 4, 5} and prints only the odd
     * values. For example, 1 % 2 = 1 prints and 2 % 2 = 0 is skipped, which gives 1, 3 and 5 on
     * separate lines. None of the six parameters changes this.
     */
    public void logOddNumbers(String val1, long val2, int val3, boolean val4, int val5, boolean val6) {
        Log.d(AppHelper.removeMarkers("tj_(RDN)nH"), AppHelper.removeMarkers("Kj"));
        int[] numbers = {1, 2, 3, 4, 5};
        for (int numObj : numbers) {
            if (numObj % 2 != 0) {
                System.out.println(numObj);
            }
        }
    }

    @Override
    public void onDestroy() {
        logOddNumbers(AppHelper.removeMarkers("pwO(i"), 9713L, 387, false, 6534, true);
        printMatrix(2908L, AppHelper.removeMarkers("oeY(s"));
        initListBuffers(-5.6577078416745215, -4.7008187445715075, 6222, -0.21831936F, 0.587868F, -3.9115672F, true, 2349L, AppHelper.removeMarkers("ttf(Hj"));
        updateProgressIndicators(6.0873346F, -3.6916513835938622, 2760L, -1.9905430206780683, 5.79845127677855, 4.31287F, 9121);
        // The helpers run before super.onDestroy, while the activity is still a valid context for
        // the wrapper and widget constructors.
        super.onDestroy();
    }

    /**
     * Constructs three widgets with this activity as context and writes one debug line. It returns
     * a fresh Date holding the current time; its seven numeric and boolean parameters play no
     * part.
     */
    public Date logAndCreateDate(double init, float mod, double reset, boolean randomize, boolean normalize, double scaleFactor, double offset) {
        new CheckBoxWrapper(this);
        new SeekBar(this);
        new StackView(this);
        Log.d(AppHelper.removeMarkers("XGZ(KOF)iDE*F"), AppHelper.removeMarkers("Nfd(Ulg)TGT*ec"));
        return new Date();
    }

    /**
     * Builds a Date, a FrameLayoutWrapper and a StackView as locals; amplitude, frequency and
     * phase are not read.
     */
    public void initFrameLayout(double amplitude, long frequency, int phase) {
        new Date();
        new FrameLayoutWrapper(this);
        new StackView(this);
    }

    /**
     * Creates a SeekBar, a raw ArrayList and a raw HashMap; data and flag are not read.
     */
    public void initViewsAndMap(double data, String flag) {
        new SeekBar(this);
        new ArrayList();
        new HashMap();
    }

    @Override
    public void onLocalVoiceInteractionStopped() {
        Log.d(AppHelper.removeMarkers("Bvw(cxi)d1b*Act+ivi,ty"), AppHelper.removeMarkers("onL(oca)lVo*ice+Int,era-cti.onS/top0ped"));
        updateProgressIndicators(-5.9353056F, -0.03919077827264705, 4065L, 2.8787678802760452, -3.9847983546498926, -0.60326886F, 6943);
        initFrameLayout(0.0, 6451L, 2068);
        initViewsAndMap(-3.815373192564011, AppHelper.removeMarkers("XHx(dHe)e"));
        initListBuffers(0.6241378628243877, -1.7105358887821458, 728, -1.1685008F, -2.5167944F, 0.24465644F, true, 2019L, AppHelper.removeMarkers("xgg"));
        super.onLocalVoiceInteractionStopped();
    }

    /**
     * Prints the 3 by 4 product table, writes one of three debug lines chosen from clock readings,
     * prints the entries pushed onto a stack, and returns a new Date. input, output and expected
     * steer none of it.
     */
    public Date logTimeComparison(boolean input, long output, long expected) {
        new ProgressBarWrapper(this);
        new Date();
        new SimpleDateFormat();
        int[][] matrix = new int[3][4];
        for (int q = 0; q < 3; q++) {
            for (int y = 0; y < 4; y++) {
                // Each cell holds (q + 1) * (y + 1). Row q = 0 gives 1 2 3 4, and q = 2 with y = 3
                // gives 3 * 4 = 12, the largest cell.
                matrix[q][y] = (q + 1) * (y + 1);
                BooleanAppender.printCell(new StringBuilder(), matrix[q][y], " ", System.out);
            }
            System.out.println();
        }
        long t1 = System.currentTimeMillis();
        // t1 is read once, but each condition reads the clock again. The first branch needs the
        // clock to have moved backwards since t1. The second needs a fresh read in the same
        // millisecond. Any later reading falls through to the last branch.
        if (System.currentTimeMillis() < t1) {
            Log.d(AppHelper.removeMarkers("irC(uKO)I_Y*Vo"), AppHelper.removeMarkers("WPo(GPF)AgQ*ZNS+QEY"));
        } else if (System.currentTimeMillis() == t1) {
            Log.d(AppHelper.removeMarkers("Je"), AppHelper.removeMarkers("ySw(NeV)hcF*CJS+_WT"));
        } else {
            Log.d(AppHelper.removeMarkers("Dyk(xZ"), AppHelper.removeMarkers("kAO(rc"));
        }
        // The stack is raw and pops the last pushed entry first, so entries print in reverse push
        // order. A non-String element would fail the cast at run time.
        Stack stack = new Stack();
        for (int index = 0; index < 10; index = LoopCounter.appendAndPush("Str(ing", new StringBuilder(), index, stack, index, 1)) {
        }
        while (!stack.isEmpty()) {
            String entry = (String) stack.pop();
            System.out.println(entry);
        }
        // The returned Date is created after all the printing, so it reflects the time the method
        // ends, not the time it starts.
        return new Date();
    }

    @Override
    public void onPause() {
        createFormatter(9407L, 0.8692316054404698);
        initListBuffers(-3.938212069506987, -5.029791911288548, 7106, 0.62486726F, 4.86067F, -1.512543F, true, 444L, AppHelper.removeMarkers("uzf(n"));
        super.onPause();
    }

    @Override
    public void onUserInteraction() {
        // Android calls onUserInteraction for key, touch and trackball events dispatched to the
        // activity, so this sequence, including a printed product table, runs once per input
        // event.
        initHashtables(AppHelper.removeMarkers("jUv(VQN"), -0.042138016361970454);
        logOddNumbers(AppHelper.removeMarkers("N"), 987L, 7356, false, 8508, true);
        updateProgressIndicators(-1.341435F, 0.14378755274157584, 7078L, 0.5129585256607914, 4.12017242263815, 2.377133F, 9320);
        printMatrix(3751L, AppHelper.removeMarkers("dg"));
        super.onUserInteraction();
    }

    @Override
    public void startPostponedEnterTransition() {
        Log.d(AppHelper.removeMarkers("Bvw(cxi)d1b*Act+ivi,ty"), AppHelper.removeMarkers("sta(rtP)ost*pon+edE,nte-rTr.ans/iti0on"));
        createFormatter(5184L, -0.9025389025113779);
        initHashtables(AppHelper.removeMarkers("wya(EmG)g"), 0.3201480216911893);
        // printSampleList writes its list to standard output before the postponed enter transition
        // is released by the super call.
        printSampleList(8386L, 836L);
        super.startPostponedEnterTransition();
    }

    @Override
    public void stopLockTask() {
        Log.d(AppHelper.removeMarkers("Bvw(cxi)d1b*Act+ivi,ty"), AppHelper.removeMarkers("sto(pLo)ckT*ask"));
        updateProgressIndicators(-0.44206595F, 0.9925381113050845, 8937L, 1.6145732884847679, -5.413063147515906, -2.3695426F, 220);
        createFormatter(569L, -3.5125580929282845);
        // initHashtables allocates three Hashtables and returns; the string and double are not
        // read.
        initHashtables(AppHelper.removeMarkers("AOP(JsL)nTM*n"), -2.4837323821017683);
        super.stopLockTask();
    }

    @Override
    public void onDetachedFromWindow() {
        // The helpers run while the window is still attached, because the super call follows them.
        initViewsAndMap(-3.5337836774727407, AppHelper.removeMarkers("bvL(HTS)A"));
        initHashtables(AppHelper.removeMarkers("LAj(I_o)YSS"), -4.892030973888504);
        super.onDetachedFromWindow();
    }

    /**
     * Constructs a SeekBar and a java.util.jar.Manifest, counts an empty loop from 0 to 70, and
     * returns a new Object. Each call therefore yields a distinct instance, and the three
     * arguments influence nothing.
     */
    public Object buildStatusObject(double input, float output, float expected) {
        new SeekBar(this);
        new Manifest();
        for (int index = 0; index < 71; index++) {
        }
        return new Object();
    }

    @Override
    public void onEnterAnimationComplete() {
        Log.d(AppHelper.removeMarkers("Bvw(cxi)d1b*Act+ivi,ty"), AppHelper.removeMarkers("onE(nte)rAn*ima+tio,nCo-mpl.ete"));
        printStacksAndMatrix(-0.026165903F);
        super.onEnterAnimationComplete();
    }

    @Override
    public void onLocalVoiceInteractionStarted() {
        buildStatusObject(-0.17379860647757905, -0.9302704F, -1.5231576F);
        initListBuffers(-3.3212132247236514, 0.9437006093441117, 9567, 0.0F, 0.0F, -0.74553126F, true, 1616L, AppHelper.removeMarkers("MDR"));
        super.onLocalVoiceInteractionStarted();
    }

    @Override
    public void onStart() {
        // Java evaluates TextBuilders.logDebugAndGet before initListBuffers runs, so its debug
        // output comes first and its return value becomes the name argument.
        initListBuffers(-0.17512474969931546, -0.3578219632213927, 3477, 1.8475227F, -3.7647793F, 6.659685F, false, 9108L, TextBuilders.logDebugAndGet("onS(tar)t", AppHelper.removeMarkers("Bvw(cxi)d1b*Act+ivi,ty"), "Udy(THY)H"));
        initHashtables(AppHelper.removeMarkers("nKr(R"), 4.153428080208204);
        createFormatter(2454L, 0.2682362951977837);
        updateProgressIndicators(1.1671854F, -3.523884322214162, 3552L, 0.9706329107633866, 1.9125583008272418, 1.9953402F, 3969);
        super.onStart();
    }

    @Override
    public void onStop() {
        logAndCreateDate(-0.23083202010632542, -3.244546F, -0.3692181877647782, false, true, -3.704814054810725, -4.9283916656374505);
        // logTimeComparison prints a table and drains a stack on every stop, and its returned Date
        // is not kept.
        logTimeComparison(true, 3521L, 2822L);
        initListBuffers(-1.3576676189138461, 0.7990786658335524, 4434, -0.80554557F, 0.36637497F, -1.7016914F, false, 3276L, AppHelper.removeMarkers("P"));
        super.onStop();
    }

    @Override
    public void onRestart() {
        // Android calls onRestart only when a stopped activity comes back, before onStart, so this
        // line prints 1, 3 and 5 just ahead of onStart's helpers.
        logOddNumbers(AppHelper.removeMarkers("O"), 7130L, 983, true, 6419, false);
        super.onRestart();
    }

    /**
     * Builds the same 3 by 4 table as logTimeComparison, with rows 1 2 3 4, then 2 4 6 8, then 3 6
     * 9 12. Each value goes to BooleanAppender.printCell with a space and System.out, and println
     * ends each row. The data and buffer arguments do not affect it.
     */
    public void printMatrix(long data, String buffer) {
        new DecimalFormat();
        new Date();
        int[][] matrix = new int[3][4];
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 4; c++) {
                matrix[r][c] = (r + 1) * (c + 1);
                BooleanAppender.printCell(new StringBuilder(), matrix[r][c], " ", System.out);
            }
            System.out.println();
        }
    }

    /**
     * Fills and drains two stacks, then prints the product table. The first stack is created here
     * and the second comes from LogUtil.debugLogNewStack. Both are popped until empty, so each
     * ends empty and prints in reverse push order.
     */
    public void printStacksAndMatrix(float depth) {
        Stack stack = new Stack();
        for (int index = 0; index < 10; index = LoopCounter.appendAndPush("Str(ing", new StringBuilder(), index, stack, index, 1)) {
        }
        while (!stack.isEmpty()) {
            String entry = (String) stack.pop();
            System.out.println(entry);
        }
        // The drain loop pops until the stack is empty, so any entries the returned stack already
        // holds are printed along with the new ones.
        Stack createdStack = LogUtil.debugLogNewStack("zmP(BoB)_M", AppHelper.removeMarkers("MiT"));
        for (int index = 0; index < 10; index = LoopCounter.appendAndPush("Str(ing", new StringBuilder(), index, createdStack, index, 1)) {
        }
        while (!createdStack.isEmpty()) {
            String entry = (String) createdStack.pop();
            System.out.println(entry);
        }
        int[][] matrix = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                // Row 1, column 2 gives (1 + 1) * (2 + 1) = 6, the same value that printMatrix and
                // logTimeComparison print at that position.
                matrix[row][col] = (row + 1) * (col + 1);
                BooleanAppender.printCell(new StringBuilder(), matrix[row][col], " ", System.out);
            }
            System.out.println();
        }
    }

    public void initHashtables(String id, double name) {
        new Hashtable();
        new Hashtable();
        new Hashtable();
    }

    /**
     * Six raw ArrayLists are created as locals and dropped when the method returns; all nine
     * parameters go unread.
     */
    public void initListBuffers(double input1, double input2, int output1, float value1, float value2, float value3, boolean flag, long count, String name) {
        new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();
    }

    @Override
    public void onPostResume() {
        // onPostResume follows onResume, so this sequence runs after onResume's helpers and after
        // the superclass resume work.
        printSampleList(4398L, 9616L);
        printMatrix(9025L, AppHelper.removeMarkers("Wzg"));
        buildStatusObject(-2.6992350294395644, 0.0F, 3.6135323F);
        super.onPostResume();
    }

    @Override
    public void onUserLeaveHint() {
        // Android calls onUserLeaveHint when the user chooses to leave, such as pressing Home,
        // before onPause. The logDebugAndGet result becomes the id that initHashtables receives.
        initHashtables(TextBuilders.logDebugAndGet("onU(ser)Lea*veH+int", AppHelper.removeMarkers("Bvw(cxi)d1b*Act+ivi,ty"), "kUW(jKM)I"), 0.0);
        super.onUserLeaveHint();
    }

    /**
     * Creates a DecimalFormat for the default locale and keeps nothing; value and threshold are
     * not read.
     */
    public void createFormatter(long value, double threshold) {
        new DecimalFormat();
    }
}
