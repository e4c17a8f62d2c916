/*
 * Runs helper routines from this Activity's lifecycle hooks: they build Android views and Java
 * utility objects, print small computed sequences to standard output, and write debug log lines.
 * onCreate drives most of the work, calling several helpers before setContentView and more after
 * it. The transition and voice-interaction overrides each log, run one or two helpers, and then
 * hand off to the superclass. No fields are declared, so the helpers share no state and each works
 * only on its own locals. Every Log.d tag and message is first passed through
 * AppHelper.removeMarkers.
 */
package com.alnera.video.vibe.feshha2c.dVtt;

import app.lobby.TextHelpers;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.StackView;
import android.widget.TableLayout;

import formatting.LogFormatter;

import com.alnera.lib.images.wrapper.CheckBoxWrapper;
import com.alnera.lib.images.wrapper.ProgressBarWrapper;
import com.alnera.lib.images.wrapper.RadioButtonWrapper;
import com.alnera.lib.images.wrapper.RelativeLayoutWrapper;
import com.alnera.video.vibe.R;

import app.text.AppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class Wrpoyxe4eActivity extends Activity {

    /**
     * The result is always a new, empty StringBuilder, whatever the arguments are.
     */
    private StringBuilder buildStatusText(int padWidth, double value, String timestampText, double amount, boolean allowFeed, boolean keepReturnFace, boolean enableAudio, float minPitch, float maxPitch) {
        JarException jarException = new JarException();
        CheckBoxWrapper checkBox = new CheckBoxWrapper(this);
        StringBuilder stringBuilder = new StringBuilder();
        return stringBuilder;
    }

    /**
     * Returns a SimpleDateFormat built with the no-argument constructor, which uses the default
     * pattern and locale; none of the parameters change it.
     */
    public SimpleDateFormat createDateFormatter(float rate, long amount, boolean keepReturnFace) {
        ArrayList arrayList = new ArrayList();
        for(int i = 0; i < 21; i++) {
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        return simpleDateFormat;
    }

    public void sumOddNumbers(double amount, long labelColor, long playView, boolean incrementedNode, float enableAudio) {
        StackView stackView = new StackView(this);
        Log.d(AppHelper.removeMarkers("kYt(wlI)OxL*GHq+JzB"), AppHelper.removeMarkers("Tmn(tdJ)_rb*KlL+r"));
        int i = 0;
        // Adds up the odd values of j from 1 to 10 and prints the running total after each one,
        // which gives five lines: 1, 4, 9, 16, 25.
        for(int j = 1; j <= 10; j++) {
            if(((j % 2) != 0)) {
                i = i + j;
                System.out.println(i);
            }
        }
    }

    public void logTimeComparison(float pitch, int mode) {
        ProgressBarWrapper progressBar = new ProgressBarWrapper(this);
        TableLayout tableLayout = new TableLayout(this);
        Date date = new Date();
        RadioButtonWrapper radioButton = new RadioButtonWrapper(this);
        ArrayList arrayList = new ArrayList();
        // The counter moves forward only by the value TextHelpers.appendAndAdd returns, and that
        // call also receives arrayList, so the loop ends only once that return value reaches 10.
        for(int i = 0; i < 10; i = TextHelpers.appendAndAdd("Str(ing", new StringBuilder(), i, arrayList, i, 1)) {
        }
        Iterator iterator = arrayList.iterator();
        while(iterator.hasNext()) {
            // Each element is cast to String, so a non-String entry in arrayList would throw
            // ClassCastException here.
            System.out.println(((String)iterator.next()));
        }
        // The second clock read is compared with this one. Reads in the same millisecond take the
        // equal branch and later reads take the else branch. The less-than branch runs only if the
        // wall clock is set backward between the two reads, because currentTimeMillis follows
        // system time.
        long levelAmount = System.currentTimeMillis();
        if((System.currentTimeMillis() < levelAmount)) {
            Log.d(AppHelper.removeMarkers("FnV(u_A)gvx*z"), AppHelper.removeMarkers("RpE(mrz)raF*igv+uA"));
        }
        else if((System.currentTimeMillis() == levelAmount)) {
            Log.d(AppHelper.removeMarkers("iU"), AppHelper.removeMarkers("kco(rHn)TPS*o"));
        }
        else {
            Log.d(AppHelper.removeMarkers("Ccd(Iyu)UZS*E"), AppHelper.removeMarkers("rlz(Fr"));
        }
        return;
    }

    public void printMapEntries(boolean incrementedNode, float enableAudio, boolean disableAnimations) {
        HashMap map = new HashMap();
        // Keys come from LogFormatter.formatKey and the counter comes from TextHelpers.putInto's
        // return value. The loop stops once that value reaches 10.
        for(int i = 0; i < 10; i = TextHelpers.putInto(i, map, LogFormatter.formatKey("Key", new StringBuilder(), i), i, 1)) {
        }
        // HashMap iteration order is unspecified, so entries may print in a different order from
        // the one they were put in.
        Iterator iterator = map.entrySet().iterator();
        while(iterator.hasNext()) {
            // Each Map.Entry is printed through its toString, which has the key=value form.
            System.out.println(iterator.next());
        }
    }

    public void setupTable(int nval, String n) {
        Date date = new Date();
        Hashtable hashtable = new Hashtable();
    }

    public void logRecursively(float x, float y, int first, int second, boolean enabled, String label, long start, long end, boolean repeat) {
        JarException jarException = new JarException();
        Hashtable hashtable = new Hashtable();
        // Calls itself once with fixed arguments when repeat is set; the inner call passes false.
        if(repeat) {
            // The outer call logs after the inner call returns, so repeat=true produces two Log.d
            // calls, with the inner one first.
            this.logRecursively(2.6235938F, -3.125751F, 1286, 6837, false, AppHelper.removeMarkers("xhu(vEm)za"), 6853L, 8755L, false);
        }
        Log.d(AppHelper.removeMarkers("azw(dwG)fnb*veW+cjx"), AppHelper.removeMarkers("wBo(kEl)Ss"));
    }

    public void logStartupState() {
        SeekBar seekBar = new SeekBar(this);
        ArrayList arrayList = new ArrayList();
        RelativeLayoutWrapper relativeLayout = new RelativeLayoutWrapper(this);
        for(int i = 0; i < 82; i++) {
        }
        // Uses the same three-way clock comparison as logTimeComparison. After that, the final
        // Log.d runs whichever branch was taken.
        long threshold = System.currentTimeMillis();
        if((System.currentTimeMillis() < threshold)) {
            Log.d(AppHelper.removeMarkers("dWS(kOl)zi"), AppHelper.removeMarkers("dMm"));
        }
        else if((System.currentTimeMillis() == threshold)) {
            Log.d(AppHelper.removeMarkers("Edp"), AppHelper.removeMarkers("hFj(_nl)FmY*dWE+jgR"));
        }
        else {
            Log.d(AppHelper.removeMarkers("PNL(niD)W_I"), AppHelper.removeMarkers("oTa(k"));
        }
        Log.d(AppHelper.removeMarkers("DD"), AppHelper.removeMarkers("KYb(A"));
    }

    @Override
    public void finishAfterTransition() {
        // Logs, runs printMapEntries and then setupTable, and only then calls super, so the
        // platform's transition finish still happens after the helpers.
        Log.d(AppHelper.removeMarkers("Wrp(oyx)e4e*Act+ivi,ty"), AppHelper.removeMarkers("fin(ish)Aft*erT+ran,sit-ion"));
        this.printMapEntries(true, 0.18212414F, false);
        this.setupTable(4364, AppHelper.removeMarkers("qdk(tFZ)CN"));
        super.finishAfterTransition();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, because Android throws if an Activity's onCreate does not
        // call it.
        super.onCreate(savedInstanceState);
        this.buildStatusText(9858, 1.8074019502907253, AppHelper.removeMarkers("yET(POL)P"), 3.0881384011213378, true, false, true, 2.1603684F, 5.404402F);
        this.createDateFormatter(0.3156305F, 240L, false);
        this.initLayoutViews(2651L, AppHelper.removeMarkers("txV(VWW)RZV*U"));
        this.logStartupState();
        // The helpers above only create views with this as their Context and never look up views
        // in the layout, so they can run before the content view is set.
        this.setContentView(R.layout.sdi);
        this.printOddSum(AppHelper.removeMarkers("tNd"), true, 9032, 3.3299196F, 0.8510250757362501, 0.0, -4.879277245162607);
        this.printMapEntries(false, -1.0947944F, true);
        this.createDateFormatter(-0.9757769F, 6013L, true);
        this.logTimeComparison(-2.8216732F, 5338);
    }

    public void printOddSum(String n, boolean enabled, int startTime, float enableAudio, double keepReturnFace, double required, double allowFeed) {
        int i = 0;
        // Computes and prints the same five running totals as sumOddNumbers (1, 4, 9, 16, 25); no
        // parameter affects the output.
        for(int j = 1; j <= 10; j++) {
            if(((j % 2) != 0)) {
                i = i + j;
                System.out.println(i);
            }
        }
    }

    public void printOddValues(String name, int delay) {
        new Hashtable();
        new Hashtable();
        new Hashtable();
        new Hashtable();
        new Hashtable();
        new Hashtable();
        StackView stackView = new StackView(this);
        // Uses the same clock comparison as the other helpers. Exactly one of the three Log.d
        // calls runs.
        long threshold = System.currentTimeMillis();
        if((System.currentTimeMillis() < threshold)) {
            Log.d(AppHelper.removeMarkers("lld(LpD)qlK*oKl+Jcx"), AppHelper.removeMarkers("uOf(oHx)wYx*vKc+FJm"));
        }
        else if((System.currentTimeMillis() == threshold)) {
            Log.d(AppHelper.removeMarkers("San(snm)YpB*t"), AppHelper.removeMarkers("Gx"));
        }
        else {
            Log.d(AppHelper.removeMarkers("SPe(lTq)VBq*Bq"), AppHelper.removeMarkers("WJ"));
        }
        int[] values = new int[]{1, 2, 3, 4, 5};
        for(int i = 0; i < 5; ++i) {
            int value = values[i];
            // Only odd entries are printed, so the output is 1, 3, 5.
            if(((value % 2) != 0)) {
                System.out.println(value);
            }
        }
    }

    @Override
    public void startPostponedEnterTransition() {
        // Logs and runs logStartupState, then calls super so the postponed enter transition still
        // starts.
        Log.d(AppHelper.removeMarkers("Wrp(oyx)e4e*Act+ivi,ty"), AppHelper.removeMarkers("sta(rtP)ost*pon+edE,nte-rTr.ans/iti0on"));
        this.logStartupState();
        super.startPostponedEnterTransition();
    }

    public void runCounterLoop(double count, String name, long delay, long timeoutMs, String status, float durationMs, String format, String prefix) {
        ListView list = new ListView(this);
        ProgressBarWrapper progressBar = new ProgressBarWrapper(this);
        int i = 0;
        int total = 0;
        // The running total goes 1, 3, 6 and the loop breaks once it reaches 6, the first total of
        // at least 5. That makes 6 the printed value.
        for(int j = 1; j <= 10; j++) {
            total += j;
            if(total >= 5) {
                break;
            }
        }
        System.out.println(total);
        Log.d(AppHelper.removeMarkers("Zwd(HsX)Tz_*N"), AppHelper.removeMarkers("jU_(qDK)Pjp*FkR+C"));
        // i counts up from 0 and the loop exits when i is 89.
        while(i < 89) {
            ++i;
        }
        // Uses the same millisecond comparison as logTimeComparison, picking one of three log
        // lines.
        long threshold = System.currentTimeMillis();
        if((System.currentTimeMillis() < threshold)) {
            Log.d(AppHelper.removeMarkers("KgQ(wv"), AppHelper.removeMarkers("GVL"));
        }
        else if((System.currentTimeMillis() == threshold)) {
            Log.d(AppHelper.removeMarkers("JtP(Hvw)nFm*PZo+k"), AppHelper.removeMarkers("mGq(Wum)XFr*J"));
        }
        else {
            Log.d(AppHelper.removeMarkers("WoV(rCb)E"), AppHelper.removeMarkers("mdr(AwW)tCb*irC+nWw"));
        }
    }

    public void initLayoutViews(long count, String format) {
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        new Date();
        Manifest manifest = new Manifest();
        ScrollView scrollView = new ScrollView(this);
        TableLayout tableLayout = new TableLayout(this);
        RelativeLayoutWrapper relativeLayout = new RelativeLayoutWrapper(this);
        for(int i = 0; i < 33; i++) {
        }
        Log.d(AppHelper.removeMarkers("jI_(YTk)aMa*kfW+c"), AppHelper.removeMarkers("PHd(yuZ)Z"));
    }

    @Override
    public void stopLocalVoiceInteraction() {
        // Logs and runs printOddValues, then delegates to super so the voice interaction is still
        // stopped.
        Log.d(AppHelper.removeMarkers("Wrp(oyx)e4e*Act+ivi,ty"), AppHelper.removeMarkers("sto(pLo)cal*Voi+ceI,nte-rac.tio/n"));
        this.printOddValues(AppHelper.removeMarkers("ZQx"), 8369);
        super.stopLocalVoiceInteraction();
    }

    public void createWidgets(float enableAudio, int incrementedNode, String destinationNode) {
        SeekBar seekBar = new SeekBar(this);
        CheckBoxWrapper checkBox = new CheckBoxWrapper(this);
        JarException jarException = new JarException();
        StackView stackView = new StackView(this);
    }
}
