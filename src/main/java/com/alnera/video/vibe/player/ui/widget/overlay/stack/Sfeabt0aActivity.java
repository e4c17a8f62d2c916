/*
 * Activity that implements both player callback interfaces and routes each overridden lifecycle
 * hook and callback into a small set of helper methods, passing fixed literal arguments.
 * Overridden framework methods usually log a tag and message, run helpers, and then call the
 * superclass method last; onCreate is the exception and calls super first. The listener callbacks
 * run helpers only and call no superclass code. The helpers build views and utility objects with
 * this activity as context, print number tables and running sums to standard output, and log one
 * of three messages depending on how two consecutive clock reads compare. The class declares no
 * fields, so the calls share no state beyond the activity itself.
 */
package com.alnera.video.vibe.player.ui.widget.overlay.stack;

import app.crash.launch.TextBuilders;

import app.lobby.TextHelpers;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.StackView;

import output.BooleanAppender;

import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.lib.images.wrapper.ImageViewWrapper;
import com.alnera.lib.images.wrapper.RadioButtonWrapper;
import com.alnera.video.vibe.R;

import app.text.AppHelper;

import java.io.PrintStream;
import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class Sfeabt0aActivity extends Activity implements PlaybackListener, PlayerEventListener {

    @Override
    public void closeContextMenu() {
        // Both tag and message come from AppHelper.decode applied to literals, so the logged text
        // is whatever that helper returns for them.
        Log.d(AppHelper.decode("Sfe(abt)0aA*cti+vit,y"), AppHelper.decode("clo(seC)ont*ext+Men,u"));
        setupGrid(true, 0.0);
        printMatrix(true, 9461, 9596, -1.8066525F, AppHelper.decode("Nsv(uEx"), -3.6265106F, 4.166904707193666, AppHelper.decode("HhH(H_q"), 2.8157563F);
        setupStack(6735L, 2202, true, 6.126288526776013, 5208L, 2931L, false);
        logTimeCompare(-5.313276043244369, -0.6425614815378706, 9764, AppHelper.decode("sjf(zuC)tJy*u"), 7.006408047993159, AppHelper.decode("pgx"), 2252);
        // The grid, matrix, stack and clock-compare helpers finish before the framework closes the
        // menu, so their output appears first.
        super.closeContextMenu();
    }

    @Override
    public void onDetachedFromWindow() {
        Log.d(AppHelper.decode("Sfe(abt)0aA*cti+vit,y"), AppHelper.decode("onD(eta)che*dFr+omW,ind-ow"));
        printOddSum();
        // The odd-number running sum is printed before the superclass detach handling runs.
        super.onDetachedFromWindow();
    }

    @Override
    public void onEnterAnimationComplete() {
        printOddSum();
        printMatrix(true, 589, -89, 0.6810385F, AppHelper.decode("fQi(d"), 1.7977442F, -4.490166552271325, AppHelper.decode("iF"), -2.820799F);
        super.onEnterAnimationComplete();
    }

    @Override
    public void onLocalVoiceInteractionStarted() {
        setupViews(false, -6.456136F, 2961L);
        super.onLocalVoiceInteractionStarted();
    }

    @Override
    public void onLocalVoiceInteractionStopped() {
        // The label argument is the return value of TextBuilders.logDebugAndGet, called with a
        // literal, the decoded activity tag and another literal; it is evaluated before initPanel
        // starts.
        initPanel(9035L, 7672L, TextBuilders.logDebugAndGet("onL(oca)lVo*ice+Int,era-cti.onS/top0ped", AppHelper.decode("Sfe(abt)0aA*cti+vit,y"), "dHm(_Wp)_K_*B"), 2285L, AppHelper.decode("nnR(uFI)t"), 9183);
        super.onLocalVoiceInteractionStopped();
    }

    @Override
    public void onPostResume() {
        Log.d(AppHelper.decode("Sfe(abt)0aA*cti+vit,y"), AppHelper.decode("onP(ost)Res*ume"));
        createDate(-3.6664276F);
        printMatrix(false, 5415, 2623, 6.4989886F, AppHelper.decode("wiD(qAF)_JB"), -1.2996819F, 6.70219090554027, AppHelper.decode("TZZ"), -1.3303646F);
        initPanel(6148L, 709L, AppHelper.decode("Ss_(uNS)Ip"), 1210L, AppHelper.decode("ehJ(_tQ)Fl"), 1983);
        // logTimestamp calls setupGrid itself, so this hook builds a GridView and logs its message
        // on top of its own clock comparison.
        logTimestamp(2.5559375F, -6.7629466F, 0.29743564F, 4716L, -6.97349F, -0.7658962595424446, true);
        // Activity requires super.onPostResume to be called; it comes after the helpers so that
        // their printing and logging happen first.
        super.onPostResume();
    }

    @Override
    public void onResume() {
        printTriangle(4134L, 0.7846273F, 2320L, AppHelper.decode("Pow(Sod)Fw"), 0.0F);
        createTimestamp(-1.0356550151415356, -0.62990636F, true);
        setupGrid(false, 0.004832318124432078);
        // super.onResume is mandatory for an Activity, so removing it would make the framework
        // throw; it runs after the triangle, timestamp and grid helpers.
        super.onResume();
    }

    @Override
    public void onTick(long position) {
        printOddSum();
        // The arguments are the same literals on every tick, so the output does not depend on the
        // elapsed position.
        logTimestamp(1.5814013F, -3.0421886F, -3.7582595F, 4377L, 2.2926643F, -1.8365123017178722, true);
    }

    @Override
    public void onTrackChanged(long duration, int index, long start, long end, double speed, float volume, long track, float quality, String language) {
        printOddSum();
        setupViews(false, 4.0492873F, 5382L);
    }

    @Override
    public void onRetry() {
        // createTimestamp also calls printTriangle, so each retry prints the 3 by 4 product table
        // twice: once here and once inside createTimestamp.
        printTriangle(2576L, -1.3928529F, 2373L, AppHelper.decode("N_g"), -1.3895173F);
        createTimestamp(3.742854632121425, 3.9294653F, true);
        setupViews(false, 2.161079F, 2127L);
        initPanel(8452L, 8791L, AppHelper.decode("ElE(TgK)cpo*p"), 9002L, AppHelper.decode("rg_(m"), 5046);
    }

    @Override
    public void onStop() {
        setupGrid(false, 0.9484404594912398);
        setupData(false, 0.40760076F, 6557, AppHelper.decode("FM"), -4.922982615153955, true, 2736, 8035, 1.5580257259272274);
        // super.onStop is mandatory and is called only after the grid and data helpers have run.
        super.onStop();
    }

    @Override
    public void onMediaEvent(String eventName, long position, double a, long duration, float speed, double b, String source, String tag, double c) {
        logTimeCompare(-3.6816867090692025, 1.6944939674067978, 4425, AppHelper.decode("s_p(pXV"), 4.019234574966655, AppHelper.decode("QEw(WNq)MK"), 9547);
        printMatrix(false, 5065, 975, 3.8526225F, AppHelper.decode("vEH(GRN"), 0.0F, 0.2656413434918704, AppHelper.decode("iOP"), 0.5777409F);
        printTriangle(4631L, -0.32989752F, 3260L, AppHelper.decode("Kg"), 2.927497F);
        createDate(0.0F);
    }

    @Override
    public void postponeEnterTransition() {
        Log.d(AppHelper.decode("Sfe(abt)0aA*cti+vit,y"), AppHelper.decode("pos(tpo)neE*nte+rTr,ans-iti.on"));
        printOddSum();
        logTimestamp(6.7453704F, -2.370864F, -2.061204F, 3629L, -2.6420698F, 1.85900690346427, false);
        createTimestamp(-1.197625775246615, 1.4584596F, false);
        setupGrid(false, -0.7229793756522597);
        super.postponeEnterTransition();
    }

    @Override
    public void onQualityChanged(float level, long bitrate, long width, boolean auto) {
        setupGrid(true, 0.302064015163493);
        printOddSum();
    }

    @Override
    public void startPostponedEnterTransition() {
        setupData(true, -3.420835F, -36, AppHelper.decode("flL(Gu_)dxJ*n"), -3.1833548809068404, true, 4909, 6010, -3.283485228139684);
        logTimeCompare(0.12403950329334501, 0.6883303848677527, 4531, AppHelper.decode("tvJ(X"), 0.7796767016047113, AppHelper.decode("yZC(tp"), 6520);
        printTriangle(9703L, -0.6970471F, 5738L, AppHelper.decode("Vst(Kdv)uzu*Z"), -1.8773589F);
        super.startPostponedEnterTransition();
    }

    @Override
    public void onBufferUpdate(float percent, long position, double ratio, boolean buffering) {
        printList(9727L, true, 5889L, 1.4293395843606675, 1231);
    }

    @Override
    public void onNetworkChange(double from, double to, boolean connected, String type) {
        printMatrix(false, 2161, 14, 1.9712653F, AppHelper.decode("yOl(tHU)ec"), 1.321348F, -0.6159829623070695, AppHelper.decode("hlZ(_iU)Ksm*T"), 4.938228F);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // super.onCreate must run before anything else. The helpers that follow construct objects
        // against this activity before any layout is attached.
        super.onCreate(bundle);
        setupData(false, -1.9216613F, 9672, AppHelper.decode("opf(_J"), -2.6156486118013853, false, 4342, 1503, -1.1430427809782906);
        printOddSum();
        createTimestamp(-6.82493370703431, -1.1814346F, true);
        createDate(-2.245543F);
        // R.layout.sdj becomes the content view only after the data, sum, timestamp and date
        // helpers; printList is the single step that runs after it.
        setContentView(R.layout.sdj);
        printList(5455L, true, 1140L, 0.6615168928461002, 7874);
    }

    @Override
    public void stopLocalVoiceInteraction() {
        Log.d(AppHelper.decode("Sfe(abt)0aA*cti+vit,y"), AppHelper.decode("sto(pLo)cal*Voi+ceI,nte-rac.tio/n"));
        setupGrid(false, -2.5181556607707725);
        createDate(2.8269649F);
        createTimestamp(-2.7381331896109575, -2.5394595F, true);
        super.stopLocalVoiceInteraction();
    }

    @Override
    public void onErrorOccurred(String message, String detail, int code, int index, double ratio) {
        printTriangle(1412L, 0.6154192F, 6700L, AppHelper.decode("IZN(WpM)Qad*U"), 1.0690717F);
        printMatrix(false, 5542, 2932, -0.030905485F, AppHelper.decode("ny"), -1.1839476F, -1.6234886681865337, AppHelper.decode("MLG(Z"), 1.9747767F);
        logTimeCompare(-1.1754451973775664, -2.1463769907459307, 6457, AppHelper.decode("Dl_(X"), 6.162163974305456, AppHelper.decode("aWj(j"), 9048);
    }

    @Override
    public void stopLockTask() {
        Log.d(AppHelper.decode("Sfe(abt)0aA*cti+vit,y"), AppHelper.decode("sto(pLo)ckT*ask"));
        setupGrid(false, -6.159329566652927);
        printList(593L, true, 199L, -0.5833156546312253, 1302);
        createDate(-3.4092734F);
        setupStack(4386L, 3035, false, 0.0, 5131L, 9278L, true);
        super.stopLockTask();
    }

    @Override
    public void onVideoStart() {
        printOddSum();
        printMatrix(false, 7581, 1964, -2.3601317F, AppHelper.decode("CIv(INL)pWm"), -0.8549713F, 1.9034133355092293, AppHelper.decode("l_d(X"), 1.9804182F);
        initPanel(73L, 1201L, AppHelper.decode("sJe(nsv"), 5253L, AppHelper.decode("Jis"), 4134);
    }

    @Override
    public void onProgress(float progress) {
        // As in onRetry, printTriangle here plus the call inside createTimestamp print the product
        // table twice per progress callback.
        setupViews(false, 0.2147091F, 833L);
        printTriangle(6068L, -2.6560721F, 1992L, AppHelper.decode("AIJ"), -1.1028287F);
        setupGrid(false, 3.231412045898656);
        createTimestamp(-6.583778198138869, -1.1743976F, false);
    }

    @Override
    public void onStreamEnded() {
        printList(7406L, false, 8998L, -3.0543875653558756, 6698);
        setupStack(4504L, 9418, true, 0.9042742452611393, 8109L, 1849L, true);
    }

    @Override
    public void onSubtitleChanged(long id, boolean enabled) {
        setupStack(9611L, 1026, false, -8.808928829431746, 1360L, 5617L, false);
        printTriangle(4594L, -1.2816069F, 6802L, AppHelper.decode("wet(eJK)WJP*Y"), -2.347086F);
        setupViews(false, -1.1998537F, 6964L);
    }

    @Override
    public void onUserInteraction() {
        Log.d(AppHelper.decode("Sfe(abt)0aA*cti+vit,y"), AppHelper.decode("onU(ser)Int*era+cti,on"));
        printList(6943L, true, 3951L, -4.925618798882029, 7555);
        setupGrid(true, 0.8862850855754122);
        setupData(true, 0.5644845F, 5362, AppHelper.decode("ngL(xVA)jKB*F"), -3.0301311794801924, true, 6150, 8308, 3.4707636758464067);
        logTimeCompare(-3.8707901080653127, -0.28583658459369565, 1539, AppHelper.decode("VYS(j_c"), 1.977791289186177, AppHelper.decode("bel(lew)h"), 2882);
        super.onUserInteraction();
    }

    /**
     * Builds a Button with this activity as context, then an Exception that is constructed but not
     * thrown. The catch runs only if AppHelper.decode throws while the message is being built, and
     * it rethrows that failure wrapped in a RuntimeException. On success it returns a new Date
     * holding the current time.
     */
    public Date createDate(float f) {
        new Button(this);
        try {
            new Exception(AppHelper.decode("car(auj)dPO"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return new Date();
    }

    public void setupData(boolean flag, float f, int code, String label, double d, boolean flag2, int count, int index, double ratio) {
        new Date();
        new HashMap();
    }

    public void setupViews(boolean flag, float f, long id) {
        new ImageViewWrapper(this);
        new FrameLayoutWrapper(this);
    }

    /**
     * Fills a list, then prints each element on its own line.
     */
    public void printList(long id, boolean flag, long id2, double ratio, int index) {
        ArrayList list = new ArrayList();
        // The update step is TextHelpers.appendAndAdd, which receives a literal, a new
        // StringBuilder, the counter, the list and the literal 1. Its return value becomes the
        // next counter, so the loop ends once that value reaches 10.
        for (int i = 0; i < 10; i = TextHelpers.appendAndAdd("Str(ing", new StringBuilder(), i, list, i, 1)) {
        }
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            // Each element is cast to String, so a non-String entry placed in the list would raise
            // ClassCastException here.
            System.out.println((String) iterator.next());
        }
    }

    /**
     * Adds the odd values 1, 3, 5, 7 and 9 in turn and prints the running total after each one,
     * giving 1, 4, 9, 16 and 25. It then logs one fixed tag and message. A FrameLayoutWrapper
     * bound to this activity is constructed first.
     */
    public void printOddSum() {
        new FrameLayoutWrapper(this);
        int sum = 0;
        for (int n = 1; n <= 10; n++) {
            if (n % 2 != 0) {
                sum += n;
                System.out.println(sum);
            }
        }
        Log.d(AppHelper.decode("Csu(SAU)iQC*Otk"), AppHelper.decode("XzH(TQb)Udr"));
    }

    /**
     * Constructs a DecimalFormat, a jar Manifest and a GridView that uses this activity as its
     * context, then logs one message.
     */
    public void setupGrid(boolean enabled, double ratio) {
        new DecimalFormat();
        new Manifest();
        new GridView(this);
        Log.d(AppHelper.decode("hxm(zUl"), AppHelper.decode("tfc(ecq)ptF*tur+qV"));
    }

    public void setupStack(long id, int code, boolean flag, double ratio, long id2, long id3, boolean flag2) {
        new StackView(this);
    }

    /**
     * Starts by calling printTriangle, so every call prints the product table and logs one
     * clock-comparison message. The exception block that follows behaves as in createDate, and the
     * method returns a new Date.
     */
    public Date createTimestamp(double ratio, float scale, boolean flag) {
        printTriangle(6428L, -3.2283301F, 7971L, AppHelper.decode("xBM(sq"), 1.030155F);
        try {
            new Exception(AppHelper.decode("YGv(wRD)LHP*WHA+E"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return new Date();
    }

    /**
     * Fills a 3 by 4 int table in which each cell holds (row+1)*(column+1), so row 2, column 3
     * holds 3*4 = 12. Each value goes to BooleanAppender.appendAndPrint with a space separator and
     * System.out, and a newline ends each row, giving rows 1 2 3 4, then 2 4 6 8, then 3 6 9 12.
     */
    public void printTriangle(long id, float scaleA, long id2, String label, float scaleB) {
        new SimpleDateFormat();
        new RadioButtonWrapper(this);
        // With dimensions {3, 4}, Array.newInstance returns an int[3][4] typed as Object, hence
        // the cast.
        int[][] matrix = (int[][]) Array.newInstance(int.class, new int[]{3, 4});
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                matrix[i][j] = (i + 1) * (j + 1);
                PrintStream out = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][j], " ", out);
            }
            System.out.println();
        }
        long now = System.currentTimeMillis();
        // Compares a stored clock reading with a fresh one. The first branch runs only if the wall
        // clock steps backwards between the reads, the second when both reads fall in the same
        // millisecond, and the third when time has advanced.
        if (System.currentTimeMillis() < now) {
            Log.d(AppHelper.decode("MSO(Kdb)bRk"), AppHelper.decode("FI"));
        } else if (System.currentTimeMillis() == now) {
            Log.d(AppHelper.decode("ITo(Ori)Bfn*Q"), AppHelper.decode("B_I(tEU)OvM"));
        } else {
            Log.d(AppHelper.decode("vKe(pBf"), AppHelper.decode("EMd(HIi)gvH*tga+BOi"));
        }
    }

    /**
     * Prints the same product table and logs one of the same three clock-dependent branches as
     * printTriangle. Before that it builds an exception that is not thrown; its catch runs only if
     * AppHelper.decode throws.
     */
    public void printMatrix(boolean flag, int rows, int cols, float scaleA, String label, float scaleB, double ratio, String tag, float scaleC) {
        try {
            new Exception(AppHelper.decode("xOP(hHW"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        int[][] matrix = (int[][]) Array.newInstance(int.class, new int[]{3, 4});
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                matrix[i][j] = (i + 1) * (j + 1);
                PrintStream out = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[i][j], " ", out);
            }
            System.out.println();
        }
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            Log.d(AppHelper.decode("URN(HOo)xoQ*FQd+Sc"), AppHelper.decode("VXa(xsJ"));
        } else if (System.currentTimeMillis() == now) {
            Log.d(AppHelper.decode("lVl(GsH)WSk*yUS"), AppHelper.decode("elY(ZV"));
        } else {
            Log.d(AppHelper.decode("GuQ(EXi)f"), AppHelper.decode("JVH(mXX)ozb*fYO+ZF"));
        }
    }

    /**
     * Constructs a Manifest, a JarException and a RadioButtonWrapper bound to this activity, then
     * runs a loop with an empty body six times.
     */
    private void initPanel(long firstId, long secondId, String label, long count, String tag, int index) {
        new Manifest();
        new JarException();
        new RadioButtonWrapper(this);
        for (int i = 0; i < 6; i++) {
        }
    }

    /**
     * Calls setupGrid before its single clock comparison, so each call also constructs a GridView
     * and logs that helper's message.
     */
    private void logTimestamp(float first, float second, float third, long timeMs, float ratio, double scale, boolean enabled) {
        new Manifest();
        setupGrid(false, -8.241454813840761);
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            Log.d(AppHelper.decode("La"), AppHelper.decode("jcD(a"));
        } else if (System.currentTimeMillis() == now) {
            Log.d(AppHelper.decode("pkE(njD)gwj*IUN+bhM"), AppHelper.decode("zbF(Axn)FSn"));
        } else {
            Log.d(AppHelper.decode("gKk(_X_)qYO*tb"), AppHelper.decode("hkI(S"));
        }
    }

    /**
     * Builds a ListView for this activity, then performs two independent clock comparisons, so
     * each call logs exactly two messages. Which of the three branches each block takes depends
     * only on whether the clock advanced, stood still or stepped back between its two reads.
     */
    public void logTimeCompare(double a, double b, int code, String label, double c, String tag, int index) {
        new ListView(this);
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            Log.d(AppHelper.decode("pnD(dFr)pTi*xJO+bU"), AppHelper.decode("MFs(mbb)MQy*j"));
        } else if (System.currentTimeMillis() == now) {
            Log.d(AppHelper.decode("aIp(UBo)Fus*bu"), AppHelper.decode("WoZ(D"));
        } else {
            Log.d(AppHelper.decode("guj(_qk)sjk*k"), AppHelper.decode("kLE(bL_)yO"));
        }
        long later = System.currentTimeMillis();
        if (System.currentTimeMillis() < later) {
            Log.d(AppHelper.decode("oPa"), AppHelper.decode("MBL(CVj)QlG*lfb+Fu"));
        } else if (System.currentTimeMillis() == later) {
            Log.d(AppHelper.decode("TDz(xce)PK"), AppHelper.decode("oHQ(A"));
        } else {
            Log.d(AppHelper.decode("ttz(Bet"), AppHelper.decode("xO"));
        }
    }

}
