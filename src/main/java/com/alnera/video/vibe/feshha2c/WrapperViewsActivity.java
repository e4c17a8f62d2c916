package com.alnera.video.vibe.feshha2c;

import app.crash.launch.TextBuilders;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.StackView;

import output.BooleanAppender;

import com.alnera.lib.images.wrapper.ImageViewWrapper;
import com.alnera.lib.images.wrapper.LinearLayoutWrapper;
import com.alnera.lib.images.wrapper.RadioButtonWrapper;
import com.alnera.lib.images.wrapper.RelativeLayoutWrapper;
import com.alnera.video.vibe.R;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class WrapperViewsActivity extends Activity {

    /**
     * Each view is built with this activity as its Context but is never stored or added to a
     * layout, so nothing is shown.
     */
    private void createViews() {
        new ImageViewWrapper(this);
        new ListView(this);
        new Manifest();
    }

    public void createRelativeLayout(boolean enabled, String name, long timestamp, float scale, double ratio) {
        new RelativeLayoutWrapper(this);
    }

    public void createRadioButtonAndLog(int count, double amount, long timestamp, boolean enabled, double ratio, boolean visible, float scale, String name, String label) {
        new Manifest();
        new RadioButtonWrapper(this);
        Log.d(AppHelper.removeMarkers("GqX(sWE)xHq*jkx+tr"),
                AppHelper.removeMarkers("psm(HVY)E"));
    }

    /**
     * createStackView runs before super, so its allocations happen before the framework closes the
     * menu.
     */
    @Override
    public void closeContextMenu() {
        createStackView(5949, -0.32411242F);
        super.closeContextMenu();
    }

    public Object printMatrixAndReturn(float scale, long timestamp, boolean enabled, boolean visible, long startTime, long endTime, long duration, double ratio, int count) {
        new Manifest();
        new SimpleDateFormat();
        new DecimalFormat();
        int[][] table = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                // Fills and prints 1 2 3 4, 2 4 6 8 and 3 6 9 12, space separated, one row per
                // line.
                table[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendValue(new StringBuilder(), table[row][col], " ", System.out);
            }
            System.out.println();
        }
        // A new Object is returned on each call, and every caller here discards it.
        return new Object();
    }

    public void printOddsAndLog(float scale) {
        new LinearLayoutWrapper(this);
        int[] values = {1, 2, 3, 4, 5};
        for (int value : values) {
            if (value % 2 != 0) {
                System.out.println(value);
            }
        }
        Log.d(AppHelper.removeMarkers("jkC(_Fm"),
                AppHelper.removeMarkers("Mi"));
    }

    public void setupButtonsAndMatrix(float width, float height, long timestamp, int count, int offset, float scale) {
        new Button(this);
        new Hashtable<>();
        new StackView(this);
        int[][] table = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                table[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendValue(new StringBuilder(), table[row][col], " ", System.out);
            }
            System.out.println();
        }
        createRelativeLayout(true, AppHelper.removeMarkers("Nrd(A"),
                8517L,
                -0.51816225F, 3.3237013383771066);
    }

    public void createRadioLoop(boolean enabled, double amount, String name, float scale, boolean visible, int count, long timestamp) {
        new RadioButtonWrapper(this);
        for (int i = 0; i < 71; i++) {
        }
    }

    public void printMatrixChecked(long timestamp, long startTime, long endTime, double ratio, boolean enabled, boolean visible, float width, float height) {
        int[][] table = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                table[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendValue(new StringBuilder(), table[row][col], " ", System.out);
            }
            System.out.println();
        }
        // The exception is only constructed, so the try returns normally after the table is
        // printed. The catch runs only if building the exception or its message fails.
        try {
            new Exception(AppHelper.removeMarkers("yE_(yoF)sVx*a_G+_Vb"));
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void createStackView(int count, float scale) {
        new StackView(this);
        new JarException();
        new Date();
    }

    @Override
    public void onAttachedToWindow() {
        // Arguments are evaluated first, so logDebugAndGet and removeMarkers run before
        // printMatrix. printMatrix reads none of its parameters and always prints the same 3-by-4
        // table.
        printMatrix(TextBuilders.logDebugAndGet(
                "onA(tta)che*dTo+Win,dow",
                AppHelper.removeMarkers("Auk(xq0)aAc*tiv+ity"),
                "oNM(RgV)_P"
        ), 9722L,
                false, 5195L,
                false, false, false, AppHelper.removeMarkers("zvk(CGw)XGw"));
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first, or the framework throws SuperNotCalledException.
        super.onCreate(savedInstanceState);
        createRelativeLayout(true, AppHelper.removeMarkers("gUp(cVC"),
                5612L,
                -1.0502026F, -5.3036329241298015);
        setContentView(R.layout.sd1);
        createRadioButtonAndLog(4981, 7.793710014422615,
                731L, false, 2.2856281115722235,
                true, -1.4703681F, AppHelper.removeMarkers("rvh"), AppHelper.removeMarkers("sJS(Qer)_OL*m"));
        printMatrixChecked(3181L, 1031L, 3546L,
                2.170596299682742, false, false, -0.6606467F, 0.536062F);
    }

    @Override
    public void onDetachedFromWindow() {
        // createScrollView ignores all four parameters, but logDebugAndGet still runs while the
        // arguments are evaluated.
        createScrollView(3.787750053865283, 7881, TextBuilders.logDebugAndGet(
                "onD(eta)che*dFr+omW,ind-ow",
                AppHelper.removeMarkers("Auk(xq0)aAc*tiv+ity"),
                "HiS"
        ), 8980);
        printMatrix(AppHelper.removeMarkers("BxG(HPX)luD*v"),
                1273L, true, 4509L,
                true, true, false,
                AppHelper.removeMarkers("Kql"));
        createRelativeLayout(true, AppHelper.removeMarkers("dvh(Dl"),
                1693L, 4.6944504F, 6.716537321821571);
        super.onDetachedFromWindow();
    }

    @Override
    public void onLocalVoiceInteractionStarted() {
        Log.d(AppHelper.removeMarkers("Auk(xq0)aAc*tiv+ity"),
                AppHelper.removeMarkers("onL(oca)lVo*ice+Int,era-cti.onS/tar0ted"));
        printMatrixAndReturn(-0.38246346F, 2502L,
                true, false, 2641L, 8339L,
                1267L, -1.7107403169625544, 7915);
        createRelativeLayout(false, AppHelper.removeMarkers("RMq(yrY)cGJ*x"),
                4890L, 1.3029281F, -1.227548598421439);
        setupButtonsAndMatrix(-0.9518078F, 3.1898224F, 1456L, 2748, 8317, 1.3705593F);
        logState(6.20096812312256, 8013);
        super.onLocalVoiceInteractionStarted();
    }

    @Override
    public void onLocalVoiceInteractionStopped() {
        Log.d(AppHelper.removeMarkers("Auk(xq0)aAc*tiv+ity"),
                AppHelper.removeMarkers("onL(oca)lVo*ice+Int,era-cti.onS/top0ped"));
        printOddsAndLog(-0.10905355F);
        createScrollView(4.530658479935123, 9435,
                AppHelper.removeMarkers("vjs(Stz)I"), 3781);
        // endTime (899) is below startTime (1152) here. printMatrixAndReturn ignores both, so the
        // output is the same.
        printMatrixAndReturn(0.0F, 9356L,
                true, false, 1152L, 899L,
                8332L, -0.824479265934007, 671);
        super.onLocalVoiceInteractionStopped();
    }

    @Override
    public void onPause() {
        logState(-0.6728697393152961, 568);
        noOp(5749, 0.89884067F,
                AppHelper.removeMarkers("oza(CrY)v_A*l"),
                9491L, 1.0713083F,
                -2.0316553F, -0.29594266F,
                AppHelper.removeMarkers("gwv(ieM)drg*e"), 3022);
        printOddsAndLog(-1.0416393F);
        // super.onPause is required; skipping it makes the framework throw
        // SuperNotCalledException.
        super.onPause();
    }

    @Override
    public void onPostResume() {
        noOp(9118, -0.47032654F,
                AppHelper.removeMarkers("uTN(QNI)e"), 2020L,
                -7.687209F, 0.058733225F,
                -0.8645709F,
                AppHelper.removeMarkers("ksC(Iyd"), 1439);
        createScrollView(0.9900286251988705, 4042,
                AppHelper.removeMarkers("obS(MZc)pJ"), 5374);
        // onPostResume must also call super, or the framework throws SuperNotCalledException.
        super.onPostResume();
    }

    @Override
    public void onStart() {
        Log.d(AppHelper.removeMarkers("Auk(xq0)aAc*tiv+ity"),
                AppHelper.removeMarkers("onS(tar)t"));
        printMatrixChecked(2213L, 1946L, 9713L, -0.8977756959390883,
                false, false, -0.47753674F, -0.7795288F);
        // super.onStart is required for the same reason, and the table prints before it runs.
        super.onStart();
    }

    @Override
    public void onUserInteraction() {
        Log.d(AppHelper.removeMarkers("Auk(xq0)aAc*tiv+ity"),
                AppHelper.removeMarkers("onU(ser)Int*era+cti,on"));
        createViews();
        createScrollView(-2.677509243434089, 1397,
                AppHelper.removeMarkers("Aad(RU"), 1992);
        super.onUserInteraction();
    }

    @Override
    public void onUserLeaveHint() {
        Log.d(AppHelper.removeMarkers("Auk(xq0)aAc*tiv+ity"),
                AppHelper.removeMarkers("onU(ser)Lea*veH+int"));
        setupButtonsAndMatrix(-4.0195932F, -1.9958311F,
                6487L,
                4939, 7981,
                5.4247417F);
        createRadioButtonAndLog(6586, -1.3181840685831787,
                7331L, false, 0.4506519930450007, true, 4.632862F,
                AppHelper.removeMarkers("ElE(YcK)_rh"), AppHelper.removeMarkers("IYG(Cv_)vE"));
        noOp(3841, 5.2799125F,
                AppHelper.removeMarkers("QJj(ou"), 4765L,
                -2.4456615F, 2.0156019F,
                0.90245247F,
                AppHelper.removeMarkers("GoN(diu)m"), 852);
        createViews();
        super.onUserLeaveHint();
    }

    public void printMatrix(String title, long timestamp, boolean enabled, long duration, boolean visible, boolean checked, boolean selected, String label) {
        int[][] table = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                table[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendValue(new StringBuilder(), table[row][col], " ", System.out);
            }
            System.out.println();
        }
    }

    @Override
    public void startPostponedEnterTransition() {
        // createRadioLoop ignores count, so 54 has no effect; its loop always runs 71 times.
        createRadioLoop(true, 0.0, AppHelper.removeMarkers("MY"),
                -1.3668166F, false, 54, 1192L);
        printMatrixChecked(7475L, 533L, 3448L,
                0.502341519701982, false, false, -3.276146F, -0.39754647F);
        noOp(3997, -4.3532267F,
                AppHelper.removeMarkers("hKn(laT)c"), 8266L,
                0.0F, 4.2594037F,
                0.16007948F,
                AppHelper.removeMarkers("iO"), 5462);
        printMatrix(AppHelper.removeMarkers("tMq(YRI)tXG*G"), 267L, true,
                3165L,
                false, true, false,
                AppHelper.removeMarkers("tw"));
        super.startPostponedEnterTransition();
    }

    @Override
    public void stopLockTask() {
        setupButtonsAndMatrix(0.0F, -2.8909001F, 4679L, 3784, 4195, -2.635047F);
        printMatrixChecked(784L, 4446L, 2440L, 0.7928706907198905, false, false,
                0.86265546F, 1.8781428F);
        createStackView(1774, -0.8333883F);
        super.stopLockTask();
    }

    /**
     * Both parameters are ignored, so every call logs the same tag and message.
     */
    public void logState(double amount, int count) {
        Log.d(AppHelper.removeMarkers("pxj(cZj)J"),
                AppHelper.removeMarkers("JD"));
    }

    public void createScrollView(double amount, int count, String name, int offset) {
        new SimpleDateFormat();
        new ScrollView(this);
    }

    /**
     * The body is empty, but callers still evaluate every argument, so their removeMarkers calls
     * run.
     */
    public void noOp(int count, float scale, String name, long timestamp, float width, float height, float offset, String label, int limit) {
    }
}
