/*
 * Computes digests as hex text through ByteUtils.toHexString, using the MessageDigest algorithm
 * named by a decoded constant. The input can be a string, a byte array, a file path or a content
 * Uri. The string and byte versions rethrow checked failures as RuntimeException. The file and Uri
 * versions read in 4096-byte chunks, report any failure to TrackReporter under Module.FILE_DIGEST
 * and return null instead of throwing. md5OfString hands off to md5OfBytes after its blank check.
 */
package com.netease.nimlib.util;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.report.model.Module;
import com.netease.nimlib.report.TrackReporter;

import app.text.AppHelper;

import java.io.BufferedInputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * 摘要工具
 */
public class DigestUtils {

    /**
     * 计算字符串的md5值
     *
     * @param string 字符串
     * @return md5值
     */
    public static String md5OfString(String string) {
        // Null, empty and whitespace-only strings such as "   " return null without hashing,
        // though the non-blank input is hashed untrimmed.
        if (string == null || string.trim().length() < 1) {
            return null;
        }
        try {
            return md5OfBytes(string.getBytes(AppHelper.decode("UTF(-8")));
        } catch (UnsupportedEncodingException e) {
            // The checked charset failure is rethrown unchecked so callers need no throws clause.
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * 计算文件的md5值
     *
     * @param path 文件路径
     * @return md5值
     */
    public static String md5OfFile(String path) {
        BufferedInputStream inputStream = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(AppHelper.decode("MD5"));
            inputStream = new BufferedInputStream(new FileInputStream(path));
            int len;
            byte[] buffer = new byte[4096];
            // Each chunk is fed with its real length, so a short last read is hashed exactly. For
            // example, a 10,000-byte file is read as 4096, 4096 and 1808 bytes.
            while ((len = inputStream.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
            inputStream.close();
            return ByteUtils.toHexString(digest.digest());
        } catch (Throwable e) {
            TrackReporter.reportFileTrack(Module.FILE_DIGEST, path, AppHelper.decode("MD5(#ge)tSt*rea+mMD,5 f-ail.ed,/exc0ept1ion2 = ") + e);
            e.printStackTrace();
        } finally {
            // The finally block closes the stream when it was opened, which matters on the failure
            // path where the close inside the try never ran.
            try {
                if (inputStream != null) inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 计算字节数组的md5值
     *
     * @param bytes 字节数组
     * @return md5值
     */
    public static String md5OfBytes(byte[] bytes) {
        try {
            MessageDigest digest = MessageDigest.getInstance(AppHelper.decode("MD5"));
            return ByteUtils.toHexString(digest.digest(bytes));
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Hashes content behind a Uri through the ContentResolver, so it works for content that has no
     * file path.
     */
    public static String md5OfUri(Context context, Uri uri) {
        FileInputStream inputStream = null;
        ParcelFileDescriptor p = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(AppHelper.decode("MD5"));

            // Opens the content read-only through a ParcelFileDescriptor, which is closed in
            // finally on every path.
            p = context.getContentResolver().openFileDescriptor(uri, AppHelper.decode("r"));

            // With no descriptor, returns a decoded constant early. The finally block then has
            // nothing open to close.
            if (p == null) {
                return AppHelper.decode("");
            }
            FileDescriptor fd = p.getFileDescriptor();
            inputStream = new FileInputStream(fd);
            byte[] buffer = new byte[4096];
            int len = 0;
            while ((len = inputStream.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
            inputStream.close();
            return ByteUtils.toHexString(digest.digest());
        } catch (Throwable t) {
            Logger.logErrorWithException(AppHelper.decode("MD5"), AppHelper.decode("get(Uri)MD5* is+ er,ror"), t);
            // A null Uri is replaced by fixed text so the report still has an identifier.
            TrackReporter.reportFileTrack(Module.FILE_DIGEST, uri != null ? uri.toString() : AppHelper.decode("uri( is) nu*ll"), AppHelper.decode("MD5(#ge)tUr*iMD+5 f,ail-ed,.exc/ept0ion1 = ") + t);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (p != null) {
                    p.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }
}
