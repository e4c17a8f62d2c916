/*
 * Holds no fields; each method works on its own locals. The printing methods fill an ArrayList
 * through TextHelpers.addIndexedEntry and print each element on its own line, and two of them also
 * print the same 3×4 product table through MapUtils. Other methods write one Android debug entry
 * with a decoded tag and message, or run a counting loop. rethrowAfterCheck ends by calling
 * initHashMaps with fixed arguments.
 */
package com.alnera.video.vibe.diagnostics4;

import app.lobby.TextHelpers;

import output.MapUtils;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class ReportPrinter {
    public void printListAndMatrix(float ratio, boolean flag, float ratioB, double scale, boolean enabled, String label, int count) {
        SimpleDateFormat formatterA = new SimpleDateFormat();
        HashMap<String, String> mapA = new HashMap<>();
        ArrayList<String> listA = new ArrayList<>();
        // i is replaced by the value TextHelpers.addIndexedEntry returns, given i as both index
        // arguments and a step of 1. Filling stops once that value reaches 10.
        for (int i = 0; i < 10; i = TextHelpers.addIndexedEntry("Str(ing", new StringBuilder(), i, listA, i, 1)) {
        }
        // ArrayList iteration keeps insertion order, so lines print in the order the helper added
        // them.
        for (String item : listA) {
            System.out.println(item);
        }
        int rows = 3;
        int cols = 4;
        int[][] matrix = new int[rows][cols];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                // Cells hold the one-based row times column: 1 2 3 4, 2 4 6 8, 3 6 9 12.
                matrix[i][j] = (i + 1) * (j + 1);
                MapUtils.printWithSeparator(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            // Line break after each row keeps the table at three printed lines.
            System.out.println();
        }
    }

    public void rethrowAfterCheck(String text) {
        try {
            new Exception(AppHelper.decode("YBX(nYL)POl*oqg"));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        // Runs after the try block completes, with fixed constants rather than the text argument.
        this.initHashMaps(-5.6460285f, 4676L);
    }

    public void printListEntries(long millis, double d1, double d2, double d3) {
        HashMap<String, String> mapB = new HashMap<>();
        java.util.jar.Manifest manifest = new java.util.jar.Manifest();
        DecimalFormat decimalFormat = new DecimalFormat();
        ArrayList<String> listB = new ArrayList<>();
        // Same fill-then-print pattern as printListAndMatrix, without the table.
        for (int i = 0; i < 10; i = TextHelpers.addIndexedEntry("Str(ing", new StringBuilder(), i, listB, i, 1)) {
        }
        for (String item : listB) {
            System.out.println(item);
        }
    }

    public void touchCollections(long millis, int count, long offset, String label, String text, long token) {
        Hashtable<String, String> tableB = new Hashtable<>();
        java.util.jar.JarException jarExceptionB = new java.util.jar.JarException();
    }

    public void logDate(float ratio, String token, int count, int index, long millis) {
        java.util.jar.Manifest manifestA = new java.util.jar.Manifest();
        java.util.Date dateC = new java.util.Date();
        java.util.jar.JarException jarExceptionC = new java.util.jar.JarException();
        // Both tag and message come from AppHelper.decode.
        android.util.Log.d(AppHelper.decode("ak_(rbn)_vP*v"), AppHelper.decode("AmS(Mmg)CjK*TDr+g"));
    }

    public void runFullDump(int count, float ratio, int index, String token, int arrSize, String label, boolean flag, String token2, float ratioB) {
        Hashtable<String, String> table = new Hashtable<>();
        DecimalFormat decimalFormatB = new DecimalFormat();
        java.util.jar.JarException jarExceptionD = new java.util.jar.JarException();
        ArrayList<String> listC = new ArrayList<>();
        // List lines print first, before the try block and the table.
        for (int i = 0; i < 10; i = TextHelpers.addIndexedEntry("Str(ing", new StringBuilder(), i, listC, i, 1)) {
        }
        for (String item : listC) {
            System.out.println(item);
        }
        try {
            new Exception(AppHelper.decode("Ed"));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        // The body is only continue, which jumps straight to the condition. spin is
        // pre-incremented there, so the loop makes 39 passes and exits with spin equal to 39.
        int spin = 0, n = 39;
        do {
            continue;
        } while (++spin < n);
        // The table prints after the list, so output is the list lines followed by three table
        // rows.
        int rows = 3;
        int cols = 4;
        int[][] matrixB = new int[rows][cols];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                matrixB[i][j] = (i + 1) * (j + 1);
                MapUtils.printWithSeparator(new StringBuilder(), matrixB[i][j], " ", System.out);
            }
            System.out.println();
        }
    }

    public void prepareFormatters(float ratio, String token, int count) {
        List<String> listD = new ArrayList<>();
        SimpleDateFormat formatterC = new SimpleDateFormat();
    }

    public void spinDelay(String token, double amount) {
        java.util.jar.Manifest manifestB = new java.util.jar.Manifest();
        // Same empty do-while pattern: 41 passes, ending with i at 41.
        int i = 0, n = 41;
        do {
            continue;
        } while (++i < n);
    }

    public void throwOnFailure(float ratio, String token, boolean flag, String token2) {
        SimpleDateFormat formatterD = new SimpleDateFormat();
        try {
            new Exception(AppHelper.decode("Iud"));
            // Returning inside try ends the method normally; the catch applies only if the
            // constructor call above it throws.
            return;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public void printListsTwice(boolean flag) {
        Hashtable<String, String> tableC = new Hashtable<>();
        DecimalFormat decimalFormatC = new DecimalFormat();
        DecimalFormat decimalFormatD = new DecimalFormat();
        DecimalFormat decimalFormatE = new DecimalFormat();
        // 89 empty passes run before any list is built.
        int spin = 0, n = 89;
        do {
            continue;
        } while (++spin < n);
        ArrayList<String> listE = new ArrayList<>();
        for (int i = 0; i < 10; i = TextHelpers.addIndexedEntry("Str(ing", new StringBuilder(), i, listE, i, 1)) {
        }
        for (String item : listE) {
            System.out.println(item);
        }
        // Uses a fresh list instead of appending to listE, so entries from the first pass are not
        // printed again here.
        ArrayList<String> listF = new ArrayList<>();
        for (int i = 0; i < 10; i = TextHelpers.addIndexedEntry("Str(ing", new StringBuilder(), i, listF, i, 1)) {
        }
        for (String item : listF) {
            System.out.println(item);
        }
    }

    /**
     * Creates a map and a formatter with default settings, and returns without output.
     */
    public void initHashMaps(float ratio, long millis) {
        HashMap<String, String> mapC = new HashMap<>();
        SimpleDateFormat formatterE = new SimpleDateFormat();
    }

    public void logInt(int index, long millis) {
        android.util.Log.d(AppHelper.decode("oko"), AppHelper.decode("yBs(ihU)cyA*BG"));
    }

    private void placeholderSink(long millis, boolean flag, boolean flagB, boolean flagC, double amount, long token, int index, float ratio, int arrSize) {
        return;
    }
}
