/*
 * Reads a content block from the installed APK through DownloadUtils.readChannel and feeds it to
 * the AttributionResolver base class. Construction replays content saved earlier in
 * PreferenceStore through applyReferrer. notifyListener reads the APK again, saves the raw content
 * under the same key, applies it and passes the tracker to the listener. getServiceName parses the
 * raw content into channelMap and returns one entry. Context and Logger are obtained lazily from
 * RalraTia lookups, so the first access to either can throw IllegalStateException when nothing is
 * registered.
 */
package app.channel4

import advertising.PreferenceStore
import app.api4.ApplicationProvider
import app.api4.Logger
import app.attribution.model.AttributionData
import LongFormatter.FieldAppender
import app.params.AttributionResolver
import app.params.JsonTracker
import app.render.util.ComposeUtils
import app.obvoro.DownloadUtils
import app.strings.StringUtils2
import app.text.AppHelper
import app.util.TypefaceResolver
import android.content.Context
import android.text.TextUtils
import ralratia.api.JointService
import com.alnera.lib.ralratia.RalraTia
import java.io.File
import kotlin.jvm.internal.Lambda

class ChannelInfoImpl : AttributionResolver(), JointService {
  /**
   * Parsed form of apkContent. Null or empty means not parsed yet, which lets getServiceName try
   * again.
   */
  @JvmField
  var channelMap: HashMap<String, String>? = null
  /**
   * Raw text from the last readChannel call, or the last non-empty content stored by
   * notifyListener.
   */
  @JvmField
  var apkContent: String? = null
  @JvmField
  val logger: Lazy<Logger> = lazy(LoggerFactory)
  /**
   * Rises only when an attempt reaches the APK read or throws. Early exits for a missing path, a
   * missing file or an existing map do not count.
   */
  @JvmField
  var retryCount = 0
  @JvmField
  val context: Lazy<Context> = lazy(InfoFactory)

  /**
   * Runs before any APK access, so content saved by an earlier notifyListener is applied at once.
   * A null or blank stored value is ignored.
   */
  init {
    val p = PreferenceStore.instance
    val extractInfo = p.getString(AppHelper.decode("key(_v2)_in*tac+t_i,nfo"), AppHelper.decode(""))

    if (extractInfo != null && !StringUtils2.isBlank(extractInfo)) {
      applyReferrer(extractInfo)
    }
  }

  override fun getServiceName(): String? {
    // Reads the channel block from the installed APK, giving up after three attempts.
    run attempt@{
      try {
        if (retryCount >= 3) {
          return@attempt
        }
        // An already parsed map ends the attempt without counting it.
        if (channelMap != null && !channelMap.isNullOrEmpty()) {
          return@attempt
        }
        var apkPath: String? = null
        try {
          // Touching context.value runs InfoFactory, which can throw IllegalStateException. That
          // case is caught here and treated as a missing path.
          val appInfo = context.value.applicationInfo
          apkPath = appInfo?.sourceDir
        } catch (e: Throwable) {
          // Without application info there is no APK to read.
        }
        if (apkPath == null || StringUtils2.isBlank(apkPath)) {
          return@attempt
        }
        val apkFile = File(apkPath)
        if (!apkFile.exists()) {
          return@attempt
        }
        // If readChannel returns null, channelMap keeps its previous value and only retryCount
        // rises.
        apkContent = DownloadUtils.readChannel(apkFile)
        logger.value.i(AppHelper.decode("Wal(leI)mpl"), AppHelper.decode("wal(leI)nfo*=") + apkContent)
        val content = apkContent
        if (content != null) {
          channelMap = ComposeUtils.parseJsonMap(content, TypefaceResolver())
          logger.value.i(AppHelper.decode("Wal(leI)mpl"), AppHelper.decode("wal(leI)nfo*Map+=") + channelMap)
        }
      } catch (e: Exception) {
        logger.value.e(AppHelper.decode("Wal(leI)mpl"), AppHelper.decode("get(Wal)leI*nfo+ e=") + e)
      }
      retryCount++
    }
    // Runs after every exit from the attempt, including once retries are used up. It parses
    // content that is present but not yet mapped, such as content set by notifyListener.
    // Exceptions from this parse are not caught.
    if (channelMap.isNullOrEmpty() && !TextUtils.isEmpty(apkContent)) {
      channelMap = ComposeUtils.parseJsonMap(apkContent, TypefaceResolver())
    }
    // Returns null when there is no map or the key is absent.
    return channelMap?.get(AppHelper.decode("cli(cki)d"))
  }

  override fun init() {
  }

  override fun createTracker(jsonString: String?): AttributionData =
      JsonTracker(jsonString)

  /**
   * Has no retry limit. It stops silently when the path, the file or the read content is missing
   * or empty, and exceptions from readChannel or applyReferrer reach the caller.
   */
  override fun notifyListener() {
    var apkPath: String? = null
    try {
      val appInfo = context.value.applicationInfo
      apkPath = appInfo?.sourceDir
    } catch (e: Throwable) {
      // Without application info there is no APK to read.
    }
    if (apkPath == null || StringUtils2.isBlank(apkPath)) {
      return
    }
    val apkFile = File(apkPath)
    if (!apkFile.exists()) {
      return
    }
    val v2Content = DownloadUtils.readChannel(apkFile)
    if (v2Content == null || v2Content.length == 0) {
      return
    }
    apkContent = v2Content
    // Stored under the key that init reads, so the next instance applies this content at
    // construction. putValue takes the value first and the key second.
    PreferenceStore.instance.putValue(apkContent, AppHelper.decode("key(_v2)_in*tac+t_i,nfo"))
    logger.value.d(AppHelper.decode("Wal(leI)mpl"), AppHelper.decode("Sav(e V)2 e*xtr+aIn,fo -= ") + v2Content)
    this.applyReferrer(v2Content)
    // listener and tracker come from the base class. A null listener means no notification.
    listener?.onAttribution(tracker)
  }

  // Looks up the Logger implementation registered with RalraTia.
  object LoggerFactory : Lambda<Logger>(0), Function0<Logger> {
    /**
     * Lookup order is: the instance cached by the provider, then a class found by RalraTia and
     * created through its no-arg constructor, which is then cached. Any Throwable is printed and
     * swallowed. A lookup that still has no service ends in IllegalStateException.
     */
    override fun invoke(): Logger {
      return run {
        val key = AppHelper.decode("__a(pp_)joi*nt_+def,aul-t")
        var service: Logger? = null
        try {
          val ralraTia = RalraTia.ox.iZ
          val provider = ralraTia.`is`()
          // When is() returns null, the lookup goes straight to class discovery and the created
          // instance is not cached.
          if (provider != null) {
            service = provider.get(
                Logger::class.java,
                key
            ) as? Logger
          }
          if (service == null) {
            val implClass =
                ralraTia.n0().findClass(
                    Logger::class.java,
                    key
                ) as Class<*>?
            service = (implClass?.newInstance() as? Logger)
            if (service != null) {
              val cache = ralraTia.`is`()
              if (cache != null) {
                cache.put(
                    Logger::class.java,
                    key,
                    service
                )
              }
            }
          }
        } catch (throwable: Throwable) {
          throwable.printStackTrace()
        }
        if (service == null) {
          val message =
              FieldAppender.appendAll(
                  "Nee(d i)mpl* ",
                  StringBuilder(),
                  Logger::class.java,
                  " in(ter)fac*e"
              )
          throw IllegalStateException(message)
        }
        service
      }
    }
  }

  // Looks up the ApplicationProvider registered with RalraTia and returns its application.
  object InfoFactory : Lambda<Context>(0), Function0<Context> {
    /**
     * Uses the same lookup-and-cache sequence as LoggerFactory, with ApplicationProvider as the
     * interface. Its IllegalStateException reaches whoever first reads context.value.
     */
    override fun invoke(): Context {
      return run {
        val key = AppHelper.decode("__a(pp_)joi*nt_+def,aul-t")
        var service: ApplicationProvider? = null
        try {
          val ralraTia = RalraTia.ox.iZ
          val provider = ralraTia.`is`()
          if (provider != null) {
            service = provider.get(
                ApplicationProvider::class.java,
                key
            ) as? ApplicationProvider
          }
          if (service == null) {
            val implClass =
                ralraTia.n0().findClass(
                    ApplicationProvider::class.java,
                    key
                ) as Class<*>?
            service = (implClass?.newInstance() as? ApplicationProvider)
            if (service != null) {
              val cache = ralraTia.`is`()
              if (cache != null) {
                cache.put(
                    ApplicationProvider::class.java,
                    key,
                    service
                )
              }
            }
          }
        } catch (throwable: Throwable) {
          throwable.printStackTrace()
        }
        if (service == null) {
          val message =
              FieldAppender.appendAll(
                  "Nee(d i)mpl* ",
                  StringBuilder(),
                  ApplicationProvider::class.java,
                  " in(ter)fac*e"
              )
          throw IllegalStateException(message)
        }
        // Returns the provider's application as the Context, not the provider itself.
        service.application
      }
    }
  }
}
