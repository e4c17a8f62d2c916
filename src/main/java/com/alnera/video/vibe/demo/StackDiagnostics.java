/*
 * Collects diagnostic routines that print a drained stack, an odd-number running sum and a 3-by-4
 * product grid, and that send one-line messages through Log.d. No fields are shared; every method
 * works on its own locals. The only call between methods is forwardToHelper passing fixed values
 * to createManifest. Stacks are filled by a helper that also drives the loop counter, then popped
 * until empty, so output runs in reverse of insertion.
 */
package com.alnera.video.vibe.demo;

import app.offline.resource.LogUtil;

import app.lobby.MiscUtils;

import android.util.Log;

import output.BooleanAppender;

import loops.LoopCounter;

import app.text.AppHelper;

import java.io.PrintStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class StackDiagnostics {
    /**
     * Logs one of three messages depending on whether the current time is before, equal to or past
     * the helper's returned value.
     */
    private void logElapsedTime(long actorId, double startTimeMillis, int bitRate, String title, float runtimeMillis) {
        List<String> list = new ArrayList<>();
        Manifest fallbackManifest1 = new Manifest();
        // endTimeMillis comes from the helper and is compared with one clock read.
        long endTimeMillis = MiscUtils.logDebugTime("MY_(Pnf)mUH*oLq", AppHelper.removeMarkers("iEO(sPt)onR*FE"));
        long nowMillis = System.currentTimeMillis();
        if (nowMillis < endTimeMillis) {
            Log.d(AppHelper.removeMarkers("QKl(OVz)dMa*H"), AppHelper.removeMarkers("omN(Fa"));
        } else if (nowMillis == endTimeMillis) {
            // Taken only when the helper's value equals the very millisecond captured in
            // nowMillis.
            Log.d(AppHelper.removeMarkers("mUl(Nuh)VAF*cxf+rN"), AppHelper.removeMarkers("YtE(NN"));
        } else {
            Log.d(AppHelper.removeMarkers("eDZ(T"), AppHelper.removeMarkers("OIU(qtn)m"));
        }
    }

    private String buildOddSum(float volume, int i, double startTimeMillis, float h, float x, String stackAvailable, int bitRate) {
        DecimalFormat df = new DecimalFormat();
        HashMap<String, String> ignoreNullMap = new HashMap<>();
        int sum = 0;
        for (int c = 1; c <= 10; c++) {
            // c % 2 != 0 selects 1, 3, 5, 7 and 9. The running total prints after each one: 1, 4,
            // 9, 16, 25.
            if (c % 2 != 0) {
                sum += c;
                System.out.println(sum);
            }
        }
        // The returned value is a new empty string, independent of the sum and of every argument.
        String stackAvailable2 = new String();
        return stackAvailable2;
    }

    public void logMessage(String message, long actorId, double h, double endTimeMillis, double durationMillis, int i, float fps, boolean buffering) {
        JarException e = new JarException();
        final String adapterId = AppHelper.removeMarkers("MyK(Scv)pEH*Os");
        // Sends one Log.d line whose tag and text both come from the marker helper.
        Log.d(adapterId, AppHelper.removeMarkers("R_u(QoH)JgK*Oou+Fsd"));
    }

    public void forwardToHelper(float volume, long actorId, String w, long endTimeMillis, int b, boolean isAudio, int minLetters) {
        boolean currentSlot = false;
        // Passes fixed literals and false. createManifest only builds local objects and returns
        // nothing.
        createManifest(-1.66319050829012, 3318L, 0.8784681825933418, currentSlot, 7051);
    }

    public void logWithMap(final String userAgent, double startTimeMillis) {
        HashMap<String, String> ignoreNullMap = new HashMap<>();
        final String adapterId = AppHelper.removeMarkers("YRo(Grb)cTo*H");
        Log.d(adapterId, AppHelper.removeMarkers("BOz(HZI)MbQ*HZR+yOy"));
    }

    public void printStack(double endTimeMillis, float e, double durationMillis, long delayMillis, boolean buffering, float fps) {
        SimpleDateFormat sdf = new SimpleDateFormat();
        Hashtable<String, String> ignoreNullTable = new Hashtable<>();
        Stack<String> stack = new Stack<>();
        // The empty-bodied loop advances c by the helper's return value and ends once it reaches
        // 10 or more.
        for (int c = 0; c < 10; c = LoopCounter.pushNumbered("Str(ing", new StringBuilder(), c, stack, c, 1)) {
        }
        // Popping until empty prints the newest entry first.
        while (!stack.isEmpty()) {
            System.out.println(stack.pop());
        }
    }

    public void initAndLog(int actorId) {
        Hashtable<String, String> ignoreNullTable = new Hashtable<>();
        JarException e = new JarException();
        Date today = new Date();
        List<String> dalviks = new ArrayList<>();
        final String s = AppHelper.removeMarkers("YZ");
        // The tag and the text each come from a separate helper call.
        Log.d(s, AppHelper.removeMarkers("Kth"));
    }

    public void initDates(int actorId, boolean isHeader, double startTimeMillis) {
        JarException e = new JarException();
        SimpleDateFormat sdf = new SimpleDateFormat();
    }

    public void printMatrix(long startTimeMillis) {
        Date now = new Date();
        int[][] matrix = new int[3][4];
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 4; c++) {
                // Each cell is the product of its one-based row and column. At r = 1, c = 2 that
                // is 2 * 3 = 6; the largest cell, [2][3], is 12.
                matrix[r][c] = (r + 1) * (c + 1);
                PrintStream out = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[r][c], " ", out);
            }
            // Ends each printed row after its four cells.
            System.out.println();
        }
        // Four iterations with an empty body.
        for (int i = 0; i < 4; i++) {
            {
            }
        }
    }

    public void logCollections(float volume, float h, float x, int bitRate) {
        List<String> dalviks = new ArrayList<>();
        Hashtable<String, String> ignoreNullTable = new Hashtable<>();
        final String adapterId = AppHelper.removeMarkers("WSn(EN");
        Log.d(adapterId, AppHelper.removeMarkers("eN"));
    }

    public void printGridWithFormat(double startTimeMillis, boolean i, float e, int bitRate) {
        DecimalFormat df = new DecimalFormat();
        HashMap<String, String> ignoreNullMap = new HashMap<>();
        int[][] matrix = new int[3][4];
        // Fills and prints the same 3-by-4 product grid as printMatrix, one row per line.
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 4; c++) {
                matrix[r][c] = (r + 1) * (c + 1);
                PrintStream out = System.out;
                BooleanAppender.appendAndPrint(new StringBuilder(), matrix[r][c], " ", out);
            }
            System.out.println();
        }
        // Thirty iterations with an empty body.
        for (int i2 = 0; i2 < 30; i2++) {
            {
            }
        }
    }

    public void createManifest(double startTimeMillis, long delayMillis, double durationMillis, boolean i, int userId) {
        JarException e = new JarException();
        Manifest fallbackManifest1 = new Manifest();
    }

    public void printStackItems() {
        Date now = new Date();
        List<String> list = new ArrayList<>();
        // Starts from the stack the log helper returns. Any entries it already holds are popped
        // after the newly pushed ones, because the stack is last-in first-out.
        Stack<String> stack = LogUtil.debugLogNewStack("twl(osc)IMj*BU", AppHelper.removeMarkers("cah(wkY)Jgd*Hmc+gxu"));
        for (int i = 0; i < 10; i = LoopCounter.pushNumbered("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }
        while (!stack.isEmpty()) {
            System.out.println(stack.pop());
        }
    }


}
