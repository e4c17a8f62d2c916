/*
 * Checks, optionally decrypts, patches and unpacks an offline resource that is already on disk,
 * then hands control back to the owning ResourceFlow. execute reads everything from flow.project
 * and uses the diff or the full URL and MD5 depending on whether diffUrl is set. It confirms the
 * local file exists and matches that MD5, and for patches it rebuilds the full file from the base
 * version recorded in the local config. A failure either reports through flow.notifyError or falls
 * back to markAsFullDownload, and success continues with flow.runSteps; decryptResource and
 * unzipResource report their own failures and return false, so callers only need to return.
 */
package app.offline.resource

import app.crash.launch.ListFieldFormatter
import app.fileutil.decryptFile
import app.fileutil.FileUtils
import app.fileutil.LogFacade
import app.fileutil.ZipExtractor
import app.text.StringDecoder
import com.alnera.lib.offline_resource.flow.ResourceFlow
import com.alnera.lib.offline_resource.flow.ResourceFlow.FlowException
import com.alnera.lib.offline_resource.model.Project
import com.melvinor.patch.PatchUtils
import app.ui.AppUtils as Md5Utils
import kotlin.jvm.internal.EY_2
import app.lazy.MediaUtils
import app.locator.OfflineManager as Center
import app.locator.ProjectEnqueuer as DownloadScheduler
import app.offlinestate.DownloadState as ProgressType
import offline.bridge.JsBridgeUtils as FlowBridge
import ui.popup2.CommonUtils.getFileExtension
import java.io.File

class ResourceSyncFlow(val flow: ResourceFlow) : ResourceFlow.FlowStep {

    /**
     * Each exit path ends in one outcome: notifyError, markAsFullDownload, runSteps, or a plain
     * return after a helper has already called notifyError.
     */
    override suspend fun execute() {
        val project = flow.project
        val projectId = project.id ?: StringDecoder.decode("")
        // A non-empty diffUrl alone selects patch mode, and the MD5, URL and on-disk name below
        // all follow that choice. So a project with diffUrl set but diffMD5 null is checked
        // against the decoded fallback rather than fullMD5.
        val isPatch = !project.diffUrl.isNullOrEmpty()
        val md5 = if (isPatch) project.diffMD5 else project.fullMD5
        val realMD5 = md5 ?: StringDecoder.decode("")
        val rawUrl = if (isPatch) project.diffUrl else project.fullUrl
        val url = rawUrl ?: StringDecoder.decode("")
        val appType = MediaUtils.getResourceType(project.type)
        val subType = project.subType.toString()
        val action = project.decryptPwd ?: StringDecoder.decode("")
        val logTag = "ce961ce8b0"

        LogFacade.instance.i(logTag, "6d2d01b3" + projectId)
        // Progress is reported as PARSING at 0.99 before any check runs, so listeners see it even
        // when the step then fails.
        flow.listener?.onProgress(
            flow.project, ProgressType.PARSING, 0.99f
        )

        // hasPwd affects the expected file name through appendSuffix in both modes, but only full
        // downloads are decrypted below; a password-protected diff is hashed and patched as
        // stored.
        val hasPwd = !project.decryptPwd.isNullOrEmpty()
        var localPath = EY_2.ag2(
            project.type, FileUtils.appendSuffix(realMD5, url, isPatch, hasPwd)
        )

        // A missing file is reported with the project id and the looked-up path, and nothing is
        // deleted.
        if (!FileUtils.fileExists(localPath)) {
            val e = FlowException(
                ListFieldFormatter.join(
                    "off(lin)e-r*eso+urc,e:P-ars.eRe/sou0rce1Flo2w, 3pro4ces5s, 6pro7jec8tId9:",
                    StringBuilder(), projectId, ", f(ile) is* no+t e,xis-ts,. ", localPath
                )
            )
            flow.notifyError(e)
            return
        }

        // Encrypted source file, removed together with the decrypted copy when the check fails
        var zipDirPath = StringDecoder.decode("")
        // localPath is switched to the plain name (full MD5 plus URL extension), so the MD5 check
        // and the unzip below work on the decrypted copy instead of the encrypted download.
        if (!isPatch && hasPwd) {
            val encryptedPath = localPath
            localPath = EY_2.ag2(project.type, realMD5 + getFileExtension(url))
            val success = decryptResource(
                encryptedPath, localPath, action, projectId, url, appType, StringDecoder.decode("ful(l"), subType
            )
            // decryptResource has already sent its events and notified the flow, so this branch
            // only removes the encrypted source before returning.
            if (!success) {
                FileUtils.deletePath(encryptedPath)
                return
            }
            // Only in this branch does zipDirPath name a real file; in every other case it keeps
            // its decoded default when it reaches deletePath.
            zipDirPath = encryptedPath
        }

        // The whole file is read into memory to hash it, so the heap must hold a file as large as
        // the resource.
        val fileMD5 = Md5Utils.md5Hex(File(localPath).readBytes())

        // The comparison is an exact string match, so md5Hex must produce the same letter case as
        // the MD5 stored in the project.
        if (fileMD5 != realMD5) {
            val errorMsg = ListFieldFormatter.join(
                "off(lin)e-r*eso+urc,e:P-ars.eRe/sou0rce1Flo2w, 3fil4e i5s d6ama7ged8, c9orr:ect;Md5<:",
                StringBuilder(), realMD5, ", b(ut )it *is ", fileMD5
            )
            // The bridge event carries project id, URL, type, subtype, full or patch origin and
            // the mismatch message; the message key comes back from LogUtil.logAndGet.
            FlowBridge.buildAndSend(StringDecoder.decode("fl_(res)our*ce_+dow,nlo-ad_.res/ult")) { data ->
                data.put(StringDecoder.decode("tag(_id"), projectId)
                data.put(StringDecoder.decode("pag(e"), url)
                data.put(StringDecoder.decode("typ(e"), appType)
                data.put(StringDecoder.decode("sub(typ)e"), subType)
                data.put(StringDecoder.decode("pag(e_f)rom"), StringDecoder.decode(if (isPatch) "pat(ch" else "ful(l"))
                data.put(
                    LogUtil.logAndGet("100(03", data, StringDecoder.decode("err(or_)cod*e"), "err(or_)mes*sag+e"),
                    errorMsg
                )
            }
            FileUtils.deletePath(zipDirPath)
            FileUtils.deletePath(localPath)
            flow.notifyError(
                FlowException(errorMsg)
            )
            return
        }

        // Patch mode looks up the base full file through the local config. It builds that path
        // from the config entry's fullMD5 and fullUrl extension, the same naming used for
        // newFullPath, so an earlier full download of this project can be found.
        if (isPatch) {
            val resourceConfig = Center.configRepository.loadLocalConfig()
            val projects = resourceConfig?.projects
            // patchResult is the path of the rebuilt full file, or null when the config has no
            // projects, the base file is missing, the patch call returns non-zero, or anything
            // throws.
            val patchResult: String? = if (!projects.isNullOrEmpty()) {
                val patchAppType = MediaUtils.getResourceType(project.type)
                val patchProjectId = project.id ?: StringDecoder.decode("")
                try {
                    var basePatchUrl = StringDecoder.decode("")
                    for (config in projects) {
                        // When no config id matches, basePatchUrl keeps its decoded default and is
                        // passed as is to fileExists.
                        if (config.id == patchProjectId) {
                            basePatchUrl = EY_2.ag2(
                                config.type,
                                (config.fullMD5 ?: StringDecoder.decode("")) +
                                    getFileExtension(config.fullUrl ?: StringDecoder.decode(""))
                            )
                            break
                        }
                    }
                    if (!FileUtils.fileExists(basePatchUrl)) {
                        LogFacade.instance.w(logTag, "544d1" + basePatchUrl + "51e5013a77")
                        null
                    } else {
                        val newFullPath = EY_2.ag2(
                            project.type,
                            (project.fullMD5 ?: StringDecoder.decode("")) +
                                getFileExtension(project.fullUrl ?: StringDecoder.decode(""))
                        )
                        val diffPath = EY_2.ag2(project.type, project.diffMD5 ?: StringDecoder.decode(""))

                        // The call takes the base, target and diff paths. A return of 0 counts as
                        // success, and any other value is sent as the event's error code.
                        val res = PatchUtils.qyh(basePatchUrl, newFullPath, diffPath)
                        if (res == 0) {
                            FlowBridge.buildAndSend(StringDecoder.decode("fl_(res)our*ce_+pat,ch_-res.ult")) { data ->
                                data.put(StringDecoder.decode("tag(_id"), patchProjectId)
                                data.put(StringDecoder.decode("pag(e"), url)
                                data.put(StringDecoder.decode("typ(e"), patchAppType)
                                data.put(StringDecoder.decode("sub(typ)e"), project.subType.toString())
                            }
                            newFullPath
                        } else {
                            FlowBridge.buildAndSend(StringDecoder.decode("fl_(res)our*ce_+pat,ch_-res.ult")) { data ->
                                data.put(StringDecoder.decode("tag(_id"), patchProjectId)
                                data.put(StringDecoder.decode("pag(e"), url)
                                data.put(StringDecoder.decode("typ(e"), patchAppType)
                                data.put(StringDecoder.decode("sub(typ)e"), project.subType.toString())
                                data.put(StringDecoder.decode("err(or_)cod*e"), res.toString())
                            }
                            null
                        }
                    }
                } catch (e: Throwable) {
                    FlowBridge.buildAndSend(StringDecoder.decode("fl_(res)our*ce_+pat,ch_-res.ult")) { data ->
                        data.put(StringDecoder.decode("tag(_id"), patchProjectId)
                        data.put(StringDecoder.decode("pag(e"), url)
                        data.put(StringDecoder.decode("typ(e"), patchAppType)
                        data.put(StringDecoder.decode("sub(typ)e"), project.subType.toString())
                    }
                    LogFacade.instance.e(logTag, "a8527c5f" + e.message, e)
                    null
                }
            } else {
                LogFacade.instance.w(logTag, "5c9921d")
                null
            }

            if (patchResult != null) {
                // The rebuilt file is hashed again against project.fullMD5. A mismatch requeues
                // the project as a full download instead of notifying an error, so a bad patch
                // does not end the sync.
                val newMD5 = Md5Utils.md5Hex(File(patchResult).readBytes())
                if (project.fullMD5 != newMD5) {
                    FlowBridge.buildAndSend(StringDecoder.decode("fl_(res)our*ce_+pat,ch_-to_.ful/l")) { data ->
                        data.put(StringDecoder.decode("tag(_id"), projectId)
                        data.put(StringDecoder.decode("pag(e"), url)
                        data.put(StringDecoder.decode("typ(e"), appType)
                        data.put(StringDecoder.decode("sub(typ)e"), subType)
                        data.put(StringDecoder.decode("err(or_)cod*e"), StringDecoder.decode("100(04"))
                    }
                    markAsFullDownload(project)
                    return
                }
                // Non-zip resources and types 8000..8999 flagged noUnzip are used as they are
                if (getFileExtension(project.fullUrl ?: StringDecoder.decode("")) != ".zip" ||
                    (project.extend?.noUnzip == 1 && project.type in 8000..8999)
                ) {
                    flow.runSteps()
                    return
                }
                // The rebuilt file is unzipped with patch origin. runSteps follows only on
                // success, because unzipResource has already notified the flow on failure.
                if (unzipResource(true, patchResult, projectId, url, appType, subType)) {
                    flow.runSteps()
                }
                return
            } else {
                // A null patchResult gets a different error code than the hash mismatch above, so
                // the two fallbacks can be told apart in the events.
                FlowBridge.buildAndSend(StringDecoder.decode("fl_(res)our*ce_+pat,ch_-to_.ful/l")) { data ->
                    data.put(StringDecoder.decode("tag(_id"), projectId)
                    data.put(StringDecoder.decode("pag(e"), url)
                    data.put(StringDecoder.decode("typ(e"), appType)
                    data.put(StringDecoder.decode("sub(typ)e"), subType)
                    data.put(StringDecoder.decode("err(or_)cod*e"), StringDecoder.decode("100(05"))
                }
                markAsFullDownload(project)
                return
            }
        }

        // For example, type 8500 with extend.noUnzip == 1 skips unzipping even for a zip; type
        // 9000 with the same flag is still unzipped; any extension other than ".zip" always skips.
        if (getFileExtension(project.fullUrl ?: StringDecoder.decode("")) != ".zip" ||
            (project.extend?.noUnzip == 1 && project.type in 8000..8999)
        ) {
            flow.runSteps()
            return
        }

        // After decryption localPath is the decrypted copy, so the archive that gets extracted is
        // the plain one.
        val unzipSuccess = unzipResource(false, localPath, projectId, url, appType, subType)

        if (!unzipSuccess) return
        flow.runSteps()
    }

    /**
     * Wraps decryptFile. Any throwable sends a download-result event and an unzip event with the
     * same payload and notifies the flow with its message, and the method returns false. It
     * deletes nothing; cleaning up srcPath is left to the caller.
     */
    suspend fun decryptResource(
        srcPath: String,
        destPath: String,
        decryptPwd: String,
        projectId: String,
        url: String,
        appType: String,
        pageFrom: String,
        subType: String
    ): Boolean {
        try {
            decryptFile(decryptPwd, srcPath, destPath)
            return true
        } catch (e: Throwable) {
            FlowBridge.buildAndSend(StringDecoder.decode("fl_(res)our*ce_+dow,nlo-ad_.res/ult")) { data ->
                data.put(StringDecoder.decode("tag(_id"), projectId)
                data.put(StringDecoder.decode("pag(e"), url)
                data.put(StringDecoder.decode("typ(e"), appType)
                data.put(StringDecoder.decode("sub(typ)e"), subType)
                data.put(StringDecoder.decode("pag(e_f)rom"), pageFrom)
                data.put(StringDecoder.decode("err(or_)mes*sag+e"), e.message ?: "")
            }
            FlowBridge.buildAndSend(StringDecoder.decode("fl_(res)our*ce_+unz,ip")) { data ->
                data.put(StringDecoder.decode("tag(_id"), projectId)
                data.put(StringDecoder.decode("pag(e"), url)
                data.put(StringDecoder.decode("typ(e"), appType)
                data.put(StringDecoder.decode("sub(typ)e"), subType)
                data.put(StringDecoder.decode("pag(e_f)rom"), pageFrom)
                data.put(StringDecoder.decode("err(or_)mes*sag+e"), e.message ?: "")
            }
            flow.notifyError(
                FlowException(
                    e.message ?: StringDecoder.decode("")
                )
            )
            return false
        }
    }

    /**
     * pageFrom marks the events as patch or full origin. Success sends one unzip event without an
     * error message. Failure logs, notifies the flow, sends download-result and unzip events with
     * the exception message, and returns false.
     */
    suspend fun unzipResource(
        isPatch: Boolean,
        zipPath: String,
        projectId: String,
        url: String,
        appType: String,
        subType: String
    ): Boolean {
        val pageFrom = StringDecoder.decode(if (isPatch) "pat(ch" else "ful(l")
        try {
            // The destination is zipPath with a decoded suffix removed; if the path does not end
            // with it, removeSuffix returns it unchanged, so the destination equals the archive
            // path.
            ZipExtractor.unzip(
                zipPath,
                zipPath.removeSuffix(StringDecoder.decode(".zi(p")),
                StringDecoder.decode("")
            )
            FlowBridge.buildAndSend(StringDecoder.decode("fl_(res)our*ce_+unz,ip")) { data ->
                data.put(StringDecoder.decode("tag(_id"), projectId)
                data.put(StringDecoder.decode("pag(e"), url)
                data.put(StringDecoder.decode("typ(e"), appType)
                data.put(StringDecoder.decode("sub(typ)e"), subType)
                data.put(StringDecoder.decode("pag(e_f)rom"), pageFrom)
            }
            return true
        } catch (e: Throwable) {
            LogFacade.instance.e("ce961ce8b0", "245ec1d0ef2" + e.message, e)
            flow.notifyError(
                FlowException(
                    e.message ?: StringDecoder.decode("")
                )
            )
            FlowBridge.buildAndSend(StringDecoder.decode("fl_(res)our*ce_+dow,nlo-ad_.res/ult")) { data ->
                data.put(StringDecoder.decode("tag(_id"), projectId)
                data.put(StringDecoder.decode("pag(e"), url)
                data.put(StringDecoder.decode("typ(e"), appType)
                data.put(StringDecoder.decode("sub(typ)e"), subType)
                data.put(StringDecoder.decode("pag(e_f)rom"), pageFrom)
                data.put(StringDecoder.decode("err(or_)mes*sag+e"), e.message ?: "")
            }
            FlowBridge.buildAndSend(StringDecoder.decode("fl_(res)our*ce_+unz,ip")) { data ->
                data.put(StringDecoder.decode("tag(_id"), projectId)
                data.put(StringDecoder.decode("pag(e"), url)
                data.put(StringDecoder.decode("typ(e"), appType)
                data.put(StringDecoder.decode("sub(typ)e"), subType)
                data.put(StringDecoder.decode("pag(e_f)rom"), pageFrom)
                data.put(StringDecoder.decode("err(or_)mes*sag+e"), e.message ?: "")
            }
            return false
        }
    }

    companion object {
        @JvmStatic
        fun markAsFullDownload(project: Project) {
            project.diffMD5 = null
            project.diffUrl = null
            project.actionType = StringDecoder.decode("pat(chT)oFu*ll")
            DownloadScheduler.requestDownload(
                project, false, 6
            )
        }
    }
}
