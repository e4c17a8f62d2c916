/*
 * Keeps the in-memory state of all downloads: workers by key, the active and completed TaskInfo
 * lists, and LiveData that publish snapshots of them. Updates arrive through
 * taskListener.onUpdate, which moves each TaskInfo between the lists and, for some states, calls
 * adjustConcurrency to change how many tasks run. networkListener wakes waiting workers when the
 * network returns. The lists and maps are guarded by lock, while the lazy creation of the list
 * LiveData is guarded by the object's own monitor. database is lateinit and must be assigned
 * before TaskInfoFetcher or TaskRemover read it.
 */
package app.download3

import android.os.ConditionVariable
import androidx.lifecycle.MutableLiveData
import app.download5.DownloadConfig
import app.download5.NetworkMonitor
import app.service5.AppServices
import app.text.AppHelper
import com.alnera.lib.downloader.db.DownloadDatabase
import com.alnera.lib.downloader.publish.TaskInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object TaskRegistry {

    /** This registry, for Java callers that name it instance. */
    @JvmField
    val instance: TaskRegistry = this

    /**
     * Each invoke returns a new, empty list; HashMapFactory below does the same for maps.
     */
    object ListJoinerFactory : () -> ArrayList<Any> {
        override fun invoke(): ArrayList<Any> {
            return ArrayList()
        }
    }

    object HashMapFactory : () -> HashMap<Any, Any> {
        override fun invoke(): HashMap<Any, Any> {
            return java.util.HashMap()
        }
    }

    /**
     * Guards workers, activeTasks, completedTasks and workersLiveData across threads; the methods
     * below take it before touching those lists.
     */
    @JvmField
    val lock = Any()
    lateinit var database: DownloadDatabase
    val workers = HashMap<String?, BaseDownloader>()
    private val workersLazy = lazy { HashMap<String, MutableLiveData<TaskInfo?>>() }
    /**
     * Unfinished tasks, with new ones inserted at index 0, re-sorted with TaskPriorityComparator
     * when the START branch in onUpdate runs.
     */
    val activeTasks = ArrayList<TaskInfo>(4)
    /**
     * Starts closed, so block() on it waits until some caller opens it.
     */
    val ready = ConditionVariable(false)
    @JvmField
    val completedTasks = ArrayList<TaskInfo>(8)
    /**
     * Stays null until the first notifyActive call creates it.
     */
    var activeTasksLiveData: MutableLiveData<List<TaskInfo>>? = null
    var completedTasksLiveData: MutableLiveData<List<TaskInfo>>? = null
    val taskListener = TaskUpdateListener()

    val networkListener = NetworkListener()

    init {
        // The network listener resumes the tasks waiting for the network, so it joins the
        // listeners NetworkStateCallback tells.
        NetworkMonitor.listeners.add(networkListener)
    }

    /**
     * The first call creates the LiveData. If completedTasks is still empty then, it launches
     * CompletedTaskLoader(2, null) on the download scope instead of posting an empty list. Every
     * call then posts a copy taken under lock, so observers never hold the list that is being
     * changed.
     */
    fun notifyCompleted() {
        synchronized(this) {
            if (completedTasksLiveData == null) {
                val observable = MutableLiveData<List<TaskInfo>>()
                val completedList = completedTasks
                if (completedList.isEmpty()) {
                    DownloadScopes.getDownloadScope().launch(block = CompletedTaskLoader(2, null) as suspend CoroutineScope.() -> Unit)
                } else {
                    observable.postValue(completedList.toList())
                }
                completedTasksLiveData = observable
            }
        }
        // postValue delivers on the main thread; if several posts land before it runs, observers
        // see only the last snapshot.
        completedTasksLiveData!!.postValue(synchronized(lock) { completedTasks.toList() })
    }

    /**
     * Creates the LiveData lazily like notifyCompleted, but posts the first value at once, even
     * when the list is empty.
     */
    fun notifyActive() {
        synchronized(this) {
            if (activeTasksLiveData == null) {
                val observable = MutableLiveData<List<TaskInfo>>()
                observable.postValue(activeTasks.toList())
                activeTasksLiveData = observable
            }
        }
        activeTasksLiveData!!.postValue(synchronized(lock) { activeTasks.toList() })
    }


    /** The task info of the worker registered under [key], or null when there is none. */
    fun getTaskInfo(key: String?): TaskInfo? {
        synchronized(lock) {
            return workers[key]?.getTaskInfo()
        }
    }

    /**
     * Counts entries in an active state; for example, states START, PENDING and RETRY give 2.
     */
    fun countActive(): Int {
        var count = 0
        synchronized(lock) {
            for (task in activeTasks) {
                if (isActiveState(task.state)) {
                    count++
                }
            }
        }
        return count
    }

    /** Starts pending tasks or pauses running ones until the configured limit is met. */
    fun adjustConcurrency() {
        // DownloadConfig.retryCount serves as the running limit here. Example: a limit of 3 with 1
        // active gives needStart 2, so the first two PENDING entries in list order get stop(). A
        // limit of 2 with 4 active gives needStart -2, so the two active entries nearest the end
        // get cancel().
        var needStart = DownloadConfig.retryCount - countActive()
        // The log line calls countActive again outside lock, so its count can differ from the one
        // used for needStart.
        AppServices.service.d(AppHelper.removeMarkers("Dow(nlo)adD*isp+atc,her"),
                (AppHelper.removeMarkers("con(fig)Max*Dow+nlo,adT-ask.=") + DownloadConfig.retryCount + AppHelper.removeMarkers(", ") +
                        AppHelper.removeMarkers("dow(nlo)adS*tar+tCo,unt-=") )+ countActive())
        synchronized(lock) {
            if (needStart > 0) {
                for (info in activeTasks) {
                    if (info.state == "PENDING") {
                        if (needStart > 0) {
                            workers[info.key]?.stop()
                            needStart--

                        } else {
                            break
                        }
                    }
                }
            } else if (needStart < 0) {
                var needPause = -needStart
                for (i in activeTasks.size - 1 downTo 0) {
                    val info = activeTasks[i]
                    if (isActiveState(info.state)) {
                        if (needPause > 0) {
                            workers[info.key]?.cancel()
                            needPause--
                        } else {
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * WAIT_NETWORK counts as active, so a task waiting for the network still takes one of the
     * running places.
     */
    @JvmStatic
    fun isActiveState(state: String): Boolean {
        return state == "START" ||
                state == "RETRY" ||
                state == "WAIT_NETWORK"
    }

    /**
     * Cancels only the single active-state entry nearest the end of activeTasks, and does nothing
     * if no entry is active.
     */
    fun pauseLastActive() {
        synchronized(lock) {
            for (i in activeTasks.size - 1 downTo 0) {
                val info = activeTasks[i]
                if (isActiveState(info.state)) {
                    workers[info.key]?.cancel()
                    break
                }
            }

        }
    }


    /**
     * Handles every TaskInfo update under lock, so the list changes and the per-task post happen
     * as one step. The active snapshot is posted after the lock is released.
     */
    class TaskUpdateListener : TaskListener {
        override fun onUpdate(info: TaskInfo) {
            val inst = TaskRegistry
            val key = info.key
            synchronized(inst.lock) {
                // Per-task observers are updated first. Only keys that already have an entry
                // receive the value.
                if (inst.workersLiveData.containsKey(key)) {
                    inst.workersLiveData[key]?.postValue(info)
                }

                // A successful task moves to the front of completedTasks and leaves activeTasks;
                // contains and remove match by TaskInfo.equals.
                if (info.state == "SUCCESS") {
                    if (!inst.completedTasks.contains(info)) {
                        inst.completedTasks.add(0, info)
                    }
                    // Called while holding lock; the synchronized(lock) inside notifyCompleted
                    // re-enters the same monitor on this thread.
                    inst.notifyCompleted()
                    if (inst.activeTasks.contains(info)) {
                        inst.activeTasks.remove(info)
                    }
                } else {
                    // Other states insert the task at the front, or replace the equal entry in
                    // place so it keeps its position.
                    if (!inst.activeTasks.contains(info)) {
                        inst.activeTasks.add(0, info)
                    } else {
                        inst.activeTasks[inst.activeTasks.indexOf(info)] = info
                    }
                }
                // Each branch matches a name returned by AppHelper.removeMarkers; three branches
                // rebalance with adjustConcurrency, and one re-sorts activeTasks.
                when (info.state) {
                    AppHelper.removeMarkers("SUC(CES)S") -> {
                        inst.adjustConcurrency()
                    }
                    AppHelper.removeMarkers("ERR(OR") -> {
                        inst.adjustConcurrency()
                    }
                    AppHelper.removeMarkers("PAU(SE") -> {
                        inst.adjustConcurrency()
                    }
                    AppHelper.removeMarkers("STA(RT") -> {
                        inst.activeTasks.sortWith(TaskPriorityComparator.instance)
                    }

                }
            }

            inst.notifyActive()
        }
    }

    /**
     * onLost does nothing; only onAvailable acts.
     */
    class NetworkListener : NetworkMonitor.NetworkListener {
        override fun onLost() {
        }

        /** Resumes tasks that were waiting for the network. */
        override fun onAvailable() {

            synchronized(TaskRegistry.lock) {
                for (info in TaskRegistry.activeTasks) {
                    val worker = TaskRegistry.workers[info.key]
                    // Here the worker's getTaskName() is compared with WAIT_NETWORK, and a
                    // matching worker gets stop() only when the connectivity check below passes.
                    if (worker != null && worker.getTaskName() == "WAIT_NETWORK") {
                        // With rangeAlignEnabled, NetworkMonitor.appContext must be set or
                        // checkNotNull throws IllegalStateException, and NetworkMonitor.connected
                        // decides; otherwise NetworkMonitor.isNetworkAvailable decides.
                        if (DownloadConfig.rangeAlignEnabled) {
                            checkNotNull(NetworkMonitor.appContext) {
                                AppHelper.removeMarkers("ple(ase) ca*ll +ini,t m-eth.od /fir0st!1!")
                            }
                            if (NetworkMonitor.connected) {
                                worker.stop()
                            }
                        }else{
                            if(NetworkMonitor.isNetworkAvailable){
                                worker.stop()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Created on first access; onUpdate and TaskRemover only post to entries that already exist,
     * and neither adds one.
     */
    val workersLiveData: HashMap<String, MutableLiveData<TaskInfo?>>
        get() = workersLazy.value

}
