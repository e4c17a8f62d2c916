/*
 * Prints fixed traces to standard output and writes Android debug lines whose tag and message pass
 * through AppHelper.removeMarkers. The bodies repeat a few patterns: an odd running sum over 1 to
 * 10, a 3-by-4 product table, the odd entries of the array 1 to 5, and a helper-filled list and
 * stack printed in turn. Several methods also compare a start time with later clock readings. The
 * class has no fields. The only call between its methods is printCollections running noopFloatLong
 * between its list and stack output.
 */
package com.alnera.video.vibe.feshha2c;

import app.lobby.TextHelpers;
import app.lobby.MiscUtils;

import output.BooleanAppender;

import loops.LoopCounter;

import app.text.AppHelper;

public class TimingProbe {
    /**
     * Prints the running totals 1, 4, 9, 16 and 25 first, so the debug line is written after all
     * the sums.
     */
    public void logOddSum(float s, double c) {
        new java.text.SimpleDateFormat();
        new java.text.DecimalFormat();
        new java.text.SimpleDateFormat();
        int i1,sum1=0;
        for (i1=1;i1<=10;i1++){
            if (i1%2!=0){
                sum1+=i1;
                System.out.println(sum1);
            }
        }
        android.util.Log.d(AppHelper.removeMarkers("S_E(PtA)Kot*wy_+Rq"),AppHelper.removeMarkers("LSY(OkK)VLc*kv"));
    }

    /**
     * Builds and prints the same 3-by-4 product table twice in separate arrays, giving six rows: 1
     * 2 3 4, 2 4 6 8, 3 6 9 12, and then the same three again.
     */
    public void printMatrixTwice() {
        new java.util.jar.Manifest();
        new java.text.DecimalFormat();
        int[][] a=new int[3][4];
        for (int i1=0;i1<3;i1++){
            for (int j=0;j<4;j++){
                a[i1][j]=(i1+1)*(j+1);
                BooleanAppender.printAppended(new StringBuilder(),a[i1][j]," ",System.out);
            }
            System.out.println();
        }
        int[][] a2=new int[3][4];
        for (int i1=0;i1<3;i1++){
            for (int j=0;j<4;j++){
                a2[i1][j]=(i1+1)*(j+1);
                BooleanAppender.printAppended(new StringBuilder(),a2[i1][j]," ",System.out);
            }
            System.out.println();
        }
    }

    public void printOddAndThrow(int i, double d, boolean b, long l, boolean b1, long l1, boolean b2, int i1) {
        new java.text.SimpleDateFormat();
        new java.util.ArrayList();
        new java.text.SimpleDateFormat();
        // The enhanced for visits 1 to 5 in order and prints only the odd values: 1, 3, 5.
        int[] a={1,2,3,4,5};
        for (int j : a) {
            if (j % 2 != 0) {
                System.out.println(j);
            }
        }
        try{
            new Exception(AppHelper.removeMarkers("hjw(lJu)YpW*Fb"));
        } catch (Exception e) {
            // The caught Exception is rethrown wrapped in a RuntimeException, with the original
            // kept as its cause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Logs one of three lines chosen by the clock comparison, then prints 1, 3 and 5 from the
     * fixed array.
     */
    public void logTimingAndPrintOdd(long l, int i, double d, long l1, double b, long l2, String s) {
        new java.util.Hashtable();
        long t=System.currentTimeMillis();
        if (System.currentTimeMillis()<t){
            android.util.Log.d(AppHelper.removeMarkers("gUE(DnV)Hf"),AppHelper.removeMarkers("AYc(yzF)F_U"));
        }
        else if (System.currentTimeMillis()==t){
            android.util.Log.d(AppHelper.removeMarkers("KBJ(dOG)bOr*vJD+Mu"),AppHelper.removeMarkers("m_u"));
        }
        else{
            android.util.Log.d(AppHelper.removeMarkers("MBW(sWz)IRv*OEI+Aqu"),AppHelper.removeMarkers("XhH(dUi)QCT*lLx+o"));
        }
        for (int k=0;k<95;k++){
        }
        int[] a={1,2,3,4,5};
        for (int j : a) {
            if (j % 2 != 0) {
                System.out.println(j);
            }
        }
    }

    /**
     * Prints the product table before writing the single debug line.
     */
    public void printMatrixAndLog(boolean b, float s, boolean b1, boolean b2, double d, String s1, int i, boolean b3) {
        int[][] a=new int[3][4];
        for (int i1=0;i1<3;i1++){
            for (int j=0;j<4;j++){
                a[i1][j]=(i1+1)*(j+1);
                BooleanAppender.printAppended(new StringBuilder(),a[i1][j]," ",System.out);
            }
            System.out.println();
        }
        android.util.Log.d(AppHelper.removeMarkers("IFh(HuF)kc_*hNn+d"),AppHelper.removeMarkers("Nop(lpn)ZGv*Ncc"));
    }

    /**
     * Prints the helper-filled list in insertion order. It then fills a Stack through
     * LoopCounter.pushAndStep and pops it until empty, so the stack's entries print last-pushed
     * first.
     */
    public void printCollections(boolean b, String s) {
        var c=new java.util.ArrayList<String>();
        // the helper yields the next index
        for (int k=0;k<10;k=TextHelpers.addAndStep("Str(ing",new StringBuilder(),k,c,k,1)){
        }
        for (String s2:c){
            System.out.println(s2);
        }
        this.noopFloatLong(0.2700668f,4810L);
        java.util.Stack<String> sta=new java.util.Stack<>();
        // the helper yields the next index
        for (int k=0;k<10;k=LoopCounter.pushAndStep("Str(ing",new StringBuilder(),k,sta,k,1)){
        }
        // Checking isEmpty before each pop keeps pop from being called on an empty Stack, which
        // would throw EmptyStackException.
        while (!sta.isEmpty()){
            System.out.println(sta.pop());
        }
    }

    /**
     * Here t is whatever MiscUtils.logDebugTime returns for the given tag and marker-stripped
     * message, not a direct clock read. Each branch condition then takes its own fresh clock
     * reading to compare against it.
     */
    public void logTimeComparisonAlt(long l, int i, String s, double d, int i1, double i2, boolean b) {
        long t=MiscUtils.logDebugTime("ZMF(_HD)o",AppHelper.removeMarkers("uws"));
        if (System.currentTimeMillis()<t){
            android.util.Log.d(AppHelper.removeMarkers("nXg(Znk)Goc*i"),AppHelper.removeMarkers("Tpg(ftp)f_C*JbT+Pxu"));
        }
        else if (System.currentTimeMillis()==t){
            android.util.Log.d(AppHelper.removeMarkers("FsB(gIH)iFa"),AppHelper.removeMarkers("SFb(cpU)NPl*pAg+ng"));
        }
        else{
            android.util.Log.d(AppHelper.removeMarkers("vWX(PZN)VTF*dxO+JUP"),AppHelper.removeMarkers("Mtz(IB_)YlJ"));
        }
    }

    public void allocateTemporaries(double d, double d1) {
        new java.util.ArrayList();
        new java.text.DecimalFormat();
        new java.util.Date();
        new java.util.jar.Manifest();
    }

    /**
     * Runs the same three-way comparison as logTimeComparisonAlt, with different arguments to
     * logDebugTime and different log text.
     */
    public void logTimeComparison(boolean b, boolean b1, int i) {
        long t=MiscUtils.logDebugTime("RCR(tKD)ilK*gJk+W",AppHelper.removeMarkers("qox(_xI)X_y*yJ"));
        if (System.currentTimeMillis()<t){
            android.util.Log.d(AppHelper.removeMarkers("lLs(SOE)Mho*bJY+cG"),AppHelper.removeMarkers("pdK(qlb)_Mv*Mg"));
        }
        else if (System.currentTimeMillis()==t){
            android.util.Log.d(AppHelper.removeMarkers("yYT(_U"),AppHelper.removeMarkers("hFm(u"));
        }
        else{
            android.util.Log.d(AppHelper.removeMarkers("K_c(WbG)RFj"),AppHelper.removeMarkers("ZDq(dVw"));
        }
    }

    public void allocateFormatters(float v, String s, boolean b, float v1, double d) {
        new java.util.jar.Manifest();
        new java.text.DecimalFormat();
    }

    public void allocateScratch(String s) {
        new java.util.ArrayList();
        new java.util.jar.Manifest();
        new java.text.DecimalFormat();
    }

    /**
     * Returns a new Object on every call, whatever the nine arguments are.
     */
    public Object createPlaceholder(long l, float v, long l1, long l2, long l3, float v1, String s, float v2, float i) {
        return new Object();
    }

    /**
     * Empty body; printCollections calls it with fixed values.
     */
    public void noopFloatLong(float v, long l) {
    }
}
