/*
 * Copies, moves, deletes and creates local files, copies the content behind a content Uri into a
 * file, and saves a Bitmap as a JPEG. Both copy paths read through a FileChannel into a 4096-byte
 * direct buffer, which is flipped, written to the destination channel and cleared on each pass.
 * The destination always comes from createFile, which makes missing parent directories first.
 * Failures are reported through TrackReporter with a Module tag: moveFile, deleteOnExit and
 * deleteFile rethrow afterwards, while the copy, create and bitmap methods return a failure value
 * instead.
 */
package com.netease.nimlib.net.file;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import app.text.AppHelper;

import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.report.model.Module;
import com.netease.nimlib.report.TrackReporter;
import com.netease.nimlib.util.DateUtils2;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import unnamed.MiscUtils;

public class FileUtils {

    /**
     * Passes a timeout of -1, so the timeout branch in copyFileWithTimeout never runs and the
     * result is either the source length or -1.
     */
    public static long copyFile(String fromFile, String toFile) {
        return copyFileWithTimeout(fromFile, toFile, -1L);

    }

    /**
     * Returns false for an empty path, a missing or non-regular source, or a destination with no
     * parent; otherwise it creates the parent directories and returns whatever File.renameTo
     * reports.
     */
    public static boolean moveFile(String fromFilePath, String toFilePath) {

        if (TextUtils.isEmpty(fromFilePath)) {
            return false;
        }

        if (TextUtils.isEmpty(toFilePath)) {
            return false;
        }

        File fromFile = new File(fromFilePath);

        if (!fromFile.exists() || !fromFile.isFile()) {
            return false;
        }

        File toFile = new File(toFilePath);

        if (toFile.getParentFile() == null) {
            return false;
        }

        if (!toFile.getParentFile().exists()) {
            toFile.getParentFile().mkdirs();
        }

        // An exception here is reported and then rethrown to the caller rather than turned into
        // false.
        try {
            return fromFile.renameTo(toFile);
        } catch (Exception e) {
            TrackReporter.reportFileTrack(Module.MOVE, fromFilePath, AppHelper.decode("mov(e f)ile* fa+ile,d,d-stF.ile/Pat0h =1 ") + toFilePath + AppHelper.decode(",ex(cpe)tio*n =+ ") + e);
            throw e;
        }
    }

    /**
     * Deletion is scheduled only for a file that exists at call time; an empty path returns
     * without doing anything.
     */
    public static void deleteOnExit(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        try {
            File file = new File(filePath);
            if (file.exists()) {
                file.deleteOnExit();
            }
        } catch (Exception e) {
            TrackReporter.reportFileTrack(Module.DELETE, filePath, AppHelper.decode("del(ete) fi*le +fai,led-,ex.cep/tio0n =1 ") + e);
            throw e;
        }
    }

    public static boolean isValidPath(String path) {
        // An empty or null path is rejected before the existence check is reached.
        return !TextUtils.isEmpty(path) && MiscUtils.fileExists(path);
    }

    /**
     * Returns -1 for empty paths, a missing source or any exception, the source length without
     * copying when both path strings are equal, -100 when the timeout is exceeded, and otherwise
     * the source length after the loop. For example, with a timeout of 5000 and 5200 ms elapsed
     * after a chunk, it returns -100.
     */
    public static long copyFileWithTimeout(String fromFile, String toFile, long timeout) {
        if (TextUtils.isEmpty(fromFile) || TextUtils.isEmpty(toFile)) {

            return -1;
        }
        File from = new File(fromFile);
        if (!from.exists()) {
            return -1;
        }

        // The comparison is on path strings, so two different spellings of the same file still go
        // through the copy.
        if (fromFile.equals(toFile)) {
            return from.length();
        }

        // The start time is taken before the streams open, so opening the files counts toward the
        // timeout.
        long start = DateUtils2.systemMillis();
        try {
            long totalLen = -1;

            // 使用nio进行对文件的拷贝
            try (FileInputStream fin = new FileInputStream(from);
                 FileOutputStream fout = new FileOutputStream(createFile(toFile));
                 FileChannel lastChannel = fin.getChannel();
                 FileChannel inChannel = fout.getChannel()) {
                // Each pass reads up to 4096 bytes; flip sets the limit to the bytes read so write
                // sends exactly those, and clear readies the buffer for the next read.
                ByteBuffer byteBuffer = ByteBuffer.allocateDirect(4096);
                while (lastChannel.read(byteBuffer) != -1) {
                    ((Buffer) byteBuffer).flip();
                    inChannel.write(byteBuffer);
                    ((Buffer) byteBuffer).clear();
                    // The timeout is checked only between chunks, so a single read or write that
                    // blocks is not cut short.
                    if (timeout > 0) {
                        long duration = DateUtils2.systemMillis() - start;
                        if (duration > timeout) {
                            Logger.logVerbose(AppHelper.decode("Att(ach)men*tSt+ore"), String.format(AppHelper.decode("cop(y t)ime*out+ %s, du-rat.ion/ %s"), timeout, duration));
                            // -100 marks a copy aborted by the timeout
                            return -100;
                        }
                    }
                }
                // The returned length comes from File.length of the source, not from a count of
                // the bytes written.
                totalLen = from.length();
            }
            return totalLen;

        } catch (Exception e) {
            TrackReporter.reportFileTrack(Module.COPY, fromFile, AppHelper.decode("cop(y f)ile* fa+ile,d,d-stP.ath/ = ") + toFile + AppHelper.decode(",ex(cep)tio*n =+ ") + e);
            e.printStackTrace();
            Logger.logErrorWithException(AppHelper.decode("Att(ach)men*tSt+ore"), AppHelper.decode("cop(y E)xce*pti+on:") + e, e);
        }
        return -1;
    }

    public static boolean deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);

        if (!file.exists()) {
            return false;
        }

        try {
            // If the rename fails, renameToTempFile hands back the original file, so delete is
            // still attempted on the original name.
            File temp = renameToTempFile(file);
            return temp.delete();
        } catch (Throwable e) {
            TrackReporter.reportFileTrack(Module.DELETE, filePath, AppHelper.decode("del(ete) fi*le +fai,led-,ex.cep/tio0n =1 ") + e);
            throw e;
        }
    }

    /**
     * Opens srcUri read-only through the ContentResolver. A null Uri, an empty destPath, a failed
     * open or a null descriptor all return false without any report.
     */
    public static boolean copyUriToFile(Context context, Uri srcUri, String destPath) {
        if (srcUri == null || TextUtils.isEmpty(destPath)) {
            return false;
        }

        ParcelFileDescriptor parcelFileDescriptor;

        try {
            ContentResolver contentResolver = context.getContentResolver();
            parcelFileDescriptor = contentResolver.openFileDescriptor(srcUri, AppHelper.decode("r"));
        } catch (Exception e) {
            return false;
        }

        if (parcelFileDescriptor == null) {
            return false;
        }

        // The caught exception is held so that reporting happens only after try-with-resources has
        // closed the descriptor and both channels.
        Exception exception = null;
        try (ParcelFileDescriptor pfd = parcelFileDescriptor;
             FileInputStream fin = new FileInputStream(pfd.getFileDescriptor());
             FileOutputStream fout = new FileOutputStream(createFile(destPath));
             FileChannel lastChannel = fin.getChannel();
             FileChannel inChannel = fout.getChannel();) {

            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(4096);
            while (lastChannel.read(byteBuffer) != -1) {
                ((Buffer) byteBuffer).flip();
                inChannel.write(byteBuffer);
                ((Buffer) byteBuffer).clear();
            }
            return true;
        } catch (Exception e) {
            exception = e;
        }

        TrackReporter.reportFileTrack(Module.COPY, srcUri.getPath(), AppHelper.decode("cop(y f)ile* fa+ile,d,d-stP.ath/ = ") + destPath + AppHelper.decode(",ex(cep)tio*n =+ ") + exception);
        Logger.logErrorWithException(AppHelper.decode("Att(ach)men*tSt+ore"), AppHelper.decode("cop(y i)s e*rro+r"), exception);

        return false;
    }


    /**
     * Returns null for an empty path or when createNewFile throws. An existing file is returned
     * unchanged, because createNewFile then only returns false.
     */
    public static File createFile(String path) {

        if (TextUtils.isEmpty(path)) {
            return null;
        }

        File file = new File(path);

        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        try {
            file.createNewFile();
        } catch (IOException e) {
            TrackReporter.reportFileTrack(Module.CREATE, path, AppHelper.decode("cre(ate) fi*le +fai,led-,ex.cep/tio0n =1 ") + e);
            // Removes whatever was left at the path after the failed create.
            if (file.exists()) {
                file.delete();
            }
            return null;
        }

        return file;
    }

    private static File renameToTempFile(File file) {
        // The temporary name sits in the same directory as the file and combines the current
        // millisecond time with a fixed suffix.
        String path = file.getParent() + AppHelper.decode("/") + System.currentTimeMillis() + AppHelper.decode("_tm(p");

        File temp = new File(path);

        if (file.renameTo(temp)) {
            return temp;
        } else {
            return file;
        }
    }

    /**
     * The bitmap is compressed as JPEG at quality 80 through a buffered stream. Recycling in
     * finally covers both success and failure inside the try, but not the early return for a null
     * bitmap or an empty path.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, boolean recycle) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return false;
        }

        try {
            Exception exception = null;
            try (FileOutputStream fos = new FileOutputStream(path);
                 OutputStream bos = new BufferedOutputStream(fos);) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);

                return true;
            } catch (Exception e) {
                exception = e;
            }

            // This line is reached only when opening or writing the stream threw; the success path
            // has already returned true.
            TrackReporter.reportFileTrack(Module.SAVE_BITMAP, path, AppHelper.decode("sav(eBi)tma*p f+ail,ed,-exc.ept/ion0 = ") + exception);

            return false;
        } finally {
            if (recycle) {
                bitmap.recycle();
            }
        }
    }
}
