/*
 * Orders TaskInfo objects so that active tasks come first, and among them the most recently
 * created comes first. Inactive tasks follow, sorted by bytes received with the largest first.
 */
package app.download3;

import com.alnera.lib.downloader.publish.TaskInfo;

import java.util.Comparator;

public final class TaskPriorityComparator<T> implements Comparator {
    
    public static final TaskPriorityComparator instance = new TaskPriorityComparator();
    
    @Override
    public final int compare(Object o1, Object o2) {
        TaskInfo task1 = (TaskInfo) o1;
        TaskInfo task2 = (TaskInfo) o2;
        Object obj = TaskRegistry.lock;
        if (TaskRegistry.isActiveState(task1.state) && TaskRegistry.isActiveState(task2.state)) {
            return Long.compare(task2.createTime, task1.createTime);
        }
        if (TaskRegistry.isActiveState(task1.state)) {
            return -1;
        }
        if (TaskRegistry.isActiveState(task2.state)) {
            return 1;
        }
        // Example: two inactive tasks with 500 and 900 bytes received sort the 900-byte task
        // first.
        return Long.compare(task2.bytesReceived, task1.bytesReceived);
    }
}
