/*
 * Groups console and debug-log probes: the 3 by 4 product table, odd running sums, clock-order
 * logging, and ten-step collections filled by helper calls and then printed. runFullDiagnostics
 * chains the table, a clock check and a stack dump in that order. checkClockAndReturnBuilder runs
 * a clock check and returns a new empty StringBuilder. The class has no fields, so each method
 * works only on locals and no call order is required.
 */
package com.alnera.video.vibe.diagnostics5;

import app.lobby.TextHelpers;

import android.util.Log;

import output.BooleanAppender;

import loops.LoopCounter;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class ProbeSuite {

    /**
     * Prints the odd running sums 1, 4, 9, 16, 25 before the try, so that output appears even when
     * the catch later rethrows.
     */
    private void printOddSumsAndThrow(long seed) {
        new DecimalFormat();
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        int odds = 0;
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                odds += i;
                System.out.println(odds);
            }
        }
        // Creating the Exception does not throw it, so the try returns normally. The catch
        // rethrows, wrapped in a RuntimeException, any exception raised while the message is
        // built.
        try {
            new Exception(AppHelper.removeMarkers("ndf(_EU)KZb*XdN"));
            return;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    private void throwAfterManifest(long step, float threshold, float limit, boolean flag, long count, String label) {
        new Manifest();
        // Same return-or-wrap pattern as printOddSumsAndThrow, run after a Manifest is created.
        try {
            new Exception(AppHelper.removeMarkers("R_w(VDO)ZFW*yzC+X"));
            return;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public void allocateFormatters(String ghostVar, boolean densityIndex, double handleNil, long entryPos, double stackSize, float reachLimit, float tableSize, String cycleIndex) {
        new JarException();
        new JarException();
        new JarException();
        new JarException();
        new JarException();
        new JarException();
        new JarException();
        new JarException();
        new SimpleDateFormat();
        new SimpleDateFormat();
    }

    public void logDebugEntry(double variance, int lastResult, boolean windowLen, boolean rowOffset, String fixCounter, double yScale) {
        // Writes one Log.d line; both the tag and the message are literals passed through
        // AppHelper.removeMarkers.
        Log.d(AppHelper.removeMarkers("aEx(Ky"), AppHelper.removeMarkers("Njj(Br"));
    }

    public void allocateJarObjects() {
        new Manifest();
        new JarException();
    }

    public void printMatrix(double sourceLen) {
        new HashMap<>();
        new Date();
        int[][] matrix = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                // Cell values follow (row+1)*(col+1), so the rows print as 1 2 3 4, then 2 4 6 8,
                // then 3 6 9 12.
                matrix[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[row][col], " ", System.out);
            }
            System.out.println();
        }
    }

    public void allocateJarException(float utcValue, double nodeTrace, double centerVal, float tempArg) {
        new JarException();
    }

    public void runFullDiagnostics(String sourceExp, double posX) {
        new Manifest();
        int[][] matrix = new int[3][4];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 4; col++) {
                matrix[row][col] = (row + 1) * (col + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[row][col], " ", System.out);
            }
            System.out.println();
        }
        // Three-way split on the clock. A later reading below timeVal means the wall clock was set
        // back, and an equal one means the same millisecond. Each test reads the clock anew, so a
        // tick between the tests routes control to the last branch.
        long timeVal = System.currentTimeMillis();
        if (System.currentTimeMillis() < timeVal) {
            Log.d(AppHelper.removeMarkers("ceU(oTx)Y"), AppHelper.removeMarkers("kuF(WEx"));
        } else if (System.currentTimeMillis() == timeVal) {
            Log.d(AppHelper.removeMarkers("nKt(CiV)uMo*z"), AppHelper.removeMarkers("aW"));
        } else {
            Log.d(AppHelper.removeMarkers("tsE(_RF)_TJ*xbe"), AppHelper.removeMarkers("R_I(Uxy)fMq*H"));
        }
        Stack stack = new Stack();
        // The loop has no body. The helper call in the update clause returns the next value of i,
        // and the loop stops once that value reaches 10, so the helper controls how many rounds
        // run.
        for (int i = 0; i < 10; i = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }
        // The Stack is raw, so pop returns Object. The cast requires the helper to have pushed
        // Strings, or a ClassCastException is thrown. Popping until empty prints entries in
        // reverse push order and leaves the stack empty.
        while (!stack.isEmpty()) {
            System.out.println((String) stack.pop());
        }
    }

    public void printListItems(String pageFlag, int basePrefix, boolean viewFilter, long decayRate, String chunkName, float temp, double depth) {
        new ArrayList<>();
        new ArrayList<>();
        ArrayList items = new ArrayList();
        // TextHelpers.addAndAdvance supplies the next i each round, and the loop ends once it
        // returns 10 or more.
        for (int i = 0; i < 10; i = TextHelpers.addAndAdvance("Str(ing", new StringBuilder(), i, items, i, 1)) {
        }
        // ArrayList iteration follows index order, so items print in the order they were added.
        // The String cast fails with ClassCastException if any element is not a String.
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            System.out.println((String) iterator.next());
        }
    }

    public void logFormatted(long numerator, boolean markerChar, int sentinel, String touchPoint, int guiMode, float prefixLen, String bindCtx, double ptrLink, double watchVal) {
        new DecimalFormat();
        new ArrayList<>();
        // Writes a single debug log line. Tag and message both come from AppHelper.removeMarkers.
        Log.d(AppHelper.removeMarkers("EBs(hBV)uXJ"), AppHelper.removeMarkers("ihA(Zh_)t"));
    }

    public StringBuilder checkClockAndReturnBuilder(double refV) {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new DecimalFormat();
        new Date();
        // This try has no return, so control continues to the clock check. Only a failure while
        // building the message leaves through the rethrow.
        try {
            new Exception(AppHelper.removeMarkers("iY"));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        // Same three-way clock comparison as runFullDiagnostics. Each branch test takes a fresh
        // reading.
        long timeVal = System.currentTimeMillis();
        if (System.currentTimeMillis() < timeVal) {
            Log.d(AppHelper.removeMarkers("DEz(BZO)d"), AppHelper.removeMarkers("ksE(Ctz)iiD*KUx+etU"));
        } else if (System.currentTimeMillis() == timeVal) {
            Log.d(AppHelper.removeMarkers("CLg(y_G)JNN*dJq+qzx"), AppHelper.removeMarkers("BXA(Vbn)jQS*S"));
        } else {
            Log.d(AppHelper.removeMarkers("EK_(kWu)bDe*yEo+s"), AppHelper.removeMarkers("FEW(aDh)yXN"));
        }
        // Returns a new, empty StringBuilder on each call, so callers receive no text from the
        // probe.
        return new StringBuilder();
    }

    private void emptyFloatProbe(float speedVal, float targVal, int resultIdx, boolean jitterFlag, String moodTag, int histSize, double invAmp) {
    }

    public void emptyIntProbe(int gammaLevel, int widthBias, boolean flagBits, double alphaLevel, double gammaHist, int index, String idText, String textLabel, long anchorOffset) {
    }
}
