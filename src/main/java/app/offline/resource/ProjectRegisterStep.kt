/*
 * Records a finished project in the locally stored resource config and removes files that are no
 * longer needed. It first sends a bridge event saying whether the patch or the full URL was used.
 * Then, while holding the repository's local lock, it replaces any stored project with the same
 * id, saves the config, and deletes leftover files of the replaced version, the diff package or
 * the decryption temp file. The lock is released in finally, and runSteps runs afterwards in every
 * case.
 */
package app.offline.resource

import app.text.removeMarkers
import app.fileutil.LogFacade
import app.fileutil.FileUtils.deletePath
import app.lazy.MediaUtils.getResourceType
import kotlin.jvm.internal.EY_2.ag2 as buildPath
import ui.popup2.CommonUtils.getFileExtension
import app.locator.OfflineManager
import app.offline.GarveFenManager
import com.alnera.lib.offline_resource.flow.ResourceFlow
import com.alnera.lib.offline_resource.model.MigrateInfo
import com.alnera.lib.offline_resource.model.Project
import com.alnera.lib.offline_resource.model.ResourceConfig
import com.alnera.lib.offline_resource.model.ResourceConfigKt
import offline.bridge.JsBridgeUtils

internal class ProjectRegisterStep(private val flow: ResourceFlow) : ResourceFlow.FlowStep {
    override suspend fun execute() {
        val project = flow.project
        val projectId = project.id ?: removeMarkers("")
        val hasDiff = !project.diffUrl.isNullOrEmpty()
        // A non-empty diffUrl means the package came from a patch, and this decides both the
        // reported page and the cleanup branch below.
        val finalFullUrl = if (hasDiff) project.diffUrl else project.fullUrl

        LogFacade.instance.info("1faf04315", "6d2d01b3$projectId")
        JsBridgeUtils.buildAndSend(removeMarkers("fl_(res)our*ce_+dow,nlo-ad_.res/ult")) { item ->
            item.put(removeMarkers("tag(_id"), projectId)
            item.put(removeMarkers("pag(e"), finalFullUrl ?: removeMarkers(""))
            item.put(removeMarkers("pag(e_f)rom"), if (hasDiff) removeMarkers("pat(ch") else removeMarkers("ful(l"))
            item.put(removeMarkers("typ(e"), getResourceType(project.type))
            item.put(removeMarkers("err(or_)cod*e"), removeMarkers("0"))
        }

        val configRepo = OfflineManager.configRepository
        val configLock = configRepo.localLock
        // The lock covers the load, the change and the save, so two registrations cannot overwrite
        // each other's edits to the config.
        configLock.lock()
        try {
            val config = configRepo.loadLocalConfig()
            // If the loaded config has a null project list, nothing is saved and no files are
            // removed.
            if (config != null) {
                (config.projects as MutableList<Project>?)?.let { projects ->
                    var existingProject: Project? = null
                    // Only the first project with a matching id is taken out; the new project is
                    // then appended at the end of the list.
                    for (p in projects) {
                        if (p.id == projectId) {
                            existingProject = p
                            break
                        }
                    }
                    if (existingProject != null) {
                        projects.remove(existingProject)
                    }

                    projects.add(project)
                    configRepo.saveLocalConfig(config)
                    LogFacade.instance.warn("1faf04315", "2dbad")

                    // Files of the replaced project are removed only if no other project shares its type and MD5
                    existingProject?.let {
                        var shouldDelete = true
                        for (p in projects) {
                            // This check runs after the new project has been added, so a new
                            // version that keeps the same type and MD5 keeps its files. Example:
                            // if the old and new versions are both type 6 with MD5 abc, the new
                            // entry matches and nothing is deleted.
                            if (p.type == it.type && p.fullMD5 == it.fullMD5) {
                                shouldDelete = false
                                break
                            }
                        }

                        if (shouldDelete) {
                            // Three paths under the old MD5 are removed: the bare path, the path
                            // with a removeMarkers suffix, and the path with the old URL's
                            // extension.
                            val path = buildPath(it.type, it.fullMD5 ?: removeMarkers(""))
                            deletePath(path)
                            deletePath(path + removeMarkers(".zi(p"))
                            deletePath(path + (it.fullUrl?.let { url -> getFileExtension(url) } ?: removeMarkers("")))
                            LogFacade.instance.info("1faf04315", "8f40a9ba3a9$path")
                        }
                    }

                    // A new main package of type 6 or 7 that has a custom id has its migration
                    // info reset to an empty map.
                    if (project.type in listOf(6, 7) && ResourceConfigKt.isMainPackage(project)) {
                        project.extend?.customId?.let {
                            GarveFenManager.instance.saveMigrateInfo(it, MigrateInfo(LinkedHashMap()))
                        }
                    }

                    // After a patch, the diff package stored under diffMD5 is deleted. Otherwise,
                    // for an encrypted project, the temporary download built from fullMD5, a
                    // removeMarkers suffix and the URL's extension is deleted.
                    if (hasDiff) {
                        val path = buildPath(project.type, project.diffMD5 ?: removeMarkers(""))
                        deletePath(path)
                        LogFacade.instance.info("1faf04315", "db3b1a3902$path")
                    } else if (!project.decryptPwd.isNullOrEmpty()) {
                        val path = buildPath(project.type, project.fullMD5 ?: removeMarkers("")) +
                                removeMarkers("_tm(p")
                        deletePath(path + (project.fullUrl?.let { url -> getFileExtension(url) } ?: removeMarkers("")))
                        LogFacade.instance.info("1faf04315", "51af315a07a$path")
                    }
                }
            } else {
                LogFacade.instance.warn("1faf04315", "b7a6f7d6b")
                // When no config is stored, a new one holding only this project is saved.
                configRepo.saveLocalConfig(ResourceConfig(projects = arrayListOf(project)))
            }
        } finally {
            configLock.unlock()
        }
        flow.runSteps()
    }
}
