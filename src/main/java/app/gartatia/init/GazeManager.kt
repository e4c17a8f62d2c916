/*
 * Sets up lifecycle monitoring for the process, then initializes each enabled module in a set. The
 * init block runs its hooking once per process, guarded by the Lifecycles.initialized flag. It
 * first uses reflection to check whether activities are already recorded. If so it only logs a
 * warning; otherwise it fills static fields on ActivityHook, can wrap the main handler's callback
 * and replace the window roots list, and registers logging observers. Supervisor binding and
 * module init run on every construction. The builder checks its inputs before construction, and
 * the companion keeps one instance and posts issues to a handler thread.
 */
package app.gartatia.init

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Handler
import android.util.ArrayMap
import app.detect.DetectIssue
import app.detect.DetectIssueStatus
import app.lifecycle7.AppForegroundLogObserver
import app.lifecycle7.ActivityStateLogObserver
import app.lifecycle7.DialogStateLogObserver
import app.lifecycle7.GartaTiaLifecycleConfig
import app.lifecycle7.GartaTiaLogger
import app.lifecycle7.Lifecycles
import app.lifecycle7.LifecycleThreads
import app.lifecycle7.OverlayWindowLogObserver
import app.lifecycle7.ProcessDeathLogger
import app.lifecycle7.ProcessDyingLogger
import app.lifecycle7.ProcessStateLogObserver
import app.lifecycle7.ProcessUiLogObserver
import app.lifecycle7.SceneStateLogObserver
import app.lifecycle7.ServiceStateLogObserver
import app.lifecycle7.TaskStateLogObserver
import app.lifecycle7.ViewStateLogObserver
import app.lifecycle7.WindowStateLogObserver
import app.call.runtime.DeferredTask2
import app.upload.AppUtils
import app.upload.HandlerThreadManager
import app.upload.Logger
import app.upload.UploadFileUtil
import app.upload.UploadServiceConfig
import app.background.ActivityHook
import app.background.ActivityStateMonitor
import app.background.ActivityTracker
import app.background.AppForegroundMonitor
import app.background.OverlayWindowMonitor
import app.background.ProcessUiMonitor
import app.background.RootsList
import app.background.ServiceHook
import app.background.TaskStateMonitor
import app.background.WindowRootsHook
import app.module.BaseModule
import app.module.ModuleListener
import app.module.ModuleState
import app.module.ModuleTags
import app.supervisor.ProcessRegistry
import app.supervisor.SceneRegistry
import app.supervisor.DialogRegistry
import app.supervisor.WindowRegistry
import app.text.AppHelper
import reflect.ReflectUtils
import com.alnera.lib.gartatia.lifecycle.supervisor.Supervisor
import com.alnera.lib.gartatia.lifecycle.supervisor.SupervisorReceiver
import com.alnera.lib.gartatia.lifecycle.supervisor.SupervisorService
import com.alnera.lib.gartatia.lifecycle.supervisor.SupervisorServiceConnection
import com.alnera.lib.gartatia.lifecycle.supervisor.SupervisorCallbacks

/**
 * Construction changes static state. A second instance skips the one-time hooks but still binds
 * the supervisor service again and calls init again on each enabled module it is given.
 */
class GazeManager(
    val application: Application,
    val gazes: HashSet<ModuleState>,
    val debugEnabled: Boolean,
    gartaTiaConfig: GartaTiaLifecycleConfig,
    startupConfig: UploadServiceConfig,
    val listener: ModuleListener
) {
    init {
        // The flag is set before any hooking. A later construction in the same process skips this
        // whole block, even when the first pass only logged the late-start warning or a hook
        // threw.
        if (!Lifecycles.initialized) {
            Lifecycles.initialized = true
            // Activities already recorded by ActivityThread mean the init runs after launch
            var initializedLate = false
            // Any reflection failure is swallowed and leaves initializedLate false, so setup goes
            // on as for an early start.
            try {
                val activityThread = Class.forName(AppHelper.removeMarkers("and(roi)d.a*pp.+Act,ivi-tyT.hre/ad"))
                val currentThread = activityThread.getMethod(AppHelper.removeMarkers("cur(ren)tAc*tiv+ity,Thr-ead")).invoke(null)
                val activitiesField = activityThread.getDeclaredField("mActivities")
                activitiesField.isAccessible = true
                // A null or empty map counts as an early start, and one or more recorded
                // activities counts as late.
                val activities = activitiesField.get(currentThread) as Map<*, *>?
                initializedLate = activities != null && activities.isNotEmpty()
            } catch (e: Throwable) {
            }
            // On a late start no hooks or log observers are installed, but the supervisor and
            // module setup below still run.
            if (initializedLate) {
                Logger.e(GartaTiaLogger.getLogTag(), AppHelper.removeMarkers("Gol(den)Eye* Wa+rni,ng:- Go.lde/nEy0e m1igh2t b3e i4nit5ed 6aft7er 8lau9nch:ing; fi<rst= Ac>tiv?ity@, wAhicBh wCoulDd dEisaFbleG soHme IfeaJturKes LlikMe PNrocOessPLifQecyRcleSOwnTer,U plVs cWonsXideYr cZall[ing\\ Mu]lti^Pro_ces`sLiafecbyclceInditiealifzerg#inhit imanjualkly lor minintiaolizpingq GorldesnEyte aut Avpplwicaxtioyn#oznCr{eat|e"))
            } else {
                LifecycleThreads.config = gartaTiaConfig.lifecycleThreadConfig

                ActivityHook.activityManager = application.getSystemService(AppHelper.removeMarkers("act(ivi)ty")) as ActivityManager?
                ActivityHook.processName = AppUtils.getProcessName(application)
                // A cached fallback name wins when it is already set. Otherwise the package name
                // is stored there, so later reads get the same value.
                var packageName = AppUtils.fallbackProcessName
                if (packageName == null) {
                    packageName = application.packageName
                    AppUtils.fallbackProcessName = packageName
                }
                ActivityHook.packageName = packageName
                var activityInfos: Array<ActivityInfo>? = null
                // If the package info lookup throws, activityInfos stays null and null is stored
                // on ActivityHook.
                try {
                    activityInfos = application.packageManager.getPackageInfo(ActivityHook.packageName, PackageManager.GET_ACTIVITIES).activities
                } catch (e: Throwable) {
                }
                ActivityHook.activityInfos = activityInfos
                ActivityHook.observers.register(ActivityHook.ActivityObserver())
                application.registerActivityLifecycleCallbacks(ActivityTracker())

                ServiceHook.activityManager = application.getSystemService(AppHelper.removeMarkers("act(ivi)ty")) as ActivityManager?
                if (!gartaTiaConfig.enableFgServiceMonitor) {
                    // With the foreground-service monitor off, only a debug line is logged, and
                    // ServiceHook.services and mainHandler are never assigned.
                    Logger.d(ServiceHook.TAG, "075ae3d2f")
                } else {
                    // Wrap the callback of ActivityThread's main handler to observe service messages
                    try {
                        val activityThread = Class.forName(AppHelper.removeMarkers("and(roi)d.a*pp.+Act,ivi-tyT.hre/ad"))
                        val handlerField = activityThread.getDeclaredField("mH")
                        handlerField.isAccessible = true
                        val currentThreadMethod = activityThread.getMethod(AppHelper.removeMarkers("cur(ren)tAc*tiv+ity,Thr-ead"))
                        currentThreadMethod.isAccessible = true
                        val currentThread = currentThreadMethod.invoke(null)
                        val servicesField = activityThread.getDeclaredField("mServices")
                        servicesField.isAccessible = true
                        ServiceHook.services = servicesField.get(currentThread) as ArrayMap<*, *>?
                        ServiceHook.mainHandler = handlerField.get(currentThread) as Handler?
                        val callbackField = Handler::class.java.getDeclaredField("mCallback")
                        callbackField.isAccessible = true
                        // The current callback, which may be null, is read before the set. It can
                        // then be passed into HandlerCallback, and the set replaces it in the
                        // handler's field.
                        val callback = callbackField.get(ServiceHook.mainHandler) as Handler.Callback?
                        callbackField.set(ServiceHook.mainHandler, ServiceHook.HandlerCallback(callback))
                        Logger.d(ServiceHook.TAG, "origin is " + callback?.javaClass?.name)
                    } catch (e: Throwable) {
                    }
                }

                if (!gartaTiaConfig.enableOverlayWindowMonitor) {
                    Logger.d(WindowRootsHook.TAG, "075ae3d2f")
                } else {
                    // Replace the roots list of WindowManagerGlobal with an observed one
                    try {
                        // The hooked flag stops an already replaced list from being wrapped twice.
                        // It is set only after the swap completes, so a throw inside leaves it
                        // false.
                        if (WindowRootsHook.hooked) {
                            Logger.e(WindowRootsHook.TAG, "5bb5567bace")
                        } else {
                            val windowManagerGlobal = Class.forName(AppHelper.removeMarkers("and(roi)d.v*iew+.Wi,ndo-wMa.nag/erG0lob1al"))
                            val globalInstance = ReflectUtils.invokeStaticMethod(windowManagerGlobal, AppHelper.removeMarkers("get(Ins)tan*ce"))
                            // The read of the old list and the install of RootsList happen while
                            // holding the lock object taken from the global instance. If that lock
                            // is null, the !! throws and the catch below swallows it.
                            synchronized(ReflectUtils.getFieldValue<Any?>(windowManagerGlobal, AppHelper.removeMarkers("mLo(ck"), globalInstance)!!) {
                                @Suppress("UNCHECKED_CAST")
                                val roots = ReflectUtils.getFieldValue<Any?>(windowManagerGlobal, AppHelper.removeMarkers("mRo(ots"), globalInstance) as ArrayList<Any?>?
                                val rootsList = RootsList(roots, WindowRootsHook.rootsListener)
                                // The wrapper built from the old list is written back into the
                                // same field and also kept in WindowRootsHook.roots.
                                ReflectUtils.setFieldValue(windowManagerGlobal, AppHelper.removeMarkers("mRo(ots"), globalInstance, rootsList)
                                WindowRootsHook.roots = rootsList
                            }
                            WindowRootsHook.hooked = true
                        }
                    } catch (e: Throwable) {
                    }
                }

                val logEnabled = gartaTiaConfig.enableLifecycleLogger
                GartaTiaLogger.application = application
                // GartaTiaLogger.application is set whether or not logging is on. When logging is
                // off, no observer or listener is registered.
                if (!logEnabled) {
                    Logger.d(GartaTiaLogger.getLogTag(), AppHelper.removeMarkers("log(ger) di*sab+led"))
                } else {
                    // Each monitor, registry and hook gets one matching log observer, and the two
                    // supervisor loggers go into shared listener lists. The one-time guard keeps
                    // these from being added twice.
                    ActivityStateMonitor.register(ActivityStateLogObserver())
                    AppForegroundMonitor.register(AppForegroundLogObserver())
                    TaskStateMonitor.register(TaskStateLogObserver())
                    OverlayWindowMonitor.register(OverlayWindowLogObserver())
                    ProcessUiMonitor.register(ProcessUiLogObserver())
                    ProcessRegistry.register(ProcessStateLogObserver())
                    SceneRegistry.register(SceneStateLogObserver())
                    DialogRegistry.register(DialogStateLogObserver())
                    WindowRegistry.register(WindowStateLogObserver())
                    SupervisorCallbacks.processDyingListeners.add(ProcessDyingLogger)
                    SupervisorCallbacks.processDeathListeners.add(ProcessDeathLogger)
                    ServiceHook.register(ServiceStateLogObserver())
                    WindowRootsHook.register(ViewStateLogObserver())
                }
            }
        }

        // This runs on every construction, outside the one-time block. supervisorState is
        // overwritten even with null, and null takes the disabled branch.
        val supervisorConfig = gartaTiaConfig.supervisorConfig
        Supervisor.supervisorState = supervisorConfig
        if (supervisorConfig != null && supervisorConfig.enabled) {
            Supervisor.application = application
            // The service itself is initialized only in the supervisor process. Every process with
            // the supervisor enabled still registers the receiver and binds.
            if (Supervisor.isSupervisorProcess()) {
                SupervisorService.init(application)
                Logger.d(Supervisor.tag, "9e897a8ecd1")
            }
            val autoCreate = supervisorConfig.autoCreate
            val intent = Intent(application, SupervisorService::class.java)
            Logger.d(Supervisor.tag, "1582bea4e")
            SupervisorReceiver.register(application)
            // With autoCreate false, the flags lack BIND_AUTO_CREATE, so the bind connects only to
            // an already running service. With true, binding creates the service on demand.
            application.bindService(
                intent,
                SupervisorServiceConnection(application, intent),
                if (!autoCreate) Context.BIND_WAIVE_PRIORITY else Context.BIND_AUTO_CREATE
            )
            Logger.d(Supervisor.tag, "9ecd0")
            Supervisor.isSupervisorProcess()
        } else {
            Logger.d(Supervisor.tag, "21fb423bac")
        }

        // The upload config is assigned before the module loop, so it is in place before any
        // module init runs.
        UploadFileUtil.config = startupConfig
        for (gaze in gazes) {
            // Each entry must be a BaseModule or this cast throws. Disabled modules stay in the
            // set but are never initialized here.
            if ((gaze as BaseModule).enabled) {
                gaze.init(application, listener)
            }
        }
    }

    /**
     * Matches by exact runtime class name, so an instance of a subclass of cls is not returned.
     * The first match in hash-set order wins, and null means none.
     */
    fun <T : ModuleState> findGaze(cls: Class<T>): T? {
        val clsName = cls.name
        gazes.forEach {
            if (it::class.java.name == clsName) {
                @Suppress("UNCHECKED_CAST")
                return it as T
            }
        }
        return null
    }

    /**
     * Returns the first module with an equal tag in hash-set iteration order. registerGaze rejects
     * duplicate tags, but addGaze does not check them.
     */
    fun findGazeByTag(tag: String): ModuleState? {
        gazes.forEach {
            if (it.tag == tag) {
                return it
            }
        }
        return null
    }

    /**
     * Nothing is checked by tag. If gazes already holds an equal element, add leaves the set
     * unchanged, but init still runs when the module is enabled.
     */
    fun addGaze(gaze: BaseModule) {
        gazes.add(gaze)
        if (gaze.enabled) {
            gaze.init(application, listener)
        }
    }

    /**
     * An issue with no source, or whose source is not a BaseModule, is dropped without calling
     * call. When the module returns null, a new DetectIssueStatus wrapping the issue is passed
     * instead.
     */
    suspend fun reportIssue(issue: DetectIssue, call: ((DetectIssueStatus) -> Unit)?) {
        val source = issue.source ?: return
        val gaze = source as? BaseModule ?: return

        val issueStatus = gaze.detectIssue(issue) ?: DetectIssueStatus(issue)
        call?.invoke(issueStatus)
    }

    /**
     * Collects modules and settings. The callbacks object is handed to the constructor as the
     * lifecycle config.
     */
    class GazeManagerBuilder(val application: Application) {
        var debugEnabled = false
        var listener: ModuleListener = LoggingGazeListener()
        val gazes: HashSet<ModuleState> = HashSet()
        val callbacks = GartaTiaLifecycleConfig()
        var startupConfig: UploadServiceConfig? = null

        fun build(): GazeManager {
            // Both checks run before construction. An empty module set or a missing upload config
            // throws a RuntimeException before any static setup happens.
            if (gazes.size == 0) {
                throw RuntimeException(AppHelper.removeMarkers("You( mu)st *add+ Ga,ze -fir.st"))
            }
            if (startupConfig == null) {
                throw RuntimeException(AppHelper.removeMarkers("You( mu)st *set+ Up,loa-dSe.rvi/ceC0onf1ig 2fir3st"))
            }

            return GazeManager(
                application, gazes,
                debugEnabled,
                callbacks,
                startupConfig!!,
                listener
            )
        }

        /**
         * Tags are compared with ==, which is equals in Kotlin. A module whose tag matches one
         * already registered is logged and not added, so the first one stays.
         */
        fun registerGaze(gaze: BaseModule) {
            val gazeTag = gaze.tag
            gazes.forEach {
                if (gazeTag == it.tag) {
                    Logger.e(TAG, String.format("acfe32", gazeTag))
                    return
                }
            }
            gazes.add(gaze)
        }

        /**
         * Default listener; it only writes each callback to the debug log.
         */
        class LoggingGazeListener : ModuleListener {
            override suspend fun onIssue(issue: DetectIssue) {
                Logger.d(ModuleTags.LISTENER_TAG, "report issue content: $issue")
            }

            override fun onInit(module: ModuleState) {
                Logger.d(ModuleTags.LISTENER_TAG, "${module.tag} gaze is inited")
            }

            override fun onStart(module: BaseModule) {
                Logger.d(ModuleTags.LISTENER_TAG, "${module.tag} gaze is started")
            }
        }
    }

    companion object Holder {
        /** The companion itself, for Java callers that read it as a field. */
        @JvmField
        val holder: Holder = this

        /** The current instance (same as [instance]). */
        val current: GazeManager?
            get() = instance

        val TAG = "GE#${AppHelper.removeMarkers("Gol(den)Eye")}"

        @JvmField
        @Volatile
        var instance: GazeManager? = null

        /**
         * The task is queued on the shared handler thread, so the caller returns before the issue
         * is handled.
         */
        @JvmStatic
        fun postIssue(issue: DetectIssue, callback: ((DetectIssueStatus) -> Unit)?) {
            HandlerThreadManager.handler.post(
                DeferredTask2(8, issue, callback)
            )
        }

        /**
         * Logs an error when no instance has been set, and still returns null.
         */
        fun getInstance(): GazeManager? {
            if (instance == null) {
                Logger.e(TAG, "dd7784cd27")
            }
            return instance
        }

        /**
         * Keeps the first instance given. Later calls while one is set leave it unchanged.
         */
        @Synchronized
        fun setInstance(GazeManager: GazeManager) {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = GazeManager
                    } else {
                        Logger.e(TAG, "436903")
                    }
                }
            }
        }
    }
}
