/*
 * Builds Android views and Java objects, prints a 3-by-4 multiplication table and the contents of
 * a stack to standard output, and writes debug logs, all from this Activity's onCreate and
 * closeContextMenu. onCreate runs printStackItems, configureDefaults, setupStackViews and
 * configureViews before setContentView, and initFrameLayout after it. Both printStackItems and
 * closeContextMenu lead into configureViews, and setupStackViews ends by calling
 * printMatrixAndLog. Some string arguments are the return value of TextBuilders.logDebugAndGet,
 * which is evaluated before the receiving method starts. No fields are declared, so each helper
 * works only on its own locals.
 */
package com.alnera.video.vibe.feshha2c.upLDnKbD.yeTi.DYkkR.rCVyfAmmmG;

import app.crash.launch.TextBuilders;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.StackView;
import android.widget.TableLayout;

import output.BooleanAppender;

import loops.LoopCounter;

import com.alnera.lib.images.wrapper.CheckBoxWrapper;
import com.alnera.lib.images.wrapper.EditTextWrapper;
import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.lib.images.wrapper.LinearLayoutWrapper;
import com.alnera.lib.images.wrapper.RelativeLayoutWrapper;
import com.alnera.lib.images.wrapper.TextViewWrapper;
import com.alnera.video.vibe.R;

import app.text.AppHelper;

import java.io.PrintStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Stack;
import java.util.jar.Manifest;

public class Vpgmwbyp3dActivity extends Activity {

    private void setupTextView(boolean allowFeed, int padWidth) {
        ArrayList arrayList = new ArrayList();
        TextViewWrapper textView = new TextViewWrapper(this);
    }

    public void setupStackViews(int delay, double count, double startTime, String format, String currentUrl) {
        new StackView(this);
        new StackView(this);
        new StackView(this);
        new StackView(this);
        new StackView(this);
        new StackView(this);
        new StackView(this);
        TableLayout tableLayout = new TableLayout(this);
        Manifest manifest = new Manifest();
        EditTextWrapper editText = new EditTextWrapper(this);
        // Each cell holds (i+1)*(j+1), which gives the rows 1 2 3 4, 2 4 6 8 and 3 6 9 12.
        int[][] matrix = new int[3][4];
        for(int i = 0; i < 3; ++i) {
            for(int j = 0; j < 4; ++j) {
                matrix[i][j] = (i + 1) * (j + 1);
                PrintStream out = System.out;
                // Each cell is passed to BooleanAppender.appendValue with a " " separator and
                // System.out. The println after the inner loop then ends the row.
                BooleanAppender.appendValue(new StringBuilder(), matrix[i][j], " ", out);
            }
            System.out.println();
        }
        // The first argument is whatever TextBuilders.logDebugAndGet returns, and that value is
        // computed before printMatrixAndLog starts.
        this.printMatrixAndLog(TextBuilders.logDebugAndGet("nIO(UtO)LQK*RF", AppHelper.removeMarkers("VLa(AJW)Fov*GOI+hk"), "Tq_(Jjc)w"), 3592L, 0.0F, -2.836831501521976, -3.7812066F, -2.9750752F, 3.1387112F, 9828, 5793L);
    }

    public void noopCompute(double startTime, String payload, String value, double padWidth, String timestampText, String title, long durationMs, double attempt) {
    }

    public void noopPrepare(boolean keepReturnFace, float required, String name, int prevIndex, float cooldownMs, long lastTime) {
    }

    /**
     * Always returns a SimpleDateFormat built with the no-argument constructor's default pattern.
     * The views created beside it and the parameters have no effect on the result.
     */
    public SimpleDateFormat buildDateFormat(String input, int prevIndex, long lastTime, float cooldownMs, double headIndex, double windowMs, boolean allowFeed, float pitch) {
        RelativeLayoutWrapper relativeLayout = new RelativeLayoutWrapper(this);
        DecimalFormat decimalFormat = new DecimalFormat();
        LinearLayoutWrapper linearLayout = new LinearLayoutWrapper(this);
        ScrollView scrollView = new ScrollView(this);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        return simpleDateFormat;
    }

    @Override
    public void closeContextMenu() {
        // configureViews runs, including its logDebugAndGet argument, before
        // super.closeContextMenu is called.
        this.configureViews(0.0, 536, 1.9059186F, TextBuilders.logDebugAndGet("clo(seC)ont*ext+Men,u", AppHelper.removeMarkers("Vpg(mwb)yp3*dAc+tiv,ity"), "qP_(Wwj)W"), 212, AppHelper.removeMarkers("QJv(kw_)N"), false, 0.2438289F, 8108);
        super.closeContextMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate has to come first, because Android throws if an Activity's onCreate skips
        // it.
        super.onCreate(savedInstanceState);
        this.printStackItems(8046L, AppHelper.removeMarkers("Tku(Sto)lev"), false, 6.6933002F, 0.6267658F);
        this.configureDefaults(1722, -0.36502272F, 5779, AppHelper.removeMarkers("GvB(n"));
        this.setupStackViews(5533, -0.12503525903848067, 0.9645516800708409, AppHelper.removeMarkers("rC"), AppHelper.removeMarkers("ZKE(e_w"));
        this.configureViews(-1.397007620103921, 4679, 0.7755722F, AppHelper.removeMarkers("gcu"), 725, AppHelper.removeMarkers("Zwi(qsT)Adg*G"), false, -0.86593413F, 1578);
        // The four helpers above create views only with this as their Context and never search the
        // layout, so they can run before it is set. initFrameLayout runs after it.
        this.setContentView(R.layout.sdn);
        this.initFrameLayout(-1.0376115F, false);
    }

    public void configureDefaults(int amount, float value, int prevIndex, String destinationNode) {
    }

    public void configureViews(double charCode, int startTime, float maxPitch, String title, int mode, String timestampText, boolean allowFeed, float minPitch, int n) {
        SeekBar seekBar = new SeekBar(this);
        Hashtable hashtable = new Hashtable();
        for(int i = 0; i < 98; i++) {
        }
    }

    public void initFrameLayout(float labelColor, boolean enableAudio) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        SeekBar seekBar = new SeekBar(this);
        FrameLayoutWrapper frameLayout = new FrameLayoutWrapper(this);
    }

    public void logTimeState(double startTime) {
        // A second clock read equal to this one takes the middle branch and a later read takes the
        // else branch. The first branch runs only if the wall clock moves backward between the
        // reads.
        long levelAmount = System.currentTimeMillis();
        if((System.currentTimeMillis() < levelAmount)) {
            Log.d(AppHelper.removeMarkers("kbz(deF)Cu"), AppHelper.removeMarkers("yGt"));
        }
        else if((System.currentTimeMillis() == levelAmount)) {
            Log.d(AppHelper.removeMarkers("dwk"), AppHelper.removeMarkers("cGs(Bsi)W"));
        }
        else {
            Log.d(AppHelper.removeMarkers("rcm(mBA)HzE*e"), AppHelper.removeMarkers("cuW"));
        }
        return;
    }

    public void logGridView(double amount, long playView, boolean header, double name, boolean userId, int delay, boolean allowFeed, String payload) {
        GridView gridView = new GridView(this);
        CheckBoxWrapper checkBox = new CheckBoxWrapper(this);
        Log.d(AppHelper.removeMarkers("HoM(Nu"), AppHelper.removeMarkers("wdO(kEu)Fw"));
    }

    public void printMatrix(String username, boolean enableAudio, double min, float required, int cooldownMs, int amount, String name, String output, int threadIndex) {
        FrameLayoutWrapper frameLayout = new FrameLayoutWrapper(this);
        Hashtable hashtable = new Hashtable();
        // Prints the same 1 to 12 multiplication table as setupStackViews, and then writes one log
        // line.
        int[][] matrix = new int[3][4];
        for(int i = 0; i < 3; ++i) {
            for(int j = 0; j < 4; ++j) {
                matrix[i][j] = (i + 1) * (j + 1);
                PrintStream out = System.out;
                BooleanAppender.appendValue(new StringBuilder(), matrix[i][j], " ", out);
            }
            System.out.println();
        }
        Log.d(AppHelper.removeMarkers("vqE(JX"), AppHelper.removeMarkers("yIx(Zc"));
    }

    public void printStackItems(long duration, String delimiter, boolean keepReturnFace, float minPitch, float maxPitch) {
        Manifest manifest = new Manifest();
        HashMap map = new HashMap();
        GridView gridView = new GridView(this);
        Stack stack = new Stack();
        // The counter advances only by LoopCounter.pushAndNext's return value, and that call also
        // receives the stack. The loop stops once the returned value reaches 10.
        for(int i = 0; i < 10; i = LoopCounter.pushAndNext("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }
        // Stack pops last-in-first-out, so items print in the reverse of the order they were
        // pushed. Each item is cast to String, and a non-String item would throw
        // ClassCastException.
        while(!stack.isEmpty()) {
            System.out.println(((String)stack.pop()));
        }
        // Runs only after the stack has been emptied, so all stack output comes before
        // configureViews.
        this.configureViews(-6.029331036862783, 8936, 8.824674F, TextBuilders.logDebugAndGet("HFV(dMk)RTa", AppHelper.removeMarkers("sHA(TnJ)k"), "KP"), 5686, AppHelper.removeMarkers("SLV(hvO)FB"), false, 0.6319988F, 1353);
    }

    public void printMatrixAndLog(String sortOrder, long playView, float windowMs, double size, float volume, float viewWidth, float viewHeight, int success, long elapsedMs) {
        Button button = new Button(this);
        LinearLayoutWrapper linearLayout = new LinearLayoutWrapper(this);
        new FrameLayoutWrapper(this);
        new FrameLayoutWrapper(this);
        Manifest manifest = new Manifest();
        // Builds and prints the same 3-by-4 table as printMatrix, with rows 1 2 3 4, 2 4 6 8 and 3
        // 6 9 12.
        int[][] matrix = new int[3][4];
        for(int i = 0; i < 3; ++i) {
            for(int j = 0; j < 4; ++j) {
                matrix[i][j] = (i + 1) * (j + 1);
                PrintStream out = System.out;
                BooleanAppender.appendValue(new StringBuilder(), matrix[i][j], " ", out);
            }
            System.out.println();
        }
        // After the table is printed, one of three log lines is chosen by comparing a second clock
        // read with this one.
        long levelAmount = System.currentTimeMillis();
        if((System.currentTimeMillis() < levelAmount)) {
            Log.d(AppHelper.removeMarkers("AMT(fhZ)gzM"), AppHelper.removeMarkers("MFD(a"));
        }
        else if((System.currentTimeMillis() == levelAmount)) {
            Log.d(AppHelper.removeMarkers("Eyj(IVt)PXv*NXW"), AppHelper.removeMarkers("TIH(Xwy)jYV"));
        }
        else {
            Log.d(AppHelper.removeMarkers("D_l(uvT)rjv*BnT+X"), AppHelper.removeMarkers("tw_(LSs"));
        }
    }
}
