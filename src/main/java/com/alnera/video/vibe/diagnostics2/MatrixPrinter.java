/*
 * Prints fixed diagnostic output to standard out and the Android debug log: a 3-by-4 product
 * table, running sums of the odd numbers 1 to 9, and ten numbered strings that helper calls
 * collect in a list or a stack. No method reads its parameters and the class has no fields, so
 * every call is independent and the methods may be called in any order. Some methods chain to
 * others: delegateToApply runs printMatrixAndOddSum, drainStackAndLog runs printMatrixQuiet, and
 * printOddSumWithFormatter runs touchFormatter.
 */
package com.alnera.video.vibe.diagnostics2;

import app.lobby.TextHelpers;

import android.util.Log;

import output.MapUtils;

import app.text.AppHelper;

import loops.LoopCounter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Stack;
import java.util.jar.JarException;
import java.util.jar.Manifest;

public class MatrixPrinter {
    private void touchDateFlags(boolean ok, boolean ok2) {
        Date now = new Date();
    }

    /**
     * Prints the running odd sum and then the table, and the output is the same whatever arguments
     * are passed.
     */
    public void printMatrixAndOddSum(double value, String label, float number, double value2, int i, boolean ok, String name, double value3) {
        DecimalFormat decimalFormat = new DecimalFormat();
        Manifest manifest = new Manifest();
        int total = 0;

        for(int i2=1; i2 <= 10; i2++) {
            // i2&1 is nonzero only for odd i2, so total grows 1, 4, 9, 16, 25 and each value is
            // printed on its own line, with 25 printed last.
            if((i2&1)!=0){
                total += i2;
                System.out.println(total);
            }
        }
        // x and y are declared outside the loops, so once the table is printed they hold 3 and 4,
        // the bounds that ended each loop.
        int x=-1,y=-1;
        int[][] matrix = new int[3][4];
        for(x=0;x<3;++x) {
            for(y=0;y<4;++y){
                // Each cell is the product of its 1-based row and column, so row 0 prints as 1 2 3
                // 4 and the last row as 3 6 9 12, with printCell given the value and a one-space
                // string.
                matrix[x][y] = (x+1)*(y+1);
                MapUtils.printCell(new StringBuilder(), matrix[x][y], " ", System.out);
            }
            // Ends the current row so the 3 rows appear on separate lines.
            System.out.println();
        }
        int index = 0;
        while(index<33){
            index++;
        }
    }

    /**
     * Logs one debug line first and then fills and prints the list, so the log entry comes before
     * any console output from this call.
     */
    public void logAndPrintList(boolean ok, double value, boolean ok2, long timestamp, String label, boolean ok3, float number) {
        Log.d(AppHelper.removeMarkers("vgj(_K"),AppHelper.removeMarkers("WKP(Q"));

        ArrayList<String> strings =  new ArrayList<String>();
        // the helper adds the numbered entry to the list and returns the next index
        for (int index = 0; index < 10; index = TextHelpers.addNumbered("Str(ing", new StringBuilder(), index, strings, index, 1)) {
        }
        // ArrayList keeps insertion order, so the entries print in the order the helper added
        // them.
        for(String str: strings)
            System.out.println(str);
    }

    /**
     * Prints the same 3-by-4 table as printMatrixAndOddSum and produces no other output.
     */
    public void printMatrix(long timestamp, double value, float number, float number2, boolean ok, float number3, double value2) {
        int x=-1,y=-1;
        int[][] matrix = new int[3][4];
        for(x=0;x<3;++x) {
            for(y=0;y<4;++y){
                matrix[x][y] = (x+1)*(y+1);
                MapUtils.printCell(new StringBuilder(), matrix[x][y], " ", System.out);
            }
            System.out.println();
        }
    }

    /**
     * Its console output is identical to printMatrix, and drainStackAndLog calls this version.
     */
    public void printMatrixQuiet(long timestamp, float number, double value, String label, int i, double value2, boolean ok, boolean ok2) {
        DecimalFormat decimalFormat = new DecimalFormat();
        int x=-1,y=-1;
        int[][] matrix = new int[3][4];
        for(x=0;x<3;++x) {
            for(y=0;y<4;++y){
                matrix[x][y] = (x+1)*(y+1);
                MapUtils.printCell(new StringBuilder(), matrix[x][y], " ", System.out);
            }
            System.out.println();
        }
    }

    /**
     * Calls touchFormatter before summing, and the sum loop then prints the same five values, 1,
     * 4, 9, 16 and 25, as printMatrixAndOddSum.
     */
    public void printOddSumWithFormatter(boolean ok, int i) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        touchFormatter(false, true, -0.27807355f, AppHelper.removeMarkers("fGq(Kp_)POu"), 2.5512032977191734d, false, 0.1125083f, 2516, AppHelper.removeMarkers("iHW(uGq)Gq"));
        int total = 0;

        for(int iNum=1; iNum <= 10; iNum++) {
            // XOR with 0 leaves iNum unchanged, so this is the same odd test as iNum&1; for
            // example, 3&1 is 1, so 3 is added and total goes from 1 to 4.
            if(((iNum^0)&1)!=0){
                total += iNum;
                System.out.println(total);
            }
        }
    }

    /**
     * Returns a new, distinct empty String object on each call rather than a shared literal,
     * whatever the arguments.
     */
    public String emptyString(long timestamp, long timestamp2, String name, int i, String name2, long timestamp3, float number, double value, long timestamp4) {
        return new String();
    }

    /**
     * Builds a Date and a DecimalFormat locally and returns nothing, and printOddSumWithFormatter
     * calls it before its loop.
     */
    public void touchFormatter(boolean ok, boolean ok2, float number, String name, double value, boolean ok3, float number2, int i, String name2) {
        Date now = new Date();
        DecimalFormat decimalFormat = new DecimalFormat();
    }

    /**
     * Prints the same odd sums as printMatrixAndOddSum and then the ten helper-built strings, and
     * logs last, so the log entry follows all console output of this call.
     */
    public void printListAndLog(String name, int i, boolean ok) {
        Date now = new Date();
        Manifest manifest = new Manifest();
        int total = 0;

        for(int i2=1; i2 <= 10; i2++) {
            if((i2&1)!=0){
                total += i2;
                System.out.println(total);
            }
        }

        ArrayList<String> strings =  new ArrayList<String>();
        for (int index = 0; index < 10; index = TextHelpers.addNumbered("Str(ing", new StringBuilder(), index, strings, index, 1)) {
        }
        for(String str: strings)
            System.out.println(str);
        Log.d(AppHelper.removeMarkers("ZSx(_EV)Mwz*_mv"),AppHelper.removeMarkers("ens(tZv)xUk*Oim+Eh"));
    }

    /**
     * Its only output comes from printMatrixAndOddSum, and that method does not read the constant
     * arguments passed to it.
     */
    public void delegateToApply(int i, String name, long timestamp, String name2, String name3, long timestamp2, float number, double value, double value2) {
        Manifest manifest = new Manifest();
        JarException jarException = new JarException();
        printMatrixAndOddSum(-7.2439078779595585d, AppHelper.removeMarkers("qVH(j"), 6.703544f, -0.606021528316423d, 5018, true, AppHelper.removeMarkers("NRX(IU"), 0.0d);
    }

    /**
     * Pushes the entries through the helper and then pops until the stack is empty, so they print
     * in reverse of the order pushed; the table from printMatrixQuiet and a log line follow.
     */
    public void drainStackAndLog(float number) {
        ArrayList<String> arrayList = new ArrayList<String>();
        DecimalFormat decimalFormat = new DecimalFormat();
        Stack<String> stack =  new Stack<String>();
        // the helper pushes the numbered entry onto the stack and returns the next index
        for (int index = 0; index < 10; index = LoopCounter.pushNumbered("Str(ing", new StringBuilder(), index, stack, index, 1)) {
        }
        // Comparing isEmpty() with true is the same as testing !isEmpty(), and stopping here keeps
        // pop from throwing EmptyStackException on an empty Stack.
        while(stack.isEmpty()!=true)
            System.out.println(stack.pop());
        printMatrixQuiet(9050L, -0.7369364f, 1.5618946808746865d, AppHelper.removeMarkers("KoW(PFc)hyZ"), 1545, 7.561037330396504d, true, true);
        Log.d(AppHelper.removeMarkers("ZmW(kfs"),AppHelper.removeMarkers("pLo"));
    }

    /**
     * Prints the helper-built list first and the 3-by-4 table after it.
     */
    public void printListAndMatrix(boolean ok) {
        ArrayList<String> strings =  new ArrayList<String>();
        for (int index = 0; index < 10; index = TextHelpers.addNumbered("Str(ing", new StringBuilder(), index, strings, index, 1)) {
        }
        for(String str: strings)
            System.out.println(str);

        int index = 0;
        while(index<59){
            index++;
        }
        int x=-1,y=-1;
        int[][] matrix = new int[3][4];
        for(x=0;x<3;++x) {
            for(y=0;y<4;++y){
                matrix[x][y] = (x+1)*(y+1);
                MapUtils.printCell(new StringBuilder(), matrix[x][y], " ", System.out);
            }
            System.out.println();
        }
    }

    public void noopStringDouble(String name, String name2, double value, String name3, float number) {
    }
}
