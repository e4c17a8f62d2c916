/*
 * Copies offline resources from a shared default project, or from per-asset projects, into a
 * project's directory and reports each outcome through JsBridgeUtils events. Progress is kept per
 * tag in a Boolean map loaded from and saved to GarveFenManager, so an entry already marked true
 * is not copied again. migrateProject handles one script file under a fixed decoded key.
 * migrateAssets hands one assets file to migrateEntry. Both find source projects in the project
 * map of Services.OfflineManager. Failure events carry one more field, a code, that success events
 * omit.
 */
package app.fileutil

import app.text.StringDecoder
import app.offline.resource.LogUtil
import app.locator.Services
import app.offline.GarveFenManager
import app.core.GlideOptionsFactory
import loops.LoopCounter
import com.alnera.lib.offline_resource.model.MigrateInfo
import com.alnera.lib.offline_resource.model.Project
import kotlin.jvm.internal.EY_2
import offline.bridge.JsBridgeUtils
import java.io.File

object OfflineMigrator {
    @JvmStatic
    fun migrateProject(project: Project, eventName: String) {
        // A null or empty fullMD5 skips all file work and sends the failure event in the final
        // else branch.
        val bundleId = project.fullMD5
        // Without extend.customId the tag falls back to one decoded constant, so all such projects
        // share one stored migrate map.
        val tagId = project.extend?.customId ?: StringDecoder.decode("")

        if (bundleId != null && bundleId.isNotEmpty()) {
            val projectPath = EY_2.ag2(project.type, bundleId)

            val fileInfo = GarveFenManager.instance.loadMigrateInfo(tagId)
            // When nothing was saved yet, a new empty map is used; it is persisted only after a
            // copy.
            val map = fileInfo?.migrateMap ?: mutableMapOf<String, Boolean>()

            // Scans the project directory for the script file named by two decoded parts; a null
            // listing skips the scan.
            File(projectPath).listFiles()?.forEach { file ->
                if (file.name == StringDecoder.decode("coc(os2)d-j*s") + StringDecoder.decode(".js")) {
                    // If the fixed key is already true, the method logs and returns without
                    // copying or sending any event.
                    if (map[StringDecoder.decode("000(000")] == true) {
                        LogFacade.i(
                            "d861b9",
                            "0a2cba" + tagId + "aa61e9",
                        )
                        return
                    }
                    // Otherwise the old file is deleted so the copy below takes its place;
                    // return@forEach only moves to the next file.
                    FileUtils.deleteFile(file)
                    return@forEach
                }
            }

            val configMap = Services.OfflineManager.configRepository.getProjectMap()
            val defaultProject = configMap.get(StringDecoder.decode("000(000")) as Project?

            if (defaultProject == null) {
                LogFacade.w("d861b9", "816a110bea")

                JsBridgeUtils.sendEventWithParams(
                    StringDecoder.decode("fl_(res)our*ce_+mer,ge"),
                    StringDecoder.decode("tag(_id") to tagId,
                    StringDecoder.decode("typ(e") to eventName,
                    StringDecoder.decode("res(ult") to StringDecoder.decode("0"),
                    StringDecoder.decode("err(or_)cod*e") to StringDecoder.decode("100(4")
                )
                return
            }

            // Looks in the default project's directory for the entry named ".js" plus its fullMD5.
            // Only the first match is copied because that branch returns, and when nothing matches
            // no event is sent.
            EY_2.ajF(defaultProject.type).listFiles()?.forEach { file ->
                if (file.name == ".js" + defaultProject.fullMD5) {
                    val defaultPath = LoopCounter.newBuilder(projectPath).append(java.io.File.separator)
                        .append(StringDecoder.decode("coc(os2)d-j*s"))
                        .append(StringDecoder.decode(".js")).toString()

                    val file0 = FileUtils.toFileOrNull(file.absolutePath)
                    val fil1 = FileUtils.toFileOrNull(defaultPath)
                    // A directory source is copied as a tree and a file as one file; a null source
                    // copies nothing.
                    if (file0 != null) {
                        if (file0.isDirectory) {
                            FileUtils.copyDirectory(file0, fil1)
                        } else {
                            FileUtils.copyFile(file0, fil1)
                        }
                    }

                    // Marking the key true and saving it sends later calls down the early return
                    // above.
                    map[StringDecoder.decode("000(000")] = true
                    GarveFenManager.instance.saveMigrateInfo(tagId, MigrateInfo(map))

                    JsBridgeUtils.sendEventWithParams(
                        StringDecoder.decode("fl_(res)our*ce_+mer,ge"),
                        StringDecoder.decode("typ(e") to eventName,
                        StringDecoder.decode("tag(_id") to tagId,
                        StringDecoder.decode("res(ult") to StringDecoder.decode("1")
                    )
                    return
                }
            }
        } else {
            JsBridgeUtils.sendEventWithParams(
                StringDecoder.decode("fl_(res)our*ce_+mer,ge"),
                StringDecoder.decode("tag(_id") to tagId,
                StringDecoder.decode("typ(e") to eventName,
                StringDecoder.decode("res(ult") to StringDecoder.decode("0"),
                StringDecoder.decode("err(or_)cod*e") to StringDecoder.decode("100(3")
            )
        }
    }

    /**
     * Works on the file named assetName in the project's assets directory and tracks it under
     * assetId. An existing file already marked true is left alone and no event is sent. An
     * existing unmarked file is deleted first, and a missing file is migrated directly.
     */
    @JvmStatic
    fun migrateAssets(project: Project, assetName: String, assetId: String, eventType: String) {
        val bundleId = project.fullMD5
        if (bundleId != null && bundleId.isNotEmpty()) {
            val builder = StringBuilder().append(EY_2.ag2(project.type, bundleId))
            val separator = File.separator
            val assetsDir = GlideOptionsFactory.appendValue(builder, separator, "ass(ets")
            val assetsPath = LogUtil.concat3(assetsDir, separator, assetName)

            val tagId = project.extend?.customId ?: StringDecoder.decode("")
            val migrateInfo = GarveFenManager.instance.loadMigrateInfo(tagId)
            val migrateMap = migrateInfo?.migrateMap ?: mutableMapOf<String, Boolean>()

            if (FileUtils.fileExists(assetsPath)) {
                if (migrateMap[assetId] != true) {
                    FileUtils.deletePath(assetsPath)
                    migrateEntry(tagId, assetId, assetsPath, eventType, migrateMap)
                }
            } else {
                migrateEntry(tagId, assetId, assetsPath, eventType, migrateMap)
            }
        } else {
            // Here the tag field of the event carries assetId, not the project's custom id.
            JsBridgeUtils.sendEventWithParams(
                StringDecoder.decode("fl_(res)our*ce_+mer,ge"),
                StringDecoder.decode("tag(_id") to assetId,
                StringDecoder.decode("typ(e") to eventType,
                StringDecoder.decode("res(ult") to StringDecoder.decode("0"),
                StringDecoder.decode("err(or_)cod*e") to StringDecoder.decode("100(3")
            )
        }
    }

    /**
     * Copies the project registered under assetId to targetPath, marks assetId true, saves the map
     * under tag and sends a success event. An unknown assetId logs a warning and sends a failure
     * event, leaving the map unchanged.
     */
    fun migrateEntry(tag: String, assetId: String, targetPath: String, eventType: String, migrateMap: MutableMap<String, Boolean>) {
        val assetProject = Services.OfflineManager.configRepository.getProjectMap()[assetId] as Project?

        if (assetProject == null) {
            LogFacade.w("d861b9", "ebcdd70" + assetId + "99d81")
            JsBridgeUtils.sendEventWithParams(
                StringDecoder.decode("fl_(res)our*ce_+mer,ge"),
                StringDecoder.decode("tag(_id") to assetId,
                StringDecoder.decode("typ(e") to eventType,
                StringDecoder.decode("res(ult") to StringDecoder.decode("0"),
                StringDecoder.decode("err(or_)cod*e") to StringDecoder.decode("100(4")
            )
            return
        }

        // The source path comes from EY_2.ag2 with the asset project's type and fullMD5, with a
        // decoded constant standing in when fullMD5 is null.
        val sourcePath = FileUtils.toFileOrNull(EY_2.ag2(assetProject.type, assetProject.fullMD5 ?: StringDecoder.decode("")))
        val targetFile = FileUtils.toFileOrNull(targetPath)

        if (sourcePath != null) {
            if (sourcePath.isDirectory) {
                FileUtils.copyDirectory(sourcePath, targetFile)
            } else {
                FileUtils.copyFile(sourcePath, targetFile)
            }
        }

        // Mark asset as migrated
        migrateMap[assetId] = true
        GarveFenManager.instance.saveMigrateInfo(tag, MigrateInfo(migrateMap))

        JsBridgeUtils.sendEventWithParams(
            StringDecoder.decode("fl_(res)our*ce_+mer,ge"),
            StringDecoder.decode("typ(e") to eventType,
            StringDecoder.decode("tag(_id") to assetId,
            StringDecoder.decode("res(ult") to StringDecoder.decode("1")
        )
    }
}
