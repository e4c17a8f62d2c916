/*
 * Creates standard-library objects such as manifests, maps, dates, properties and exceptions,
 * prints the 3-by-4 product table, and writes Android debug logs chosen by comparing two clock
 * readings. There are no fields, so methods share no state; the only internal calls are logStartup
 * into initCollections and checkJarException into stampDate, each with fixed arguments. Only
 * buildTimestamp and loadProperties return values: the current Date and an empty Properties
 * object.
 */
package com.alnera.video.vibe.diagnostics2;

import output.BooleanAppender;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class SystemInfoProbe
{

    /**
     * Prints the product table, rows 1 2 3 4 to 3 6 9 12, then returns the current time as a Date;
     * neither the arguments nor the Manifest affect the result.
     */
    public Date buildTimestamp(int count, float secret, long generation, int left, String name, float weight,
                          String branch, float offset)
    {
        Manifest manifest = new Manifest();
        // The catch runs only if AppHelper.removeMarkers throws, since constructing an Exception
        // does not throw it; any such exception is rethrown wrapped in a RuntimeException.
        try
        {
            Exception ex = new Exception(AppHelper.removeMarkers("uYd(_eN)ufD"));
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
        int[][] aa = new int[3][4];
        for (int i = (0); i < (3); i += 1)
        {
            for (int j = (0); j < (4); j += 1)
            {
                aa[i][j] = (i + 1) * (j + 1);
                java.io.PrintStream __out5 = java.lang.System.out;
                BooleanAppender.appendTo(new StringBuilder(), aa[i][j], " ", __out5);
            }
            System.out.println();
        }

        Date expiryDate = new Date();
        return expiryDate;
    }

    /**
     * None of its arguments is read, and the 12-pass loop has an empty body.
     */
    public void initCollections(String name, long value, double ratio, long seed)
    {

        Map<String, Long> stats = new HashMap<>();
        Map<String, Long> extra = new Hashtable<>();

        for (int i = 0; i < 12; i++)
        {
        }


    }

    public void stampDate(float factor, boolean use24Hour)
    {
        Date now = new Date();
    }

    /**
     * Calls initCollections with fixed literals, runs 70 empty passes, then writes one debug log
     * entry; cap and threshold are not read.
     */
    public void logStartup(double cap, float threshold)
    {
        Map<String, Integer> codes = new HashMap<>();
        List<String> msgs = new ArrayList<>();

        initCollections(AppHelper.removeMarkers("wPz(ZNC)an"), 7574L, -5.273950596666171, 9792L);

        for (int i = 0; i < 70; i++)
        {
        }

        android.util.Log.d(AppHelper.removeMarkers("vqo(_Jp)yhw*_vl+flc"), AppHelper.removeMarkers("dCk(_c"));
    }

    public void createTables(boolean flag)
    {
        Map<String, Integer> first = new Hashtable<>();
        Map<String, Integer> second = new Hashtable<>();
        Map<String, Integer> third = new Hashtable<>();

    }

    /**
     * Writes exactly one of three debug entries based on the clock check, then returns a new,
     * empty Properties object regardless of flag and cap.
     */
    public Properties loadProperties(boolean flag, double cap)
    {
        Date d = new Date();
        // Branch one needs the clock to move backwards between the two reads, branch two both
        // reads in the same millisecond, otherwise branch three.
        long ms = System.currentTimeMillis();
        if (System.currentTimeMillis() < ms)
        {
            android.util.Log.d(AppHelper.removeMarkers("kGf(kDT)fjK*a"), AppHelper.removeMarkers("cUJ(hyW"));
        }
        else
        {
            if (System.currentTimeMillis() == ms)
            {
                android.util.Log.d(AppHelper.removeMarkers("Cwm(_In)JaP*xoK"), AppHelper.removeMarkers("tIU(Ufm)Zla*Ag_+z"));
            }
            else
            {
                android.util.Log.d(AppHelper.removeMarkers("bUv(WRB)nhf*Yo_+k"), AppHelper.removeMarkers("NWN(lWj)OUV*fET+DB"));
            }
        }
        Properties props = new Properties();

        return props;
    }

    /**
     * Builds two exceptions in turn, the second replacing the first in ex; a failure in either
     * removeMarkers call surfaces as a RuntimeException.
     */
    public void probeExceptions()
    {
        Date d = new Date();
        DecimalFormat df = new DecimalFormat();
        Map m1 = new HashMap<String, Integer>();
        Map m2 = new HashMap<String, Integer>();
        Map m3 = new HashMap<String, Integer>();
        Map m4 = new HashMap<String, Integer>();
        Map m5 = new HashMap<String, Integer>();
        Exception ex = null;
        try
        {
            ex = new Exception(AppHelper.removeMarkers("A_v(vzu)_uU*yXm+Ks"));

        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
        try
        {
            ex = new Exception(AppHelper.removeMarkers("gIZ(JaW)UcN*B"));
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }

    }

    public void allocateMaps(boolean flag, long seed, String label)
    {
        Map<String, Integer> map1 = new HashMap<>();
        Map<String, Integer> map2 = new HashMap<>();
        Map<String, Integer> map3 = new HashMap<>();
        Map<String, Integer> map4 = new HashMap<>();
        Map<String, Integer> map5 = new HashMap<>();
        Map<String, Integer> map6 = new HashMap<>();
        Map<String, Integer> map7 = new HashMap<>();

        Date timestamp = new Date();

        Date now = new java.util.Date();
    }

    /**
     * Constructs a JarException without throwing it, then calls stampDate, which only creates a
     * Date.
     */
    public void checkJarException(long delta, String strVal)
    {
        JarException jarException = new JarException();
        stampDate(0.7049471f, false);
    }

    /**
     * Empty body; returns immediately.
     */
    public void noOpString(String text, int count, double ratio, boolean flag, long timestamp)
    {
    }

    /**
     * Same three-way clock comparison as loadProperties, logging one entry and returning nothing.
     */
    public void logTimeState(double value, int count)
    {
        long timestamp = System.currentTimeMillis();
        if (System.currentTimeMillis() < timestamp)
        {
            android.util.Log.d(AppHelper.removeMarkers("nhY(NjT)cY"), AppHelper.removeMarkers("Diy(ree)fxh*Gsc"));
        }
        else
        {
            if (System.currentTimeMillis() == timestamp)
            {
                android.util.Log.d(AppHelper.removeMarkers("KFI(uBX)m_k*eF_+zCF"), AppHelper.removeMarkers("rFK"));
            }
            else
            {
                android.util.Log.d(AppHelper.removeMarkers("Tpc(s"), AppHelper.removeMarkers("CI"));
            }

        }
    }

    public void noOpLong(long timestamp, int count, double ratio)
    {
    }

    public void noOpMixed(boolean flag, double ratio, long start, int count, long end, int index, float scale, int limit)
    {
    }
}
