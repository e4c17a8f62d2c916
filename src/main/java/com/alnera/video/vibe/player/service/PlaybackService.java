/*
 * An Android service that takes playback progress and metrics callbacks and answers each with a
 * fixed chain of console printing and debug logging. Every ProgressListener callback calls helpers
 * such as printList, printMatrix, runDiagnostics and computeSumLimit with literal arguments. Both
 * MetricsSink callbacks call runDiagnostics, and no callback passes its own arguments on.
 * runDiagnostics prints a 3x4 multiplication table and then calls computeSumLimit, which prints a
 * sum and the table again through printMatrix. No state is kept in fields, so the calls need no
 * particular order.
 */
package com.alnera.video.vibe.player.service;

import app.crash.launch.TextBuilders;

import lobby.ActionMessage;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.ScrollView;
import android.widget.StackView;
import android.widget.TableLayout;

import output.BooleanAppender;

import com.alnera.lib.images.wrapper.CheckBoxWrapper;
import com.alnera.lib.images.wrapper.EditTextWrapper;
import com.alnera.lib.images.wrapper.ImageViewWrapper;
import com.alnera.lib.images.wrapper.ProgressBarWrapper;
import com.alnera.lib.images.wrapper.RadioButtonWrapper;

import app.text.AppHelper;

import java.io.PrintStream;
import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.jar.JarException;
import java.util.jar.Manifest;

/**
 * Serves as both a ProgressListener and a MetricsSink, so either kind of callback lands in the
 * same helper chain.
 */
class PlaybackService extends Service implements ProgressListener, MetricsSink {

    /**
     * Android creates services through a public no-argument constructor, so this signature must
     * stay as it is.
     */
    public PlaybackService() {}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onPositionUpdate(long currentMs, boolean isPlaying) {
        configureStream(AppHelper.removeMarkers("lWQ(Ihi)pnb*B"), 1.3967137670063074, AppHelper.removeMarkers("yNZ(OnH)u"), 5938, -0.24165332F, 6814L,
                4016L, true, 5774);
        printList(AppHelper.removeMarkers("fk_(Evb)L"), -3.7805860512090588, -0.3454424F, 1.7398764F, 8137, -0.90652376F, true,
                false, 7388);
        configureScrollView(false, true, 2.865271143503022, false, 0.0F, 6.301834503675885, 0.0, 0.8604311F);
        printMatrix(true, AppHelper.removeMarkers("frs(Wit)rmA*H"), 1824, false, 3.101168122297765, AppHelper.removeMarkers("DhO(yhk"), false,
                AppHelper.removeMarkers("lKG(jSX"), 6395L);
    }

    @Override
    public void onVolumeChanged(double clockMs, boolean isPlaying, float playheadMs, String playerTag, boolean isDucking, boolean isPlaying2, double solverDamping) {
        applyPlaybackParams(6547L, 321, true, 4.470428F, 6.778808F, -0.14032413743961492, 6639);
        printList(AppHelper.removeMarkers("E"), 4.776814152607036, 0.9838951F, 5.7403736F, 4390, 0.0F, true, false, 7738);
        runDiagnostics(-2.8289921F);
        printMatrix(false, AppHelper.removeMarkers("Ltg(LdD)tO"), 2370, true, -1.8565600060975316, AppHelper.removeMarkers("Rj"), false,
                AppHelper.removeMarkers("Yfr(x"), 9557L);
    }

    @Override
    public void onErrorOccurred(String adTag, float bufferMaxMs, int positionCount, int videoIndex, boolean isPlaying, double playheadMs, double isBuffering) {
        printList(AppHelper.removeMarkers("NWG(veH)Lhl"), -1.6225920224918613, 0.17618454F, 0.0F, 8696, -1.9891675F, false, true,
                1507);
        computeSumLimit(true);
        checkTimeOrder(2990, 5103, AppHelper.removeMarkers("ECP"));
    }

    @Override
    public void onAudioStateChanged(boolean isMuted, String playerTag, double volumeLevel, boolean isDucking, double solverDamping, String modeName, int audioSessionId, int mode) {
        runDiagnostics(-1.5466802F);
    }

    @Override
    public void onSeekCompleted(long seekTargetMs, float bitrateBps, double solverSnap, String clientTag, String contextName, int radioTypeIndex, boolean isOnline, long audioSessionId) {
        runDiagnostics(-0.4573655F);
    }

    public void prepareState(float ratio, long startTime, boolean enabled, int count, long endTime, float scale, String label, double value) {
    }

    public void configureScrollView(boolean first, boolean second, double value, boolean third, float ratio, double start, double end, float scale) {
        new Hashtable<>();
        new JarException();
        new ScrollView(this);
    }

    /**
     * Fills a list through ActionMessage.addIndexed, prints each element as a String and then
     * writes one debug log entry.
     */
    public void printList(String name, double value, float start, float end, int count, float ratio, boolean first, boolean second, int flags) {
        new ImageViewWrapper(this);
        new TableLayout(this);
        ArrayList list = new ArrayList<>();
        // The loop index is replaced by whatever addIndexed returns, so the loop ends only once
        // that return value reaches 10. A new StringBuilder is passed on each pass.
        for (int index = 0; index < 10; index = ActionMessage.addIndexed("Str(ing", new StringBuilder(), index, list, index, 1)) {}
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            // The cast throws ClassCastException for any element that is not a String or null.
            System.out.println((String) iterator.next());
        }
        Log.d(TextBuilders.logDebugAndGet("hWZ(qBM)W", AppHelper.removeMarkers("Mc"), "BkE(J"), AppHelper.removeMarkers("Beo(QU"));
    }

    public void configureStream(String name, double value, String label, int count, float ratio, long startTime, long endTime, boolean enabled, int flags) {
    }

    private void printMatrix(boolean first, String name, int count, boolean second, double value, String label, boolean third, String tag, long time) {
        new Hashtable<>();
        new Manifest();
        // Fills a 3x4 multiplication table and prints it row by row.
        int[] dimensions = {3, 4};
        // With dimensions {3, 4}, Array.newInstance yields a rectangular int[3][4] of zeros, which
        // is cast to int[][].
        int[][] matrix = (int[][]) Array.newInstance(int.class, dimensions);
        for (int row = 0; row < 3; row++) {
            int next;
            // col advances to next, which the body sets to col + 1 before using it as the column
            // factor, so columns 0 to 3 are each visited once.
            for (int col = 0; col < 4; col = next) {
                int[] cells = matrix[row];
                next = col + 1;
                // For example, row 2 and col 3 give next 4 and a cell value of 3 * 4 = 12, the
                // last value of the bottom row.
                cells[col] = (row + 1) * next;
                PrintStream out = System.out;
                // Each cell is handed to BooleanAppender.appendAndPrint with a single space and
                // System.out; the println after the inner loop ends the row.
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[row][col], " ", out);
            }
            System.out.println();
        }
    }

    /**
     * Logs once, then prints the running total of the odd numbers from 1 to 10 after each one is
     * added: 1, 4, 9, 16, 25.
     */
    public void sumOddNumbers(String name, double value, boolean enabled, int count, float ratio, boolean visible) {
        new Date();
        new DecimalFormat();
        Log.d(TextBuilders.logDebugAndGet("oCB(Vkk)LRj*ay", TextBuilders.logDebugAndGet("apF(FtF)N_C*ep", AppHelper.removeMarkers("eSG(Yq"), "nJY(Dup)Z"), "MGz(tG_)t"),
                AppHelper.removeMarkers("Ikh(kEj)thA*BUi+iJ"));
        int sum = 0;
        for (int number = 1; number <= 10; number++) {
            // The println sits inside this test, so even numbers add nothing and print nothing.
            if (number % 2 != 0) {
                sum += number;
                System.out.println(sum);
            }
        }
    }

    /**
     * Builds a RadioButtonWrapper, a StackView and a CheckBoxWrapper with this service as context,
     * then writes one debug log entry.
     */
    public void showStackView(boolean visible, long equalizerTargetGain) {
        new RadioButtonWrapper(this);
        new StackView(this);
        new CheckBoxWrapper(this);
        Log.d(AppHelper.removeMarkers("Kfu(Fme)jIr*RuS"), AppHelper.removeMarkers("flh(Yju)WOD*IZm+xu"));
    }

    public void createDateFormat(boolean enabled, String pattern, int count, boolean strict, double start, double end) {
        new SimpleDateFormat();
    }

    public void applyPlaybackParams(long time, int count, boolean enabled, float start, float end, double value, int flags) {
    }

    public void checkTimeOrder(int first, int second, String label) {
        new Hashtable<>();
        new EditTextWrapper(this);
        long currentTimeMillis = System.currentTimeMillis();
        // Each test takes a fresh clock reading. The first message appears only if the clock moved
        // backwards, the second only if a separate later reading still equals the saved one, and
        // the third otherwise.
        if (System.currentTimeMillis() < currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("LLQ(Rpe)PxT"), AppHelper.removeMarkers("ItT(AOf)_RG*fQG+mUk"));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("XsA(FIf)wIb"), AppHelper.removeMarkers("mVR(X"));
        } else {
            Log.d(AppHelper.removeMarkers("J"), AppHelper.removeMarkers("apr(C"));
        }
        // Written after whichever branch ran, so every call produces exactly two log entries.
        Log.d(AppHelper.removeMarkers("A_o(NIr)q"), AppHelper.removeMarkers("mfL(ExQ"));
    }

    /**
     * Builds and prints the same 3x4 table as printMatrix, then hands off to computeSumLimit.
     */
    public void runDiagnostics(float bufferMaxMs) {
        new ArrayList<>();
        new StackView(this);
        int[] dimensions = {3, 4};
        int[][] matrix = (int[][]) Array.newInstance(int.class, dimensions);
        int counter = 0;
        for (int row = 0; row < 3; row++) {
            int next;
            for (int col = 0; col < 4; col = next) {
                int[] cells = matrix[row];
                next = col + 1;
                cells[col] = (row + 1) * next;
                PrintStream out = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[row][col], " ", out);
            }
            System.out.println();
        }
        // Comes after the table loop, so the output order is table, 6, table.
        computeSumLimit(false);
        for (; counter < 38; counter++) {}
    }

    public void computeSumLimit(boolean enabled) {
        new Hashtable<>();
        new Manifest();
        int sum = 0;
        // Adds 1, 2, 3 and so on to sum until it reaches at least 5.
        for (int number = 1; number <= 10; number++) {
            sum += number;
            // The sums run 1, 3, 6, so the break fires at 6, the printed value is always 6, and
            // the bound of 10 is never reached.
            if (sum >= 5) {
                break;
            }
        }
        System.out.println(sum);
        // printMatrix does not read its arguments, so these literals leave the printed table
        // unchanged.
        printMatrix(false, AppHelper.removeMarkers("njM(e"), 2445, false, 4.092712092921992, AppHelper.removeMarkers("tfF(a"), true,
                AppHelper.removeMarkers("fak(Viy)R"), 3570L);
    }

    private void initViews(int count, float start, boolean enabled, float end, int index, boolean visible, String label) {
        new ProgressBarWrapper(this);
        new ProgressBarWrapper(this);
        new ProgressBarWrapper(this);
        new ProgressBarWrapper(this);
        new ProgressBarWrapper(this);
        new DecimalFormat();
        new RadioButtonWrapper(this);
    }
}
