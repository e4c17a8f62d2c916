/*
 * Static helpers that keep no state of their own and lean on shared objects elsewhere. The largest
 * group maps web addresses and package ids to offline resources. It reads projects from
 * OfflineManager.configRepository, derives file paths, and marks a result CACHED, NO_CACHE or
 * PENDING_CACHE from whether a file exists. cacheResource reports each outcome twice: as a
 * JsBridge event and through the ProgressCallback. Every offline entry point calls
 * checkInitialized first, so OfflineManager must be set up before any of them runs. The rest
 * covers service lookup through RalraTia, Compose layout geometry, text line lookup, network
 * callbacks, picture and video screens, camera permission events and Facebook share bundles.
 */
package app.locator

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Bundle
import android.text.Layout
import androidx.appcompat.app.EW
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.facebook.FacebookException
import com.facebook.share.model.ShareCameraEffectContent
import com.facebook.share.model.ShareContent
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.ShareMediaContent
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.model.ShareStoryContent
import com.facebook.share.model.ShareVideoContent
import com.alnera.lib.ralratia.RalraTia
import com.alnera.lib.game.model.NetworkCallback
import com.alnera.lib.offline_resource.model.CacheStatus
import com.alnera.lib.offline_resource.model.Project
import com.alnera.lib.offline_resource.model.ResourceInfo
import com.alnera.lib.offline_resource.model.getFileName
import com.luck.picture.lib.PicturePreviewActivity
import com.luck.picture.lib.PictureSelectorPreviewWeChatStyleActivity
import com.luck.picture.lib.PictureVideoPlayActivity
import com.squareup.wire.Service
import app.ui.GameDialogHost
import app.log.LogFormatter
import app.ui.PageFilter
import app.audio2.ViewTypeChecker as ComposeFlags
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.layout.LayoutCoordinates as NodeCoordinates
import androidx.compose.ui.layout.LayoutCoordinates as ContextHolderView
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.geometry.Offset
import app.locator.ResourceIndex as ResourceRegistry
import androidx.compose.ui.geometry.Rect as RectF
import app.text.AppHelper
import app.fileutil.FileUtils
import app.fileutil.LogFacade
import app.fileutil.OfflineMigrator
import app.offline.GarveFenManager
import ui.popup2.CommonUtils
import app.loading.LoadStatus as DownloadResult
import DOT.ProgressCallback
import app.debug.DebugLog
import app.format.StringUtils
import app.log3.FlagDefaults
import app.analytics2.EventRecord
import kotlinx.coroutines.launch
import app.empty.AppUtils
import app.debug.ViewUtils
import logging.ErrorLogHelper2
import app.loader.LoggerFacade
import com.facebook.internal.Utility
import com.facebook.internal.NativeAppCallAttachmentStore
import com.facebook.share.internal.CameraEffectJSONUtility
import app.sharing.ShareConverter
import com.facebook.share.internal.ShareInternalUtility
import offline.bridge.JsBridgeUtils
import org.json.JSONException
import kotlin.jvm.internal.EY_2
import java.util.UUID
import androidx.fragment.app.FragmentActivity

object ResourceHelper {
    /**
     * Tag passed to LogFacade by cacheResource and getResourceInfo.
     */
    private const val LOG_TAG = "3f96694ec18"

    /**
     * Walks the ContextWrapper chain through baseContext until it reaches a LifecycleOwner and
     * returns that owner's lifecycle. It returns null as soon as it meets a context that is
     * neither an owner nor a wrapper. For example, a theme wrapper around a FragmentActivity takes
     * one step and returns the activity's lifecycle, while a chain that ends in a plain base
     * context yields null.
     */
    @JvmStatic
    fun findLifecycle(context: Context): Lifecycle? {
        var currentContext = context
        // Each pass either finishes, returns null or moves one level inward, so the loop ends once
        // the chain runs out.
        while (currentContext !is LifecycleOwner) {
            if (currentContext !is ContextWrapper) {
                return null
            }
            currentContext = currentContext.baseContext
        }
        return (currentContext as LifecycleOwner).lifecycle
    }

    /**
     * Walks up to the topmost coordinates, then follows the wrapping chain to its outermost element.
     */
    @JvmStatic
    fun findRootNode(coordinates: NodeCoordinates): NodeCoordinates {
        // The walk up the parents and then out along the wrapping chain is Compose's own
        // findRootCoordinates.
        return coordinates.findRootCoordinates()
    }

    @JvmStatic
    fun adjustLineForOffset(layout: Layout, offset: Int, isVertical: Boolean): Int {
        // This also catches empty text, because an offset of 0 or less returns before the length
        // check.
        if (offset <= 0) {
            return 0
        }
        if (offset >= layout.text.length) {
            return layout.lineCount - 1
        }
        val line = layout.getLineForOffset(offset)
        val lineStart = layout.getLineStart(line)
        val lineEnd = layout.getLineEnd(line)
        // An offset strictly inside the line is not ambiguous, so the line from getLineForOffset
        // is returned as it is.
        if (lineStart != offset && lineEnd != offset) {
            return line
        }
        // At a line start, vertical mode moves back one line. At a line end, horizontal mode moves
        // forward one line. Every other boundary combination keeps the line unchanged.
        return if (lineStart == offset) {
            if (isVertical) line - 1 else line
        } else {
            if (!isVertical) line + 1 else line
        }
    }

    /**
     * Network resources are keyed as the prefix cacheResource uses when isNetworkType is true,
     * followed by the host. The lookup itself is left entirely to ResourceIndex.findResourceInfo,
     * which receives that key and the path.
     */
    @JvmStatic
    fun resolveNetworkResource(host: String, path: String): ResourceInfo? {
        checkInitialized()
        val cacheHint = AppHelper.removeMarkers("n_") + host
        return ResourceRegistry.findResourceInfo(cacheHint, path)
    }

    /**
     * Resolves a URL against the SSR project configuration in two tiers and returns null when
     * neither matches. The first tier is a direct key lookup whose result is CACHED or NO_CACHE
     * depending on the file on disk. The second is a scan of the loaded SSR config by each
     * project's web address, whose result is always PENDING_CACHE with no usable file path. Every
     * result from this method has type 0.
     */
    @JvmStatic
    fun getResourceInfoByUrl(url: String): ResourceInfo? {
        checkInitialized()

        // The incoming URL and each project's web address both go through CommonUtils.stripQuery,
        // so the two are compared in the same normalized form.
        val trimmedUri = CommonUtils.stripQuery(url)

        val configRepository = OfflineManager.configRepository
        val projectLookup = configRepository.ssrProjectsByKey

        // The SSR config is loaded only when the key map is empty, so calls made after it has been
        // filled skip the load.
        if (projectLookup.isEmpty()) {
            configRepository.loadSsrConfig()
        }

        val ssrProject = projectLookup[trimmedUri]
        if (ssrProject != null) {
            // The path comes from EY_2.anr applied to the project's file name. Whether that path
            // exists on disk is the only thing that decides between CACHED and NO_CACHE.
            val extractedPathSegment = EY_2.anr(getFileName(ssrProject))
            val fileExistsFlag = FileUtils.fileExists(extractedPathSegment)
            return ResourceInfo(
                id = ssrProject.id ?: AppHelper.removeMarkers(""),
                uTimes = ssrProject.uTime,
                md5 = AppHelper.removeMarkers(""),
                url = AppHelper.removeMarkers(""),
                cacheStatus = if (fileExistsFlag) CacheStatus.CACHED else CacheStatus.NO_CACHE,
                type = 0,
                filePath = extractedPathSegment
            )
        } else {
            // This fallback runs only when the direct key lookup misses, and it reads the config
            // through getSsrConfig rather than the key map.
            val loadedConfig = configRepository.getSsrConfig()
            if (loadedConfig != null) {
                // find returns the first project in list order whose web address matches. A
                // project with a null web address never matches, and a null projects list means no
                // match at all.
                val matchedLoop = loadedConfig.projects?.find { ssrItem ->
                    ssrItem.web?.let { CommonUtils.stripQuery(it) } == trimmedUri
                }
                if (matchedLoop != null) {
                    return ResourceInfo(
                        id = matchedLoop.id ?: AppHelper.removeMarkers(""),
                        uTimes = matchedLoop.uTime,
                        md5 = AppHelper.removeMarkers(""),
                        url = AppHelper.removeMarkers(""),
                        cacheStatus = CacheStatus.PENDING_CACHE,
                        type = 0,
                        filePath = AppHelper.removeMarkers("")
                    )
                }
            }
        }
        // Reached when both the key map and the config scan miss, including when getSsrConfig
        // returns null.
        return null
    }

    /**
     * Locates the first sub-package of a main project and reports its state through a JsBridge
     * event and progressCallback. A sub-package known in the project map is migrated if needed and
     * reported DONE. An unknown one may be requested when includeChildren is true and is reported
     * WAIT_DOWNLOAD. A missing main project or a missing sub-package match is reported INVALID.
     * checkInitialized runs before the try block, so its exception reaches the caller instead of
     * the callback.
     */
    @JvmStatic
    fun cacheResource(isNetworkType: Boolean, url: String, packageId: String, includeChildren: Boolean, progressCallback: ProgressCallback) {
        checkInitialized()
        val configRepository = OfflineManager.configRepository

        // The prefix keeps network and web keys apart. The same pair of prefixes builds keys in
        // updateResourceListener, and resolveNetworkResource uses the network one.
        val scheme = if (isNetworkType) AppHelper.removeMarkers("n_") else AppHelper.removeMarkers("w_")
        val cleanUrl = scheme + url
        val cleanPackageId = scheme + packageId

        try {
            LogFacade.instance.i(
                LOG_TAG,
                "9c77d8bc86$cleanUrl" +
                "ead8f422c$cleanPackageId" +
                "8cf443$includeChildren"
            )

            // If the map holds a value that is not a Project, this cast throws. The catch below
            // then turns that into an INVALID result.
            val projectInfo = configRepository.getProjectMap()[cleanUrl] as Project?
            if (projectInfo == null) {
                val warnMessage = AppHelper.removeMarkers("it (is )no *thi+s p,roj-ect.:") + cleanUrl
                LogFacade.instance.w(LOG_TAG, warnMessage)

                // Every bridge event in this method uses the same event name and first key. Only
                // the id and the trailing values change between outcomes, and each failure path
                // passes its own final code string.
                JsBridgeUtils.sendEventWithParams(
                    AppHelper.removeMarkers("fl_(res)our*ce_+mer,ge"),
                    AppHelper.removeMarkers("tag(_id") to cleanPackageId,
                    AppHelper.removeMarkers("typ(e") to AppHelper.removeMarkers("2"),
                    AppHelper.removeMarkers("res(ult") to AppHelper.removeMarkers("0"),
                    AppHelper.removeMarkers("err(or_)cod*e") to AppHelper.removeMarkers("100(2")
                )
                // The bridge event is always sent before the callback fires. The method then
                // stops, so the sub-package scan never runs.
                progressCallback.onResult(DownloadResult.INVALID.code(), warnMessage, cleanPackageId)
                return
            }

            var foundChild = false
            // A sub key belongs to this package when it starts with the prefixed package id
            // followed by the separator S. For example, with package id P, the key P+S+v2 matches
            // and P2+S+v2 does not.
            val normalizedId = cleanPackageId + AppHelper.removeMarkers("#")

            val subProjectKeys = projectInfo.extend?.subList
            if (subProjectKeys != null) {
                for (subKey in subProjectKeys) {
                    // Once one key has matched, foundChild skips every later key, so only the
                    // first matching sub-package in list order is handled.
                    if (!foundChild) {
                        // The second argument is ignoreCase = false, so the prefix match is
                        // case-sensitive.
                        if (subKey.startsWith(normalizedId, false)) {
                            foundChild = true
                            val subProjectInfo = configRepository.getProjectMap()[subKey] as Project?
                            if (subProjectInfo != null) {
                                val garveFenManager = GarveFenManager.instance
                                val migrationMetadata = garveFenManager.loadMigrateInfo(cleanUrl)
                                // Migration runs unless the migration info explicitly maps this
                                // key to true. Missing info, a missing map, a missing entry and
                                // false all lead to a migration.
                                if (migrationMetadata?.migrateMap?.get(subKey) != true) {
                                    // Splitting P+S+v2 on S gives [P, v2], so v2 becomes the
                                    // resource directory suffix.
                                    val resourceDirSuffix =
                                        subKey.split(AppHelper.removeMarkers("#")).getOrNull(1)

                                    // A key with nothing after the separator sends a failure event
                                    // and returns without calling progressCallback.
                                    if (resourceDirSuffix == null) {
                                        JsBridgeUtils.sendEventWithParams(
                                            AppHelper.removeMarkers("fl_(res)our*ce_+mer,ge"),
                                            AppHelper.removeMarkers("tag(_id") to subKey,
                                            AppHelper.removeMarkers("typ(e") to AppHelper.removeMarkers("2"),
                                            AppHelper.removeMarkers("res(ult") to AppHelper.removeMarkers("0"),
                                            AppHelper.removeMarkers("err(or_)cod*e") to AppHelper.removeMarkers("100(0")
                                        )
                                        return
                                    }
                                    OfflineMigrator.migrateAssets(projectInfo, resourceDirSuffix, subKey, AppHelper.removeMarkers("2"))
                                }
                                // Reached both right after a migration and when the sub-package
                                // was already marked as migrated.
                                val cacheMessage = AppHelper.removeMarkers("it (is )cac*he +for, su-b p.roj/ect0:") + subKey
                                LogFacade.instance.w(LOG_TAG, cacheMessage)
                                JsBridgeUtils.sendEventWithParams(
                                    AppHelper.removeMarkers("fl_(res)our*ce_+mer,ge"),
                                    AppHelper.removeMarkers("tag(_id") to subKey,
                                    AppHelper.removeMarkers("typ(e") to AppHelper.removeMarkers("2"),
                                    AppHelper.removeMarkers("res(ult") to AppHelper.removeMarkers("2")
                                )
                                progressCallback.onResult(DownloadResult.DONE.code(), cacheMessage, cleanPackageId)
                            } else {
                                // The request is made only when includeChildren is set.
                                // WAIT_DOWNLOAD is reported either way, and ProgressForwarder
                                // passes whatever progressCallback receives for the request.
                                if (includeChildren) {
                                    configRepository.requestProject(subKey, false, 7200L, ProgressForwarder(progressCallback))
                                }
                                val waitMessage = AppHelper.removeMarkers("it (is )no *thi+s s,ub -pro.jec/t:") + subKey
                                LogFacade.instance.w(LOG_TAG, waitMessage)
                                JsBridgeUtils.sendEventWithParams(
                                    AppHelper.removeMarkers("fl_(res)our*ce_+mer,ge"),
                                    AppHelper.removeMarkers("tag(_id") to subKey,
                                    AppHelper.removeMarkers("typ(e") to AppHelper.removeMarkers("2"),
                                    AppHelper.removeMarkers("res(ult") to AppHelper.removeMarkers("0"),
                                    AppHelper.removeMarkers("err(or_)cod*e") to AppHelper.removeMarkers("100(4")
                                )
                                progressCallback.onResult(DownloadResult.WAIT_DOWNLOAD.code(), waitMessage, cleanPackageId)
                            }
                        }
                    }
                }
            }

            // Also true when the main project has no extend data or no sub list, since the loop
            // never ran in those cases.
            if (!foundChild) {
                val warnMessage = AppHelper.removeMarkers("it (is )not* co+nta,ins- th.is /sub0Pac1kag2e, 3mai4nId5:") + cleanUrl +
                                  AppHelper.removeMarkers(", s(ubI)d:") + cleanPackageId
                LogFacade.instance.w(LOG_TAG, warnMessage)

                JsBridgeUtils.sendEventWithParams(
                    AppHelper.removeMarkers("fl_(res)our*ce_+mer,ge"),
                    AppHelper.removeMarkers("tag(_id") to cleanPackageId,
                    AppHelper.removeMarkers("typ(e") to AppHelper.removeMarkers("2"),
                    AppHelper.removeMarkers("res(ult") to AppHelper.removeMarkers("0"),
                    AppHelper.removeMarkers("err(or_)cod*e") to AppHelper.removeMarkers("100(5")
                )
                progressCallback.onResult(DownloadResult.INVALID.code(), warnMessage, cleanPackageId)
            }

        } catch (throwable: Exception) {
            // Any exception thrown after the try block starts ends up here. It is logged, sent as
            // an event with its message, and reported INVALID, so nothing escapes to the caller.
            val errorMessage = DebugLog.concat("loa(dSu)bPa*cka+ge,, er-ror.:", StringBuilder(), throwable)
            LogFacade.instance.e(LOG_TAG, errorMessage, throwable)

            JsBridgeUtils.sendEventWithParams(
                AppHelper.removeMarkers("fl_(res)our*ce_+mer,ge"),
                AppHelper.removeMarkers("tag(_id") to cleanPackageId,
                AppHelper.removeMarkers("typ(e") to AppHelper.removeMarkers("2"),
                AppHelper.removeMarkers("res(ult") to AppHelper.removeMarkers("0"),
                AppHelper.removeMarkers("err(or_)cod*e") to AppHelper.removeMarkers("100(6"),
                AppHelper.removeMarkers("err(or_)mes*sag+e") to errorMessage
            )
            progressCallback.onResult(DownloadResult.INVALID.code(), errorMessage, cleanPackageId)
        }
    }

    /**
     * Registers the callback with ConnectivityManager for a request built with no added settings.
     * It must be removed later with unregisterNetworkCallback using the same callback object.
     */
    @JvmStatic
    fun registerNetworkCallback2(context: Context, networkCallback: NetworkCallback) {
        try {
            val request = NetworkRequest.Builder().build()
            // A failed cast, or an exception thrown during registration, is logged below and not
            // rethrown, so the caller cannot tell whether registration succeeded.
            val connectivityManager = context.getSystemService(AppHelper.removeMarkers("con(nec)tiv*ity")) as ConnectivityManager
            connectivityManager.registerNetworkCallback(request, networkCallback)
        } catch (exception: Exception) {
            LoggerFacade.instance.e(
                "fe848634b",
                "d651e6" + exception
            )
        }
    }

    /**
     * Throws IllegalStateException naming the class when RalraTia has no implementation for it.
     */
    @JvmStatic
    fun <T> requireService(interfaceClass: Class<T>): T {
        return RalraTia.instance.service(interfaceClass) ?: throw IllegalStateException(
            LogFormatter.build("Nee(d i)mpl* ", StringBuilder(), interfaceClass, " in(ter)fac*e").toString()
        )
    }

    /** The service registered for [T]; see requireService(Class). */
    inline fun <reified T> requireService(): T = requireService(T::class.java)

    /** Same as requireService, under the names its callers use. */
    @JvmStatic
    fun <T> getService(interfaceClass: Class<T>): T = requireService(interfaceClass)

    /**
     * Third alias. All three Class-based entry points fail the same way when RalraTia has no
     * implementation.
     */
    @JvmStatic
    fun <T> get(interfaceClass: Class<T>): T = requireService(interfaceClass)

    /**
     * Resolves a web URL to an offline resource in four stages and returns the first hit, or null
     * if none. Stage one: a type 2 project keyed by the query-stripped fresh URL. Stage two: any
     * project keyed by the stripped exact URL. Stage three: an uncached project whose web address
     * equals that URL. Stage four: a prefix match, tried only when the two stripped URLs are
     * equal.
     */
    @JvmStatic
    fun getResourceInfo(cleanUrl: String, fresh: String): ResourceInfo? {
        checkInitialized()

        val exactMatchUrl = CommonUtils.stripQuery(cleanUrl)
        val freshUrl = CommonUtils.stripQuery(fresh)

        val configRepository = OfflineManager.configRepository

        // A project found under freshUrl with a type other than 2 is ignored here, and lookup
        // continues under exactMatchUrl.
        val topProject = configRepository.getProjectMap()[freshUrl] as Project?
        if (topProject != null && topProject.type == 2) {
            val fullMd5 = topProject.fullMD5 ?: AppHelper.removeMarkers("")
            val fullUrl = topProject.fullUrl ?: AppHelper.removeMarkers("")
            // The root comes from the project's full MD5 and full URL, each replaced by the value
            // of removeMarkers("") when null. EY_2.ag2 with type 2 then derives the absolute path
            // whose existence is checked.
            val resourceRoot = FileUtils.appendSuffix(fullMd5, fullUrl, false, false)

            val absolutePathSegment = EY_2.ag2(2, resourceRoot)
            val fileExistsFlag = FileUtils.fileExists(absolutePathSegment)
            return ResourceInfo(
                id = topProject.id ?: AppHelper.removeMarkers(""),
                uTimes = topProject.uTime,
                md5 = topProject.fullMD5 ?: AppHelper.removeMarkers(""),
                url = topProject.fullUrl ?: AppHelper.removeMarkers(""),
                cacheStatus = if (fileExistsFlag) CacheStatus.CACHED else CacheStatus.NO_CACHE,
                type = topProject.type,
                filePath = absolutePathSegment,
                web = exactMatchUrl
            )
        } else {
            val lookupProject = configRepository.getProjectMap()[exactMatchUrl] as Project?
            if (lookupProject != null) {
                // resolvePath receives both stripped URLs, so the sub path can depend on how the
                // exact URL differs from the fresh one.
                val resourcePath = ResourceRegistry.resolvePath(lookupProject.type, exactMatchUrl, freshUrl)
                val resourceTypeId = lookupProject.type

                val fallbackMd5 = lookupProject.fullMD5 ?: AppHelper.removeMarkers("")
                val basePrefix = EY_2.ag2(resourceTypeId, fallbackMd5)
                var finalPathValue = basePrefix

                // Existence is checked on the package base path before the sub path is added.
                // CACHED here therefore means the package root exists, not the specific file.
                val fileExistsFlag = FileUtils.fileExists(finalPathValue)
                finalPathValue = finalPathValue.plus(resourcePath)

                return ResourceInfo(
                    id = lookupProject.id ?: AppHelper.removeMarkers(""),
                    uTimes = lookupProject.uTime,
                    md5 = lookupProject.fullMD5 ?: AppHelper.removeMarkers(""),
                    url = lookupProject.fullUrl ?: AppHelper.removeMarkers(""),
                    cacheStatus = if (fileExistsFlag) CacheStatus.CACHED else CacheStatus.NO_CACHE,
                    type = lookupProject.type,
                    filePath = finalPathValue,
                    web = exactMatchUrl,
                    isRedirect = lookupProject.extend?.isRedirect ?: 0,
                    subtype = lookupProject.subType
                )
            }
        }

        // Projects bound to this web address that are not cached yet
        val webProjects: List<Project>? = configRepository.getLocalConfig()?.projects?.filterNotNull()
        // Stage three reads the config through getLocalConfig, while stage four calls
        // loadLocalConfig. Each project's web address is query-stripped before the comparison.
        if (webProjects != null) {
            // The first project in list order with an equal web address wins, and its result
            // carries no file path.
            for (webProject in webProjects) {
                val webKey = webProject.extend?.web?.let { CommonUtils.stripQuery(it) }
                if (webKey == exactMatchUrl) {
                    return ResourceInfo(
                        id = webProject.id ?: AppHelper.removeMarkers(""),
                        uTimes = webProject.uTime,
                        md5 = webProject.fullMD5 ?: AppHelper.removeMarkers(""),
                        url = webProject.fullUrl ?: AppHelper.removeMarkers(""),
                        cacheStatus = CacheStatus.PENDING_CACHE,
                        type = webProject.type,
                        filePath = AppHelper.removeMarkers(""),
                        web = exactMatchUrl,
                        isRedirect = webProject.extend?.isRedirect ?: 0,
                        subtype = webProject.subType
                    )
                }
            }
        }

        // Prefix matching only applies to plain (unversioned) lookups
        if (exactMatchUrl == freshUrl) {
            // Stage four walks the config returned by loadLocalConfig in list order and returns
            // the first project that passes the test below.
            val redirectLookupProjects: List<Project>? = configRepository.loadLocalConfig()?.projects?.filterNotNull()
            if (redirectLookupProjects != null) {
                for (candidateProject in redirectLookupProjects) {
                    // A project with no extend data can never prefix-match.
                    val matchRule = if (candidateProject.extend != null) candidateProject.extend?.webMatchRule == 1 else false
                    val baseUrlPrefix = candidateProject.extend?.web?.let { CommonUtils.stripQuery(it) } ?: AppHelper.removeMarkers("")

                    // The URL must begin with the project's stripped web address W, and the
                    // remainder must begin with the separator string. So W+separator+page matches,
                    // while a URL where W is followed by other text does not.
                    if (matchRule && exactMatchUrl.startsWith(baseUrlPrefix) && exactMatchUrl.substring(baseUrlPrefix.length).startsWith(AppHelper.removeMarkers("/"))) {
                        val subPath = ResourceRegistry.resolvePath(candidateProject.type, exactMatchUrl, exactMatchUrl)
                        val candidateFileRoot = EY_2.ag2(candidateProject.type, candidateProject.fullMD5 ?: AppHelper.removeMarkers(""))
                        // Unlike stage two, existence is checked on the full combined path, so
                        // CACHED here refers to the exact file.
                        val combinedPath = candidateFileRoot + subPath

                        val fileExistsFlag = FileUtils.fileExists(combinedPath)
                        LogFacade.instance.i(LOG_TAG, StringUtils.concatFour("30de3169bf9", exactMatchUrl, "15c0f05ac76", baseUrlPrefix))

                        // The result records the matched prefix as web and sets webMatchRule to 1,
                        // which lets callers tell a prefix hit from an exact one.
                        return ResourceInfo(
                            id = candidateProject.id ?: AppHelper.removeMarkers(""),
                            uTimes = candidateProject.uTime,
                            md5 = candidateProject.fullMD5 ?: AppHelper.removeMarkers(""),
                            url = candidateProject.fullUrl ?: AppHelper.removeMarkers(""),
                            cacheStatus = if (fileExistsFlag) CacheStatus.CACHED else CacheStatus.NO_CACHE,
                            type = candidateProject.type,
                            filePath = combinedPath,
                            web = baseUrlPrefix,
                            webMatchRule = 1,
                            isRedirect = candidateProject.extend?.isRedirect ?: 0,
                            subtype = candidateProject.subType
                        )
                    }
                }
            }
        }
        return null
    }

    /**
     * The context parameter is a string label carried with the event, not an Android Context. The
     * record goes through EW.qD and then to dispatchWithDefaults with false and 3.
     */
    @JvmStatic
    fun sendCameraPermissionEvent(context: String, result: String) {
        val eventRecord = EventRecord(AppHelper.removeMarkers("cam(era)_pe*rmi+ssi,on"))
        EW.qD("eve(nt_)act*ion", eventRecord, result, "fro(m", context)
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventRecord, false, 3)
    }

    /**
     * Logs one event for the camera permission result and ignores every other permission in the
     * arrays. Empty arrays produce no event.
     */
    @JvmStatic
    fun onCameraPermissionResult(permissions: Array<out String>, grantResults: IntArray, context: String) {
        if (permissions.isEmpty() || grantResults.isEmpty()) {
            return
        }

        val permissionIndex = permissions.indexOfFirst { permission ->
            permission == "android.permission.CAMERA"
        }

        if (permissionIndex != -1) {
            // getOrNull keeps a short grantResults array from throwing. For example, with
            // permissions [STORAGE, CAMERA] and grants [0], index 1 has no grant, so the reject
            // branch runs.
            val result = grantResults.getOrNull(permissionIndex)
            if (result == PackageManager.PERMISSION_GRANTED) {
                sendCameraPermissionEvent(context, AppHelper.removeMarkers("ope(n"))
            } else {
                sendCameraPermissionEvent(context, AppHelper.removeMarkers("rej(ect"))
            }
        }
    }

    @JvmStatic
    fun startSync() {
        checkInitialized()
        // The task is launched on the shared application scope and this call returns at once,
        // without waiting for the sync.
        OfflineManager.applicationScope.launch(block = OfflineSyncTask(2, null))
    }

    /**
     * Keeps, per prefixed URL key, an insertion-ordered set of channel ids in
     * OfflineManager.endpointCache. Adding an id that is already present changes nothing. Removing
     * an id that is absent, or removing under a key that was never registered, does nothing. A key
     * whose last channel is removed stays in the map with an empty set.
     */
    @JvmStatic
    fun updateResourceListener(url: String, channelId: String, isRemote: Boolean, isEnabled: Boolean) {
        checkInitialized()
        val cacheKey = AppHelper.removeMarkers(if (isRemote) "n_" else "w_") + url
        val endpointCache = OfflineManager.endpointCache

        if (isEnabled) {
            val channels = endpointCache[cacheKey]
            if (channels != null) {
                channels.add(channelId)
            } else {
                // The first channel for a key creates the set, and later channels are added to
                // that same set.
                endpointCache[cacheKey] = linkedSetOf(channelId)
            }
        } else {
            endpointCache[cacheKey]?.remove(channelId)
        }
    }

    /**
     * Opens one of two preview screens with the caller's extras and drops the call during rapid
     * repeat clicks. Only an Activity context receives a result under requestCode. Any other
     * context is started in a new task, which Android requires outside an activity, and the
     * request code is not used.
     */
    @JvmStatic
    fun openPicturePreview(context: Context, isExternalPreview: Boolean, extras: Bundle, requestCode: Int) {
        if (ViewUtils.isRapidClick()) {
            return
        }

        val intent = Intent()
        val targetClass = if (isExternalPreview) {
            PictureSelectorPreviewWeChatStyleActivity::class.java
        } else {
            PicturePreviewActivity::class.java
        }
        intent.setClass(context, targetClass)
        intent.putExtras(extras)

        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } else {
            context.startActivityForResult(intent, requestCode)
        }
    }

    @JvmStatic
    fun toComposeModifier(pageFilter: PageFilter): Modifier {
        val emptyModifier = Modifier
        // When ComposeFlags reports disabled, the plain Modifier is returned and pageFilter is not
        // used.
        if (!ComposeFlags.isEnabled()) {
            return emptyModifier
        }
        // composed defers building the modifier until composition, so GameDialogHost's factory
        // runs once for each place the modifier is used. NoInspectorInfo attaches no inspector
        // data.
        return Modifier.composed(inspectorInfo = NoInspectorInfo, factory = GameDialogHost(pageFilter))
    }

    /**
     * A null context or a service that is not a ConnectivityManager makes this a silent no-op.
     * Exceptions, such as unregistering a callback that was never registered, are logged and not
     * rethrown.
     */
    @JvmStatic
    fun unregisterNetworkCallback(context: Context?, networkCallback: NetworkCallback) {
        try {
            (context?.getSystemService(AppHelper.removeMarkers("con(nec)tiv*ity")) as? ConnectivityManager)
                ?.unregisterNetworkCallback(networkCallback)
        } catch (exception: Exception) {
            LoggerFacade.instance.e("fe848634b", "123233ac8$exception")
        }
    }

    @JvmStatic
    fun openVideoPlay(context: Context, extras: Bundle) {
        if (ViewUtils.isRapidClick()) {
            return
        }
        val intent = Intent()
        intent.setClass(context, PictureVideoPlayActivity::class.java)
        intent.putExtras(extras)
        // Same routing as openPicturePreview, except an Activity always uses the fixed request
        // code 166.
        if (context is Activity) {
            context.startActivityForResult(intent, 166)
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Returns the node's bounds in its parent's space, clipped by the parent. A node with no
     * parent gets a rectangle at the origin with its own size, so a 100x40 root gives (0, 0, 100,
     * 40).
     */
    @JvmStatic
    fun getLayoutBounds(node: ContextHolderView): RectF {
        val rootNode = node.parentLayoutCoordinates
        if (rootNode != null) {
            // With a parent, bounds come from that parent's localBoundingBoxOf.
            return rootNode.localBoundingBoxOf(node, true)
        } else {
            val intrinsicsPacked = node.size
            val width = intrinsicsPacked.width.toFloat()
            val height = intrinsicsPacked.height.toFloat()
            return RectF(0f, 0f, width, height)
        }
    }

    /**
     * Returns the bounds of the given coordinates clipped to the root, mapped into root space
     * as the box enclosing the four transformed corners.
     */
    @JvmStatic
    fun getBoundingBox(coordinates: NodeCoordinates): RectF {
        // Clipping and mapping both use the topmost coordinates, so the result is in the space of
        // the whole layout tree.
        val rootNode = findRootNode(coordinates)
        val rootBoundsPacked = rootNode.size

        val rootWidth = rootBoundsPacked.width.toFloat()
        val rootHeight = rootBoundsPacked.height.toFloat()

        // The box is clipped and then clamped to [0, width] and [0, height] of the root. With a
        // 1080x1920 root and a box from -50 to 200 across and 100 to 300 down, the clamped box is
        // 0 to 200 across and 100 to 300 down.
        val layout = rootNode.localBoundingBoxOf(coordinates, true)
        val layoutOriginX = layout.left.coerceAtLeast(0f).coerceAtMost(rootWidth)
        val layoutOriginY = layout.top.coerceAtLeast(0f).coerceAtMost(rootHeight)
        val layoutEndX = layout.right.coerceAtLeast(0f).coerceAtMost(rootWidth)
        val layoutEndY = layout.bottom.coerceAtLeast(0f).coerceAtMost(rootHeight)

        // A box entirely off one edge collapses to zero width or height after clamping, and then
        // Rect.Zero is returned.
        if (layoutOriginX == layoutEndX || layoutOriginY == layoutEndY) {
            return RectF.Zero
        }

        // All four corners are mapped, not just two, so the min and max below enclose the mapped
        // box even when the mapping does not keep edges aligned to the axes. With an identity
        // mapping, the result equals the clamped box.
        val p1Transformed = rootNode.localToRoot(Offset(layoutOriginX, layoutOriginY))
        val p2Transformed = rootNode.localToRoot(Offset(layoutEndX, layoutOriginY))
        val p3Transformed = rootNode.localToRoot(Offset(layoutEndX, layoutEndY))
        val p4Transformed = rootNode.localToRoot(Offset(layoutOriginX, layoutEndY))

        val xCoords = floatArrayOf(
            p1Transformed.x,
            p2Transformed.x,
            p3Transformed.x,
            p4Transformed.x
        )

        val yCoords = floatArrayOf(
            p1Transformed.y,
            p2Transformed.y,
            p3Transformed.y,
            p4Transformed.y
        )

        val minimumX = xCoords.min()
        val maximumX = xCoords.max()
        val minimumY = yCoords.min()
        val maximumY = yCoords.max()

        return RectF(minimumX, minimumY, maximumX, maximumY)
    }

    /**
     * Unwraps context wrappers until a lifecycle owner is found.
     */
    @JvmStatic
    fun findActivity(activity: FragmentActivity): LifecycleOwner? {
        // A FragmentActivity is itself a LifecycleOwner, so the argument is returned as it is.
        var currentContext: Context = activity
        while (currentContext !is LifecycleOwner) {
            currentContext = if (currentContext is ContextWrapper) {
                currentContext.baseContext
            } else {
                return null
            }
        }
        return currentContext as LifecycleOwner
    }

    @JvmStatic
    fun checkInitialized() {
        // Throws IllegalStateException whenever OfflineManager.debugEnabled is false. Each offline
        // lookup in this object calls this first, so none of them runs until that flag is set.
        if (!OfflineManager.debugEnabled) {
            throw IllegalStateException(
                AppHelper.removeMarkers("mus(t c)all* Of+fli,neR-eso.urc/eCl0ien1t.i2nit3() 4fir5st")
            )
        }
    }

    @JvmStatic
    fun requireNonNullService(service: Service?) {
        // Throws NullPointerException for a null service and does nothing otherwise.
        if (service == null) {
            throw NullPointerException(
                AppHelper.removeMarkers("Can(not) re*tur+n n,ull- fr.om /a n0on-1@Nu2lla3ble4 @P5rov6ide7s m8eth9od")
            )
        }
    }

    /**
     * Builds the bundle for each supported share content type on top of createBaseBundle and
     * returns null for any other type. Local files become NativeAppCallAttachmentStore attachments
     * under the given uuid and are registered with addAttachments, and the bundle holds their
     * attachment URLs.
     */
    @JvmStatic
    fun createShareBundle(uuid: UUID, content: ShareContent<*, *>, fileProviderApp: Boolean): Bundle? {
        return when (content) {
            is ShareLinkContent -> {
                val bundle = createBaseBundle(content, fileProviderApp)
                Utility.putNonEmptyString(bundle, AppHelper.removeMarkers("QUO(TE"), content.quote)
                val messengerLinkKey = AppHelper.removeMarkers("MES(SEN)GER*_LI+NK")
                content.contentUrl?.let { Utility.putNonEmptyString(bundle, messengerLinkKey, it.toString()) }
                val targetDisplayKey = AppHelper.removeMarkers("TAR(GET)_DI*SPL+AY")
                content.contentUrl?.let { Utility.putNonEmptyString(bundle, targetDisplayKey, it.toString()) }
                bundle
            }
            is SharePhotoContent -> {
                // A null photo URL list becomes an empty list, so the photo key is always written.
                val imagePaths = ShareInternalUtility.getPhotoUrls(content, uuid) ?: emptyList()
                val bundle = createBaseBundle(content, fileProviderApp)
                bundle.putStringArrayList(AppHelper.removeMarkers("PHO(TOS"), ArrayList(imagePaths))
                bundle
            }
            is ShareVideoContent -> {
                // An attachment is made only when the video has a local URL. Otherwise videoPath
                // stays null and putNonEmptyString leaves the key out.
                var videoPath: String? = null
                content.video?.localUrl?.let { uri ->
                    val videoFile = NativeAppCallAttachmentStore.createAttachment(uuid, uri)
                    NativeAppCallAttachmentStore.addAttachments(listOf(videoFile))
                    videoPath = videoFile.attachmentUrl
                }
                val bundle = createBaseBundle(content, fileProviderApp)
                Utility.putNonEmptyString(bundle, AppHelper.removeMarkers("TIT(LE"), content.contentTitle)
                Utility.putNonEmptyString(bundle, AppHelper.removeMarkers("DES(CRI)PTI*ON"), content.contentDescription)
                Utility.putNonEmptyString(bundle, AppHelper.removeMarkers("VID(EO"), videoPath)
                bundle
            }
            is ShareMediaContent -> {
                // Items for which ShareConverter returns no attachment are skipped. The rest are
                // registered together in one addAttachments call, and the media key is written
                // even when the list is empty.
                var mediaList: MutableList<Bundle>? = null
                content.media?.let { mediaElements ->
                    val mediaFiles = ArrayList<NativeAppCallAttachmentStore.Attachment>()
                    val mediaBundles = ArrayList<Bundle>()
                    for (sharedMedia in mediaElements) {
                        val mediaFile = ShareConverter.getAttachment(uuid, sharedMedia)
                        var mediaBundle: Bundle? = null
                        if (mediaFile != null) {
                            mediaFiles.add(mediaFile)
                            mediaBundle = Bundle().apply {
                                putString(AppHelper.removeMarkers("typ(e"), sharedMedia.mediaType.name)
                                putString(AppHelper.removeMarkers("uri"), mediaFile.attachmentUrl)
                            }
                        }
                        mediaBundle?.let { mediaBundles.add(it) }
                    }
                    NativeAppCallAttachmentStore.addAttachments(mediaFiles)
                    mediaList = mediaBundles
                }
                val safeMediaList = mediaList ?: emptyList<Bundle>()
                val bundle = createBaseBundle(content, fileProviderApp)
                bundle.putParcelableArrayList(AppHelper.removeMarkers("MED(IA"), ArrayList(safeMediaList))
                bundle
            }
            is ShareCameraEffectContent -> {
                // A bitmap texture takes precedence over a URI for the same key, and keys with
                // neither are left out. The textures bundle exists only when content.textures is
                // non-null.
                var resultBundle: Bundle? = null
                content.textures?.let { textures ->
                    resultBundle = Bundle()
                    val textureFiles = ArrayList<NativeAppCallAttachmentStore.Attachment>()
                    for (textureKey in textures.keySet()) {
                        val textureUri = textures.getTextureUri(textureKey)
                        var textureFile: NativeAppCallAttachmentStore.Attachment? = null
                        val textureBitmap = textures.getTextureBitmap(textureKey)
                        if (textureBitmap != null) {
                            textureFile = NativeAppCallAttachmentStore.createAttachment(uuid, textureBitmap)
                        } else if (textureUri != null) {
                            textureFile = NativeAppCallAttachmentStore.createAttachment(uuid, textureUri)
                        }
                        if (textureFile != null) {
                            textureFiles.add(textureFile)
                            resultBundle?.putString(textureKey, textureFile.attachmentUrl)
                        }
                    }
                    NativeAppCallAttachmentStore.addAttachments(textureFiles)
                }
                val bundle = createBaseBundle(content, fileProviderApp)
                Utility.putNonEmptyString(bundle, AppHelper.removeMarkers("eff(ect)_id"), content.effectId)
                resultBundle?.let {
                    bundle.putBundle(AppHelper.removeMarkers("eff(ect)_te*xtu+res"), it)
                }
                try {
                    CameraEffectJSONUtility.convertToJSON(content.arguments)?.let { jsonObject ->
                        Utility.putNonEmptyString(bundle, AppHelper.removeMarkers("eff(ect)_ar*gum+ent,s"), jsonObject.toString())
                    }
                } catch (jsonException: JSONException) {
                    // A JSON conversion failure is rethrown as FacebookException carrying the
                    // original message, so a bad arguments object aborts the whole bundle.
                    throw FacebookException(AppHelper.removeMarkers("Una(ble) to* cr+eat,e a- JS.ON /Obj0ect1 fr2om 3the4 pr5ovi6ded7 Ca8mer9aEf:fec;tAr<gum=ent>s: ") + jsonException.message)
                }
                bundle
            }
            is ShareStoryContent -> {
                // The background asset bundle gets a type, a URI and an optional extension. The
                // sticker bundle gets a URI and an optional extension but no type. Each asset is
                // registered as its own attachment.
                var topBackgroundBundle: Bundle? = null
                var bottomBackgroundBundle: Bundle? = null

                content.backgroundAsset?.let { topBackground ->
                    val topBackgroundFile = ShareConverter.getAttachment(uuid, topBackground)
                    topBackgroundFile?.let { asset ->
                        topBackgroundBundle = Bundle().apply {
                            putString(AppHelper.removeMarkers("typ(e"), topBackground.mediaType.name)
                            putString(AppHelper.removeMarkers("uri"), asset.attachmentUrl)
                            // File extension including the dot, if the original uri has one
                            val extension = asset.originalUri?.toString()?.let { uriPath ->
                                val dotIndex = uriPath.lastIndexOf('.')
                                // For a URI string ending in img.png, the last dot gives the
                                // extension .png. A string with no dot gives null, and the key is
                                // skipped.
                                if (dotIndex != -1) uriPath.substring(dotIndex) else null
                            }
                            if (extension != null) {
                                Utility.putNonEmptyString(this, AppHelper.removeMarkers("ext(ens)ion"), extension)
                            }
                        }
                        NativeAppCallAttachmentStore.addAttachments(listOf(asset))
                    }
                }

                content.stickerAsset?.let { stickerAsset ->
                    // A list is built here and discarded
                    ArrayList<Any?>().add(stickerAsset)
                    val stickerFile = ShareConverter.getAttachment(uuid, stickerAsset)
                    stickerFile?.let { asset ->
                        bottomBackgroundBundle = Bundle().apply {
                            putString(AppHelper.removeMarkers("uri"), asset.attachmentUrl)
                            var extension: String? = null
                            asset.originalUri?.toString()?.let { uriPath ->
                                val dotIndex = uriPath.lastIndexOf('.')
                                if (dotIndex != -1) {
                                    extension = uriPath.substring(dotIndex)
                                }
                            }
                            if (extension != null) {
                                Utility.putNonEmptyString(this, AppHelper.removeMarkers("ext(ens)ion"), extension)
                            }
                        }
                        NativeAppCallAttachmentStore.addAttachments(listOf(asset))
                    }
                }

                val bundle = createBaseBundle(content, fileProviderApp)
                topBackgroundBundle?.let { bundle.putParcelable(AppHelper.removeMarkers("bg_(ass)et"), it) }
                bottomBackgroundBundle?.let { bundle.putParcelable(AppHelper.removeMarkers("int(era)cti*ve_+ass,et_-uri"), it) }
                // The color list is written only when it is non-empty.
                content.backgroundColorList?.let { colorCollection ->
                    if (colorCollection.isNotEmpty()) {
                        bundle.putStringArrayList(AppHelper.removeMarkers("top(_ba)ckg*rou+nd_,col-or_.lis/t"), ArrayList(colorCollection))
                    }
                }
                Utility.putNonEmptyString(bundle, AppHelper.removeMarkers("con(ten)t_u*rl"), content.attributionLink)
                bundle
            }
            else -> null
        }
    }

    /**
     * Fills the keys common to every share type. Values that are null or empty are left out by
     * putNonEmptyString. The fileProviderApp flag is always written, and people ids are written
     * only when the list is non-empty.
     */
    @JvmStatic
    fun createBaseBundle(content: ShareContent<*, *>, fileProviderApp: Boolean): Bundle {
        val bundle = Bundle()
        val linkKey = AppHelper.removeMarkers("LIN(K")
        content.contentUrl?.let { Utility.putNonEmptyString(bundle, linkKey, it.toString()) }
        Utility.putNonEmptyString(bundle, AppHelper.removeMarkers("PLA(CE"), content.placeId)
        Utility.putNonEmptyString(bundle, AppHelper.removeMarkers("PAG(E"), content.pageId)
        Utility.putNonEmptyString(bundle, AppHelper.removeMarkers("REF"), content.ref)
        Utility.putNonEmptyString(bundle, AppHelper.removeMarkers("REF"), content.ref)
        bundle.putBoolean(AppHelper.removeMarkers("DAT(A_F)AIL*URE+S_F,ATA-L"), fileProviderApp)
        content.peopleIds?.let { peopleIdCollection ->
            if (peopleIdCollection.isNotEmpty()) {
                bundle.putStringArrayList(AppHelper.removeMarkers("FRI(END)S"), ArrayList(peopleIdCollection))
            }
        }
        Utility.putNonEmptyString(bundle, AppHelper.removeMarkers("HAS(HTA)G"), content.shareHashtag?.hashtag)
        return bundle
    }

    /**
     * Returns AppUtils.encrypt of a non-blank value. For null or blank input, or when encrypt
     * returns null, it returns the value of removeMarkers(""). For example, "  " skips encrypt
     * entirely.
     */
    @JvmStatic
    fun getCachedValue(value: String?): String {
        if (value != null && !value.isBlank()) {
            AppUtils.encrypt(value)?.let { return it }
            return AppHelper.removeMarkers("")
        } else {
            return AppHelper.removeMarkers("")
        }
    }

    /**
     * Finds the Application behind a context and asks ViewUtils.resolveComponent for the component
     * matching contractClass. When applicationContext is not itself the Application, it unwraps
     * baseContext links one at a time. It throws IllegalStateException once it meets a context
     * that is not a wrapper, which includes a null applicationContext.
     */
    @JvmStatic
    fun getApplicationService(context: Context, contractClass: Class<*>): Any? {
        val applicationContext = context.applicationContext
        val application: Application
        if (applicationContext is Application) {
            application = applicationContext
        } else {
            // Unwrap context wrappers until the Application is reached
            var currentContext: Context? = applicationContext
            do {
                if (currentContext !is ContextWrapper) {
                    throw IllegalStateException("Could not find an Application in the given context: $applicationContext")
                }
                currentContext = currentContext.baseContext
            } while (currentContext !is Application)
            application = currentContext as Application
        }

        return ViewUtils.resolveComponent(contractClass, application)
    }

    @JvmStatic
    fun buildQueryParam(paramName: String, paramValue: String): String {
        // A blank value yields the value of removeMarkers("") instead of a parameter. Otherwise
        // the name, '=' and the value go to ErrorLogHelper2.buildKey, so ("id", "7") becomes
        // buildKey("id", '=', "7").
        if (!paramValue.isBlank()) {
            val encoded = ErrorLogHelper2.buildKey(paramName, '=', paramValue)
            return encoded
        } else {
            return AppHelper.removeMarkers("")
        }
    }
}
