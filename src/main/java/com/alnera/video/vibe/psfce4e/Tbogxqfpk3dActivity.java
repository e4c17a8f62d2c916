/*
 * Android Activity that, when created and on each listener callback, builds throwaway views and
 * JDK objects, then prints the 3x4 multiplication grid or writes debug log lines. onCreate builds
 * a linear layout and a frame layout wrapper before setContentView(R.layout.sdw), then runs
 * setupViewsAndPrint. The callbacks fan out into shared helpers: checkTimeOrder always ends in
 * setupScrollView, which in turn calls setupLinearLayout, while setupTableLayouts and
 * printMatrixGuarded print the grid. Views are created with this activity as Context and are never
 * added to the layout, and no fields are kept, so call order changes only what is printed or
 * logged.
 */
package com.alnera.video.vibe.psfce4e;

import app.crash.launch.TextBuilders;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TableLayout;

import output.MapUtils;

import com.alnera.lib.images.wrapper.EditTextWrapper;
import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.lib.images.wrapper.ImageViewWrapper;
import com.alnera.lib.images.wrapper.LinearLayoutWrapper;
import com.alnera.lib.images.wrapper.ProgressBarWrapper;
import com.alnera.lib.images.wrapper.RadioButtonWrapper;
import com.alnera.lib.images.wrapper.RelativeLayoutWrapper;
import com.alnera.lib.images.wrapper.TextViewWrapper;
import com.alnera.video.vibe.R;

import app.text.AppHelper;

import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class Tbogxqfpk3dActivity extends Activity implements MeasureListener, ProbeListener {
    /**
     * Prints the grid first and then runs the Exception construction in a try. The catch rewraps
     * any failure as RuntimeException, but only after the grid has already been written.
     */
    private void printMatrixGuarded(int count, boolean enabled, String text, long timestamp, double ratio, String label, boolean visible) {
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        int[][] matrix = ((int[][])Array.newInstance(Integer.TYPE, new int[]{3, 4}));
        int row = 0;
        while(row < 3) {
            int col;
            for(col = 0; col < 4; ++col) {
                matrix[row][col] = (row + 1) * (col + 1);
                MapUtils.appendAndPrint(new StringBuilder(), matrix[row][col], " ", System.out);
            }

            System.out.println();
            ++row;
        }

        try {
            Exception error = new Exception(AppHelper.removeMarkers("t_Y(hVO"));
        }
        catch(Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * Prints one grid through printMatrixGuarded, then builds the radio button and relative layout
     * wrappers. None of the callback's own arguments are passed on.
     */
    @Override
    public void onSampleReady(float scale, String text, float offset, long startTime, long endTime, boolean enabled, long timestamp, double ratio, int count) {
        this.printMatrixGuarded(8358, true, AppHelper.removeMarkers("UVa"), -34L, 3.9438176241124756, AppHelper.removeMarkers("Fpk"), false);
        this.setupRadioButtons();
    }

    /**
     * Runs four helpers in this order. checkTimeOrder also triggers setupScrollView, and through
     * it setupLinearLayout, before printGrid prints its table. setupTableLayouts then prints a
     * second grid.
     */
    @Override
    public void onMeasure(int count, double ratio, int index) {
        this.setupRadioButtons();
        this.checkTimeOrder(2032L, 0.14040600003011228);
        this.printGrid(0.0f, 0.38542065295459427, 6372);
        this.setupTableLayouts(443L, 9512L, 3322L, 5.253745f, -1.5102372f);
    }

    /**
     * Prints one grid, gets a new Date from createTimestamp and discards it, then builds the table
     * views and prints another grid.
     */
    @Override
    public void onLabel(String text) {
        this.printMatrixGuarded(1278, false, AppHelper.removeMarkers("qJL(Hp_)KaR*D"), 3307L, 1.7968578673923323, AppHelper.removeMarkers("NqC(JYi)ZzA"), false);
        this.createTimestamp(AppHelper.removeMarkers("vKG(f"), -8.657936032975993, 4836L, 2.941497f, -0.46364385452829016, -7.476256803429919, 6322, false);
        this.setupTableLayouts(7658L, 8941L, 7104L, -1.8531542f, 1.4541546f);
    }

    /**
     * setupScrollView runs twice here: once directly and once at the end of checkTimeOrder.
     */
    @Override
    public void onStarted() {
        this.setupScrollView(1723L, -0.7422850806883718, -87, 3039L);
        this.setupFrameLayout(3410L, 3197, AppHelper.removeMarkers("ygz(sAD)ZlN*B"), 0.0, -4.026130239599524, false, 0.0, false, 9157L);
        this.checkTimeOrder(2014L, -0.9823204583257947);
    }

    public void setupStack() {
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        StackView stackView = new StackView(this);
    }

    /**
     * Builds a text view wrapper, then logs. The tag is whatever TextBuilders.logDebugAndGet
     * returns for its three arguments, and the message comes from AppHelper.removeMarkers.
     */
    public void logLabel(boolean enabled, float scale, boolean visible, double ratio, boolean active, long timestamp, int count, double offset) {
        TextViewWrapper textViewWrapper = new TextViewWrapper(this);
        try {
            Exception error = new Exception(AppHelper.removeMarkers("yau(EBe)WMP*Go"));
        }
        catch(Exception exception) {
            throw new RuntimeException(exception);
        }

        Log.d(TextBuilders.logDebugAndGet("pxr", AppHelper.removeMarkers("MnE(afB)kDg*Irx+Ddd"), "EGs(XR"), AppHelper.removeMarkers("dQ_(lK"));
    }

    public void setupRadioButtons() {
        RadioButtonWrapper radioButtonWrapper = new RadioButtonWrapper(this);
        RelativeLayoutWrapper relativeLayoutWrapper = new RelativeLayoutWrapper(this);
    }

    public void setupLinearLayout(boolean enabled, String text, long startTime, boolean visible, boolean active, long endTime, boolean checked, double ratio) {
        Manifest manifest = new Manifest();
        JarException jarException = new JarException();
        LinearLayoutWrapper linearLayoutWrapper = new LinearLayoutWrapper(this);
        GridView gridView = new GridView(this);
    }

    /**
     * Builds the scroll view group, which includes a setupLinearLayout call, then prints the grid
     * through printMatrixGuarded.
     */
    @Override
    public void onFinished() {
        this.setupScrollView(9414L, -4.292989846475834, 2, 8104L);
        this.printMatrixGuarded(3065, true, AppHelper.removeMarkers("SG"), 728L, -1.757688286512487, AppHelper.removeMarkers("uEb(ne"), false);
    }

    public void printGrid(float scale, double ratio, int count) {
        int[][] matrix = ((int[][])Array.newInstance(Integer.TYPE, new int[]{3, 4}));
        int row = 0;
        while(row < 3) {
            int col;
            for(col = 0; col < 4; ++col) {
                matrix[row][col] = (row + 1) * (col + 1);
                MapUtils.appendAndPrint(new StringBuilder(), matrix[row][col], " ", System.out);
            }

            System.out.println();
            ++row;
        }
    }

    /**
     * Builds eight TableLayouts and three other views with this activity as Context, then prints
     * the 3x4 grid. No references are kept, so the views become unreachable when the method
     * returns.
     */
    public void setupTableLayouts(long first, long second, long third, float scale, float offset) {
        TableLayout table1 = new TableLayout(this);
        TableLayout table2 = new TableLayout(this);
        TableLayout table3 = new TableLayout(this);
        TableLayout table4 = new TableLayout(this);
        TableLayout table5 = new TableLayout(this);
        TableLayout table6 = new TableLayout(this);
        TableLayout table7 = new TableLayout(this);
        TableLayout table8 = new TableLayout(this);
        EditTextWrapper editTextWrapper = new EditTextWrapper(this);
        StackView stackView = new StackView(this);
        ImageViewWrapper imageViewWrapper = new ImageViewWrapper(this);
        try {
            Exception error = new Exception(AppHelper.removeMarkers("rzY(CJD)NN"));
        }
        catch(Exception exception) {
            throw new RuntimeException(exception);
        }

        int[][] matrix = ((int[][])Array.newInstance(Integer.TYPE, new int[]{3, 4}));
        int row = 0;
        while(row < 3) {
            int col;
            for(col = 0; col < 4; ++col) {
                matrix[row][col] = (row + 1) * (col + 1);
                MapUtils.appendAndPrint(new StringBuilder(), matrix[row][col], " ", System.out);
            }

            System.out.println();
            ++row;
        }
    }

    /**
     * super.onCreate must run first, as Android requires of Activity subclasses. The two layout
     * helpers need only a Context, so they can run before setContentView, while setupViewsAndPrint
     * runs after the content view is set.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setupLinearLayout(true, AppHelper.removeMarkers("wEG"), 1668L, false, true, 1921L, true, 1.974893700165898);
        this.setupFrameLayout(9728L, 9257, AppHelper.removeMarkers("iMK(OTK)qpZ"), 1.3343464342066087, 1.0682494488017804, true, 0.7203242384840981, true, 9413L);
        this.setContentView(R.layout.sdw);
        this.setupViewsAndPrint(3.3488822f, 8323, AppHelper.removeMarkers("Snw(ofg)Ig"), AppHelper.removeMarkers("rye(adz)ade"), 24, -2.737094814921955);
    }

    /**
     * Returns the current time as a new Date; the ListView built first has no effect on the
     * result.
     */
    public Date createTimestamp(String text, double ratio, long timestamp, float scale, double offset, double factor, int count, boolean enabled) {
        ListView listView = new ListView(this);
        return new Date();
    }

    /**
     * Builds two views and eight empty lists, then calls setupLinearLayout. As a result, every
     * checkTimeOrder or onStarted call also builds a LinearLayoutWrapper and a GridView.
     */
    public void setupScrollView(long startTime, double ratio, int count, long endTime) {
        ImageViewWrapper imageViewWrapper = new ImageViewWrapper(this);
        ScrollView scrollView = new ScrollView(this);
        ArrayList list1 = new ArrayList();
        ArrayList list2 = new ArrayList();
        ArrayList list3 = new ArrayList();
        ArrayList list4 = new ArrayList();
        ArrayList list5 = new ArrayList();
        ArrayList list6 = new ArrayList();
        ArrayList list7 = new ArrayList();
        ArrayList list8 = new ArrayList();
        this.setupLinearLayout(true, AppHelper.removeMarkers("NKK(UE"), 5395L, true, true, 5605L, true, 0.35839431108429254);
        int step;
        for(step = 0; step < 35; ++step) {
        }
    }

    /**
     * Logs and builds the table views before handing off to the framework. super is called last,
     * so the transition starts only after the grid has been printed.
     */
    @Override
    public void startPostponedEnterTransition() {
        Log.d(AppHelper.removeMarkers("Tbo(gxq)fpk*3dA+cti,vit-y"), AppHelper.removeMarkers("sta(rtP)ost*pon+edE,nte-rTr.ans/iti0on"));
        this.setupTableLayouts(2968L, 2392L, 2114L, 0.0f, -3.435557f);
        super.startPostponedEnterTransition();
    }

    public void setupFrameLayout(long startTime, int count, String text, double ratio, double offset, boolean enabled, double factor, boolean visible, long endTime) {
        FrameLayoutWrapper frameLayoutWrapper = new FrameLayoutWrapper(this);
    }

    /**
     * Compares a saved millisecond reading with fresh System.currentTimeMillis calls. Each branch
     * test reads the clock again, so the tests may see different values. The first branch is taken
     * only if the wall clock moved back, the second only if the millisecond has not changed, and
     * otherwise the last.
     */
    public void checkTimeOrder(long timestamp, double ratio) {
        long now = System.currentTimeMillis();
        if(System.currentTimeMillis() < now) {
            Log.d(AppHelper.removeMarkers("den(dmV)n"), AppHelper.removeMarkers("yQ"));
        }
        else if(System.currentTimeMillis() == now) {
            Log.d(AppHelper.removeMarkers("vZB"), AppHelper.removeMarkers("siX(rIJ)jYx*Zl"));
        }
        else {
            Log.d(AppHelper.removeMarkers("TAP(hjM"), AppHelper.removeMarkers("wuT(hXU)qs"));
        }

        // Runs whichever branch logged, so every call also builds the scroll view group.
        this.setupScrollView(8738L, -0.8506957972530553, 3198, 6289L);
    }

    /**
     * Builds a list and two view wrappers. Each of the two createTimestamp calls returns a new
     * Date that is discarded.
     */
    public void setupProgressBar(double ratio) {
        ArrayList list = new ArrayList();
        ProgressBarWrapper progressBarWrapper = new ProgressBarWrapper(this);
        FrameLayoutWrapper frameLayoutWrapper = new FrameLayoutWrapper(this);
        this.createTimestamp(AppHelper.removeMarkers("fOI(YHU)Q"), 3.366830039225973, 5501L, 3.6567092f, 0.7085854890537227, 0.3066552947520703, 3080, false);
        this.createTimestamp(AppHelper.removeMarkers("ygI(XXF"), 0.8178202086788309, 9864L, 5.969128f, -0.11949017148689545, 0.01965037998034891, 482, false);
    }

    /**
     * Builds three views and a formatter, prints the 3x4 grid, then prints running sums of the odd
     * numbers from 1 to 9.
     */
    public void setupViewsAndPrint(float scale, int count, String text, String label, int index, double ratio) {
        TextViewWrapper textViewWrapper = new TextViewWrapper(this);
        StackView stackView = new StackView(this);
        LinearLayoutWrapper linearLayoutWrapper = new LinearLayoutWrapper(this);
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        int[][] matrix = ((int[][])Array.newInstance(Integer.TYPE, new int[]{3, 4}));
        // sum is declared before the grid loop but stays 0 until the odd-number loop below.
        int sum = 0;
        int row = 0;
        while(row < 3) {
            int col;
            for(col = 0; col < 4; ++col) {
                matrix[row][col] = (row + 1) * (col + 1);
                MapUtils.appendAndPrint(new StringBuilder(), matrix[row][col], " ", System.out);
            }

            System.out.println();
            ++row;
        }

        int step;
        for(step = 0; step < 91; ++step) {
        }

        int n;
        // n is assigned inside the try, and because the catch always throws, the compiler treats n
        // as definitely assigned afterwards. The loop below therefore starts at 1.
        try {
            Exception error = new Exception(AppHelper.removeMarkers("TO"));
            n = 1;
        }
        catch(Exception exception) {
            throw new RuntimeException(exception);
        }

        // Adds each odd n to sum, printing 1, 4, 9, 16, 25.
        for(; n <= 10; ++n) {
            if(n % 2 != 0) {
                sum += n;
                System.out.println(sum);
            }
        }
    }
}
