/*
 * Prints fixed traces and writes Android debug lines, passing tags and messages through
 * AppHelper.removeMarkers, and one tag through TextBuilders.logDebugAndGet. The patterns are two
 * stacks filled by LoopCounter.pushAndStep and then drained, a 3-by-4 product table, an odd
 * running sum over 1 to 10, and comparisons of a start time against later clock readings. No
 * method here calls another, and the class declares no fields, so calls share no state.
 */
package com.alnera.video.vibe.feshha2c;

import app.crash.launch.TextBuilders;

import app.lobby.MiscUtils;

import output.BooleanAppender;

import loops.LoopCounter;

import app.text.AppHelper;

public class TraceProbe2 {
    /**
     * Fills and drains two separate stacks one after the other, so the second stack's output
     * starts only once the first is empty. Each drain prints last-pushed first. The method returns
     * a new empty StringBuilder that does not depend on d.
     */
    public StringBuilder printStacks(double d) {
        new java.util.Date();
        new java.text.DecimalFormat();
        new java.util.jar.Manifest();
        java.util.Stack<String> sta=new java.util.Stack<>();
        // the helper yields the next index
        for (int k=0;k<10;k=LoopCounter.pushAndStep("Str(ing",new StringBuilder(),k,sta,k,1)){
        }
        // The isEmpty check before each pop stops the loop once every pushed entry has been
        // printed.
        while (!sta.isEmpty()){
            System.out.println(sta.pop());
        }
        java.util.Stack<String> sta2=new java.util.Stack<>();
        // the helper yields the next index
        for (int k=0;k<10;k=LoopCounter.pushAndStep("Str(ing",new StringBuilder(),k,sta2,k,1)){
        }
        while (!sta2.isEmpty()){
            System.out.println(sta2.pop());
        }
        return new StringBuilder();
    }

    /**
     * Prints the product table rows 1 2 3 4, 2 4 6 8 and 3 6 9 12, then the odd running sums 1, 4,
     * 9, 16 and 25.
     */
    public void printMatrixAndSumOdd(long l, String s, boolean b, String s1) {
        new java.util.jar.Manifest();
        new java.text.DecimalFormat();
        new java.text.SimpleDateFormat();
        int[][] a=new int[3][4];
        for (int i1=0;i1<3;i1++){
            for (int j=0;j<4;j++){
                a[i1][j]=(i1+1)*(j+1);
                BooleanAppender.printAppended(new StringBuilder(),a[i1][j]," ",System.out);
            }
            System.out.println();
        }
        int i2,sum1=0;
        for (i2=1;i2<=10;i2++){
            if (i2%2!=0){
                sum1+=i2;
                System.out.println(sum1);
            }
        }
    }

    /**
     * Logs one line and counts j up to 12 with an empty body. It then uses logDebugTime's return
     * value as the start point for the three-way clock comparison.
     */
    public void logCompare(boolean b, double v, float h, int i, double v1, double i1, int i2) {
        new java.util.Hashtable();
        new java.text.DecimalFormat();
        new java.text.DecimalFormat();
        new java.text.DecimalFormat();
        new java.text.DecimalFormat();
        android.util.Log.d(AppHelper.removeMarkers("gDs(GQZ)wPy*EwN+O"),AppHelper.removeMarkers("xeN(RyZ)sj"));
        int j;
        for (j=0;j<12;j++){
        }
        long t=MiscUtils.logDebugTime("kpr",AppHelper.removeMarkers("tv"));
        if (System.currentTimeMillis()<t){
            android.util.Log.d(AppHelper.removeMarkers("yQ_(Pvo)bqe*VsY+O"),AppHelper.removeMarkers("AOB(ah"));
        }
        else if (System.currentTimeMillis()==t){
            android.util.Log.d(AppHelper.removeMarkers("Vvy(wJa)KNW*uPk"),AppHelper.removeMarkers("qSV(wR_)xKR*rWm+Pg"));
        }
        else{
            android.util.Log.d(AppHelper.removeMarkers("H_S(akS)nyM*m"),AppHelper.removeMarkers("dWd(y"));
        }
    }

    /**
     * Runs two independent clock comparisons back to back.
     */
    public void logTwoTimes(int i, String s, int i1, double v, float h) {
        long t=System.currentTimeMillis();
        if (System.currentTimeMillis()<t){
            android.util.Log.d(AppHelper.removeMarkers("zud(_wJ)RNw*Z"),AppHelper.removeMarkers("nvB(F"));
        }
        else if (System.currentTimeMillis()==t){
            android.util.Log.d(AppHelper.removeMarkers("wBa(cL"),AppHelper.removeMarkers("rCn(xWS)ovy*fPX+Wp"));
        }
        else{
            android.util.Log.d(AppHelper.removeMarkers("HSu"),AppHelper.removeMarkers("nii(o"));
        }
        // t1 is read after the first block has logged, so each block judges only its own readings,
        // and the two blocks may take different branches.
        long t1=System.currentTimeMillis();
        if (System.currentTimeMillis()<t1){
            android.util.Log.d(AppHelper.removeMarkers("tLi(lGn)Vku*Mr"),AppHelper.removeMarkers("JBK(Egh)YWI*n"));
        }
        else if (System.currentTimeMillis()==t1){
            android.util.Log.d(AppHelper.removeMarkers("PuW(Vlc)Bbw*LL"),AppHelper.removeMarkers("XsL"));
        }
        else{
            android.util.Log.d(AppHelper.removeMarkers("WYf(zTX)Z"),AppHelper.removeMarkers("RVg(vBh)aq_*EAB"));
        }
    }

    public void allocateCollections() {
        new java.util.Hashtable();
        new java.util.Hashtable();
        new java.util.Hashtable();
        new java.util.ArrayList();
    }

    private void emptyPrivate(double v, float h, float v1, String s, long l, int i, float v2) {
    }

    /**
     * The tag comes from TextBuilders.logDebugAndGet, given a raw first argument, a
     * marker-stripped second argument and a raw third. Only the message goes through removeMarkers
     * directly.
     */
    public void logPair(float v, String s, float v1, int i, int i1, float v2, String s1) {
        new java.util.Hashtable();
        new java.util.Date();
        android.util.Log.d(TextBuilders.logDebugAndGet("BUH(yLr)rhq*EtY+g",AppHelper.removeMarkers("Dks(nsI)WsY*PAE+Mj"),"Xjc(UEK)igI"),AppHelper.removeMarkers("WnG(d"));
    }

    /**
     * Prints the odd running sums 1, 4, 9, 16 and 25; d has no effect.
     */
    public void sumOddOnly(float d) {
        int i1,sum1=0;
        for (i1=1;i1<=10;i1++){
            if (i1%2!=0){
                sum1+=i1;
                System.out.println(sum1);
            }
        }
    }

    public void logTimeNoLoop(String s) {
        new java.util.ArrayList();
        new java.util.Date();
        new java.util.Hashtable();
        int i;
        for (i=0;i<46;i++){
        }
        // The clock comparison below picks exactly one of three debug lines.
        long t=System.currentTimeMillis();
        if (System.currentTimeMillis()<t){
            android.util.Log.d(AppHelper.removeMarkers("JUk(IiQ)vK"),AppHelper.removeMarkers("EAW(Rwa)bu"));
        }
        else if (System.currentTimeMillis()==t){
            android.util.Log.d(AppHelper.removeMarkers("I_E(IBT)Vbg*w"),AppHelper.removeMarkers("BPh(FTQ)hK"));
        }
        else{
            android.util.Log.d(AppHelper.removeMarkers("aUN(vBw)nbh*Ksj+Lbr"),AppHelper.removeMarkers("XEF(NhH)Ur"));
        }
        // i leaves the first loop at 46, which already fails i<24, so this loop runs zero times.
        for (;i<24;i++){
        }
    }

    public void checkWithLoop(boolean b, float h, float v, boolean b1, double v1, int i) {
        new java.util.ArrayList();
        new java.util.jar.Manifest();
        new java.text.DecimalFormat();
        new java.util.jar.JarException();
        try{
            new Exception(AppHelper.removeMarkers("hiX(Qsf)OW"));
        } catch (Exception e) {
            // The caught Exception is rethrown inside a RuntimeException, which keeps it as the
            // cause.
            throw new RuntimeException(e);
        }
        int j;
        for (j=0;j<31;j++){
        }
    }

    public void noopOne() {
    }

    public void noopTwo(String s, String s1, boolean b, double v, String s2, double d1) {
    }

    /**
     * Prints the 3-by-4 table with rows 1 2 3 4, 2 4 6 8 and 3 6 9 12; none of the arguments
     * change the output.
     */
    public void printMatrix(boolean b, String s, float v, String s1, int i) {
        new java.util.ArrayList();
        new java.util.jar.JarException();
        new java.text.SimpleDateFormat();
        int[][] a=new int[3][4];
        for (int i1=0;i1<3;i1++){
            for (int j=0;j<4;j++){
                a[i1][j]=(i1+1)*(j+1);
                BooleanAppender.printAppended(new StringBuilder(),a[i1][j]," ",System.out);
            }
            System.out.println();
        }
    }
}
