/*
 * Callback that receives a task's refreshed TaskInfo, for example on each speed tick.
 */
package app.download3;

import com.alnera.lib.downloader.publish.TaskInfo;

public interface TaskListener {
    void onUpdate(TaskInfo taskInfo);
}
