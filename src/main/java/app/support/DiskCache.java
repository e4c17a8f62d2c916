package app.support;

import android.content.Context;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import app.ui11.DispatchTask;

/**
 * The pay SDK's file cache: one file per key under the app's cache directory, with a {@link Storage}
 * that keeps the files' last-use times and the totals. Worked out from its callers: DialogClickHandler
 * puts the KYC name and email under order keys ({@code get(context).put(key, value)}), PayStarter's
 * version wipe clears {@code getInstance(context).storage} (entries, usedSize, then the directory's
 * files), and DispatchTask's default kind is the Storage's start-up pass that counts the directory.
 */
public final class DiskCache {
    private static final Map<String, DiskCache> instances = new HashMap<>();

    /** The directory's bookkeeping. */
    public final Storage storage;

    private DiskCache(File directory) {
        if (!directory.exists()) {
            directory.mkdirs();
        }
        storage = new Storage(directory);
    }

    /** The cache kept in the cache directory's "DiskCache" folder, one instance per folder. */
    public static DiskCache get(Context context) {
        File directory = new File(context.getCacheDir(), "DiskCache");
        synchronized (instances) {
            String path = directory.getAbsolutePath();
            DiskCache cache = instances.get(path);
            if (cache == null) {
                cache = new DiskCache(directory);
                instances.put(path, cache);
            }
            return cache;
        }
    }

    public static DiskCache getInstance(Context context) {
        return get(context);
    }

    /** Writes value to key's file and records the file in the storage; a failed write records nothing. */
    public void put(String key, String value) {
        File file = new File(storage.directory, String.valueOf(key.hashCode()));
        long previousLength = file.exists() ? file.length() : -1L;
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(value == null ? "" : value);
        } catch (IOException e) {
            return;
        }
        storage.add(file, previousLength);
    }

    /**
     * The value put under key, or null when nothing was put (PayResultCallback reads the KYC name
     * and email DialogClickHandler put under the order's keys).
     */
    public String get(String key) {
        File file = new File(storage.directory, String.valueOf(key.hashCode()));
        if (!file.exists()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        try (FileReader reader = new FileReader(file)) {
            char[] buffer = new char[256];
            int read;
            while ((read = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, read);
            }
        } catch (IOException e) {
            return null;
        }
        return builder.toString();
    }

    /**
     * Last-use time of each cached file, total size and file count. The totals are first counted by a
     * {@link DispatchTask} (its default kind) on a thread of their own when the storage is made.
     */
    public static final class Storage {
        public final File directory;
        public final Map<File, Long> entries = Collections.synchronizedMap(new HashMap<File, Long>());
        public final AtomicLong usedSize = new AtomicLong();
        public final AtomicInteger fileCount = new AtomicInteger();

        Storage(File directory) {
            this.directory = directory;
            new Thread(new DispatchTask(this, 11)).start();
        }

        /** Records a written file; previousLength is its length before the write, or -1 if it was new. */
        void add(File file, long previousLength) {
            entries.put(file, file.lastModified());
            if (previousLength < 0) {
                fileCount.incrementAndGet();
                usedSize.addAndGet(file.length());
            } else {
                usedSize.addAndGet(file.length() - previousLength);
            }
        }
    }
}
