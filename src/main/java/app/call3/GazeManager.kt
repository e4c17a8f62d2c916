/*
 * Connects the GartaTia monitoring framework to the app and gives callers switches and report
 * calls for its modules. init, when isReportAllowed passes, builds the shared GartaTia manager
 * with a crash plugin, upload settings and gazeListener, stores it, and only then sets started.
 * Each start method logs its flag and, if enabled, looks up one module type in that manager and
 * starts it only when it is not already running. uploadLog, reportGazeEvent and reportAgoraTraffic
 * turn their arguments into DetectIssue objects and post them through the manager, logging the
 * outcome where a callback exists.
 */
package app.call3

import android.app.Application
import app.statistics.StatisticsManager as AnrRecorder
import app.audio2.Logger
import app.audio2.ViewTypeChecker
import app.cyratia.plugin.CyraTiaCrashPlugin
import app.device5.AppInfo
import app.net4.MediaUploadPaths
import hosts.ServiceHost as UploadConfigs
import app.call4.CallTextHelper
import app.config19.CrashReportConfig
import app.core2.BooleanConstants
import app.core2.CoreApplication
import app.detect.DetectIssue
import app.detect.DetectIssueStatus
import app.feedback2.TraceCanaryPlugin
import app.gartatia.init.GazeManager as GartaTiaGazeManager
import app.gartatia.init.TaskRunnable
import app.logs.LogUploader
import app.logs2.LogRetriever
import app.logs2.Metadata2
import app.pelletra.PelleTra
import app.module.BaseModule
import app.module.ModuleListener
import app.module.ModuleState
import app.module.ModuleTags
import app.net4.ServiceHolder as NetServiceHolder
import app.text.StringDecoder.AppHelper
import app.traffic.TrafficConfig
import app.traffic.TrafficMonitor
import app.upload.HandlerThreadManager
import app.upload.Logger as UploadLogger
import app.upload.UploadServiceConfig
import app.util.MemLeakMonitor
import com.alnera.lib.gartatia.largeimagemonitor.LargeImageMemoryMonitor
import org.acra.reporter.SignalAnrTracer
import traffic.AgoraDetail
import traffic.TrafficKind
import traffic.TripartiteType as TrafficVendor

/**
 * Every start and report method here does nothing until init has built and registered the shared
 * GartaTia instance.
 */
object GazeManager {
    // 标记 GartaTia 已初始化，volatile 保证多线程可见
    @Volatile
    private var started = false

    /**
     * Initializes the PelleTra module with gazeListener and then starts it, passing
     * CoreApplication.appInstance through even when it is null.
     */
    fun startMemoryGaze(enabled: Boolean) {
        CallTextHelper.appendFlagAndLog(
            "sta(rtM)emC*ana+ryG,aze-:",
            StringBuilder(),
            enabled,
            AppHelper.removeMarkers("Gol(den)Eye*Hel+per")
        )

        if (enabled) getGazeClient()?.findGaze(PelleTra::class.java)?.takeIf { !it.isStarted() }
            ?.let {

                it.also {
                    val idTagS = CoreApplication.appInstance
                    it.init(idTagS ?: null, gazeListener)
                }.start()
            }
    }

    /**
     * Follows the same flow as startMemoryGaze, for the TraceCanaryPlugin module.
     */
    fun startTrackGaze(enabled: Boolean) {
        CallTextHelper.appendFlagAndLog(
            "sta(rtT)rac*eGa+ze:",
            StringBuilder(),
            enabled,
            AppHelper.removeMarkers("Gol(den)Eye*Hel+per")
        )

        if (enabled) {
            getGazeClient()?.findGaze(TraceCanaryPlugin::class.java)?.takeIf { !it.isStarted() }
                ?.run {
                    also {
                        val idTagS = CoreApplication.appInstance
                        it.init(idTagS ?: null, gazeListener)
                    }.start()
                }
        }
    }

    /**
     * Unlike the other start methods, this calls start without init, so the module receives
     * neither the application nor gazeListener from here.
     */
    fun startLeakGaze(enabled: Boolean) {
        CallTextHelper.appendFlagAndLog(
            "sta(rtM)emL*eak+:",
            StringBuilder(),
            enabled,
            AppHelper.removeMarkers("Gol(den)Eye*Hel+per")
        )

        if (enabled) getGazeClient()?.findGaze(MemLeakMonitor::class.java)?.takeIf { !it.isStarted() }
            ?.run {
                start()
            }
    }

    fun startLargeImageGaze(enabled: Boolean) {
        CallTextHelper.appendFlagAndLog(
            "sta(rtL)arg*eIm+age,Gaz-e:",
            StringBuilder(),
            enabled,
            AppHelper.removeMarkers("Gol(den)Eye*Hel+per")
        )

        if (enabled) getGazeClient()?.findGaze(LargeImageMemoryMonitor::class.java)
            ?.takeIf { !it.isStarted() }?.let {

                it.also {
                    val idTagS = CoreApplication.appInstance
                    // Differs from the other start methods: a null CoreApplication.appInstance
                    // returns from the let block, so neither init nor start runs.
                    it.init(idTagS ?: return@let, gazeListener)
                }.start()

            }
    }

    fun startTrafficGaze(enabled: Boolean) {
        CallTextHelper.appendFlagAndLog(
            "sta(rtT)raf*fic+Net,wor-k:",
            StringBuilder(),
            enabled,
            AppHelper.removeMarkers("Gol(den)Eye*Hel+per")
        )

        if (enabled) {
            val monitor = getGazeClient()?.findGaze(TrafficMonitor::class.java)
            // The info line is logged when the monitor is missing too, for example before init,
            // even though monitor?.start() then does nothing.
            if (monitor == null || !monitor.isStarted()) {
                monitor?.start()
                Logger.info(
                    AppHelper.removeMarkers("Gol(den)Eye*Hel+per"),
                    AppHelper.removeMarkers("sta(rtT)raf*fic+Net,wor-k")
                )
            }
        }
    }

    /**
     * started is set only after setInstance in init, so until then every caller gets null here and
     * skips its work.
     */
    private fun getGazeClient(): GartaTiaGazeManager? {
        return if (started)
            GartaTiaGazeManager.getInstance()
        else
            null
    }

    /**
     * Delegates to ViewTypeChecker and looks at neither started nor the GartaTia instance.
     */
    fun isGazeRunning(): Boolean = ViewTypeChecker.matchesAny(1)

    /**
     * Requires a ViewTypeChecker match and BooleanConstants.ENABLED being anything but true.
     */
    fun isReportAllowed(): Boolean = ViewTypeChecker.matchesKind(2) && BooleanConstants.ENABLED != true

    fun init(application: Application) {
        // Returning here leaves started false, so every start and report call stays inert until a
        // later init passes this check.
        if (!isReportAllowed()) return
        val builder = GartaTiaGazeManager.GazeManagerBuilder(application)
        var config = CrashReportConfig.ConfigHolder().apply {
            this.config.apply {
                version = AppInfo.getVersionName(application)
                appName = NetServiceHolder.apiName
                enabled = true
                started = true
                listener = { Logger.logPath }
            }.reportId = AppHelper.removeMarkers("gp")
            // On an ANR trace, asks StatisticsManager, imported as AnrRecorder, to schedule an
            // upload with 0L and true; an ANR dump alone does nothing.
            this.config.anrTracer = object : SignalAnrTracer.AnrTraceListener {
                override fun onAnrDumped(reason: String) {}

                override fun onAnrTrace(reason: String, detail: String) {
                    AnrRecorder.instance.scheduleUpload(0L, true)
                }
            }
        }
        // Registered before build so the built manager contains the crash plugin; it is started
        // separately at the end of init.
        var cyraTia = CyraTiaCrashPlugin(config.config)
        builder.registerGaze(cyraTia)
        // Uploads go to the GartaTia host from ServiceHost under MediaUploadPaths.uploadPath.
        builder.startupConfig = UploadServiceConfig(
            UploadConfigs.GartaTiaConfig.host(),
            MediaUploadPaths.uploadPath
        )
        builder.listener = gazeListener
        builder.debugEnabled = false

        // setInstance must come before started is set, because getGazeClient treats started as
        // proof that the instance exists; the volatile write also makes the instance visible to
        // other threads that read started.
        GartaTiaGazeManager.setInstance(builder.build())
        this.started = true
        if (!cyraTia.isStarted()) cyraTia.start()
    }


    /**
     * Passed both to the builder and to each module's init; it only logs lifecycle and issue
     * events and does not act on them.
     */
    val gazeListener = object : ModuleListener {
        override fun onInit(module: ModuleState) {
            UploadLogger.d(
                ModuleTags.LISTENER_TAG,
                module.tag + " gaze is inited"
            )
        }

        override fun onStart(gaze: BaseModule) {
            UploadLogger.d(
                ModuleTags.LISTENER_TAG,
                gaze.tag + " gaze is started"
            )
        }

        override suspend fun onIssue(
            issue: DetectIssue
        ) {
            Logger.info(
                AppHelper.removeMarkers("Gol(den)Eye*Hel+per"),
                AppHelper.removeMarkers("iss(ue=") + issue
            )
            UploadLogger.d(
                ModuleTags.LISTENER_TAG,
                "report issue content: $issue"
            )
        }
    }

    /**
     * The callback receives the result before success or failure is logged; when init has not run,
     * it is never called.
     */
    fun uploadLog(
        feedbackId: String = AppHelper.removeMarkers("-1"),
        extraData: List<String> = emptyList(),
        callback: ((DetectIssueStatus) -> Unit)? = null
    ) {
        Logger.info(
            AppHelper.removeMarkers("Gol(den)Eye*Hel+per"),
            AppHelper.removeMarkers("pos(tGa)zeI*ssu+e f,eed-bac.kId/=") + feedbackId
        )

        if (getGazeClient() != null) {
            // The request comes from LogUploader.RequestFactory, built from feedbackId and
            // extraData as passed.
            GartaTiaGazeManager.postIssue(LogUploader.RequestFactory.createRequest(feedbackId, extraData)) { result ->
                callback?.invoke(result)
                if (result.isSuccess) {
                    Logger.info(
                        AppHelper.removeMarkers("Gol(den)Eye*Hel+per"),
                        AppHelper.removeMarkers("Upl(oad)Log* su+cce,ss")
                    )
                } else {
                    Logger.error(
                        AppHelper.removeMarkers("Gol(den)Eye*Hel+per"),
                        AppHelper.removeMarkers("Upl(oad)Log* fa+il")
                    )
                }
            }
        }
    }

    fun reportGazeEvent(content: String) {
        Logger.info(
            AppHelper.removeMarkers("Gol(den)Eye*Hel+per"),
            AppHelper.removeMarkers("pos(tGa)zeI*ssu+eBy,Sig-nal. co/nte0ntJ1son2=") + content
        )

        if (getGazeClient() != null) {
            val tag = AppHelper.removeMarkers("log(_re)tri*eve")
            val details = linkedMapOf(AppHelper.removeMarkers("con(ten)t") to content)
            // Uses the module registered under the tag, or a new LogRetriever(Metadata2()) when
            // none is found; the details map holds only content.
            val gaze = GartaTiaGazeManager.getInstance()
                ?.findGazeByTag(AppHelper.removeMarkers("log(_re)tri*eve"))
                ?: LogRetriever(Metadata2())
            GartaTiaGazeManager.postIssue(
                DetectIssue(769, tag, details, gaze)
            ) { result ->
                if (result.isSuccess) {
                    Logger.info(
                        AppHelper.removeMarkers("Gol(den)Eye*Hel+per"),
                        AppHelper.removeMarkers("pos(tGa)zeI*ssu+eBy,Sig-nal. su/cce0ss")
                    )
                } else {
                    Logger.error(
                        AppHelper.removeMarkers("Gol(den)Eye*Hel+per"),
                        AppHelper.removeMarkers("pos(tGa)zeI*ssu+eBy,Sig-nal. fa/il")
                    )
                }
            }
        }
    }

    /**
     * flag is stored as txBytes and type as rxBytes, both widened to Long: flag 1200 and type 800
     * give txBytes 1200L and rxBytes 800L, with count 0 and channelId set to lastCallId.
     */
    fun reportAgoraTraffic(
        lastCallId: String,
        flag: Int,
        type: Int,
        subCategory1: LiveSidebarUseType
    ) {
        val client = getGazeClient()
        if (client != null) {
            // The when has no else branch, so adding a LiveSidebarUseType value stops compilation
            // until it is mapped here.
            val trafficKind = when (subCategory1) {
                LiveSidebarUseType.VIDEO_CALL -> {
                    TrafficKind.VIDEO_CALL
                }

                LiveSidebarUseType.LIVE -> {
                    TrafficKind.LIVE
                }

                LiveSidebarUseType.VOICE_CHAT -> {
                    TrafficKind.VOICE_CHAT
                }

            }
            val vendor = TrafficVendor.Agora
            val details = LinkedHashMap<String, Any>()
            val detailKey = AppHelper.removeMarkers("ago(ra_)net*wor+k_t,raf-fic")
            details[detailKey] = AgoraDetail(
                txBytes = flag.toLong(),
                rxBytes = type.toLong(),
                count = 0,
                channelId = lastCallId,
                bizType = trafficKind.type,
                tripartiteType = vendor,
                type = 207
            )
            val tag = AppHelper.removeMarkers("tra(ffi)c_m*oni+tor")
            // The issue's module is the one registered under the tag or a fresh TrafficMonitor,
            // while the runnable below uses the module found by class, so the two can be different
            // objects.
            val gaze = GartaTiaGazeManager.getInstance()
                ?.findGazeByTag(AppHelper.removeMarkers("tra(ffi)c_m*oni+tor"))
                ?: TrafficMonitor(TrafficConfig())
            val issue = DetectIssue(1793, tag, details, gaze)
            val monitor: BaseModule? = client.findGaze(TrafficMonitor::class.java)
            if (monitor != null) {
                // The issue is handed to the HandlerThreadManager handler instead of being
                // processed here; without a registered TrafficMonitor, the built issue is dropped
                // and nothing is posted.
                HandlerThreadManager.handler.post(TaskRunnable(monitor, 0, issue, null))
            }
        }
    }

}
