/*
 * Runs as an Android Service that receives every player, callback and state event and answers each
 * one with a fixed chain of helper calls fed literal arguments rather than the event values. The
 * helpers create views and formatters from the service's own Context, print a 3x4 product grid and
 * running sums to standard output, and write debug lines through Log. The class has no fields, so
 * nothing carries over between callbacks and they may arrive in any order. onBind returns null, so
 * clients receive no binder.
 */
package com.alnera.video.vibe.playback.service;

import app.crash.launch.TextBuilders;

import app.lobby.TextHelpers;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TableLayout;

import output.BooleanAppender;

import com.alnera.lib.images.wrapper.CheckBoxWrapper;
import com.alnera.lib.images.wrapper.EditTextWrapper;
import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.lib.images.wrapper.LinearLayoutWrapper;
import com.alnera.lib.images.wrapper.RadioButtonWrapper;
import com.alnera.lib.images.wrapper.RelativeLayoutWrapper;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

/**
 * Implementing all three listener interfaces lets one instance be registered for every kind of
 * playback event.
 */
class PlaybackService extends Service implements PlayerEventListener, PlaybackCallback, PlaybackStateListener {

    /**
     * Android creates Service instances through a public no-argument constructor, so removing this
     * one or giving it required parameters would stop the system from starting the service.
     */
    public PlaybackService() {}

    @Override
    public void onVideoSizeChanged(float width, float height, boolean isUnlockSwitch, double canvasScale, long canvasIndex, String shaderPath, int surfaceWidth, String shaderName){
        initLayoutWrappers(false, 0.18716827953618842, false, false, 7988L, AppHelper.removeMarkers("rc"), AppHelper.removeMarkers("qY"), 2532L);
    }
    @Override
    public void onSeekStart(long playDuration){
        // Runs four helpers in order: a ListView build, the clock log that prints odd-number
        // totals 1, 4, 9, 16, 25, the list print, and finally the 3x4 grid.
        createListView(950, 7588, -1.2674863892375705, 7058, true, AppHelper.removeMarkers("lLK(XrU)L"));
        logClockAndSum(-2.694076916818608);
        printList(6.376960037866208, false, AppHelper.removeMarkers("Zwg(Dp_)YM"), -0.6502092f, 5946L, false, -4.2884517f, true, 8639L);
        printMatrix(-4.2980804f, 2.2208936f, -6.290471453784032, 6197, -3.2999983068121272, 5043L);
    }
    @Override
    public void onBufferUpdate(float buffered, double currentCapacity, int bufferedMode, float percentLoaded, String videoId, boolean isPreloadSuccess, int index, long bufferedPlayback, long totalPlayback){
        // logAndCheck runs last, so any RuntimeException raised inside its guarded blocks leaves
        // this callback only after the layout and the panel output have already happened.
        initRelativeLayout(9602);
        showPanelAndLog(-1.1369776101997888, AppHelper.removeMarkers("QRX(PkF)w"), AppHelper.removeMarkers("jR"), AppHelper.removeMarkers("rrn(TeT)LqU"), 2.5204052432855724, true, true);
        logAndCheck(1.94704648434873, 1691L, 1.7322111f, AppHelper.removeMarkers("P_F"), 1586L);
    }
    @Override
    public void onReset(){
        // Reset produces only the panel output: one 3x4 grid followed by a single debug line.
        showPanelAndLog(0.7696334729550275, AppHelper.removeMarkers("TWp(OA"), AppHelper.removeMarkers("Pa"), AppHelper.removeMarkers("JMM(P"), 3.9296959642269664, false, true);
    }
    @Override
    public void onModeChanged(boolean simpleMode, boolean videoRepeatLoop, boolean videoPlayable, double videoRepeatDelay){
        stubHandler(-4.2496963f, 0.0f, AppHelper.removeMarkers("XMT(cW_)bjM*B"), 6759);
        showPanelAndLog(-6.181157581712065, AppHelper.removeMarkers("tXQ(hMk)Xx"), AppHelper.removeMarkers("GyV(NO_)OSj"), AppHelper.removeMarkers("Jl"), -2.4498903884352323, true, true);
    }
    @Override
    public void onRelease(){
        // The builder returned here is discarded; release has no other effect.
        createBuilder(40, -2.5578651f, AppHelper.removeMarkers("HuB(uUb)I"), false, AppHelper.removeMarkers("G_J(I"), 586);
    }
    @Override
    public void onProgress(long currentPlayback, int totalDuration, int currentMode, int nativeDuration, int userPlayDuration){
        createBuilder(551, 1.0290685f, AppHelper.removeMarkers("wMZ(l"), false, AppHelper.removeMarkers("gLw"), 5743);
        printMatrix(-4.0117373f, -0.7270925f, -2.3677030525032405, 2389, -4.375296802827526, 9121L);
        printList(-3.183381525361301, false, AppHelper.removeMarkers("dUR(zd"), 0.17227507f, 9447L, false, -0.111319184f, true, 3770L);
    }
    @Override
    public void onVolumeChanged(double currentVolumeMultiplex, boolean pipSupportNaturalChange, double transitionEaseType, boolean transitionPiPTiming, long durationCount, boolean isAutomatic, long defaultPlaybackIndex){
        initLayoutWrappers(false, -2.732906294345712, true, false, 4364L, AppHelper.removeMarkers("lRq(l_t)f"), AppHelper.removeMarkers("UVf(RB"), 6509L);
        createBuilder(8416, -7.7693467f, AppHelper.removeMarkers("gRX"), false, AppHelper.removeMarkers("IE"), 3012);
        stubHandler(-3.608669f, 1.2641748f, AppHelper.removeMarkers("OC"), 2843);
    }
    @Override
    public void onSpeedChanged(long speedStep, long speedValue, long presetSelectedIndex, int speedSelectedIndex, float looping, int filterType){
        printGrid(5.000498130739512, -4.0099893f, true, 929L, 4.4847193f, AppHelper.removeMarkers("xUg(rGq)VX"));
    }
    @Override
    public void onDoubleTapSkip(boolean showDoubleTapLabel, long doubleTapSkipForward, int durationInSeconds, String skipLabel, long doubleTapSkipRewind, String rewindLabel, int durationInSeconds1){
        printList(1.4487325350119407, false, AppHelper.removeMarkers("mOc"), 0.5050683f, 4559L, false, -0.28542697f, true, 5288L);
    }
    @Override
    public void onPlaybackStateChanged(long currentTime, boolean isPlaying, long duration, int trackType, int subtitleIndex, boolean isAutoPlay){
        createListView(5703, 7204, 0.11513329395418603, 952, false, AppHelper.removeMarkers("trx"));
        printMatrix(-3.69307f, -0.08532429f, -3.712338942952575, 2236, 0.1603223725298526, 8005L);
        logAndCheck(-2.1959339487096114, 8008L, 0.50548637f, AppHelper.removeMarkers("Oos(Rln"), 8608L);
        printMatrixAndSum(false, false, AppHelper.removeMarkers("yKU(Txs)X"), 3621L, -2.89000816488936, -0.14119425147362785, 7.120186f);
    }

    /**
     * Builds a 3x4 table whose cells are the 1-based row times the 1-based column and prints one
     * row per line, so the first row reads 1 2 3 4 and the last 3 6 9 12.
     */
    private void printMatrix(float x, float y, double scale, int count, double offset, long seed){
        Hashtable<String, String> hashtable = new Hashtable<String, String>();
        java.util.jar.JarException jarException = new java.util.jar.JarException();
        FrameLayoutWrapper frameLayout = new FrameLayoutWrapper(this);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        int[][] matrix = new int[3][4];
        for (int i = 0; i < 3; i ++ ){
            for (int j = 0; j < 4; j ++ ){
                // For example, i = 2 and j = 3 give 3 * 4 = 12, the largest value in the table.
                matrix[i][j] = (i + 1) * (j + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            System.out.println();
        }
        // Constructing an Exception does not throw it, so only a failure inside removeMarkers can
        // reach the catch; that failure leaves the method wrapped in an unchecked RuntimeException
        // after the whole grid has been printed.
        try{
            new Exception(AppHelper.removeMarkers("EPE(wTq)FEi*hML"));
        }catch (Exception e){
            RuntimeException exception = new RuntimeException(e);
            throw exception;
        }
    }

    /**
     * Prints the same 3x4 product grid as printMatrix and then one running-sum line; none of the
     * parameters change the output.
     */
    public void printMatrixAndSum(boolean first, boolean second, String label, long count, double start, double end, float scale){
        int[][] matrix = new int[3][4];
        int total = 0;
        for (int i = 0; i < 3; i ++ ){
            for (int j = 0; j < 4; j ++ ){
                matrix[i][j] = (i + 1) * (j + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            System.out.println();
        }
        // Stops as soon as the sum reaches 5: totals go 1, 3, 6, so the printed value is always 6.
        for (int i = 1; i <= 10; i++){
            total += i;
            if(total >= 5){
                break;
            }
        }
        System.out.println(total);
    }

    public void stubHandler(float widthNow, float sectionDuration, String heightItem, int widthItem){
    }

    public void initLayoutWrappers(boolean enabled, double ratio, boolean visible, boolean scrollable, long startTime, String firstLabel, String secondLabel, long endTime){
        LinearLayoutWrapper linearLayout = new LinearLayoutWrapper(this);
        Hashtable<String, String> hashtable = new Hashtable<String, String>();
        ArrayList<Integer> firstList = new ArrayList<>();
        ArrayList<Integer> secondList = new ArrayList<>();
    }

    public void initRelativeLayout(int id){
        RelativeLayoutWrapper relativeLayout = new RelativeLayoutWrapper(this);
    }

    /**
     * Calls logClockAndSum first, so its output always opens with the clock debug lines and the
     * odd totals before the grid rows.
     */
    public void printGrid(double ratio, float scale, boolean flag, long current, float offset, String label){
        java.util.jar.JarException jarException = new java.util.jar.JarException();
        logClockAndSum(-7.024043604489008);
        int[][] matrix = new int[3][4];
        for (int i = 0; i < 3; i ++ ){
            for (int j = 0; j < 4; j ++ ){
                matrix[i][j] = (i + 1) * (j + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            System.out.println();
        }
    }

    /**
     * printGrid also runs the clock log, so each tick prints two product grids and two runs of odd
     * totals.
     */
    @Override
    public void onTick(double repeatMode){
        printMatrix(-0.17796457f, -5.4302206f, 7.6443533985970555, 7699, -3.774298388166666, 8610L);
        stubHandler(-2.8405476f, -1.3056799f, AppHelper.removeMarkers("aY"), 5490);
        printList(1.8006071239125083, true, AppHelper.removeMarkers("dbI(FFl)m"), 7.638946f, 9992L, true, 1.8832619f, false, 4536L);
        printGrid(-3.563063141323606, -0.8733102f, false, 7527L, 0.115605354f, AppHelper.removeMarkers("EYu"));
    }

    /**
     * Reads the clock twice. The first branch runs only if the second reading is earlier than the
     * first, meaning the wall clock stepped back; the second branch runs when both readings fall
     * in the same millisecond; otherwise the third runs. One more debug line follows in every
     * case.
     */
    public void logClockAndSum(double level){
        ArrayList<Integer> list = new ArrayList<>();
        TableLayout tab = new TableLayout(this);
        long currentTimeMillis = System.currentTimeMillis();
        if(System.currentTimeMillis() < currentTimeMillis){
            Log.d(AppHelper.removeMarkers("mjK(c"), AppHelper.removeMarkers("MjV(NiZ)hI"));
        }else{
            if(System.currentTimeMillis() == currentTimeMillis){
                Log.d(AppHelper.removeMarkers("cvP(KPZ)Jrd"), AppHelper.removeMarkers("krm(Gky)ydp*pSn"));
            }else{
                Log.d(AppHelper.removeMarkers("YVH"), AppHelper.removeMarkers("ZSf(MiA)W"));
            }
        }
        Log.d(AppHelper.removeMarkers("Ipq(MaR)n"), AppHelper.removeMarkers("HNg(_Qr)Uls*tbv+EqP"));
        int total = 0;
        // Adds only odd numbers from 1 through 9 and prints after each addition: 1, 4, 9, 16, 25.
        for (int i = 1; i <= 10; i++){
            if(i % 2 != 0){
                total += i;
                System.out.println(total);
            }
        }
    }

    public void createListView(int first, int height, double ratio, int count, boolean enabled, String label){
        ListView listView = new ListView(this);
    }

    /**
     * Returns a new empty StringBuilder on every call; no argument affects its contents.
     */
    public StringBuilder createBuilder(int length, float scale, String prefix, boolean flag, String suffix, int limit){
        DecimalFormat decimalFormat = new DecimalFormat();
        CheckBoxWrapper checkBox = new CheckBoxWrapper(this);
        TableLayout tab = new TableLayout(this);
        return new StringBuilder();
    }

    /**
     * Prints a list whose label comes from TextBuilders.logDebugAndGet, then returns a Thread
     * built with no Runnable and not started, so starting it would run nothing.
     */
    public Thread createWorker(double height, double level, long start, float x, float width, long delay, long period, int priority, float weight){
        Date d = new Date();
        GridView gridView = new GridView(this);
        ArrayList<Integer> list = new ArrayList<Integer>();
        RelativeLayoutWrapper relativeLayout = new RelativeLayoutWrapper(this);
        TableLayout tableLayout = new TableLayout(this);
        printList(-0.9526045914583193, false, TextBuilders.logDebugAndGet("V_B(MAF)uHs*nyy", AppHelper.removeMarkers("Mru(elI)OPX*tft"), "UKD(HGC)CoO"), -2.4619913f, 1757L, true, 0.0301072f, false, 6687L);
        return new Thread();
    }
    /**
     * Prints the 3x4 product grid, then writes one debug line whose tag and text come from
     * literals, not from the tag, text or hint parameters.
     */
    public void showPanelAndLog(double brightness, String tag, String text, String hint, double contrast, boolean visible, boolean enabled){
        new SeekBar(this);
        new SeekBar(this);
        EditTextWrapper edit = new EditTextWrapper(this);
        for (int i = 0; i < 35; i++){
        }
        int[][] matrix = new int[3][4];
        for (int i = 0; i < 3; i ++ ){
            for (int j = 0; j < 4; j ++ ){
                matrix[i][j] = (i + 1) * (j + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            System.out.println();
        }
        Log.d(AppHelper.removeMarkers("xoW(Snj)Asl*Mq"), AppHelper.removeMarkers("JXN(OBe)s"));
    }
    /**
     * The order is: first guarded block, debug line, second guarded block. A failure in the first
     * block means the debug line is never written and the second block never runs.
     */
    public void logAndCheck(double value, long threshold, float ratio, String label, long count){
        EditTextWrapper edit = new EditTextWrapper(this);
        RadioButtonWrapper radio = new RadioButtonWrapper(this);
        DecimalFormat df = new DecimalFormat();
        try{
            new Exception(AppHelper.removeMarkers("FBE(apB)Fvu*or"));
        }catch (Exception e){
            RuntimeException exception = new RuntimeException(e);
            throw exception;
        }
        Log.d(AppHelper.removeMarkers("xSJ(ZCe)tsn*HDN+M"), AppHelper.removeMarkers("Uzf(tmH)kbx"));
        try{
            new Exception(AppHelper.removeMarkers("iUC(TQE)jCo"));
        }catch (Exception e){
            RuntimeException exception = new RuntimeException(e);
            throw exception;
        }
    }
    /**
     * The loop has no update of its own; it ends only once the index returned by appendAndAdd
     * reaches 10 or more.
     */
    public void printList(double value, boolean first, String label, float ratio, long start, boolean second, float offset, boolean third, long end){
        ArrayList<String> list = new ArrayList<>();
        // the helper fills the list and returns the next loop index
        for (int i = 0; i < 10; i = TextHelpers.appendAndAdd("Str(ing", new StringBuilder(), i, list, i, 1)){
        }
        // Prints the entries in the order they were added; an empty list prints nothing.
        for(String str : list){
            System.out.println(str);
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
