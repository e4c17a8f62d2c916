/*
 * Holds small standalone probes and has no fields. Some log one of three messages by comparing a
 * baseline clock reading with later reads. One prints a stack filled by
 * LoopCounter.pushAndAdvance, and one fills a HashMap through TextHelpers.putAndAdvance and prints
 * its entries. Two factory methods hand back a fresh Properties or Thread. runMapIteration is the
 * only method that calls another in the class, running logLoopCount before its own work.
 */
package com.alnera.video.vibe.diagnostics4;

import app.lobby.TextHelpers;

import android.util.Log;

import formatting.LogFormatter;

import loops.LoopCounter;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class ProbeHelper {

    private void logPlaceholder(int count, long first, long second, long third, double scale, boolean flag) {
        Log.d(AppHelper.removeMarkers("zIY(_tv)Cdx*sOT+Y"), AppHelper.removeMarkers("pDM(jfT)S"));
    }

    /**
     * The try block comes first, so if it fails, the stack is not filled or printed.
     */
    private void printStackAfterError(float cap, float sum, long first, int count, float low, long second, float high) {
        try {
            new Exception(AppHelper.removeMarkers("vYf(gYk)twB*Eoi+PZ"));
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
        Stack<String> stack = new Stack<>();
        // The counter takes the value pushAndAdvance returns, and the stack is then popped to
        // empty in last-in, first-out order.
        for (int c = 0;
             c < 10;
             c = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), c, stack, c, 1));
        while (!stack.isEmpty()) System.out.println(stack.pop());
    }

    /**
     * Logs once, then returns a new empty StringBuilder, unless the try block's failure is
     * rethrown as a RuntimeException.
     */
    private StringBuilder buildErrorBuffer(int count, double scale) {
        HashMap<Object,Object> a = new HashMap<>();
        Date d = new Date();
        Log.d(AppHelper.removeMarkers("UYm(JFg)gou*wfr+j"), AppHelper.removeMarkers("mNL(aIJ)xi_*sGW+nRe"));
        try {
            new Exception(AppHelper.removeMarkers("iBD(rax"));
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
        return new StringBuilder();
    }

    public void logClockStatus(int count, boolean flag, double first, double second, String label, int limit, long stamp) {
        ArrayList<String> sq = new ArrayList<>();
        Manifest man = new Manifest();
        Manifest man2 = new Manifest();
        final long begin = System.currentTimeMillis();
        // Each condition reads the clock again. The first branch needs the clock set back after
        // begin was taken, the second needs a read within the same millisecond, and otherwise the
        // third logs.
        if(System.currentTimeMillis()<begin){ Log.d(AppHelper.removeMarkers("MzD(Jqo"), AppHelper.removeMarkers("oGQ(l_U)akZ*Arh+gm")); }
        else if(System.currentTimeMillis()==begin){ Log.d(AppHelper.removeMarkers("cnj(O_p)U"), AppHelper.removeMarkers("Rkq(qIa)G_D*PmE+ToL")); }
        else { Log.d(AppHelper.removeMarkers("tLx(lmW)sy"), AppHelper.removeMarkers("SVC(HSC)_ql*PdU+OA")); }
    }

    /**
     * Returns a new, empty Properties on every call, built without reference to any argument.
     */
    public Properties createProperties(long stamp, double first, boolean flag, double second, float low, float high, int count, boolean enabled) {
        Properties properties = new Properties();
        return properties;
    }

    public void logStartup(String name, boolean flag) {
        new Date();
        new Date();
        Object o = new JarException();
        Log.d(AppHelper.removeMarkers("APA(pdo)mMP*OLd+Fli"), AppHelper.removeMarkers("RyQ(FP_)itV*KA"));
    }

    /**
     * Returns a new, unstarted Thread with no Runnable target, so starting it runs an empty run
     * method. Each call gives a separate thread that the caller must start.
     */
    public Thread createWorker(String name) {
        Thread worker = new Thread();
        return worker;
    }

    public void initJarHolder(float first, float second, long stamp, String label, boolean flag, String tag, boolean enabled) {
        Object obj = new JarException();
    }

    public void logLoopCount(boolean flag) {
        Hashtable<Object,Object> m = new Hashtable<>();
        Manifest man = new Manifest();
        // Logs two messages, one before and one after the counted loop.
        Log.d(AppHelper.removeMarkers("fEo"), AppHelper.removeMarkers("mIo(hAE)FkR*Dn"));
        for (int idx = 0; idx < 38; idx++){
        }
        Log.d(AppHelper.removeMarkers("Bba(hAP)SV"), AppHelper.removeMarkers("XkT(MlW)nvG*nw"));
    }

    public void runMapIteration(float first, float second, boolean flag, double low, double high, float weight) {
        // logLoopCount runs first, so its two log lines come before this method's clock
        // comparison.
        this.logLoopCount(true);
        final long begin = System.currentTimeMillis();
        if(System.currentTimeMillis()<begin){ Log.d(AppHelper.removeMarkers("Sgb(cTH)t"), AppHelper.removeMarkers("xVO(YyP)Zoh")); }
        else if(System.currentTimeMillis()==begin){ Log.d(AppHelper.removeMarkers("qJV(Qjg)C_o*CYF+X"), AppHelper.removeMarkers("DzB(QsY)wYA*rgV+I")); }
        else { Log.d(AppHelper.removeMarkers("aUU(GML)NCM*RrE"), AppHelper.removeMarkers("tLb(NaA)tjq*K")); }
        HashMap<Object,Object> m = new HashMap<>();
        // Each key comes from LogFormatter.join applied to the current index. The next index is
        // whatever TextHelpers.putAndAdvance returns, and the loop ends once that reaches 10.
        for (int idx = 0; idx < 10; idx = TextHelpers.putAndAdvance(idx, m, LogFormatter.join("Key", new StringBuilder(), idx), idx, 1));
        Set<Map.Entry <Object,Object>> s = m.entrySet();
        Iterator<Map.Entry <Object,Object>> i = s.iterator();
        // HashMap iteration does not follow insertion order, so entries may print in any order,
        // each through the entry's toString.
        while (i.hasNext()) {
            Map.Entry<Object,Object> it = i.next();
            System.out.println(it);
        }
        Log.d(AppHelper.removeMarkers("VOo(ZS_)reJ*HfV"), AppHelper.removeMarkers("aJu(fwE)lZt*FXk"));
    }

    public void noOpWithArgs(int first, String label, boolean flag, int second) {
        Object sentinel = new JarException();
    }

    public void noOpWithFlags(long first, double low, boolean flag, double high, boolean enabled, long second, boolean active) {

    }

    public void noOpInit() {
    }
}
