/*
 * Serves as the app's Application object: attachBaseContext applies the stored language and
 * optional resource hooks, and onCreate stores the singleton and runs initComponents, which
 * branches on the process (the main process, the one matched by isGartaTiaProcess, or the one
 * matched by isFirebaseProcess). In the main process most setup, from logging and preference
 * migration through downloads, offline resources and memory release, runs later inside a coroutine
 * on AppScopes.appScope. recordStartupStep writes per-phase costs into stepTimings and reports
 * slow starts. bindService and unbindService share bindLock and boundConnections. Framework
 * callbacks are forwarded to RalraTia.get().
 */
package com.alnera.video.vibe

import activation.ActivationCallback
import activation.ActivationState
import activationconfig.ActivationConfig
import activation.ActivationManager
import activatorimpl.ActivationImpl
import activatorimpl.ActivationLifecycle
import app.log3.EventReporter
import analyzer.AnalyzerOptions
import analyzerplugin.AnalyzerPlugin
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig
import androidx.lifecycle.ProcessLifecycleOwner
import api.ApiConfig
import app.lobby.ActivityTracker as ActivityCallbacks
import app.AppFlags
import com.alnera.video.vibe.BackgroundInitTask
import app.ConfigCallback
import app.ConfigCheckJobBase
import app.lobby.AppInitListener as ConfigListener
import app.CrashServiceTask
import app.EventParams
import app.core2.AppContextHolder
import app.debug.ViewUtils
import app.handler.ForegroundTracker as AppStateMonitor
import app.sound.SoundAssets
import attachments.BannerAttachment
import app.message2.CallTipAttachment
import app.message2.GiftType as CardAttachment
import app.message2.AnchorChangeAvatarNotifyType as DefaultAttachment
import app.message2.CustomAttachment as EventAttachment
import app.message2.GiftMsgAttachment as GiftAttachment
import attachment.PromoAttachment as LinkAttachment
import app.message2.HintAttachment as NoticeAttachment
import attachments.ProfileAttachment
import app.message2.TextMessage as PromptAttachment
import app.message2.RoomInviteMessage
import app.message2.MomentMessage as ShareAttachment
import app.message2.ExpireAttachment as StatusAttachment
import attachments.StickerAttachment
import app.message2.TranslatableMessage
import attribution.AttributionCallbacks
import basemonitor.BaseMonitorOptions
import basemonitor.BaseMonitorPlugin
import boot.DebugToolsTask
import app.upload3.InstallReferrerHolder
import app.upload3.ReferrerListener
import boot.SdkInitializer
import app.upload3.StatusViews
import buildenv.BuildEnv
import builders.BuilderHelper
import app.cache7.CacheConfig
import app.cache7.CacheManager
import app.cache7.CacheScanner
import callbacks.Hook
import classes.ClassText
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.android.installreferrer.api.InstallReferrerClient
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.alnera.lib.ralratia.RalraTia
import com.alnera.lib.cloudconfig.core.ConfigManager
import com.alnera.lib.downloader.db.DownloadDatabase
import com.alnera.lib.downloader.stream.StreamTrustManager
import com.alnera.lib.downloader.stream.TLSSocketFactory
import com.alnera.lib.gartatia.largeimagemonitor.LargeImageMonitorPlugin
import com.alnera.lib.images.ActivityTracker
import com.alnera.lib.images.EmbeddedDrawableLoader
import com.alnera.lib.images.LayoutInflaterHooks
import com.alnera.lib.images.ControllerLookup
import com.alnera.lib.strings.obfuscator.skin.manager.SkinManager
import com.alnera.video.vibe.repository.network.HttpUri
import com.netease.nim.uikit.api.NimUIKit
import app.chat.holder.TextMessageViewHolder as MsgViewHolderText
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderUnknown
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.util.NIMUtil
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import configinit.ConfigInitTask
import core.CoreContext
import crash.MonitorService
import crash.MonitorType
import crashconfig.CrashOptions
import crashplugin.CrashPlugin
import crashswitch.CrashSwitch
import di.AppKoinContext
import dicore.AppKoinApplication
import ui.popup2.CommonUtils
import app.download6.DownloadConfig
import app.download5.DownloadConfig as DownloadGlobals
import downloader.DownloadManagerState
import downloadlog.DownloadLog
import downloads.DownloadListeners
import downloads.DownloadRuntime
import app.download5.DownloadInfoCache
import app.download3.TaskRegistry
import app.logging.ErrorLogHelper
import app.analytics2.EventRecord
import app.executor.ExecutorHolder as DefaultExecutors
import eye.GoldenEye
import eyeconfig.ReportTarget
import eyehelper.EyeInitTask
import eyehelper.EyeStartTask
import eyehelper.GartaTiaHelper
import eyehelper.HeartbeatScheduler
import eyehelper.ReleaseSwitch
import failures.ErrorText
import files.DebugLog
import files.FileOps
import flaglog.FlagLogger
import flags.FlagValues
import fs.FileSystems
import guard.ResourceGuard
import app.text.AppHelper
import app.text.StringDecoder.decode
import hooks.HookState
import hosts.HostConfig
import hosts.ProductInfo
import hosts.ServiceHost
import ident.IdentifierProvider
import imagemonitor.LargeImageOptions
import app.image2.ImageResizer
import app.image2.ImageUrlFormatter
import app.image2.ReportConfig
import imagerelease.ImageReleaser
import app.util2.RecycleAttachListener as ImageTracker
import app.glide.support.GlideLogging
import java.io.File
import java.nio.ByteBuffer
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import jobs.AlbumLifecycleObserver
import joint.ServiceCache
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kv.FacebookMeta
import app.storage.KvStore
import app.storage.LogListener as MmkvErrorHandler
import lang.LanguageStore
import levels.LevelText
import libenv.EnvFlags
import libenv.LibContext
import lifecycle.AppLifecycle
import lifecycle.LifecycleTask
import logconfig.LogConfig
import logcore.LogSettings
import logimpl.ConsoleLogWriter
import logimpl.FileLogWriter
import loggers.LoggerFactory
import logprovider.LogManagers
import logs.LogHelper
import app.config6.LogConfig as LogUploadConfig
import report.KeyList as SpMigration
import app.kvstore.repair.MmkvRepair
import app.kvstore.repair.ConfigStore
import modules.AppModules
import network.NetworkHelper
import nim.NimInitTask
import nim.NimStarter
import okhttp3.OkHttpClient
import org.koin.core.error.KoinAppAlreadyStartedException as KoinApplicationAlreadyStartedException
import paths.PathBuilder
import profile2.ProfileDataSource
import progress.ProgressScope
import progress.ProgressStore
import progress.ProgressSyncTask
import ready.ReadyState
import release.ReleasePolicy
import app.core.PageLifecycleHandler as ActivityReleaseCallbacks
import releasectl.ReleaseController
import remote.CloudConfigOptions
import app.context.AppRuntime as LogReporter
import reporting.ReportService
import app.webview2.WebViewResources
import app.coroutines.AppScopes
import services.OfflineConfig
import app.locator.OfflineManager
import services.OfflineSyncTask
import services.ServiceLocator
import startup.AdjustTokens
import startup.LaunchTracker
import app.bootstrap2.AppInitializer
import sync.SyncScope
import sync.SyncTask
import tasks.TaskQueue
import text.TextJoin
import threadhook.HandlerHook
import timing.TimingOptions
import timingplugin.TimingPlugin
import ui.BannerViewHolder
import app.chat.holder.ChatFrameViewHolder as CallTipViewHolder
import app.chat.holder.CardPreviewViewHolder as CardViewHolder
import app.chat.holder.ActivityCardViewHolder as EventViewHolder
import app.chat.holder.GiftMessageViewHolder as GiftViewHolder
import app.chat.holder.RichLinkViewHolder as LinkViewHolder
import app.chat.holder.NoticeViewHolder
import ui.ProfileViewHolder
import app.chat.holder.TagTextViewHolder as PromptViewHolder
import app.chat.holder.GameResultViewHolder as RoomInviteViewHolder
import app.chat.holder.MomentViewHolder as ShareViewHolder
import app.chat.holder.FileMsgViewHolder as StatusViewHolder
import ui.StickerViewHolder
import app.chat.holder.TextMessageViewHolder
import app.chat.holder.TipViewHolder
import uimonitor.UiMonitorOptions
import uimonitor.UiMonitorPlugin
import unnamed.ActivityLogHelper
import app.audio2.ActivityLifecycleTracker as ActivityStackCallbacks
import util.AppLifecycleObserver
import util.AppLoggerBase
import app.audio2.Logger
import util.AppVisibility
import app.audio2.DateFormats
import util.OfflineState
import app.audio2.ViewTypeChecker
import verify.HostVerifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

/**
 * 主程序入口
 */
class DatingApplication : ConfigCheckJobBase(), CameraXConfig.Provider {
    /** 上一次记录启动阶段的时间 */
    var startTime: Long = 0
    /**
     * Holds the Resources wrapper built in attachBaseContext; getResources returns it once set and
     * falls back to the superclass before that, so anything asking for resources during early
     * attach gets the plain resources of the base context.
     */
    var resourcesOverride: WebViewResources? = null

    /** 懒加载的进程判断，避免重复调用getProcessName方法 */
    val isGartaTiaProcess: Lazy<Boolean> = lazy(LazyThreadSafetyMode.NONE) {
        // Computed once, on first read, by comparing the current process name with a decoded
        // prefix, case-sensitively. LazyThreadSafetyMode.NONE means the first computation takes no
        // lock; initComponents reads it only after AppState.isMainProcess() returned false.
        NIMUtil.getProcessNamePure(this@DatingApplication).startsWith(decode("hea(p_a)nal*ysi+s"), false)
    }

    /** 懒加载的进程判断，避免重复调用getProcessName方法 */
    val isFirebaseProcess: Lazy<Boolean> = lazy(LazyThreadSafetyMode.NONE) {
        // Same prefix test with a different decoded prefix; because it sits in the last else-if of
        // initComponents, it is only computed when the process is neither the main process nor the
        // one isGartaTiaProcess matches.
        NIMUtil.getProcessNamePure(this@DatingApplication).startsWith(decode("acr(a"), false)
    }

    /** 记录各阶段的启动耗时 */
    val stepTimings = HashMap<Int, Long>()

    /**
     * UI线程handler
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 记录所有bindService的连接，解绑时使用
     */
    val boundConnections = LinkedHashSet<ServiceConnection>()

    /**
     * 绑定/解绑操作锁
     */
    val bindLock = Any()

    /**
     * Returns the wrapper once attachBaseContext has created it; until then, and whenever creation
     * returned null, the superclass resources of the localized base context are used.
     */
    override fun getResources(): Resources =
        resourcesOverride ?: super.getResources()

    /**
     * Runs before onCreate. The order matters: the locale has to be applied to a configuration
     * context before super.attachBaseContext, so that every later getResources or getString sees
     * the stored language; startTime is set only afterwards, so recordStartupStep(0) measures from
     * the end of context attachment to the start of initComponents.
     */
    override fun attachBaseContext(base: Context) {
        // Reads the saved language code from the raw base context, since the localized context
        // does not exist yet; Locale.setDefault changes the default locale for the whole process,
        // not only for resources.
        val language = LanguageStore.languageCode(base)
        val locale = Locale(language)
        Locale.setDefault(locale)

        // Copies the base configuration so that the context created below differs from the base
        // only in its locale.
        val config = Configuration(base.resources?.configuration)
        config.setLocale(locale)

        // createConfigurationContext returns a new context with the overridden configuration;
        // passing it to super makes it this Application's base context.
        val context = base.createConfigurationContext(config)
        super.attachBaseContext(context)

        startTime = System.currentTimeMillis()

        // getDir creates the private directory if needed; the skin manager is given a file path
        // built from two decoded segments under it, a decoded asset path and the R.attr.zy
        // attribute. The sub-path is only built here, not created.
        val root = getDir(decode(""), Context.MODE_PRIVATE)
        val custom = File(File(root, decode("res")), decode("tem(p"))
        SkinManager.init(
            this,
            decode(""),
            custom,
            decode("fon(ts/)fon*t_n+orm,al.-ttf"),
            R.attr.zy
        )
        // Built from the localized context, so the wrapper carries the chosen language; from this
        // line on getResources returns it.
        resourcesOverride = WebViewResources.create(context)

        // This whole block runs only when AppFlags.resourceGuardEnabled is set; initComponents
        // later hands the application to ResourceGuard under the same flag.
        if (AppFlags.resourceGuardEnabled) {
            val loader = EmbeddedDrawableLoader.getInstance()
            loader.application = this
            // The loader key is the absolute package-name hash written as four big-endian bytes,
            // ByteBuffer's default order. For example a hash of -258 becomes 258 and is stored as
            // 00 00 01 02.
            loader.key = ByteBuffer.allocate(4).putInt(Math.abs(packageName.hashCode())).array()

            // Creates the shared LayoutInflaterHooks instance at most once, under its lock, so
            // concurrent callers cannot create two.
            synchronized(LayoutInflaterHooks.lock) {
                if (LayoutInflaterHooks.instance == null) {
                    LayoutInflaterHooks.instance = LayoutInflaterHooks()
                }
            }
            // Installs the wrapping inflater factory on this application before any activity
            // exists.
            LayoutInflaterHooks.WrapperFactory().installFactory(this)

            // The lifecycle callbacks start with state -1 and are registered before any activity
            // is created, so they see every activity of the process.
            val activityHook: ActivityTracker = LayoutInflaterHooks.LayoutInflaterLifecycleCallbacks()
            activityHook.state = -1
            registerActivityLifecycleCallbacks(activityHook)

            // ControllerLookup resolves its controller through SkinManager from here on.
            ControllerLookup.controllerClass = SkinManager::class.java
        }

        // RalraTia receives the original base, not the localized context passed to super.
        RalraTia.get().attachBaseContext(base)
    }

    /**
     * 绑定服务，记录binded的连接
     */
    override fun bindService(service: Intent, conn: ServiceConnection, flags: Int): Boolean {
        // The connection is recorded under bindLock before the bind is attempted, and stays
        // recorded when the bind returns false or throws; unbindService uses this set to decide
        // which connections it forwards to the framework.
        synchronized(bindLock) {
            boundConnections.add(conn)
        }
        // Any Exception from the framework bind is logged and turned into false, the same result
        // as a refused bind; Errors are not caught and propagate to the caller.
        return try {
            super.bindService(service, conn, flags)
        } catch (e: Exception) {
            ErrorLogHelper.logError("bin(dSe)rvi*ce +err,or:", StringBuilder(), e, AppLoggerBase, TAG)
            false
        }
    }

    /**
     * Process-dependent startup: prepares MMKV and the Koin container in every process, then runs
     * one of three branches depending on which process this is, registers NIM message view
     * holders, sets up monitoring in the main process and records three startup steps. It is
     * called once from onCreate, whose catch stops it at the first Exception; exceptions thrown
     * inside coroutines it launches do not reach that catch. A second call in the same process
     * throws at the Koin check.
     */
    @Throws(PackageManager.NameNotFoundException::class, KoinApplicationAlreadyStartedException::class)
    fun initComponents() {
        // Step 0 stores the time from the end of attachBaseContext to here.
        recordStartupStep(0)
        // Global context holders are filled before MMKV and Koin so that code they trigger can
        // already reach the application.
        AppContextHolder.attach(this)
        ViewUtils.appContext = this

        // MMKV must be initialized with its root directory under filesDir before ConfigStore,
        // KvStore or the preference migration touch any MMKV instance.
        MMKV.initialize(this, filesDir.absolutePath + decode("/mm(kv"), MMKVLogLevel.LevelInfo)

        val handle = ConfigStore(this)
        val application = handle.context
        val packageName = application.packageName
        val pid = android.os.Process.myPid()
        // Finds this process's name by matching the pid in runningAppProcesses; the result is null
        // when the service or the list is unavailable or no entry matches, and then the repair
        // below is skipped.
        val am = application.getSystemService(decode("act(ivi)ty")) as ActivityManager?
        val currentProcessName = am?.runningAppProcesses?.let {
            it.firstOrNull { info -> info.pid == pid }?.processName
        }

        MmkvRepair.log("${decode("che(ckP)roc*ess+: p,kg=")}$packageName${decode(" pc(=")}$currentProcessName")
        // Data repair runs only in the process whose name equals the package name and only until
        // MmkvRepair reports rootDir as repaired; this test does not use AppState.isMainProcess().
        if (packageName == currentProcessName &&
            !MmkvRepair.isRepaired(handle.rootDir)
        ) {
            // The four values taken from ConfigStore are passed to repairMmkvData in this order.
            val isLegacyMigration = handle.rootDir
            val realm = handle.mmkvDir
            val schemaClasses = Collections.singletonList(handle.netDir)
            val encryptionKey = handle.buildSchemas()

            // runCatching catches any Throwable from the repair, so a failed repair only prints
            // the stack trace, logs and reports a failure event carrying the message, and startup
            // continues; on success the elapsed milliseconds are logged and sent in a success
            // event.
            runCatching {
                val startMs = System.currentTimeMillis()
                MmkvRepair.repairMmkvData(isLegacyMigration, realm, schemaClasses, encryptionKey)
                val time = System.currentTimeMillis() - startMs
                MmkvRepair.log("${decode("dat(a r)epa*ir +tim,eCo-nsu.min/g: ")}$time${decode("ms")}")

                val event = EventRecord(decode("mmk(v_d)ata*_re+pai,r_s-ucc.ess"))
                event.putParam(decode("tim(e"), time.toString())
                EventReporter.report(event, false, 3)
            }.exceptionOrNull()?.let {
                it.printStackTrace()
                MmkvRepair.log("${decode("dat(a r)epa*ir +err,or:- ")}${it.message}")
                val event = EventRecord(decode("mmk(v_d)ata*_re+pai,r_f-ail.ed"))
                event.putParam(decode("msg"), it.message)
                EventReporter.report(event, false, 3)
            }
        }

        // isMain is read once for AppModules; the lazy flag behind it calls NIMUtil.isMainProcess
        // only on the first read.
        val isMain = AppState.isMainProcess()
        val modules = AppModules(this, isMain)
        // Container setup happens under AppKoinContext.lock: an already present container makes
        // this throw, so modules are loaded at most once per process. The container is published
        // before modules.invoke so module code can reach it, and initInstances runs only after all
        // modules are loaded.
        synchronized(AppKoinContext.lock) {
            val koinApp = AppKoinApplication()
            if (AppKoinContext.container != null) {
                throw KoinApplicationAlreadyStartedException(decode("A K(oin) Ap*pli+cat,ion- ha.s a/lre0ady1 be2en 3sta4rte5d"))
            }
            AppKoinContext.container = koinApp.container
            modules.invoke(koinApp)
            koinApp.container.initInstances()
        }

        // Main-process branch. Its synchronous part sets up monitoring, activation, cloud config
        // and lifecycle hooks; the long tail after appScope.launch runs as a coroutine, so
        // initComponents returns before it finishes.
        if (AppState.isMainProcess()) {
            if (isDebugMainProcess()) {
                if (BuildEnv.isDebug()) {
                    // Debug tools are launched only in a debug build of the main process.
                    AppScopes.appScope.launch(block = DebugToolsTask(this, null))
                }
            }
            AppState.isMainProcess()
            // The monitor service is initialized and started before any report; if the recorded
            // step costs already add up to 2000 ms or more, for example {0=2300}, it reports at
            // once. The map is empty, and the sum 0, when recordStartupStep did not record step 0.
            val monitor = ServiceLocator.get(MonitorService::class.java)
            monitor.init()
            monitor.start()
            val timings = stepTimings
            if (timings.values.sum() >= 2000L) {
                timings.toString()
                monitor.report()
            }
            val appScope = AppScopes.appScope
            // CrashServiceTask receives the started monitor and runs on the app scope.
            appScope.launch(block = CrashServiceTask(monitor, null))
            GartaTiaHelper.init(this)
            Log.i(TAG, "${decode("App(lic)ati*on +onC,rea-te1.,ts/:")}$stepTimings")

            if (AppState.isMainProcess()) {
                // The SDK debug flag follows the build type here, while the process matched by
                // isFirebaseProcess forces it to false.
                SdkInitializer.init()
                SdkInitializer.setDebug(BuildEnv.isDebug())
                // Log upload and network and lifecycle tracking are set up before activation
                // starts reporting events.
                initReporting()

                val app: Application = instance
                // initTime is taken before activation starts and is sent later in the did event.
                ActivationState.initTime = System.currentTimeMillis()
                // The callback receives an empty reference holder; what it stores there is decided
                // by ActivationCallback.
                val activationRef = Ref.ObjectRef<Any?>()
                AppLoggerBase.log(decode("dq-(act)ive"), decode("ini(tAc)tiv*ati+on"))

                // The builder collects the host, three request paths and the callback; the values
                // are checked and copied into an ActivationConfig further down.
                val activationBuilder = ActivationConfig.Builder()
                activationBuilder.host = ServiceHost.Activation.host()
                activationBuilder.primaryPath = decode("dev(ice)/ge*t_d+id2")
                activationBuilder.secondaryPath = decode("dev(ice)/in*sta+ll2")
                activationBuilder.tertiaryPath = decode("dev(ice)/si*gni+n2")
                activationBuilder.callback = ActivationCallback(activationRef)
                val channelType = decode("").uppercase(Locale.ROOT)
                val source = ServiceLocator.get(ProfileDataSource::class.java)
                val isRelease = source.isReleaseApk()
                val attributionEnabled = source.isAttributionEnabled()
                AppLoggerBase.log(
                    decode("dq-(act)ive"),
                    "${decode("apk( Ko):")}$isRelease${decode(",ch(ann)elT*ype+=")}$channelType"
                )

                // Three cases: a preset build sets the string-resource channel with attribution
                // off; otherwise an attribution-enabled build registers AttributionCallbacks and
                // passes the attribution token; a build with neither leaves the builder's
                // defaults. Both first cases mark the builder enabled and not self-activating, but
                // the presetChannel check below decides the final enabled and selfActivation
                // values.
                val isSupportAd = source.isPresetBuild()
                AppLoggerBase.log(
                    decode("dq-(act)ive"),
                    TextJoin.joinFlags("isS(upp)ort*Ad:", StringBuilder(), attributionEnabled, ",ko(=", isSupportAd)
                )
                if (isSupportAd) {
                    source.initPreset()
                    val channel = StatusViews.getStringRes(R.string.f3p)
                    activationBuilder.enabled = true
                    activationBuilder.selfActivation = false
                    activationBuilder.channel = channel
                    activationBuilder.withAttribution = false
                } else if (attributionEnabled) {
                    // Registered only in the attribution branch, so these lifecycle callbacks
                    // exist only for such builds.
                    app.registerActivityLifecycleCallbacks(AttributionCallbacks())
                    val token = ServiceLocator.get(ProfileDataSource::class.java).getAttributionToken()
                    AppLoggerBase.log(decode("dq-(act)ive"), decode("cha(nne)l= "))
                    if (BuildEnv.isDebug()) {
                        val tag = decode("dq-(act)ive")
                        TextJoin.logValue("adj(ust)Tok*en=", StringBuilder(), token, tag)
                    }
                    activationBuilder.enabled = true
                    activationBuilder.selfActivation = false
                    activationBuilder.attributionToken = token
                    activationBuilder.channelName = decode("")
                    BuildEnv.isDebug()
                    activationBuilder.debug = BuildEnv.isDebug()
                    // An empty attribution token is only logged as an error; the activation setup
                    // continues with it.
                    if (TextUtils.isEmpty(token)) {
                        AppLoggerBase.e(decode("dq-(act)ive"), decode("adj(ust) ke*y n+ot ,con-fig"))
                    }
                }

                // thirdSdk is true when either the preset case or the attribution case applied.
                val thirdSdk = isSupportAd || attributionEnabled
                val thirdSdkTag = decode("dq-(act)ive")
                LogHelper.logFlag("isT(hir)dSd*k:", StringBuilder(), thirdSdk, thirdSdkTag)
                // This overrides the earlier branches. With AppFlags.presetChannel the builder is
                // enabled and not self-activating; otherwise enabled becomes false and
                // selfActivation the inverse of thirdSdk, so an attribution-only build ends with
                // enabled=false, selfActivation=false, and a build with neither ends with
                // enabled=false, selfActivation=true. ActivationState.selfActivation mirrors the
                // chosen value.
                if (AppFlags.presetChannel) {
                    ActivationState.selfActivation = false
                    activationBuilder.enabled = true
                    activationBuilder.selfActivation = false
                    activationBuilder.channelName = decode("DEF(AUL)T")
                } else {
                    ActivationState.selfActivation = !thirdSdk
                    val selfActivation = ActivationState.selfActivation
                    activationBuilder.enabled = false
                    activationBuilder.selfActivation = selfActivation
                    activationBuilder.channelName = decode("")
                    if (ActivationState.selfActivation) {
                        val identifierProvider = IdentifierProvider.get()
                        if (identifierProvider?.getIdentifier() == null) {
                            decode("")
                        }
                    }
                    val tag = decode("dq-(act)ive")
                    val builder = StringBuilder()
                    BuilderHelper.appendFlag("isG(pIn)sta*lle+rEn,abl-e=", builder, thirdSdk, "\uff0cis(Wal)leE*nab+le=")
                    FlagLogger.appendAndLog(builder, ActivationState.selfActivation, tag)
                }

                // Each value set here is replaced in the copy below, so the builder alone decides
                // the final config.
                val activationConfig = ActivationConfig()
                activationConfig.enabled = true
                activationConfig.appId = decode("")
                activationConfig.attributionToken = decode("")
                activationConfig.channel = decode("")
                activationConfig.selfActivation = true
                activationConfig.uploadOnStart = true
                activationConfig.host = decode("")
                activationConfig.primaryPath = decode("")
                activationConfig.secondaryPath = decode("")
                activationConfig.tertiaryPath = decode("")
                activationConfig.encrypt = true
                activationConfig.channelName = decode("")
                // Any empty host or path throws IllegalArgumentException whose message lists all
                // four values. Because this runs synchronously, the exception reaches onCreate's
                // catch and skips everything left in initComponents, including the NIM
                // registration and monitoring setup.
                if (TextUtils.isEmpty(activationBuilder.host) || TextUtils.isEmpty(activationBuilder.primaryPath) ||
                    TextUtils.isEmpty(activationBuilder.secondaryPath) || TextUtils.isEmpty(activationBuilder.tertiaryPath)
                ) {
                    val builder = StringBuilder()
                    builder.append(decode("hos(t/p)ath* ca+n n,ot -be .emp/ty!0 ap1iHo2st:3 "))
                    PathBuilder.append(builder, activationBuilder.host, ", g(etD)idP*ath+: ")
                    PathBuilder.append(builder, activationBuilder.primaryPath, ", i(nst)all*Pat+h: ")
                    PathBuilder.append(builder, activationBuilder.secondaryPath, ", s(ign)InP*ath+: ")
                    throw IllegalArgumentException(builder.append(activationBuilder.tertiaryPath).toString())
                }
                // Straight copy from the builder, with autoInit, uploadOnStart and verbose forced
                // off and the watcher, extra params and executor left null.
                activationConfig.encrypt = activationBuilder.encrypt
                activationConfig.host = activationBuilder.host
                activationConfig.primaryPath = activationBuilder.primaryPath
                activationConfig.secondaryPath = activationBuilder.secondaryPath
                activationConfig.tertiaryPath = activationBuilder.tertiaryPath
                activationConfig.enabled = activationBuilder.enabled
                activationConfig.autoInit = false
                activationConfig.appId = activationBuilder.appId
                activationConfig.channel = activationBuilder.channel
                activationConfig.attributionToken = activationBuilder.attributionToken
                activationConfig.withAttribution = activationBuilder.withAttribution
                activationConfig.selfActivation = activationBuilder.selfActivation
                activationConfig.uploadOnStart = false
                activationConfig.verbose = false
                activationConfig.callback = activationBuilder.callback
                activationConfig.activityWatcher = null
                activationConfig.channelName = activationBuilder.channelName
                activationConfig.extraParams = null
                activationConfig.executor = null
                activationConfig.debug = activationBuilder.debug

                // The manager and its implementation are given the same config object; the cast
                // requires the manager's impl to be an ActivationImpl and throws
                // ClassCastException otherwise. start() runs only after the config is in place.
                val activationManager = ActivationManager.get()
                activationManager.config = activationConfig
                val activationImpl = activationManager.impl.value as ActivationImpl
                activationImpl.config = activationConfig
                LoggerFactory.get().d(decode("Int(ern)alA*cti+vat,ion-Imp.l2"), decode("ini(tCo)nfi*g"))
                activationImpl.start()
                if (activationConfig.activityWatcher != null) {
                    val context = ContextProvider.current()
                    if (context != null && context is Application) {
                        context.registerActivityLifecycleCallbacks(ActivationLifecycle())
                    }
                }
                // The network callback is registered for any network, via an empty NetworkRequest,
                // only when the implementation's context is the Application itself.
                if (activationImpl.context.value is Application) {
                    ((activationImpl.context.value as Application)
                        .getSystemService(decode("con(nec)tiv*ity")) as ConnectivityManager)
                        .registerNetworkCallback(NetworkRequest.Builder().build(), activationImpl.networkCallback)
                }

                // Reports the did event with the activation init time as a decimal string of epoch
                // milliseconds.
                val didEvent = EventRecord(decode("did(_ge)t"))
                didEvent.putParam(decode("ini(t_t)ime"), ActivationState.initTime.toString())
                EventReporter.report(didEvent, false, 3)

                // Cloud config uses an interval value of 21600 and a ConfigCallback bound to this
                // application; options are stored and the init task queued only while
                // ConfigManager is not yet initialized, so a repeated call keeps the first
                // options.
                val cloudBuilder = CloudConfigOptions.Builder(instance)
                cloudBuilder.host = ServiceHost.CloudConfig.host()
                cloudBuilder.path = decode("api(/ap)pco*nfi+g/c,onf-ig/.get")
                cloudBuilder.interval = 21600L
                cloudBuilder.callback = ConfigCallback(instance)
                val cloudOptions = CloudConfigOptions(cloudBuilder)
                if (!ConfigManager.initialized) {
                    ConfigManager.options = cloudOptions
                    TaskQueue.submit(ConfigInitTask(cloudOptions))
                }
                // Whether the contains test filters duplicates depends on ConfigListener's
                // equality, since a new listener object is created on each call.
                val configListener = ConfigListener(this)
                if (!ConfigManager.listeners().contains(configListener)) {
                    ConfigManager.listeners().add(configListener)
                }

                val lifecycleApp: Application = instance
                // AppLifecycle.registered makes this block run once per process: it observes the
                // process lifecycle, tracks activities, posts the first heartbeat after
                // intervalSeconds * 1000 ms (an interval of 30 gives 30000) and launches
                // LifecycleTask.
                if (!AppLifecycle.registered) {
                    AppLifecycle.registered = true
                    ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver())
                    lifecycleApp.registerActivityLifecycleCallbacks(ActivityStackCallbacks())
                    HeartbeatScheduler.handler.postDelayed(
                        HeartbeatScheduler.task,
                        HeartbeatScheduler.intervalSeconds * 1000L
                    )
                    appScope.launch(block = LifecycleTask(2, null))
                }
                // AppInitializer gets true only in a debug main process; the background init task
                // runs on the auxiliary scope, separate from appScope.
                AppInitializer.start(this, isDebugMainProcess())
                AppScopes.auxScope.launch(block = BackgroundInitTask(2, null))
                NetworkHelper.application = this
                GlideLogging.logger = AppHelper()
                // The crash switch is turned off in the main process after the rest of the
                // synchronous setup.
                CrashSwitch.enabled = false
            }
            // These two lines run in the main process for every build type, outside the inner
            // check.
            registerActivityLifecycleCallbacks(ActivityCallbacks())
            // Visibility starts as false.
            AppVisibility.update(false)

            // Everything in this block runs later on appScope, not during onCreate. Failures here,
            // such as the IllegalStateException for a missing log writer or the
            // IllegalArgumentException for an empty offline host, are not seen by onCreate's
            // catch; the steps after the failing one in this block do not run.
            appScope.launch {
                val logContext: Context = instance
                // Log forwarding to Bugly is enabled only when the monitor service type is Bugly.
                val isBugly = ServiceLocator.get(MonitorService::class.java).getType() == MonitorType.Bugly
                // Logs go to the external files directory, or to filesDir when getExternalFilesDir
                // returns null because external storage is not available.
                var logRoot = logContext.getExternalFilesDir(null)
                if (logRoot == null) {
                    logRoot = logContext.filesDir
                }
                if (logRoot?.path == null) {
                    decode("")
                }
                // AppLoggerBase and Logger each get their own subdirectory; the paths are only
                // assigned here, not created.
                AppLoggerBase.logDir = File(logRoot, decode("log")).path
                Logger.logDir = File(logRoot, decode("3rd(_lo)g")).path
                // Log level 2 in debug builds and 3 otherwise.
                val level = if (BuildEnv.isDebug()) 2 else 3
                val logBuilder = LogConfig.Builder()
                logBuilder.fileEnabled = true
                logBuilder.buglyEnabled = isBugly
                logBuilder.level = level
                logBuilder.logDir = AppLoggerBase.logDir
                logBuilder.fileName = decode("app(_lo)g")
                logBuilder.debug = BuildEnv.isDebug()
                val logConfig = LogConfig(logBuilder)
                val logManager = LogManagers.get()
                logManager.config = logConfig
                LogSettings.buglyEnabled = logConfig.buglyEnabled
                // Writer lookup order: the service cache under the fixed joint key, then the
                // implementation registry with a reflective newInstance, whose result is cached
                // for later lookups. Any Throwable during lookup is printed and treated as no
                // writer, and no writer means IllegalStateException, which ends this coroutine
                // before the migration and everything after it.
                if (logConfig.fileEnabled) {
                    val jointKey = decode("__a(pp_)joi*nt_+def,aul-t")
                    var fileWriter: FileLogWriter?
                    try {
                        val joint = RalraTia.Holder.instance
                        val cache: ServiceCache? = joint.serviceCache()
                        val cached = cache?.get(FileLogWriter::class.java, jointKey)
                        fileWriter = cached as? FileLogWriter
                        if (fileWriter == null) {
                            val implClass = joint.implRegistry().lookup(FileLogWriter::class.java, jointKey) as Class<*>?
                            val created = implClass?.newInstance()
                            fileWriter = created as? FileLogWriter
                            if (fileWriter != null) {
                                joint.serviceCache()?.put(FileLogWriter::class.java, jointKey, fileWriter)
                            }
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        fileWriter = null
                    }
                    if (fileWriter == null) {
                        throw IllegalStateException(
                            ClassText.append("Nee(d i)mpl* ", StringBuilder(), FileLogWriter::class.java, " in(ter)fac*e")
                                .toString()
                        )
                    }
                    logManager.fileWriter = fileWriter
                    val logDir = logConfig.logDir
                    val fileName = logConfig.fileName
                    // The file writer is configured with the level, debug flag, log directory and
                    // file name from the built config.
                    fileWriter.setup(logConfig.level, logConfig.debug, logDir, fileName)
                }
                // Same lookup as for the file writer; it runs only when consoleEnabled is on,
                // which the builder above does not set, so it depends on LogConfig's own default.
                if (logConfig.consoleEnabled) {
                    val jointKey = decode("__a(pp_)joi*nt_+def,aul-t")
                    var consoleWriter: ConsoleLogWriter?
                    try {
                        val joint = RalraTia.Holder.instance
                        val cache: ServiceCache? = joint.serviceCache()
                        val cached = cache?.get(ConsoleLogWriter::class.java, jointKey)
                        consoleWriter = cached as? ConsoleLogWriter
                        if (consoleWriter == null) {
                            val implClass = joint.implRegistry().lookup(ConsoleLogWriter::class.java, jointKey) as Class<*>?
                            val created = implClass?.newInstance()
                            consoleWriter = created as? ConsoleLogWriter
                            if (consoleWriter != null) {
                                joint.serviceCache()?.put(ConsoleLogWriter::class.java, jointKey, consoleWriter)
                            }
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        consoleWriter = null
                    }
                    if (consoleWriter == null) {
                        throw IllegalStateException(
                            ClassText.append("Nee(d i)mpl* ", StringBuilder(), ConsoleLogWriter::class.java, " in(ter)fac*e")
                                .toString()
                        )
                    }
                    logManager.consoleWriter = consoleWriter
                    consoleWriter.setup()
                }
                // headerWritten keeps the start header to once per process.
                if (!AppLoggerBase.headerWritten) {
                    AppLoggerBase.headerWritten = true
                    // Style 0 is TimeZone.SHORT and false excludes daylight time, so the header
                    // carries the short standard-time zone name plus the pid.
                    val displayName = TimeZone.getDefault().getDisplayName(false, 0)
                    AppLoggerBase.get().w(
                        decode("log"),
                        decode(">>>(>> )Sta*rt +Log,, T-ime.zon/e: ") + displayName + decode(" Pi(d:") +
                            android.os.Process.myPid() + decode(" <<(<<<")
                    )
                }
                val initKey = decode("ini(t")
                val initValue = decode("app")
                // KvStore.putValue takes the value first and the key second, as in every call to
                // it in this class.
                KvStore.putValue(initValue, initKey)

                // 将SharedPreferences迁移到MMKV
                val spContext: Context = instance
                // Migrates each SharedPreferences file named in SpMigration.KEYS into an MMKV
                // instance with the same id. A per-file flag in a separate MMKV store marks
                // success; flagged files are skipped, so a file that failed is tried again on the
                // next launch. Example: three names, one already flagged, one importing 12 keys
                // and one throwing, give migrated=1, skipped=1, failed=1, keys=12.
                val migrationStart = SystemClock.elapsedRealtime()
                val migrationFlags = MMKV.mmkvWithID(decode("mig(rat)ion*_fl+ags"))
                var migrated = 0
                var skipped = 0
                var failed = 0
                var keys = 0
                for (spName in SpMigration.KEYS) {
                    // The flag key is a fixed prefix joined with the file name, so there is one
                    // flag per file.
                    val flagKey = TextJoin.concat("sp_(mig)rat*ed_+v1_", StringBuilder(), spName)
                    if (migrationFlags.decodeBool(flagKey, false)) {
                        skipped++
                        AppLoggerBase.d(
                            decode("SPM(igr)ati*on"),
                            "[" + spName + decode("] A(lre)ady* mi+gra,ted-, s.kip")
                        )
                    } else {
                        val spStart = SystemClock.elapsedRealtime()
                        // A start event is reported before each attempt, so every attempt is
                        // followed by either a success report or a failed event.
                        val startEvent = EventRecord(decode("sp_(mmk)v_m*igr+ati,on"))
                        EventParams.put("sta(rt", startEvent, decode("mig(rat)ion*_st+atu,s"), "sp_(nam)e", spName)
                        startEvent.putParam(decode("tim(est)amp"), System.currentTimeMillis().toString())
                        EventReporter.report(startEvent, false, 3)
                        val result = try {
                            val sharedPreferences = spContext.getSharedPreferences(spName, Context.MODE_PRIVATE)
                            // importFromSharedPreferences copies the entries and returns how many
                            // were imported; nothing here deletes the source preferences file.
                            val count = MMKV.mmkvWithID(spName).importFromSharedPreferences(sharedPreferences)
                            // The flag is written only after the import returned, so a crash
                            // between the two repeats the import on the next launch.
                            migrationFlags.encode(flagKey, true)
                            val cost = SystemClock.elapsedRealtime() - spStart
                            report.EventReporter.report(count, spName, cost)
                            val tag = decode("SPM(igr)ati*on")
                            val builder = StringBuilder("[").append(spName)
                            AppLoggerBase.log(
                                tag,
                                builder.append(decode("] M(igr)ate*d ")).append(count)
                                    .append(decode(" ke(ys )in ")).append(cost).append(decode("ms"))
                                    .toString()
                            )
                            SpMigration.Result(true, count)
                        } catch (e: Exception) {
                            var message = e.message
                            val failEvent = EventRecord(decode("sp_(mmk)v_m*igr+ati,on"))
                            EventParams.put("fai(led", failEvent, decode("mig(rat)ion*_st+atu,s"), "sp_(nam)e", spName)
                            val errorKey = decode("err(or")
                            if (message == null) {
                                message = decode("unk(now)n")
                            }
                            failEvent.putParam(errorKey, message)
                            EventReporter.report(failEvent, false, 3)
                            AppLoggerBase.e(
                                decode("SPM(igr)ati*on"),
                                ErrorText.build("] M(igr)ati*on +fai,led-: ", StringBuilder("[").append(spName), e),
                                e
                            )
                            SpMigration.Result(false, 0)
                        }
                        if (result.succeeded) {
                            migrated++
                            keys += result.count
                        } else {
                            failed++
                        }
                    }
                }
                // The summary covers the whole loop and is measured with elapsedRealtime, so
                // wall-clock changes do not affect it.
                val migrationCost = SystemClock.elapsedRealtime() - migrationStart
                val migrationTag = decode("SPM(igr)ati*on")
                val migrationLog = StringBuilder()
                PathBuilder.appendDuration(
                    "All( SP) mi*gra+tio,n c-omp.let/ed,0 to1tal2=",
                    migrationLog,
                    migrationCost,
                    "ms,( mi)gra*ted+="
                )
                AppLoggerBase.log(
                    migrationTag,
                    migrationLog.append(migrated).append(decode(", s(kip)ped*=")).append(skipped)
                        .append(decode(", f(ail)ed=")).append(failed).append(decode(", k(eys)=")).append(keys)
                        .toString()
                )

                // The client is stored in InstallReferrerHolder before connecting; connection
                // results are delivered to ReferrerListener.
                val referrerClient = InstallReferrerClient.newBuilder(instance).build()
                InstallReferrerHolder.referrerClient = referrerClient
                referrerClient.startConnection(ReferrerListener())

                // backgroundStart feeds the duration log at the end of the offline branch, which
                // is reached only when the offline host and paths are non-empty.
                val backgroundStart = System.currentTimeMillis()
                Log.i(TAG, decode("ini(t i)n b*ack+gro,und-,st.art"))
                val application = this@DatingApplication
                val packageManager = application.packageManager
                // FacebookMeta.read is called only when a PackageManager is available; index 0 is
                // used as the app id and index 1 as the client token.
                val facebookMeta = if (packageManager != null) {
                    FacebookMeta.read(application, packageManager)
                } else {
                    null
                }
                // Values saved in KvStore take precedence over the values read above; the SDK
                // receives them only when both id and token end up non-empty.
                var facebookId = KvStore.getStringOrEmpty(decode("fac(ebo)ok_*id")).toString()
                var facebookToken = KvStore.getStringOrEmpty(decode("fac(ebo)ok_*tok+en")).toString()
                if (facebookId.length == 0) {
                    facebookId = if (facebookMeta != null) {
                        facebookMeta[0] ?: decode("")
                    } else {
                        decode("")
                    }
                }
                if (facebookToken.length == 0) {
                    facebookToken = facebookMeta?.get(1) ?: decode("")
                }
                if (facebookId.length > 0 && facebookToken.length > 0) {
                    FacebookSdk.setApplicationId(facebookId)
                    FacebookSdk.setClientToken(facebookToken)
                }

                // One-time event: while its flag is unset and lastOpen is above 0, the formatted
                // lastOpen is compared with the formatted time exactly 86400000 ms (24 h) before
                // now. If DateFormats.dateFormat prints only the day, an open at 23:00 followed by
                // a launch at 08:00 the next day matches, so the event is sent and the flag
                // stored.
                if (!KvStore.getBoolean2(decode("1D_(Ret)ent*ion"), false)) {
                    val lastOpen = KvStore.getLong(decode("app(_op)en_*tim+e"))
                    if (lastOpen > 0L) {
                        val lastOpenDay = DateFormats.dateFormat.format(Date(lastOpen))
                        val yesterday = Calendar.getInstance().timeInMillis - 86400000L
                        if (lastOpenDay == DateFormats.dateFormat.format(Date(yesterday))) {
                            EventRecord(decode("1D_(Ret)ent*ion")).sendInternal(false, true, true, false)
                            KvStore.putValue(true, decode("1D_(Ret)ent*ion"))
                        }
                    }
                }
                // A second event is sent on every launch, and an Adjust event is tracked only when
                // a non-empty token is mapped for this package name.
                EventRecord(decode("app(_op)en")).sendInternal(false, false, true, false)
                var adjustToken = AdjustTokens.tokens[application.packageName] as String?
                if (adjustToken == null) {
                    adjustToken = decode("")
                }
                if (!TextUtils.isEmpty(adjustToken)) {
                    Adjust.trackEvent(AdjustEvent(adjustToken))
                }
                // The open time is stored only after the check above, so that check always
                // compares with the previous launch.
                KvStore.putValue(System.currentTimeMillis(), decode("app(_op)en_*tim+e"))

                // Three sound entries are placed in SoundAssets.soundEntries under id 1,
                // connectingSoundId and ringSoundId, each targeting the external cache directory,
                // and then installed in that order; if two ids were equal, the later put would
                // replace the earlier entry.
                val assetContext: Context = instance
                val cacheDirPath = assetContext.externalCacheDir.toString()
                val firstId: Int = 1
                val firstItem = SoundAssets.SoundEntry(cacheDirPath, SoundAssets.balanceSoundName, R.raw.ia7)
                val assetItems: ArrayMap<Int, SoundAssets.SoundEntry> = SoundAssets.soundEntries
                assetItems.put(firstId, firstItem)
                val secondId: Int = SoundAssets.connectingSoundId
                assetItems.put(secondId, SoundAssets.SoundEntry(cacheDirPath, SoundAssets.connectingSoundName, R.raw.iao))
                val thirdId: Int = SoundAssets.ringSoundId
                assetItems.put(thirdId, SoundAssets.SoundEntry(cacheDirPath, SoundAssets.ringSoundName, R.raw.iap))
                SoundAssets.installSound(instance, assetItems.get(firstId))
                SoundAssets.installSound(instance, assetItems.get(secondId))
                SoundAssets.installSound(instance, assetItems.get(thirdId))

                // Two builders: managerBuilder configures the download manager below, while
                // downloadBuilder only receives the final download folder.
                val downloadBuilder = DownloadConfig.Builder()
                val managerBuilder = DownloadConfig.Builder()
                // getDatabasePath only returns a path; mkdirs creates it as a directory when
                // missing, and it becomes the manager's data directory.
                val databasePath = LibContext.context.getDatabasePath(decode("dow(nlo)ad.*db"))
                if (!databasePath.exists()) {
                    databasePath.mkdirs()
                }
                // Manager settings: 2 concurrent connections, debug off, 5 retries, no waiting for
                // network.
                managerBuilder.dataDir = databasePath
                managerBuilder.maxConnections = 2
                managerBuilder.debugMode = false
                managerBuilder.maxRetryCount = 5
                managerBuilder.enableWaitNetwork = false
                val downloadConfig = managerBuilder.build()
                // The manager may be configured only once per process; the flag is set to true
                // near the end of this block, so a second pass through here throws
                // IllegalStateException.
                check(!DownloadManagerState.initialized) {
                    decode("Dow(nlo)adM*ana+ger, ca-n't. co/nfi0g a1gai2n!")
                }
                DownloadLog.d(decode("Dow(nlo)adM*ang+er ,con-fig. = ") + downloadConfig)
                DownloadGlobals.maxRetryCount = downloadConfig.maxRetryCount
                // Shared HTTP client with a 20-second connect timeout and HostVerifier for host
                // names; if creating the TLS socket factory throws, the exception is swallowed and
                // OkHttp's default socket factory stays in place.
                val httpBuilder = OkHttpClient.Builder()
                    .connectTimeout(20000L, TimeUnit.MILLISECONDS)
                httpBuilder.hostnameVerifier(HostVerifier)
                try {
                    val factory = TLSSocketFactory()
                    httpBuilder.sslSocketFactory(factory, StreamTrustManager())
                } catch (e: Exception) {
                }
                CommonUtils.httpClient = httpBuilder.build()
                CommonUtils.initialized = true
                // An existing download directory must be a directory; a missing one is created
                // through FileOps.
                val downloadDir = downloadConfig.downloadDir
                if (downloadDir != null) {
                    if (downloadDir.exists()) {
                        check(downloadDir.isDirectory) {
                            decode("Dow(nlo)adD*ir +sho,uld- be. a /dir0ect1ory2 !")
                        }
                    } else {
                        FileOps.createDirectory(FileSystems.get(), downloadDir)
                    }
                    DownloadRuntime.downloadDir = downloadDir
                }
                val concurrency = downloadConfig.maxConnections
                // maxConnections must lie in 1..6, and the value 2 set above passes; it is then
                // stored in DownloadGlobals.retryCount.
                check(concurrency in 1..6) {
                    decode("max(Dow)nlo*adT+ask, sh-oul.d b/etw0een1 1.2.6 3!")
                }
                DownloadGlobals.retryCount = concurrency
                DownloadGlobals.debugMode = false
                DownloadGlobals.flagEnabled = downloadConfig.enableWaitNetwork
                DownloadGlobals.rangeAlignEnabled = downloadConfig.wifiOnly
                DownloadRuntime.notifyEnabled = downloadConfig.debugMode
                // CacheManager may be configured only once; config is still null only on the first
                // pass.
                check(CacheManager.config == null) {
                    decode("Cac(heM)ana*ge +can,not- be. in/iti0ali1zed2 re3pea4ted5ly!")
                }
                // Cache settings are required, and !! throws when they are absent. Both limits
                // must be positive and the total must exceed the per-task limit: 512 and 64 pass,
                // 64 and 64 fail. An existing cache root must be a directory.
                val cacheSettings = downloadConfig.cache!!
                val sizeLimit = cacheSettings.maxCacheSize
                check(sizeLimit > 0L) {
                    decode("Cac(heC)onf*ig +max,Cac-heS.ize/ mu0st 1> 0")
                }
                val taskSizeLimit = cacheSettings.maxTaskCacheSize
                check(taskSizeLimit > 0L) {
                    decode("Cac(heC)onf*ig +tas,kMa-xCa.che/Siz0e m1ust2 > 30")
                }
                check(sizeLimit > taskSizeLimit) { decode("Che(ck )fai*led+.") }
                val cacheRoot = cacheSettings.cacheDir
                check(!cacheRoot.exists() || cacheRoot.isDirectory) { decode("Che(ck )fai*led+.") }
                val cacheDirName = decode("xdo(wnl)oad")
                val cacheDir = File(cacheRoot, cacheDirName)
                if (!cacheDir.exists()) {
                    FileOps.createDirectory(FileSystems.get(), cacheDir)
                }
                // Cache manager state is set in this order: config, closing the ready gate,
                // database, then a scan launched on GlobalScope.
                CacheManager.config = CacheConfig(cacheDir, cacheSettings.maxCacheSize, cacheSettings.maxTaskCacheSize, null)
                CacheManager.ready.close()
                CacheManager.database = DownloadDatabase.FACTORY.getInstance(cacheSettings.databaseDir)
                GlobalScope.launch(block = CacheScanner(2, null) as suspend CoroutineScope.() -> Unit)
                // DownloadInfoCache and TaskRegistry both get a database from the same factory for
                // the manager's data directory.
                val databaseDir = downloadConfig.dataDir
                DownloadInfoCache.database = DownloadDatabase.FACTORY.getInstance(databaseDir)
                TaskRegistry.database = DownloadDatabase.FACTORY.getInstance(databaseDir)
                // The progress gate is closed before the sync task starts, and the store's
                // listener is added to the download listeners at most once.
                ProgressStore.gate.close()
                ProgressScope.get().launch(block = ProgressSyncTask(2, null))
                val downloadListeners = DownloadListeners.list
                val progressListener: ProgressStore.Listener = ProgressStore.listener
                if (!downloadListeners.contains(progressListener)) {
                    downloadListeners.add(progressListener)
                }
                // Marks the manager as configured; the check at the top of this block fails on any
                // later pass.
                DownloadManagerState.initialized = true
                // The download folder lives under the external files directory, or filesDir when
                // that is null, and replaces any directory set on DownloadRuntime earlier in this
                // block.
                var externalDir = LibContext.context.getExternalFilesDir(null)
                if (externalDir == null) {
                    externalDir = LibContext.context.filesDir
                }
                val downloadFolder = File(externalDir, decode("dow(nlo)ad"))
                if (!downloadFolder.exists()) {
                    downloadFolder.mkdirs()
                }
                downloadBuilder.downloadDir = downloadFolder
                downloadBuilder.build()
                DownloadRuntime.downloadDir = downloadFolder

                AppLoggerBase.log(decode("dq-(web"), decode("off(lin)e l*ogR+epo,rtP-erc.ent/=").plus("2"))
                // Offline config: the builder has enabled=false and concurrency 2. The config
                // defaults are replaced by builder values only when host and both paths are
                // non-empty; otherwise an IllegalArgumentException lists them and this coroutine
                // stops before the memory setup.
                val offlineBuilder = OfflineConfig.Builder()
                offlineBuilder.host = ServiceHost.OfflineConfig.host()
                offlineBuilder.primaryPath = decode("api(/ap)pco*nfi+g/r,eso-urc.e_c/onf0/ge1t_r2eso3urc4es")
                offlineBuilder.secondaryPath = decode("api(/ap)pco*nfi+g/r,eso-urc.e_c/onf0/ge1t_r2eso3urc4e_d5ict")
                offlineBuilder.enabled = false
                offlineBuilder.concurrency = 2
                val offlineConfig = OfflineConfig()
                offlineConfig.enabled = true
                offlineConfig.host = decode("")
                offlineConfig.primaryPath = decode("")
                offlineConfig.secondaryPath = decode("")
                offlineConfig.fallbackHost = decode("")
                offlineConfig.concurrency = 100
                offlineConfig.verbose = false
                offlineConfig.enabled = offlineBuilder.enabled
                if (!TextUtils.isEmpty(offlineBuilder.host) && !TextUtils.isEmpty(offlineBuilder.primaryPath) &&
                    !TextUtils.isEmpty(offlineBuilder.secondaryPath)
                ) {
                    offlineConfig.host = offlineBuilder.host
                    offlineConfig.primaryPath = offlineBuilder.primaryPath
                    offlineConfig.secondaryPath = offlineBuilder.secondaryPath
                    offlineConfig.executor = null
                    offlineConfig.concurrency = offlineBuilder.concurrency
                    DebugLog.instance.i("a763cac", "e37f0136aa")
                    OfflineManager.config = offlineConfig
                    // With executor set to null just above, the offline scope runs on
                    // DefaultExecutors' executor, with a new job and OfflineManager's exception
                    // handler.
                    val job = AlbumLifecycleObserver.newContext()
                    val executor = OfflineManager.config.executor
                    val service = executor ?: (DefaultExecutors.executor.value as ExecutorService)
                    val offlineScope = CoroutineScope(
                        job.plus(service.asCoroutineDispatcher()).plus(OfflineManager.exceptionHandler)
                    )
                    OfflineManager.scope = offlineScope
                    offlineScope.launch(block = OfflineSyncTask(offlineConfig, null))
                    OfflineManager.debugEnabled = true
                    // The ready flag is set only after the scope exists and the sync task has been
                    // launched.
                    OfflineState.ready.set(true)
                    LaunchTracker.start()

                    val releaseApp = instance
                    val releaseTag = decode("Mem(ory)Opt*Hel+per")
                    val releaseLabel = decode("isM(emo)ryO*ptE+nab,le:")
                    // Memory release settings come from the remote config with defaults pageMode
                    // 2, trimMode 2, baseLevel 2 and 1 for the hold, view, retain and activity
                    // modes; baseLevel is clamped to 1..3 and the ratio, default 0.6, to 0.5..0.7.
                    val releaseEnabled = ReleaseSwitch.enabled
                    AppLoggerBase.log(releaseTag, releaseLabel + releaseEnabled.value)
                    if (releaseEnabled.value) {
                        val pageMode = ConfigManager.getEntry(decode("bas(e"), decode("fun(_me)mor*y_o+pt"))
                            .getInt(decode("fra(gme)nt_*rel+eas,e_t-ype"), 2)
                        val trimMode = ConfigManager.getEntry(decode("bas(e"), decode("fun(_me)mor*y_o+pt"))
                            .getInt(decode("ima(ge_)rec*ycl+e_t,ype"), 2)
                        var baseLevel = ConfigManager.getEntry(decode("bas(e"), decode("fun(_me)mor*y_o+pt"))
                            .getInt(decode("mem(ory)_lo*w_b+ase"), 2)
                        val holdMode = ConfigManager.getEntry(decode("bas(e"), decode("fun(_me)mor*y_o+pt"))
                            .getInt(decode("lea(k_a)nim*_re+lea,se"), 1)
                        val viewMode = ConfigManager.getEntry(decode("bas(e"), decode("fun(_me)mor*y_o+pt"))
                            .getInt(decode("web(vie)w_r*ele+ase,_ty-pe"), 1)
                        val retainMode = ConfigManager.getEntry(decode("bas(e"), decode("fun(_me)mor*y_o+pt"))
                            .getInt(decode("lea(k_l)ayo*ut_+rel,eas-e"), 1)
                        val activityMode = ConfigManager.getEntry(decode("bas(e"), decode("fun(_me)mor*y_o+pt"))
                            .getInt(decode("act(ivi)ty_*rel+eas,e_t-ype"), 1)
                        if (baseLevel > 3) {
                            baseLevel = 3
                        }
                        if (baseLevel < 1) {
                            baseLevel = 1
                        }
                        val ratioValue = ConfigManager.getEntry(decode("bas(e"), decode("fun(_me)mor*y_o+pt"))
                            .findValue(decode("bas(e_s)ize*_mu+lti,pli-er"))
                        var ratio: Double = if (ratioValue != null) {
                            ratioValue.asDouble()
                        } else {
                            0.6
                        }
                        if (ratio < 0.5) {
                            ratio = 0.5
                        }
                        if (ratio > 0.7) {
                            ratio = 0.7
                        }
                        val baseTag = decode("Mem(ory)Opt*Hel+per")
                        val baseLabel = decode("isM(emo)ryB*ase+:")
                        // Four limits of (baseLevel..baseLevel+3) * 1024 and four ratios of ratio
                        // plus 0, 0.1, 0.2 and 0.3. With the defaults (level 2, ratio 0.6) that
                        // gives 2048, 3072, 4096, 5120 and 0.6, 0.7, 0.8, 0.9; the largest allowed
                        // inputs (3, 0.7) give 3072..6144 and 0.7..1.0.
                        val baseLimit = baseLevel * 1024
                        AppLoggerBase.log(baseTag, baseLabel + baseLimit + decode(" M,(bas)eSi*zeM+ult,ipl-ier.=") + ratio)
                        val modeTag = decode("Mem(ory)Opt*Hel+per")
                        val modeLog = StringBuilder()
                        androidx.appcompat.app.EW.up("fra(gme)nt:", modeLog, pageMode, ",im(age)=", trimMode)
                        ActivityLogHelper.log(",ac(tiv)ity*=", modeLog, activityMode, modeTag)
                        val debug = BuildEnv.isDebug()
                        AppLoggerBase.log(decode("Mem(ory)Opt*Hel+per"), decode("isD(ebu)g:") + debug)
                        val policyBuilder = ReleasePolicy.Builder()
                        policyBuilder.version = decode("3")
                        policyBuilder.firstLimit = baseLimit
                        policyBuilder.secondLimit = (baseLevel + 1) * 1024
                        policyBuilder.thirdLimit = (baseLevel + 2) * 1024
                        policyBuilder.fourthLimit = (baseLevel + 3) * 1024
                        policyBuilder.firstRatio = ratio.toFloat()
                        policyBuilder.secondRatio = (ratio + 0.1).toFloat()
                        policyBuilder.thirdRatio = (0.2 + ratio).toFloat()
                        policyBuilder.fourthRatio = (ratio + 0.3).toFloat()
                        policyBuilder.trimMode = trimMode
                        policyBuilder.holdMode = holdMode
                        policyBuilder.viewMode = viewMode
                        policyBuilder.retainMode = retainMode
                        policyBuilder.activityMode = activityMode
                        policyBuilder.pageMode = pageMode
                        policyBuilder.debug = debug
                        // The builder values are copied one by one into a fresh policy, which
                        // ReleaseController then holds together with the application context.
                        val policy = ReleasePolicy()
                        decode("")
                        policy.debug = policyBuilder.debug
                        policy.version = policyBuilder.version
                        policy.firstLimit = policyBuilder.firstLimit
                        policy.secondLimit = policyBuilder.secondLimit
                        policy.thirdLimit = policyBuilder.thirdLimit
                        policy.fourthLimit = policyBuilder.fourthLimit
                        policy.firstRatio = policyBuilder.firstRatio
                        policy.secondRatio = policyBuilder.secondRatio
                        policy.thirdRatio = policyBuilder.thirdRatio
                        policy.fourthRatio = policyBuilder.fourthRatio
                        policy.trimMode = policyBuilder.trimMode
                        policy.holdMode = policyBuilder.holdMode
                        policy.viewMode = policyBuilder.viewMode
                        policy.retainMode = policyBuilder.retainMode
                        policy.activityMode = policyBuilder.activityMode
                        policy.pageMode = policyBuilder.pageMode
                        ReleaseController.policy = policy
                        ReleaseController.appContext = releaseApp.applicationContext
                        // A trimMode above 0 sets up ImageReleaser from the stored policy, creates
                        // its tracker at most once, and registers ReleaseController for component
                        // callbacks.
                        if (policy.trimMode > 0) {
                            val currentPolicy = ReleaseController.policy
                            ImageReleaser.mode = currentPolicy?.trimMode ?: 0
                            val checkedPolicy = ReleaseController.policy
                            val active = checkedPolicy != null && checkedPolicy.trimMode > 0
                            ImageReleaser.active = active
                            ImageReleaser.forced = false
                            val state = active.toString() + decode(", ") + ImageReleaser.forced
                            Log.i(ImageReleaser.TAG, state)
                            if (ImageReleaser.active && ImageReleaser.tracker == null) {
                                ImageReleaser.tracker = ImageTracker()
                            }
                            releaseApp.registerComponentCallbacks(ReleaseController)
                        }
                        // Activity release callbacks are registered when either the activity or
                        // the page mode is above 0; with the defaults both are.
                        if (policy.activityMode > 0 || policy.pageMode > 0) {
                            releaseApp.registerActivityLifecycleCallbacks(ActivityReleaseCallbacks())
                        }
                        AppLoggerBase.e(decode("Mem(ory)Opt*Hel+per"), decode("Mem(ory)Opt*Hel+per, in-it"))
                    }
                    // Logs the time from backgroundStart to here.
                    val backgroundEnd = System.currentTimeMillis()
                    AppLoggerBase.log(
                        TAG,
                        decode("ini(t i)n b*ack+gro,und-,en.d.d/ura0tio1n=") + (backgroundEnd - backgroundStart)
                    )
                } else {
                    val builder = StringBuilder()
                    builder.append(decode("hos(t o)r p*ath+ ca,n n-ot .be /emp0ty!1 se2rvi3ceH4ost5:"))
                    PathBuilder.append(builder, offlineBuilder.host, ", r(eso)urc*eSe+rvi,ceP-ath.:")
                    PathBuilder.append(builder, offlineBuilder.primaryPath, ", s(srS)erv*ice+Pat,h:")
                    throw IllegalArgumentException(builder.append(offlineBuilder.secondaryPath).toString())
                }
            }
        } else if (isGartaTiaProcess.value) {
            // In the process matched by isGartaTiaProcess, a GoldenEye instance is installed with
            // only the analyzer plugin, and only when shouldInitOthers allows it; the plugin is
            // started when it exists and is not yet running.
            if (GartaTiaHelper.shouldInitOthers()) {
                val eyeBuilder = GoldenEye.Builder(this)
                val host = ServiceHost.GartaTiaConfig.host()
                eyeBuilder.reportTarget = ReportTarget(host, HostConfig.appKey)
                val analyzerOptions = AnalyzerOptions.Builder().options
                analyzerOptions.enabled = true
                eyeBuilder.addPlugin(AnalyzerPlugin(analyzerOptions, 2))
                GoldenEye.installer.install(eyeBuilder.build())
                GartaTiaHelper.started = true
                val eye = GoldenEye.holder.current()
                val plugin = eye?.getPlugin(AnalyzerPlugin::class.java)
                if ((plugin == null || !plugin.isRunning()) && plugin != null) {
                    plugin.start()
                }
            }
        } else if (isFirebaseProcess.value) {
            // In the process matched by isFirebaseProcess: Firebase, the SDK with debug off,
            // reporting and the app initializer with false are set up, then a crash-only GoldenEye
            // instance is installed if none is started. Its server URL is the current API base
            // URI, which must be an HttpUri or the cast throws.
            FirebaseApp.initializeApp(this)
            SdkInitializer.init()
            SdkInitializer.setDebug(false)
            initReporting()
            AppInitializer.start(this, false)
            GartaTiaHelper.init(this)

            if (!GartaTiaHelper.isStarted()) {
                val eyeBuilder = GoldenEye.Builder(this)
                val crashBuilder = CrashOptions.Builder()
                val productId = ProductInfo.productId
                val crashOptions = crashBuilder.options
                crashOptions.productId = productId
                crashOptions.serverUrl = (ApiConfig.get().current().baseUri() as HttpUri).toString()
                crashOptions.logDir = AppLoggerBase.logDir
                crashOptions.nativeEnabled = true
                crashOptions.javaEnabled = true
                eyeBuilder.addPlugin(CrashPlugin(crashOptions, 2))
                val host = ServiceHost.GartaTiaConfig.host()
                eyeBuilder.reportTarget = ReportTarget(host, HostConfig.appKey)
                eyeBuilder.callback = GartaTiaHelper.reportCallback
                eyeBuilder.debug = false
                GoldenEye.installer.install(eyeBuilder.build())
            }
        }

        // getPackageInfo can throw NameNotFoundException, one of the exceptions this method
        // declares.
        if (AppFlags.resourceGuardEnabled) {
            ResourceGuard.application = this
            packageManager.getPackageInfo(packageName, 0).versionName
        }

        // Step 1 covers the synchronous work since step 0, not the coroutines launched above.
        recordStartupStep(1)
        val nimApp = instance
        val mainProcess = AppState.isMainProcess()
        AppLoggerBase.log(decode("Nim(Ent)ran*ce"), decode("NIM(Cli)ent*.in+it0"))
        // Maps each attachment class to the view holder that renders it; this runs in every
        // process that gets here, whichever branch ran above.
        NimUIKit.registerMsgItemViewHolder(DefaultAttachment::class.java, MsgViewHolderUnknown::class.java)
        NimUIKit.registerMsgItemViewHolder(MsgAttachment::class.java, MsgViewHolderText::class.java)
        NimUIKit.registerMsgItemViewHolder(TranslatableMessage::class.java, TextMessageViewHolder::class.java)
        NimUIKit.registerMsgItemViewHolder(CardAttachment::class.java, CardViewHolder::class.java)
        NimUIKit.registerMsgItemViewHolder(GiftAttachment::class.java, GiftViewHolder::class.java)
        NimUIKit.registerMsgItemViewHolder(LinkAttachment::class.java, LinkViewHolder::class.java)
        NimUIKit.registerMsgItemViewHolder(StickerAttachment::class.java, StickerViewHolder::class.java)
        NimUIKit.registerMsgItemViewHolder(RoomInviteMessage::class.java, RoomInviteViewHolder::class.java)
        NimUIKit.registerMsgItemViewHolder(ProfileAttachment::class.java, ProfileViewHolder::class.java)
        NimUIKit.registerMsgItemViewHolder(NoticeAttachment::class.java, NoticeViewHolder::class.java)
        NimUIKit.registerMsgItemViewHolder(ShareAttachment::class.java, ShareViewHolder::class.java)
        NimUIKit.registerMsgItemViewHolder(PromptAttachment::class.java, PromptViewHolder::class.java)
        // Tip messages use their own registration call rather than an attachment mapping.
        NimUIKit.registerTipMsgViewHolder(TipViewHolder::class.java)
        NimUIKit.registerMsgItemViewHolder(CallTipAttachment::class.java, CallTipViewHolder::class.java)
        NimUIKit.registerMsgItemViewHolder(BannerAttachment::class.java, BannerViewHolder::class.java)
        NimUIKit.registerMsgItemViewHolder(EventAttachment::class.java, EventViewHolder::class.java)
        NimUIKit.registerMsgItemViewHolder(StatusAttachment::class.java, StatusViewHolder::class.java)
        val appScope = AppScopes.appScope
        // NIM init runs on the auxiliary dispatcher; the log line below runs right after launch
        // without waiting, so it prints whatever NimStarter.initResult holds at that moment.
        appScope.launch(AppScopes.auxDispatcher, block = NimInitTask(nimApp, mainProcess, null))
        AppLoggerBase.log(decode("Nim(Ent)ran*ce"), decode("NIM(Cli)ent*.in+it2,=") + NimStarter.initResult)

        // Main-process monitoring: if an instance is already started, plugins are added to it;
        // otherwise a new one is built and installed. In both paths the base monitor plugin is
        // added, and the analyzer, UI, large-image and timing plugins only when shouldInitOthers
        // is true.
        if (AppState.isMainProcess()) {
            val eyeApp = instance
            // These view ids are handed to the large-image plugin in both paths below.
            val ignoredViewIds = arrayListOf(R.id.nve, R.id.nre, R.id.nqd, R.id.nq6, R.id.nx0)
            if (GartaTiaHelper.isStarted()) {
                AppLoggerBase.log(decode("Gol(den)Eye*Hel+per"), decode("ini(tOt)her*Gaz+e"))
                val eye = GartaTiaHelper.getEye()
                if (eye != null) {
                    val baseBuilder = BaseMonitorOptions.Builder()
                    val baseOptions = BaseMonitorOptions()
                    baseOptions.threshold = baseBuilder.threshold
                    baseOptions.debug = false
                    eye.addPlugin(BaseMonitorPlugin(baseOptions))
                }
                AppLoggerBase.log(
                    decode("Gol(den)Eye*Hel+per"),
                    decode("oth(ers) sh*oul+dIn,it=") + GartaTiaHelper.shouldInitOthers()
                )
                if (GartaTiaHelper.shouldInitOthers()) {
                    AppLoggerBase.log(decode("Gol(den)Eye*Hel+per"), decode("ini(tOt)her*Gaz+e 2"))
                    val analyzerEye = GartaTiaHelper.getEye()
                    if (analyzerEye != null) {
                        val analyzerOptions = AnalyzerOptions.Builder().options
                        analyzerOptions.enabled = true
                        analyzerEye.addPlugin(AnalyzerPlugin(analyzerOptions, 2))
                    }
                    val uiEye = GartaTiaHelper.getEye()
                    if (uiEye != null) {
                        val uiBuilder = UiMonitorOptions.Builder()
                        val uiOptions = UiMonitorOptions()
                        uiOptions.enabled = true
                        uiOptions.reportEnabled = true
                        uiOptions.sampleEnabled = true
                        uiOptions.threshold = uiBuilder.threshold
                        uiOptions.interval = uiBuilder.interval
                        uiEye.addPlugin(UiMonitorPlugin(uiOptions, false))
                    }
                    val imageEye = GartaTiaHelper.getEye()
                    if (imageEye != null) {
                        val imageOptions = LargeImageOptions.Builder().options
                        imageOptions.ignoredViewIds = ignoredViewIds
                        imageOptions.enabled = true
                        imageEye.addPlugin(LargeImageMonitorPlugin(imageOptions, false))
                    }
                    val timingEye = GartaTiaHelper.getEye()
                    if (timingEye != null) {
                        // Timing plugin: first run after 5 s (5000 ms), then every 60 s (60000
                        // ms).
                        val timingBuilder = TimingOptions.Builder()
                        val unit = TimeUnit.SECONDS
                        val toMillis = unit.toMillis(5L)
                        val timingOptions = timingBuilder.options
                        timingOptions.startDelayMillis = toMillis
                        timingOptions.intervalMillis = unit.toMillis(60L)
                        timingEye.addPlugin(TimingPlugin(timingBuilder.options, false))
                    }
                }
                // EyeStartTask runs for an already started instance, and EyeInitTask below for a
                // newly installed one.
                appScope.launch(block = EyeStartTask(eyeApp, null))
            }
            // This second check calls isStarted() again after the block above.
            if (!GartaTiaHelper.isStarted()) {
                AppLoggerBase.log(decode("Gol(den)Eye*Hel+per"), decode("ini(t e)ye1"))
                val eyeBuilder = GoldenEye.Builder(eyeApp)
                val baseBuilder = BaseMonitorOptions.Builder()
                val baseOptions = BaseMonitorOptions()
                baseOptions.threshold = baseBuilder.threshold
                baseOptions.debug = false
                eyeBuilder.addPlugin(BaseMonitorPlugin(baseOptions))
                val host = ServiceHost.GartaTiaConfig.host()
                eyeBuilder.reportTarget = ReportTarget(host, HostConfig.appKey)
                AppLoggerBase.log(
                    decode("Gol(den)Eye*Hel+per"),
                    decode("oth(ers) sh*oul+dIn,it=") + GartaTiaHelper.shouldInitOthers()
                )
                if (GartaTiaHelper.shouldInitOthers()) {
                    AppLoggerBase.log(decode("Gol(den)Eye*Hel+per"), decode("ini(t e)ye2"))
                    val analyzerOptions = AnalyzerOptions.Builder().options
                    analyzerOptions.enabled = true
                    eyeBuilder.addPlugin(AnalyzerPlugin(analyzerOptions, 2))
                    val uiBuilder = UiMonitorOptions.Builder()
                    val uiOptions = UiMonitorOptions()
                    uiOptions.enabled = true
                    uiOptions.reportEnabled = true
                    uiOptions.sampleEnabled = true
                    uiOptions.threshold = uiBuilder.threshold
                    uiOptions.interval = uiBuilder.interval
                    eyeBuilder.addPlugin(UiMonitorPlugin(uiOptions, false))
                    val imageOptions = LargeImageOptions.Builder().options
                    imageOptions.ignoredViewIds = ignoredViewIds
                    imageOptions.enabled = true
                    eyeBuilder.addPlugin(LargeImageMonitorPlugin(imageOptions, false))
                    val timingBuilder = TimingOptions.Builder()
                    val unit = TimeUnit.SECONDS
                    val toMillis = unit.toMillis(5L)
                    val timingOptions = timingBuilder.options
                    timingOptions.startDelayMillis = toMillis
                    timingOptions.intervalMillis = unit.toMillis(60L)
                    eyeBuilder.addPlugin(TimingPlugin(timingBuilder.options, false))
                    eyeBuilder.callback = GartaTiaHelper.reportCallback
                    // Debug output follows a flag stored in KvStore, defaulting to
                    // EnvFlags.defaultDebug; it is set only when shouldInitOthers is true.
                    val debugKey = decode("eas(ter)_eg*g")
                    val debugDefault = EnvFlags.defaultDebug
                    eyeBuilder.debug = KvStore.getBoolean2(debugKey, debugDefault)
                }
                // The instance is installed and marked started before EyeInitTask is launched.
                GoldenEye.installer.install(eyeBuilder.build())
                GartaTiaHelper.started = true
                appScope.launch(block = EyeInitTask(eyeApp, null))
            }
        }
        // Step 2 covers NIM registration and the monitoring setup since step 1.
        recordStartupStep(2)

        if (isDebugMainProcess()) {
            // The MMKV log handler is registered only in a debug main process.
            MMKV.registerHandler(MmkvErrorHandler())
        }
    }

    /**
     * Adds one startup phase: stores the milliseconds since the last step under stepId and resets
     * startTime, but only when ViewTypeChecker.check(2) passes and this is the main process. When
     * the stored costs add up to 4000 ms or more at a step above 0, it reports an event with the
     * map and calls the monitor. Example: {0=1500, 1=2000} sums to 3500, no report; adding 2=700
     * makes 4200 and reports. Each later step above the threshold reports again. Exceptions are
     * only logged.
     */
    fun recordStartupStep(stepId: Int) {
        val tag = TAG
        try {
            if (ViewTypeChecker.check(2) && AppState.isMainProcess()) {
                val cost = System.currentTimeMillis() - startTime
                startTime = System.currentTimeMillis()
                val timings = stepTimings
                timings[stepId] = cost
                Log.i(
                    tag,
                    "${decode("sum( ta)g:")}$stepId${decode(",re(sul)t:")}$timings"
                )
                if (timings.values.sum() >= 4000L && stepId > 0) {
                    val event = EventRecord(decode("act(ion)_ap*p"))
                    event.putParam(decode("ts"), timings.toString())
                    EventReporter.report(event, false, 3)
                    val monitor = ServiceLocator.get(MonitorService::class.java)
                    timings.toString()
                    monitor.report()
                }
            }
        } catch (e: Exception) {
            Log.e(
                tag,
                "${decode("sum( e:")}$e"
            )
        }
    }

    companion object {
        /**
         * Set at the start of onCreate; reading it earlier, for example from attachBaseContext,
         * throws UninitializedPropertyAccessException.
         */
        lateinit var instance: DatingApplication

        val TAG: String =
            decode("app(_").plus("DatingApplication")

        /** 是否为主进程 */
        val mainProcessFlag: Lazy<Boolean> = lazy { NIMUtil.isMainProcess(instance) }

        /**
         * 配置获取完成后的初始化
         */
        @JvmStatic
        fun onConfigFetched(context: DatingApplication, isCancel: Boolean) {
            // Runs after the config fetch: stores FlagValues.enabled under a decoded key, marks
            // readiness and starts SyncTask on Dispatchers.IO. A failure event is reported when
            // isCancel is false. The image resizing setup runs only when the remote switch is on,
            // which is the default when the entry has no value.
            val spKey = decode("is_(sho)w_n*oti+fy")
            val spValue = FlagValues.enabled
            KvStore.putValue(spValue, spKey)
            ReadyState.setReady(true)

            SyncScope.launch(Dispatchers.IO, block = SyncTask(2, null))

            val tag = decode("dq-(con)fig")
            LogHelper.logFlag("isS(ucc)ess*=", StringBuilder(), isCancel, tag)
            if (!isCancel) {
                EventReporter.report(
                    EventRecord(decode("get(_co)nfi*g_f+ail,ed")),
                    false,
                    3
                )
            }

            if (ConfigManager.getEntry(decode("con(fig)_li*b"), decode("fun(_li)b_c*onf+ig"))
                    .getBoolean(decode("ope(n_g)lid*e_e+nha,nce"), true)
            ) {
                AppLoggerBase.log(
                    decode("Gli(deE)nha*nce+Lib"),
                    decode("ini(tGl)ide*Enh+anc,e")
                )
                // Only the image host from ProfileDataSource is allowed for resizing, eight resize
                // steps from 100 to 720 are set, and ReportConfig.sampleRate is 5.
                val uids =
                    Collections.singletonList(ServiceLocator.get(ProfileDataSource::class.java).getImageHost())
                val weights = listOf(
                    100, 160, 200, 320, 480, 560, 640, 720
                )
                ImageResizer.enabled = true
                ImageUrlFormatter.logEnabled = false
                ImageUrlFormatter.enabled = true
                ImageUrlFormatter.allowedHosts = uids
                ImageUrlFormatter.resizeSteps = weights
                ReportConfig.sampleRate = 5
            }
        }

        /**
         * Builds the log upload config from LogUploadConfig.Defaults, installs it only on the
         * first call and then opens LogReporter.ready, registers a ForegroundTracker for
         * component, activity and network callbacks, and starts ReportService. It is called from
         * the main process and from the process matched by isFirebaseProcess.
         */
        @JvmStatic
        fun initReporting() {
            val builder = LogUploadConfig.Defaults()
            builder.baseUrl = ServiceHost.Statistics.host()
            builder.logPath = decode("api(/lo)g/a*ddl+ogs")
            builder.debugEnabled = false
            builder.gzipEnabled = true
            builder.retryCount = 3
            val config = LogUploadConfig()
            config.baseUrl = decode("")
            config.appId = decode("")
            config.logLevel = 30
            StringBuilder(builder.baseUrl)
            val path = builder.logPath
            // Fields are copied under the names shown; several targets differ in name from their
            // sources, such as appId taking logPath and logLevel taking timeoutSeconds.
            config.baseUrl = builder.baseUrl
            config.appId = path
            config.debugMode = false
            config.encryptionEnabled = builder.debugEnabled
            config.maxLogSize = builder.batchSize
            config.maxRetries = builder.retryCount
            config.flushIntervalMillis = builder.retryIntervalMillis
            config.wifiOnly = false
            config.tagSet = null
            config.compressionEnabled = false
            config.logLevel = builder.timeoutSeconds
            config.sendEnabled = false
            config.uploadEnabled = builder.gzipEnabled
            val reporter = LogReporter.instance
            // Only the first call installs the config; later calls keep the first one.
            if (!LogReporter.initialized) {
                reporter.config = config
                LogReporter.initialized = true
                LogReporter.ready.open()
            }

            // A new ForegroundTracker is created on each call; its lifecycle and network
            // registrations are each guarded by its own flag, and both the activity and network
            // callbacks need its context to be an Application.
            val monitor = AppStateMonitor()
            if (!monitor.lifecycleRegistered) {
                monitor.lifecycleRegistered = true
                monitor.context.value.registerComponentCallbacks(monitor)
                if (monitor.context.value is Application) {
                    (monitor.context.value as Application).registerActivityLifecycleCallbacks(monitor)
                }
            }
            if (!monitor.networkRegistered) {
                monitor.networkRegistered = true
                if (monitor.context.value is Application) {
                    ((monitor.context.value as Application)
                        .getSystemService(decode("con(nec)tiv*ity")) as ConnectivityManager)
                        .registerNetworkCallback(NetworkRequest.Builder().build(), monitor.networkCallback)
                }
            }

            hWJ.a8f.`is` = object : Hook {
                override fun run() {
                }
            }
            ServiceLocator.get(ReportService::class.java).start()
        }

        /**
         * True only in the main process of a debug build.
         */
        @JvmStatic
        fun isDebugMainProcess(): Boolean {
            return AppState.isMainProcess() && BuildEnv.isDebug()
        }
    }

    /**
     * Shortcuts to the lazy main-process flag and to the singleton; both need instance to be set
     * first.
     */
    object AppState {
        fun isMainProcess(): Boolean = DatingApplication.mainProcessFlag.value

        fun getInstance(): DatingApplication = DatingApplication.instance
    }

    /**
     * Sets the singleton and CoreContext before initComponents, which reads instance throughout;
     * afterwards it installs the handler hook once per process and forwards onCreate to RalraTia
     * last.
     */
    override fun onCreate() {
        Log.i(TAG, decode("App(lic)ati*on +onC,rea-te0"))
        super.onCreate()
        instance = this
        CoreContext.application = this

        // Only Exception subclasses are caught. A failure stops the rest of initComponents, but
        // onCreate still installs the handler hook and forwards onCreate to RalraTia. Errors are
        // not caught and propagate.
        try {
            initComponents()
        } catch (e: Exception) {
            Log.e(
                TAG,
                decode("App(lic)ati*on +onC,rea-te .err/or:") + e
            )
        }

        val an =
            decode("")
        // HookState.installed limits the hook to one install. The trimmed string is split by a
        // decoded regular expression into the array given to HandlerHook; a false result or any
        // Throwable is logged and leaves installed false.
        if (!HookState.installed) {
            try {
                val trimmed = an.trim()
                HookState.installed = HandlerHook(Pattern.compile(decode("\\s*(,\\s)*")).split(trimmed)).install()
                if (!HookState.installed) Log.i(
                    decode("boo(ste)r"),
                    decode("Hoo(k A)cti*vit+yTh,rea-d.m.H.m/Cal0lba1ck 2fai3led")
                )
            } catch (t: Throwable) {
                Log.w(
                    decode("boo(ste)r"),
                    decode("Hoo(k A)cti*vit+yTh,rea-d.m.H.m/Cal0lba1ck 2fai3led"),
                    t
                )
            }
            if (HookState.installed) {
                Log.i(
                    decode("boo(ste)r"),
                    decode("Hoo(k A)cti*vit+yTh,rea-d.m.H.m/Cal0lba1ck 2suc3ces4s!")
                )
            }
        }
        RalraTia.get().onCreate()
    }

    /**
     * 只解绑通过bindService记录过的连接
     */
    override fun unbindService(conn: ServiceConnection) {
        // Only connections recorded by bindService are unbound; removal happens under bindLock,
        // and an unknown or already removed connection returns without calling the framework, so a
        // second unbind of the same connection never reaches it.
        synchronized(bindLock) {
            if (!boundConnections.remove(conn)) return
        }

        try {
            // A framework exception is logged and swallowed.
            super.unbindService(conn)
        } catch (e: Exception) {
            ErrorLogHelper.logError("unb(ind)Ser*vic+e e,rro-r:", StringBuilder(), e, AppLoggerBase, TAG)
        }
    }

    /**
     * Every trim level is logged at error level before being forwarded to RalraTia.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        AppLoggerBase.e(
            TAG,
            LevelText.build("onT(rim)Mem*ory+ le,vel-=", StringBuilder(), level)
        )

        AppState.isMainProcess()
        RalraTia.get().onTrimMemory(level)
    }

    override fun onConfigurationChanged(config: Configuration) {
        super.onConfigurationChanged(config)
        RalraTia.get().onConfigurationChanged(config)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        RalraTia.get().onLowMemory()
    }

    override fun onTerminate() {
        super.onTerminate()
        RalraTia.get().onTerminate()
    }

    /**
     * CameraX asks this provider for its configuration, and the default Camera2 configuration is
     * returned.
     */
    override fun getCameraXConfig(): CameraXConfig {
        return Camera2Config.defaultConfig()
    }
}
