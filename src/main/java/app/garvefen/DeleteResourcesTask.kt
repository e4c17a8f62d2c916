/*
 * Deletes local offline projects by id and reports each one to the web side through JsBridgeUtils.
 * For each id, the first matching project is reported and removed from the config repository. Its
 * files are deleted only when no remaining project shares its type and fullMD5. A failure reports
 * the error, calls onError and ends the task; otherwise onSuccess runs once after the loop.
 */
package app.garvefen

import app.fileutil.FileUtils
import app.fileutil.LogFacade
import app.locator.OfflineManager
import DOT.CompletionCallback
import app.text.removeMarkers as unmask
import app.urlutil.getFileExtension
import kotlin.jvm.internal.EY_2.ag2
import offline.bridge.JsBridgeUtils

class DeleteResourcesTask(
    private val ids: List<String>,
    private val callback: CompletionCallback?,
    private val pageFrom: String
) : SuspendTask{
    override suspend fun execute() {
        LogFacade.i("a0551e86e56", "1118f30b3ac" + ids)
        for(id in ids){
            // An id matches either the project id or extend.customId; when several projects match,
            // only the first is handled.
            val project = OfflineManager.configRepository.loadLocalConfig()?.projects?.firstOrNull { it.id == id || id == it.extend?.customId }
            if(project != null){
                // The report is sent before removal, so it goes out even when the removal below
                // then fails.
                JsBridgeUtils.buildAndSend("fl_(res)our*ce_+del,ete".unmask()) {
                    it.put("tag(_id".unmask(), id)
                    it.put("res(ult".unmask(), project.fullMD5?:"".unmask())
                    it.put("pag(e_f)rom".unmask(), pageFrom)
                    it.put("sub(typ)e".unmask(), project.subType.toString())
                }
                try {
                    val repository = OfflineManager.configRepository
                    repository.removeLocalProjectLocked(project)
                    val updatedConfig = repository.loadLocalConfig()
                    // This check runs after removal, so the deleted project no longer counts;
                    // another entry with the same type and fullMD5 keeps the shared files on disk.
                    val updatedHasOther = updatedConfig?.projects?.any {
                        it.type == project.type && it.fullMD5 == project.fullMD5
                    } ?: false
                    if (updatedHasOther) {
                        LogFacade.i(
                            "a0551e86e56",
                            "298136f9" + project.fullMD5 + "d5925d39" + project.type
                        )
                    } else {
                        val targetDir = ag2(project.type, project.fullMD5 ?: "".unmask())
                        FileUtils.deletePath(targetDir)
                        // Besides the directory, the archive path and the path ending in fullUrl's
                        // extension are deleted too.
                        FileUtils.deletePath(targetDir + ".zi(p".unmask())
                        FileUtils.deletePath(targetDir + (project.fullUrl?.getFileExtension() ?: "".unmask()))
                        LogFacade.i("a0551e86e56", "8f40a9ba3a9" + targetDir)
                    }
                } catch (e: Throwable) {
                    LogFacade.e("a0551e86e56", "f3bab23b0e8" + e.message, e)
                    JsBridgeUtils.buildAndSend("fl_(res)our*ce_+del,ete".unmask()) {
                        it.put("tag(_id".unmask(), id)
                        it.put("res(ult".unmask(), project.fullMD5?:"".unmask())
                        it.put("err(or_)mes*sag+e".unmask(), e.message.toString())
                        it.put("pag(e_f)rom".unmask(), pageFrom)
                        it.put("sub(typ)e".unmask(), project.subType.toString())
                    }
                    callback?.onError()
                    // Returning here skips the remaining ids and onSuccess.
                    return
                }
            } else {
                LogFacade.w("a0551e86e56", "a98381$id")
            }
        }
        // This is also reached when no id matched a project.
        callback?.onSuccess()
    }

}
