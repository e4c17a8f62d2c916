/*
 * Copies a project's resource package from the app's bundled assets into its storage path,
 * decrypting it first when the project has a password, then checks the result's MD5 against the
 * project's fullMD5. A missing URL or MD5 stops the flow through notifyError. Every other failure
 * logs, removes the partial files and still calls flow.runSteps, so the flow carries on without
 * the bundled copy. On success it sends a bridge event and clears decryptPwd before handing
 * control on.
 */
package app.offline.resource

import app.text.removeMarkers
import app.download6.DownloadRequest
import app.fileutil.decryptFile
import app.fileutil.LogFacade
import app.fileutil.FileUtils.appendSuffix
import app.offline.resource.LogUtil.logAndGet
import app.ui.AppUtils.md5Hex
import app.util2.AppUtils.Companion.openAssetStream
import kotlin.jvm.internal.EY_2.ag2 as buildPath
import ui.popup2.CommonUtils.getFileExtension
import app.locator.OfflineManager
import com.alnera.lib.offline_resource.flow.ResourceFlow
import offline.bridge.JsBridgeUtils
import java.io.ByteArrayOutputStream
import java.io.File

internal class DownloadResourceStep(
    private val flow: ResourceFlow,
    private val skipDownload: Boolean
) : ResourceFlow.FlowStep {
    override suspend fun execute() {
        val project = flow.project
        val projectId = project.id ?: removeMarkers("")
        LogFacade.instance.info("33b060b362", "6d2d01b3$projectId")

        // When skipDownload is set, nothing is copied or checked and the flow moves straight to
        // its next steps.
        if (skipDownload) {
            LogFacade.instance.info("33b060b362", "f215abce7")
            flow.runSteps()
            return
        }

        // Returning from inside run leaves execute without calling runSteps, so a project with no
        // URL ends the flow at notifyError.
        val request = DownloadRequest(project.fullUrl ?: run {
            flow.notifyError(
                IllegalArgumentException(
                    removeMarkers("off(lin)e-r*eso+urc,e:F-etc.hRe/sou0rce1Fro2mAs3set4sFl5ow,6 ur7l i8s n9ull:, p;roj<ect=Id:") + projectId
                )
            )
            return
        })

        // A null MD5 ends the flow the same way, because without it the copied file could not be
        // verified.
        val fullMD5 = project.fullMD5 ?: run {
            flow.notifyError(
                IllegalArgumentException(
                    removeMarkers("off(lin)e-r*eso+urc,e:F-etc.hRe/sou0rce1Fro2mAs3set4sFl5ow,6 md75 i8s n9ull:, p;roj<ect=Id:") + projectId
                )
            )
            return
        }

        // The asset name is the project id followed by whatever getFileExtension returns for the
        // URL, so the bundled asset must be named after the id rather than the remote file.
        val assetPath = projectId + (project.fullUrl?.let { getFileExtension(it) } ?: removeMarkers(""))
        val hasDecryptPwd = !project.decryptPwd.isNullOrEmpty()
        // Encrypted packages are copied to a temporary file first and decrypted into the target file afterwards
        val tempDownloadFile = if (hasDecryptPwd) {
            // Both paths are built from the type, the MD5 and the URL, and they differ only in
            // appendSuffix's last flag. Any leftover file at either path is deleted so old bytes
            // never mix with the new copy.
            File(buildPath(project.type, appendSuffix(fullMD5, request.url, false, true))).apply {
                parentFile?.mkdirs()
                if (exists()) delete()
            }
        } else null
        val downloadFile = File(buildPath(project.type, appendSuffix(fullMD5, request.url, false, false))).apply {
            parentFile?.mkdirs()
            if (exists()) delete()
        }
        val targetFile = tempDownloadFile ?: downloadFile

        runCatching {
            // The whole asset is buffered in memory and written in one call; the buffer starts at
            // the larger of DEFAULT_BUFFER_SIZE and available(). A null stream throws at the !!
            // and is handled by onFailure.
            openAssetStream(OfflineManager.context.assets, assetPath).use { stream ->
                ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, stream!!.available())).also { buffer ->
                    stream.copyTo(buffer)
                    targetFile.writeBytes(buffer.toByteArray())
                }
            }
        }.onFailure { error ->
            LogFacade.instance.warn("33b060b362", java.lang.StringBuilder(projectId).append("52bef971de").append(error.javaClass.name).append(' ').append(error.message ?: "d41d8cd9").toString())
            targetFile.delete()
            flow.runSteps()
            return
        }

        if (tempDownloadFile != null) {
            runCatching {
                // Decrypts the temporary copy into downloadFile; the temporary file is deleted
                // whether decryption succeeds or fails.
                decryptFile(project.decryptPwd!!, tempDownloadFile.absolutePath, downloadFile.absolutePath)
            }.onFailure { error ->
                LogFacade.instance.warn("33b060b362", java.lang.StringBuilder(projectId).append("ce19e269").append(error.javaClass.name).append(' ').append(error.message ?: "d41d8cd9").toString())
                tempDownloadFile.delete()
                downloadFile.delete()
                flow.runSteps()
                return
            }
            tempDownloadFile.delete()
        }

        // The MD5 is taken over the final, decrypted bytes, so fullMD5 must describe the plain
        // package and not the encrypted one.
        if (md5Hex(downloadFile.readBytes()) != fullMD5) {
            LogFacade.instance.warn("33b060b362", "37849fed0${projectId}e8daad0")
            downloadFile.delete()
            flow.runSteps()
            return
        }

        val type = project.type
        val subType = project.subType
        JsBridgeUtils.buildAndSend(removeMarkers("fl_(res)our*ce_+dow,nlo-ad_.zip")) { item ->
            item.put(removeMarkers("tag(_id"), projectId)
            item.put(logAndGet("fro(m_a)sse*ts", item, removeMarkers("pag(e"), "typ(e"), type.toString())
            item.put(removeMarkers("sub(typ)e"), subType.toString())
            item.put(removeMarkers("err(or_)cod*e"), removeMarkers("0"))
        }
        // With the password cleared, steps that later read decryptPwd from the flow's project
        // treat it as unencrypted; the temporary file has already been removed at this point.
        flow.project.decryptPwd = null
        flow.runSteps()
    }
}
