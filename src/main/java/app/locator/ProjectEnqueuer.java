/*
 * Starts download tasks for projects. enqueueProject uses the shared OfflineManager.queue of ids
 * to refuse a project whose id is already listed. Otherwise it records the id and launches a
 * GarveFenDownloader whose failure handler holds both the callback and that same queue.
 * requestDownload launches a ResourceSyncTask with its second flag fixed to false.
 */
package app.locator;

import DOT.ProjectFailureHandler;
import DOT.StatusCallback;
import app.fileutil.LogFacade;
import app.garvefen.GarveFenDownloader;
import app.garvefen.ResourceSyncTask;
import app.garvefen.TaskLauncher;
import app.text.AppHelper;
import kotlin.collections.CollectionsKt;
import com.alnera.lib.offline_resource.model.Project;
import com.alnera.lib.offline_resource.model.SSRProject;
import java.util.ArrayList;

public final class ProjectEnqueuer {


    public static void enqueueProject(SSRProject project, StatusCallback callback, String tag) {
        ArrayList<String> downloadingQueue = OfflineManager.queue;
        // Duplicate ids are rejected, so a second call for a listed project only logs and reports
        // an error.
        if (CollectionsKt.contains(downloadingQueue, project.getId())) {
            String msg = AppHelper.removeMarkers("it (is )che*cki+ng ,ssr-, p.roj/ect0:") + project.getId();
            LogFacade.INSTANCE.warn("f67ba62740", msg);
            if (callback != null) {
                IllegalStateException e = new IllegalStateException(msg);
                callback.onError();
            }
            return;
        }
        String id = project.getId();
        // A null id is stored as the removeMarkers result rather than as null.
        downloadingQueue.add(id == null ? AppHelper.removeMarkers("") : id);
        GarveFenDownloader downloader = new GarveFenDownloader(project,
                new ProjectFailureHandler(callback, downloadingQueue),
                tag);
        TaskLauncher.launchTask(downloader);
    }

    public static void requestDownload(Project project, boolean allowDownload, int flags) {
        // Default-argument mask: bit value 4 means allowDownload was left at its default (false).
        boolean allow = (flags & 4) != 0 ? false : allowDownload;
        // With flags 5, bit 4 is set, so allow is false even when allowDownload is true; with
        // flags 0, allowDownload is kept.
        ResourceSyncTask task = new ResourceSyncTask(
            project,
            false,
            allow
        );
        TaskLauncher.launchTask(task);
    }
}
