package app.cleanup

import app.fileutil.FileUtils
import app.garvefen.SuspendTask
import app.locator.OfflineManager
import kotlin.jvm.internal.EY_2

/**
 * The periodic cleanup of the offline resource folders, launched by ResourceSyncTask.clearIfExpired
 * at most once every three days and only when no project sync is pending (deleteIfIdle), so no
 * download is under way. Worked out from ResourceSyncTask and DeleteResourcesTask: a project's files
 * in its type's folder all start with its fullMD5 (the package, its .zip and its unzipped folder),
 * so every entry of a type folder that starts with no configured project's fullMD5 of that type is
 * left over from an older version, a patch or a failed download, and is deleted. The ssr pages
 * (the folder that is no type number) are not touched.
 */
class PeriodicResourceTask : SuspendTask {
    override suspend fun execute() {
        val projects = OfflineManager.configRepository.loadLocalConfig()?.projects ?: return
        val root = EY_2.ajF(0).parentFile ?: return
        val typeFolders = root.listFiles { file -> file.isDirectory && file.name.toIntOrNull() != null } ?: return
        for (folder in typeFolders) {
            val type = folder.name.toInt()
            val kept = projects.filter { it.type == type }.mapNotNull { it.fullMD5 }.filter { it.isNotEmpty() }
            val entries = folder.listFiles() ?: continue
            for (entry in entries) {
                if (kept.none { entry.name.startsWith(it) }) {
                    FileUtils.deletePath(entry.absolutePath)
                }
            }
        }
    }
}
