/*
 * Loads native libraries and reads Android system properties. loadLibrarySafely and loadLibrary
 * both log the error and send a library-load track when loading fails. After that,
 * loadLibrarySafely returns false while loadLibrary rethrows. getProperty first reads through
 * reflection and starts an external process only when that result equals the default. killProcess
 * ends the current process.
 */
package com.netease.nimlib.util;

import android.content.Context;
import android.text.TextUtils;

import app.shim.ServiceLoaderUtils;

import app.text.AppHelper;

import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.report.model.LibraryEvent;
import com.netease.nimlib.report.TrackReporter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Objects;

/**
 * to hold some common utils
 */
public class SystemUtil {

    public static boolean loadLibrarySafely(String libraryName) {
        try {
            // Catching Throwable also covers UnsatisfiedLinkError, which is an Error and not an
            // Exception.
            System.loadLibrary(libraryName);
            return true;
        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Sys(tem)Uti*l"), ServiceLoaderUtils.buildLabel("loa(d l)ibr*ary+ ", new StringBuilder(), libraryName, " fa(ile)d"), e);
            TrackReporter.reportLibraryTrack(libraryName, LibraryEvent.LIBRARY_LOAD, e.toString(), ServiceLoaderUtils.buildLabel("loa(d l)ibr*ary+ ", new StringBuilder(), libraryName, " fa(ile)d"));
            return false;
        }
    }

    public static boolean loadLibrary(String libraryName) {
        try {
            System.loadLibrary(libraryName);
            return true;
        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Sys(tem)Uti*l"), ServiceLoaderUtils.buildLabel("loa(d l)ibr*ary+ ", new StringBuilder(), libraryName, " fa(ile)d"), e);
            TrackReporter.reportLibraryTrack(libraryName, LibraryEvent.LIBRARY_LOAD, e.toString(), ServiceLoaderUtils.buildLabel("loa(d l)ibr*ary+ ", new StringBuilder(), libraryName, " fa(ile)d"));
            // The try block throws only unchecked types, so this rethrow of a Throwable compiles
            // without a throws clause. The caller receives the original error after it has been
            // reported.
            throw e;
        }
    }

    public static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;

        try {
            Class<?> c = Class.forName(AppHelper.removeMarkers("and(roi)d.o*s.S+yst,emP-rop.ert/ies"));
            // Looks up a static two-String getter on a class named by a marker string. Passing the
            // Class object as the receiver works because static calls ignore it.
            Method get = c.getMethod(AppHelper.removeMarkers("get"), new Class[]{String.class, String.class});
            // An unset or empty property comes back empty and then yields defaultValue.
            value = (String) (get.invoke(c, new Object[]{key, AppHelper.removeMarkers("")}));
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
            }
            Logger.logDebug(AppHelper.removeMarkers("Sys(tem)Uti*l"), AppHelper.removeMarkers("get(Pro)per*tyB+ySy,ste-m, .key/ = ") + key + AppHelper.removeMarkers(",va(lue) = ") + value);
        } catch (Throwable e) {
            // On any failure the method returns defaultValue, because value is only reassigned
            // inside the try.
            Logger.logErrorWithException(AppHelper.removeMarkers("Sys(tem)Uti*l"), AppHelper.removeMarkers("get( pr)ope*rty+ by, Sy-ste.mPr/ope0rti1es 2err3 , 4key5 = ") + key, e);
        }

        return value;
    }

    public static void killProcess(Context context) {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Runs an external command with the key as its argument and reads only the first line of
     * output. A null or blank line gives defaultValue.
     */
    public static String getPropertyByShell(String key, String defaultValue) {
        String value = defaultValue;
        Process process = null;
        BufferedReader br = null;
        try {
            ProcessBuilder pb = new ProcessBuilder(AppHelper.removeMarkers("/sy(ste)m/b*in/+get,pro-p"), key);
            process = pb.start();
            br = new BufferedReader(new InputStreamReader(process.getInputStream()));
            value = br.readLine();
            Logger.logDebug(AppHelper.removeMarkers("Sys(tem)Uti*l"), AppHelper.removeMarkers("get(Pro)per*tyB+yPr,oce-ss,. ke/y =0 ") + key + AppHelper.removeMarkers(",va(lue) = ") + value);
            if (value != null && !TextUtils.isEmpty(value.trim())) {
                return value;
            }

            Logger.logVerbose(AppHelper.removeMarkers("Sys(tem)Uti*l"), AppHelper.removeMarkers("get( pr)ope*rty+ em,pty- , .key/ = ") + key);
            return defaultValue;
        } catch (Throwable e) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Sys(tem)Uti*l"), AppHelper.removeMarkers("get( pr)ope*rty+ er,r ,- ke.y =/ ") + key, e);
            // value is still defaultValue unless the line had already been read when the failure
            // occurred.
            return value;
        } finally {
            // The finally block runs on every path, early returns included, so the reader is
            // closed and the child process destroyed each time.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * 先通过反射读取系统属性，结果等于默认值时再通过 getprop 命令读取
     */
    public static String getProperty(String key, String defaultValue) {
        // Objects.equals copes with a null default. A property whose real value equals the default
        // also triggers the shell read. For example, an unset key with default "0" gives "0" by
        // reflection, then the shell returns a blank line, and the result is "0".
        String value = getSystemProperty(key, defaultValue);
        if (Objects.equals(value, defaultValue)) {
            value = getPropertyByShell(key, defaultValue);
        }
        return value;
    }
}
