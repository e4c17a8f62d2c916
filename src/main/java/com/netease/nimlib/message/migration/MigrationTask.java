/*
 * Base for migration tasks that share one lifecycle. The constructor checks network and storage,
 * picks a unique output path and may end the task at once. Subclasses do the work in run, add each
 * file they produce to createdFiles and report progress through reportProgress. finish, fail and
 * cancel all turn on the volatile cancelled flag: the first finish sets it, deletes the created
 * files when cleanupOnFinish is set, removes the invocation from TaskDispatcher and dispatches the
 * result code. Any later finish or fail is then ignored.
 */
package com.netease.nimlib.message.migration;

import android.os.Handler;
import android.os.Looper;

import loops.LoopCounter;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.event2.Invocation;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.message.TaskDispatcher;
import com.netease.nimlib.sdk.migration.processor.IMsgExportProcessor;
import com.netease.nimlib.sdk.migration.processor.IMsgMigrationProgress;
import com.netease.nimlib.util.NetworkUtil2;
import com.netease.nimlib.util.StringUtil2;
import com.netease.nimlib.storage.CacheType;
import com.netease.nimlib.storage.StorageUtils;

import app.text.AppHelper;

import java.io.File;
import java.util.ArrayList;

public abstract class MigrationTask implements Runnable {

    private static String taskName = AppHelper.decode("Abs(Mig)rat*ion+Tas,k");
    Invocation invocation;

    File outputFile;

    private boolean cleanupOnFinish;

    long startTime;

    private Handler mainHandler;

    private IMsgMigrationProgress progressListener;

    /**
     * Volatile so a cancel or finish on another thread is seen by the stage checks of a running
     * task.
     */
    volatile boolean cancelled;

    /**
     * Every file a task creates is listed here so cleanup can delete it.
     */
    final ArrayList<File> createdFiles = new ArrayList<>();

    public MigrationTask(Invocation invocation, IMsgMigrationProgress progressListener, String name, boolean cleanupOnFinish) {
        taskName = name;
        this.invocation = invocation;
        this.cleanupOnFinish = cleanupOnFinish;
        // Without a network the task ends with 415 right away.
        if (!NetworkUtil2.isAvailable(NimCore.getContext())) {
            finish(415);
            return;
        }
        // The prefix depends on whether the listener is an export processor, and the compact UUID
        // keeps each task's file name unique.
        String fileName = LoopCounter.newBuilder(AppHelper.decode(progressListener instanceof IMsgExportProcessor ? "msg(_ex)por*t_o+rig,in_" : "msg(_im)por*t_o+rig,in_"))
                .append(StringUtil2.compactUuid())
                .toString();
        String filePath = StorageUtils.getFilePath(fileName, CacheType.MIGRATION);
        // On either early return, outputFile, mainHandler and progressListener stay null, but the
        // task is already marked finished.
        if (!StorageUtils.hasEnoughSpace(CacheType.MIGRATION)) {
            finish(-50);
            return;
        }

        mainHandler = new Handler(Looper.getMainLooper());
        this.progressListener = progressListener;

        outputFile = new File(filePath);
        if (!outputFile.getParentFile().exists()) {
            //noinspection ResultOfMethodCallIgnored
            outputFile.getParentFile().mkdirs();
        }
        // outputFile is registered before anything writes to it, so cleanup removes it as well.
        createdFiles.add(outputFile);
    }

    /**
     * 清理当前 task 生成的文件
     */
    private void cleanup() {
        // Files are deleted only when the task was built with cleanupOnFinish; otherwise they stay
        // on disk.
        if (!cleanupOnFinish) {
            return;
        }
        for (File file : createdFiles) {
            if (file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
        }
    }

    /**
     * 取消任务
     */
    public void cancel() {
        cancelled = true;
        cleanup();
    }

    /**
     * Ignored once the task has ended, so only the first failure's code reaches the invocation.
     */
    public void fail(Throwable t, String message, int resultCode) {
        if (cancelled) return;

        Logger.logErrorWithException(taskName, message, t);

        t.printStackTrace();

        finish(resultCode);
    }

    public boolean isInvalidFile(File file) {
        return file == null || !file.exists() || file.length() <= 0;
    }

    /**
     * With sync false the listener is called later on the main thread through mainHandler; with
     * sync true it runs on the calling thread.
     */
    public void reportProgress(final int progress, final int stage, boolean sync) {
        if (sync) {
            progressListener.progressUpdate(progress, stage);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    progressListener.progressUpdate(progress, stage);
                }
            });
        }
    }

    /**
     * 任务结束
     */
    public void finish(int resultCode) {
        // Marks the task ended before cleanup and dispatch, so a second finish or a fail that
        // comes later cannot dispatch a second result.
        if (cancelled) return;
        cancelled = true;
        cleanup();
        TaskDispatcher.getInstance().remove(invocation);
        invocation.setResultCode(resultCode).dispatch();
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
