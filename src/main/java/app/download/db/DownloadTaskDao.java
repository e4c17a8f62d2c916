/*
 * Task store operations on DownloadInfo rows, looked up by key or by state; DownloadTaskDaoImpl
 * implements them over Room.
 */
package app.download.db;

import java.util.ArrayList;

public interface DownloadTaskDao {
    void deleteAllTasks(String str);

    void deleteAllTasksAndCursor(DownloadInfo downloadInfo);

    DownloadInfo getTask(String str);

    ArrayList<DownloadInfo> getTasksByStates(String... strArr);

    void insertTaskAndDeleteOldCursor(DownloadInfo downloadInfo);
}
