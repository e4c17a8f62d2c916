package app.locator

import com.alnera.lib.offline_resource.model.CacheStatus
import com.alnera.lib.offline_resource.model.ResourceInfo
import android.net.Uri
import app.fileutil.FileUtils
import kotlin.jvm.internal.EY_2

/**
 * Looks up installed offline resource projects in OfflineManager.configRepository's project index
 * (keys carry the "n_"/"w_" scheme prefix) and resolves the file a request maps to inside a
 * project's package folder.
 */
object ResourceIndex {

    /**
     * The resource record of the project indexed under [key], its file path being the package
     * folder plus [path] (when not empty); null when no project is indexed under [key].
     */
    @JvmStatic
    fun findResourceInfo(key: String, path: String): ResourceInfo? {
        val project = OfflineManager.configRepository.getProjectMap()[key] ?: return null
        val root = EY_2.ag2(project.type, project.fullMD5 ?: "")
        // As in ResourceHelper.getResourceInfo, CACHED means the package folder exists.
        val exists = FileUtils.fileExists(root)
        val filePath = if (path.isEmpty()) root else root + "/" + path.trimStart('/')
        return ResourceInfo(
            id = project.id ?: "",
            uTimes = project.uTime,
            md5 = project.fullMD5 ?: "",
            url = project.fullUrl ?: "",
            cacheStatus = if (exists) CacheStatus.CACHED else CacheStatus.NO_CACHE,
            type = project.type,
            filePath = filePath,
            web = key,
            isRedirect = project.extend?.isRedirect ?: 0,
            subtype = project.subType
        )
    }

    /**
     * The path, inside the package folder of a project of [type] bound to [pageUrl], of the file
     * that [requestUrl] asks for: the request's URL path. A type-2 package is a single file, so
     * its path is the folder itself (empty here).
     */
    @JvmStatic
    fun resolvePath(type: Int, pageUrl: String, requestUrl: String): String {
        if (type == 2) {
            return ""
        }
        val path = Uri.parse(requestUrl.ifEmpty { pageUrl }).path ?: return ""
        return if (path.startsWith("/")) path else "/" + path
    }
}
