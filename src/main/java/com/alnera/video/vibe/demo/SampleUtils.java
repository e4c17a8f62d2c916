/*
 * Utility methods with no fields, each using only its own locals. The methods that do work print
 * to standard output: running sums of odd numbers, a 3×4 table of products of 1-based row and
 * column, a list filled by TextHelpers.appendAndAdd and printed in insertion order, or a running
 * sum capped at the first total of at least 5. Several also write a debug log entry whose tag and
 * message come from AppHelper.decode. runWithLog is the only caller of the private logInfo.
 */
package com.alnera.video.vibe.demo;

import app.crash.launch.TextBuilders;

import app.lobby.TextHelpers;

import android.util.Log;

import output.BooleanAppender;

import app.text.AppHelper;

import java.io.PrintStream;
import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class SampleUtils {
    public SampleUtils() {
    }

    /**
     * Private and reached only from runWithLog; it writes one debug entry with a decoded tag and
     * message.
     */
    private void logInfo(String indexVBT) {
        JarException jarException = new JarException();
        DecimalFormat decimalFormatDecimalFormat = new DecimalFormat();
        Log.d(AppHelper.decode("fCG(Xty)_AL*eKd+UW"), AppHelper.decode("ZBk(gHd)N_X*eWx+mm"));
    }

    private void runWithLog(String indexBT, String iterator, float button, long separator, boolean iterator2, boolean timestampBTN) {
        ArrayList listArrayList = new ArrayList();
        DecimalFormat decimalFormatDecimalFormat = new DecimalFormat();
        HashMap mapHashMap = new HashMap();
        // logInfo's argument is built by TextBuilders.logDebugAndGet from two literals and one
        // decoded string before the log call runs.
        logInfo(TextBuilders.logDebugAndGet("Qm", AppHelper.decode("Z"), "PcQ(icc"));
        for (int i = 0; i < 17; i++) {
        }
        try {
            new Exception(AppHelper.decode("tHn(n_T)EFD*HjX+e"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Prints the running sum of the odd numbers 1 to 9 (1, 4, 9, 16, 25), then returns a new
     * SimpleDateFormat with the default pattern and locale; the sum has no effect on the returned
     * formatter.
     */
    public SimpleDateFormat sumOddFormatter() {
        int size = 0;
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                size += i;
                System.out.println(size);
            }
        }
        return new SimpleDateFormat();
    }

    public void initList(int progressBufferDiv, long startMsgHead, double startProgress, double startIsActionOF, double startIsSkipIntroOF) {
        ArrayList listArrayList = new ArrayList();
    }

    public void placeholder(String startMsgHead, String exportingFramesProgressStatus, boolean progressCompletion, int progressBufferDiv, double startWaitTime, int tableLabelDiv, long tableLabelWidth, int labelBufferDiv, String progressProgressBottomLabel) {
    }

    public void noOp(float startWaitTime, String exportingFramesProgressStatus, boolean progressCompletion, boolean hideProgressAtStart, double startProgress, boolean hideSpeedLabel) {
    }

    public void initJar(boolean progress, boolean tableLabelBufferSet, int tableLabelBufferComp) {
        JarException jarException = new JarException();
        JarException jarException2 = new JarException();
    }

    public void initFormats() {
        new Hashtable();
        DecimalFormat decimalFormatDecimalFormat = new DecimalFormat();
        SimpleDateFormat simpleDateFormatSimpleDateFormat = new SimpleDateFormat();
    }

    public void printGridAndLog(int progress, float startFrameRange, float startFrameRangeTarget, float skipWaitTime, boolean progressBar, int progressTableText, float progressSubText, boolean waitTime, int startTimeStamp) {
        Hashtable variableScope$grid = new Hashtable();
        JarException jarException = new JarException();
        SimpleDateFormat simpleDateFormatSimpleDateFormat = new SimpleDateFormat();
        // The log entry is written before the table is built, so it comes ahead of all of the
        // table's console output.
        Log.d(AppHelper.decode("FlI(hqm"), AppHelper.decode("LDJ(CvQ)Cas*MKa+gc"));
        int[][] matrix = (int[][]) Array.newInstance(Integer.TYPE, new int[]{3, 4});
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                // Cell [i][j] is (i + 1) * (j + 1); for example, [1][2] is 2 × 3 = 6, and the full
                // rows are 1 2 3 4, 2 4 6 8 and 3 6 9 12.
                matrix[i][j] = (i + 1) * (j + 1);
                StringBuilder sb = new StringBuilder();
                PrintStream printStream = System.out;
                // Each cell goes to BooleanAppender.appendValue with a fresh StringBuilder, a
                // single-space separator and System.out; the println after the inner loop ends the
                // row.
                BooleanAppender.appendValue(sb, matrix[i][j], " ", printStream);
            }
            System.out.println();
        }
    }

    public void printListAndLog(String progressStatus, String progressLabel, long progressCompletion) {
        DecimalFormat decimalFormatDecimalFormat = new DecimalFormat();
        Manifest manifestManifest = new Manifest();
        ArrayList listArrayList = new ArrayList();
        // the helper fills the list and returns the next index
        for (int i = 0; i < 10; i = TextHelpers.appendAndAdd("Str(ing", new StringBuilder(), i, listArrayList, i, 1)) {
        }
        // Iterates in insertion order, so the strings print in the order appendAndAdd added them;
        // the cast assumes each element is a String.
        Iterator it = listArrayList.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            System.out.println(str);
        }
        try {
            new Exception(AppHelper.decode("nG"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The log call sits between the two exception blocks, so it runs after the list has
        // printed.
        Log.d(AppHelper.decode("RxP"), AppHelper.decode("GMd(ONr)dK"));
        try {
            new Exception(AppHelper.decode("eCl(Otv)QsW*hA"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkException(int progressCompletion, double progressBufferDiv, long sectionViewDiv, long tableViewDiv) {
        JarException jarException = new JarException();
        try {
            new Exception(AppHelper.decode("gMD(Rnv)vbQ*Rcq+W"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void createMapAndLog(int position, long start, long end, String label, int count, double ratio, int offset, boolean enabled, int flags) {
        HashMap mapHashMap = new HashMap();
        Log.d(AppHelper.decode("zdH(vHB)xtw*k"), AppHelper.decode("M"));
    }

    public void printAll(double ratio, float progressBufferDiv, double scale, String label) {
        JarException jarException = new JarException();
        SimpleDateFormat simpleDateFormatSimpleDateFormat = new SimpleDateFormat();
        int size = 0;
        // Running totals 1, 3 and 6 stop at 6, the first one that reaches 5, so 6 is printed
        // before the table.
        for (int i = 1; i <= 10; i++) {
            size += i;
            if (size >= 5) {
                break;
            }
        }
        System.out.println(size);
        // Builds the same zero-filled 3×4 table as printGridAndLog and fills it with products of
        // 1-based row and column.
        int[][] matrix = (int[][]) Array.newInstance(Integer.TYPE, new int[]{3, 4});
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                matrix[i][j] = (i + 1) * (j + 1);
                StringBuilder sb = new StringBuilder();
                PrintStream printStream = System.out;
                // Each cell is passed to BooleanAppender.appendValue with a fresh StringBuilder, a
                // single-space separator and System.out.
                BooleanAppender.appendValue(sb, matrix[i][j], " ", printStream);
            }
            System.out.println();
        }
        // This log call runs only after all three table rows have been handled.
        Log.d(AppHelper.decode("bwP(eYC)hLZ"), AppHelper.decode("vWU(KyS)Dak*dRu+J"));
    }
}
