/*
 * Prints small generated sequences to standard output and writes debug lines through
 * android.util.Log. The class has no fields, so each method works only on its own locals and none
 * depends on another having run first. Lists and stacks are handed to static helpers inside loops
 * whose index advances by the helpers' return values, then printed in list order or popped
 * last-in-first-out. Other methods print a 3 by 4 product grid or running sums of odd numbers,
 * pick a log message by comparing clock readings, or recurse on a countdown.
 */
package com.alnera.video.vibe.demo;

import app.lobby.TextHelpers;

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
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class CollectionProbe {
    private void createSimpleFormatMap() {
        SimpleDateFormat sdf2 = new SimpleDateFormat();
        HashMap m2 = new HashMap();
    }

    public void printListStrings(long t, long l, double dd) {
        DecimalFormat df4 = new DecimalFormat();
        DecimalFormat df5 = new DecimalFormat();
        DecimalFormat df6 = new DecimalFormat();
        HashMap m2 = new HashMap();
        JarException je7 = new JarException();
        ArrayList list = new ArrayList();
        // the helper adds an entry and returns the next index
        for (int i = 0; i < 10; i = TextHelpers.addAndAdvance("Str(ing", new StringBuilder(), i, list, i, 1)) {
        }
        // ArrayList iterators walk from index 0 upward, so elements print in list order, one
        // println each.
        Iterator it = list.iterator();
        while (it.hasNext()) {
            System.out.println(it.next());
        }
    }

    public void printListItems(int a, float f, boolean b, String s, boolean b2, int ct, double d) {
        ArrayList names = new ArrayList();
        // The loop body is empty, so the helper's return value is the only thing that moves i; the
        // loop ends once that value reaches 10 or more.
        for (int i = 0; i < 10; i = TextHelpers.addAndAdvance("Str(ing", new StringBuilder(), i, names, i, 1)) {
        }
        Iterator it = names.iterator();
        while (it.hasNext()) {
            System.out.println(it.next());
        }
    }

    public void drainStackAndLog(float x, double ratio, long time, double value, float y, float z, float scale) {
        Manifest m5 = new Manifest();
        Manifest m6 = new Manifest();
        Manifest m7 = new Manifest();
        Manifest m8 = new Manifest();
        Manifest m9 = new Manifest();
        Manifest m10 = new Manifest();
        Manifest m11 = new Manifest();
        Manifest m12 = new Manifest();
        DecimalFormat df9 = new DecimalFormat();
        JarException e3 = new JarException();

        Stack s = new Stack();
        // the helper pushes an entry and returns the next index
        for (int i = 0; i < 10; i = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), i, s, i, 1)) {
        }
        // Stack.pop returns the most recently pushed element, so entries print newest first, and
        // the loop ends when isEmpty reports the stack drained.
        while (!s.isEmpty()) {
            System.out.println(s.pop());
        }
        Log.d(AppHelper.decode("LXp(Eln)Rcv"), AppHelper.decode("pRr(eT_)ort*iMC+XN"));
    }

    public void allocateFormatsAndMap() {
        SimpleDateFormat sdf7 = new SimpleDateFormat();
        DecimalFormat df11 = new DecimalFormat();
        HashMap m4 = new HashMap();

    }

    public void printGridAndDrainStack() {
        // Each cell gets (i + 1) * (j + 1), so the rows are 1 2 3 4, 2 4 6 8 and 3 6 9 12.
        int[][] matrix4 = new int[3][4];
        for (int i = 0; i < matrix4.length; i++) {
            for (int j = 0; j < matrix4[i].length; j++) {
                matrix4[i][j] = (i + 1) * (j + 1);
                PrintStream out = System.out;
                BooleanAppender.print(new StringBuilder(), matrix4[i][j], " ", out);
            }
            System.out.println();
        }

        for (int i = 0; i < 16; i++) {
        }

        Stack stack = new Stack();
        for (int i = 0; i < 10; i = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }
        while (!stack.isEmpty()) {
            System.out.println(stack.pop());
        }
        Log.d(AppHelper.decode("qER(gpv"), AppHelper.decode("jyQ(hWt)HfP*jCY+jU"));
    }

    private void allocateCollectionsAndFormat(long l, double dd, String s, double d2, float f, long t, long c, String n, int v) {
        Date today = new Date();
        List<String> items = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat();
    }

    public void compareTimeTwice(long ts, double dd, double dd2, float fl, boolean lit, boolean lit2, String s, double d, double c) {
        long t1 = System.currentTimeMillis();
        // System.currentTimeMillis is read again in each test, so the two conditions may see
        // different instants: the first branch needs the wall clock to have stepped back since t1,
        // and the second needs the else-if reading to equal t1.
        if (System.currentTimeMillis() < t1) {
            Log.d(AppHelper.decode("oNp(VOS)Btj*Gy"), AppHelper.decode("Dtk(dGl)eTF*fG"));
        } else if (System.currentTimeMillis() == t1) {
            Log.d(AppHelper.decode("Kpw(kcQ)pr"), AppHelper.decode("Vyg(f"));
        } else {
            Log.d(AppHelper.decode("kCL(sSd"), AppHelper.decode("ico(k"));
        }

        long t2 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t2) {
            Log.d(AppHelper.decode("vKe(bBz)Npj*j"), AppHelper.decode("qVi(GcF)r"));
        } else if (System.currentTimeMillis() == t2) {
            Log.d(AppHelper.decode("UeA(aiY)TfI*hL"), AppHelper.decode("QOM(jQC"));
        } else {
            Log.d(AppHelper.decode("ujk"), AppHelper.decode("T_R(kuL"));
        }
    }

    public void recurseFixed(float x, double first, double second, double third, int count, long time, boolean enabled, boolean visible, float scale) {
        JarException je2 = new JarException();
        SimpleDateFormat sdf5 = new SimpleDateFormat();
        JarException je3 = new JarException();
        // For positive count the depth equals count: count 3 leads to calls with 2, 1 and 0, and
        // the call with 0 returns; zero or negative count returns at once.
        if (count <= 0) {
            return;
        }
        // Only count carries forward, as every other argument is a fixed literal; depth grows
        // linearly with count, so a very large count can end in StackOverflowError.
        recurseFixed(0.06501728F, 0.9836371218840109, 5.532792565893674, 4.6243914028174045, count - 1, 31L, false, true, -0.055752337F);
    }

    private void allocateFormatters(int v, double dd, double dd2, float f, double dd3, String s, String s2, String s3, String s4) {
        Manifest m2 = new Manifest();
        Manifest m3 = new Manifest();
        DecimalFormat df2 = new DecimalFormat();
        SimpleDateFormat sdf2 = new SimpleDateFormat();
    }

    public void allocateMapAndDate(boolean lit) {
        HashMap map = new HashMap();
        Date d = new Date();

    }

    public void sumOddLoops(String s, double d, double d2, int count, String s2, String s3, float factor) {
        Stack stack = new Stack();
        for (int i = 0; i < 10; i = LoopCounter.pushAndAdvance("Str(ing", new StringBuilder(), i, stack, i, 1)) {
        }
        while (!stack.isEmpty()) {
            System.out.println(stack.pop());
        }

        // i % 2 != 0 keeps 1, 3, 5, 7 and 9, so the running total prints as 1, 4, 9, 16 and 25.
        int total = 0;
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                total += i;
                System.out.println(total);
            }
        }

        // A separate accumulator repeats the same sums, so those five totals print a second time.
        int total2 = 0;
        for (int i = 1; i <= 10; i++) {
            if (i % 2 != 0) {
                total2 += i;
                System.out.println(total2);
            }
        }
    }

    public void throwWrappedException(double d1, float f1, boolean flag) {
        Date d3 = new Date();
        DecimalFormat df3 = new DecimalFormat();

        // Any Exception raised while building the message, including one from AppHelper.decode, is
        // rethrown as an unchecked RuntimeException with it as the cause.
        try {
            Exception e = new Exception(AppHelper.decode("rHi(nJX)hzb*rGY+Gby"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
