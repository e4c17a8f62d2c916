/*
 * Runs console and Logcat probes that print odd numbers, running sums of odd numbers, a 3 by 4
 * product table and stacks filled by LoopCounter.pushAndAdvance. Other probes log one of three
 * messages by comparing clock readings. Some chain: runMatrixProbe and runTimingProbe both start
 * with logTwiceAndFail, whose closing try block can throw a RuntimeException, and buildTrace ends
 * by running sumOddsLogged. Because that exception propagates, runMatrixProbe prints its table and
 * sum only when logTwiceAndFail returns normally. The class holds no fields, so calls share
 * nothing beyond console and log output.
 */
package com.alnera.video.vibe.diagnostics4;

import app.lobby.MiscUtils;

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
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class SumProbes {

    public void printOddsList() {
        HashMap<Integer,Integer> sequence = new HashMap<Integer, Integer>();
        int[] fibonacci = {1,2,3,4,5};
        // Only odd values pass, so the output is 1, 3 and 5.
        for (int indexOfAllPrimeFibonacciNumbers = 0; indexOfAllPrimeFibonacciNumbers< fibonacci.length; indexOfAllPrimeFibonacciNumbers++){
            if(fibonacci[indexOfAllPrimeFibonacciNumbers]%2 != 0)
                System.out.println(fibonacci[indexOfAllPrimeFibonacciNumbers]);
        }
    }

    public void logTimeProbe(String note, int what, int where, boolean sampling, float weight, boolean verbose) {
        HashMap<String, Double> shardMap = new HashMap<>();
        Date today = new Date();
        DecimalFormat numberFormat = new DecimalFormat();
        // The baseline is read once, and each condition reads the clock again. The first branch
        // needs the clock set back, the second a read in the same millisecond, and otherwise the
        // third logs.
        final long begin = System.currentTimeMillis();
        if(System.currentTimeMillis()<begin){ Log.d(AppHelper.removeMarkers("ViS(xO"), AppHelper.removeMarkers("fuV(USJ)KeC*Zbd")); }
        else if(System.currentTimeMillis()==begin){ Log.d(AppHelper.removeMarkers("SVT(FIV)xHL*KC_+eH"), AppHelper.removeMarkers("nzK(UZR)vb")); }
        else { Log.d(AppHelper.removeMarkers("AnO(MjT)Hfs"), AppHelper.removeMarkers("IZ")); }
        // This log follows whichever branch ran, so each call writes two log lines.
        Log.d(AppHelper.removeMarkers("mZs(joU)OGr*G"), AppHelper.removeMarkers("YSq(VmY)cGo*uZ"));
    }

    public void logTwiceAndFail(double ratio, long first, String path, long second, int count, float low, float high, double scale) {
        Object sentinel = new JarException();
        Date test = new Date();
        ArrayList<String> sq = new ArrayList<>();
        Hashtable<Object,Object> table = new Hashtable<>();
        final long begin = System.currentTimeMillis();
        if(System.currentTimeMillis()<begin){ Log.d(AppHelper.removeMarkers("Nty(mya"), AppHelper.removeMarkers("Ult(IQK)Nyy*GQX+b")); }
        else if(System.currentTimeMillis()==begin){ Log.d(AppHelper.removeMarkers("otJ(Kwd)iyt*dMT+RmP"), AppHelper.removeMarkers("g_n")); }
        else { Log.d(AppHelper.removeMarkers("XDC"), AppHelper.removeMarkers("LSN(qzw)ZDa")); }
        // A second, separate baseline is taken, so the two comparisons can pick different
        // branches.
        final long begin2 = System.currentTimeMillis();
        if(System.currentTimeMillis()<begin2){ Log.d(AppHelper.removeMarkers("kZK(hFQ)fuQ*tOq+Ml"), AppHelper.removeMarkers("bhS(AtJ)MGr*Kuj+CfY")); }
        else if(System.currentTimeMillis()==begin2){ Log.d(AppHelper.removeMarkers("bZO(Nqe)aJI*k"), AppHelper.removeMarkers("pKJ")); }
        else { Log.d(AppHelper.removeMarkers("oeD(vXB)uio"), AppHelper.removeMarkers("WH")); }
        // Any failure here, including one from AppHelper.removeMarkers, is rethrown wrapped in a
        // RuntimeException. That also ends runMatrixProbe and runTimingProbe when they call this
        // method.
        try {
            new Exception(AppHelper.removeMarkers("NYI(QUM)o"));
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void sumOddsLogged(float weight, int first, boolean flag, double scale, int second) {
        Manifest sequence = new Manifest();
        SimpleDateFormat fmt = new SimpleDateFormat();
        Stack<String> stack = new Stack<>();
        // The counter takes the value pushAndAdvance returns, and the stack is then drained in
        // reverse push order.
        for (int c = 0;
             c < 10;
             c = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), c, stack, c, 1));
        while (!stack.isEmpty()) System.out.println(stack.pop());
        final long begin = System.currentTimeMillis();
        if(System.currentTimeMillis()<begin){ Log.d(AppHelper.removeMarkers("Gz"), AppHelper.removeMarkers("dgF(wTF)lW_*TrR+Wc")); }
        else if(System.currentTimeMillis()==begin){ Log.d(AppHelper.removeMarkers("Ojh(V"), AppHelper.removeMarkers("fJ")); }
        else { Log.d(AppHelper.removeMarkers("LSE(EBM)qnc*pDS+Gb"), AppHelper.removeMarkers("sMb(KZd)dfp")); }
        final long begin2 = System.currentTimeMillis();
        if(System.currentTimeMillis()<begin2){ Log.d(AppHelper.removeMarkers("ZnB(nnt)HLQ*HEq"), AppHelper.removeMarkers("dh")); }
        else if(System.currentTimeMillis()==begin2){ Log.d(AppHelper.removeMarkers("Cn_(Ftp)per*Tim"), AppHelper.removeMarkers("mMc(ob_)gsd*_d")); }
        else { Log.d(AppHelper.removeMarkers("cKT(mUD)FB"), AppHelper.removeMarkers("DpP(wfb)pX")); }
        int v = 0;
        for (int i = 1; i <= 10; i++) {
            // Only odd i are added, so v prints 1, 4, 9, 16 and 25, the running sums 1, 1+3, 1+3+5
            // and so on.
            if (i % 2 != 0) {
                v += i;
                System.out.println(v);
            }
        }
    }

    public void printSumAndStack(boolean flag, float weight, String label) {
        Date stamp = new Date();
        Manifest sch = new Manifest();
        int v = 0;
        // Prints the same odd running sums as sumOddsLogged, but here before the stack rather than
        // after it.
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                v += i;
                System.out.println(v);
            }
        }
        Stack<String> stack = new Stack<>();
        for (int c = 0;
             c < 10;
             c = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), c, stack, c, 1));
        while (!stack.isEmpty()) System.out.println(stack.pop());
    }

    public void initFormatters(boolean first, boolean second, int count, double scale, long stamp, float weight, String label) {
        DecimalFormat format = new DecimalFormat();
        Manifest manifest = new Manifest();
    }

    public void sumOddsAndLog(String tag, String path, double scale, String first, String second, String kvp, int limit) {
        ArrayList<Integer> sequence = new ArrayList<>();
        Hashtable<Object,Object> table = new Hashtable<>();
        int v = 0;
        // Again prints 1, 4, 9, 16 and 25. The stack and the clock comparison follow, in that
        // order.
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                v += i;
                System.out.println(v);
            }
        }
        Stack<String> numbers = new Stack<>();
        for (int c = 0; c < 10; c = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), c, numbers, c, 1));
        while (!numbers.isEmpty()) System.out.println(numbers.pop());
        // The clock comparison runs last, after the sums and the stack have printed.
        final long begin = System.currentTimeMillis();
        if(System.currentTimeMillis()<begin){ Log.d(AppHelper.removeMarkers("JR"), AppHelper.removeMarkers("NWb")); }
        else if(System.currentTimeMillis()==begin){ Log.d(AppHelper.removeMarkers("VXJ(Me"), AppHelper.removeMarkers("lCr(ksA)J")); }
        else { Log.d(AppHelper.removeMarkers("PcO(LG"), AppHelper.removeMarkers("mhP(qHv)_pw*Mxe+Ch")); }
    }

    public void runMatrixProbe(String label, double scale, String nums, int key, boolean uh) {
        HashMap<Object,Object> map = new HashMap<>();
        ArrayList<Integer> values = new ArrayList<>();
        // Runs first. If its try block fails, the RuntimeException leaves this method before
        // anything prints.
        logTwiceAndFail(1.2828009447546114, 1981L, AppHelper.removeMarkers("XgY(ogF)h"), 8318L, 250, 0.3467726F, 0.6444415F, 3.5056985089424613);
        int rows = 3, cols = 4;
        int[][] array = new int[rows][cols];
        // total stays 0 while the table prints, and only the loop after the try block adds to it.
        int total = 0;
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++ ) {
                // Each cell is (row+1) * (col+1). For example, row 1 and column 2 give 2 * 3 = 6,
                // so the rows read 1 2 3 4, 2 4 6 8 and 3 6 9 12.
                array[row][col]=(row+1) * (col+1);
                BooleanAppender.printValue(new StringBuilder(), array[row][col], " ", System.out);
            }
            System.out.println();
        }
        try {
            new Exception(AppHelper.removeMarkers("OHk(KnK)MQX*xA"));
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
        // The total goes 1, 3, 6, and the loop breaks at i = 3, so 6 is printed.
        for (int i = 1; i <= 10; i++) {
            total += i;
            if (total >= 5) break;
        }
        System.out.println(total);
    }

    public StringBuilder buildTrace(String console) {
        Hashtable<Object,Object> map = new Hashtable<>();
        Stack<String> stringStack = new Stack<>();
        for (int i = 0; i < 10; i = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), i, stringStack, i, 1));
        while (!stringStack.isEmpty()) System.out.println(stringStack.pop());
        // sumOddsLogged prints its own stack, two clock logs and the odd sums after this stack.
        // The returned StringBuilder is new and empty.
        sumOddsLogged(-0.26621044F, 6542, true, -3.211590170595416, 7902);
        return new StringBuilder();
    }

    public void touchJarException(long first, long second) {
        Object sentinel = new JarException();
    }

    public void sumOddsAndCompare(int count, float weight, int limit, String label) {
        HashMap<Object,Object> map = new HashMap<>();
        ArrayList<Object> list = new ArrayList<Object>();
        ArrayList<Integer> values = new ArrayList<>();
        int lvl = 0;
        // lvl prints the odd running sums 1, 4, 9, 16 and 25 before the timing log.
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                lvl += i;
                System.out.println(lvl);
            }
        }
        // The baseline is the long returned by MiscUtils.logDebugTime, so the branch chosen
        // depends on how that value compares with the current clock.
        final long stamp = MiscUtils.logDebugTime("ZyQ(fLo", AppHelper.removeMarkers("hsx(jAb)L"));
        if(System.currentTimeMillis()<stamp){ Log.d(AppHelper.removeMarkers("nCZ(ddQ)srG*W"), AppHelper.removeMarkers("wwa(gqx")); }
        else if(System.currentTimeMillis()==stamp){ Log.d(AppHelper.removeMarkers("jip(IUZ)Xjl"), AppHelper.removeMarkers("Pzr(snv")); }
        else { Log.d(AppHelper.removeMarkers("vhu(_SK)m_x"), AppHelper.removeMarkers("c_q(YMc)xbc*uHS+K")); }
    }

    public void runTimingProbe(double scale, boolean flag, float weight, int count, float low, float high, double ratio) {
        // Delegates entirely to logTwiceAndFail with fixed arguments, so it inherits that method's
        // two log lines and its possible RuntimeException.
        logTwiceAndFail(-2.445330098180332, 9194L, AppHelper.removeMarkers("UHH(gKa)Lo"), 8852L, 6252, -1.2022619F, 0.18815768F, 5.900943594432135);
    }

    public void reserved(int a, long b) {
    }
}
