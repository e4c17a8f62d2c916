/*
 * Runs a background cleanup of offline resources and holds shared static helpers for cursors,
 * locale, toasts, network checks, Compose layout and type boxing. The cleanup in execute works in
 * two passes. First it deletes files in each typed resource directory that no config project
 * claims. Then it drops config projects whose files are gone, and repeats the same pair of passes
 * for the SSR directory and SSR config. Config edits happen under the repository's local or SSR
 * lock and are saved back before the lock is released. As a FileNameGenerator, the class turns a
 * URL into a hex digest name that keeps a short extension.
 */
package analytics2

import android.content.Context
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.alnera.lib.offline_resource.model.getFileName
import com.alnera.video.vibe.data.model.decoration.Decoration
import com.netease.nimlib.sdk.Observer
import app.common.CommonUtils
import androidx.compose.ui.layout.layoutId
import androidx.constraintlayout.compose.ConstraintLayoutTagParentData as LayoutIdProvider
import androidx.constraintlayout.core.state.State as LayoutState
import model.ItemInfo as DecorationItem
import density.DefaultConverter
import ui.density.DensityWithConverter
import app.fileutil.FileUtils
import app.fileutil.LogFacade
import androidx.compose.ui.unit.fontscaling.FontScaleConverterFactory as ScaleTable
import com.danikula.videocache.file.FileNameGenerator
import com.alnera.lib.offline_resource.model.Project
import com.alnera.lib.offline_resource.model.SSRProject
import java.net.NetworkInterface
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.HashSet
import joinformat.appendParts
import kotlin.jvm.internal.EY_2
import kotlin.jvm.internal.ClassReference
import app.device5.LocaleUtils
import androidx.compose.ui.layout.Measurable as LayoutChild
import app.locator.OfflineManager
import app.locator.ServerPorts
import androidx.constraintlayout.core.state.ConstraintReference as LayoutReference
import app.upload3.DeviceRiskChecker
import app.settings.store.AppSettings
import app.config10.PayConfig as SharedComponent
import app.garvefen.SuspendTask
import app.text.AppHelper
import kotlin.reflect.KClass as TypeDescriptor
import ui.popup2.CommonUtils as UrlUtils
import app.user.UserManager
import Slx.UserConfigFileTask

/**
 * Serves as the cleanup task through execute and as the cache file name generator through
 * generate; every helper lives in the companion as a JVM static.
 */
open class GarveFenUtils : SuspendTask, FileNameGenerator {

  companion object {
    @JvmField
    var sharedComponent: SharedComponent? = null

    /**
     * Time in milliseconds of the last shown toast. It starts at 0, so the first showToast call
     * always passes the 1500 ms check, and it is shared by every caller in the process.
     */
    @JvmField
    var lastToastTime = 0L

    /**
     * 查找列名对应的下标，找不到时尝试带反引号的列名，
     * 在 API 25 及以下再按 ".列名" 后缀匹配。
     */
    @JvmStatic
    fun getColumnIndex(cursor: Cursor, name: String): Int {
      // Lookup order is the exact name, then the name wrapped in backticks, then on API 25 and
      // below a scan for a column ending in .name. For example, id matches users.id or `users.id`.
      val index = cursor.getColumnIndex(name)
      if (index >= 0) {
        return index
      }
      var quotedIndex = cursor.getColumnIndex("`$name`")
      if (quotedIndex < 0) {
        quotedIndex = -1
        // An empty name skips the scan, so it returns -1 after the first two misses.
        if (Build.VERSION.SDK_INT <= 25 && name.length != 0) {
          val columnNames = cursor.columnNames
          val suffix = ".$name"
          val quotedSuffix = ".$name`"
          for (i in columnNames.indices) {
            val columnName = columnNames[i]
            // The length check needs two characters beyond the name. With name id, users.id (8
            // characters) passes the check against 4, while .id (3) fails.
            if (columnName.length >= name.length + 2 &&
              (columnName.endsWith(suffix, false) || columnName[0] == '`' && columnName.endsWith(quotedSuffix, false))
            ) {
              // The first match wins; later columns with the same suffix are ignored.
              quotedIndex = i
              break
            }
          }
        }
      }
      return quotedIndex
    }

    @JvmStatic
    fun deleteUnusedSsrFiles() {
      // The directory from EY_2.asZ must exist and be a directory; an empty listing, or a null one
      // from an unreadable directory, returns early.
      val ssrRoot = EY_2.asZ()
      if (!ssrRoot.exists()) return
      if (!ssrRoot.isDirectory) return

      val ssrFiles = ssrRoot.listFiles()
      if (ssrFiles.isNullOrEmpty()) return

      ssrFiles.forEach { file ->
        val fileName = file.name
        // The SSR config is loaded again for each file. A file survives only if some project's
        // getFileName equals its full name, so a null config or null project list deletes every
        // file.
        val config = OfflineManager.configRepository.loadSsrConfig()
        val hasMatch = config?.projects?.any { it.getFileName() == fileName } == true
        if (!hasMatch) {
          FileUtils.deleteFile(file)
          LogFacade.instance.w("ed4a99", "87ed65ae1d8" + file.absolutePath)
        }
      }
    }

    @JvmStatic
    fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int {
      // Uses the fallback lookup above before failing, so suffix and backtick matches also count
      // as found.
      val index = getColumnIndex(cursor, name)
      if (index >= 0) {
        return index
      }
      // Column names are gathered only for the error text; if that throws, the message says
      // unknown and the missing-column error is still raised.
      val availableColumns = try {
        cursor.columnNames.joinToString()
      } catch (e: Exception) {
        Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
        "unknown"
      }
      throw IllegalArgumentException(
        "column '" + name + "' does not exist. Available columns: " + availableColumns
      )
    }

    @JvmStatic
    fun illegalParameterMessage(value: String): String =
      "Ill(ega)l p*ara+met,er -\"".appendParts(StringBuilder(), value, "\".").toString()

    /** 基本类型返回对应的包装类型，其余类型原样返回。 */
    @JvmStatic
    fun javaObjectType(type: TypeDescriptor<*>): Class<*> {
      // Any descriptor that is not a ClassReference fails this cast with ClassCastException.
      var clazz: Class<*> = (type as ClassReference).jClass
      if (!clazz.isPrimitive) {
        return clazz
      }
      // Maps primitive names to wrapper classes; for example, int becomes java.lang.Integer.
      when (clazz.name) {
        "double" -> clazz = java.lang.Double::class.java
        "int" -> clazz = java.lang.Integer::class.java
        "byte" -> clazz = java.lang.Byte::class.java
        "char" -> clazz = java.lang.Character::class.java
        "long" -> clazz = java.lang.Long::class.java
        "void" -> clazz = java.lang.Void::class.java
        "boolean" -> clazz = java.lang.Boolean::class.java
        "float" -> clazz = java.lang.Float::class.java
        "short" -> clazz = java.lang.Short::class.java
        else -> {}
      }
      return clazz
    }

    @JvmStatic
    fun missingParameterMessage(value: String): String =
      "Mis(sin)g p*ara+met,er -\"".appendParts(StringBuilder(), value, "\".").toString()

    @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
    @JvmStatic
    fun newHashSet(vararg elements: Any?): HashSet<Any?> {
      // The set is presized from the element count through the stdlib's internal mapCapacity, and
      // duplicate elements collapse to one entry.
      val set = HashSet<Any?>(mapCapacity(elements.size))
      elements.toCollection(set)
      return set
    }

    @JvmStatic
    fun isArabic(context: Context): Boolean = getLocaleLanguage(context) == "ar"

    /**
     * Picks one of two marked keys depending on CommonUtils.isInterviewee, each passed through
     * AppHelper.removeMarkers.
     */
    @JvmStatic
    fun getUserRoleKey(): String = AppHelper.removeMarkers(if (CommonUtils.isInterviewee()) "anc(hor" else "use(r")

    /**
     * Each switch reads a boolean from UserConfigFileTask under a marked key, with false passed as
     * the default.
     */
    @JvmStatic
    fun isExoticMsgTranslationOn(): Boolean = UserConfigFileTask.instance.getBoolean(AppHelper.removeMarkers("exo(tic)_ms*g_t+ran,sla-tio.n"), false)

    @JvmStatic
    fun isTranslationCallSwitchOn(): Boolean = UserConfigFileTask.instance.getBoolean(AppHelper.removeMarkers("tra(nsl)ati*on_+cal,l_s-wit.ch"), false)

    @JvmStatic
    fun isTranslationImSwitchOn(): Boolean = UserConfigFileTask.instance.getBoolean(AppHelper.removeMarkers("tra(nsl)ati*on_+im_,swi-tch"), false)

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
      // The service handle is cast to ConnectivityManager. The result reports VPN or proxy
      // evidence: true when the active network has VPN transport, when tun0 or ppp0 is up, or when
      // both proxy properties are set.
      val connectivityManager = context.getSystemService(AppHelper.removeMarkers("con(nec)tiv*ity")) as ConnectivityManager
      val network = connectivityManager.activeNetwork
      val capabilities = if (network != null) connectivityManager.getNetworkCapabilities(network) else null
      if (network != null && capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
        return true
      }
      // 备用检测：枚举网络接口，检测 tun0/ppp0 等 VPN 虚拟网卡
      try {
        // Interface enumeration errors are printed and ignored, so the property check still runs.
        val interfaces = NetworkInterface.getNetworkInterfaces()
        while (interfaces.hasMoreElements()) {
          val iface = interfaces.nextElement()
          if (iface.isUp && (iface.name == "tun0" || iface.name == "ppp0")) {
            return true
          }
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
      // 备用检测：通过系统属性判断是否配置了 HTTP 代理
      val httpProxyHost = System.getProperty(AppHelper.removeMarkers("htt(p.p)rox*yHo+st"))
      val httpProxyPort = System.getProperty(AppHelper.removeMarkers("htt(p.p)rox*yPo+rt"))
      // Both properties must be non-empty; a host without a port returns false.
      if (!httpProxyHost.isNullOrEmpty() && !httpProxyPort.isNullOrEmpty()) return true
      return false
    }

    /**
     * Every observer receives the same whole event list. An element that is not an Observer fails
     * with ClassCastException when reached, after earlier observers have already been called.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun notifyObservers(event: ArrayList<*>, observers: ArrayList<*>) {
      (observers as ArrayList<Observer<Any>>).forEach { observer ->
        observer.onEvent(event)
      }
    }

    /**
     * Copies the item's fields by position into the Decoration constructor, so reordering either
     * side shifts values between parameters of the same type.
     */
    @JvmStatic
    fun toDecoration(item: DecorationItem): Decoration = Decoration(
      item.item_id, item.item_type, item.item_utype, item.item_name, item.item_rsc_type, item.item_rsc_url, item.item_anim_url,
      item.item_display_url, item.coins, item.effective_day, item.ext, item.is_online, item.ctime, item.utime
    )

    /** 同一时间窗口（1.5 秒）内只弹出一次 Toast。 */
    @JvmStatic
    fun showToast(context: Context, text: String) {
      val now = System.currentTimeMillis()
      // Toasts inside the 1500 ms window are dropped, not queued. With the last toast at 1000 and
      // now at 2400, the gap of 1400 is too small and the text is discarded.
      if (now - lastToastTime >= 1500L) {
        lastToastTime = now
        Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT).show()
      }
    }

    @JvmStatic
    internal fun createDensity(context: Context): DensityWithConverter {
      // When FontScaleConverterFactory has no table for this scale, a DefaultConverter built from
      // the same scale is used.
      val fontScale = context.resources.configuration.fontScale
      return DensityWithConverter(
        context.resources.displayMetrics.density,
        fontScale,
        ScaleTable.forScale(fontScale) ?: DefaultConverter(fontScale)
      )
    }

    /** 为每个子项建立 id 到引用的映射，并按 tag 归类字符串 id。 */
    @JvmStatic
    fun buildLayoutMapping(state: LayoutState, children: List<LayoutChild>) {
      for (index in children.indices) {
        val child = children[index]
        // The id comes from layoutId, then the constraint parent data id, and finally a fresh Any,
        // which gives the child its own reference that no other code can name.
        var id: Any? = child.layoutId
        if (id == null) {
          id = (child.parentData as? LayoutIdProvider)?.constraintLayoutId
          if (id == null) {
            id = Any()
          }
        }
        // Links the reference to the child as its view and, when a widget exists, as that widget's
        // companion.
        val reference = state.constraints(id)
        if (reference is LayoutReference) {
          reference.view = child
          val widget = reference.constraintWidget
          if (widget != null) {
            widget.companionWidget = child
          }
        }
        val tag = (child.parentData as? LayoutIdProvider)?.constraintLayoutTag
        // Only String ids get tagged, so children with the generated Any id never join a tag
        // group.
        if (tag != null && id is String) {
          val taggedReference = state.constraints(id)
          if (taggedReference is LayoutReference) {
            // The tag's id list is State's own (package-private mTags): setTag adds to it.
            state.setTag(id, tag)
          }
        }
      }
    }

    @JvmStatic
    fun refreshUserStatus() {
      // The result of isPayPhoneCheckComplete is not used, and the call is skipped when there is
      // no user info; risk evaluation runs either way.
      UserManager.getUserInfo()?.isPayPhoneCheckComplete()
      DeviceRiskChecker.evaluateRisk()
    }

    @JvmStatic
    fun pruneInvalidProjects() {
      val manager = OfflineManager.configRepository
      val lock = manager.localLock
      // The local lock is held across load, prune and save, so other writers using this lock
      // cannot interleave. The finally block releases it even if loading or saving throws.
      lock.lock()
      try {
        val projectsBean = manager.loadLocalConfig()
        if (projectsBean != null) {
          val projects = projectsBean.projects
          if (projects != null) {
            // Removal goes through the iterator, which avoids ConcurrentModificationException; the
            // cast relies on the list being mutable.
            val it = (projects as MutableList<Project>).iterator()
            while (it.hasNext()) {
              val project = it.next()
              val fullUrl = project.fullUrl ?: AppHelper.removeMarkers("")
              var zip = false
              if (UrlUtils.getFileExtension(fullUrl) != ".zip") {
                zip = true
              }
              // A type in 8000..8999 with noUnzip 1 always uses the extension string followed by
              // fullMD5. Otherwise a non-.zip URL gets the same prefix, and a .zip URL uses
              // fullMD5 alone. For example, type 3 with a .zip URL checks bare fullMD5.
              val finalMd5 = if (project.extend?.noUnzip != 1 || project.type !in 8000..8999) {
                if (zip) {
                  val fullMD5 = project.fullMD5
                  val url = project.fullUrl
                  (if (url != null) UrlUtils.getFileExtension(url) else AppHelper.removeMarkers("")) + fullMD5
                } else {
                  project.fullMD5
                }
              } else {
                val fullMD5 = project.fullMD5
                val url = project.fullUrl
                (if (url != null) UrlUtils.getFileExtension(url) else AppHelper.removeMarkers("")) + fullMD5
              }
              // The project is dropped when no file exists at the EY_2.ag2 path for its type and
              // chosen name; a null name is replaced before the path is built.
              if (!FileUtils.fileExists(EY_2.ag2(project.type, finalMd5 ?: AppHelper.removeMarkers("")))) {
                it.remove()
                LogFacade.instance.w("ed4a99", "a50e5" + project.id)
              }
            }
            // The config is saved even when nothing was removed, and skipped when the config or
            // its project list is null.
            manager.saveLocalConfig(projectsBean)
          }
        }
      } finally {
        lock.unlock()
      }
    }

    @JvmStatic
    fun deleteUnusedResourcesOfType(type: Int) {
      val dir = EY_2.ajF(type)
      if (!dir.exists()) return
      if (!dir.isDirectory) return

      val files = dir.listFiles()
      if (files == null || files.isEmpty()) return

      // A file is kept when any project of this type has a fullMD5 equal to the file name without
      // extension; for example, abc123.zip matches abc123. The config is reloaded per file, and a
      // null project list deletes every file.
      outer@ for (file in files) {
        val md5Prefix = file.nameWithoutExtension
        val projects = OfflineManager.configRepository.loadLocalConfig()?.projects
        if (projects != null) {
          for (project in projects) {
            if (project.type == type && project.fullMD5 == md5Prefix) {
              continue@outer
            }
          }
        }
        FileUtils.deleteFile(file)
        LogFacade.instance.w("ed4a99", "838879c289" + file.absolutePath)
      }
    }

    @JvmStatic
    fun pruneInvalidSsrProjects() {
      val manager = OfflineManager.configRepository
      val lock = manager.ssrLock
      // SSR edits use the separate SSR lock, held for the same load, prune and save sequence.
      lock.lock()
      try {
        val ssrConfig = manager.loadSsrConfig()
        if (ssrConfig != null) {
          val projects = ssrConfig.projects
          if (projects != null) {
            val it = (projects as MutableList<SSRProject>).iterator()
            while (it.hasNext()) {
              val project = it.next()
              val fileName = project.getFileName()
              // An SSR project stays only if the EY_2.anr path for its getFileName exists. This is
              // the reverse of deleteUnusedSsrFiles, which removes files that no project names.
              if (!FileUtils.fileExists(EY_2.anr(fileName))) {
                it.remove()
                LogFacade.instance.w("ed4a99", "eb22f6d" + project.id)
              }
            }
            manager.saveSsrConfig(ssrConfig)
          }
        }
      } finally {
        lock.unlock()
      }
    }

    @JvmStatic
    fun isTypeOneOrTwo(type: Int): Boolean = type == 1 || type == 2

    @JvmStatic
    fun getLocaleLanguage(context: Context): String {
      val settings = AppSettings
      // An empty selected language falls back to LocaleUtils; isArabic compares this result with
      // ar.
      return settings.getSelectLanguage(context).ifEmpty {
        LocaleUtils.getLanguageCode()
      }
    }
  }

  override suspend fun execute() {
    try {
      LogFacade.instance.i("ed4a99", "a53108f")
      // Types 1, 2, 3, 6 and 7, plus each type in ServerPorts.PORT_RANGE, have their orphan files
      // removed before config entries are pruned.
      deleteUnusedResourcesOfType(1)
      deleteUnusedResourcesOfType(2)
      deleteUnusedResourcesOfType(3)
      deleteUnusedResourcesOfType(6)
      deleteUnusedResourcesOfType(7)
      // 清理配置范围内的其余资源类型
      for (t in ServerPorts.PORT_RANGE) deleteUnusedResourcesOfType(t)

      pruneInvalidProjects()
      // SSR files are cleaned before SSR config entries are checked.
      deleteUnusedSsrFiles()
      pruneInvalidSsrProjects()
      LogFacade.instance.i("ed4a99", "8f658e691e")
    } catch (e: Throwable) {
      LogFacade.instance.e("ed4a99", "f3bab23b0e8" + e.message, e)
    }
  }

  override fun generate(url: String): String {
    val lastDot = url.lastIndexOf('.')
    val lastSlash = url.lastIndexOf('/')
    // A suffix is kept only when the last dot follows the last slash and at most four characters
    // follow it. For .../clip.mp4 the name is the digest plus .mp4, while .../v1.2/clip gives the
    // bare digest.
    val suffix = if (lastDot != -1 && lastDot > lastSlash && lastDot + 6 > url.length) {
      url.substring(lastDot + 1, url.length)
    } else {
      AppHelper.removeMarkers("")
    }
    val md5: String
    try {
      // Each digest byte of the URL's UTF-8 bytes is formatted with the marked pattern and
      // appended in order.
      val digest = MessageDigest.getInstance(AppHelper.removeMarkers("MD5")).digest(url.toByteArray())
      val sb = StringBuffer()
      for (b in digest) {
        sb.append(String.format(AppHelper.removeMarkers("%02(x"), b))
      }
      md5 = sb.toString()
    } catch (e: NoSuchAlgorithmException) {
      // A missing digest algorithm is rethrown unchecked, so callers get IllegalStateException
      // instead of a fallback name.
      throw IllegalStateException(e)
    }

    return if (!TextUtils.isEmpty(suffix)) {
      md5 + "." + suffix
    } else {
      md5
    }
  }
}
