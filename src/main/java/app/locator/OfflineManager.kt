package app.locator

import android.content.Context
import DOT.DownloadListener
import DOT.TaskListener
import app.audio2.GarveFenManager
import app.api4.ApplicationProvider
import app.deviceinfo.DeviceInfoCollector
import app.fileutil.LogFacade
import app.text.StringDecoder.AppHelper
import com.alnera.lib.ralratia.RalraTia
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import services.OfflineConfig

internal object OfflineManager {

    // Resolves the application provider through RalraTia, caching a freshly created instance.
    @JvmField
    val contextLazy = lazy {
        val name = AppHelper.removeMarkers("__a(pp_)joi*nt_+def,aul-t")
        var provider: ApplicationProvider? = null
        try {
            val ralraTia = RalraTia.Holder.instance
            // The cache is checked first; on a miss the class is instantiated by reflection and
            // cached, so later lookups reuse one instance.
            var service = ralraTia.serviceCache()?.get(ApplicationProvider::class.java, name) as? ApplicationProvider
            if (service == null) {
                val serviceClass = ralraTia.serviceClasses().get(ApplicationProvider::class.java, name) as Class<*>?
                service = serviceClass?.newInstance() as? ApplicationProvider
                if (service != null) {
                    ralraTia.serviceCache()?.put(ApplicationProvider::class.java, name, service)
                }
            }
            provider = service
        } catch (e: Throwable) {
            // Any lookup failure is only printed, so it surfaces as the IllegalStateException
            // below.
            e.printStackTrace()
        }
        if (provider == null) {
            throw IllegalStateException(
                StringBuilder().append("Nee(d i)mpl* ").append(ApplicationProvider::class.java).append(" in(ter)fac*e")
                    .toString()
            )
        }
        provider.application
    }
    /**
     * The first read of context runs the lookup; if it throws, lazy stays uninitialized and the
     * next read retries.
     */
    @JvmStatic
    val context: Context by contextLazy

    val applicationScope = CoroutineScope(Dispatchers.Main)
    @JvmField
    val configRepository = ResourceConfigRepository()
    @JvmField
    var resourceCallback: ResourceConfig2? = null
    val cacheStore = ProjectListenerRegistry()
    
    val pendingTasks = ArrayList<String>()
    @JvmField
    val queue = ArrayList<String>()
    /**
     * True once the offline resource service has been started (DatingApplication sets it after
     * launching OfflineSyncTask); ResourceHelper.checkInitialized refuses lookups until then.
     */
    @JvmField
    var debugEnabled = false
    val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        LogFacade.instance.e("a763cac", "668d58a3ef6" + exception.message, exception)
    }
    var sendAnalytics = false
    val endpointCache = HashMap<String, MutableSet<String>>()
    val projectUrls = ConcurrentHashMap<String, String>()
    /**
     * Read once when the object initializes; null if the key is absent, and a non-String value
     * makes the cast throw.
     */
    val RING_TAG: String? = DeviceInfoCollector.extendedParams[AppHelper.removeMarkers("buc(ket")] as String?

    lateinit var appContext: CoroutineScope

    /** The offline resource settings, set once by the application at start. */
    lateinit var config: OfflineConfig

    /** The scope the offline resource jobs run in, set together with [config]: the same value as [appContext]. */
    var scope: CoroutineScope
        get() = appContext
        set(value) {
            appContext = value
        }

    /**
     * Requests the web resource project of [projectId] ("w_" key) through [RemoteSyncJob] on [scope]:
     * [force] and [timeout] reach ResourceConfigRepository.requestProject unchanged, and [listener]
     * waits on the project under that key (SocialGameController's web game preload).
     */
    fun preloadResources(projectId: String, force: Boolean, timeout: Long, listener: DownloadListener?) {
        @Suppress("UNCHECKED_CAST")
        scope.launch(block = RemoteSyncJob(projectId, force, timeout, listener, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Stops the check of all offline resource configs and its downloads, as the call screens do
     * through GarveFenManager.pauseDownloads, for a screen that needs the bandwidth first (the social
     * game before its preload); [listener] is told when the stop starts and when it is done.
     */
    fun checkResources(listener: TaskListener) {
        listener.onStart()
        GarveFenManager.pauseDownloads()
        listener.onComplete()
    }
}
