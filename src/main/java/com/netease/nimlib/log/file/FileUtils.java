/*
 * Static helpers for log files. createFile makes a file and any missing parent directories, and
 * the path helpers split or join strings around the last '/' and '.'. appendString and appendBytes
 * add data to the end of a file, and trimFile cuts a file down to its tail by way of a temporary
 * copy. Errors are reported through Log.e or TrackReporter instead of being thrown.
 */
package com.netease.nimlib.log.file;

import app.core3.AppBootstrap;

import android.text.TextUtils;
import android.util.Log;

import com.netease.nimlib.log.desensitize.LogDesensitizationHelper;
import com.netease.nimlib.report.TrackReporter;
import com.netease.nimlib.report.model.Module;

import app.text.AppHelper;

import app.jsbridge.commands.BridgeLogHelper;

import util.LoopCounter;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 功能:文件工具类
 */

public class FileUtils {

    /**
     * Returns the file at path, creating it empty if it is absent. Returns null when the path has
     * no parent, when createNewFile reports false, or when anything throws. An existing file is
     * returned untouched.
     */
    public static File createFile(String path) {
        try {
            File file = new File(path);
            File fileP = file.getParentFile();
            if (fileP == null) {

                if (LogDesensitizationHelper.isGlobalConsoleLogEnabled()) {
                    Log.e(AppHelper.decode("Fil(eUt)ils"),
                            AppHelper.decode("fil(e's) pa*ren+t d,ir -is .nul/l, 0pat1h=") + file.getCanonicalPath());
                }
                return null;
            }
            if (!fileP.exists()) {
                // mkdir is enough when the grandparent exists; otherwise mkdirs builds the whole
                // chain. Their results are not read, so a directory that is still missing makes
                // createNewFile throw into the catch below.
                boolean f = fileP.getParentFile().exists();
                if (f) {
                    fileP.mkdir();
                } else {
                    fileP.mkdirs();
                }
            }

            if (!file.exists()) {
                boolean newFile = file.createNewFile();

                if (!newFile) {
                    if (LogDesensitizationHelper.isGlobalConsoleLogEnabled()) {
                        Log.e(AppHelper.decode("Fil(eUt)ils"), AppHelper.decode("can( no)t c*rea+te ,des-t f.ile/, p0ath1=") + path);
                    }
                    return null;
                }
            }
            return file;
        } catch (Throwable e) {
            // Any Throwable, including an IOException from getCanonicalPath or createNewFile, is
            // reported under FILE_CREATE and ends in a null return.
            TrackReporter.reportFileTrack(Module.FILE_CREATE, path, AppHelper.decode("Fil(eUt)ils* ge+tFi,le -fai.led/,ex0cep1tio2n =3 ") + e);
            if (LogDesensitizationHelper.isGlobalConsoleLogEnabled()) {
                Log.e(AppHelper.decode("Fil(eUt)ils"), AppHelper.decode("cre(ate) de*st +fil,e e-rro.r, /pat0h=") + path, e);
            }
        }
        return null;
    }

    /**
     * 拼接路径
     */
    public static String joinPath(String path, String lastPath) {
        // Side effect: path itself is created as a directory when it is missing, before the join.
        File file = new File(path);
        if (!file.exists()) {
            boolean f = file.getParentFile().exists();
            if (f) {
                file.mkdir();
            } else {
                file.mkdirs();
            }
        }

        // When path already ends with the decoded suffix, lastPath is appended directly; otherwise
        // the parts go to BridgeLogHelper.concatPair with File.separator between them.
        if (path.endsWith(AppHelper.decode("/"))) {
            return AppBootstrap.concat(path, lastPath);
        }

        return BridgeLogHelper.concatPair(LoopCounter.create(path), File.separator, lastPath);
    }

    /**
     * 获取文档后缀名
     */
    public static String getExtension(String path) {
        // Returns the text after the last '.' only when that dot comes after the last '/' and is
        // not the final character. For example "a/b.txt" gives "txt", while "a.b/c", "name." and
        // null get the fixed fallback value.
        if (path != null && path.length() > 0) {
            int i = path.lastIndexOf('.');

            if (i > -1 && i < (path.length() - 1) && i > path.lastIndexOf('/')) {
                return path.substring(i + 1);
            }
        }
        return AppHelper.decode("");
    }

    /**
     * 获取文件文档的名称
     */
    public static String getFileName(String path) {
        if (path != null && path.length() > 0) {
            // Keeps what follows the last '/', so "a/b/c.txt" gives "c.txt". A path with no '/' or
            // ending in '/', such as "dir/", comes back unchanged, and null stays null.
            int i = path.lastIndexOf('/');
            if (i > -1 && i < (path.length() - 1)) {
                path = path.substring(i + 1);
            }
        }
        return path;
    }

    /**
     * 去掉路径中的后缀文件
     */
    public static String removeExtension(String path) {
        if (path != null && path.length() > 0) {
            int i = path.lastIndexOf('.');
            // The upper bound always holds, so any dot after the last '/' cuts the string. For example "a/b.txt"
            // gives "a/b" and "name." gives "name".
            if (i > -1 && i < (path.length()) && i > path.lastIndexOf('/')) {
                path = path.substring(0, i);
            }
        }
        return path;
    }

    //追加内容
    public static boolean appendString(String content, String path) {
        // Null or empty content returns false without touching the file.
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        return appendBytes(content.getBytes(StandardCharsets.UTF_8), path);
    }

    //通过二进制的机制来追加写到文件中
    public static boolean appendBytes(byte[] data, String path) {
        if (data == null || data.length <= 0) {
            return false;
        }
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        boolean success = false;
        // The stream opens in append mode and creates the file if it is absent. Returns true only
        // after both write and flush complete; any error is logged and returns false.
        try (FileOutputStream fos = new FileOutputStream(path, true)) {
            fos.write(data);
            fos.flush();
            success = true;
        } catch (Throwable e) {
            Log.e(AppHelper.decode("Fil(eUt)ils"), AppHelper.decode("app(end) fi*le +err,or,- pa.th=") + path, e);
        }
        return success;
    }

    public static boolean hasExtension(String fileName) {
        int i = fileName.lastIndexOf('.');

        // Uses the same rule as getExtension: true only when a dot exists after the last '/' and
        // is not the last character.
        if (i > -1 && i < (fileName.length() - 1) && i > fileName.lastIndexOf('/')) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Synchronized on the class, so trims of any path run one at a time. Example: a file of 5000
     * bytes with limit 4096 and need 2048 positions the reader at 2952 and keeps bytes 2952 to
     * 4999.
     */
    public static synchronized void trimFile(String path, int limit, int need) {

        File srcFile = new File(path);
        if (srcFile.length() < limit) {
            return;
        }

        // A file longer than Integer.MAX_VALUE is deleted outright instead of trimmed.
        if (srcFile.length() > Integer.MAX_VALUE) {
            srcFile.delete();
            return;
        }

        File tmpFile = new File(path + AppHelper.decode("_tm(p"));

        FileInputStream fi = null;
        FileOutputStream fo = null;
        boolean copied = false;
        try {
            fi = new FileInputStream(srcFile);

            fo = new FileOutputStream(tmpFile);
            // If need exceeds the file length the position is negative and the call throws, so
            // copied stays false and the source is kept.
            fi.getChannel().position(srcFile.length() - need);

            // transferFrom reads from the input channel's current position, so the seek above
            // decides which bytes are kept.
            fo.getChannel().transferFrom(fi.getChannel(), 0, need);
            copied = true;
        } catch (Throwable e) {
            TrackReporter.reportFileTrack(Module.FILE_TRIM, path, AppHelper.decode("Fil(eUt)ils* sh+rin,k f-ail.ed,/exc0ept1ion2 = ") + e);
        } finally {
            closeQuietly(fi);
            closeQuietly(fo);
        }

        // The source is replaced only when the copy completed, the temp file exists and the source was deleted.
        // Otherwise the source stays as it was.
        if (copied && tmpFile.exists() && srcFile.delete()) {
            tmpFile.renameTo(srcFile);
        }
    }

    /**
     * Ignores null and logs close errors without throwing, so it can be called in finally blocks.
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Throwable e) {
                Log.e(AppHelper.decode("Fil(eUt)ils"), AppHelper.decode("clo(se )err*or"), e);
            }
        }
    }
}
