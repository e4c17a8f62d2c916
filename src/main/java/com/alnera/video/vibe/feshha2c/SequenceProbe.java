/*
 * Prints fixed arithmetic traces to standard output and writes Android debug lines, with each tag
 * and message first passed through AppHelper.removeMarkers. The bodies repeat a few patterns: a
 * running sum of the odd numbers from 1 to 10, a 3-by-4 product table, a list filled by an
 * index-stepping helper and then printed, and a three-way comparison of two clock readings. The
 * class has no fields, so nothing carries over between calls. Some methods chain into others:
 * printMatrixAndSumOddLoop runs printMatrixAndList, which first runs accumulateOdd, so one outer
 * call prints several traces in a fixed order.
 */
package com.alnera.video.vibe.feshha2c;

import app.lobby.TextHelpers;

import output.BooleanAppender;

import app.text.AppHelper;

public class SequenceProbe {

    /**
     * Logs one debug line, then calls itself once with b set to false only when b is true. The
     * nested call logs and stops, so true gives two log lines and false gives one. The other
     * arguments play no part in that choice.
     */
    public void logRecursively(int j, boolean b, int i) {
        new java.util.jar.JarException();
        for (int k=0;k<41;k++){
        }
        android.util.Log.d(AppHelper.removeMarkers("DYK(cLg)xxD*mXN"),AppHelper.removeMarkers("zNY(eba)_uq*A"));
        if (b){
            this.logRecursively(4543,false,9612);
        }
    }

    public void printListAndLog(String s, double v, int i, long l, float h, boolean b, String s1, long l1) {
        new java.text.DecimalFormat();
        new java.text.DecimalFormat();
        new java.text.DecimalFormat();
        new java.text.DecimalFormat();
        new java.text.DecimalFormat();
        new java.text.DecimalFormat();
        new java.text.DecimalFormat();
        new java.text.DecimalFormat();
        new java.text.DecimalFormat();
        new java.util.HashMap();
        // c starts empty and only the stepping helper in the next loop changes it. The loop body
        // is empty, so the loop ends only when addAndStep returns a value of at least 10.
        var c=new java.util.ArrayList<String>();
        // the helper yields the next index
        for (int k=0;k<10;k=TextHelpers.addAndStep("Str(ing",new StringBuilder(),k,c,k,1)){
        }
        // Prints the list's entries in insertion order, one per line.
        for (var q:c){
            System.out.println(q);
        }
        // t is the first clock reading, and each branch condition makes its own later reading. If
        // the first check fails, the else-if compares a third reading. Equal readings pick the
        // middle branch, and a later reading falls to the last branch.
        long t=System.currentTimeMillis();
        if (System.currentTimeMillis()<t){
            android.util.Log.d(AppHelper.removeMarkers("JVC(HcS)jZO*oF"),AppHelper.removeMarkers("oop"));
        }
        else if (System.currentTimeMillis()==t){
            android.util.Log.d(AppHelper.removeMarkers("Jfr(DIL)q"),AppHelper.removeMarkers("JMq(aBZ)s_I*BIa+sif"));
        }
        else{
            android.util.Log.d(AppHelper.removeMarkers("ivY(ImB)jlq*yGr+kqU"),AppHelper.removeMarkers("dVt(fDZ)Ohs*GW"));
        }
    }

    public void sumOddUntil(long l, long l1, float v, float h, String s, String s1, boolean b, float v1, int i) {
        new java.util.jar.Manifest();
        // The running total takes the odd values 1, 3, 5, 7 and 9 and prints after each addition,
        // giving 1, 4, 9, 16 and 25. The total is local and is dropped on return.
        int i1,sum1=0;
        for (i1=1;i1<=10;i1++){
            // i1%2!=0 keeps the odd counters; even counters add nothing and print nothing.
            if (i1%2!=0){
                sum1+=i1;
                System.out.println(sum1);
            }
        }
    }

    /**
     * Prints the same odd-sum trace as sumOddUntil: 1, 4, 9, 16, 25.
     */
    public void sumOddValues(int i, int i1, long l) {
        new java.text.DecimalFormat();
        int i2,sum1=0;
        for (i2=1;i2<=10;i2++){
            if (i2%2!=0){
                sum1+=i2;
                System.out.println(sum1);
            }
        }
    }

    /**
     * Prints the odd running sums 1, 4, 9, 16 and 25. printMatrixAndList and sumUntilLimit call it
     * with fixed arguments, so its output appears inside theirs.
     */
    public void accumulateOdd(long l, boolean b, long l1, double n) {
        new java.util.ArrayList();
        new java.util.Hashtable();
        int i2,sum1=0;
        for (i2=1;i2<=10;i2++){
            if (i2%2!=0){
                sum1+=i2;
                System.out.println(sum1);
            }
        }
    }

    /**
     * Prints the odd running sums, then returns a newly allocated empty String whatever d is.
     */
    public String sumOddAsText(float d) {
        new java.util.ArrayList();
        int i1,sum1=0;
        for (i1=1;i1<=10;i1++){
            if (i1%2!=0){
                sum1+=i1;
                System.out.println(sum1);
            }
        }
        return new String();
    }

    private void allocatePrivateFormatters(int i, float v, long l, long l1, boolean b, int i1, boolean b1, long l2) {
        new java.util.jar.JarException();
        new java.text.DecimalFormat();
        new java.text.DecimalFormat();
    }

    /**
     * accumulateOdd runs first, so its five sums come before the table. The 3-by-4 table follows,
     * and the helper-filled list comes last.
     */
    public void printMatrixAndList(double v, double n, String s, String s1, boolean b, boolean b1, String s2, boolean b2) {
        new java.util.Date();
        new java.text.SimpleDateFormat();
        this.accumulateOdd(5327L,false,6635L,4.387233588429522);
        int[][] a=new int[3][4];
        for (int i=0;i<3;i++){
            for (int j=0;j<4;j++){
                // Each cell is the product of its one-based row and column, so the rows are 1 2 3
                // 4, then 2 4 6 8, then 3 6 9 12.
                a[i][j]=(i+1)*(j+1);
                // Each cell goes to BooleanAppender.printAppended with a fresh StringBuilder, a
                // space separator and System.out. The println after the inner loop ends the row.
                BooleanAppender.printAppended(new StringBuilder(),a[i][j]," ",System.out);
            }
            System.out.println();
        }
        var c=new java.util.ArrayList<String>();
        // the helper yields the next index
        for (int k=0;k<10;k=TextHelpers.addAndStep("Str(ing",new StringBuilder(),k,c,k,1)){
        }
        for (var q:c){
            System.out.println(q);
        }
    }

    /**
     * Adds 1, 2 and 3 in turn: totals 1 and 3 stay below 5, and 6 reaches it and breaks, so 6 is
     * printed. accumulateOdd then adds its five odd sums.
     */
    public void sumUntilLimit() {
        new java.text.DecimalFormat();
        new java.util.ArrayList();
        int i2,sum1=0;
        for (i2=1;i2<=10;i2++){
            sum1+=i2;
            if (sum1>=5){
                break;
            }
        }
        System.out.println(sum1);
        this.accumulateOdd(8642L,false,2779L,-3.7927677259854984);
    }

    public void throwWrapped(boolean b, long l, float v, float h) {
        new java.util.Hashtable();
        new java.text.SimpleDateFormat();
        new java.text.DecimalFormat();
        new java.util.Date();
        new java.util.jar.Manifest();
        for (int j=0;j<77;j++){
        }
        try{
            new Exception(AppHelper.removeMarkers("CJZ(Oel)YXo*zXj+p"));
        } catch (Exception e) {
            // Any Exception caught from the try block is rethrown as an unchecked
            // RuntimeException, with the original as its cause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Logs one of three debug lines chosen by the clock comparison, then prints the 3-by-4 product
     * table.
     */
    public void logTimeAndMatrix(double v, int i, boolean b) {
        new java.util.HashMap();
        new java.util.HashMap();
        long t=System.currentTimeMillis();
        if (System.currentTimeMillis()<t){
            android.util.Log.d(AppHelper.removeMarkers("iru(oTH)l"),AppHelper.removeMarkers("Srb"));
        }
        else if (System.currentTimeMillis()==t){
            android.util.Log.d(AppHelper.removeMarkers("qQf(MuM)p"),AppHelper.removeMarkers("BC"));
        }
        else{
            android.util.Log.d(AppHelper.removeMarkers("yQy(rSo)YSe*alq+cx"),AppHelper.removeMarkers("fBg(bEe)ybs*rno+MXN"));
        }
        int[][] a=new int[3][4];
        for (int i1=0;i1<3;i1++){
            for (int j=0;j<4;j++){
                a[i1][j]=(i1+1)*(j+1);
                BooleanAppender.printAppended(new StringBuilder(),a[i1][j]," ",System.out);
            }
            System.out.println();
        }
        try{
            new Exception(AppHelper.removeMarkers("sQB(HOB)IIb*bBA"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Logs one debug line and prints the product table. The Date is created after printing, so it
     * holds the time of return rather than of entry.
     */
    public java.util.Date printMatrixAndStamp(long l, int i, float v, boolean b, long l1, double n) {
        android.util.Log.d(AppHelper.removeMarkers("Mea(heS)_lh*A"),AppHelper.removeMarkers("D_q(dD"));
        int[][] a=new int[3][4];
        for (int i1=0;i1<3;i1++){
            for (int j=0;j<4;j++){
                a[i1][j]=(i1+1)*(j+1);
                BooleanAppender.printAppended(new StringBuilder(),a[i1][j]," ",System.out);
            }
            System.out.println();
        }
        return new java.util.Date();
    }

    /**
     * Prints the table and the odd sums, then calls printMatrixAndList, which adds accumulateOdd's
     * sums, a second table and the helper list. One call therefore prints two tables and two
     * odd-sum runs.
     */
    public void printMatrixAndSumOddLoop(float s, double v, int i) {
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
        this.printMatrixAndList(-5.887294529134903,-1.9543183750215674,AppHelper.removeMarkers("Y_a(zVx)GmN"),AppHelper.removeMarkers("AKp(PCy)uRy*i"),true,false,AppHelper.removeMarkers("wYI"),false);
    }
}
