/*
 * Prints small arithmetic results to standard output and writes Android debug log lines whose tags
 * and messages pass through AppHelper.removeMarkers. No fields are shared, so the methods can run
 * in any order; the only internal call is runSumsAndPrint invoking printStackAndList before its
 * own loops. Output follows three recurring shapes: running sums of odd numbers, a 3 by 4 product
 * table, and lists or stacks filled by helpers, while clock checks pick one of three log lines.
 */
package com.alnera.video.vibe.demo;

import app.crash.launch.TextBuilders;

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
import java.util.Iterator;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class ArrayPrinter {

    /**
     * Compares the long from MiscUtils.logDebugTime with a single clock reading. A later value
     * logs the first line, an equal one the second and an earlier one the third, so exactly one
     * line is written per call.
     */
    public void checkTimeState() {
        SimpleDateFormat elapsedClock41 = new SimpleDateFormat();
        JarException timingErr31 = new JarException();
        JarException retryErr8 = new JarException();
        long elapsedMark69 = MiscUtils.logDebugTime("CiC(r", AppHelper.removeMarkers("yTM(HhO)sja*KIu+HqR"));
        long nowMillis = System.currentTimeMillis();
        if (nowMillis < elapsedMark69) {
            Log.d(AppHelper.removeMarkers("bZa(zwW)Mpr*Ts_+C"), AppHelper.removeMarkers("Unz(KoE"));
        } else if (nowMillis == elapsedMark69) {
            Log.d(AppHelper.removeMarkers("Kwd(yPk)jxs*e"), AppHelper.removeMarkers("xuT(yej)R_M*nXa+bq"));
        } else {
            Log.d(AppHelper.removeMarkers("pin(yEL)OgS"), AppHelper.removeMarkers("A_I(Hxj)FmW*LJH+e"));
        }
    }

    public Object logClockAndCreate() {
        ArrayList pendingItems = new ArrayList();
        DecimalFormat countFmt = new DecimalFormat();
        long clockMark = System.currentTimeMillis();
        // Each condition reads the clock anew after clockMark. The first branch runs only if the
        // wall clock stepped back, the second when the new read falls in clockMark's millisecond,
        // and the third once a millisecond has passed. The else-if's read is separate from the
        // if's.
        if (System.currentTimeMillis() < clockMark) {
            Log.d(AppHelper.removeMarkers("xLw(Msf)Wwl*G"), AppHelper.removeMarkers("rw_(gcr)G"));
        } else if (System.currentTimeMillis() == clockMark) {
            Log.d(AppHelper.removeMarkers("Exs"), AppHelper.removeMarkers("Wha(bW"));
        } else {
            Log.d(AppHelper.removeMarkers("vmt"), AppHelper.removeMarkers("WXX(fhN)kan*p"));
        }
        // Runs after whichever branch was taken, so each call logs two lines before returning a
        // new Object.
        Log.d(AppHelper.removeMarkers("bON(_MZ)VCy*iP"), AppHelper.removeMarkers("Jyl(i"));
        return new Object();
    }

    /**
     * Returns a fresh Object on every call. If building the exception message throws, the failure
     * escapes instead as a RuntimeException wrapping the cause.
     */
    public Object createFallback(boolean stateFlag65, boolean state7, long deviceEntropy98) {
        try {
            // The exception is only constructed, never thrown, so the catch runs only when
            // removeMarkers or the Exception constructor throws.
            Exception uuidDebug70 = new Exception(AppHelper.removeMarkers("CZM(sRe"));
        } catch (Exception signalEx) {
            RuntimeException wrapper = new RuntimeException(signalEx);
            throw wrapper;
        }
        return new Object();
    }

    private void reserveSlot(long rectUuid47, int len73) {
    }

    /**
     * Calls printStackAndList first, so its list and stack output comes before the sums; its last
     * argument is whatever TextBuilders.logDebugAndGet returns. Two identical loops then print the
     * running sums of odd numbers.
     */
    public void runSumsAndPrint(float namer6, double axis65, float keyFn97, String mapDebug97) {
        Hashtable valueSpin34 = new Hashtable();
        printStackAndList(6.424465786679016, -3.307521F, true, false, 5259L, TextBuilders.logDebugAndGet("ae", AppHelper.removeMarkers("hwu(x"), "yAD(rUj"));
        int sum = 0;
        int sum2 = 0;
        // For n = 1, 3, 5, 7, 9 the total becomes 1, 4, 9, 16, 25, and each total is printed; even
        // n fail the n % 2 test and add nothing.
        for (int n = 1; n <= 10; n++) {
            if (n % 2 != 0) {
                sum += n;
                System.out.println(sum);
            }
        }
        // sum2 starts again at 0, so the same five values print a second time.
        for (int n2 = 1; n2 <= 10; n2++) {
            if (n2 % 2 != 0) {
                sum2 += n2;
                System.out.println(sum2);
            }
        }
    }

    private void allocateHelpers(double valElapsed9, boolean valEvt5, double assetVer36, String signalFp19, double eventErr84, String sessionLabel58, float graphFrame35, int prevPtr75, double renderPtrF65) {
        HashMap tagSig72 = new HashMap();
        Date elapsedDebug13 = new Date();
        DecimalFormat signalPayload0 = new DecimalFormat();
    }

    public void allocateLists(float runningState20, float pointerOffset11, String playbackUuid1, double planDefaults38, long sessionTick2) {
        ArrayList counterBuffer42 = new ArrayList();
        ArrayList mimeList35 = new ArrayList();
        Date sessionErr3 = new Date();
        Date hookLabel85 = new Date();
        Date avcAlt66 = new Date();
        Date contentErr85 = new Date();
        Date contentBuf72 = new Date();
        Date contentStamp = new Date();
    }

    public void allocateManifest(float sizeErr66, double debugHook33, boolean indexSpinF47, String pipelineBadge18, boolean treeRail59) {
        Manifest bufferMf37 = new Manifest();
        Date lookupInfo16 = new Date();
        Date eventDebug52 = new Date();
    }

    public void allocateMaps(boolean counterTotal62, float objectPtr42, boolean dataEvalF21, long valueInfo95, boolean counterPos33, long frameHook8, double tagProfile84) {
        HashMap pipelineAssets54 = new HashMap();
        SimpleDateFormat slotClock18 = new SimpleDateFormat();
    }

    public void printMatrixAndList(float eventSpin43, boolean playback62) {
        Hashtable deviceData82 = new Hashtable();
        ArrayList pendingItems = new ArrayList();
        // Entry [i][j] holds (i + 1) * (j + 1), giving rows 1 2 3 4, 2 4 6 8 and 3 6 9 12; for
        // example matrix[2][3] is 3 * 4 = 12.
        int[][] matrix = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                int saved = (i + 1) * (j + 1);
                matrix[i][j] = saved;
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            System.out.println();
        }
        ArrayList list = new ArrayList();
        // The body is empty. Each step passes k, the list and a step of 1 to
        // TextHelpers.appendAndAdd, and its return becomes the next k, so the loop ends only when
        // the helper returns 10 or more.
        for (int k = 0; k < 10; k = TextHelpers.appendAndAdd("Str(ing", new StringBuilder(), k, list, k, 1)) {
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // The cast makes any non-String element placed in the list throw ClassCastException
            // here.
            System.out.println((String) it.next());
        }
    }

    private void printStackAndList(double row28, float deviceId195, boolean objectQueue20, boolean slotGuard34, long evalEvt58, String keyLabel4) {
        Date contentElapsed47 = new Date();
        Manifest bufferMf90 = new Manifest();
        Hashtable eventMeta66 = new Hashtable();
        JarException token50 = new JarException();
        ArrayList list = new ArrayList();
        for (int k = 0; k < 10; k = TextHelpers.appendAndAdd("Str(ing", new StringBuilder(), k, list, k, 1)) {
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            System.out.println((String) it.next());
        }
        Stack mapQueue20 = new Stack();
        // Same loop shape as above, but LoopCounter.pushAndAdd receives the stack, and its return
        // value drives k2.
        for (int k2 = 0; k2 < 10; k2 = LoopCounter.pushAndAdd("Str(ing", new StringBuilder(), k2, mapQueue20, k2, 1)) {
        }
        // Popping until empty prints the elements in reverse push order and leaves the stack
        // empty.
        while (!mapQueue20.isEmpty()) {
            System.out.println((String) mapQueue20.pop());
        }
    }

    /**
     * Prints the product table twice with one log line between the two passes; the second pass
     * fills a separate matrix2 rather than reusing the first.
     */
    public void printMatrices(float auditBytes81, int mark31, int debugRail51, long assetOffset89) {
        JarException sizeInfo98 = new JarException();
        Date entropyDebug4 = new Date();
        HashMap phase97 = new HashMap();
        DecimalFormat valueResolver48 = new DecimalFormat();
        int[][] matrix = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                int saved = (i + 1) * (j + 1);
                matrix[i][j] = saved;
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            System.out.println();
        }
        Log.d(AppHelper.removeMarkers("Tpk(Q"), AppHelper.removeMarkers("YOL"));
        int[][] matrix2 = new int[3][4];
        for (int i2 = 0; i2 < 3; i2++) {
            for (int j2 = 0; j2 < 4; j2++) {
                int saved2 = (i2 + 1) * (j2 + 1);
                matrix2[i2][j2] = saved2;
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix2[i2][j2], " ", System.out);
            }
            System.out.println();
        }
    }

    /**
     * Runs the exception guard, then two independent clock checks that each take their own mark. A
     * call that does not throw therefore writes two of the six log lines.
     */
    public void logTwoClocks(float assetLen68, String pipelineTab56, double dataToken75, boolean pipelineFrame16, float keyOffset91) {
        Date slotSpin58 = new Date();
        Hashtable hookFallback6 = new Hashtable();
        JarException uuidErr60 = new JarException();
        try {
            Exception sizeDebug4 = new Exception(AppHelper.removeMarkers("HAl(mT"));
        } catch (Exception tagEx) {
            RuntimeException wrapper = new RuntimeException(tagEx);
            throw wrapper;
        }
        long codecMark27 = System.currentTimeMillis();
        if (System.currentTimeMillis() < codecMark27) {
            Log.d(AppHelper.removeMarkers("OPA"), AppHelper.removeMarkers("Sur(xBj)rSb*KR"));
        } else if (System.currentTimeMillis() == codecMark27) {
            Log.d(AppHelper.removeMarkers("S"), AppHelper.removeMarkers("dFB(UQk)hvj*lot"));
        } else {
            Log.d(AppHelper.removeMarkers("Gil(TNZ)dSu*i"), AppHelper.removeMarkers("OA"));
        }
        long timingMark30 = System.currentTimeMillis();
        if (System.currentTimeMillis() < timingMark30) {
            Log.d(AppHelper.removeMarkers("tpn(daw)AIS*DZd+rh"), AppHelper.removeMarkers("qEN(iqe)_DF"));
        } else if (System.currentTimeMillis() == timingMark30) {
            Log.d(AppHelper.removeMarkers("eq_(ChZ)LYo*qeT+uT"), AppHelper.removeMarkers("yKI(Euy)YUr*NOm+Ixl"));
        } else {
            Log.d(AppHelper.removeMarkers("aKf(DoL"), AppHelper.removeMarkers("PDK(vkH)SP"));
        }
        for (int i = 0; i < 68; i++) {
        }
    }
}
