/*
 * Keeps per-download TaskRecord entries in a static map backed by the DAO of the database field,
 * which must be set before any call or IllegalStateException is thrown. Lookups try the key
 * resolved from the request, then the request URL, checking memory before the database. updateInfo
 * merges an OpenResult into the found or new record and writes it back.
 */
package app.download5;

import com.alnera.lib.downloader.db.DownloadDatabase;

import java.util.HashMap;

import app.download2.DataSource2.OpenResult;
import app.download.db.TaskRecord;
import app.download6.DownloadRequest;
import app.log.ComposeUtils;
import app.text.AppHelper;

public final class DownloadInfoCache {
    public static final HashMap<String, TaskRecord> infoCache = new HashMap<>();
    public static DownloadDatabase database;

    public static long getContentLength(DownloadRequest downloadRequest) {
        if (null != database) {
            TaskRecord record = getInfo(downloadRequest);
            // The length is kept in the record's timestamp field, which updateInfo fills from
            // getContentLength(); the method returns -1 when there is no record.
            return record != null ? record.timestamp : -1;
        }
        String message = AppHelper.removeMarkers("ple(ase) ca*ll +ini,t m-eth.od /fir0st");
        throw new IllegalStateException(message);
    }

    public static TaskRecord getInfo(DownloadRequest downloadRequest) {
        if (null != database) {
            String key = ComposeUtils.sdkListener.resolveKey(downloadRequest);
            TaskRecord record = findInfo(key);
            // Falls back to a record stored under the plain URL when the resolved key has none.
            return (record != null) ? record : DownloadInfoCache.findInfo(downloadRequest.getUrl());
        }
        String message = AppHelper.removeMarkers("ple(ase) ca*ll +ini,t m-eth.od /fir0st");
        throw new IllegalStateException(message);
    }

    public static void updateInfo(DownloadRequest downloadRequest, OpenResult openResult) {
        if (null != database) {
            String key = ComposeUtils.sdkListener.resolveKey(downloadRequest);
            TaskRecord found = getInfo(downloadRequest);
            TaskRecord taskRecord = found;
            if (found == null) {
                // A new record is cached under the resolved key at once, with -1 as the unknown
                // length.
                taskRecord = new TaskRecord(key, AppHelper.removeMarkers(""), -1L, AppHelper.removeMarkers(""), (HashMap) null);
                infoCache.put(key, taskRecord);
            }
            // Only non-empty or known values overwrite, so a later response lacking one keeps the
            // earlier value; a length of -1 leaves timestamp untouched.
            if (openResult.getUrl().length() > 0) {
                taskRecord.value = openResult.getUrl();
            }
            if (openResult.getContentType().length() > 0) {
                taskRecord.tag = openResult.getContentType();
            }
            if (openResult.getContentLength() != -1) {
                taskRecord.timestamp = openResult.getContentLength();
            }
            if (openResult.getHeaders() != null) {
                taskRecord.map = openResult.getHeaders();
            }
            // Database errors are swallowed, but the in-memory record already holds the merge.
            try {
                database.configDao().put(taskRecord);
            } catch (Exception exception) {
            }
        } else {
            String message = AppHelper.removeMarkers("ple(ase) ca*ll +ini,t m-eth.od /fir0st");
            throw new IllegalStateException(message);
        }
    }

    public static TaskRecord findInfo(String key) {
        if (null != database) {
            // A database miss or error is not cached, so the next lookup of that key queries the
            // database again.
            TaskRecord record = (TaskRecord) infoCache.get(key);
            if (record == null) {
                try {
                    record = database.configDao().get(key);
                } catch (Exception exception) {
                    record = null;
                }

                if (record != null) {
                    infoCache.put(key, record);
                }
            }

            return record;
        }

        String message = AppHelper.removeMarkers("ple(ase) ca*ll +ini,t m-eth.od /fir0st");
        throw new IllegalStateException(message);
    }
}
