/*
 * Holds stateless instance methods that allocate standard collections and formatters, print a 3x4
 * product grid or helper-filled lists and stacks, and write Android debug lines whose tag and
 * message pass through AppHelper.removeMarkers. Two factories, createDate and createTimestamp,
 * return a Date for the current moment, and logDefaultDate calls createDate. drainStack has the
 * longest path: a clock comparison picks one log line, LogUtil.debugLogNewStack supplies a Stack,
 * LoopCounter.advance steps the loop index with that stack as an argument, and the stack is popped
 * to standard output before a closing log line. No fields are declared, so calls can come in any
 * order.
 */
package com.alnera.video.vibe.feshha2c;

import app.offline.resource.LogUtil;

import app.lobby.TextHelpers;

import android.util.Log;

import output.StringBuilderHelper;

import loops.LoopCounter;

import app.text.AppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class DateStackProbe {
    private void touchCollections(double sum3, boolean unusedValue2, long dataId, float idx, long moduleC, double sum2) {
        Map resultL = new HashMap();
        ArrayList list4 = new ArrayList();
        Date stepIndex1 = new Date();
        Log.d(AppHelper.removeMarkers("uV"), AppHelper.removeMarkers("vm"));
    }
    private void logManifestPair(boolean numberFlag, String cache1, double cacheValue1, double tmpegex2, long fileAsset1) {
        ArrayList tmpValueB2 = new ArrayList();
        Manifest tempFlag2 = new Manifest();
        Manifest stateLabel3 = new Manifest();
        Log.d(AppHelper.removeMarkers("VeD(IVi)nGk*mGK+p"), AppHelper.removeMarkers("EVM(fkD)JKU*Yec+b"));
    }
    /**
     * Prints the product grid, logs one line, and returns a new SimpleDateFormat with the default
     * pattern and locale; none of the parameters change what is printed or returned.
     */
    public SimpleDateFormat printMatrixAndFormatter(double countB, double exceptionMF, boolean stateFlag1, boolean stateFlagAlt4, double fileAssetF, long moduleB) {
        JarException tmpidxB2 = new JarException();
        Hashtable entryCount3 = new Hashtable();
        JarException exceptionMsgAlt2 = new JarException();
        int[][] matrix2 = new int[3][4];
        for (int i = 0;
             i < 3; i++) {
            for (int j = 0;
                 j < 4; j++) {
                // Cell (i, j) holds (i+1)*(j+1): row 0 prints 1 2 3 4, row 2 prints 3 6 9 12.
                matrix2[i][j] = (i + 1) * (j + 1);
                StringBuilderHelper.appendAndPrint(new StringBuilder(), matrix2[i][j], " ", System.out);
            }
            // Line break after each row of four products, so three lines are printed.
            System.out.println();
        }
        Log.d(AppHelper.removeMarkers("cAP(KwH"), AppHelper.removeMarkers("wKY(_rH)Z"));
        SimpleDateFormat fileAsset = new SimpleDateFormat();
        return fileAsset;
    }
    public void printListValues(long tmpidxAlt1, float resultIndex4, float moduleCountB2, boolean flagAlt3, boolean stateFlag4, String labelFlagB, int dataId4) {
        Map listCount1 = new HashMap();
        Date strIndex2 = new Date();
        ArrayList cacheRef1 = new ArrayList();
        // the loop index is advanced by the helper
        for (int i = 0;
             i < 10; i = TextHelpers.concatWithInt("Str(ing", new StringBuilder(), i, cacheRef1, i, 1)) {
        }
        // Elements print in the order the helper appended them; the String cast throws
        // ClassCastException if any element is of another type.
        Iterator it = cacheRef1.iterator();
        while (it.hasNext())
            System.out.println((String) it.next());
    }
    public void allocateTempObjects(String value4, int alignedRef, double sumK3, float alignedIndexK2, String sumName) {
        Date tmpK3 = new Date();
        Map extResult1 = new HashMap();
        SimpleDateFormat stackE = new SimpleDateFormat();
        Hashtable classRef = new Hashtable();
    }
    /**
     * Returns normally when building the exception message succeeds; any exception from that step
     * reaches the caller as a RuntimeException with the original as its cause.
     */
    public void failWithWrapped() {
        JarException dataF1 = new JarException();
        try {
            Exception result1 = new Exception(AppHelper.removeMarkers("uj_(lTi)k"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public void logDefaultDate(boolean classOrderB, double classOrder4, float tmpRefE2) {
        Map extAlt1 = new HashMap();
        Manifest idxE2 = new Manifest();
        // createDate's result does not depend on these fixed values, so fileId simply holds the
        // time of this call.
        Date fileId = createDate(AppHelper.removeMarkers("mE"), AppHelper.removeMarkers("Znm"), 7911, -2.510924F, -2.90648462433946);
    }
    public void allocateHashtable(long classValue3) {
        JarException itemK1 = new JarException();
        Hashtable cacheLabel3 = new Hashtable();
    }
    public void drainStack(String extLabelK, float alignedRefK, int exceptionMsgC, float exceptionCount3) {
        long tmpVal3 = System.currentTimeMillis();
        // The first branch needs the wall clock to have gone backwards between reads; a later read
        // in the same millisecond picks the middle branch, and any later millisecond picks the
        // last.
        if (System.currentTimeMillis() < tmpVal3) {
            Log.d(AppHelper.removeMarkers("MYZ(t_e"), AppHelper.removeMarkers("zbr(Egb)sDW*xsx"));
        } else if (System.currentTimeMillis() == tmpVal3) {
            Log.d(AppHelper.removeMarkers("vYC(Jrv)gc_*tA"), AppHelper.removeMarkers("GLA"));
        } else {
            Log.d(AppHelper.removeMarkers("hxs(RYz)GTQ*Var"), AppHelper.removeMarkers("sj"));
        }
        // The stack comes from LogUtil.debugLogNewStack, so anything it already holds is also
        // printed by the drain loop below.
        Stack tempData3 = LogUtil.debugLogNewStack("Tti(SNi)_H", AppHelper.removeMarkers("Esj(ztS)TCj*ef"));
        // the loop index is advanced by the helper
        for (int i = 0;
             i < 10; i = LoopCounter.advance("Str(ing", new StringBuilder(), i, tempData3, i, 1)) {
        }
        // Stack pops last-in first-out, so elements print in reverse of push order, and the loop
        // leaves the stack empty; the String cast throws ClassCastException on any other element
        // type.
        while (!tempData3.isEmpty())
            System.out.println((String) tempData3.pop());
        // Written only once the stack is empty.
        Log.d(AppHelper.removeMarkers("eFm(SGw)q"), AppHelper.removeMarkers("zwH(Oqq)XWH*vDz+Vdn"));
    }
    public void touchFormatter(String listData1, long numberIndex4, String tempCache, String labelNameB, float extFlag1, long eB) {
        SimpleDateFormat cacheLabelB2 = new SimpleDateFormat();
    }
    /**
     * Returns a Date holding the time of the call; none of the arguments affect it.
     */
    public Date createDate(String StrLabelContent1, String msgF, int dataG, float tmpcountB, double idxK3) {
        Date classOrderVal1 = new Date();
        return new Date();
    }
    /**
     * Same as createDate: a new Date for the current time, whatever the arguments.
     */
    public Date createTimestamp(float stateFlag, String cache, double entryName, boolean exceptionError1, int dataK1, String E) {
        Date tmpB4 = new Date();
        return new Date();
    }
    public void doNothing() {
    }
}
