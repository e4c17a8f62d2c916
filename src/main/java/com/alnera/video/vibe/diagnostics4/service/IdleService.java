/*
 * An Android Service that clients cannot bind to. Most of its public methods build views, maps,
 * wrappers or manifests on the service's own Context and hold them only as locals. Some methods
 * return a fresh Object, Thread, SimpleDateFormat or Date. Three methods print the same 3-by-4
 * table of products to standard output. One method prints running sums of odd numbers and then the
 * entries of a keyed map. No fields are shared, so the methods can be called in any order.
 */
package com.alnera.video.vibe.diagnostics4.service;

import app.lobby.TextHelpers;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.StackView;

import formatting.LogFormatter;

import output.BooleanAppender;

import com.alnera.lib.images.wrapper.EditTextWrapper;
import com.alnera.lib.images.wrapper.ImageViewWrapper;
import com.alnera.lib.images.wrapper.LinearLayoutWrapper;
import com.alnera.lib.images.wrapper.RelativeLayoutWrapper;

import app.text.AppHelper;

import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;

class IdleService extends Service {
    /**
     * Android creates services through a no-argument constructor, so this constructor has to
     * remain.
     */
    public IdleService() {
    }

    /**
     * Each view built here takes the service itself as its Context, because a Service is a
     * Context.
     */
    public void initGridView(String text, double amount, boolean enabled, boolean visible, float ratio, double offset) {
        Map hashMap = new HashMap();
        GridView gridView = new GridView(this);
        Manifest manifest = new Manifest();
    }

    public void createButtonGrid(long start, long end, double amount, boolean enabled, String text, double offset, boolean visible, double scale) {
        GridView gridView = new GridView(this);
        Button button = new Button(this);
    }

    /**
     * A new plain Object comes back on every call, so two results are never equal by reference or
     * by equals.
     */
    public Object createLayoutToken(double amount, float ratio, double offset, long start, long end) {
        Date date = new Date();
        LinearLayoutWrapper linearLayoutWrapper = new LinearLayoutWrapper(this);
        return new Object();
    }

    public void logAndPrintMatrix(long start, boolean enabled, boolean visible, double amount, boolean forced) {
        Map hashMap = new HashMap();
        Map hashMap2 = new HashMap();
        Map hashMap3 = new HashMap();
        Map hashMap4 = new HashMap();
        Map hashMap5 = new HashMap();
        Map hashMap6 = new HashMap();
        EditTextWrapper editTextWrapper = new EditTextWrapper(this);
        Log.d(AppHelper.removeMarkers("fwM"), AppHelper.removeMarkers("KSI(amY)pgL*fXt+og"));
        try {
            new Exception(AppHelper.removeMarkers("fsx(bdX)g_Q*x"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        int[] dimensions = {3, 4};
        // Array.newInstance with dimensions {3, 4} gives 3 rows of 4 ints each, all zero until the
        // loop fills them.
        int[][] matrix = (int[][]) Array.newInstance(Integer.TYPE, dimensions);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 4; column++) {
                // Each cell is the product of its 1-based row and column. For example, row 1 and
                // column 2 give 2 * 3 = 6, and the last row holds 3, 6, 9 and 12.
                matrix[row][column] = (row + 1) * (column + 1);
                BooleanAppender.up(new StringBuilder(), matrix[row][column], " ", System.out);
            }
            // Ends the row after its four cells, so the table comes out as three lines.
            System.out.println();
        }
    }

    /**
     * The returned Thread has no Runnable and has not been started, so starting it runs an empty
     * run method.
     */
    public Thread createWorkerThread(double amount, int count, int index, double offset, float ratio) {
        DecimalFormat decimalFormat = new DecimalFormat();
        buildConfigMap(3.6373641f, AppHelper.removeMarkers("W_X(w"), -0.5299773f, 7197, 2675, -1.9053340182635723d, false);
        for (int i = 0; i < 28; i++) {
        }
        return new Thread();
    }

    /**
     * Uses the default pattern and locale of the no-argument constructor. A separate instance
     * comes back on each call, which matters because SimpleDateFormat is not thread-safe.
     */
    public SimpleDateFormat createDateFormatter(boolean enabled, long start, boolean visible) {
        List arrayList = new ArrayList();
        return new SimpleDateFormat();
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        // A null binder means clients cannot bind to this service.
        return null;
    }

    public void checkFailure(long start) {
        try {
            new Exception(AppHelper.removeMarkers("kfR(m"));
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void printMatrixWithImage(float ratio) {
        ImageViewWrapper imageViewWrapper = new ImageViewWrapper(this);
        int[] dimensions = {3, 4};
        int[][] matrix = (int[][]) Array.newInstance(Integer.TYPE, dimensions);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 4; column++) {
                // Same 1-based product table as logAndPrintMatrix: cell (0,0) is 1 and cell (2,3)
                // is 12.
                matrix[row][column] = (row + 1) * (column + 1);
                BooleanAppender.up(new StringBuilder(), matrix[row][column], " ", System.out);
            }
            System.out.println();
        }
    }

    public void printOddSumAndMap(int count) {
        ListView listView = new ListView(this);
        Map hashMap = new HashMap();
        int sum = 0;
        for (int number = 1; number <= 10; number++) {
            // Only the odd numbers 1 to 9 are added, and the total is printed after each one,
            // giving 1, 4, 9, 16, 25.
            if (number % 2 != 0) {
                sum += number;
                System.out.println(sum);
            }
        }
        HashMap hashMap2 = new HashMap();
        // The loop has no body. Its update calls TextHelpers.putAndAdvance with the map, a key
        // built from Key plus the index, and a step of 1. The return value becomes the next index,
        // and the loop stops once it reaches 10.
        for (int index = 0; index < 10; index = TextHelpers.putAndAdvance(index, hashMap2, LogFormatter.concat("Key", new StringBuilder(), index), index, 1)) {
        }
        // HashMap does not keep insertion order, so the entries may print in any order, each in
        // its key=value form.
        Iterator it = hashMap2.entrySet().iterator();
        while (it.hasNext()) {
            System.out.println(it.next());
        }
    }

    public void createStackView(float ratio, boolean enabled, int count) {
        StackView stackView = new StackView(this);
    }

    public void buildConfigMap(float ratio, String text, float weight, long start, long end, double amount, boolean enabled) {
        Map hashMap = new HashMap();
    }

    public void createRelativeLayouts(float ratio, int count, float weight, boolean enabled, double amount, String text, long start) {
        RelativeLayoutWrapper relativeLayoutWrapper = new RelativeLayoutWrapper(this);
        RelativeLayoutWrapper relativeLayoutWrapper2 = new RelativeLayoutWrapper(this);
        RelativeLayoutWrapper relativeLayoutWrapper3 = new RelativeLayoutWrapper(this);
        RelativeLayoutWrapper relativeLayoutWrapper4 = new RelativeLayoutWrapper(this);
        RelativeLayoutWrapper relativeLayoutWrapper5 = new RelativeLayoutWrapper(this);
        RelativeLayoutWrapper relativeLayoutWrapper6 = new RelativeLayoutWrapper(this);
        RelativeLayoutWrapper relativeLayoutWrapper7 = new RelativeLayoutWrapper(this);
        RelativeLayoutWrapper relativeLayoutWrapper8 = new RelativeLayoutWrapper(this);
        RelativeLayoutWrapper relativeLayoutWrapper9 = new RelativeLayoutWrapper(this);
        List arrayList = new ArrayList();
        Date date = new Date();
        EditTextWrapper editTextWrapper = new EditTextWrapper(this);
    }

    public Date printMatrixAndDate(double amount, double offset, float ratio, boolean enabled, float weight) {
        Manifest manifest = new Manifest();
        Manifest manifest2 = new Manifest();
        int[] dimensions = {3, 4};
        int[][] matrix = (int[][]) Array.newInstance(Integer.TYPE, dimensions);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 4; column++) {
                matrix[row][column] = (row + 1) * (column + 1);
                BooleanAppender.up(new StringBuilder(), matrix[row][column], " ", System.out);
            }
            System.out.println();
        }
        for (int i = 0; i < 37; i++) {
        }
        // This Date is created after the table is printed, so it holds the time the method
        // finishes.
        return new Date();
    }
}
