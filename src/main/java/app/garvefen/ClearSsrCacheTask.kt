/*
 * Deletes cached SSR projects by id: each id is looked up through ResourceConfigRepository, the
 * directory that EY_2.anr gives for the project's file name is deleted, and the project is then
 * removed from OfflineManager's config repository. Unknown ids are only logged. A single
 * runCatching wraps the whole loop, so an exception is logged once and the ids after it are not
 * processed.
 */
package app.garvefen

import app.fileutil.FileUtils
import app.fileutil.LogFacade
import app.locator.OfflineManager
import com.alnera.lib.offline_resource.model.getFileName
import app.locator.ResourceConfigRepository
import kotlin.jvm.internal.EY_2

class ClearSsrCacheTask(
    private val ids: List<String>,
) : SuspendTask {
    override suspend fun execute() {
        runCatching {
            LogFacade.i("7bc289a", "bbd527fd7f0" + ids)
            for (id in ids){
                val repository = OfflineManager.configRepository
                val ssrProject = ResourceConfigRepository.findSsrProjectById(id)
                if(ssrProject != null){
                    val targetDir = EY_2.anr(getFileName(ssrProject))
                    FileUtils.deletePath(targetDir)
                    LogFacade.i("7bc289a", "8f40a9ba3a9" + targetDir)
                    repository.removeSsrProjectLocked(ssrProject)
                } else {
                    LogFacade.w("7bc289a", "fd5f1946b0" + id)
                }
            }
        }.onFailure { e ->
            LogFacade.e("7bc289a", "f3bab23b0e8" + e.message, e)
        }
    }
}
