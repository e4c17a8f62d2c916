/*
 * Writes Android debug log lines, prints odd running sums, list elements and map entries to
 * standard output, and builds assorted library objects. Tags and messages all pass through
 * AppHelper.removeMarkers. The methods share no state; the only internal calls are printMapEntries
 * ending with allocateBuffers and prepareState calling touchDate.
 */
package com.alnera.video.vibe.demo;

import app.lobby.TextHelpers;

import app.lobby.MiscUtils;

import android.util.Log;

import formatting.LogFormatter;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class DiagnosticsLogger {

    /**
     * Writes the same log line on every call, whatever the arguments.
     */
    private void logMarker(boolean enabled, long first, boolean flag, long second, String label,
                           double value, float ratio, int count) {
        Log.d(AppHelper.removeMarkers("ivA(rjo)zIf*h"), AppHelper.removeMarkers("UPn(bHQ)a_w*x"));
    }

    public void logManifestInfo(double schemeEntropy140, String prevName36, double eventSlot7) {
        Manifest httpMf = new Manifest();
        JarException runtimeErr = new JarException();
        Log.d(AppHelper.removeMarkers("FmA(dIf)Xte*tX"), AppHelper.removeMarkers("wYA(V_W)zPT*EYb+rNE"));
    }

    /**
     * MiscUtils.logDebugTime's result is compared against one clock reading, so exactly one of the
     * three branches logs. For example, a mark 5 ms ahead of nowMillis selects the first branch.
     */
    private void logTimeCheck(String answerSpec5, boolean stateT5, int ts5) {
        DecimalFormat scale = new DecimalFormat();
        DecimalFormat prevSec8 = new DecimalFormat();
        long mark = MiscUtils.logDebugTime("fLQ", AppHelper.removeMarkers("JRF(eYz)G_u*pJP+El"));
        long nowMillis = System.currentTimeMillis();
        if (nowMillis < mark) {
            Log.d(AppHelper.removeMarkers("LUq(PcK)t"), AppHelper.removeMarkers("iKv(fIn)fPm*Dw"));
        } else if (nowMillis == mark) {
            Log.d(AppHelper.removeMarkers("vgH(YT"), AppHelper.removeMarkers("bAi(I"));
        } else {
            Log.d(AppHelper.removeMarkers("jmx(tON)E"), AppHelper.removeMarkers("Ezm(B"));
        }
    }

    /**
     * Logs once, runs the exception guard, then makes a three-way clock check. If removeMarkers or
     * the Exception constructor throws inside the guard, the clock check is skipped and a
     * RuntimeException carrying the cause propagates.
     */
    public void logClockState(long lastSym11, String buffersSym6, double schemeSurface11, boolean chosenId,
                              long mode8, long faultDriver9, int entropy8, int prevSlot5, double elapsedMapped4) {
        new Date();
        Log.d(AppHelper.removeMarkers("hqC(yLo)lKK*A"), AppHelper.removeMarkers("ysy(swO"));
        try {
            Exception appDebug = new Exception(AppHelper.removeMarkers("haA(lo"));
        } catch (Exception debugEx) {
            RuntimeException wrapper = new RuntimeException(debugEx);
            throw wrapper;
        }
        long startMark = System.currentTimeMillis();
        // The comparisons re-read the clock after startMark, so less-than occurs only on a
        // backwards clock step and equality only within the same millisecond.
        if (System.currentTimeMillis() < startMark) {
            Log.d(AppHelper.removeMarkers("LmE(Xwe)iGQ*nq"), AppHelper.removeMarkers("eFv(AtK)USF*ZqH+APK"));
        } else if (System.currentTimeMillis() == startMark) {
            Log.d(AppHelper.removeMarkers("oHu(YrE)Rmw*s"), AppHelper.removeMarkers("qWG(_go)wxx*_RM+Fq"));
        } else {
            Log.d(AppHelper.removeMarkers("yZi(aci)RLz"), AppHelper.removeMarkers("djF(Ek_)O"));
        }
    }

    public void spinCounters(double capacity31, int metric49, long elapsedState9) {
        Hashtable trackedEntries13 = new Hashtable();
        HashMap peerMap11 = new HashMap();
        for (int i = 0; i < 80; i++) {
        }
        for (int i2 = 0; i2 < 48; i2++) {
        }
    }

    public void sumOddNumbers(int ts98, String anyBase23, float status7) {
        Date debugTs30 = new Date();
        Hashtable trackedEntries76 = new Hashtable();
        Log.d(AppHelper.removeMarkers("bcx(Fuo)yED*rnx+g"), AppHelper.removeMarkers("qCy(Kwk)sqf"));
        // Prints the running total after each odd n from 1 to 10: 1, 4, 9, 16, 25.
        int sum = 0;
        for (int n = 1; n <= 10; n++) {
            if (n % 2 != 0) {
                sum += n;
                System.out.println(sum);
            }
        }
    }

    public void printMapEntries(int state22, long stamp12, double prevBuffer26, boolean off3Event2, String stateTransform24, boolean schemeRail24) {
        DecimalFormat tokenFmt21 = new DecimalFormat();
        HashMap bufferMap29 = new HashMap();
        Log.d(AppHelper.removeMarkers("yJH(kRb)amS*C"), AppHelper.removeMarkers("Vdt(lhn)l_D*S"));
        HashMap map = new HashMap();
        // Each key comes from LogFormatter.buildKey with "Key" and i, and the helper's return
        // value becomes the next i, so the loop stops once it returns 10 or more. A repeated key
        // would overwrite the earlier entry and leave fewer entries to print.
        for (int i = 0; i < 10; i = TextHelpers.putAndAdd(i, map, LogFormatter.buildKey("Key", new StringBuilder(), i), i, 1)) {
        }
        // HashMap iteration follows hashing, not insertion, so entries may print in any order;
        // each prints through the entry's toString, which for HashMap is key=value.
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            System.out.println(it.next());
        }
        // Runs only after every entry has printed, with fixed arguments.
        allocateBuffers(8320, 0.10566704969090279, true, -4.3265076F, 1212L);
    }

    /**
     * Prints the elements produced by TextHelpers.appendAndAdd; each is cast to String, so a
     * non-String element throws ClassCastException.
     */
    public void printListItems(boolean stateRail19, int retry4, String configuredRail13, double artifactCount79, int stateMap72) {
        Date decodeVer2 = new Date();
        ArrayList list = new ArrayList();
        for (int k = 0; k < 10; k = TextHelpers.appendAndAdd("Str(ing", new StringBuilder(), k, list, k, 1)) {
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            System.out.println((String) it.next());
        }
    }

    public void allocateTables(boolean idx3, boolean dsc1, String codecMeta51, long diagCount35) {
        Hashtable trackedEntries30 = new Hashtable();
        JarException entryName20 = new JarException();
    }

    public void touchDate(long contentDebug14, boolean metricState41, boolean buffered1, boolean flag1) {
        Date stateTransform18 = new Date();
    }

    public void allocateBuffers(int statMap6, double domainHint100, boolean domainRef30, float tokenSprite11, long ownerOffset82) {
        ArrayList trackedEntries15 = new ArrayList();
        Date eventMeta11 = new Date();
    }

    /**
     * Builds formatters and tables held only in locals, then calls touchDate with fixed arguments.
     */
    private void prepareState(double tableDr8, int entryOk53, int assetIdx7, float rectHolder73, long slotFrame40) {
        DecimalFormat hookEvt84 = new DecimalFormat();
        SimpleDateFormat signal7 = new SimpleDateFormat();
        Hashtable trackedEntries27 = new Hashtable();
        Hashtable diagRecord11 = new Hashtable();
        Hashtable workerFail14 = new Hashtable();
        Hashtable debugMarks21 = new Hashtable();
        Hashtable graphVersion35 = new Hashtable();
        ArrayList streamUuid41 = new ArrayList();
        touchDate(9868L, true, true, true);
    }

    public void noOp(String label, float first, float second, int count, long stamp) {
    }
}
