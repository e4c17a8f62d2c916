// Stand-in for the NetEase IM SDK's log archiver com.netease.nimlib.log.LogArchiver (vendored SDK; no registry serves
// it); written from its caller apm.StrategyManager, which zips the SDK's log files, uploads the archive by its path and
// takes null for a failed zip. The SDK's log files are the files under the "log" folder of the SDK storage root
// (NimCore.getStoragePath()). The flag StrategyManager passes (false) does not change the archive here: no caller shows
// what true would ask for.
package com.netease.nimlib.log;

import com.netease.nimlib.NimCore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Packs the SDK's log files into one zip file. */
public final class LogArchiver {
    private LogArchiver() {
    }

    /** The path of a new zip of the SDK's log files; null when there are none or the zip cannot be written. */
    public static String zipLogFiles(boolean flag) {
        String root = NimCore.getStoragePath();
        if (root == null) {
            return null;
        }
        File[] logs = new File(root, "log").listFiles(File::isFile);
        if (logs == null || logs.length == 0) {
            return null;
        }
        File zip = new File(root, "log_zip/nim_log_" + System.currentTimeMillis() + ".zip");
        File parent = zip.getParentFile();
        if (!parent.exists() && !parent.mkdirs()) {
            return null;
        }
        byte[] buffer = new byte[8192];
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File log : logs) {
                out.putNextEntry(new ZipEntry(log.getName()));
                try (InputStream in = new FileInputStream(log)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
            }
        } catch (IOException e) {
            zip.delete();
            return null;
        }
        return zip.getAbsolutePath();
    }
}
