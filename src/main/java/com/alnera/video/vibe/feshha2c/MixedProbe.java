/*
 * Gathers stateless instance methods of three kinds: those that write Android debug lines, one
 * that prints a 3x4 grid of products, and those that construct an exception inside a try whose
 * catch rethrows it as a RuntimeException. Two methods call themselves once with a fixed argument,
 * 9874 for createProperties and 2930 for rerouteWithDefaults, and the check on that value stops
 * the recursion after one level. failThenPrintMatrix reaches printIntMatrix only after its
 * exception step finishes normally. Every log tag and message passes through
 * AppHelper.removeMarkers before Log.d.
 */
package com.alnera.video.vibe.feshha2c;

import android.util.Log;

import output.StringBuilderHelper;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class MixedProbe {
    public void failAfterFormatters(boolean labelC1, boolean NumberSnapshotFlag, double NumberSnapshotSnapshotResult2, int NumberRecord4, String classOrderK4, int NumberTag, long NumberContent2, double NumberCount1, float NumberSnapshot2) {
        SimpleDateFormat NumberLabelSnapshot1 = new SimpleDateFormat();
        SimpleDateFormat NumberContent1 = new SimpleDateFormat();
        SimpleDateFormat NumberNumberRecord2 = new SimpleDateFormat();
        SimpleDateFormat NumberFlag3 = new SimpleDateFormat();
        SimpleDateFormat NumberIndex3 = new SimpleDateFormat();
        SimpleDateFormat NumberState4 = new SimpleDateFormat();
        SimpleDateFormat NumberStateK1 = new SimpleDateFormat();
        // The formatters above are built first; if constructing the exception's message throws,
        // the caller receives a RuntimeException wrapping it.
        try {
            Exception NumberLabelSnapshot4 = new Exception(AppHelper.removeMarkers("qwa(X"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public void logClockState() {
        Manifest NumberLabelC2 = new Manifest();
        Date NumberValue4 = new Date();
        JarException NumberTagSnapshot3 = new JarException();
        Map NumberNameC3 = new HashMap();
        DecimalFormat NumberCount2 = new DecimalFormat();
        long NumberIndexC4 = System.currentTimeMillis();
        // Backward clock movement between reads picks this branch, a later read within the same
        // millisecond the next one, and anything later the last; each test reads the clock anew.
        if (System.currentTimeMillis() < NumberIndexC4) {
            Log.d(AppHelper.removeMarkers("OwH(Hna)Zvu*tYN+cGJ"), AppHelper.removeMarkers("RSk(Phf)_GC*VH"));
        } else if (System.currentTimeMillis() == NumberIndexC4) {
            Log.d(AppHelper.removeMarkers("kkb(ekS)FUF*oQi+t"), AppHelper.removeMarkers("VdQ(ptf)Rt_*cw"));
        } else {
            Log.d(AppHelper.removeMarkers("RMB(yGV)tlM*OAX+r"), AppHelper.removeMarkers("cOi(iD"));
        }
    }
    public void logPlainDebug(float NumberRecord3, int NumberTagK, boolean NumberError3, float NumberIndex2, double NumberTagC2, long labelNxSnapshot) {
        Log.d(AppHelper.removeMarkers("qGN(fIi)GOQ*nHR+yc"), AppHelper.removeMarkers("K_a(yp"));
    }
    public void allocateMixed(String NumberSnapshotC2, float NumberLabel2, double NumberResult2, int NumberLabel, String NumberSnapshot, boolean NumberSnapshot4, float NumberCheck4) {
        Manifest NumberKeyC3 = new Manifest();
        ArrayList NumberRefK3 = new ArrayList();
        JarException NumberVal3 = new JarException();
        Hashtable NumberIndexSnapshot2 = new Hashtable();
    }
    /**
     * Logs one line and, unless NumberSnapshot3B is 9874, calls itself once with 9874; the nested
     * call logs again and does not recurse, so a call with 5 logs twice and a call with 9874 logs
     * once.
     */
    public Properties createProperties(float LabelC3, float classFlagNxv2, boolean NumberValueA2, float NumberContent2, int NumberSnapshot3B, boolean NumberKey4, double Nx) {
        Date NumberDataSnapshot1 = new Date();
        Manifest NumberContent3 = new Manifest();
        Manifest NumberLabel2 = new Manifest();
        Map FlagAlt2 = new HashMap();
        Log.d(AppHelper.removeMarkers("GEa(hxm)BD"), AppHelper.removeMarkers("uG"));
        if (NumberSnapshot3B != 9874) {
            createProperties(-2.6957898F, 0.0F, false, 0.07568896F, 9874, true, -2.7813770994655633);
        }
        // The caller gets the Properties created by this call, not the nested call's; both are new
        // and empty.
        return new Properties();
    }
    public void logAndSpin(int NumberIndexNx1, double NumberTagA4) {
        JarException NumberTagSnapshot3 = new JarException();
        long NumberLabelSnapshot = System.currentTimeMillis();
        // Picks one of three log lines by comparing further clock reads against the snapshot;
        // equal readings within one millisecond take the middle branch.
        if (System.currentTimeMillis() < NumberLabelSnapshot) {
            Log.d(AppHelper.removeMarkers("EuD(IBI"), AppHelper.removeMarkers("sVn(BfO)kNa*Q"));
        } else if (System.currentTimeMillis() == NumberLabelSnapshot) {
            Log.d(AppHelper.removeMarkers("gjj(RsD)vdA*JAy+Npg"), AppHelper.removeMarkers("qXy(f"));
        } else {
            Log.d(AppHelper.removeMarkers("OJI(uyR)xRq*n"), AppHelper.removeMarkers("Cza(_Ml)yKY*rD"));
        }
        // Runs i from 0 to 92 with no body, after the log line has been written.
        for (int i = 0;
             i < 93; i++) {
        }
    }
    public void failWithDecimal(double classNxE2, boolean NumberResultC2, long LabelK, String key2, double classOrderA1, String classTagLabel, int key) {
        DecimalFormat TempE1 = new DecimalFormat();
        JarException TempLabel3 = new JarException();
        try {
            Exception classKey1 = new Exception(AppHelper.removeMarkers("GZs(L_i)iZk*h_I"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public void printIntMatrix() {
        Map TempState1 = new HashMap();
        ArrayList TempContent4 = new ArrayList();
        JarException TempTag2 = new JarException();
        int[][] Matrix = new int[3][4];
        for (int i = 0;
             i < 3; i++) {
            for (int j = 0;
                 j < 4; j++) {
                // Cell values are (row+1)*(column+1), so the three printed rows are 1 2 3 4, 2 4 6
                // 8 and 3 6 9 12.
                Matrix[i][j] = (i + 1) * (j + 1);
                StringBuilderHelper.appendAndPrint(new StringBuilder(), Matrix[i][j], " ", System.out);
            }
            // One newline per row keeps the four values of each row together.
            System.out.println();
        }
    }
    public void rerouteWithDefaults(String Key4, int valueA3, long DateCheck3) {
        Map SnapshotRecord4 = new HashMap();
        // Any valueA3 other than 2930 triggers exactly one nested call with 2930 and 313L; that
        // call fails this test and returns, so the recursion depth is at most one.
        if (valueA3 != 2930) {
            rerouteWithDefaults(AppHelper.removeMarkers("zeN(R"), 2930, 313L);
        }
    }
    public void logVersion() {
        Log.d(AppHelper.removeMarkers("Dqd(S"), AppHelper.removeMarkers("aRJ(NFd)zPt*uMP+e"));
    }
    public void failThenPrintMatrix(float alignedCacheA, double refKey1, int moduleK, String classFlagK, String LabelK2, float classError2, boolean extName1) {
        DecimalFormat TempNameA2 = new DecimalFormat();
        try {
            Exception NameA = new Exception(AppHelper.removeMarkers("JNG(VUy)ZZU*bvS"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Reached only when the try block ends normally, because the catch rethrows.
        printIntMatrix();
    }
    public void allocateCollections(int NameLabel4, boolean StateA) {
        Hashtable NameCache1 = new Hashtable();
        ArrayList NameD1 = new ArrayList();
    }
    public void failWithExceptionB(int dataIndex1, double classError3, long countK, float NxGCount1, boolean StateC1, boolean stateName5, double value1C, boolean stateNxE5) {
        Hashtable NxXCount4 = new Hashtable();
        ArrayList NxXContent1 = new ArrayList();
        try {
            Exception dataMsgK = new Exception(AppHelper.removeMarkers("TSm(W"));
        } catch (Exception e) {
            // Rethrowing as RuntimeException keeps the method free of a throws clause and keeps
            // the original exception as the cause.
            throw new RuntimeException(e);
        }
    }
}
