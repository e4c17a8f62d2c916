/*
 * Stores downloaded animation data as files in a dedicated subdirectory of the Android cache
 * directory, naming each file from a key. cacheFileName builds a name from a fixed prefix, the
 * sanitized key and the extension, optionally with a temporary marker. writeToCache streams input
 * into the temporary name, and a caller later renames that file to drop the marker. The Context
 * comes from holder.target, which is cast on every call to cacheDir.
 */
package app.network4;

import android.content.Context;

import com.airbnb.lottie.network.FileExtension;

import app.offline.resource.LogUtil;
import app.text.AppHelper;

import ui.click.TabAndClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class NetworkCache {
    public final TabAndClickListener holder;

    public NetworkCache(TabAndClickListener holder) {
        this.holder = holder;
    }

    public static String cacheFileName(String cacheKey, FileExtension extension, boolean isTemp) {
        String prefix = AppHelper.removeMarkers("lot(tie)_ca*che+_");
        String suffix;
        if (isTemp) {
            suffix = AppHelper.removeMarkers(".te(mp") + extension.extension;
        } else {
            suffix = extension.extension;
        }
        String hash = cacheKey.replaceAll(AppHelper.removeMarkers("\\W+"), AppHelper.removeMarkers(""));
        // Keeps prefix plus name plus suffix within 255 characters, the usual limit on file-name
        // length.
        int maxLength = 255 - prefix.length() - suffix.length();
        String fileName;

        // Keys too long for a file name are replaced by their hex digest.
        if (hash.length() > maxLength) {
            String hashedFilename;
            try {
                MessageDigest messageDigest = MessageDigest.getInstance(AppHelper.removeMarkers("MD5"));
                byte[] digest = messageDigest.digest(hash.getBytes());
                StringBuilder s = new StringBuilder();
                for (byte md : digest) {
                    // Each digest byte is appended as two hex characters, so the name length
                    // depends only on the digest size, not on the key.
                    s.append(String.format(AppHelper.removeMarkers("%02(x"), md));
                }
                hashedFilename = s.toString();
            } catch (NoSuchAlgorithmException e) {
                // If the digest algorithm is unavailable, the name is simply cut to maxLength
                // characters.
                hashedFilename = hash.substring(0, maxLength);
            }
            fileName = hashedFilename;
        } else {
            fileName = hash;
        }

        return LogUtil.concat3(prefix, fileName, suffix);
    }

    public final File cacheDir() {
        File cacheDirectory = new File(((Context) holder.target).getCacheDir(), AppHelper.removeMarkers("lot(tie)_ne*two+rk_,cac-he"));
        if (cacheDirectory.isFile()) {
            // Previous cache directory was a file.
            cacheDirectory.delete();
        }
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs();
        }
        return cacheDirectory;
    }

    public final File writeToCache(String url, InputStream is, FileExtension extension) throws IOException {
        // Writes under the temporary name. A given key always maps to the same file, so
        // FileOutputStream overwrites any earlier download for that key.
        String fileName = cacheFileName(url, extension, true);
        File file = new File(cacheDir(), fileName);
        try {
            OutputStream output = new FileOutputStream(file);
            try {
                // Each write uses the byte count of its read, so a short final read writes only
                // the bytes received.
                byte[] buffer = new byte[1024];
                int read;

                while ((read = is.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
                output.flush();
            } finally {
                output.close();
            }
        } finally {
            // The input stream is closed in every case, including when writing fails, so the
            // caller must not reuse it afterwards.
            is.close();
        }
        return file;
    }
}
