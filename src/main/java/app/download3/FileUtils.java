/*
 * File helpers for downloads: they map a target name to its on-disk file, guess MIME types and
 * file names, pick a free file name, and close streams while ignoring errors. resolveDownloadFile
 * and uniqueFileName both work with names that carry one of two fixed suffixes, and guessMimeType
 * strips those suffixes before guessing.
 */
package app.download3;

import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import util.LoopCounter;
import text.TextJoin;
import app.service5.AppServices;
import app.text.AppHelper;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

import kotlin.collections.ArraysKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import unnamed.MiscUtils;

public final class FileUtils {

    /**
     * Extensions for which guessMimeType builds a type from a fixed prefix when the platform finds
     * no type.
     */
    public static final String[] SUBTITLE_EXTENSIONS = {AppHelper.removeMarkers("srt"), AppHelper.removeMarkers("sub"), AppHelper.removeMarkers("ssa"), AppHelper.removeMarkers("ass"), AppHelper.removeMarkers("sbv"), AppHelper.removeMarkers("smi"), AppHelper.removeMarkers("sam(i"), AppHelper.removeMarkers("ttm(l"), AppHelper.removeMarkers("vtt")};

    /**
     * Both candidate paths are the folder and name plus one of two fixed suffixes. If the first
     * file exists, it is moved to the second path when that path is free and cleared otherwise, so
     * an existing second file always wins. The second path is returned whether or not a file
     * exists there.
     */
    public static File resolveDownloadFile(String downloadFolder, String fileName) {
        String filePath = new File(downloadFolder, fileName).getAbsolutePath();
        File cacheFile = new File(filePath + AppHelper.removeMarkers(".tm(p"));
        File realFile = new File(filePath + AppHelper.removeMarkers(".xd(l"));
        if (cacheFile.exists()) {
            if (!realFile.exists()) {
                app.fileutil.FileUtils.moveFile(AppServices.getContext(), cacheFile, realFile);
            } else {
                app.fileutil.FileUtils.clearCachedFile(AppServices.getContext(), cacheFile);
            }
        }
        return realFile;
    }
    public static String guessMimeType(String fileName) {
        // Both suffixes are removed anywhere in the name before guessing, so a suffixed name gets
        // the type of the name underneath it.
        String cleanedName = StringsKt.replace(StringsKt.replace(fileName, AppHelper.removeMarkers(".tm(p"), AppHelper.removeMarkers(""), false), AppHelper.removeMarkers(".xd(l"), AppHelper.removeMarkers(""), false);
        String mimeType = URLConnection.guessContentTypeFromName(cleanedName);
        if (mimeType == null || mimeType.length() == 0) {
            // The fallback is exact, case-sensitive membership in SUBTITLE_EXTENSIONS. A subtitle
            // extension yields a type built from a fixed prefix plus the extension, and any other
            // extension yields a fixed binary type.
            String extension = MimeTypeMap.getFileExtensionFromUrl(cleanedName);
            if (ArraysKt.contains(SUBTITLE_EXTENSIONS, extension)) {
                mimeType = TextJoin.concat("tex(t/", new StringBuilder(), extension);
            } else {
                mimeType = AppHelper.removeMarkers("app(lic)ati*on/+oct,et--str.eam");
            }
        }
        return mimeType;
    }

    /**
     * A null argument is ignored and an IOException from close is swallowed. Other exceptions
     * still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
    /**
     * Returns null only when url, contentDisposition and mimeType are all null or empty. When the
     * disposition contains the fixed marker text, the name is first guessed with no MIME type, and
     * only an empty result retries with mimeType.
     */
    public static String guessFileName(String url, String contentDisposition, String mimeType) {
        if ((url != null && url.length() != 0) || ((contentDisposition != null && contentDisposition.length() != 0) || (mimeType != null && mimeType.length() != 0))) {
            String fileName = null;
            if (contentDisposition != null && StringsKt.contains(contentDisposition, AppHelper.removeMarkers("fil(ena)me="), false)) {
                fileName = URLUtil.guessFileName(url, contentDisposition, null);
            }
            if (fileName == null || fileName.length() == 0) {
                fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
            }
            return fileName;
        }
        return null;
    }

    public static String uniqueFileName(String folderPath, String streamTitle) {
        String pattern = AppHelper.removeMarkers("[/\\(\\:*)?|\"*<>\\+s#]");
        // Each character matched by the pattern is replaced with the fixed replacement string. The
        // name is then split at the last occurrence of the separator string, and the separator
        // stays with the extension.
        String fileName = new Regex(pattern).replace(streamTitle, AppHelper.removeMarkers("_"));
        String dotStr = AppHelper.removeMarkers(".");
        int i = 0;
        String extension;
        if (StringsKt.contains(fileName, dotStr, false)) {
            int dotIndex = StringsKt.lastIndexOf(fileName, AppHelper.removeMarkers("."), StringsKt.getLastIndex(fileName), false);
            String baseName = fileName.substring(0, dotIndex);
            extension = fileName.substring(dotIndex);
            fileName = baseName;
        } else {
            extension = AppHelper.removeMarkers("");
        }
        // Only the base part is cut to 60 characters; the extension is then appended in full.
        if (fileName.length() > 60) {
            fileName = fileName.substring(0, 60);
        }
        String currentFileName;
        File file1;
        File file2;
        // numbers the name until neither the file nor its partial download exists
        do {
            if (i == 0) {
                currentFileName = fileName.concat(extension);
            } else {
                // Example: base clip and extension E give clip+E, then clip(1)+E, then clip(2)+E,
                // stopping at the first free name. The loop has no upper bound.
                currentFileName = fileName + "(" + i + ")" + extension;
            }
            file1 = new File(folderPath, currentFileName);
            // The second existence check uses the candidate name extended by appendKey with a
            // fixed suffix.
            file2 = new File(folderPath, MiscUtils.appendKey(".xd(l", LoopCounter.newBuilder(currentFileName)));
            i++;
        } while (file1.exists() || file2.exists());
        return currentFileName;
    }
}
