package com.alnera.video.vibe.feshha2c;

import app.crash.launch.TextBuilders;

import app.lobby.TextHelpers;

import android.util.Log;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class TraceHelper {
    private void checkNoException(long timestamp, double amount, double ratio, float scale, int count) {
        try {
            new Exception(AppHelper.removeMarkers("mnc(FbZ)fL"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void logWithExceptions(float width, float height, float scale) {
        new SimpleDateFormat();
        try {
            // Neither exception in this method is thrown, so each catch runs only if building the
            // exception or its message fails.
            new Exception(AppHelper.removeMarkers("WGJ(Gq"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The tag is whatever logDebugAndGet returns, and it is evaluated before Log.d runs.
        Log.d(TextBuilders.logDebugAndGet(
                "V_j(bbH)ssA*zab+mup",
                AppHelper.removeMarkers("Vxd(gT"),
                "sGw(lHg)hhZ*ti"
        ), AppHelper.removeMarkers("xJA"));
        try {
            new Exception(AppHelper.removeMarkers("DRa(s_k"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void allocateFormatters(double amount) {
        new HashMap<>();
        new DecimalFormat();
    }

    public void sumOddAndLog() {
        int sum = 0;
        // Running totals of the odd values are 1, 4, 9, 16, 25, and one debug line follows the
        // loop.
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                sum = sum + i;
                System.out.println(sum);
            }
        }
        Log.d(AppHelper.removeMarkers("gLn(pPZ"),
                AppHelper.removeMarkers("Qqd(IhG)mVU*Va"));
    }

    public void printStringList(String name, long timestamp, String label, boolean enabled, int count, boolean visible, int offset) {
        new DecimalFormat();
        ArrayList<String> list = new ArrayList<String>();
        // the helper adds an entry to the list and returns the next index
        for (int k = 0; k < 10; k = TextHelpers.addIndexedItem("Str(ing", new StringBuilder(), k, list, k, 1)) {
        }
        for (String item : list) {
            System.out.println(item);
        }
    }

    public void logAllocations(float width, String name, float height, int count, int offset) {
        new SimpleDateFormat();
        new Date();
        new DecimalFormat();
        new Manifest();
        Log.d(AppHelper.removeMarkers("Zo"),
                AppHelper.removeMarkers("GST(WCX)nFl*r"));
    }

    public void logTimeOrdering(String name, boolean enabled, float scale, int count, boolean visible, float offset) {
        new ArrayList<>();
        new Date();
        long startTime = System.currentTimeMillis();
        // Every condition takes a new clock reading after startTime. The first branch needs the
        // wall clock to step back, the second needs the same millisecond, and else takes the rest.
        if (System.currentTimeMillis() < startTime) {
            Log.d(AppHelper.removeMarkers("vUz(u"),
                    AppHelper.removeMarkers("PBn(DnR)GyG"));
        } else if (System.currentTimeMillis() == startTime) {
            Log.d(AppHelper.removeMarkers("gek(DJN)uh"),
                    AppHelper.removeMarkers("Nyv(J"));
        } else {
            Log.d(AppHelper.removeMarkers("GEb(paP)CHn*iYM+gFn"),
                    AppHelper.removeMarkers("IH"));
        }
    }

    public void printOddElements(int count) {
        for (int i = 0; i < 67; i++) {
        }
        // Prints 1, 3 and 5. The preceding loop has an empty body and does not affect them.
        int[] values = {1, 2, 3, 4, 5};
        for (int value : values) {
            if (value % 2 != 0) {
                System.out.println(value);
            }
        }
    }

    public void logRecursively(boolean enabled, float scale, int count, float offset) {
        new Manifest();
        if (enabled) {
            logRecursively(false, -2.5772429F, 5592, 0.5429668F);
        }
        Log.d(AppHelper.removeMarkers("SBO(yRn)JKj*Mw"),
                AppHelper.removeMarkers("Xb"));
    }

    public void allocateExceptions(int count) {
        new JarException();
        new JarException();
    }

    public void allocateLists(float scale) {
        new Date();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        for (int i = 0; i < 62; i++) {
        }
    }

    public void allocateMisc(boolean enabled, boolean visible, int count, String name, float scale, boolean checked, boolean selected, boolean focused, long timestamp) {
        new HashMap<>();
        new Manifest();
        new JarException();
    }

    public void doNothing(long timestamp, String name, boolean enabled, int count) {
    }
}
