/*
 * A Service that returns null from onBind and takes progress reports through
 * PlaybackProgressListener. Each onPlaybackProgress call runs three helpers in a fixed order, all
 * on the calling thread. setupButton builds a text view wrapper and a Button with this service as
 * their Context. printList collects and prints strings gathered through TextHelpers. sumOddAndLog
 * prints running sums of odd numbers and logs the result of clock comparisons. The class declares
 * no fields, so the helpers share no state between calls and each one rebuilds its views,
 * collections and formatters from scratch.
 */
package com.alnera.video.vibe.extra.service.playback.progress;

import app.lobby.MiscUtils;
import app.lobby.TextHelpers;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TableLayout;

import output.BooleanAppender;

import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.lib.images.wrapper.LinearLayoutWrapper;
import com.alnera.lib.images.wrapper.ProgressBarWrapper;
import com.alnera.lib.images.wrapper.RadioButtonWrapper;
import com.alnera.lib.images.wrapper.TextViewWrapper;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.jar.JarException;
import java.util.jar.Manifest;

class PlaybackService extends Service implements PlaybackProgressListener {

    /**
     * Android creates services through a public no-argument constructor, so this constructor has
     * to stay available.
     */
    public PlaybackService() {}

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null gives any bindService caller no interface to talk to; this service is
        // reached only by being started or through the listener method.
        return null;
    }

    /**
     * Builds two wrappers and an empty list with this service as their Context, and keeps nothing
     * after it returns.
     */
    private void setupWrappers() {

        RadioButtonWrapper radioButtonWrapper = new RadioButtonWrapper(this);
        FrameLayoutWrapper frameLayoutWrapper = new FrameLayoutWrapper(this);
        ArrayList<ProgressBarWrapper> wrapperList = new ArrayList<>();
    }

    /**
     * The body is empty, so each call from runChecks does nothing beyond evaluating its arguments.
     */
    public void placeholder(boolean enabled, int first, int second, boolean visible, String label) {
    }

    /**
     * The no-argument SimpleDateFormat constructor uses the default pattern and the default
     * locale; the views built before it are not attached anywhere.
     */
    private SimpleDateFormat createFormatter(long time, int count) {

        TextViewWrapper textViewWrapper = new TextViewWrapper(this);
        TableLayout tableLayout = new TableLayout(this);
        GridView gridView = new GridView(this);

        return new SimpleDateFormat();
    }

    /**
     * Reads a reference time from MiscUtils.logDebugTime and logs one of three debug lines,
     * depending on whether the clock is before, equal to or after it. Each branch test reads the
     * clock again, so a tick between two reads can change which branch runs.
     */
    public void checkTimeAndLog(double value) {
        TableLayout tableLayout = new TableLayout(this);
        ProgressBarWrapper progressBar1 = new ProgressBarWrapper(this);

        long localTime = MiscUtils.logDebugTime("We_(yrk)CWw*ddi+v", AppHelper.removeMarkers("eDk(US"));
        if (System.currentTimeMillis() < localTime) {
            Log.d(AppHelper.removeMarkers("mIh(msn)tTV"), AppHelper.removeMarkers("ojr(LZj)epz*il"));
        }
        else if (System.currentTimeMillis() == localTime) {
            Log.d(AppHelper.removeMarkers("qPk(V"), AppHelper.removeMarkers("Yqu(GuW)hzP*HML+B"));
        }
        else {
            Log.d(AppHelper.removeMarkers("oCM(RAv)hlk*Co"), AppHelper.removeMarkers("VPr(E"));
        }

        for (int i = 0; i < 49; i++) {

        }
    }

    /**
     * Both placeholder calls have no effect, so the work here is limited to building the Manifest
     * and DecimalFormat and evaluating the label arguments through AppHelper.removeMarkers.
     */
    public void runChecks(int num, float x, float y, long start, boolean enabled, boolean visible, float scale, String label, long end) {

        Manifest manifest = new Manifest();
        DecimalFormat decimalFormat = new DecimalFormat();

        placeholder(false, 2195, 1329, false, AppHelper.removeMarkers("ZjH(p_e)BC"));

        for (int i = 0; i < 61; i++) {

        }

        placeholder(false, 168, 5333, true, AppHelper.removeMarkers("Ri"));
    }

    /**
     * Builds a date format, a number format and an empty jar Manifest, each with its default
     * settings, and returns without keeping any of them.
     */
    public void initFormatters(int count, double min, double max, String pattern, long start, long end) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        DecimalFormat decimalFormat = new DecimalFormat();
        Manifest manifest = new Manifest();
    }

    public void sumOddAndLog(double first, long start, double second, String label, boolean enabled, boolean visible, long end, boolean active, boolean checked) {
        LinearLayoutWrapper linearLayoutWrapper = new LinearLayoutWrapper(this);
        Date date = new Date();
        int localSum = 0;

        // The loop adds the odd values 1, 3, 5, 7 and 9 and prints the running total after each
        // one: 1, 4, 9, 16, 25.
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                localSum += i;
                System.out.println(localSum);
            }
        }

        // Takes a timestamp and then compares a fresh clock reading against it. In practice the
        // reading is equal or later, which selects the second or third log line.
        long startMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMillis) {
            Log.d(AppHelper.removeMarkers("tBn(IBN)Wau"), AppHelper.removeMarkers("Km_(Jxs)aIb*IaP+b"));
        }
        else if (System.currentTimeMillis() == startMillis) {
            Log.d(AppHelper.removeMarkers("tR_(XPt)NkM"), AppHelper.removeMarkers("eLl(n"));
        }
        else {
            Log.d(AppHelper.removeMarkers("vHQ(hLb)krH*IE"), AppHelper.removeMarkers("DDq(K"));
        }

        int oddSum = 0;

        // This loop repeats the odd-number sum with its own counter, so 1, 4, 9, 16 and 25 are
        // printed a second time before the final log line.
        for (int j = 1; j <= 10; j++) {
            if (j % 2 != 0) {
                oddSum += j;
                System.out.println(oddSum);
            }
        }
        Log.d(AppHelper.removeMarkers("aNA(XLq)ppF*jM"), AppHelper.removeMarkers("thw(RwI)_ud*NQU+od"));
    }

    public void setupButton(String text, int id, long delay) {

        TextViewWrapper textViewWrapper = new TextViewWrapper(this);
        Button button = new Button(this);
        // The JarException is created here but never thrown.
        JarException exception = new JarException();
    }

    /**
     * The loop passes the counter to TextHelpers.appendAndAdd and takes back the next value. It
     * ends only once that returned value reaches 10, so the list size depends on how far each call
     * advances the counter. The items are then printed in the order they were added.
     */
    public void printList(double value, String label, int first, long time, int second, boolean enabled, String text) {

        ArrayList<String> list = new ArrayList<>();
        int count = 0;

        while (count < 10) {
            String firstString = "Str(ing";
            // A new builder on each pass keeps text from earlier passes out of this method's next
            // item.
            StringBuilder builder = new StringBuilder();
            count = TextHelpers.appendAndAdd(firstString, builder, count, list, count, 1);
        }

        for (String item : list) {
            System.out.println(item);
        }
    }

    /**
     * Returns a new Date holding the moment of the call.
     */
    public Date makeTimestamp(double first, float x, double second, String label, float y, String text, int count) {

        Date date = new Date();
        return date;
    }

    /**
     * Fills a 3x4 table with (row+1)*(col+1); for example, row 2, col 3 gives 3*4 = 12. Each value
     * goes to BooleanAppender.appendAndPrint with a space separator on System.out, and each row
     * ends with a newline.
     */
    private void printMatrix() {
        SeekBar seekBar = new SeekBar(this);
        Date date = new Date();

        int row, col, rows = 3, cols = 4;
        int[][] matrix = new int[rows][cols];
        for (row = 0; row < rows; row++) {
            for (col = 0; col < cols; col++) {
                matrix[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[row][col], " ", System.out);
            }
            System.out.println();
        }

    }

    /**
     * Computes the same product table as printMatrix: the rows hold 1 2 3 4, then 2 4 6 8, then 3
     * 6 9 12.
     */
    public void printGrid(String label, float x, double value, float y, float z, long start, long end) {

        int row, col, rows = 3, cols = 4;
        int[][] matrix = new int[rows][cols];
        for (row = 0; row < rows; row++) {
            for (col = 0; col < cols; col++) {
                matrix[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[row][col], " ", System.out);
            }
            System.out.println();
        }
    }

    public void accumulateSum(double value, long time, boolean enabled, int count, boolean visible) {

        ArrayList<Object> wrapperList = new ArrayList<>();
        int sum = 0;
        int step = 1;

        // Trace: step 1 gives sum 1, step 2 gives 3, step 3 gives 6, which is at least 5, so the
        // loop breaks. The value printed is 6, and the bound of 10 is never reached.
        while (step <= 10) {
            sum += step;
            if (sum >= 5) {
                break;
            }
            step++;
        }
        System.out.println(sum);
    }

    /**
     * Runs setupButton, printList and sumOddAndLog in that order with fixed arguments. A caller on
     * the main thread waits for all of the printing and logging to finish.
     */
    @Override
    public void onPlaybackProgress(double positionMillis,
                                   double durationMillis,
                                   String sessionId,
                                   long timestamp,
                                   int volume,
                                   long bufferedMillis,
                                   boolean isPlaying) {
        setupButton(AppHelper.removeMarkers("LSV(sQW)q"), 1434, 8352L);
        printList(-2.9755538636020344, AppHelper.removeMarkers("srs(Ogr"), 3567, 4276L, 5395, true, AppHelper.removeMarkers("CPL(vsp)TK"));
        sumOddAndLog(6.0759753163643815, 8157L, -2.2916665726110654, AppHelper.removeMarkers("hlq(PQi)bK"), false, true, 7439L, false, false);
    }

}
