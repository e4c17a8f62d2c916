/*
 * Prints demo output to standard output and writes debug log lines. The output covers 3-by-4
 * multiplication grids, the odd entries of a fixed array, and a numbered list built by
 * TextHelpers.addNumberedItem and printed in insertion order. Log tags and messages are literals
 * passed through AppHelper.removeMarkers. The class has no fields and no method calls another, so
 * each call works only on its own locals and the methods can run in any order.
 */
package com.alnera.video.vibe.feshha2c;

import app.lobby.TextHelpers;

import android.util.Log;

import output.BooleanAppender;

import app.text.AppHelper;

import java.io.PrintStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class CollectionDemo {

    private void allocateDate(String first, String second, long timeout, double ratio) {
        Date date = new Date();
    }

    public void allocateMaps(double ratio, long timeout, String label) {
        Map<String, String> table = new Hashtable<>();
        Map<String, String> map = new HashMap<>();
        Date date = new Date();
        Map<String, String> secondMap = new HashMap<>();
    }

    public void allocateFormatter(int width, int height, String label) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
    }

    public void printOddArrayValues(double ratio, String label, float scale) {
        int[] values = new int[]{1, 2, 3, 4, 5};
        int i = 0;

        while (i < 5) {
            // values[i] % 2 != 0 keeps the odd entries, so 1, 3 and 5 print, each on its own line.
            if (values[i] % 2 != 0) {
                System.out.println(values[i]);
            }
            i++;
        }

        try {
            // The exception is only constructed, never thrown.
            Exception exception = new Exception(
                    AppHelper.removeMarkers("lwb(_gg)x"));

        } catch (Exception e) {
            // Anything thrown in the try block, such as by removeMarkers, leaves as a
            // RuntimeException carrying it as the cause; the odd values have already printed by
            // then.
            RuntimeException wrapped = new RuntimeException(e);
            throw wrapped;
        }
    }

    public void printMatrix(int count, String label, int index,
                            double ratio, long start, String tag, long end,
                            int rows, int cols) {
        ArrayList list = new ArrayList();
        // The grid is fixed at 3 by 4 whatever rows and cols say. Cell (row, column) holds (row +
        // 1) * (column + 1), so the last row prints 3, 6, 9, 12.
        int[][] matrix = new int[3][4];
        int row = 0;
        while (row < 3) {
            byte column = 0;
            while (column < 4) {
                // The target cell uses the column index before the increment.
                matrix[row][column] = (row + 1) * ++column;
                PrintStream printStream = System.out;
                // column - 1 reads back the cell just written, because column was already
                // incremented on the line above. Each cell gets a new StringBuilder, a one-space
                // string and System.out.
                BooleanAppender.appendAndPrint(new StringBuilder(),
                        matrix[row][column - 1], " ", printStream);
            }
            // Ends the row after four cells, giving three output lines.
            System.out.println();

            ++row;
        }
    }

    public void printMatrixAndLog(boolean flag, double ratio, int count,
                                  String label, double scale,
                                  long start, float offset) {
        Manifest manifest = new Manifest();
        Map<String, String> table = new Hashtable<>();
        int[][] matrix = new int[3][4];
        int row = 0;
        while (row < 3) {
            byte column = 0;
            while (column < 4) {
                matrix[row][column] = (row + 1) * ++column;
                PrintStream printStream = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(),
                        matrix[row][column - 1], " ", printStream);
            }

            System.out.println();
            ++row;
        }

        // Logged after the grid, so the line is written only once all three rows have printed.
        Log.d(AppHelper.removeMarkers("Erk(qeK"),
                AppHelper.removeMarkers("kab(Y_l)KXA*waY"));
    }

    public Date newDate(long timestamp) {
        // Returns a Date for the current time; the timestamp argument is not read.
        Date date = new Date();
        return date;
    }

    public void printOddAndLog(double ratio, long start, int count) {
        JarException jarException = new JarException();
        Map<String, String> map = new HashMap<>();
        Date date = new Date();
        int[] values = new int[]{1, 2, 3, 4, 5};
        int k = 0;

        while (k < 5) {

            // Same odd filter as printOddArrayValues; the log line follows after 1, 3 and 5 have
            // printed.
            if (values[k] % 2 != 0) {
                System.out.println(values[k]);
            }

            ++k;
        }

        Log.d(AppHelper.removeMarkers("O_f(eMH)x"),
                AppHelper.removeMarkers("cVD(rWL)s"));

        int i = 0;
        while (i < 83) {
            i++;
        }
    }

    public void printMatrixAndCount(long start, String label, boolean flag) {
        DecimalFormat decimalFormat = new DecimalFormat();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        int[][] matrix = new int[3][4];
        int row = 0;
        while (row < 3) {
            byte column = 0;

            while (column < 4) {

                // Same values as printMatrix: rows 1 2 3 4, 2 4 6 8 and 3 6 9 12.
                matrix[row][column] = (row + 1) * ++column;
                PrintStream printStream = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(),
                        matrix[row][column - 1], " ", printStream);
            }

            System.out.println();
            ++row;
        }

        int i = 0;
        while (i < 31) {
            i++;
        }
    }

    public void printCollectedStrings(String first, int count, String second, boolean flag, double ratio, String label, double scale, float offset) {
        List<String> stringList = new ArrayList<>();
        int i = 0;
        while (i < 81) {
            i++;
        }

        ArrayList<String> items = new ArrayList<>();
        int index = 0;
        // The loop moves forward only by the index TextHelpers.addNumberedItem returns, and stops
        // once that value reaches 10; the helper receives the list and fills it.
        while (index < 10) {
            index = TextHelpers.addNumberedItem("Str(ing", new StringBuilder(),
                    index, items, index, 1);
        }

        Iterator iterator = items.iterator();

        // Iteration follows insertion order. The raw Iterator makes the String cast necessary, and
        // it throws ClassCastException on any element of another type.
        while (iterator.hasNext()) {
            String item = (String) iterator.next();
            System.out.println(item);
        }
    }

    public void allocateCollections(String label, long timeout, boolean flag) {
        Map<String, String> map = new HashMap<>();
        List<String> firstList = new ArrayList<>();
        DecimalFormat decimalFormat = new DecimalFormat();
        List<String> secondList = new ArrayList<>();
        List<String> thirdList = new ArrayList<>();

        Map<String, String> table = new Hashtable<>();
    }

    public void printListAndLog() {

        Date firstDate = new Date();
        JarException jarException = new JarException();
        Date secondDate = new Date();
        ArrayList<String> items = new ArrayList<>();
        int index = 0;
        // Same fill-and-print as printCollectedStrings, but the log line is written after every
        // item has printed.
        while (index < 10) {
            index = TextHelpers.addNumberedItem("Str(ing", new StringBuilder(),
                    index, items, index, 1);
        }

        Iterator iterator = items.iterator();

        while (iterator.hasNext()) {
            String item = (String) iterator.next();
            System.out.println(item);
        }

        Log.d(AppHelper.removeMarkers("RvI(lCQ)eRw*YAa+Hg"),
                AppHelper.removeMarkers("nGe(dhz)wiU*iDX+f"));
    }

    public void noOp() {
    }

}
