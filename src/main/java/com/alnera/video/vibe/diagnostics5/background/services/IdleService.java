/*
 * An Android Service that answers the three listener interfaces by running a fixed set of helper
 * methods with constant arguments. No callback reads its own arguments. The helpers build views,
 * wrappers, collections and exceptions without keeping them, log one of three messages by
 * comparing clock reads, and print loop results to standard output. The class holds no fields, so
 * the callbacks share no state and can be called in any order. onBind returns null, so clients
 * cannot bind to it.
 */
package com.alnera.video.vibe.diagnostics5.background.services;

import app.crash.launch.TextBuilders;

import app.lobby.TextHelpers;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.StackView;

import loops.LoopCounter;

import com.alnera.lib.images.wrapper.CheckBoxWrapper;
import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.lib.images.wrapper.RelativeLayoutWrapper;

import app.text.AppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

/**
 * Package-private, so only code in this package can name the class directly; the public
 * no-argument constructor is what the platform uses to create a service.
 */
class IdleService extends Service implements ProgressListener, LifecycleListener, PlaybackListener {

    public IdleService() {}

    /**
     * The scale argument is not read; both wrappers get this service as their Context, and the
     * format takes the default pattern for the default locale.
     */
    private void createWrappers(float scale) {
        new FrameLayoutWrapper(this);
        new CheckBoxWrapper(this);
        new SimpleDateFormat();
    }

    /**
     * None of the nine parameters is read; the two wrappers and two empty tables are built and
     * dropped.
     */
    private void createLayoutWrappers(String first, float scale, int count, String second, float offset, String third, long time, float factor, boolean enabled) {
        new RelativeLayoutWrapper(this);
        new FrameLayoutWrapper(this);
        new Hashtable<>();
        new Hashtable<>();
    }

    public void printList() {
        new SeekBar(this);
        new SimpleDateFormat();
        new Hashtable<>();
        new SeekBar(this);
        new Hashtable<>();
        ArrayList<String> list = new ArrayList<>();
        // The index is set only from the helper's return value, so the loop ends only once
        // appendAndStep returns 10 or more.
        for (int index = 0; index < 10; index = TextHelpers.appendAndStep("Str(ing", new StringBuilder(), index, list, index, 1)) {}
        // The raw Iterator returns Object, hence the cast when printing.
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            System.out.println((String) iterator.next());
        }
    }

    /**
     * Returns a new empty string on every call; both parameters are ignored.
     */
    public String getLabel(String text, double value) {
        String label = new String();
        return label;
    }

    public Date getCurrentDate(String text, double value, long time, boolean flag, double otherValue, long otherTime, boolean otherFlag) {
        int count = 0;
        // The loop runs exactly 20 times and has no effect on the returned date, which is the time
        // of the call.
        while (count < 20) {
            count += 1;
        }
        Date date = new Date();
        return date;
    }

    public void logTimeComparison(String text, int count, float value, float otherValue, int otherCount) {
        long startTime = System.currentTimeMillis();
        // Each branch test reads the clock again: the first logs only if the clock moved
        // backwards, the second only within the same millisecond, otherwise the third logs.
        if (System.currentTimeMillis() < startTime) {
            Log.d(AppHelper.decode("sOy(Ung)iAw*Ks"), AppHelper.decode("uOT(_lH)tWj*cAo+T"));
        } else if (System.currentTimeMillis() == startTime) {
            Log.d(AppHelper.decode("IIT(_GQ)_qV*cgq+H"), AppHelper.decode("S_U(Gqj"));
        } else {
            Log.d(AppHelper.decode("rDD(ctC)M_I*eKI+UL"), AppHelper.decode("dwP(Rdv)AD"));
        }
        int step = 0;
        while (step < 15) {
            step += 1;
        }
    }

    /**
     * Builds nine layout wrappers, then logs using the same three-way clock comparison as
     * logTimeComparison, then fills and prints a stack.
     */
    public void printStack(double value, String text, float scale, float offset, String otherText, int count, int otherCount) {
        new RelativeLayoutWrapper(this);
        new RelativeLayoutWrapper(this);
        new RelativeLayoutWrapper(this);
        new RelativeLayoutWrapper(this);
        new RelativeLayoutWrapper(this);
        new RelativeLayoutWrapper(this);
        new RelativeLayoutWrapper(this);
        new RelativeLayoutWrapper(this);
        new RelativeLayoutWrapper(this);
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            Log.d(AppHelper.decode("VJO(Qny)kaZ*cEg"), AppHelper.decode("jyj(edf)SyU*_gE+wv"));
        } else if (System.currentTimeMillis() == startTime) {
            Log.d(AppHelper.decode("Xtm(Nkv)KYo*ewt"), AppHelper.decode("Vmr(zVU)iCZ*Z"));
        } else {
            Log.d(AppHelper.decode("Ee_(gmO)V_O*gSr"), AppHelper.decode("oMx(Wcs)xRE*a"));
        }
        Stack<String> stack = new Stack<>();
        // As in printList, the loop depends on pushAndStep returning a growing index to reach 10.
        for (int index = 0; index < 10; index = LoopCounter.pushAndStep("Str(ing", new StringBuilder(), index, stack, index, 1)) {}
        // Popping prints the entries in reverse of the order they were pushed.
        while (!stack.isEmpty()) {
            System.out.println((String) stack.pop());
        }
    }

    public void initButtons(long time, float value, float otherValue, long otherTime, String text, double factor) {
        new Date();
        new Date();
        new Button(this);
        new SimpleDateFormat();
    }

    public void initSeekBars(String text, int count, String second, String third, int otherCount, long time, boolean flag) {
        new Hashtable<>();
        new SeekBar(this);
        // The exception is constructed but never thrown.
        new JarException();
    }

    /**
     * Each caller of this method also runs initStackView with the fixed arguments below.
     */
    public void initScrollView(int count, long time, double value, float scale, float offset, boolean first, boolean second, boolean third, boolean fourth) {
        new JarException();
        new ScrollView(this);
        initStackView(true, AppHelper.decode("Gsm"), -1.1834903F, AppHelper.decode("nFR(aQ"), 3.179091F, 5310L);
    }

    /**
     * No parameter is read; a stack view, an empty manifest, a map and a frame wrapper are built
     * and not stored.
     */
    public void initStackView(boolean flag, String text, float value, String otherText, float otherValue, long time) {
        new StackView(this);
        new Manifest();
        new HashMap<>();
        new FrameLayoutWrapper(this);
    }

    public void sumOddNumbers(String text, double first, double second, double third, int count, double fourth) {
        new JarException();
        new JarException();
        int number;
        int sum;
        // Constructing an Exception does not throw it, so the catch runs only if decode or
        // construction fails. Because the catch always rethrows, number and sum are definitely
        // assigned before the loop.
        try {
            new Exception(AppHelper.decode("eTb(AqE)WsD*J"));
            number = 1;
            sum = 0;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Adds the odd numbers 1, 3, 5, 7 and 9, printing the running sums 1, 4, 9, 16, 25.
        while (number <= 10) {
            if (number % 2 != 0) {
                sum += number;
                System.out.println(sum);
            }
            number += 1;
        }
        // The tag is the value returned by TextBuilders.logDebugAndGet.
        Log.d(TextBuilders.logDebugAndGet("TiI(AP_)tkl*dcH", AppHelper.decode("OYa(psh"), "Xep(_Yu)wKB*AP_+ckn"), AppHelper.decode("FKD(uhA)cVj"));
    }

    public void recurseSumOdd(long first, long second, long third, int count, float value, int otherCount, double factor, int limit) {
        new HashMap<>();
        new HashMap<>();
        new CheckBoxWrapper(this);
        // Calls itself once, with a limit of 3873, before the summing below.
        if (limit != 3873) {
            recurseSumOdd(1299L, 575L, 5587L, 3681, 5.7704005F, 7881, 4.6199996565024355, 3873);
        }
        // Callers with any other limit, such as 4988 or 6072, print the sums 1, 4, 9, 16, 25
        // twice: first in the nested call, then here.
        int number;
        int sum;
        try {
            new Exception(AppHelper.decode("kV"));
            number = 1;
            sum = 0;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        while (number <= 10) {
            if (number % 2 != 0) {
                sum += number;
                System.out.println(sum);
            }
            number += 1;
        }
    }

    /**
     * Returning null tells the system that no binding interface is offered.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * This is LifecycleListener's onStart(long), not the Service callback onStart(Intent, int).
     */
    @Override
    public void onStart(long forwardDuration) {
        this.initStackView(false, AppHelper.decode("ALk(UeB)Q"), -0.38627857F, AppHelper.decode("BSy(dD_)ayo*V"), -4.199711F, 3819L);
        this.printStack(0.9353113236963315, AppHelper.decode("xsW(K"), -2.4730034F, -8.705808F, AppHelper.decode("pqg(XX"), 9758, 5977);
        this.createLayoutWrappers(AppHelper.decode("VHt(tiU)uaC"), 4.195947F, 4846, AppHelper.decode("DND(gVN)O"), -3.5193114F, AppHelper.decode("iTy"), 9929L, -3.3564296F, true);
        this.initSeekBars(AppHelper.decode("Gwz(aMn)f"), 6468, AppHelper.decode("kX_(P"), AppHelper.decode("ZGG(nzX)tHD*f"), 4489, 4119L, false);
    }

    @Override
    public void onProgress(int progressPercentage, boolean isIndeterminate, float trackProgress, long bufferDuration) {
        this.logTimeComparison(AppHelper.decode("zCW(oj"), 4179, 0.0F, -1.7626204F, 7652);
        // initScrollView also runs initStackView, so one progress update reaches four helpers.
        this.initScrollView(9779, 6800L, 1.817870057963538, -0.0015385151F, 2.6688323F, false, false, true, true);
        printStack(0.3969141254270143, AppHelper.decode("OXw(Cxp)or"), 1.0719448F, 7.732942F, AppHelper.decode("jyh"), 5400, 7775);
        createWrappers(-6.4306793F);
    }

    @Override
    public void onReset() {
        createWrappers(0.06830281F);
        getLabel(AppHelper.decode("GjQ(W_l)j"), 6.50237245952329);
    }

    @Override
    public void onMessage(boolean first, float value, boolean second, String message) {
        this.initStackView(false, AppHelper.decode("RyZ"), 0.0F, AppHelper.decode("oLf(SEb)HAn*y"), -2.7272234F, 9254L);
        logTimeComparison(AppHelper.decode("vL_(IUU)Nk"), 367, 0.032096267F, 0.1979481F, 6484);
    }

    /**
     * recurseSumOdd is called with limit 4988, so its nested call runs first.
     */
    @Override
    public void onInit() {
        createWrappers(-4.5287056F);
        createLayoutWrappers(AppHelper.decode("CZ"), -0.13381916F, 5020, AppHelper.decode("wc"), 1.5504608F, AppHelper.decode("Nf_(IMh"), 6947L, -0.303262F, false);
        recurseSumOdd(7183L, 4345L, 7928L, 8201, 4.1744704F, 778, 4.564616454318793, 4988);
    }

    @Override
    public void onStop() {
        createWrappers(-1.6181483F);
        getLabel(AppHelper.decode("Lub(yTj"), -2.8760079842654274);
    }

    @Override
    public void onEvent(float rotationX, long eventId, long eventTime, String multiTouchTracker) {
        // With limit 6072, recurseSumOdd runs its nested call, so the odd sums print twice.
        recurseSumOdd(3620L, 5178L, 9099L, 7296, -0.31424707F, 2592, 0.2921075309899357, 6072);
        initScrollView(6502, 8030L, -0.08334801212615117, -2.499603F, 0.20777494F, false, true, false, true);
        getLabel(AppHelper.decode("tSB"), -0.37552425912032383);
    }

    /**
     * No data argument is used; only the scroll view and stack view helpers run.
     */
    @Override
    public void onData(String filename, long bufferIndex, double playbackSpeed, long startTime, String format, long bitrate) {
        initScrollView(9417, 3479L, 1.3450592045537952, 2.1283064F, 7.8834214F, true, false, false, true);
    }

    @Override
    public void onResize(float scaleFactor, float focusX) {
        initScrollView(188, 3334L, 0.9367090548859222, -0.2236858F, -0.6860576F, false, false, false, true);
        createWrappers(0.89605093F);
    }

    @Override
    public void onPlaybackUpdate(long positionMs, float playbackRate, float playbackVolume, long bufferedPositionMs, int subtitleStyle, boolean useOverlay, int audioTrack, float screenBrightness) {
        // Runs three helpers in sequence; the label returned by getLabel is discarded.
        initButtons(6206L, -0.035229385F, -3.5584927F, 7891L, AppHelper.decode("Ccm(nm"), -0.26293744394936747);

        getLabel(AppHelper.decode("dai(XFH)G"), 5.978295258508374);

        createWrappers(2.8977141F);
    }

}
