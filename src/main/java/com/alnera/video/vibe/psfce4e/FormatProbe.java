/*
 * Prints 3-by-4 multiplication grids and running totals to standard output, and writes Android
 * debug log entries whose tags and messages come from AppHelper.removeMarkers. The class has no
 * fields, so its methods share no state. logEventWithDefaults forwards fixed arguments to the
 * private logDebug, and selfRecurse calls itself at most once. Several methods build an Exception
 * inside a try block that turns any failure there into a RuntimeException, but the built exception
 * itself is never thrown. Others pick one of three log lines by comparing a fresh clock reading
 * with an earlier one.
 */
package com.alnera.video.vibe.psfce4e;

import android.util.Log;

import output.BooleanAppender;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class FormatProbe {

    /**
     * Returns a new, empty StringBuilder; its arguments and the local formatter and date do not
     * shape the result.
     */
    private StringBuilder createBuilder(String types90, double types91, float types92,
                                        String types93, double types94) {
        DecimalFormat dfb = new DecimalFormat();
        Date dateB = new Date();
        return new StringBuilder();
    }

    /**
     * Passes fixed literal values to logDebug instead of its own parameters, so the call does not
     * depend on its arguments.
     */
    public void logEventWithDefaults(boolean types80, long types81, boolean types82,
                                     float types83, String types84, String types85) {
        ArrayList<Long> types40 = new ArrayList<>();
        HashMap<String, Character> types41 = new HashMap<>();
        Date types42 = new Date();
        logDebug(AppHelper.removeMarkers("ohT(dXe)kTx"), -0.4798807754460027, AppHelper.removeMarkers("gFD(Lup)LEW*Q"),
                296L, true, 8464L, true, 9366L);
    }

    public void createManifestList(long types10, String types11, int types12, int types13, int types14, float types15, long types16) {
        Manifest man0 = new Manifest();
        JarException jex0 = new JarException();
        ArrayList<String> ids0 = new ArrayList<>();
    }

    /**
     * Prints the product grid and, whatever its name says, throws only if the try block itself
     * fails.
     */
    public void throwAndPrintMatrix(String types20, long types21, int types22,
                                    int types23, double types24, double types25,
                                    boolean types26, long types27) {
        DecimalFormat dfy0 = new DecimalFormat();
        HashMap<String, Boolean> mapy0 = new HashMap<>();
        // The catch is reached only if removeMarkers or the Exception constructor raises
        // something, and it rethrows that wrapped in a RuntimeException; the constructed e0 is
        // discarded.
        try {
            Exception e0 = new Exception(AppHelper.removeMarkers("nvY(hHm"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        int[][] grid = new int[3][4];
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 4; c++) {
                // The cell is (r+1)*(c+1), so the last row prints 3 6 9 12.
                grid[r][c] = (r + 1) * (c + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), grid[r][c], " ", System.out);
            }
            System.out.println();
        }
    }

    /**
     * Picks one of three log entries by comparing clock reads, then runs the same build-and-wrap
     * step as throwAndPrintMatrix.
     */
    public void logTimeAndReturn(long types30, boolean types31, float types32, int types33) {
        Date today = new Date();
        DecimalFormat dft = new DecimalFormat();
        long ktT = System.currentTimeMillis();
        // A lower second reading means the clock went backwards, and an equal one means both reads
        // landed in the same millisecond.
        if (System.currentTimeMillis() < ktT) {
            Log.d(AppHelper.removeMarkers("pPz(DyT)J"), AppHelper.removeMarkers("cpL(p_q"));
        } else if (System.currentTimeMillis() == ktT) {
            Log.d(AppHelper.removeMarkers("zFM(lCQ)iOK*pb"), AppHelper.removeMarkers("s_D(ytE)J_u*xy"));
        } else {
            Log.d(AppHelper.removeMarkers("FTT(sUz)mes*lyF"), AppHelper.removeMarkers("rMu(V"));
        }
        try {
            Exception x = new Exception(AppHelper.removeMarkers("INi(Gtk)t"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Private target of logEventWithDefaults; it logs one entry built from literals and reads none
     * of its eight parameters.
     */
    private void logDebug(String types50, double types51, String types52, long types53,
                          boolean types54, long types55, boolean types56, long types57) {
        HashMap<String, String> types37c = new HashMap<>();
        Date types58 = new Date();
        Log.d(AppHelper.removeMarkers("xkQ(d"), AppHelper.removeMarkers("qfm(mUi)Mwr*_r"));
    }

    public void logClockState(long times0, long times1, float times2, int times3, long times4, String times5) {
        long ktT = System.currentTimeMillis();
        if (System.currentTimeMillis() < ktT) {
            Log.d(AppHelper.removeMarkers("gJ"), AppHelper.removeMarkers("REu(PuT)PAh*Nou"));
        } else if (System.currentTimeMillis() == ktT) {
            Log.d(AppHelper.removeMarkers("uLn(gnb)QbC*SrJ+Y_N"), AppHelper.removeMarkers("ovI(aLP)Uko*XRN+iS"));
        } else {
            Log.d(AppHelper.removeMarkers("jGP(XPR)u_e*F"), AppHelper.removeMarkers("OBK(tQZ)SvM*Wes+cn"));
        }
    }

    public void createDates(long times10, long times11, double times12, int times13, int times14, long times15, double times16) {
        Date dayHo = new Date();
        Date staOz = new Date();
    }

    /**
     * The running total goes 1, 3, 6, and the break fires at 6 because 6 >= 5, so 6 is printed.
     */
    public void sumUntilThreshold(double a8) {
        SimpleDateFormat sdf = new SimpleDateFormat();
        SimpleDateFormat sdf2 = new SimpleDateFormat();
        int total = 0;
        for (int counter = 1; counter <= 10; counter++) {
            total += counter;
            if (total >= 5) {
                break;
            }
        }
        System.out.println(total);
    }

    /**
     * Recursion ends after one extra call. Any num4 other than 5164 triggers a call with 5164,
     * which fails the test and returns, so the depth is at most two.
     */
    public void selfRecurse(float num3, int num4) {
        ArrayList<String> lst1 = new ArrayList<>();
        Manifest mf1 = new Manifest();
        DecimalFormat nf1 = new DecimalFormat();
        if (num4 != 5164) {
            selfRecurse(1.2776694f, 5164);
        }
    }

    public void createTable(boolean types00, double types01, double types02, String types03, int types04, int types05, long types06) {
        Hashtable<String, Boolean> t0 = new Hashtable<>();
        Manifest mfA = new Manifest();
        DecimalFormat nfA = new DecimalFormat();
    }

    /**
     * Runs in this order: a log entry, the product grid, the build-and-wrap step, then the
     * three-way clock log.
     */
    public void runMatrixAndClock(String v20, boolean v21) {
        JarException jexB = new JarException();
        ArrayList<String> lstBx = new ArrayList<>();
        SimpleDateFormat sdfBx = new SimpleDateFormat();
        Log.d(AppHelper.removeMarkers("dyy(mPh)LkE*Ard+qq"), AppHelper.removeMarkers("atE(CGK)JVf*z"));
        int[][] mat6 = new int[3][4];
        for (int y = 0; y < 3; y++) {
            for (int xz = 0; xz < 4; xz++) {
                mat6[y][xz] = (y + 1) * (xz + 1);
                BooleanAppender.appendAndPrint(new StringBuilder(), mat6[y][xz], " ", System.out);
            }
            System.out.println();
        }
        try {
            Exception ex9 = new Exception(AppHelper.removeMarkers("Wyr(qQT"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        long ktT = System.currentTimeMillis();
        if (System.currentTimeMillis() < ktT) {
            Log.d(AppHelper.removeMarkers("bP"), AppHelper.removeMarkers("UXc(cJQ)vFj*b_g+Yk"));
        } else if (System.currentTimeMillis() == ktT) {
            Log.d(AppHelper.removeMarkers("ALx(T"), AppHelper.removeMarkers("Liq(Tdh"));
        } else {
            Log.d(AppHelper.removeMarkers("fnl(wKm)PAW*mPd+pdH"), AppHelper.removeMarkers("nyq(GoA)hJP*qUT+S"));
        }
    }

    /**
     * Builds a Date and then runs the build-and-wrap step; the exception it builds is not thrown.
     */
    public void throwAfterDate(int i0, int i1, String i2, float i3, float i4, long i5, float i6) {
        Date dDa = new Date();
        try {
            Exception exDa = new Exception(AppHelper.removeMarkers("uxL(HNZ)com*yay+MCR"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
