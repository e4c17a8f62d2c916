/*
 * An Android service that cannot be bound, whose methods run small independent demonstrations that
 * write to standard output and the debug log. Some fill a map or stack through helper calls in a
 * loop step and then print the contents. Others print a multiplication grid, a running sum with an
 * early exit, or the result of comparing two clock reads. The class has no fields, so its methods
 * share no state and can be called in any order.
 */
package com.alnera.video.vibe.gdsysq1b.service;

import app.lobby.TextHelpers;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TableLayout;

import formatting.LogFormatter;

import output.BooleanAppender;

import loops.LoopCounter;

import app.crash.launch.TextBuilders;

import com.alnera.lib.images.wrapper.CheckBoxWrapper;
import com.alnera.lib.images.wrapper.EditTextWrapper;
import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.lib.images.wrapper.LinearLayoutWrapper;
import com.alnera.lib.images.wrapper.ProgressBarWrapper;
import com.alnera.lib.images.wrapper.RadioButtonWrapper;
import com.alnera.lib.images.wrapper.RelativeLayoutWrapper;

import app.text.AppHelper;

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

class DemoService extends Service implements ServiceMarker {

    /**
     * The system creates services through a no-argument constructor, so this one must stay public
     * and parameterless.
     */
    public DemoService() {
    }

    // ----- Collections -----
    private void printMapEntries(boolean flag, String first, String second, double value, int count, double ratio, boolean enabled, String name, float scale) {
        ArrayList<String> list = new ArrayList<>();
        Manifest manifest1 = new Manifest();
        Manifest manifest2 = new Manifest();

        HashMap<String, Integer> map = new HashMap<>();
        // The loop body is empty, and the step assigns i the return value of
        // TextHelpers.putAndAdvance. That call does all the work of each pass, and the loop ends
        // only once its return reaches 10.
        for (int i = 0; i < 10; i = TextHelpers.putAndAdvance(i, map, LogFormatter.joinWithIndex("Key", new StringBuilder(), i), i, 1)) {
        }

        // HashMap does not keep insertion order, so the entries may print in a different order
        // from the one they were added in.
        Iterator<Map.Entry<String, Integer>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> mapEntry = iterator.next();
            System.out.println(mapEntry);
        }
    }

    // ----- UI -----
    public void createLayouts(int width, long delay, int height, double weight) {
        LinearLayoutWrapper linearLayout = new LinearLayoutWrapper(this);
        DecimalFormat decimalFormat = new DecimalFormat();
        HashMap<String, Integer> map = new HashMap<>();
        ProgressBarWrapper progressBar = new ProgressBarWrapper(this);
        TableLayout tableLayout = new TableLayout(this);

        for (int i = 0; i < 17; i++) {
        }
    }

    public SimpleDateFormat createDateFormat(String pattern, boolean lenient, float alpha, double x, double y, float scale, int count, float ratio, double weight) {
        EditTextWrapper editText = new EditTextWrapper(this);
        CheckBoxWrapper checkBox1 = new CheckBoxWrapper(this);
        CheckBoxWrapper checkBox2 = new CheckBoxWrapper(this);
        CheckBoxWrapper checkBox3 = new CheckBoxWrapper(this);
        CheckBoxWrapper checkBox4 = new CheckBoxWrapper(this);
        CheckBoxWrapper checkBox5 = new CheckBoxWrapper(this);
        CheckBoxWrapper checkBox6 = new CheckBoxWrapper(this);
        CheckBoxWrapper checkBox7 = new CheckBoxWrapper(this);
        CheckBoxWrapper checkBox8 = new CheckBoxWrapper(this);
        CheckBoxWrapper checkBox9 = new CheckBoxWrapper(this);

        Log.d(TextBuilders.logDebugAndGet(
                "rrD(FrD",
                AppHelper.removeMarkers("RKw(IoB)tUk*ruq+uDV"),
                "tJm(EOJ)LZQ*AM"),
                AppHelper.removeMarkers("JcR(xS"));

        // The default constructor gives the default pattern and locale, whatever the pattern and
        // lenient arguments are.
        return new SimpleDateFormat();
    }

    // ----- UI -----
    public void createRelativeLayout(long id) {
        RelativeLayoutWrapper relativeLayout = new RelativeLayoutWrapper(this);
        Date date = new Date();
    }

    // ----- Date/Time -----
    public void logClockCheck(double start, double end, float factor) {
        // time1 is read once, and each branch test reads the clock again. The first branch fires
        // only if the system clock moved backwards, the second when both reads fall in the same
        // millisecond, and the third when time has advanced.
        long time1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < time1) {
            Log.d(AppHelper.removeMarkers("lwQ(oo"), AppHelper.removeMarkers("PKO(OTf"));
        } else if (System.currentTimeMillis() == time1) {
            Log.d(AppHelper.removeMarkers("nZM(DQL)zTg*P"), AppHelper.removeMarkers("cUo(qIJ)WzB*Iz"));
        } else {
            Log.d(AppHelper.removeMarkers("BuN(h"), AppHelper.removeMarkers("hPy(FWN)bNJ*e"));
        }
        // This log call runs after whichever branch was taken.
        Log.d(AppHelper.removeMarkers("YRR(qqu)vqz*MiK+Epd"), AppHelper.removeMarkers("Qvk(kuN)k"));
    }

    // ----- Date/Time -----
    public void logClockCompare(double lower, long timeoutMs, boolean strict, double upper, String tag, double offset, double scale) {
        ProgressBarWrapper progressBar = new ProgressBarWrapper(this);
        ArrayList<String> list = new ArrayList<>();

        long time1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < time1) {
            Log.d(AppHelper.removeMarkers("aXV(Pks)kzr*fBy"), AppHelper.removeMarkers("xy"));
        } else if (System.currentTimeMillis() == time1) {
            Log.d(AppHelper.removeMarkers("pyH(Psu)LIt*c"), AppHelper.removeMarkers("ghp(JXX)zsv*Nwh"));
        } else {
            Log.d(AppHelper.removeMarkers("tGC(toD)XQq*rBm+BAI"), AppHelper.removeMarkers("pBg(eyA)QwE"));
        }
    }

    public void callPrintStack(double offset, float alpha, float beta, double weight, boolean enabled) {
        // printStack does not read its parameters, so these literal values do not change what it
        // prints.
        printStack(-5.916066199218751, 4433L, -4.654297F, 9142L, 8848);
    }

    // ----- Exceptions -----
    public void logExceptionsAndTable(String name, String label, long id, String path, String tag, int count, long timeoutMs, boolean enabled, String note) {
        // These exceptions are constructed but never thrown, so control goes straight on to the
        // single log call.
        JarException jarException1 = new JarException();
        JarException jarException2 = new JarException();
        JarException jarException3 = new JarException();
        JarException jarException4 = new JarException();
        JarException jarException5 = new JarException();
        JarException jarException6 = new JarException();
        JarException jarException7 = new JarException();
        JarException jarException8 = new JarException();

        Hashtable<String, String> hashtable = new Hashtable<>();

        Log.d(AppHelper.removeMarkers("ACq(ZNF)LrS*_Vb"), AppHelper.removeMarkers("fIF(Ajk)Ad"));
    }

    // ----- UI -----
    public void createProgressBar(int progress, float alpha, int max, boolean indeterminate, int min, boolean visible) {
        ProgressBarWrapper progressBar1 = new ProgressBarWrapper(this);
    }

    public void printStack(double value, long id, float scale, long timeoutMs, int count) {
        RadioButtonWrapper radioButton = new RadioButtonWrapper(this);
        JarException jarException = new JarException();

        Stack<String> stack = new Stack<>();
        // As in printMapEntries, the empty loop relies on LoopCounter.pushAndAdvance to fill the
        // stack and return the next i, and it stops once that value reaches 10.
        for (int i = 0; i < 10; i = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }

        // Popping until empty prints the items in reverse push order and leaves the stack empty.
        while (!stack.isEmpty()) {
            System.out.println(stack.pop());
        }

        Log.d(AppHelper.removeMarkers("gL"), AppHelper.removeMarkers("hkz(FsQ)Uu"));
    }

    public void runExceptionDemo(float scale, int count, boolean enabled, String name, String tag, long id, boolean visible, long timeoutMs) {
        // Only fixed values are forwarded; this method's own arguments are not passed on.
        logExceptionsAndTable(AppHelper.removeMarkers("etU(rNF)A"), AppHelper.removeMarkers("kbL(EUt)Q"), 8449L, AppHelper.removeMarkers("q_x(He_)wvo*i"), AppHelper.removeMarkers("xaa(sKB)cQL"), 5018, 4360L, true, AppHelper.removeMarkers("XYm(m_c)k"));
    }

    public void printMatrix(boolean enabled) {
        FrameLayoutWrapper frameLayout = new FrameLayoutWrapper(this);
        SeekBar seekBar = new SeekBar(this);
        int[][] matrix = new int[3][4];

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                // Each cell is the product of its one-based row and column. For example, indices 2
                // and 3 give 3 * 4 = 12, and the first row is 1 2 3 4.
                matrix[i][j] = (i + 1) * (j + 1);
                BooleanAppender.printJoined(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            // This ends each row of four values, giving three printed lines.
            System.out.println();
        }
    }

    public void sumUntilLimit(long start, boolean enabled, long end, String tag, int count, boolean visible, boolean strict) {
        int sum = 0;
        // The break fires on the third pass: sum goes 1, 3, then 6, which is at least 5, so the
        // method prints 6 and the bound of 10 is never reached.
        for (int i = 1; i <= 10; i++) {
            sum += i;
            if (sum >= 5)
                break;
        }

        System.out.println(sum);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null from onBind tells Android that clients cannot bind to this service.
        return null;
    }
}
