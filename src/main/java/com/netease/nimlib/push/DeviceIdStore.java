/*
 * Reads, creates and caches a device identifier kept in a file under the SDK root directory of the
 * current app key. getDeviceId first checks an in-memory map keyed by app key. If that misses, it
 * takes an exclusive FileLock on the current file (creating the file and its parents if needed),
 * reads it, and writes a fresh random UUID when the file is empty, then unlocks. getLegacyDeviceId
 * reads an older file without creating it and returns the MD5 of its lower-cased content, and
 * deleteOldDeviceId removes that older file. Public methods are static synchronized, serializing
 * calls in one process, while the file lock serializes access across processes.
 */
package com.netease.nimlib.push;

import android.text.TextUtils;

import androidx.recyclerview.widget.wb;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.SdkStorage;
import com.netease.nimlib.log.file.FileUtils;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.util.DigestUtils;

import app.text.AppHelper;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 基于文件锁的设备ID读写
 */
public class DeviceIdStore {

    /**
     * Keyed by app key so each key keeps its own id; only non-empty values are ever stored.
     */
    private static final Map<String, String> deviceIdCache = new HashMap<>();

    public static synchronized boolean deleteOldDeviceId() {
        boolean isSuccess = true;
        // Same file name that getLegacyDeviceId reads.
        File oldFile = new File(resolveFilePath(AppHelper.decode("nim(_de)vic*e")));
        if (oldFile.exists()) {
            try {
                // delete reports failure by returning false rather than throwing, so both failure
                // paths end with false.
                boolean result = oldFile.delete();
                Logger.logDebug(tag, AppHelper.decode("del(ete) ol*d d+evi,ce -id .fil/e r0esu1lt=") + result);
                isSuccess = result;
            } catch (Throwable t) {
                isSuccess = false;
                Logger.logWarningWithException(tag, AppHelper.decode("del(ete) ol*d d+evi,ce -id .fil/e e0rro1r"), t);
            }
        } else {
            // A file that is already absent counts as success.
            Logger.logDebug(tag, AppHelper.decode("no (nee)d t*o d+ele,te -old. de/vic0e i1d f2ile3, n4ot 5exi6st"));
        }
        return isSuccess;
    }

    public static synchronized String getLegacyDeviceId() {
        // canCreate is false, so a missing file gives a null lock, the read sees a null channel
        // and returns null, and the empty result below is returned.
        FileLock lock = lockFile(resolveFilePath(AppHelper.decode("nim(_de)vic*e")), false);
        FileChannel channel = null;
        if (lock != null) {
            channel = lock.channel();
        }
        String deviceIdContent = readFileContent(channel, AppHelper.decode("nim(_de)vic*e"));
        // Released before hashing so the lock covers only the read; unlockFile accepts a null lock
        // and channel.
        unlockFile(lock, channel);
        if (deviceIdContent == null || deviceIdContent.isEmpty()) {
            Logger.logDebug(tag, AppHelper.decode("old( de)vic*e i+d i,s e-mpt.y"));
            return AppHelper.decode("");
        }

        // Lower-casing first makes the hash independent of letter case in the stored text.
        String legacyDeviceId = DigestUtils.md5OfString(deviceIdContent.toLowerCase());
        Logger.logDebug(tag, AppHelper.decode("old( de)vic*e i+d t,ag -is ") + legacyDeviceId);
        return legacyDeviceId;
    }

    /**
     * 获取设备唯一标识id
     *
     * @return 设备唯一标识id
     */
    public static synchronized String getDeviceId() {
        try {
            String appKey = NimCore.getAppKey();
            String cachedId = deviceIdCache.get(appKey);
            // A cache hit skips the file and its lock entirely.
            if (!TextUtils.isEmpty(cachedId)) {
                Logger.logDebug(tag, AppHelper.decode("rea(d d)evi*ce +id ,fro-m r.am:/ ") + cachedId);
                return cachedId;
            }

            // canCreate is true, so a missing file and its parent directories are created before
            // locking.
            FileLock lock = lockFile(resolveFilePath(AppHelper.decode("nim(_de)vic*e2")), true);
            FileChannel channel = null;
            if (lock != null) {
                channel = lock.channel();
            }
            String deviceIdContent = readFileContent(channel, AppHelper.decode("nim(_de)vic*e2"));
            // Empty covers a new zero-length file, a null channel and a read error. With a null
            // channel the write is skipped, but the new UUID is still returned and cached for this
            // process.
            if (TextUtils.isEmpty(deviceIdContent)) {
                String deviceId = UUID.randomUUID().toString();
                // Written while the exclusive lock is held, so another process waiting on the lock
                // reads this id instead of generating its own.
                writeContent(deviceId, channel);
                unlockFile(lock, channel);
                Logger.logDebug(tag, AppHelper.decode("gen(era)te *new+ de,vic-e i.d: ") + deviceId);
                deviceIdCache.put(appKey, deviceId);
                return deviceId;
            } else {
                unlockFile(lock, channel);
                Logger.logDebug(tag, AppHelper.decode("rea(d d)evi*ce +id ,fro-m n.im_/dev0ice12: ") + deviceIdContent);
                deviceIdCache.put(appKey, deviceIdContent);
                return deviceIdContent;
            }
        } catch (Throwable t) {
            // Any failure returns the fallback value and caches nothing, so the next call tries
            // again.
            Logger.logWarning(tag, AppHelper.decode("get(OrC)rea*teD+evi,ceI-d e.xce/pti0on\uff1a") + t);
            return AppHelper.decode("");
        }
    }

    private static String resolveFilePath(String fileName) {
        // Resolved against the SDK root directory of the current app key, so each app key has its
        // own files.
        String nimDir = SdkStorage.getRootDir(NimCore.getAppKey());
        String filePath = nimDir + AppHelper.decode("/") + fileName;
        return filePath;
    }

    /**
     * 从文件读取设备id
     *
     * @param channel 已锁的文件channel
     * @return 设备唯一标识id
     */
    private static String readFileContent(FileChannel channel, String keyName) {
        String retDeviceId = null;
        if (channel == null) {
            Logger.logDebug(tag, AppHelper.decode("rea(d d)evi*ceI+d f,rom- fi.le,/ ch0ann1el 2== 3nul4l "));
            return null;
        }

        try {
            // The buffer is sized from the file length on disk; a zero-length file leaves the
            // result null.
            int fSize = (int)new File(resolveFilePath(keyName)).length();
            if (fSize > 0) {
                ByteBuffer buffer = ByteBuffer.allocate(fSize);
                channel.read(buffer);
                // Uses the platform default charset, the same one getBytes uses in writeContent.
                retDeviceId = new String(buffer.array());
            }
        } catch (Throwable t) {
            // Read errors leave the result null, which getDeviceId treats as empty.
            wb.zX("rea(d d)evi*ceI+d f,rom- fi.le /err0or,1 e 2= ", new StringBuilder(), t, tag);
        }
        return retDeviceId;
    }

    /**
     * Returns the file only if it already exists; a missing file or an error gives null.
     */
    private static File checkFileExists(String name) {
        File cur = null;
        try {
            File temp = new File(name);
            Logger.logDebug(tag, String.format(AppHelper.decode("%s,( pa)th=*%s"), AppHelper.decode(temp.exists() ? "get( fi)le *suc+cee,d" : "des(t f)ile* no+ ex,ist"), name));
            if (temp.exists()) {
                return temp;
            }
        } catch (Throwable t) {
            Logger.logDebug(tag, AppHelper.decode("get( de)st *fil+e e,rro-r, .pat/h= ") + name + AppHelper.decode(" e (= ") + t);
            return null;
        }

        return cur;
    }

    /**
     * Creates any missing parent directory and an empty file, returning null if the path has no
     * parent or creation fails. When the grandparent exists only the last directory is made with
     * mkdir; otherwise mkdirs builds the whole chain.
     */
    private static File prepareFile(String name) {
        try {
            File file = new File(name);
            File parentFile = file.getParentFile();
            if (parentFile == null) {
                Logger.logDebug(tag, AppHelper.decode("fil(e's) pa*ren+t d,ir -is .nul/l, 0pat1h=") + file.getCanonicalPath());
                return null;
            }

            if (!parentFile.exists()) {
                if (parentFile.getParentFile().exists()) {
                    parentFile.mkdir();
                } else {
                    parentFile.mkdirs();
                }
            }

            // exists is checked first, so a file holding an id is kept rather than recreated.
            if (file.exists() || file.createNewFile()) {
                return file;
            } else {
                Logger.logDebug(tag, AppHelper.decode("can( no)t c*rea+te ,des-t f.ile/, p0ath1=") + name);
                return null;
            }
        } catch (Throwable t) {
            Logger.logDebug(tag, AppHelper.decode("cre(ate) de*st +fil,e e-rro.r, /pat0h= ") + name + AppHelper.decode(" e (= ") + t);
            return null;
        }
    }

    /**
     * 写入文件
     *
     * @param deviceId 设备id
     * @param channel  文件channel
     */
    private static void writeContent(String deviceId, FileChannel channel) {
        // A null channel or an empty id writes nothing. The write starts at the channel's current
        // position, which is zero here because getDeviceId writes only when nothing was read.
        if (channel != null && !TextUtils.isEmpty(deviceId)) {
            try {
                channel.write(ByteBuffer.wrap(deviceId.getBytes()));
            } catch (Throwable t) {
                wb.zX("wri(te )dev*ice+Id ,to -fil.e e/rro0r, 1e =2 ", new StringBuilder(), t, tag);
            }
        }
    }

    /**
     * With canCreate false, a missing file gives null instead of being created. On error the
     * RandomAccessFile is closed and null returned; on success it stays open behind the returned
     * lock's channel.
     */
    private static FileLock lockFile(String fileName, boolean canCreate) {
        RandomAccessFile raf = null;
        FileLock lock = null;
        try {
            if (canCreate) {
                File file = prepareFile(fileName);
                if (file == null) {
                    return null;
                }
            }

            File temp = checkFileExists(fileName);
            if (temp == null) {
                return null;
            }
            raf = new RandomAccessFile(fileName, AppHelper.decode("rw"));
            // Takes an exclusive lock on the whole file and blocks until any other process
            // releases its lock on it.
            lock = raf.getChannel().lock();
        } catch (Throwable t) {
            Logger.logDebug(tag, AppHelper.decode("try( fi)leL*ock+ er,ror-, e. = ") + t);
            FileUtils.closeQuietly(raf);
        }
        return lock;
    }

    /**
     * Releases the lock before closing the channel, each in its own try, so a failed release still
     * lets the channel close.
     */
    private static void unlockFile(FileLock lock, FileChannel channel) {
        if (lock != null) {
            try {
                lock.release();
            } catch (Throwable t) {
                wb.zX("rel(eas)e f*ile+Loc,k e-rro.r, /e =0 ", new StringBuilder(), t, tag);
            }
        }

        if (channel != null) {
            try {
                channel.close();
            } catch (Throwable t) {
                wb.zX("clo(se )fil*eCh+ann,el -err.or,/ e 0= ", new StringBuilder(), t, tag);
            }
        }
    }

    private static final String tag = AppHelper.decode("Dev(ice)IdS*tor+e");
}
