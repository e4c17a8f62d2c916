package app.fileutil;

import app.progress.ProgressTracker;
import app.strings.StringUtils2;
import app.text.AppHelper;
import app.unzip.UnzipOptions;
import app.zip.EntryList;
import app.zip.ExtractConfig;
import app.zip.FileEntry;
import app.zip.ZipEntryBase;
import app.zip.ZipModel;
import app.zipfile.ZipArchive;
import app.zipheader.HeaderHelper;
import app.ziptask.ExtractAllTask;
import app.ziptask.ZipTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;

/**
 * Extracts every entry of an archive into a directory, creating the directory when it is missing.
 */
public final class ZipExtractor {
    /**
     * A null zip path fails with IllegalArgumentException. A missing entry list, an unreadable
     * model or a bad output path fails with ZipException.
     */
    public static void unzip(String zipFile, String outputPath, String password) throws IOException {
        File file = FileUtils.toFileOrNull(zipFile);
        File file2 = FileUtils.toFileOrNull(outputPath);
        new ArrayList<>();
        File absoluteFile;
        if (file != null) {
            absoluteFile = file.getAbsoluteFile();
        } else {
            absoluteFile = null;
        }
        ZipArchive archive = new ZipArchive();
        new HeaderHelper();
        // Extraction uses 4096-byte buffers and reads entry names as UTF-8.
        archive.bufferSize = 4096;
        archive.streams = new ArrayList<>();
        archive.useUtf8 = true;
        if (absoluteFile == null) {
            throw new IllegalArgumentException(AppHelper.removeMarkers("inp(ut )zip* fi+le ,par-ame.ter/ is0 nu1ll"));
        }
        archive.zipFile = absoluteFile;
        // Stays null unless an encrypted entry is found and a non-blank password is given.
        archive.password = null;
        ProgressTracker tracker = new ProgressTracker();
        ProgressTracker.Result initialResult = ProgressTracker.Result.NONE;
        ProgressTracker.State initialState = ProgressTracker.State.READY;
        archive.progress = tracker;
        if (archive.zipModel == null) {
            archive.readZipInfo();
            if (archive.zipModel == null) {
                throw new ZipException(AppHelper.removeMarkers("Zip( Mo)del* is+ nu,ll"));
            }
        }
        EntryList entryList = archive.zipModel.entryList;
        if (entryList != null) {
            List<FileEntry> entries = entryList.entries;
            if (entries != null) {
                // The password is only applied when at least one entry is encrypted
                Iterator<FileEntry> iterator = entries.iterator();
                while (iterator.hasNext()) {
                    ZipEntryBase entry = iterator.next();
                    if (entry != null && entry.encrypted) {
                        archive.encrypted = true;
                        break;
                    }
                }
                // A blank password on an encrypted archive is not applied, so extraction then runs
                // with no password.
                if (archive.encrypted && !StringUtils2.isBlank(password)) {
                    archive.password = password.toCharArray();
                }
                String absolutePath;
                if (file2 != null) {
                    absolutePath = file2.getAbsolutePath();
                } else {
                    absolutePath = null;
                }
                UnzipOptions options = new UnzipOptions();
                if (absolutePath == null || absolutePath.trim().length() <= 0) {
                    throw new ZipException(AppHelper.removeMarkers("out(put) pa*th +is ,nul-l o.r i/nva0lid"));
                }
                File outputDir = new File(absolutePath);
                // An existing path must be a directory. A missing one is created along with its
                // parents, and failure to create it aborts.
                if (outputDir.exists()) {
                    if (!outputDir.isDirectory()) {
                        throw new ZipException(AppHelper.removeMarkers("out(put) di*rec+tor,y i-s n.ot /val0id"));
                    }
                } else if (!outputDir.mkdirs()) {
                    throw new ZipException(AppHelper.removeMarkers("Can(not) cr*eat+e o,utp-ut .dir/ect0ori1es"));
                }
                if (archive.zipModel == null) {
                    archive.readZipInfo();
                }
                ZipModel zipModel = archive.zipModel;
                if (zipModel == null) {
                    throw new ZipException(AppHelper.removeMarkers("Int(ern)al *err+or ,occ-urr.ed /whe0n e1xtr2act3ing4 zi5p f6ile"));
                }
                char[] passwordChars = archive.password;
                ProgressTracker archiveProgress = archive.progress;
                ZipTask.TaskParams taskParams = new ZipTask.TaskParams(null, archiveProgress);
                ZipTask task = new ExtractAllTask(zipModel, passwordChars, options, taskParams);
                int bufferSize = archive.bufferSize;
                boolean useUtf8 = archive.useUtf8;
                ExtractConfig config = new ExtractConfig(bufferSize, useUtf8);
                ExtractAllTask.Params extractParams = new ExtractAllTask.Params(absolutePath, config);
                ProgressTracker progress = task.progress;
                ProgressTracker.Result resetResult = ProgressTracker.Result.NONE;
                ProgressTracker.State resetState = ProgressTracker.State.READY;
                // Progress counters start from zero for each run, so a reused tracker does not
                // report stale totals.
                progress.totalWork = 0L;
                progress.workCompleted = 0L;
                ProgressTracker.State busyState = ProgressTracker.State.BUSY;
                task.perform(extractParams, progress);
                return;
            }
        }
        throw new ZipException(AppHelper.removeMarkers("inv(ali)d z*ip +fil,e"));
    }
}
