/*
 * Static entry points over the shared CacheDirManager. Most calls delegate to it directly, while
 * file-path requests also create a missing parent directory and report failures.
 * getExternalStorageSpace reads the external storage root with StatFs on its own, apart from the
 * cache root.
 */
package com.netease.nimlib.storage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Pair;

import com.netease.nimlib.report.TrackReporter;
import com.netease.nimlib.report.model.Module;

import app.text.AppHelper;

import java.io.File;

public class StorageUtils {

    public static void init(Context context, String cacheDir) {
        CacheDirManager.getInstance().init(context, cacheDir);
    }

    public static String findFile(String fileName, CacheType type) {
        return CacheDirManager.getInstance().findFile(fileName, type);
    }

    public static String getFilePath(String fileName, CacheType type) {
        return createFilePath(null, fileName, type, false);
    }

    public static String getDirPath(CacheType type) {
        return CacheDirManager.getInstance().getDirPath(type);
    }

    /**
     * Returns null when CacheDirManager yields an empty path. Otherwise it creates the parent
     * directory if missing, ignoring the mkdirs result, and returns the path whether or not the
     * file itself exists. Any Throwable is reported with the file name and type, then rethrown.
     */
    private static String createFilePath(Context context, String fileName, CacheType type, boolean ensureCreated) {
        String filePath = CacheDirManager.getInstance().getFilePath(fileName, type);
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        try {
            File parentDir = new File(filePath).getParentFile();
            boolean exists = parentDir == null || parentDir.exists();
            if (!exists) {
                parentDir.mkdirs();
            }

            return filePath;
        } catch (Throwable e) {
            TrackReporter.reportFileTrack(Module.STORAGE,
                    filePath,
                    AppHelper.removeMarkers("Nim(Sto)rag*eUt+il#,get-Wri.teP/ath0 fa1ile2d,f3ile4Nam5e =6 ") + fileName +
                            AppHelper.removeMarkers(", f(ile)Typ*e =+ ") + type +
                            AppHelper.removeMarkers(",ex(cep)tio*n =+ ") + e);
            throw e;
        }
    }

    /**
     * Returns (total, free) in bytes, each computed as a long block count times block size.
     */
    public static Pair<Long, Long> getExternalStorageSpace() {
        String externalDir = Environment.getExternalStorageDirectory().getPath();
        StatFs statFs = new StatFs(externalDir);
        long blockSize = statFs.getBlockSizeLong();
        long totalBlocks = statFs.getBlockCountLong();
        long availableBlocks = statFs.getAvailableBlocksLong();
        Long totalSpace = totalBlocks * blockSize;
        Long freeSpace = availableBlocks * blockSize;
        return new Pair<>(totalSpace, freeSpace);
    }

    /**
     * Unavailable storage short-circuits to false. Otherwise, available space equal to
     * getMinSpace() counts as enough, and a StatFs failure reads as 0 available.
     */
    public static boolean hasEnoughSpace(CacheType cacheType) {
        boolean available = CacheDirManager.getInstance().isStorageAvailable();
        if (!available) {
            return false;
        }
        long availableSpace = CacheDirManager.getInstance().getAvailableSize();
        return availableSpace < cacheType.getMinSpace() ? false : true;
    }

    public static String getOrCreateFile(Context context, String fileName, CacheType type) {
        return createFilePath(context, fileName, type, true);
    }

    /**
     * Null until init has set a root.
     */
    public static String getRootDir() {
        return CacheDirManager.getInstance().getCacheDir();
    }
}
