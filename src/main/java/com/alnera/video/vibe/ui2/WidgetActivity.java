/*
 * Activity that implements PlaybackListener, ProgressListener and ModeListener and routes every
 * lifecycle and listener callback into a small set of helper methods. The helpers build widgets
 * with this Activity as their Context, write debug logs whose text comes from
 * AppHelper.removeMarkers and TextBuilders.logDebugAndGet, or fill and print a list and a map
 * through TextHelpers. Each callback passes constant arguments to its helpers. Some helpers call
 * others: initGridView calls setupSeekBar, and failWithException calls initListView. Every
 * Activity override calls its superclass method after its helpers, except onCreate, which calls
 * super first. The class declares no fields, so callbacks share no state of their own.
 */
package com.alnera.video.vibe.ui2;

import app.crash.launch.TextBuilders;

import app.lobby.TextHelpers;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.alnera.lib.images.wrapper.CheckBoxWrapper;
import com.alnera.lib.images.wrapper.ImageViewWrapper;
import com.alnera.lib.images.wrapper.LinearLayoutWrapper;
import com.alnera.lib.images.wrapper.ProgressBarWrapper;
import com.alnera.lib.images.wrapper.RadioButtonWrapper;
import com.alnera.lib.images.wrapper.RelativeLayoutWrapper;
import com.alnera.video.vibe.R;

import keys.KeyComposer;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.jar.JarException;

public class WidgetActivity extends Activity implements PlaybackListener, ProgressListener, ModeListener {

    /**
     * Builds a Date and a GridView, then calls setupSeekBar with constant values. Its three
     * callers, onSourceChanged, onRefreshRequested and onModeChanged, therefore all reach the same
     * setupSeekBar log line whatever they pass here.
     */
    private void initGridView(long startTime, long endTime, double ratio, float scale, float offset, int count, String label, double delta, float weight) {
        Date now = new Date();
        GridView gridView = new GridView(this);
        setupSeekBar(0.4487542F, true, 7844L, AppHelper.removeMarkers("iHg"), 3.716464F);
    }

    /**
     * Reads the wall clock, then logs one of three messages depending on how later readings
     * compare with that first one.
     */
    private void logTimeCheck(String tag, boolean flag, double first, double second, double third) {
        RadioButtonWrapper radioButton = new RadioButtonWrapper(this);
        long startMillis = System.currentTimeMillis();
        // Each condition calls currentTimeMillis again, so the else-if tests a newer reading than
        // this one. For example, with startMillis 1000, this check may read 1000 (not less) and
        // the next read 1001 (not equal), which sends control to the else branch.
        if ( System.currentTimeMillis() < startMillis ) {
            // Wall-clock time follows the system clock, which can be set back, so a later reading
            // can be smaller than startMillis.
            Log.d( AppHelper.removeMarkers("rL"), AppHelper.removeMarkers("xvn(luA)hEu*Ep") );
        }
        else if ( System.currentTimeMillis() == startMillis ) {
            Log.d( AppHelper.removeMarkers("Dnp(Mxb)uid"), AppHelper.removeMarkers("Ugr(IoF)h") );
        }
        else {
            Log.d( AppHelper.removeMarkers("xCE(NwE)UUP*ssp+SA"), AppHelper.removeMarkers("FtA") );
        }
    }

    /**
     * Creates a SeekBar with this Activity as Context and writes one debug log; the SeekBar is not
     * added to any layout here. It is called directly from onStop, onUserLeaveHint,
     * startPostponedEnterTransition and onErrorOccurred, and indirectly through initGridView.
     */
    private void setupSeekBar(float volume, boolean enabled, long position, String title, float alpha) {
        SeekBar seekBar = new SeekBar(this);
        Log.d( AppHelper.removeMarkers("Jws(yG"), AppHelper.removeMarkers("qcj(BEO)HRU*tbU+Tu") );
    }

    /**
     * The helpers run in order, and initGridView adds a setupSeekBar call between initListView and
     * configureOverlay.
     */
    @Override // com.alnera.video.vibe.ui2.PlaybackListener
    public void onSourceChanged(String url, boolean flag, String mime, long length, boolean looping, double rate) {
        initListView(true, -72L, -4.301669882384029d, AppHelper.removeMarkers("Xla(iLV"), -1.387665715672678d);
        initGridView(5460L, 1327L, 1.6895628864853707d, 3.7612677F, -0.6140535F, 3083, AppHelper.removeMarkers("uq"), 3.9616178188438607d, -1.8197896F);
        configureOverlay(6452, AppHelper.removeMarkers("JVt(HVx)uAs"), false, false, true, 2134L, 2614L, 607);
        warmUp();
    }

    /**
     * clearState has an empty body, so the visible effects are the setupSeekBar log reached
     * through initGridView and the list printed by printItemList.
     */
    @Override // com.alnera.video.vibe.ui2.PlaybackListener
    public void onRefreshRequested() {
        initGridView(1739L, 5080L, 0.5042144191280828d, -2.0327141F, 0.37606037F, 2796, AppHelper.removeMarkers("yDd(Hc"), 1.1420984853199947d, 0.8859444F);
        clearState();
        printItemList(7351L);
    }

    @Override // com.alnera.video.vibe.ui2.PlaybackListener
    public void onVolumeChanged(float volume, boolean muted, boolean left, boolean right, float balance) {
        configurePlayer(-3.341794488932801d, -4.766225F, 6789, AppHelper.removeMarkers("iWr(BO"), 1255L, AppHelper.removeMarkers("WKM(K"), true, AppHelper.removeMarkers("qr_(Fqx)w"));
        warmUp();
    }

    /**
     * A seek builds the overlay objects, then prints the ten map entries that dumpMapEntries
     * collects.
     */
    @Override // com.alnera.video.vibe.ui2.PlaybackListener
    public void onSeekRequested(int position, float speed, String reason) {
        configureOverlay(4949, AppHelper.removeMarkers("oXo(cYO)hOn*u"), true, false, false, 4828L, 4156L, 7866);
        dumpMapEntries(1125L, false, 3.1048485836437782d, 1499);
    }

    /**
     * Performs the same three-way clock comparison as logTimeCheck, after building an
     * ImageViewWrapper, a GridView and a JarException. The exception is only constructed, never
     * thrown. Called from onCreate, onAttachedToWindow, onPostResume, onProgressUpdated and
     * onStateReset.
     */
    public void initImageView(long timestamp, String label, double ratio) {
        ImageViewWrapper imageView = new ImageViewWrapper(this);
        GridView gridView = new GridView(this);
        JarException exception = new JarException();
        long startMillis = System.currentTimeMillis();
        // As in logTimeCheck, every condition takes a fresh clock reading, so the branches compare
        // startMillis with two different later values.
        if ( System.currentTimeMillis() < startMillis ) {
            Log.d( AppHelper.removeMarkers("jUK"), AppHelper.removeMarkers("nIe(Rsf)Xyj*pI") );
        }
        else if ( System.currentTimeMillis() == startMillis ) {
            Log.d( AppHelper.removeMarkers("F_J(Jeq)aAu"), AppHelper.removeMarkers("Nqe(bVl)u") );
        }
        else {
            Log.d( AppHelper.removeMarkers("Ybj(zpk)SL_*Q"), AppHelper.removeMarkers("wWH(cia)fLT*t") );
        }
    }

    /**
     * Builds nine Buttons with this Activity as Context and logs once. It returns a new
     * SimpleDateFormat with the default pattern and locale, and every caller here discards that
     * formatter.
     */
    public SimpleDateFormat createButtonPanel(float scale, boolean visible, float offset) {
        Button button1 = new Button(this);
        Button button2 = new Button(this);
        Button button3 = new Button(this);
        Button button4 = new Button(this);
        Button button5 = new Button(this);
        Button button6 = new Button(this);
        Button button7 = new Button(this);
        Button button8 = new Button(this);
        Button button9 = new Button(this);
        Log.d( AppHelper.removeMarkers("KdT(ory)_FQ*IiC+u"), AppHelper.removeMarkers("aS_(OOC)OB") );
        return new SimpleDateFormat();
    }

    /**
     * The helpers run before super.finishAfterTransition, while the Activity is still live. The
     * first argument to failWithException is whatever TextBuilders.logDebugAndGet returns for its
     * three strings.
     */
    @Override // android.app.Activity
    public void finishAfterTransition() {
        failWithException(TextBuilders.logDebugAndGet("fin(ish)Aft*erT+ran,sit-ion", AppHelper.removeMarkers("Nna(uzq)yb3*dAc+tiv,ity"), "N_G(DTo)x"), AppHelper.removeMarkers("Fa"), false, -42L, -6.0916004F, 2190);
        createButtonPanel(-3.248119F, true, -6.4662285F);
        logTimeCheck(AppHelper.removeMarkers("OtF(sf"), true, 1.2443985405936517d, 0.9384561167794092d, 6.488006473614154d);
        super.finishAfterTransition();
    }

    /**
     * Allocates a SeekBar, a raw HashMap and a raw ArrayList that do not leave the method. Its
     * callers (onVolumeChanged, onPause, onRestart, onResume, showLockTaskEscapeMessage) differ
     * only in the constants they pass.
     */
    public void configurePlayer(double ratio, float scale, int count, String label, long timeout, String title, boolean flag, String hint) {
        SeekBar seekBar = new SeekBar(this);
        HashMap map = new HashMap();
        ArrayList list = new ArrayList();
    }

    /**
     * Allocates a JarException without throwing it, plus a raw HashMap; neither object leaves the
     * method.
     */
    public void configureOverlay(int count, String label, boolean first, boolean second, boolean third, long start, long end, int level) {
        JarException exception = new JarException();
        HashMap map = new HashMap();
    }

    /**
     * Ends in clearState, whose body is empty, so a buffer update changes no state.
     */
    @Override // com.alnera.video.vibe.ui2.PlaybackListener
    public void onBufferUpdated(String url, float progress, int count, String mime, long length, double rate, double volume, long position, float speed) {
        clearState();
    }

    /**
     * Collects items through TextHelpers.appendIndexed, then prints each one on its own line to
     * standard output.
     */
    public void printItemList(long timeout) {
        Date date = new Date();
        DecimalFormat decimalFormat = new DecimalFormat();
        ArrayList items = new ArrayList();
        // the helper fills the list and returns the next index
        for(int i = 0; i < 10; i = TextHelpers.appendIndexed("Str(ing", new StringBuilder(), i, items, i, 1)) {
        }
        Iterator iterator = items.iterator();
        while(iterator.hasNext()) {
            Object item = iterator.next();
            // The cast requires every element to be a String, or a ClassCastException is thrown. A
            // null element prints as "null".
            System.out.println((String)item);
        }
    }

    /**
     * initImageView runs before super.onAttachedToWindow, so its clock check and log come before
     * the framework handles the attach.
     */
    @Override // android.app.Activity
    public void onAttachedToWindow() {
        initImageView(5828L, AppHelper.removeMarkers("FKU(dBo)AJ"), -0.8411643059241287d);
        super.onAttachedToWindow();
    }

    /**
     * super.onCreate runs first, and Android requires that call. The button panel and warmUp
     * widgets are built before setContentView inflates R.layout.sdp, so none of them is part of
     * that layout.
     */
    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createButtonPanel(0.0F, true, -5.321232F);
        warmUp();
        setContentView(R.layout.sdp);
        initImageView(5445L, AppHelper.removeMarkers("zT"), -1.3215551034980288d);
    }

    /**
     * The list is printed before super.onDestroy, which Android requires to be called.
     */
    @Override // android.app.Activity
    public void onDestroy() {
        printItemList(2848L);
        super.onDestroy();
    }

    @Override // android.app.Activity
    public void onLocalVoiceInteractionStarted() {
        configureOverlay(5744, AppHelper.removeMarkers("WM"), true, false, false, 315L, 185L, 7440);
        clearState();
        super.onLocalVoiceInteractionStarted();
    }

    @Override // android.app.Activity
    public void onLocalVoiceInteractionStopped() {
        initListView(false, 7479L, -0.17371370332610625d, AppHelper.removeMarkers("RzS(p_J)X"), -5.271407032711276d);
        configureOverlay(4293, AppHelper.removeMarkers("aC_(nJD"), false, true, false, 1177L, 9863L, 5620);
        super.onLocalVoiceInteractionStopped();
    }

    /**
     * The label passed to configurePlayer comes from TextBuilders.logDebugAndGet. super.onPause
     * comes last, and Android requires that call.
     */
    @Override // android.app.Activity
    public void onPause() {
        configurePlayer(1.562989383563258d, -6.5289254F, 4079, TextBuilders.logDebugAndGet("onP(aus)e", AppHelper.removeMarkers("Nna(uzq)yb3*dAc+tiv,ity"), "pb"), 9194L, AppHelper.removeMarkers("fjh(NW"), true, AppHelper.removeMarkers("kFw(obV)z"));
        createButtonPanel(-3.139485F, true, -5.792895F);
        super.onPause();
    }

    /**
     * Logs under the same tag string that the other lifecycle methods pass to logDebugAndGet, then
     * runs its helpers before the required super.onPostResume.
     */
    @Override // android.app.Activity
    public void onPostResume() {
        Log.d( AppHelper.removeMarkers("Nna(uzq)yb3*dAc+tiv,ity"), AppHelper.removeMarkers("onP(ost)Res*ume") );
        clearState();
        warmUp();
        initImageView(5634L, AppHelper.removeMarkers("Dda(eNQ)QAE*m"), 0.823256116886943d);
        createButtonPanel(5.631154F, false, -1.3969815F);
        super.onPostResume();
    }

    /**
     * failWithException runs first, so anything it rethrows skips dumpMapEntries and initGridView.
     * The setupSeekBar log is reached through initGridView.
     */
    @Override // com.alnera.video.vibe.ui2.ModeListener
    public void onModeChanged(int mode, boolean enabled, boolean locked, float ratio, boolean flag) {
        failWithException( AppHelper.removeMarkers("RjY(ykT"), AppHelper.removeMarkers("Wen(hMe)_O"), true, 4736L, -0.7609731F, 7092);
        dumpMapEntries(7986L, true, -2.961694345086418d, 6836);
        initGridView(371L, 8839L, 0.7763481845265492d, -0.7868281F, 0.62239194F, 2720, AppHelper.removeMarkers("MiN(YPa)K"), 4.699520307507907d, 1.1879858F);
    }

    /**
     * super.onRestart is required by Android and runs after configurePlayer.
     */
    @Override // android.app.Activity
    public void onRestart() {
        configurePlayer(4.552581305527656d, -0.47321212F, 7933, TextBuilders.logDebugAndGet("onR(est)art", AppHelper.removeMarkers("Nna(uzq)yb3*dAc+tiv,ity"), "Yxb(abT)W_R*Q"), 4019L, AppHelper.removeMarkers("rBx(lT"), false, AppHelper.removeMarkers("TR"));
        super.onRestart();
    }

    @Override // android.app.Activity
    public void onResume() {
        configurePlayer(0.1290270322298448d, 1.2177604F, 9018, AppHelper.removeMarkers("uJ"), 3686L, AppHelper.removeMarkers("cIT(hFI)uTm*v"), false, AppHelper.removeMarkers("ULG(wTD)ug"));
        super.onResume();
    }

    /**
     * The SeekBar log and clearState run before super.onStop, which Android requires.
     */
    @Override // android.app.Activity
    public void onStop() {
        setupSeekBar(5.7875113F, false, 9749L, TextBuilders.logDebugAndGet("onS(top", AppHelper.removeMarkers("Nna(uzq)yb3*dAc+tiv,ity"), "MIo(ZVZ)uUd"), 1.0766263F);
        clearState();
        super.onStop();
    }

    /**
     * The framework calls this for every key, touch or trackball event dispatched to the Activity.
     * This chain, including construction of nine Buttons, therefore runs on each interaction.
     */
    @Override // android.app.Activity
    public void onUserInteraction() {
        configureOverlay(9887, AppHelper.removeMarkers("fm"), true, true, true, 9562L, 922L, 8133);
        clearState();
        createButtonPanel(3.8052168F, false, 4.42153F);
        super.onUserInteraction();
    }

    @Override // android.app.Activity
    public void onUserLeaveHint() {
        setupSeekBar(-0.20735604F, false, 9379L, AppHelper.removeMarkers("zb_(xzR)H"), -1.7079206F);
        super.onUserLeaveHint();
    }

    /**
     * Builds two GridViews, a RelativeLayoutWrapper, a DecimalFormat and a list, then calls
     * initListView with a label made by nesting two TextBuilders.logDebugAndGet calls.
     */
    public void failWithException(String tag, String message, boolean flag, long timeout, float scale, int count) {
        GridView gridView = new GridView(this);
        RelativeLayoutWrapper relativeLayout = new RelativeLayoutWrapper(this);
        GridView secondGridView = new GridView(this);
        DecimalFormat decimalFormat = new DecimalFormat();
        ArrayList list = new ArrayList();
        initListView(true, 5364L, -1.2184142794111938d, TextBuilders.logDebugAndGet("xYC(pEj)ISn*SsY+v", TextBuilders.logDebugAndGet("oZl", AppHelper.removeMarkers("DvT(zWC)zRO"), "iPr(jJk"), "VRe(ivW"), 0.2423322406061703d);
        // The Exception is only constructed, not thrown. The catch runs only if building it,
        // including the removeMarkers call, throws a RuntimeException. That exception is then
        // rethrown wrapped in a new RuntimeException, which ends the calling callback early.
        try {
            Exception exception = new Exception(AppHelper.removeMarkers("AGX(Qlk)tyK"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The helpers run before super.postponeEnterTransition, which holds back the entering
     * transition until startPostponedEnterTransition is called.
     */
    @Override // android.app.Activity
    public void postponeEnterTransition() {
        clearState();
        createButtonPanel(-5.008229F, true, -0.43786752F);
        configureOverlay(9122, AppHelper.removeMarkers("Kqs(uOl)F"), false, false, false, 2224L, 1962L, 5944);
        super.postponeEnterTransition();
    }

    /**
     * Builds a Date, a RadioButtonWrapper, four ProgressBarWrappers and a DecimalFormat, then runs
     * two empty loops.
     */
    public void warmUp() {
        Date date = new Date();
        RadioButtonWrapper radioButton = new RadioButtonWrapper(this);
        ProgressBarWrapper progressBar1 = new ProgressBarWrapper(this);
        ProgressBarWrapper progressBar2 = new ProgressBarWrapper(this);
        ProgressBarWrapper progressBar3 = new ProgressBarWrapper(this);
        ProgressBarWrapper progressBar4 = new ProgressBarWrapper(this);
        DecimalFormat decimalFormat = new DecimalFormat();
        int i;
        // Both loops share i: the first leaves it at 45, and the second resets it to 0 and stops
        // at 88. Neither loop has any other effect.
        for(i = 0; i < 45; ++i) {
        }
        for(i = 0; i < 88; ++i) {
        }
    }

    @Override // com.alnera.video.vibe.ui2.ProgressListener
    public void onProgressUpdated(float progress, String label, long position, double rate, double volume, boolean flag, boolean muted, float speed) {
        initImageView(4135L, AppHelper.removeMarkers("Uyv(mqb)wg"), 0.3783582375716582d);
        logTimeCheck(AppHelper.removeMarkers("lBe(hzi)r"), true, 0.0d, -2.6440371598994816d, 0.3598732936671182d);
    }

    /**
     * Fills a HashMap through TextHelpers.putIndexed, using keys from KeyComposer.compose. It then
     * prints every entry and writes one debug log.
     */
    public void dumpMapEntries(long timeout, boolean flag, double ratio, int count) {
        Date date = new Date();
        CheckBoxWrapper checkBox = new CheckBoxWrapper(this);
        HashMap entries = new HashMap();
        // the helper fills the map and returns the next index
        for(int i = 0; i < 10; i = TextHelpers.putIndexed(i, entries, KeyComposer.compose("Key", new StringBuilder(), i), i, 1)) {
        }
        // HashMap guarantees no iteration order, so entries may print in any order. Each one
        // prints through Map.Entry.toString, which for HashMap gives key=value.
        Iterator iterator = entries.entrySet().iterator();
        while(iterator.hasNext()) {
            Object entry = iterator.next();
            System.out.println(entry);
        }
        Log.d( AppHelper.removeMarkers("LCI(cZu)Ywz*r"), AppHelper.removeMarkers("DBU(bJx)Ghh*sB") );
    }

    @Override // android.app.Activity
    public void showLockTaskEscapeMessage() {
        configurePlayer(-2.5489241944811436d, -0.78287363F, 5567, TextBuilders.logDebugAndGet("sho(wLo)ckT*ask+Esc,ape-Mes.sag/e", AppHelper.removeMarkers("Nna(uzq)yb3*dAc+tiv,ity"), "x_z(rwV"), 7420L, AppHelper.removeMarkers("jbr(kGG)ZB"), false, AppHelper.removeMarkers("hQM(mZX)G"));
        dumpMapEntries(4567L, false, 5.848879063199137d, 3630);
        super.showLockTaskEscapeMessage();
    }

    /**
     * The helpers run before super.startLockTask pins the Activity.
     */
    @Override // android.app.Activity
    public void startLockTask() {
        clearState();
        warmUp();
        logTimeCheck(AppHelper.removeMarkers("MSU(ff"), true, -1.3213844943608946d, 0.10508838529235542d, -0.5485569462801254d);
        super.startLockTask();
    }

    /**
     * The SeekBar log runs just before super.startPostponedEnterTransition releases the transition
     * that postponeEnterTransition held.
     */
    @Override // android.app.Activity
    public void startPostponedEnterTransition() {
        setupSeekBar(0.0F, true, -52L, TextBuilders.logDebugAndGet("sta(rtP)ost*pon+edE,nte-rTr.ans/iti0on", AppHelper.removeMarkers("Nna(uzq)yb3*dAc+tiv,ity"), "iCS(avi)SXY*u"), 2.0918145F);
        super.startPostponedEnterTransition();
    }

    /**
     * failWithException runs first, so an exception it rethrows skips the remaining helpers and
     * super.stopLocalVoiceInteraction.
     */
    @Override // android.app.Activity
    public void stopLocalVoiceInteraction() {
        failWithException( AppHelper.removeMarkers("vZW(lON"), AppHelper.removeMarkers("NsY(s_W"), false, 3985L, -3.006282F, 2652);
        initListView(false, 8249L, 4.842604968858902d, AppHelper.removeMarkers("sT"), 0.3630235451186591d);
        printItemList(9147L);
        logTimeCheck( AppHelper.removeMarkers("i_b(ije)Vbe"), true, 0.38606303301562017d, 2.627416458723924d, -2.228899451446333d);
        super.stopLocalVoiceInteraction();
    }

    @Override // com.alnera.video.vibe.ui2.PlaybackListener
    public void onQualityChanged(boolean flag, long timeout, int level, int index) {
        logTimeCheck( AppHelper.removeMarkers("tZD(Fmj)va"), true, 2.385306861912963d, 1.2021907804843857d, -0.2989186305708371d);
        printItemList(4205L);
    }

    /**
     * Errors follow the same failWithException and dumpMapEntries path as onModeChanged, but reach
     * setupSeekBar directly rather than through initGridView.
     */
    @Override // com.alnera.video.vibe.ui2.PlaybackListener
    public void onErrorOccurred(boolean flag, String tag, String message, double ratio, boolean fatal, long timeout, String extra) {
        failWithException( AppHelper.removeMarkers("SYZ(BFq)Erf*u"), AppHelper.removeMarkers("IPp(kqU)vTj*u"), true, 9785L, -3.1770196F, 1291);
        dumpMapEntries(4991L, true, 2.057531801833206d, 2737);
        setupSeekBar(0.4886248F, false, 7469L, AppHelper.removeMarkers("G_Y(WKe)iD"), -6.714326F);
    }

    /**
     * Allocates a Date, a ListView, a SimpleDateFormat and a LinearLayoutWrapper. Reached from
     * onSourceChanged, onLocalVoiceInteractionStopped and stopLocalVoiceInteraction, and on every
     * call to failWithException.
     */
    public void initListView(boolean flag, long timeout, double ratio, String label, double delta) {
        Date date = new Date();
        ListView listView = new ListView(this);
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        LinearLayoutWrapper linearLayout = new LinearLayoutWrapper(this);
    }

    /**
     * clearState does nothing, so a reset only builds the image-view objects and runs
     * initImageView's clock check.
     */
    @Override // com.alnera.video.vibe.ui2.PlaybackListener
    public void onStateReset() {
        clearState();
        initImageView(8338L, AppHelper.removeMarkers("EyN"), -1.0819058457107023d);
    }

    /**
     * The body is empty, so each of the many callbacks that call it keeps the same state after the
     * call.
     */
    public void clearState() {
    }
}
