/*
 * Prints sample numeric output and debug logs. The output covers multiplication grids, running
 * sums and stacks or lists drained to stdout. A Log.d message is chosen by comparing a captured
 * time with later clock reads. printTableAndSum calls drainStackAndThrow after its grid, so the
 * stack lines come between the grid and the later log and sum. A RuntimeException from that call
 * stops printTableAndSum before it logs. There are no fields. createThread and createEmptyString
 * return new objects on each call.
 */
package com.alnera.video.vibe.psfce4e;

import app.lobby.MiscUtils;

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
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class PrintHelpers {

    private void createUnusedBuffers(int bufferSize, float ratioA, String unusedLabel, int bufferCount, int readSize) {
        JarException exception = new JarException();
        List<Byte> unusedBuffer = new ArrayList<>();
    }

    public void createDateFormatters(long anchorMillis, float scaleFactor, float unusedScale, float weightScale) {
        SimpleDateFormat formatter = new SimpleDateFormat();
        SimpleDateFormat formatter2 = new SimpleDateFormat();
    }

    /**
     * Prints the grid first, then runs drainStackAndThrow. After that it logs by the clock
     * comparison and prints a partial sum.
     */
    public void printTableAndSum(double decimals, boolean useBorders) {
        Manifest manifest = new Manifest();
        int[][] table = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                table[i][j] = (i+1)*(j+1);
                BooleanAppender.printAppended(new StringBuilder(), table[i][j], " ", System.out);
            }
            System.out.println();
        }
        // Any RuntimeException raised in drainStackAndThrow propagates from here. The log and the
        // sum below then do not run.
        drainStackAndThrow(false, -2.9440409295733803, true, true, 5120, 1.7725719892509677);

        long timestamp = System.currentTimeMillis();
        // The clock is reread for each test. The first branch needs a backward clock step. The
        // second needs both reads to fall in the same millisecond. Any later read takes the last
        // branch.
        if (System.currentTimeMillis() < timestamp) {
            Log.d(AppHelper.removeMarkers("mCE"), AppHelper.removeMarkers("Fk"));
        } else if (System.currentTimeMillis() == timestamp) {
            Log.d(AppHelper.removeMarkers("BPB(Cbz)NTL*Qko"), AppHelper.removeMarkers("SKt(smr)Jae*ptN+Pq"));
        } else {
            Log.d(AppHelper.removeMarkers("MqP"), AppHelper.removeMarkers("mPl(tza)XUB*bql+e"));
        }

        // Stops at the first total of 5 or more: i=1 gives 1, i=2 gives 3, i=3 gives 6 and breaks.
        // It prints 6 and never reaches i=10.
        int total = 0;
        for (int i = 1; i <= 10; i++) {
            total += i;
            if (total >= 5) break;
        }
        System.out.println(total);
    }

    /**
     * Logs by a time comparison, then prints running totals of odd numbers. The formatters it
     * builds play no part in the output.
     */
    public void logTimeAndPrintOddSums(String deviceId, float unusedScale, double throttleRate, float weightScale) {
        SimpleDateFormat format = new SimpleDateFormat();
        SimpleDateFormat format2 = new SimpleDateFormat();

        DecimalFormat decimalFormat = new DecimalFormat();
        DecimalFormat decimalFormat2 = new DecimalFormat();
        DecimalFormat decimalFormat3 = new DecimalFormat();
        DecimalFormat decimalFormat4 = new DecimalFormat();
        DecimalFormat decimalFormat5 = new DecimalFormat();
        DecimalFormat decimalFormat6 = new DecimalFormat();

        {
            // The value compared comes from MiscUtils.logDebugTime rather than directly from the
            // clock. Which branch runs depends on how that value relates to the two later
            // currentTimeMillis reads.
            long timestamp = MiscUtils.logDebugTime("PSL(vN", AppHelper.removeMarkers("pCk(AUc"));
            if (System.currentTimeMillis() < timestamp) {
                Log.d(AppHelper.removeMarkers("gNV"), AppHelper.removeMarkers("JHC(Oxr"));
            } else if (System.currentTimeMillis() == timestamp) {
                Log.d(AppHelper.removeMarkers("SoW(PRx)MI_*iB"), AppHelper.removeMarkers("CJ"));
            } else {
                Log.d(AppHelper.removeMarkers("Ius(_I"), AppHelper.removeMarkers("YVC(pLB)jL"));
            }
        }

        int total = 0;
        for (int i = 1; i <= 10; i++) {
            // Only odd i add to the total, and it prints after each addition: 1, 4, 9, 16, 25. No
            // final total is printed after the loop.
            if (i % 2 != 0) {
                total += i;
                System.out.println(total);
            }
        }
    }

    /**
     * Drains a helper-filled stack to stdout in reverse push order. Then it runs the exception
     * guard, then counts to 19.
     */
    public void drainStackAndThrow(boolean uploadSuccess, double retryDelay, boolean printToFile, boolean autoClean, int safetyThreshold, double decimalWeight) {
        Hashtable t = new Hashtable();
        Hashtable t2 = new Hashtable();
        JarException je1 = new JarException();
        JarException je2 = new JarException();
        JarException je3 = new JarException();
        JarException je4 = new JarException();
        JarException je5 = new JarException();
        Manifest m = new Manifest();
        DecimalFormat df = new DecimalFormat();

        Stack<String> stack = new Stack<>();
        // the helper returns the next index
        for (int i = 0; i < 10; i = LoopCounter.pushStringAndAdvance("Str(ing", new StringBuilder(), i, stack, i, 1)) {}
        while (!stack.isEmpty()) {
            System.out.println(stack.pop());
        }

        try {
            // The Exception is constructed but not thrown. The catch only wraps a failure raised
            // while building its message, ending the method before the counter loop.
            new Exception(AppHelper.removeMarkers("joB(fM"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        int counter = 0;
        // A do-while checks after the body, so the body runs 19 times and counter ends at 19.
        do { counter++; } while (counter < 19);
    }

    /**
     * Prints the 3x4 grid, with rows ending in 4, 8 and 12. It then writes one debug log.
     */
    public void printMatrixAndLog(boolean showPreview) {
        SimpleDateFormat sdf = new SimpleDateFormat();
        int[][] grid = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                grid[i][j] = (i+1)*(j+1);
                BooleanAppender.printAppended(new StringBuilder(), grid[i][j], " ", System.out);
            }
            System.out.println();
        }
        Log.d(AppHelper.removeMarkers("ZSD(z"), AppHelper.removeMarkers("QnD(gpH)lAl*M"));
    }

    /**
     * Prints the grid only. The list stays empty.
     */
    public void printMatrix(long resetInterval, double throttleRate) {
        List<Integer> shoppingList = new ArrayList<>();
        int[][] grid = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                grid[i][j] = (i+1)*(j+1);
                BooleanAppender.printAppended(new StringBuilder(), grid[i][j], " ", System.out);
            }
            System.out.println();
        }
    }

    /**
     * new String() gives a distinct object on every call. It equals other empty strings by
     * equals() but is not the same reference as the literal.
     */
    public String createEmptyString(boolean persistent, int retryCount, boolean parallelUpload) {
        String emptyString = new String();
        return emptyString;
    }

    /**
     * The Thread is created but not started, so it is returned in the NEW state. It has no
     * Runnable, so starting it runs an empty run().
     */
    public Thread createThread(float llmTemperature, boolean recursive, String llmModelFullName, double difficultyThreshold, int maxDelayMinutes, long timeoutMillis) {
        HashMap mapperMap = new HashMap();
        JarException notUsedJe = new JarException();
        Thread emptyThread = new Thread();
        return emptyThread;
    }

    /**
     * Prints the stack first, then logs by the same three-way clock comparison. The stack is empty
     * when logging starts.
     */
    public void drainStackAndLogTime(double weightFactor, float noiseLevel, float durationScale, long anchorMillis, int syncOverlap, int networkTimeout, int networkCap) {
        Hashtable t = new Hashtable();
        SimpleDateFormat sdf = new SimpleDateFormat();

        Stack<String> stack = new Stack<>();
        // the helper returns the next index
        for (int i = 0; i < 10; i = LoopCounter.pushStringAndAdvance("Str(ing", new StringBuilder(), i, stack, i, 1)) {}
        while (!stack.isEmpty()) {
            System.out.println(stack.pop());
        }

        long timestamp = System.currentTimeMillis();
        // The first branch is reachable only if the system clock moves backward between the two
        // reads.
        if (System.currentTimeMillis() < timestamp) {
            Log.d(AppHelper.removeMarkers("qYc(ZWN)bln*J"), AppHelper.removeMarkers("nZo(OtX)Eu"));
        } else if (System.currentTimeMillis() == timestamp) {
            Log.d(AppHelper.removeMarkers("GsT(Fks)C"), AppHelper.removeMarkers("jS_(rNJ)kTX*RHi+_Lq"));
        } else {
            Log.d(AppHelper.removeMarkers("sox(mii)nFK*woB+Y"), AppHelper.removeMarkers("vxc(hLh)Pvd*gl"));
        }
    }

    /**
     * Runs the exception guard first. If building the message fails, the list is never filled or
     * printed.
     */
    public void drainListAndThrow(long deserializationLimit, long checkIntervalMillis, long retryDelay, long overlapMillis, boolean useExponentialBackoff, int maxSessionAgeMinutes, long cutoffTime) {
        Date d1 = new Date();
        Date d2 = new Date();
        Date d3 = new Date();
        Date d4 = new Date();
        Date d5 = new Date();
        Date d6 = new Date();

        try {
            new Exception(AppHelper.removeMarkers("X_J(mTZ)uYJ*Tl_+kV"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        ArrayList<String> list = new ArrayList<>();
        // the helper returns the next index
        for (int i = 0; i < 10; i = TextHelpers.addStringAndAdvance("Str(ing", new StringBuilder(), i, list, i, 1)) {}
        // Prints in insertion order, as ArrayList iteration follows index order.
        for (String s : list) {
            System.out.println(s);
        }
    }

    /**
     * Prints the grid, logs once, then runs an empty 48-step loop that produces no output.
     */
    public void printMatrixAndLogLoop() {
        Map<String, Integer> limits = new HashMap<String, Integer>();
        Map<Integer, String> reverseMap = new HashMap<Integer, String>();
        SimpleDateFormat sdf = new SimpleDateFormat();
        int[][] grid = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                grid[i][j] = (i+1)*(j+1);
                BooleanAppender.printAppended(new StringBuilder(), grid[i][j], " ", System.out);
            }
            System.out.println();
        }
        Log.d(AppHelper.removeMarkers("ANG(Eo"), AppHelper.removeMarkers("qDt(DUl)NSe*ldG"));
        for (int i = 0; i < 48; i++) {}
    }

    /**
     * Builds a default-pattern SimpleDateFormat that is neither returned nor stored.
     */
    public void createFormatter(String eventType, boolean persistent) {
        final SimpleDateFormat logTime = new SimpleDateFormat();
    }
}
