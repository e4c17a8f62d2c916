/*
 * Writes diagnostic output: running odd sums, a 3-by-4 product table, numbered strings or map
 * entries filled by helper calls, and debug log lines whose text depends on how the system clock
 * compares between reads. No method reads its parameters and the class has no fields, so calls do
 * not affect each other. logTimeAndMatrix ends by calling printMatrixAndLog, printListMapAndTime
 * ends by calling printMapEntries, and createDateFormatter logs through logFloatTag before it
 * returns.
 */
package com.alnera.video.vibe.diagnostics2;

import app.lobby.TextHelpers;
import app.lobby.MiscUtils;

import android.util.Log;

import formatting.LogFormatter;

import output.MapUtils;

import app.text.AppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.jar.JarException;

public class ProbeHelper {
    public void touchDateArgs(String name, float number, long timestamp, float number2) {
        Date now = new Date();
    }

    /**
     * Prints the odd running sums 1, 4, 9, 16 and 25, and the loops after it produce no output.
     */
    public void loopCounters(long timestamp, int i, boolean ok, long timestamp2, long timestamp3, String name, float number, double value) {
        Date now = new Date();
        int total = 0;

        for(int i2=1; i2 <= 10; i2++) {
            if((i2&1)!=0){
                total += i2;
                System.out.println(total);
            }
        }
        // The bound 4+7+10 is the constant 21.
        for(int in = 0; in<(4+7+10); in++)
            {}
        int index = 0;
        while(index<61){
            index++;
        }
    }

    /**
     * Fills a map with ten numbered keys through the helpers and then prints every entry.
     */
    public void printMapEntries(int i, double value, boolean ok, long timestamp) {
        HashMap<String, String> hashMap = new HashMap<String, String>();

        // the helper puts the numbered key into the map and returns the next index
        for(int index=0;index<10;index=TextHelpers.putNumbered(index,hashMap,LogFormatter.appendIndex("Key",new StringBuilder(),index),index,1))
            {}
        // HashMap iteration order is not defined, so entries may print in a different order from
        // the one they were put in; the raw Iterator returns Object, and each one prints through
        // its toString in key=value form.
        Iterator iter= hashMap.entrySet().iterator();
        while (iter.hasNext()) {
            System.out.println(iter.next());
        }
    }

    public void logTimeAndMatrix() {
        int total = 0;

        for(int i2=1; i2 <= 10; i2++) {
            if((i2&1)!=0){
                total += i2;
                System.out.println(total);
            }
        }
        // ms holds one clock read and each test reads the clock again, so the branch reflects
        // elapsed time: the equal branch runs when the reads fall in the same millisecond, the
        // last branch runs when time has moved on, and the first runs only if the system clock was
        // set back in between.
        long ms = System.currentTimeMillis();
        if(System.currentTimeMillis()<ms)
            Log.d(AppHelper.removeMarkers("CNl(Hc"),AppHelper.removeMarkers("tZH(OTf)tj_*qea+DZ"));
        else if(System.currentTimeMillis()==ms)
            Log.d(AppHelper.removeMarkers("j_t(JXI)SIY*uBZ+siZ"),AppHelper.removeMarkers("cKL(idg)_ry*JMY+gA"));
        else Log.d(AppHelper.removeMarkers("CIA(cFD)wZz*_RM"),AppHelper.removeMarkers("nco(NI"));
        for(int in = 0; in<19; in++)
            {}
        // The table and its log line come last, after the time-dependent log line.
        printMatrixAndLog(4039L);
    }

    public void logFloatTag(float number) {
        Log.d(AppHelper.removeMarkers("sbU(TTg)iRX*cTa+kVd"),AppHelper.removeMarkers("YBa(PZZ)x"));
    }

    public void logDateComparison(double value, boolean ok, String name) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        Date now = new Date();
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat();
        // The reference time comes from MiscUtils.logDebugTime, and each condition below compares
        // it with the same clock read.
        long ms = MiscUtils.logDebugTime("Snm(Mdb)baZ*NUf",AppHelper.removeMarkers("MrQ(UNX)pZr"));
        long nowMillis = System.currentTimeMillis();
        // nowMillis is read once, so if logDebugTime returned a time ahead of it the first branch
        // runs, an equal value takes the second, and anything earlier falls to the last.
        if(nowMillis<ms)
            Log.d(AppHelper.removeMarkers("YBt(d_I)tuJ*db"),AppHelper.removeMarkers("HqK(CQQ)Sck*J"));
        else if(nowMillis==ms)
            Log.d(AppHelper.removeMarkers("S_G(_xe)nDN*Nfc"),AppHelper.removeMarkers("fdN(ZID)edn*fng+WbQ"));
        else Log.d(AppHelper.removeMarkers("bxF(Th"),AppHelper.removeMarkers("kvr"));
        for(int index = 0; index<83; index++)
            {}
    }

    /**
     * Logs through logFloatTag and then returns a new SimpleDateFormat that uses the default
     * pattern for the default locale.
     */
    public SimpleDateFormat createDateFormatter(String name, boolean ok) {
        ArrayList<String> arrayList = new ArrayList<String>();
        logFloatTag(-3.734145f);
        return new SimpleDateFormat();
    }

    /**
     * Prints the rows 1 2 3 4, 2 4 6 8 and 3 6 9 12 on separate lines and then writes one debug
     * log line.
     */
    public void printMatrixAndLog(long timestamp) {
        int x=-1,y=-1;
        int[][] matrix = new int[3][4];
        for(x=0;x<3;++x) {
            for(y=0;y<4;++y){
                matrix[x][y] = (x+1)*(y+1);
                MapUtils.printCell(new StringBuilder(), matrix[x][y], " ", System.out);
            }
            System.out.println();
        }
        Log.d(AppHelper.removeMarkers("dYB(D_l"),AppHelper.removeMarkers("JzU(_Bp)cyE*uBH"));
    }

    public void createMapScratch(float number, int i, float number2, long timestamp, int i2) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
    }

    public void touchDateAndException(String name, String name2, boolean ok, int i, boolean ok2, double value) {
        Date now = new Date();
        JarException jarException = new JarException();
    }

    public void createFormatter(float number, String name, boolean ok, boolean ok2, int i, double value, String name2, String name3) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
    }

    /**
     * Prints the ten helper-built strings, logs one of three clock messages chosen as in
     * logTimeAndMatrix, and then prints map entries through printMapEntries.
     */
    public void printListMapAndTime() {
        ArrayList<String> arrayList = new ArrayList<String>();
        HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
        ArrayList<String> strings =  new ArrayList<String>();
        // the helper adds the numbered entry to the list and returns the next index
        for (int index = 0; index < 10; index = TextHelpers.addNumbered("Str(ing", new StringBuilder(), index, strings, index, 1)) {
        }
        for(String str: strings)
            System.out.println(str);
        long ms = System.currentTimeMillis();
        if(System.currentTimeMillis()<ms)
            Log.d(AppHelper.removeMarkers("SBa(cJN)gVq*jI"),AppHelper.removeMarkers("Jqw(NGi)ZmI*l"));
        else if(System.currentTimeMillis()==ms)
            Log.d(AppHelper.removeMarkers("uEG(ixE)UKA*B"),AppHelper.removeMarkers("KBX(zxH)dDe*Gdp"));
        else Log.d(AppHelper.removeMarkers("XIU(asy)W"),AppHelper.removeMarkers("U_H(WZu)ocw*my_+uR"));
        printMapEntries(3205, 0.7206033507322501d, false, -2L);
    }

    public void noopFloatInt(float number, int i) {
    }
}
