/*
 * LiveData holding one task's TaskInfo, kept under its taskId in TaskRegistry's worker map. When
 * its last observer is removed, it takes TaskRegistry.lock and deletes its own entry from that
 * map, so a later lookup must create a new instance.
 */
package app.download3;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.alnera.lib.downloader.publish.TaskInfo;

public final class TaskLiveData extends MutableLiveData<TaskInfo> {
    
    public final String taskId;
    
    public TaskLiveData(String taskId) {
        super();
        this.taskId = taskId;
    }
    
    @Override
    public final void removeObserver(Observer<? super TaskInfo> observer) {
        super.removeObserver(observer);
        // drop the cached entry once nothing observes it anymore
        if (!hasObservers()) {
            Object obj = TaskRegistry.lock;
            synchronized (obj) {
                TaskRegistry.instance.getWorkersLiveData().remove(taskId);
            }
        }
    }

}
