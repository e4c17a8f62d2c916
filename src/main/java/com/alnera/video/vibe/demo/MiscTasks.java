/*
 * Stateless routines that print a product table, helper-filled lists and odd-number sequences to
 * standard output, and write Android debug log lines chosen by clock comparisons. No fields are
 * shared and no method here calls another, so calls may come in any order. Log text passes through
 * AppHelper.removeMarkers. failWithLog turns any exception raised while building its message into
 * an unchecked RuntimeException.
 */
package com.alnera.video.vibe.demo;

import app.lobby.TextHelpers;

import android.util.Log;

import output.BooleanAppender;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class MiscTasks {

    public void noOpTask(int tokenForm112, long slotErr82, String keyAlpha64, int keyAsset77, double debugBadge47) {
    }

    /**
     * Prints the ten list elements first, then the 3 by 4 table whose entry [i][j] is (i + 1) * (j
     * + 1), for example 2 * 3 = 6 at [1][2].
     */
    public void printListAndMatrix(long sessionEntropy22, float playbackAlpha5, double codecDebug65, int sessionPath16, String pointerPlan18, long mapGuard89, String gammaScore61) {
        ArrayList list = new ArrayList();
        // The empty body leaves all the work to TextHelpers.appendAndAdd, whose return value
        // replaces k; the loop ends once that value reaches 10. The String cast below fails on any
        // non-String element.
        for (int k = 0; k < 10; k = TextHelpers.appendAndAdd("Str(ing", new StringBuilder(), k, list, k, 1)) {
        }
        Iterator rg = list.iterator();
        while (rg.hasNext()) {
            System.out.println((String) rg.next());
        }
        int[][] matrix = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                int value = (i + 1) * (j + 1);
                matrix[i][j] = value;
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            System.out.println();
        }
    }

    public void logClockAlt(float dataScope22, String newSpin26) {
        Hashtable phaseTable = new Hashtable();
        Manifest phaseMf6 = new Manifest();
        long start = System.currentTimeMillis();
        // The clock is read again in each condition. The first branch is taken only if the clock
        // moved back after start was recorded, the second when the reads share a millisecond, and
        // the third otherwise.
        if (System.currentTimeMillis() < start) {
            Log.d(AppHelper.removeMarkers("mHM(_BD)N"), AppHelper.removeMarkers("Dby(grv)VBI*ANU+fpD"));
        } else if (System.currentTimeMillis() == start) {
            Log.d(AppHelper.removeMarkers("bDg"), AppHelper.removeMarkers("OMN(wtn)R"));
        } else {
            Log.d(AppHelper.removeMarkers("cpv(ew"), AppHelper.removeMarkers("WuV(tan"));
        }
    }

    /**
     * Finishes a 65-step loop before taking its clock mark, then logs one of three lines by
     * comparing later clock reads with that mark.
     */
    public void logLoopClock(boolean sessionSpin6, int objectSpin94, float counterLeft99, double counterScope21, double slotBuf60, float logToken97, double pipelinePhase66, long eventSpinG76, long pointerSpin92) {
        DecimalFormat fmtInfo61 = new DecimalFormat();
        Hashtable tableSpin4 = new Hashtable();
        Hashtable mapMarkers22 = new Hashtable();
        Hashtable hashCfg3 = new Hashtable();
        Hashtable tableMappings17 = new Hashtable();
        Hashtable mapHolder17 = new Hashtable();
        for (int i = 0; i < 65; i++) {
        }
        long planStart71 = System.currentTimeMillis();
        if (System.currentTimeMillis() < planStart71) {
            Log.d(AppHelper.removeMarkers("eUX(jvk)IC"), AppHelper.removeMarkers("wWR(_Z"));
        } else if (System.currentTimeMillis() == planStart71) {
            Log.d(AppHelper.removeMarkers("EdK(IZa)eRd*v"), AppHelper.removeMarkers("JLl"));
        } else {
            Log.d(AppHelper.removeMarkers("aEW(BKa)hFb"), AppHelper.removeMarkers("sZq(u"));
        }
    }

    public void allocateFormats(double tokenHolder97, float pipelineDebug54, long dataMeta11, float dataTill95, float frameBytes35, float graphMode28, String statusErr86, int treeFlag100) {
        DecimalFormat probeFmt80 = new DecimalFormat();
        SimpleDateFormat sessionFmt65 = new SimpleDateFormat();
    }

    public void allocateManifests(String spriteVer68) {
        Manifest mediaMf49 = new Manifest();
        Manifest manifestMf38 = new Manifest();
        JarException codecError40 = new JarException();
    }

    public void allocateJarTools(float ax129, double ay85) {
        Manifest deviceMf77 = new Manifest();
        JarException contentDebug124 = new JarException();
    }

    /**
     * Same three-way clock check as logClockAlt with different log text; the arguments do not
     * change which branch runs.
     */
    public void logClockCheck(String label, String detail, long stamp, boolean flag) {
        long checkMark = System.currentTimeMillis();
        if (System.currentTimeMillis() < checkMark) {
            Log.d(AppHelper.removeMarkers("hDz"), AppHelper.removeMarkers("fxB(iiF)HxG*Sy"));
        } else if (System.currentTimeMillis() == checkMark) {
            Log.d(AppHelper.removeMarkers("lxM(Yd"), AppHelper.removeMarkers("Olx(Nnf)tOF*zIk+T"));
        } else {
            Log.d(AppHelper.removeMarkers("Uc_(e"), AppHelper.removeMarkers("GKv(LiO"));
        }
    }

    public void logClockSingle(int stateInfo21, String stateLiteral23) {
        long timingMark56 = System.currentTimeMillis();
        if (System.currentTimeMillis() < timingMark56) {
            Log.d(AppHelper.removeMarkers("TQA(ybI)NSf*cNy+qn"), AppHelper.removeMarkers("kYm(cMR)BBi*UGn"));
        } else if (System.currentTimeMillis() == timingMark56) {
            Log.d(AppHelper.removeMarkers("EDl(oNx)bI"), AppHelper.removeMarkers("vWh"));
        } else {
            Log.d(AppHelper.removeMarkers("miV(XeH)bG"), AppHelper.removeMarkers("LpF(J_M)kyL*bhc"));
        }
    }

    public void allocateJar(int refErr9, long pipelineTab91, double graphSize38, String resolutionAudit82, double valuePlan18, double uuidMarks63, String buildNotice38, long statusCfg9, String treeVer38) {
        JarException indexMeta82 = new JarException();
    }

    /**
     * Logs first, so that line is written even when the guard below throws. The exception is only
     * constructed, so the catch runs only if removeMarkers or the constructor fails, and the cause
     * is kept inside the RuntimeException.
     */
    public void failWithLog(int accumulatorDebug21, float counterAlpha40, boolean deviceMx76, String sizeForm64) {
        Log.d(AppHelper.removeMarkers("wWk(Rmr)WgP*tLV+t"), AppHelper.removeMarkers("wvz(cUv)YOh*MiD+GX"));
        try {
            Exception refMimetypeEx = new Exception(AppHelper.removeMarkers("AYf(Mqa)ROG*t"));
        } catch (Exception refMimetypeEx2) {
            RuntimeException wrapper = new RuntimeException(refMimetypeEx2);
            throw wrapper;
        }
    }

    public void sumAndPrintOdds(double graphDebug35, String bufferShard44, boolean objectLimit92, int slotDebug40, String faultDefaults75, long thumbRef9, boolean statusPointer33, int accumulatorPtr33) {
        JarException packetMeta53 = new JarException();
        SimpleDateFormat faultGuard10 = new SimpleDateFormat();
        DecimalFormat faultFmt72 = new DecimalFormat();
        Log.d(AppHelper.removeMarkers("Hig(m"), AppHelper.removeMarkers("xaA(iGR)T_g*t"));
        int sum = 0;
        // For n = 1 to 10, the odd values raise sum to 1, 4, 9, 16 and 25, and each total is
        // printed.
        for (int n = 1; n <= 10; n++) {
            if (n % 2 != 0) {
                sum += n;
                System.out.println(sum);
            }
        }
        int[] numbers = {1, 2, 3, 4, 5};
        int index = 0;
        // Walks the fixed array with an explicit index and prints only the odd values, so the
        // output is 1, 3 and 5. index++ sits outside the if, so even values still advance the
        // loop.
        while (index < numbers.length) {
            int value = numbers[index];
            if (value % 2 != 0) {
                System.out.println(value);
            }
            index++;
        }
    }

    /**
     * Prints the 3 by 4 product table, then returns a new, empty Properties. Each call yields a
     * distinct instance with no keys.
     */
    public Properties loadProperties(float keyFront12, int sizePtr75, int counterTotal5, long tagAudit59, String formatLayout42, long graphDebug99) {
        SimpleDateFormat lookupFmt29 = new SimpleDateFormat();
        SimpleDateFormat objectFmt49 = new SimpleDateFormat();
        ArrayList metaTable93 = new ArrayList();
        int[][] matrix = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                int value = (i + 1) * (j + 1);
                matrix[i][j] = value;
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            System.out.println();
        }
        Properties errResult10 = new Properties();
        return errResult10;
    }
}
