/*
 * An Android Service whose callback methods each run a fixed sequence of routines with hard-coded
 * arguments. Those routines construct widgets with the service as their Context, print
 * multiplication grids, map entries, odd running sums and popped stacks to standard output, and
 * write debug lines chosen by comparing two clock readings. The class keeps no fields, so what a
 * callback does depends only on which routines it calls and in what order. onBind returns null, so
 * a client that binds gets no interface.
 */
package com.alnera.video.vibe.diagnostics2;

import app.offline.resource.LogUtil;

import app.lobby.TextHelpers;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.StackView;

import formatting.LogFormatter;

import output.BooleanAppender;

import loops.LoopCounter;

import com.alnera.lib.images.wrapper.ImageViewWrapper;

import app.text.AppHelper;

import java.io.PrintStream;
import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

class DiagnosticsService extends Service implements CallbackSink, StateObserver {
    /**
     * Public and without arguments, because the Android framework creates Service instances
     * through this constructor even though the class itself is package-private.
     */
    public DiagnosticsService() {
    }

    @Override
    public void onPlaybackEvent(double d, float f, String str, long j, float f2, boolean z) {
        initUnusedViews(7285, true, 8148, false, 9788, 9073L);
        logStartup(454L, -0.33879918788925567d);
    }

    @Override
    public void onLayoutChanged(float f, float f2, String str, int i, double d, float f3, float f4, boolean z, int i2) {
        printOddSumAndStack(-1.5965364f, AppHelper.removeMarkers("jxU(hIU)ywv*k"), 0.0d);
        printMatrixAndMap(2.9314976392576555d);
        initCollections();
    }

    @Override
    public void onSeek(String str, boolean z, int i) {
        logStartup(3782L, -3.0018563679463313d);
        buildLogMessage(true, 6997, -0.8246513737647764d, 899L, 0.966162612698316d, AppHelper.removeMarkers("jgy(jNV)MmB*a"), -4.1858344f, 0.236763f);
    }

    @Override
    public void onProgress(float f) {
        initUnusedViews(1205, true, 6286, false, 8649, 725L);
        initStackView(8014, 3550L, 9160, 1299L, AppHelper.removeMarkers("XHM(CXi"), 6986, 0.7464767528676193d, AppHelper.removeMarkers("rhU(FDD)oR"));
        initViews(0.0d, 5476, 0.0f, -0.43188342420434067d, AppHelper.removeMarkers("rCl(zSO)SeA*u"), -0.7214016f, 6295, -1.102095f, 3515);
    }

    @Override
    public void onFinished() {
        initViews(-6.214383191419261d, 4153, 1.015518f, 2.0241587311855964d, AppHelper.removeMarkers("aKD(Eqs)Xi"), -3.2223694f, 4019, -2.8447893f, 2504);
        logClockState(AppHelper.removeMarkers("pyr(c"));
        printMatrices(4.448200964014154d, 0.7565734767026495d, AppHelper.removeMarkers("oD"), true, true, -3.770491f, 8723L);
    }

    @Override
    public void onStatusChanged(boolean z, boolean z2, String str, double d, boolean z3) {
        initUnusedViews(5853, true, 8094, true, 6491, 1032L);
        printMatrices(-0.33793997968717693d, 0.948715119059735d, AppHelper.removeMarkers("zC"), false, true, -3.7889194f, -82L);
        logStartup(1746L, -1.560917564282984d);
        initCollections();
    }

    @Override
    public void onDataReceived(String str, long j, float f, double d, boolean z, double d2) {
        logClockState(AppHelper.removeMarkers("mPt(xq"));
        initCollections();
    }

    @Override
    public void onRecordUpdated(int i, float f, String str, long j, int i2, double d, String str2) {
        buildLogMessage(false, 7763, -1.9936157155123142d, 2072L, -1.5296420817867458d, AppHelper.removeMarkers("wU"), 1.7231249f, 1.336161f);
    }

    @Override
    public void onComplete() {
        printMatrixAndMap(-1.8432535703864836d);
        logCurrentTime(true);
    }

    @Override
    public void onWarning(String str, String str2, float f, int i, int i2) {
        runEmptyLoop(954L, 2338L, 2432L, 2.5851150120483775d, -0.11565596f, AppHelper.removeMarkers("cph(XQI)FbH"), 6698);
        printOddSumAndStack(0.24456793f, AppHelper.removeMarkers("u_V(IeH)GpO"), 0.6788438637397758d);
        initStackView(109, 4894L, 4715, 3748L, AppHelper.removeMarkers("TLw(Ym"), 7950, 4.476092746425212d, AppHelper.removeMarkers("og"));
    }

    @Override
    public void onBufferUpdate(int i, int i2, boolean z, boolean z2, long j, String str) {
        printMatrixAndMap(-4.195085565314903d);
        logCurrentTime(false);
        initViews(-0.9466769572963024d, 2113, 4.4410567f, 7.0302729950968175d, AppHelper.removeMarkers("KZa(IXT)ld"), -0.80702174f, 8224, 0.008498549f, 7886);
    }

    @Override
    public void onTrackSelected(String str, int i, float f, float f2, boolean z, boolean z2) {
        printMatrices(2.343264964392753d, -0.15515403165672748d, AppHelper.removeMarkers("MSO"), false, true, 5.961861f, 2751L);
        logStartup(3247L, -0.28018920988530094d);
        runEmptyLoop(1925L, 1093L, 581L, -3.3798078211099676d, 1.8835763f, AppHelper.removeMarkers("MFT(sFg"), 2412);
        initCollections();
    }

    @Override
    public void onConfigLoaded(String str, double d, boolean z, double d2, double d3, boolean z2) {
        printMatrixAndMap(1.4966131770359472d);
    }

    @Override
    public void bar(boolean z, boolean z2, long j, boolean z3, String str, float f, int i) {
        initMaps(AppHelper.removeMarkers("BrA(ve"), 8712L, AppHelper.removeMarkers("nlG(Dy"), -2.9341423010146834d, AppHelper.removeMarkers("By"), 0.3924635698636374d, 7442, -0.7294656f, 7447L);
        printOddSumAndStack(-1.2890062f, AppHelper.removeMarkers("TkC(kNF)Mb"), -3.4481597387345175d);
        printMatrices(-1.290236148579612d, 1.226211007599536d, AppHelper.removeMarkers("oLk(wUh)R_M*S"), true, true, 0.0f, 9736L);
    }

    @Override
    public void onIntervalChanged(int i, float f, long j) {
        logStartup(3981L, -0.7815320955189398d);
    }

    @Override
    public void onRetry(int i) {
        runEmptyLoop(5164L, 8405L, 6332L, -1.0955264755875527d, 0.7974177f, AppHelper.removeMarkers("cvb"), 4686);
        printMatrices(-4.440245256836584d, -4.232371997927755d, AppHelper.removeMarkers("KGV"), true, false, -1.2140163f, 7353L);
        printOddSumAndStack(-1.6718631f, AppHelper.removeMarkers("XcH(xYD"), -0.9009231658338197d);
    }

    @Override
    public void onTimeoutChanged(double d, boolean z, long j) {
        printMatrixAndMap(0.8527969195788985d);
        logCurrentTime(true);
        logStartup(-22L, 0.4681138883826117d);
        printMatrices(-2.9351887752244616d, 3.7058347406486587d, AppHelper.removeMarkers("ulY(CJm)PD"), true, false, 2.9280803f, 7625L);
    }

    /**
     * Constructs a ScrollView, prints 6 (the first total of 1, 2, 3 and so on to reach 5: 1, 3,
     * 6), then logs one of three lines.
     */
    private void logClockState(String str) {
        new ScrollView(this);
        int i = 0;
        for (int i2 = 1; i2 <= 10; i2++) {
            i += i2;
            if (i >= 5) {
                break;
            }
        }
        System.out.println(i);
        long currentTimeMillis = System.currentTimeMillis();
        // The second reading can be lower only if the wall clock is set back between the two
        // calls. Equal readings mean both fell in the same millisecond.
        if (System.currentTimeMillis() < currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("IBD"), AppHelper.removeMarkers("ytl(BuI)o"));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("RLS(kbW)f"), AppHelper.removeMarkers("Scc"));
        } else {
            Log.d(AppHelper.removeMarkers("kGp(Zsa"), AppHelper.removeMarkers("tQu(l"));
        }
    }

    /**
     * Constructs a SeekBar bound to this service's Context, plus a JarException and a
     * default-locale DecimalFormat, keeping none of them.
     */
    private void initUnusedViews(int i, boolean z, int i2, boolean z2, int i3, long j) {
        new SeekBar(this);
        new JarException();
        new DecimalFormat();
    }

    /**
     * Builds a Hashtable, a Manifest and a Button, then logs a line chosen by the clock
     * comparison. The boolean argument is not read.
     */
    public void logCurrentTime(boolean z) {
        new Hashtable();
        new Manifest();
        new Button(this);
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("wZz(Sjw)RbD*i"), AppHelper.removeMarkers("Ubo(hNx)k"));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("tnJ(tpz)cC"), AppHelper.removeMarkers("DzL(Wvp)kaC"));
        } else {
            Log.d(AppHelper.removeMarkers("fhm(RUQ)ouN*Eeb+iOz"), AppHelper.removeMarkers("jrz(Viv)RAK*Sdr"));
        }
    }

    /**
     * Fills and prints the same 3x4 grid three times. Each cell is (row+1)*(col+1), giving rows 1
     * 2 3 4, 2 4 6 8 and 3 6 9 12, and a println ends each row.
     */
    public void printMatrices(double d, double d2, String str, boolean z, boolean z2, float f, long j) {
        new Manifest();
        new Manifest();
        // Array.newInstance with dimensions {3, 4} yields an int[3][4], hence the cast. Each cell
        // is passed to BooleanAppender.appendAndPrint along with a space separator and System.out.
        int[][] iArr = (int[][]) Array.newInstance(Integer.TYPE, new int[]{3, 4});
        for (int i = 0; i < 3; i++) {
            for (int i2 = 0; i2 < 4; i2++) {
                iArr[i][i2] = (i + 1) * (i2 + 1);
                PrintStream printStream = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), iArr[i][i2], " ", printStream);
            }
            System.out.println();
        }
        int[][] iArr2 = (int[][]) Array.newInstance(Integer.TYPE, new int[]{3, 4});
        for (int i3 = 0; i3 < 3; i3++) {
            for (int i4 = 0; i4 < 4; i4++) {
                iArr2[i3][i4] = (i3 + 1) * (i4 + 1);
                PrintStream printStream2 = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), iArr2[i3][i4], " ", printStream2);
            }
            System.out.println();
        }
        int[][] iArr3 = (int[][]) Array.newInstance(Integer.TYPE, new int[]{3, 4});
        for (int i5 = 0; i5 < 3; i5++) {
            for (int i6 = 0; i6 < 4; i6++) {
                iArr3[i5][i6] = (i5 + 1) * (i6 + 1);
                PrintStream printStream3 = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), iArr3[i5][i6], " ", printStream3);
            }
            System.out.println();
        }
    }

    /**
     * Constructs a Manifest, a Date and an ArrayList without keeping them.
     */
    public void initCollections() {
        new Manifest();
        new Date();
        new ArrayList();
    }

    /**
     * Logs one of three lines by the clock comparison and returns a new StringBuilder with nothing
     * appended.
     */
    public StringBuilder buildLogMessage(boolean z, int i, double d, long j, double d2, String str, float f, float f2) {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("tVK(eKS)tPQ*zfq+xH"), AppHelper.removeMarkers("yYh"));
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            Log.d(AppHelper.removeMarkers("Zkd(Ejl)rCB"), AppHelper.removeMarkers("Lgz(kU"));
        } else {
            Log.d(AppHelper.removeMarkers("QTI(RJs)QKY*lHh+qP"), AppHelper.removeMarkers("x_Q(fMM)COE*kH"));
        }
        return new StringBuilder();
    }

    /**
     * Prints one 3x4 product grid, then map entries in HashMap order, which need not match
     * insertion order.
     */
    public void printMatrixAndMap(double d) {
        new Date();
        new ImageViewWrapper(this);
        int[][] iArr = (int[][]) Array.newInstance(Integer.TYPE, new int[]{3, 4});
        for (int i = 0; i < 3; i++) {
            for (int i2 = 0; i2 < 4; i2++) {
                iArr[i][i2] = (i + 1) * (i2 + 1);
                PrintStream printStream = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), iArr[i][i2], " ", printStream);
            }
            System.out.println();
        }
        HashMap hashMap = new HashMap();
        // The value returned by TextHelpers.putAndIncrement becomes the next counter, so the loop
        // ends once that helper returns 10 or more.
        for (int i3 = 0; i3 < 10; i3 = TextHelpers.putAndIncrement(i3, hashMap, LogFormatter.buildKey("Key", new StringBuilder(), i3), i3, 1)) {
        }
        Iterator it = hashMap.entrySet().iterator();
        while (it.hasNext()) {
            System.out.println(it.next());
        }
    }

    /**
     * Writes a single debug line. Both arguments are ignored.
     */
    public void logStartup(long j, double d) {
        new HashMap();
        Log.d(AppHelper.removeMarkers("aFG(Z_e)Izq*nB"), AppHelper.removeMarkers("SZq(oEN)wky*_HN"));
    }

    public void printOddSumAndStack(float f, String str, double d) {
        new JarException();
        new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();
        int i = 0;
        // Only odd values are added, and the total is printed after each addition: 1, 4, 9, 16,
        // 25.
        for (int i2 = 1; i2 <= 10; i2++) {
            if (i2 % 2 != 0) {
                i += i2;
                System.out.println(i);
            }
        }
        // Building the Exception does not throw it. Only a failure during construction is rethrown
        // as a RuntimeException, which also skips the stack steps below.
        try {
            new Exception(AppHelper.removeMarkers("Gat(LJK)vC"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The stack comes from LogUtil.debugLogNewStack, so any entries it already holds are
        // popped and printed along with the pushed ones, last in first out.
        Stack logDebugStack = LogUtil.debugLogNewStack("ehU(rRK)JKi*_bG+M", AppHelper.removeMarkers("buI(ac"));
        for (int i4 = 0; i4 < 10; i4 = LoopCounter.pushAndIncrement("Str(ing", new StringBuilder(), i4, logDebugStack, i4, 1)) {
        }
        while (!logDebugStack.isEmpty()) {
            // The cast throws ClassCastException if any element on the stack is not a String.
            System.out.println((String) logDebugStack.pop());
        }
    }

    /**
     * Constructs three widgets with this service as their Context, keeping none of them.
     */
    public void initViews(double d, int i, float f, double d2, String str, float f2, int i2, float f3, int i3) {
        new ImageViewWrapper(this);
        new SeekBar(this);
        new ScrollView(this);
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Constructs an image view wrapper and a StackView against this service's Context.
     */
    public void initStackView(int i, long j, int i2, long j2, String str, int i3, double d, String str2) {
        new ImageViewWrapper(this);
        new StackView(this);
    }

    /**
     * Constructs seven HashMaps, an ArrayList and a ScrollView, keeping none of them.
     */
    public void initMaps(String str, long j, String str2, double d, String str3, double d2, int i, float f, long j2) {
        new HashMap();
        new HashMap();
        new HashMap();
        new HashMap();
        new HashMap();
        new HashMap();
        new HashMap();
        new ArrayList();
        new ScrollView(this);
    }

    /**
     * Counts from 0 to 68 with an empty loop body.
     */
    public void runEmptyLoop(long j, long j2, long j3, double d, float f, String str, int i) {
        for (int i2 = 0; i2 < 68; i2++) {
        }
    }
}
