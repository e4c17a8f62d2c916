package logging

import app.background.ActivityHook

/**
 * Process names as the task check compares them. Worked out from its one caller, CleanupRunnable's
 * kill check (kind 3): before the process kills itself it takes the [taskKey] of its own name and
 * removes the app tasks that app.call3.AppState.matches finds for that key, i.e. the tasks whose
 * activities the package declares in that process.
 */
object ProcessNames {

    /**
     * The key of the tasks of process [processName]: the name in the full form the package manager
     * records as each activity's process (ActivityInfo.processName). A private name given in the
     * manifest form (":name") stands for "<package>:name", so the package name is put in front;
     * a full name is its own key. An empty name (the process name could not be read) stays empty,
     * so it matches no task.
     */
    @JvmStatic
    fun taskKey(processName: String): String {
        if (processName.startsWith(":")) {
            return ActivityHook.packageName + processName
        }
        return processName
    }
}
