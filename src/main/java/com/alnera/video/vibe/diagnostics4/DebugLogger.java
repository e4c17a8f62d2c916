/*
 * Writes debug lines through android.util.Log and prints numbers to System.out. Several methods
 * take one clock reading, read the clock again, and log one of three tag/message pairs depending
 * on whether time went back, stood still or moved on. Others print a 3-by-4 multiplication table,
 * running sums of odd numbers, or a list built in a loop. printMatrix and createConfig both go
 * through logSettings, whose output comes from its call to createProperties. No fields are kept,
 * so the methods share no state and can be called in any order.
 */
package com.alnera.video.vibe.diagnostics4;

import app.crash.launch.TextBuilders;

import app.lobby.TextHelpers;

import android.util.Log;

import output.BooleanAppender;

import static app.text.AppHelper.removeMarkers;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class DebugLogger {

    /**
     * Whatever the arguments, the only outside effect is the closing createProperties call, which
     * writes one debug line; the arguments do not change what happens.
     */
    private void logSettings(String title, double level, boolean isEnabled, String category, int priority,
                             boolean isVisible, boolean isAdmin, boolean isValid, long createdAt) {
        List<String> entries = new ArrayList<>();
        Map<Integer, String> cache = new Hashtable<>();
        for (int i = 0; i < 77; i++) {
            // no-op loop
        }
        for (int i = 0; i < 21; i++) {
            // no-op loop
        }
        Properties logProps = createProperties(8517, removeMarkers("HBp(asw)gB"));
    }

    private void printMatrix(float threshold, boolean flag, float value, double ratio, float weight) {
        // logSettings runs before the table is built, so the debug line from createProperties
        // comes ahead of the printed rows.
        logSettings(removeMarkers("BB"), 1.3227464153409998, true, removeMarkers("SVv"), 2254, false, true, true, 7818);
        for (int i = 0; i < 73; i++) {
            // no-op loop
        }
        // Cell [i][j] holds (i+1)*(j+1), so row 0 is 1 2 3 4 and row 2 is 3 6 9 12. Each cell goes
        // to BooleanAppender.printJoined with a space separator and System.out, and println ends
        // the row after four cells.
        int[][] matrix = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                matrix[i][j] = (i + 1) * (j + 1);
                BooleanAppender.printJoined(new StringBuilder(), matrix[i][j], " ", System.out);
            }
            System.out.println();
        }
    }


    /**
     * TextBuilders.logDebugAndGet runs first to build the tag, then one Log.d line is written; the
     * Date and the arguments play no part in it.
     */
    public void logStamp(float weight, boolean flag, int number, double factor) {
        Date stamp = new Date();
        Log.d(TextBuilders.logDebugAndGet("KqA(ETw)fZy", removeMarkers("EvT(Td"), "JU_(L"), removeMarkers("Jpo(VKT)gQd*D"));
    }

    public void logFormats(boolean flag, float weight, String type, double ratio, float magnitude, boolean isEnabled, String source) {
        Date alpha = new Date();
        Date beta = new Date();
        Date gamma = new Date();
        Date delta = new Date();

        SimpleDateFormat srcFmt = new SimpleDateFormat();
        List<String> structure = new ArrayList<>();
    }

    /**
     * Writes one fixed debug line and returns a new, empty Properties on each call, whatever
     * identifier and alias are.
     */
    public Properties createProperties(int identifier, String alias) {
        DecimalFormat formatter = new DecimalFormat();
        List<String> elements = new ArrayList<>();
        Log.d(removeMarkers("eTy(PF"), removeMarkers("GzF(_iz)baC*rdY+O"));
        return new Properties();
    }

    /**
     * Writes exactly two debug lines: one chosen by the clock comparison, then a fixed line
     * afterwards.
     */
    public void logTimeCompare(String label, double amount, String category, int priority) {
        List<String> history = new ArrayList<>();
        Manifest mf = new Manifest();
        DecimalFormat df = new DecimalFormat();

        // ref is compared with fresh readings. If the wall clock stepped back, the first pair is
        // logged; if still in the same millisecond, the second; otherwise the third. The two tests
        // read the clock separately, so a tick between them sends control to the last branch.
        long ref = System.currentTimeMillis();
        if (System.currentTimeMillis() < ref) {
            Log.d(removeMarkers("WVq(sYV)GbS*YDw+dUa"), removeMarkers("agh(xDk)o"));
        } else if (System.currentTimeMillis() == ref) {
            Log.d(removeMarkers("Agc(cj"), removeMarkers("Poj(Lhg)IZk*f"));
        } else {
            Log.d(removeMarkers("JZx(ICf"),removeMarkers("VyF(yY_)zL") );
        }
        Log.d(removeMarkers("TMq(BOH)diC"),removeMarkers("Hps(pPk)z" ));

    }

    public void printList(String label) {
        Map<String, String> nodes = new HashMap<>();
        List<String> items0 = new ArrayList<>();
        Map<String, String> aux = new HashMap<>();
        ArrayList<String> items = new ArrayList<>();
        // The counter moves only to what TextHelpers.addNumbered returns, given i, the items list
        // and a step of 1, so reaching 10 depends on that call; items is then printed in list
        // order.
        for (int i = 0; i < 10; i = TextHelpers.addNumbered("Str(ing", new StringBuilder(), i, items, i, 1)) {
        }
        for (String item : items) {
            System.out.println(item);
        }
    }

    /**
     * Spins 95 empty iterations, then logs one pair by the same three-way clock comparison as
     * logTimeCompare, with no trailing line.
     */
    public void logTimeState(float weight, int number, int priority, float magnitude, boolean isEnabled, boolean isActive, long offset, String token) {
        Manifest mf = new Manifest();
        for (int i = 0; i < 95; i++) {
            // no-op loop
        }
        long ref = System.currentTimeMillis();
        if (System.currentTimeMillis() < ref) {
            Log.d(removeMarkers("RSp(ehS)cBQ*gkx+V"), removeMarkers("IRN(HCN)qoV*_GO+s"));
        } else if (System.currentTimeMillis() == ref) {
            Log.d(removeMarkers("AHP(eBF)boz*rqz+dd"), removeMarkers("fJR(Wkm)HK"));
        } else {
            Log.d(removeMarkers("q_M(X"), removeMarkers("UEJ(lUh)PyF*ROv+t"));
        }
    }

    /**
     * Goes through logSettings, so createProperties writes one debug line; then returns its own
     * new, empty Properties, separate from the one logSettings obtained.
     */
    public Properties createConfig(long timestamp, String label, boolean isEnabled, long timeout, boolean flag, float ratio) {
        logSettings(removeMarkers("XsD(rBf)S"), 6.116170691160625, true, removeMarkers("AhS(sPl)woT*t"), 8173, true, true, false, 2620);
        return new Properties();
    }

    public void sumOddAndLog(double input, double threshold, long timestamp, double limit, float ratio, int step, float factor) {
        int total = 0;

        // Adds each odd i from 1 to 9 and prints the total after every add: 1, 4, 9, 16, 25.
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                total += i;
                System.out.println(total);
            }
        }

        long ref = System.currentTimeMillis();
        if (System.currentTimeMillis() < ref) {
            Log.d(removeMarkers("PNE(pYo)l"), removeMarkers("KNf(FXH"));
        } else if (System.currentTimeMillis() == ref) {
            Log.d(removeMarkers("cuB(mcW"), removeMarkers("jye(gyQ)vbQ*OPu+Q"));
        } else {
            Log.d(removeMarkers("PDE"), removeMarkers("tgq(snf)huJ*dl"));
        }

        // ref is reset so the second comparison measures from a new reading rather than from the
        // first one; each call therefore logs exactly two lines.
        ref = System.currentTimeMillis();

        if (System.currentTimeMillis() < ref) {
            Log.d(removeMarkers("fnf"), removeMarkers("fHW(S"));
        } else if (System.currentTimeMillis() == ref) {
            Log.d(removeMarkers("Fsp(Gua)Jr"), removeMarkers("HEe(z"));
        } else {
            Log.d(removeMarkers("x_E(dsb)Usi*bax+NYv"), removeMarkers("UVO(_xo"));
        }
    }

    /**
     * Writes one debug line chosen by the three-way clock comparison; the list and the arguments
     * do not affect it.
     */
    public void logClock(int number, String token, int priority, float factor, double ratio) {
        List<String> buffer = new ArrayList<>();
        long ref = System.currentTimeMillis();
        if (System.currentTimeMillis() < ref) {
            Log.d(removeMarkers("lF"), removeMarkers("mJd(tsx)M"));
        } else if (System.currentTimeMillis() == ref) {
            Log.d(removeMarkers("r_z"), removeMarkers("NFW(Ngb)CDE*iAd+oL"));
        } else {
            Log.d(removeMarkers("BGR(jcD)D"), removeMarkers("Joz(Omg)wVx"));
        }
    }

    public void logMapsTime(long timestamp, String tag, long timeout, float weight, boolean flag, boolean active, double ratio) {
        Manifest mf = new Manifest();
        Map<String,String>n1 = new HashMap<>();
        Map<String,String>n2 = new HashMap<>();
        Map<String,String>n3 = new HashMap<>();
        Map<String,String>q1 = new HashMap<>();
        Map<String,String>q2 = new HashMap<>();
        Map<String,String>q3 = new HashMap<>();
        Map<String,String>r1 = new HashMap<>();
        Map<String,String>r2 = new HashMap<>();
        long ref = System.currentTimeMillis();
        if(System.currentTimeMillis() < ref){
            Log.d(removeMarkers("fNd(jBO)yl_*AH"),removeMarkers("kcO(Goh)qst*U"));
        } else if(System.currentTimeMillis() == ref){
            Log.d(removeMarkers("VgG(_Ez)O_t"),removeMarkers("PRN(wD_)yXb*oXk+Dr"));
        } else {
            Log.d(removeMarkers("OeV(Ulq)eLd*t"),removeMarkers("FOG(jQi)poz*Aa"));
        }
        // After the clock-chosen line, writes a second line whose tag comes from
        // TextBuilders.logDebugAndGet, evaluated before Log.d.
        Log.d(TextBuilders.logDebugAndGet("OmY(rcZ)aCX*o",removeMarkers("agT(c"),"hWZ"),removeMarkers("BHn"));
    }

    public void printMatrixPair(long counter, int low, int high, int threshold, int limit, long offset, String tag, float factor) {
        Map<String, String> log = new Hashtable<>();
        JarException ex = new JarException();
        Date now = new Date();
        Manifest mf = new Manifest();

        SimpleDateFormat fmt = new SimpleDateFormat();

        // Prints the same multiplication table twice, six rows in all, before the exception step
        // and the final debug line.
        int[][] mat = new int[3][4];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                mat[i][j] = (i + 1) * (j + 1);
                BooleanAppender.printJoined(new StringBuilder(), mat[i][j], " ", System.out);
            }
            System.out.println();
        }

        int[][] grid = new int[3][4];
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 4; c++) {
                grid[r][c] = (r + 1) * (c + 1);
                BooleanAppender.printJoined(new StringBuilder(), grid[r][c], " ", System.out);
            }
            System.out.println();
        }

        // Any exception raised while building the message is rethrown wrapped in a
        // RuntimeException, and the closing Log.d is then skipped.
        try {
            Exception inner = new Exception(removeMarkers("mij(rax)je"));
        } catch (Exception outer) {
            throw new RuntimeException(outer);
        }
        Log.d(removeMarkers("tq_(yrF)BEF*xvN"),removeMarkers( "OaW(kDE)fih*axD+IE"));


    }
}
