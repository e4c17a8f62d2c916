/*
 * Keeps one shared cache root and derives cache paths from it. init picks the root (the caller's
 * path, else one built from the app cache directory, else NIMUtil's default). It then creates the
 * root with one subdirectory per CacheType, and adds a noMediaFileName file once every
 * subdirectory exists. The path, size and availability methods all read cacheDir, so init must run
 * before them.
 */
package com.netease.nimlib.storage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import loops.LoopCounter;

import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.report.TrackReporter;
import com.netease.nimlib.report.model.Module;
import com.netease.nimlib.sdk.util.NIMUtil;

import app.text.AppHelper;

import java.io.File;
import java.io.IOException;

public class CacheDirManager {
    private static CacheDirManager instance = null;
    protected static String noMediaFileName = AppHelper.removeMarkers(".no(med)ia");
    /**
     * Null until init. A caller-supplied root is given a trailing separator, so subdirectory names
     * are appended by plain concatenation.
     */
    private String cacheDir = null;
    private Context context;

    private CacheDirManager() {
    }

    /**
     * Creates the file only when it is missing; an IOException is printed and swallowed.
     */
    private void createNoMediaFile(String dirPath) {
        File file = new File(LoopCounter.newBuilder(dirPath).append(AppHelper.removeMarkers("/")).append(noMediaFileName).toString());
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initSubDirs() {
        File cacheDirFile = new File(this.cacheDir);
        boolean success = true;
        // A plain file sitting at the root path would block the directories below it, so it is
        // deleted first.
        if (cacheDirFile.exists() && !cacheDirFile.isDirectory()) {
            cacheDirFile.delete();
        }
        for (CacheType cacheType : CacheType.values()) {
            // &= does not short-circuit, so every subdirectory is still tried after one fails;
            // success stays true only if all of them exist.
            success &= ensureDir(this.cacheDir + cacheType.getSubDir());
        }
        if (success) {
            createNoMediaFile(this.cacheDir);
        }
    }

    private boolean ensureDir(String cacheDirPath) {
        File cacheDirFile = new File(cacheDirPath);
        boolean exists = cacheDirFile.exists();
        if (!exists) {
            exists = cacheDirFile.mkdirs();
        }
        return exists;
    }

    private void useDefaultCacheDir(Context context) {
        this.cacheDir = NIMUtil.getNimDefaultCacheDir(context);
    }

    /**
     * Appends filename to the CacheType directory, except for directories. With checkExists, it
     * returns the removeMarkers("") result unless the target exists and its kind matches isDir;
     * for example, asking for a file whose path is a directory yields that result.
     */
    private String buildPath(String filename, CacheType cacheType, boolean isDir, boolean checkExists) {
        String dirPath = getDirPath(cacheType);
        StringBuilder sb = new StringBuilder(dirPath);
        if (!isDir) {
            sb.append(filename);
        }
        String targetPath = sb.toString();
        File targetFile = new File(targetPath);
        if (checkExists) {
            if (!(targetFile.exists() && ((isDir && targetFile.isDirectory()) || (!isDir && !targetFile.isDirectory())))) {
                return AppHelper.removeMarkers("");
            }
        }
        return targetPath;
    }

    public static synchronized CacheDirManager getInstance() {
        if (instance == null) {
            instance = new CacheDirManager();
        }
        return instance;
    }

    public String getDirPath(CacheType cacheType) {
        return this.cacheDir + cacheType.getSubDir();
    }

    public String getFilePath(String filename, CacheType cacheType) {
        return buildPath(filename, cacheType, false, false);
    }

    public String getCacheDir() {
        return this.cacheDir;
    }

    public long getAvailableSize() {
        return getAvailableSize(this.cacheDir);
    }

    /**
     * Available bytes are available blocks times block size, both widened to long before
     * multiplying: 1000 blocks of 4096 bytes give 4,096,000. Any exception, such as a missing
     * path, leaves the result at 0.
     */
    private long getAvailableSize(String cacheDirPath) {
        long availableSize = 0;
        try {
            StatFs statFs = new StatFs(cacheDirPath);
            long blockSize = (long) statFs.getBlockSize();
            long availableBlocks = (long) statFs.getAvailableBlocks();
            availableSize = availableBlocks * blockSize;
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return availableSize;
    }

    public void init(Context context, String cacheDirPath) {
        this.context = context;
        if (TextUtils.isEmpty(cacheDirPath)) {
            try {
                if (context.getCacheDir() != null) {
                    cacheDirPath = context.getCacheDir().getAbsolutePath() +
                            AppHelper.removeMarkers("/ni(m/");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        try {
            if (!TextUtils.isEmpty(cacheDirPath)) {
                File cacheDirFile = new File(cacheDirPath);
                // Uses mkdir when the parent exists, and mkdirs otherwise so missing ancestors are
                // created too. The results are ignored because the exists check below decides.
                if (!cacheDirFile.exists()) {
                    if (cacheDirFile.getParentFile().exists()) {
                        cacheDirFile.mkdir();
                    } else {
                        cacheDirFile.mkdirs();
                    }
                }
                // Only an existing non-file path is accepted. Otherwise this.cacheDir keeps its
                // earlier value, so a repeated init with an unusable path keeps the old root
                // rather than taking the default.
                if (cacheDirFile.exists() && !cacheDirFile.isFile()) {
                    this.cacheDir = cacheDirPath;
                    if (!cacheDirPath.endsWith(AppHelper.removeMarkers("/"))) {
                        this.cacheDir = cacheDirPath.concat(AppHelper.removeMarkers("/"));
                    }
                }
            }
            if (TextUtils.isEmpty(this.cacheDir)) {
                useDefaultCacheDir(context);
            }
            initSubDirs();
        } catch (Exception exception) {
            // Any failure is reported with the requested path and rethrown to the caller of init.
            TrackReporter.reportFileTrack(Module.STORAGE, cacheDirPath,
                    AppHelper.removeMarkers("Nim(Ext)ern*alS+tor,age-#in.it /fai0led1,ex2cep3tio4n =5 ") + exception);
            throw exception;
        }
    }

    /**
     * An empty filename returns the not-found value without touching the filesystem.
     */
    public String findFile(String filename, CacheType cacheType) {
        if (TextUtils.isEmpty(filename)) {
            return AppHelper.removeMarkers("");
        }
        return buildPath(filename, cacheType, false, true);
    }

    /**
     * Mount state matters only when cacheDir lies under the external storage root. With no
     * external root, or with a root elsewhere, storage counts as available.
     */
    public boolean isStorageAvailable() {
        if (Environment.getExternalStorageDirectory() == null) {
            Logger.logVerbose(AppHelper.removeMarkers("Nim(Ext)ern*alS+tor,age"),
                    AppHelper.removeMarkers("isS(dkS)tor*age+Rea,dy -Env.iro/nme0nt.1get2Ext3ern4alS5tor6age7Dir8ect9ory:() ;== <nul=l"));
            return true;
        } else if (this.cacheDir.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            return Environment.getExternalStorageState().equals(AppHelper.removeMarkers("mou(nte)d"));
        } else {
            return true;
        }
    }
}
