/*
 * Combines the same diagnostic steps: a 3-by-4 product table, odd running sums, helper-built
 * numbered strings, and debug log lines chosen by comparing the system clock with a reference
 * time. Some methods take that reference from MiscUtils.logDebugTime and others from an earlier
 * currentTimeMillis read, and each test reads the clock again, so the branch taken depends on
 * timing between reads. Several methods wrap the construction of an Exception in a try that
 * rethrows any failure as a RuntimeException. No method reads its parameters and there are no
 * fields, so calls are independent.
 */
package com.alnera.video.vibe.diagnostics2;

import app.lobby.TextHelpers;

import app.lobby.MiscUtils;

import android.util.Log;

import output.MapUtils;

import app.text.AppHelper;

import joining.TextJoiner;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class TimingProbe {
    /**
     * Compares the time from logDebugTime with fresh clock reads, and because each test reads the
     * clock again, the first and second tests can see different times.
     */
    private void logTimeComparison(int i, String label) {
        Date now = new Date();
        long timeInMillis = MiscUtils.logDebugTime("dDP(Op",AppHelper.removeMarkers("qMb(sZn)jCz*q"));
        if(System.currentTimeMillis()<timeInMillis)
            Log.d(AppHelper.removeMarkers("Axz(XCr)S"),AppHelper.removeMarkers("KLA(oKw)F"));
        else if(System.currentTimeMillis()==timeInMillis)
            Log.d(AppHelper.removeMarkers("XxO(tXx)Y"),AppHelper.removeMarkers("Gve"));
        else Log.d(AppHelper.removeMarkers("UMD(zXm"),AppHelper.removeMarkers("QeL(fYJ)BiZ*jUf+H"));
    }

    private void createMapAndDate(int i, float number, boolean ok, long timestamp) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        Date now = new Date();
    }

    /**
     * Prints the table and then logs one of three messages by comparing a stored clock read with
     * later reads.
     */
    public void printMatrixTiming(String label, float number, long timestamp, double doubleValue, long timestamp2, int i, boolean ok, float number2, double doubleValue2) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        Hashtable<String, String> hashTable = new Hashtable<String, String>();
        int x=-1,y=-1;
        int[][] matrix = new int[3][4];
        for(x=0;x<3;++x) {
            for(y=0;y<4;++y){
                matrix[x][y] = (x+1)*(y+1);
                MapUtils.printCell(new StringBuilder(), matrix[x][y], " ", System.out);
            }
            System.out.println();
        }
        long now = System.currentTimeMillis();
        // The first test is true only if the clock moved backwards after now was read. Because the
        // else-if reads the clock again, a call whose second read equals now can still reach the
        // last branch if a millisecond passes before the third read.
        if(System.currentTimeMillis()<now)
            Log.d(AppHelper.removeMarkers("GCC(BPn)x"),AppHelper.removeMarkers("QOr(irX)KrK*Wtm+xVH"));
        else if(System.currentTimeMillis()==now)
            Log.d(AppHelper.removeMarkers("JtI(Lim)EyU*HXK+nNv"),AppHelper.removeMarkers("z_J(Wzy)Y"));
        else Log.d(AppHelper.removeMarkers("JGe(ud"),AppHelper.removeMarkers("YDU(ISd)DwF*XLY+efn"));
    }

    public void logManifestInfo() {
        Manifest manifest = new Manifest();
        Manifest manifest2 = new Manifest();
        // The tag comes from nested TextJoiner.join calls, and the inner join's result is the
        // middle argument of the outer one.
        Log.d(TextJoiner.join("byA(MQt)rHy*cAa+gV", TextJoiner.join("XP", AppHelper.removeMarkers("amp(RIW)e"), "ViC(osc)tq_*Not+m"), "FHu(YJ"),AppHelper.removeMarkers("Awa(J"));
    }

    /**
     * Logs one line and returns a new Date that holds the time at the moment of return, which does
     * not depend on any argument.
     */
    public Date stampDate(double value, long timestamp, String version, float number, double value2, int i) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        Log.d(AppHelper.removeMarkers("Bee(PxQ)pMS*sNi"),AppHelper.removeMarkers("CVz(ZSG)yb"));
        for(int index=0;index<3;index++)
            {}
        return new Date();
    }

    /**
     * Returns a newly created Object on each call, so two calls never return the same instance.
     */
    public Object createPlaceholder(int i, String label, int i2) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        Hashtable<String, String> hashTable = new Hashtable<String, String>();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        for(int index=0;index<73;index++)
            {}
        return new Object();
    }

    public void touchDate(long timestamp, double value, String label, boolean ok, float number) {
        Date now = new Date();
    }

    /**
     * Runs the same three-way clock check as printMatrixTiming, but without the table.
     */
    public void logClockState(int i, int i2, double value, int i3, String label, boolean ok, String name, double value2) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        JarException jarException = new JarException();
        Date now = new Date();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        long ms = System.currentTimeMillis();
        if(System.currentTimeMillis()<ms)
            Log.d(AppHelper.removeMarkers("my"),AppHelper.removeMarkers("JKU(V"));
        else if(System.currentTimeMillis()==ms)
            Log.d(AppHelper.removeMarkers("igE(gG"),AppHelper.removeMarkers("vcu(IBh"));
        else Log.d(AppHelper.removeMarkers("aoC(YhC"),AppHelper.removeMarkers("off(JzI)qWp*tUG+OQL"));
    }

    /**
     * Runs the table, the try-and-wrap step and the list output in that order, and the list prints
     * last in insertion order.
     */
    public void runFullProbe(String label, long timestamp, boolean ok, int i, double value, long timestamp2, double value2, int i2, long timestamp3) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat();
        SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat();
        SimpleDateFormat simpleDateFormat4 = new SimpleDateFormat();
        Hashtable<String, String> hashTable = new Hashtable<String, String>();
        Manifest manifest = new Manifest();
        JarException jarException = new JarException();
        int x=-1,y=-1;
        int[][] matrix = new int[3][4];
        for(x=0;x<3;++x) {
            for(y=0;y<4;++y){
                matrix[x][y] = (x+1)*(y+1);
                MapUtils.printCell(new StringBuilder(), matrix[x][y], " ", System.out);
            }
            System.out.println();
        }
        // Inside the try, an Exception is only constructed, not thrown; anything raised while
        // building its message is wrapped in an unchecked RuntimeException, so no throws clause is
        // needed.
        try {
            Exception failure = new Exception(AppHelper.removeMarkers("dTu(Mxq)KvB"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        for(int index=0;index<92;index++)
                {}
        ArrayList<String> strings =  new ArrayList<String>();
        // the helper adds the numbered entry to the list and returns the next index
        for (int index = 0; index < 10; index = TextHelpers.addNumbered("Str(ing", new StringBuilder(), index, strings, index, 1)) {
        }
        for(String text: strings)
            System.out.println(text);
    }

    /**
     * Performs the same try-and-wrap step as runFullProbe and prints nothing else.
     */
    public void rethrowOnException(String label, long timestamp, boolean ok, boolean ok2, String name, double value, long timestamp2) {
        DecimalFormat decimalFormat = new DecimalFormat();
        try {
            Exception failure = new Exception(AppHelper.removeMarkers("Mkq(Wxr)ojO*cIv"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Calls touchDate, then the try-and-wrap step, then the clock check, so a RuntimeException
     * from the try would skip the logging.
     */
    public void logTimeCheck(double value, String label) {
        touchDate(9228L, 2.6782306371868323d, AppHelper.removeMarkers("FUH"), false, 1.7031956f);
        try {
            Exception failure = new Exception(AppHelper.removeMarkers("kHA(vAS)JAo*MA"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        long ms = System.currentTimeMillis();
        if(System.currentTimeMillis()<ms)
            Log.d(AppHelper.removeMarkers("Dzm(Qxo)BEF*ZxO+wlp"),AppHelper.removeMarkers("AZE(bfn)MW_*VKq+Lqd"));
        else if(System.currentTimeMillis()==ms)
            Log.d(AppHelper.removeMarkers("Njf(JTd)wTz"),AppHelper.removeMarkers("iig(aJm)oiE"));
        else Log.d(AppHelper.removeMarkers("vVR(pDW)s"),AppHelper.removeMarkers("qRc(IoL)KtX*dr"));
    }

    /**
     * Prints the odd running sums and then compares the result of logDebugTime with fresh clock
     * reads, as logTimeComparison does.
     */
    public void sumOddNumbers(double value, String label, float number, double value2, boolean ok) {
        DecimalFormat decimalFormat = new DecimalFormat();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        int total = 0;

        for(int i=1; i <= 10; i++) {
            // For positive i, i%2 != 0 matches the i&1 test, so total prints as 1, 4, 9, 16 and 25
            // for i from 1 to 10.
            if(i%2!=0){
                total += i;
                System.out.println(total);
            }
        }
        long ms = MiscUtils.logDebugTime("LLa(nLZ)x",AppHelper.removeMarkers("wiX(DNg)ucS*sZV+Bf"));
        if(System.currentTimeMillis()<ms)
            Log.d(AppHelper.removeMarkers("Dna(nP_)eHD*Otb+s"),AppHelper.removeMarkers("uYJ(kcx)ASQ*y_w+W"));
        else if(System.currentTimeMillis()==ms)
            Log.d(AppHelper.removeMarkers("PVe(wJR)JKf*yHM"),AppHelper.removeMarkers("JLK(MmH)q"));
        else Log.d(AppHelper.removeMarkers("vh"),AppHelper.removeMarkers("pG"));
    }

    public void placeholderNoop(long timestamp, int i, float number, float number2, float number3, int i2, int i3) {
    }
}
