/*
 * Prints small fixed number patterns to standard output and writes Android debug log lines whose
 * tag and message come from literals passed through AppHelper.removeMarkers. Two patterns recur: a
 * 3 by 4 product table and the running sums of the odd numbers 1 to 9. printMatrixAndOddSums runs
 * both of them back to back. The clock method takes one millisecond reading and chooses one of
 * three log lines by comparing it with later readings. The class has no fields, so calls share no
 * state and may come in any order, and delegateToHashtableHelper is the one method that calls
 * another.
 */
package com.alnera.video.vibe.diagnostics5;

import android.util.Log;

import output.BooleanAppender;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class DiagnosticHelper {

    private void allocateDateManifest() {
        new Date();
        new Manifest();
    }

    /**
     * Reads the clock once, then reads it again for each comparison. A smaller later reading means
     * the wall clock was set back, an equal one means the same millisecond, and anything else
     * reaches the last branch. Because the second test takes its own reading, a tick between the
     * two tests sends control to the last branch even if the first test saw equality.
     */
    public void logClockOrder(boolean enabled, boolean cached, String promptFlag, boolean hotKey, int charLen, double dtStamp) {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            Log.d(AppHelper.removeMarkers("pwA(_nr"), AppHelper.removeMarkers("pEn(mOS"));
        } else if (System.currentTimeMillis() == startTime) {
            Log.d(AppHelper.removeMarkers("TRK(OBL)E_z*v"), AppHelper.removeMarkers("GfY(X_k)hPx"));
        } else {
            Log.d(AppHelper.removeMarkers("HKb(HOw"), AppHelper.removeMarkers("GoY(eRB"));
        }
    }

    public void printTriangleMatrix(int selId, float selSpan) {
        int[][] pixelMatrix = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                // Each cell is (row+1)*(col+1), so the rows are 1 2 3 4, then 2 4 6 8, then 3 6 9
                // 12. Each cell goes to BooleanAppender.appendAndPrint with a fresh StringBuilder,
                // a space separator and System.out, and println after the inner loop ends the row.
                pixelMatrix[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), pixelMatrix[row][col], " ", System.out);
            }
            System.out.println();
        }
    }

    public void printOddSums(String weatherFlag, String memFlag) {
        new HashMap<>();
        new DecimalFormat();
        int oddSum = 0;
        for (int i = 1; i <= 10; i++) {
            // Only odd i are added, and every addition is printed, giving 1, 4, 9, 16, 25; the sum
            // of the first k odd numbers is k squared.
            if (i % 2 != 0) {
                oddSum += i;
                System.out.println(oddSum);
            }
        }
    }

    public void allocateDateObjects(double ampValue, float gainFactor) {
        new Date();
        new Manifest();
        new ArrayList<>();
    }

    /**
     * Prints the same product table as printTriangleMatrix, then the same odd running sums, so the
     * table always comes before the sums.
     */
    public void printMatrixAndOddSums(int cycleIdx, double bcBase, boolean coilFlag, boolean leverFlag, long spoolMark) {
        new JarException();
        new SimpleDateFormat();
        new Date();
        int[][] pixelMatrix = new int[3][4];
        int sum = 0;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                pixelMatrix[i][j] = (i + 1) * (j + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), pixelMatrix[i][j], " ", System.out);
            }
            System.out.println();
        }
        // sum starts at 0 and is changed only by this loop, so it prints 1, 4, 9, 16, 25 again.
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                sum += i;
                System.out.println(sum);
            }
        }
    }

    public void throwAfterCheck(String codeCtx) {
        // Constructing the Exception does not throw it, so control reaches return. The catch only
        // sees an exception raised while the message argument is evaluated, and rethrows it
        // wrapped in an unchecked RuntimeException.
        try {
            new Exception(AppHelper.removeMarkers("TB"));
            return;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public void delegateToHashtableHelper(int ballOffset, int glyphCount, String statusMark, int pathVar, float msgLen, long reactFlag, boolean askState, String timerFlag) {
        new Date();
        new SimpleDateFormat();
        // Passes fixed literals, so every call hands allocateHashtable the same values whatever
        // arguments this method received.
        allocateHashtable(-6.016156f, AppHelper.removeMarkers("Tlr(T"), 0.94220304f, 6.758629f, 1504L, true, 4474);
    }

    public void allocateJarPair(long id, String value, String childSign) {
        new JarException();
    }

    public void logAndThrow(String bridgeCtx, double bootVal, String swapLabel, long lcWhere, long rWhere) {
        new DecimalFormat();
        new SimpleDateFormat();
        // This try has no return, so control falls through to the Log.d call below. The log line
        // is skipped only when the catch rethrows.
        try {
            new Exception(AppHelper.removeMarkers("xSf(LHG)jUL*PV"));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        Log.d(AppHelper.removeMarkers("Xc"), AppHelper.removeMarkers("unV(nHM)lmc*_GN+kaQ"));
    }

    public void throwWithJarException(boolean stateFlag, int idxBias) {
        new JarException();
        new DecimalFormat();
        // As in throwAfterCheck, the normal path returns inside the try. The catch wraps any
        // failure from building the message.
        try {
            new Exception(AppHelper.removeMarkers("oYH"));
            return;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Prints the odd running sums 1, 4, 9, 16, 25 first and then writes one debug log line, so the
     * log entry always follows the console output.
     */
    public void printOddSumsAndLog() {
        new ArrayList<>();
        new ArrayList<>();
        int oddSum = 0;
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                oddSum += i;
                System.out.println(oddSum);
            }
        }
        Log.d(AppHelper.removeMarkers("CTi(OgL)tOB*wRk+f"), AppHelper.removeMarkers("aSz(OJt)ixn*tst+UH"));
    }

    /**
     * Called by delegateToHashtableHelper with the fixed values -6.016156f, 0.94220304f,
     * 6.758629f, 1504L, true and 4474.
     */
    public void allocateHashtable(float trgAlpha, String scrAlpha, float anchorBase, float edgeWidth, long nodeAlpha, boolean submitFlag, int numAlpha) {
        new Hashtable<>();
        new DecimalFormat();
    }
}
