package com.alnera.lib.downloader.publish;

import app.download.db.DownloadInfo;
import app.download6.Attachment;

import java.util.ArrayList;
import java.util.List;

/**
 * What the downloader publishes about one task to its listeners and observers: the task key, its
 * state, its error message, the bytes fetched so far and the speed text. Two TaskInfo objects for
 * the same key are equal, so an update replaces the earlier entry of that task in a list.
 */
public final class TaskInfo {
    /** The error code of a task that has not failed, the value DownloadInfo.errorCode is reset to. */
    public static final int DEFAULT_CODE = 0;

    public String key;
    public String state;
    /** The failure's message; null while the task has none. */
    public String errorInfo;
    /** The failure's code (DownloadInfo.errorCode); DEFAULT_CODE while the task has none. */
    public int errorCode = DEFAULT_CODE;
    /** When the task was created; active tasks are ordered newest first by it. */
    public long createTime;
    /**
     * Bytes fetched so far, as the speed updates and the restore (StartTasks) publish it; tasks that
     * are not running are ordered by it, most first (TaskPriorityComparator).
     */
    public long bytesReceived;
    /** The speed text, for example "1.5 MB/s". */
    public String speed;
    /**
     * When the task last started or succeeded, in milliseconds; DownloadTask.notifyStatus sets it
     * with DownloadInfo.startTime on START and SUCCESS.
     */
    public long updateTime;
    /**
     * The full size of the task's file in bytes, from the response's content length
     * (DownloadTask sets it beside DownloadInfo.contentLength once the connection is open).
     */
    public long totalSize;
    /** The name the task's file is saved under, set when DownloadTask has chosen it (DownloadInfo.fileName). */
    public String fileName;
    /**
     * The task's attachments, as DownloadTask hands them over from the request once it has chosen
     * their file names.
     */
    public final Attachments attachments = new Attachments();

    public TaskInfo(String key, String state, String errorInfo, long createTime) {
        this.key = key;
        this.state = state;
        this.errorInfo = errorInfo;
        this.createTime = createTime;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TaskInfo)) {
            return false;
        }
        String otherKey = ((TaskInfo) other).key;
        return key == null ? otherKey == null : key.equals(otherKey);
    }

    @Override
    public int hashCode() {
        return key == null ? 0 : key.hashCode();
    }

    /** The attachment list of a task; each update replaces the whole list. */
    public static final class Attachments {
        private final ArrayList<Attachment> items = new ArrayList<>();

        /** Replaces the list with the given attachments; null leaves it empty. */
        public synchronized void update(List<Attachment> attachments) {
            items.clear();
            if (attachments != null) {
                items.addAll(attachments);
            }
        }
    }

    /** Builds the published view of a stored task. */
    public static final class TaskInfoFactory {
        private TaskInfoFactory() {
        }

        public static TaskInfo create(DownloadInfo info) {
            TaskInfo taskInfo = new TaskInfo(info.getTaskKey(), info.getStatus(), info.getErrorMessage(), info.getCreateTime());
            taskInfo.errorCode = info.getErrorCode();
            return taskInfo;
        }
    }
}
