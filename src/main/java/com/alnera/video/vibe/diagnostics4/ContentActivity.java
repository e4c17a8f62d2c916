/*
 * An Android activity whose lifecycle overrides and listener callbacks forward to a set of helper
 * methods, passing literal arguments. The helpers create views and wrapper objects with this
 * activity as their Context. They also write small computed sequences to System.out: a 3-by-4
 * product table, running sums of odd numbers, and a stack drained newest first. Most also emit
 * Log.d entries whose tag and text first go through AppHelper.removeMarkers. No fields are
 * declared, so the methods share no state beyond the Activity itself, and their order matters only
 * where the framework requires it, such as super.onCreate before setContentView.
 */
package com.alnera.video.vibe.diagnostics4;

import app.crash.launch.TextBuilders;

import app.lobby.MiscUtils;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.SeekBar;

import output.BooleanAppender;

import loops.LoopCounter;

import com.alnera.lib.images.wrapper.CheckBoxWrapper;
import com.alnera.lib.images.wrapper.EditTextWrapper;
import com.alnera.lib.images.wrapper.ProgressBarWrapper;
import com.alnera.lib.images.wrapper.RadioButtonWrapper;
import com.alnera.lib.images.wrapper.RelativeLayoutWrapper;
import com.alnera.lib.images.wrapper.TextViewWrapper;
import com.alnera.video.vibe.R;

import app.text.AppHelper;

import java.io.PrintStream;
import java.lang.reflect.Array;

/**
 * Serves both as an Activity and as the receiver for ActionSink, UpdateListener, Marker and
 * SampleListener callbacks, and every override in the class calls at least one of the helper
 * methods declared in it.
 */
public class ContentActivity extends Activity implements ActionSink, UpdateListener, Marker, SampleListener {
    /**
     * Builds a new Object on each call, so two results are never the same reference.
     */
    private Object newObject(String label, boolean flag, long value) {
        return new Object();
    }

    /**
     * Constructs an EditTextWrapper and a TableLayout bound to this activity, then returns a Date
     * holding the time of the call.
     */
    private java.util.Date createEditViews(int count, String label, float ratio, double scale, String tag, long time, float weight, boolean enabled, float offset) {
        new EditTextWrapper(this);
        new android.widget.TableLayout(this);
        return new java.util.Date();
    }

    /**
     * Creates a ProgressBarWrapper for this activity and constructs JarException and Date
     * instances. Constructing the exceptions does not throw them, so the method reaches the log
     * call and returns a Date for the time of the call.
     */
    private java.util.Date createProgressViews(double value) {
        new ProgressBarWrapper(this);
        new java.util.jar.JarException();
        new java.util.jar.JarException();
        new java.util.Date();
        new java.util.Date();
        new java.util.Date();
        Log.d(AppHelper.removeMarkers("XXL(e_e)d"), AppHelper.removeMarkers("tJI(uEK)Tuf*_ue+FC"));
        return new java.util.Date();
    }

    /**
     * Runs three helpers in a fixed order: createStackViews, with its odd-sum output and clock
     * check, then edit views, then relative layouts.
     */
    @Override
    public void onTrackUpdate(double position, long duration, String label, boolean flag, long time, float ratio) {
        this.createStackViews(-0.44835678065710993, 1302L, 9851, -0.60700876F, 3.6490269F, 4565L, 8200L);
        this.createEditViews(8109, AppHelper.removeMarkers("OAz(aRR)yGa"), 0.937919F, 1.2360280671704613, AppHelper.removeMarkers("Lo"), 536L, 0.69609815F, true, 2.753995F);
        this.createRelativeLayouts(742, true, AppHelper.removeMarkers("nP"));
    }

    @Override
    public void onScaleChanged(float scale) {
        this.printStackedStrings(1447L, 0.6812977F, 0.0F, -0.9850711426343964, false, -5.839F);
        this.consumeValues(2.591231F, AppHelper.removeMarkers("Axh(JaN"), 6529L, 9397L, -4.994659F, AppHelper.removeMarkers("qAv(bvX)CFf"), 0.1747688F, 7128, 7583);
        this.createButtonViews(1.4472344F, -3.5493312722113157, false, AppHelper.removeMarkers("AkT(vv"));
        this.currentDate();
    }

    /**
     * A visibility change produces button views, an odd-sum printout, progress views and a Date,
     * in that order.
     */
    @Override
    public void setVisibility(boolean visible, boolean animated, int mode) {
        this.createButtonViews(0.5387559F, -3.9189492340791077, false, AppHelper.removeMarkers("Frf(OqV"));
        this.printOddSums(AppHelper.removeMarkers("vs_(nTz)OQN*T"), 0.21758199F, AppHelper.removeMarkers("zDh(_tk)GDH*I"));
        this.createProgressViews(1.5906611941021085);
        this.currentDate();
    }

    @Override
    public void onSegmentChanged(long time, String label, int index, int count) {
        this.printOddSums(AppHelper.removeMarkers("CXJ"), 6.8516626F, AppHelper.removeMarkers("eAo(hSC)n"));
        this.currentDate();
        this.printStackedStrings(8425L, 2.619823F, 0.10826945F, 0.6513900288957806, false, 5.7397795F);
    }

    @Override
    public void onLevelAdjusted(int level, double value) {
        this.createRelativeLayouts(4753, false, AppHelper.removeMarkers("GtG(Vym)V"));
    }

    /**
     * Runs the clock comparison first, so its Log.d entry comes before the multiplication table
     * and the odd sums on System.out.
     */
    @Override
    public void onRangeChanged(double value, boolean flag, int index, long start, long end, boolean enabled) {
        this.logTimeComparison(5.279693187595299, 8002L, false, 3.448487278241614, true);
        this.newObject(AppHelper.removeMarkers("EdZ(xx"), false, 4722L);
        this.printMultiplicationTable(6759L, 0.53555924F, 316L, 0.3862837F, true, 1.0096368F, 6257L, -0.68877965F, false);
        this.printOddSums(AppHelper.removeMarkers("TBO(qDo)srl"), 0.0F, AppHelper.removeMarkers("dFK(ykL)lZp*F"));
    }

    @Override
    public void onReset() {
        this.printOddSums(AppHelper.removeMarkers("BP"), -2.0714695F, AppHelper.removeMarkers("byx(uXA)i"));
    }

    /**
     * The helpers run before the framework's own closeContextMenu, which is reached last through
     * super.
     */
    @Override
    public void closeContextMenu() {
        this.printOddSums(AppHelper.removeMarkers("zYl(LCH)jcc*k"), 0.42740178F, AppHelper.removeMarkers("gyw"));
        this.createButtonViews(-3.4037478F, -2.783767103972597, false, AppHelper.removeMarkers("F_S"));
        this.logTimeComparison(4.478168617021106, 6548L, false, -3.4948412088403016, false);
        super.closeContextMenu();
    }

    /**
     * Prints a 3-by-4 multiplication table in which cell [r][c] holds (r+1)*(c+1), writing one row
     * per output line.
     */
    public void printMultiplicationTable(long start, float ratio, long end, float weight, boolean flag, float offset, long time, float scale, boolean enabled) {
        new java.util.jar.Manifest();
        new CheckBoxWrapper(this);
        int[] dimensions = new int[]{3, 4};
        // Array.newInstance with dimensions {3, 4} builds a zero-filled int[3][4]. The cast is
        // needed because the method returns Object.
        int[][] table = (int[][]) Array.newInstance(int.class, dimensions);
        int row = 0;
        while(row < 3) {
            int column = 0;
            while(column < 4) {
                // Worked rows: 1 2 3 4, then 2 4 6 8, then 3 6 9 12. The largest value is 12, so
                // int arithmetic cannot overflow here.
                table[row][column] = (row + 1) * (column + 1);
                PrintStream out = System.out;
                // Each product, a single-space separator and the System.out stream go to
                // BooleanAppender.appendAndPrint, with a fresh StringBuilder for every cell so no
                // text carries over from the previous one.
                BooleanAppender.appendAndPrint(new java.lang.StringBuilder(), table[row][column], " ", out);
                ++column;
            }

            // Ends the current row after its four cells.
            System.out.println();
            ++row;
        }
    }

    @Override
    public void finishAfterTransition() {
        this.createRelativeLayouts(4319, true, AppHelper.removeMarkers("WoT(vpY)vYN*H"));
        this.printOddSums(AppHelper.removeMarkers("yCZ(KFV)dX"), -2.8164103F, AppHelper.removeMarkers("aii(nxg)H"));
        super.finishAfterTransition();
    }

    @Override
    public void onSample(float ratio, double value, long time) {
        this.createSeekViews();
        this.printStackedStrings(8360L, -0.4714358F, 6.8970413F, 0.0, true, 0.0F);
    }

    @Override
    public void onLabelUpdated(float ratio, String label, boolean flag, int index, double value) {
        this.createRelativeLayouts(857, true, AppHelper.removeMarkers("Kq"));
        this.currentDate();
        this.logTimeComparison(-4.304998283135459, 3996L, false, -3.229206251706093, true);
    }

    /**
     * Fills a Stack through LoopCounter.pushAndStep and then prints its contents from the most
     * recent entry back to the first.
     */
    public String printStackedStrings(long time, float ratio, float weight, double value, boolean flag, float offset) {
        new java.util.jar.JarException();
        new RadioButtonWrapper(this);
        java.util.Stack stack = new java.util.Stack();
        // The index lives outside the bodiless for loop. The loop stops only once the value
        // returned by pushAndStep reaches 10.
        int index;
        // the helper pushes an entry and returns the next index
        for(index = 0; index < 10; index = LoopCounter.pushAndStep("Str(ing", new java.lang.StringBuilder(), index, stack, index, 1)) {
        }

        // Popping drains the stack in reverse push order. The cast to String throws
        // ClassCastException if the helper pushed any other type.
        while(!stack.isEmpty()) {
            System.out.println(((String)stack.pop()));
        }

        return new String();
    }

    @Override
    public void onStateChanged(long time, boolean first, boolean second, boolean third, int index) {
        this.createRelativeLayouts(9179, true, AppHelper.removeMarkers("N_A(UKS)qsZ"));
        this.currentDate();
        this.logTimeComparison(-0.14637681254708113, 6441L, false, -4.33745125610587, true);
        this.consumeValues(1.8974445F, AppHelper.removeMarkers("JQi(Ird"), 8818L, 8324L, 3.9490364F, AppHelper.removeMarkers("HY"), 0.070729315F, 6475, 6544);
    }

    /**
     * Creates a Button, a TextViewWrapper and two formatter objects, then writes one Log.d entry.
     * createSeekViews also reaches this method on each of its calls.
     */
    public void createButtonViews(float ratio, double value, boolean flag, String label) {
        new Button(this);
        new java.text.SimpleDateFormat();
        new java.text.DecimalFormat();
        new TextViewWrapper(this);
        Log.d(AppHelper.removeMarkers("xQt(XHM)g"), AppHelper.removeMarkers("WtZ(oTm)zq"));
    }

    @Override
    public void onPositionChanged(long time, boolean flag, double start, boolean enabled, double end, double scale) {
        this.createStackViews(4.808522621798601, 5521L, 6331, -2.9293962F, -0.49628484F, 6244L, 300L);
        this.logTimeComparison(-1.673176742386667, 9260L, false, 3.994836510587194, true);
        this.consumeValues(0.7105131F, AppHelper.removeMarkers("EBO(DOm)Qq"), 376L, 7462L, 8.2818775F, AppHelper.removeMarkers("KJC(TKE)Y"), -0.39384878F, 3065, 9940);
    }

    /**
     * Returns a Date for the moment of the call, with millisecond resolution.
     */
    public java.util.Date currentDate() {
        return new java.util.Date();
    }

    /**
     * The helpers run before super.onAttachedToWindow, so their logging and console output come
     * before the framework's attach handling.
     */
    @Override
    public void onAttachedToWindow() {
        this.logTimeComparison(-2.348384200430844, 2208L, false, 0.09579053523854952, true);
        this.consumeValues(0.50217736F, AppHelper.removeMarkers("UmR(Ykg"), 3451L, 9167L, 2.7620485F, AppHelper.removeMarkers("ggW"), 0.0F, 9433, 8536);
        this.currentDate();
        this.createRelativeLayouts(4882, true, AppHelper.removeMarkers("nQ"));
        super.onAttachedToWindow();
    }

    /**
     * Calls super.onCreate before anything else, as Android requires of onCreate overrides.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.createRelativeLayouts(5068, true, AppHelper.removeMarkers("QoN(ukU)X"));
        this.createSeekViews();
        // Inflates layout sdl as the window content. The two createSeekViews calls run once before
        // and once after the content view exists.
        this.setContentView(R.layout.sdl);
        this.createSeekViews();
    }

    @Override
    public void onDestroy() {
        // TextBuilders.logDebugAndGet is evaluated as an argument before consumeValues is entered,
        // so it runs even though consumeValues has an empty body.
        this.consumeValues(-0.14604068F, TextBuilders.logDebugAndGet("onD(est)roy", AppHelper.removeMarkers("Kay(fk2)cAc*tiv+ity"), "PrR(TMX)k_Y"), 5619L, 3968L, 0.7382597F, AppHelper.removeMarkers("VAg(ogk)QQn*h"), 1.7061524F, 4285, 424);
        this.createRelativeLayouts(4566, true, AppHelper.removeMarkers("xjy(adD)bYp*r"));
        // super.onDestroy comes last, after the helper calls have finished.
        super.onDestroy();
    }

    @Override
    public void onPause() {
        this.consumeValues(2.7602258F, AppHelper.removeMarkers("bK"), 643L, 1238L, 3.9048746F, AppHelper.removeMarkers("lzJ(mCn"), -6.9559073F, 6672, 2379);
        super.onPause();
    }

    @Override
    public void onPostResume() {
        this.createProgressViews(0.4826745910887109);
        this.currentDate();
        this.createButtonViews(-1.6264558F, -1.5919215149574817, false, AppHelper.removeMarkers("Iub(ytQ)nv"));
        super.onPostResume();
    }

    @Override
    public void onResume() {
        // Writes a Log.d entry before the rest of the resume work. Tag and message both go through
        // AppHelper.removeMarkers.
        Log.d(AppHelper.removeMarkers("Kay(fk2)cAc*tiv+ity"), AppHelper.removeMarkers("onR(esu)me"));
        // Each resume prints the same 3-by-4 table again, because the table is rebuilt from
        // scratch on every call.
        this.printMultiplicationTable(6580L, 2.9549124F, 8447L, -0.33655894F, true, -2.5807803F, 6405L, 0.48294055F, false);
        this.logTimeComparison(7.131223292863427, 4965L, true, -1.0271926010620145, false);
        this.createStackViews(2.045992974565277, 1730L, 8110, -1.6809874F, 0.48704064F, 70L, 7307L);
        this.createButtonViews(-5.826955F, -2.055089311225841, false, AppHelper.removeMarkers("MOg(ebP"));
        super.onResume();
    }

    @Override
    public void onStart() {
        this.createProgressViews(2.174976271495551);
        super.onStart();
    }

    @Override
    public void onStop() {
        // The table printout happens before super.onStop, while the activity is still in its
        // started state.
        this.printMultiplicationTable(913L, 7.375693F, 2017L, 2.6431303F, false, -1.0571165F, -37L, 2.0997431F, false);
        super.onStop();
    }

    @Override
    public void postponeEnterTransition() {
        this.logTimeComparison(0.6054295365080312, 1083L, false, 0.6942701767600575, true);
        this.createProgressViews(-3.6245247806747685);
        this.consumeValues(-2.8277113F, AppHelper.removeMarkers("njF(T_c)gPG"), 4195L, 9624L, 2.7283063F, AppHelper.removeMarkers("FGw(tjD)W"), 6.376451F, 5462, 2900);
        this.printOddSums(AppHelper.removeMarkers("Jjy(Q_I)u"), 0.0F, AppHelper.removeMarkers("wU_(V_R)OGo*S"));
        super.postponeEnterTransition();
    }

    @Override
    public void onSizeChanged(boolean flag, int width, int height, double scale) {
        this.printMultiplicationTable(2581L, 0.32573926F, 2146L, 1.1728009F, false, 0.18897504F, 5382L, -0.923942F, false);
        this.createSeekViews();
        this.createStackViews(-1.8614090462734865, 8349L, 2872, -0.8979949F, 3.6521F, 3408L, 3674L);
    }

    @Override
    public void onTextChanged(long time, String label, String tag) {
        this.printStackedStrings(9049L, -1.7633069F, -4.0440426F, -3.243119595929965, true, 0.993043F);
        this.newObject(AppHelper.removeMarkers("qSL(AEy)T"), false, 2608L);
    }

    @Override
    public void showLockTaskEscapeMessage() {
        this.createButtonViews(-0.6841725F, -2.62569034739253, false, AppHelper.removeMarkers("pUl(Pn"));
        // The table is printed before the framework's own showLockTaskEscapeMessage runs through
        // super.
        this.printMultiplicationTable(5677L, 1.6411109F, 8004L, 1.6994938F, true, -2.260898F, 9525L, 0.9070177F, true);
        super.showLockTaskEscapeMessage();
    }

    /**
     * Prints the running sum of the odd numbers from 1 to 10, one line per odd number.
     */
    public void printOddSums(String label, float ratio, String tag) {
        new java.text.SimpleDateFormat();
        new ProgressBarWrapper(this);
        new ProgressBarWrapper(this);
        int sum = 0;
        int number;
        for(number = 1; number <= 10; ++number) {
            // Only odd numbers add to the sum. The printed sequence is 1, 4, 9, 16, 25, the
            // squares of 1 through 5.
            if(number % 2 != 0) {
                sum += number;
                System.out.println(sum);
            }
        }
    }

    @Override
    public void startLockTask() {
        this.printStackedStrings(3627L, 4.1633224F, -6.0684266F, 2.5327850343839997, true, 4.009244F);
        this.logTimeComparison(0.7907635921923593, 2366L, false, -5.826134274516311, false);
        this.createStackViews(1.0197174773308333, 454L, 2744, 3.7892396F, 0.14718676F, 1740L, 5670L);
        this.createProgressViews(0.684561671705936);
        super.startLockTask();
    }

    @Override
    public void stopLocalVoiceInteraction() {
        this.consumeValues(-0.6871937F, AppHelper.removeMarkers("x_f(bak)mr"), 5772L, 100L, 2.057375F, AppHelper.removeMarkers("ASJ"), -0.66259575F, 4690, 1657);
        this.printOddSums(AppHelper.removeMarkers("kk"), -0.8654188F, AppHelper.removeMarkers("WoS(Pxl)Oti"));
        this.createProgressViews(-1.3520523404666873);
        this.createSeekViews();
        super.stopLocalVoiceInteraction();
    }

    @Override
    public void stopLockTask() {
        // As in onDestroy, logDebugAndGet runs while the argument list is evaluated, before
        // consumeValues is entered.
        this.consumeValues(3.574226F, TextBuilders.logDebugAndGet("sto(pLo)ckT*ask", AppHelper.removeMarkers("Kay(fk2)cAc*tiv+ity"), "eTx(xy"), 3246L, 5707L, 6.117603F, AppHelper.removeMarkers("wDQ(hBQ)l_q*J"), 0.12754536F, 9317, 3283);
        this.createSeekViews();
        super.stopLockTask();
    }

    @Override
    public void onLayoutChanged(float ratio, int width, int height, float scale, String label) {
        this.createSeekViews();
        this.printOddSums(AppHelper.removeMarkers("xpf(_gf)Jk"), -1.0279468F, AppHelper.removeMarkers("psu(EDn)x"));
        this.createRelativeLayouts(7636, true, AppHelper.removeMarkers("Xki(Pk"));
        this.consumeValues(0.0F, AppHelper.removeMarkers("MXW(c"), 3097L, 9413L, -4.1404676F, AppHelper.removeMarkers("GZj"), 2.9072156F, 2675, 3530);
    }

    @Override
    public void onDetailsChanged(double value, boolean flag, long time, boolean enabled, String label, int index, String tag, long duration) {
        this.printMultiplicationTable(430L, 0.32374012F, 2886L, -0.2681501F, true, 0.73817396F, 8638L, -1.3001933F, false);
    }

    @Override
    public void onProgressChanged(long time, float ratio, boolean flag, int index, long duration) {
        this.printMultiplicationTable(9246L, 0.72599244F, 5791L, 4.410311F, true, -1.1062421F, 1242L, 1.2097907F, true);
        this.currentDate();
        this.newObject(AppHelper.removeMarkers("QPy(tP"), true, 6768L);
        this.createSeekViews();
    }

    /**
     * Compares the time returned by MiscUtils.logDebugTime with the current clock and logs one of
     * three messages.
     */
    public void logTimeComparison(double value, long time, boolean flag, double scale, boolean enabled) {
        long reference = MiscUtils.logDebugTime("ghq(W", AppHelper.removeMarkers("cjN(Ksm)Hhk*D_M+G"));
        // Each branch reads System.currentTimeMillis afresh. Example: a reference of 1000 with a
        // clock reading of 999 takes the first branch, and 1000 takes the second only if the
        // second read also yields 1000.
        if(System.currentTimeMillis() < reference) {
            Log.d(AppHelper.removeMarkers("UKv(APg)TTx*K"), AppHelper.removeMarkers("ZFG(HMg)XCE*u"));
        }
        else if(System.currentTimeMillis() == reference) {
            Log.d(AppHelper.removeMarkers("STI"), AppHelper.removeMarkers("TUk(eQ"));
        }
        else {
            Log.d(AppHelper.removeMarkers("fGK(DjH)UIe*SA"), AppHelper.removeMarkers("bHj(CUs)TvR*ItN+JE"));
        }

        // Constructing an Exception does not throw it, so this path returns normally. The catch
        // wraps anything thrown by the constructor or by AppHelper.removeMarkers in a
        // RuntimeException.
        try {
            new Exception(AppHelper.removeMarkers("Vhz(QBl)n"));
            return;
        }
        catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onOffsetChanged(boolean flag, String label, float offsetX, float offsetY) {
        this.consumeValues(2.7325113F, AppHelper.removeMarkers("KZP(dAp"), 491L, 3061L, 4.3438277F, AppHelper.removeMarkers("Hrp(ZjR)JNg*G"), -1.2260578F, 8002, 7441);
        this.printStackedStrings(9076L, 0.56526685F, 0.8296563F, 3.9617398978024854, false, 0.66684127F);
    }

    @Override
    public void onValueChanged(float ratio, double value, float scale, String label) {
        this.createRelativeLayouts(2042, false, AppHelper.removeMarkers("OAF(rKr)GL"));
        this.newObject(AppHelper.removeMarkers("IeE(yrX)qIt*X"), true, 9958L);
    }

    /**
     * Creates two StackViews and prints the same odd running sums as printOddSums, then logs where
     * a fresh clock reading falls relative to a moment just captured.
     */
    public void createStackViews(double value, long time, int index, float ratio, float scale, long start, long end) {
        int sum;
        new android.widget.StackView(this);
        new java.text.DecimalFormat();
        new android.widget.StackView(this);
        int total = 0;
        int number = 1;
        // The sum and total variables move in step: each odd number updates both, and even numbers
        // leave both unchanged. The output is again 1, 4, 9, 16, 25.
        for(sum = 0; number <= 10; ++number) {
            if(number % 2 != 0) {
                sum = number + sum;
                System.out.println(sum);
                total = sum;
            }

            sum = total;
        }

        long now = System.currentTimeMillis();
        // The first branch is reached only if the wall clock moves backward between the two reads.
        // The second is reached when both reads fall in the same millisecond, which is the usual
        // outcome on a fast device.
        if(System.currentTimeMillis() < now) {
            Log.d(AppHelper.removeMarkers("TFO(oeS)YPd*kc"), AppHelper.removeMarkers("doV(YN"));
        }
        else if(System.currentTimeMillis() == now) {
            Log.d(AppHelper.removeMarkers("WPe(Ynp)ASB*um"), AppHelper.removeMarkers("aKr(Qca"));
        }
        else {
            Log.d(AppHelper.removeMarkers("UGI(PQf)u"), AppHelper.removeMarkers("TLt(t"));
        }
    }

    /**
     * Creates a RadioButtonWrapper and a SeekBar for this activity, then always ends in
     * createButtonViews, so every call also produces that method's Log.d entry.
     */
    public void createSeekViews() {
        new RadioButtonWrapper(this);
        new SeekBar(this);
        int index;
        // Counts from 0 to 43, 44 iterations with no body.
        for(index = 0; index < 44; ++index) {
        }

        this.createButtonViews(4.206443F, -0.7230354766234506, true, AppHelper.removeMarkers("QkO(zHP"));
    }

    /**
     * Creates two RelativeLayoutWrapper instances for this activity, then counts an index from 0
     * to 30 with no loop body.
     */
    public void createRelativeLayouts(int count, boolean flag, String label) {
        new RelativeLayoutWrapper(this);
        new RelativeLayoutWrapper(this);
        int index;
        // The index is assigned inside the try block. Because the catch always throws, the
        // compiler treats the index as definitely assigned at the for loop.
        try {
            new Exception(AppHelper.removeMarkers("Jgd(dLY)aU"));
            index = 0;
        }
        catch(Exception e) {
            throw new RuntimeException(e);
        }
        // Starting from 0, the loop runs 31 times. The count and other parameters do not change
        // the bound.
        for(; index < 31; ++index) {
        }
    }

    @Override
    public void onRefresh(double value, String label, double scale, float ratio) {
        this.createSeekViews();
    }

    /**
     * Has an empty body. Each call still evaluates all of its argument expressions, including the
     * removeMarkers and logDebugAndGet calls at the call sites.
     */
    public void consumeValues(float ratio, String label, long start, long end, float scale, String tag, float weight, int first, int second) {
    }
}
