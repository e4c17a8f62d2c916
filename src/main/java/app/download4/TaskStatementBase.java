/*
 * Abstract BaseDownloader subclass that adds no behaviour of its own; its constructor passes the
 * update listener and database straight to BaseDownloader.
 */
package app.download4;

import com.alnera.lib.downloader.db.DownloadDatabase;

import app.download3.BaseDownloader;
import app.download3.TaskRegistry;

public abstract class TaskStatementBase extends BaseDownloader {
    public TaskStatementBase(TaskRegistry.TaskUpdateListener listener, DownloadDatabase database) {
        super(listener, database);
    }
}
