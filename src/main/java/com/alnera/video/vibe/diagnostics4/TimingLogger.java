/*
 * Holds no fields; each method uses only its own locals. Calls between methods are
 * runLogAndReturn, which calls logFlags first, and recurseDouble, which calls itself. Several
 * methods write Android debug entries whose tags and messages come from AppHelper.decode. Two pick
 * one of three log calls by comparing the clock with a reading taken just before. Others return
 * fresh objects such as an unstarted Thread or an empty Properties, run a counting loop, or print
 * running sums of odd numbers.
 */
package com.alnera.video.vibe.diagnostics4;

import app.text.AppHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

public class TimingLogger {
    public void createDateFormatters(int index, double amount, float ratio, long millis, long token, int arrSize) {
        DecimalFormat formatterFFF = new DecimalFormat();
        java.util.Date dateI = new java.util.Date();
    }

    public void recurseDouble(double amount) {
        Hashtable<String, String> tableD = new Hashtable<>();
        List<String> listO = new ArrayList<>();
        // Any other value, NaN included, triggers one recursive call with the constant. That call
        // stops because the values are then equal, so recursion is at most two deep.
        if (amount != -6.073899153902925) {
            this.recurseDouble(-6.073899153902925);
        }
    }

    public void logFlags(boolean flag, String token, long millis, float ratio, int index, int arrSize, boolean flagB, int index2) {
        // Logs one entry; none of the arguments go into it.
        android.util.Log.d(AppHelper.decode("ezU(fZ_)pwb*xY"), AppHelper.decode("vDS"));
    }

    public void logWithFormatters(String token) {
        java.util.Date dateM = new java.util.Date();
        DecimalFormat formatterFFFF = new DecimalFormat();
        java.util.jar.JarException jarExceptionM = new java.util.jar.JarException();
        android.util.Log.d(AppHelper.decode("IIf(QP"), AppHelper.decode("IMD(cmp)Id"));
    }

    public void checkAndReturn(String token, boolean flag, long millis, boolean flagB) {
        try {
            new Exception(AppHelper.decode("GQR(qcX)ERs*Gsz+p"));
            // Returns from inside try; the catch applies only if the constructor call above it
            // throws.
            return;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public void logHashMapInfo(long millis, boolean flag, float ratio, long millis2, double amount, int index, float ratio2, String token) {
        HashMap<String, String> mapI = new HashMap<>();
        android.util.Log.d(AppHelper.decode("oia(vCQ)Qn"), AppHelper.decode("wAf(WwU)L"));
    }

    public void createJarExceptions(String token, long millis, double amount, String token2, float ratio) {
        HashMap<String, String> mapH = new HashMap<>();
        java.util.jar.JarException jarExceptionX = new java.util.jar.JarException();
        java.util.jar.JarException jarExceptionY = new java.util.jar.JarException();
        java.util.jar.JarException jarExceptionZ = new java.util.jar.JarException();
        java.util.jar.JarException jarExceptionA = new java.util.jar.JarException();
        java.util.jar.JarException jarExceptionB = new java.util.jar.JarException();
    }

    public void logTimeComparison(long millis, String token, int index, long millis2) {
        HashMap<String, String> mapL = new HashMap<>();
        SimpleDateFormat formatterJ = new SimpleDateFormat();
        // The first branch runs only if the clock reads earlier than nowA, the second if it is
        // still the same millisecond, and the third if time has moved on.
        long nowA = System.currentTimeMillis();
        if (System.currentTimeMillis() < nowA) {
            android.util.Log.d(AppHelper.decode("Ihr(mwH)NPV*HvW+ng"), AppHelper.decode("TNJ(_fB)Czd*jfp+wxK"));
        } else {
            if (System.currentTimeMillis() == nowA) {
                android.util.Log.d(AppHelper.decode("zVh(SUn)FD"), AppHelper.decode("dWt(XTb)uWK*o"));
            } else {
                android.util.Log.d(AppHelper.decode("naM(CyT)DMM*D"), AppHelper.decode("DY_(sAZ"));
            }
        }
    }

    public Thread newThreadWithDate(String token, boolean flag, String token2, int index, double amount, boolean flagB, int index2) {
        java.util.Date dateP = new java.util.Date();
        // The empty do-while makes 56 passes before the Thread is created.
        int i = 0, n = 56;
        do {
            continue;
        } while (++i < n);
        // Returned unstarted with no task; the caller decides whether to call start().
        Thread newThread = new Thread();
        return newThread;
    }

    public void runLogAndReturn() {
        SimpleDateFormat formatterSS = new SimpleDateFormat();
        Hashtable<String, String> tableV = new Hashtable<>();
        SimpleDateFormat formatterTT = new SimpleDateFormat();
        // logFlags runs before the try, with fixed arguments and one decoded token.
        this.logFlags(false, AppHelper.decode("QFD(Edn"), 9657L, 0.3119657f, 8564, 3720, true, 1718);
        try {
            new Exception(AppHelper.decode("Wd"));
            return;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public Properties buildPropertiesWithSum(int index, double amount, double amount2, float ratio, int arrSize, boolean flagA, long millis2, float ratio2, String token) {
        java.util.jar.Manifest manifestI = new java.util.jar.Manifest();
        java.util.jar.Manifest manifestJ = new java.util.jar.Manifest();
        java.util.jar.Manifest manifestK = new java.util.jar.Manifest();
        java.util.jar.Manifest manifestL = new java.util.jar.Manifest();
        java.util.jar.Manifest manifestM = new java.util.jar.Manifest();
        java.util.jar.Manifest manifestN = new java.util.jar.Manifest();
        java.util.jar.Manifest manifestO = new java.util.jar.Manifest();
        java.util.jar.Manifest manifestP = new java.util.jar.Manifest();
        java.util.jar.Manifest manifestQ = new java.util.jar.Manifest();
        java.util.jar.JarException jarExceptionO = new java.util.jar.JarException();
        // Same three-way clock check as logTimeComparison, done before the try block and the odd
        // sum.
        long nowB = System.currentTimeMillis();
        if (System.currentTimeMillis() < nowB) {
            android.util.Log.d(AppHelper.decode("BmO(jrJ)UTn*ZLJ"), AppHelper.decode("jQZ(TCz"));
        } else {
            if (System.currentTimeMillis() == nowB) {
                android.util.Log.d(AppHelper.decode("dIV(PkR"), AppHelper.decode("cqt(Jzt)Mws*WAA+tc"));
            } else {
                android.util.Log.d(AppHelper.decode("hNi(XQO)rR"), AppHelper.decode("aJq(Q_K)O_t*f"));
            }
        }
        try {
            new Exception(AppHelper.decode("uvE(ZOS)eSa*lmQ+W"));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        // Prints the running totals 1, 4, 9, 16 and 25 from the odd values of j from 1 to 9.
        int oddSum = 0;
        int j = 1;
        do {
            int p = j + 1;
            if (j <= 10 && j % 2 != 0) {
                oddSum += j;
                System.out.println(oddSum);
            }
            j = p;
        } while (j <= 10);
        // Returns a new empty Properties; none of the computed values or arguments are put into
        // it.
        return new Properties();
    }

    public void touchManifestSet(boolean flag, double amount, String token, long millis, long millis2, String token2, int index) {
        java.util.jar.JarException jarExceptionZZ = new java.util.jar.JarException();
        java.util.jar.Manifest manifestR = new java.util.jar.Manifest();
        DecimalFormat formatterGGG = new DecimalFormat();
        Hashtable<String, String> tableW = new Hashtable<>();
        java.util.Date date2 = new java.util.Date();
    }

    public void noOpFloats(float ratio, double amount, long millis, float ratioB, float ratioC, long millis2, float ratioD, double amount2) {
        return;
    }
}
