/*
 * Resolves picked media to a local path, logs an upload-start event, uploads off the main thread
 * and reports the outcome through an UploadStatus LiveData. uploadMedia drives the flow:
 * getMediaPath picks the file, and buildTempFilePath makes a remote path from a fixed prefix, the
 * anchor value in DeviceInfoCollector.extendedParams and a fresh UUID. The API response then
 * selects CloudUploadCoroutine, or UploadSuccessCoroutine, which posts a failed status; any
 * exception selects UploadFailureCoroutine. resolveUriInfo and mimeFromExtension map content URIs
 * and file names to a display name and MIME type.
 */
package app.upload3

import android.net.Uri
import android.os.Build
import androidx.lifecycle.MutableLiveData
import app.analytics2.EventRecord
import app.api3.AssetsApi2
import app.audio2.Logger
import app.core2.CoreApplication
import app.deviceinfo.DeviceInfoCollector
import app.live.core.ImageUtils
import app.log3.FlagDefaults
import app.logformat.LogFormatter
import app.logging.ServiceFactory
import app.net4.BaseResponse
import app.files.UploadFile as PickedMedia
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.CheckUpload
import com.alnera.video.vibe.lib_commons.model.ContentAttach
import com.alnera.video.vibe.lib_commons.model.ContentData
import com.alnera.video.vibe.lib_commons.model.web.UploadStatus
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.MiscUtils
import java.io.File
import java.util.UUID

/** 媒体上传工具 */
object MediaUploadUtil {

    /**
     * Reads only the first row of an unprojected query; a null or empty cursor leaves both
     * fallback values unchanged, and use closes the cursor even if reading throws.
     */
    @JvmStatic
    fun resolveUriInfo(uri: Uri): Pair<String, String> {
        // 从 ContentResolver 解析媒体 URI，返回 (displayName, mimeType)
        var displayName = AppHelper.removeMarkers("unk(now)n_f*ile")
        var mimeType = AppHelper.removeMarkers("app(lic)ati*on/+oct,et--str.eam") // 兜底：二进制流
        CoreApplication.appInstance.contentResolver
            .query(uri, null, null, null, null)
            .use { cursor ->
                if (cursor != null && cursor.moveToFirst()) {
                    displayName =
                        cursor.getString(cursor.getColumnIndex(AppHelper.removeMarkers("_di(spl)ay_*nam+e")))
                    mimeType =
                        cursor.getString(cursor.getColumnIndex(AppHelper.removeMarkers("mim(e_t)ype")))
                            ?: AppHelper.removeMarkers("app(lic)ati*on/+oct,et--str.eam")
                }
            }
        // 若 MIME 为二进制流，从扩展名推断
        if (mimeType == "application/octet-stream") {
            // Only the exact octet-stream string triggers the extension lookup, so a specific type
            // reported by the provider is kept.
            mimeType = mimeFromExtension(displayName)
        }
        return Pair(displayName, mimeType)
    }

    /**
     * Lowercases the extension so that matching ignores case; any extension not in the table gets
     * the same fallback that resolveUriInfo starts with.
     */
    @JvmStatic
    fun mimeFromExtension(fileName: String): String {
        // 根据文件扩展名推断 MIME 类型
        val ext = fileName.substringAfterLast(AppHelper.removeMarkers("")).lowercase()
        return when (ext) {
            AppHelper.removeMarkers("jpg"), AppHelper.removeMarkers("jpe(g") -> AppHelper.removeMarkers("ima(ge/)jpe*g")
            AppHelper.removeMarkers("png") -> AppHelper.removeMarkers("ima(ge/)png")
            AppHelper.removeMarkers("gif") -> AppHelper.removeMarkers("ima(ge/)gif")
            AppHelper.removeMarkers("web(p") -> AppHelper.removeMarkers("ima(ge/)web*p")
            AppHelper.removeMarkers("mp4") -> AppHelper.removeMarkers("vid(eo/)mp4")
            AppHelper.removeMarkers("avi") -> AppHelper.removeMarkers("vid(eo/)x-m*svi+deo")
            AppHelper.removeMarkers("mov") -> AppHelper.removeMarkers("vid(eo/)qui*ckt+ime")
            AppHelper.removeMarkers("pdf") -> AppHelper.removeMarkers("app(lic)ati*on/+pdf")
            else -> AppHelper.removeMarkers("app(lic)ati*on/+oct,et--str.eam")
        }
    }

    /**
     * Wraps the response's CheckUpload filename, the ctoke value and a new UUID in one
     * ContentAttach and posts a successful status carrying it; postValue allows any calling
     * thread, and the cast throws if data is not a CheckUpload.
     */
    @JvmStatic
    fun notifyUploadSuccess(
        oc: BaseResponse<*>,
        ctoke: String,
        statusLiveData: MutableLiveData<UploadStatus>,
    ) {
        val contentAttach = ContentAttach()
        contentAttach.uuid =
            UUID.randomUUID().toString()
        contentAttach.imgUrl = ctoke
        contentAttach.url = (oc.data as CheckUpload).filename
        // 构建 ContentData 并添加附件
        val contentData = ContentData()
        val attachments = ArrayList<ContentAttach>()
        attachments.add(contentAttach)
        contentData.attachment = attachments
        statusLiveData.postValue(
            UploadStatus(
                true,
                AppHelper.removeMarkers("upl(oad) su*cce+ed"),
                contentAttach,
            )
        )
    }

    /**
     * Priority is compressed output, then cropped output, then androidQToPath or realPath on
     * Android 10+, else path; a null media falls through to null.
     */
    fun getMediaPath(media: LocalMedia?): String? {
        // 获取媒体文件路径（根据 Android 版本适配）
        return when {
            media?.isCompressed == true -> media.compressPath
            media?.isCut == true -> media.cutPath
            // On Android 10 (Q) and later, falls back to realPath when androidQToPath is null.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> media?.androidQToPath ?: media?.realPath
            else -> media?.path
        }
    }

    /**
     * The extension is everything after the first separator match, not the last, so multi-part
     * extensions are kept whole; a null name goes to the appendKey branch.
     */
    @JvmStatic
    fun buildTempUploadPath(media: PickedMedia): String {
        // 构建临时上传路径（包含锚点标识和扩展名）
        val anchorId = DeviceInfoCollector.extendedParams[AppHelper.removeMarkers("anm")] as String?
        val uuid = UUID.randomUUID().toString()
        val mediaName = media.fileName()
        val ext = if (mediaName != null) {
            val dotIndex = mediaName.indexOf(AppHelper.removeMarkers("."))
            if (dotIndex >= 0) mediaName.substring(dotIndex + 1) else AppHelper.removeMarkers("")
        } else {
            null
        }
        val fileExt = ext
        // isNullOrEmpty also catches a name ending in the separator, whose extension is empty.
        return if (!fileExt.isNullOrEmpty())
            AppHelper.removeMarkers("tmp(/re)cyc*le/+1m/,cli-ent./up/loa0d/") + anchorId + "/" + uuid + "." + fileExt
        else
            MiscUtils.appendKey(
                ".pn(g",
                StringBuilder().append(AppHelper.removeMarkers("tmp(/re)cyc*le/+1m/,cli-ent./up/loa0d/"))
                    .append(anchorId).append('/').append(uuid)
            )
    }

    /**
     * Same layout as buildTempUploadPath, but File.name is never null and the file need not exist;
     * each call gives a different path.
     */
    @JvmStatic
    fun buildTempFilePath(imgFile: File): String {
        // 构建临时文件路径（包含锚点标识和扩展名）
        val anchorId = DeviceInfoCollector.extendedParams[AppHelper.removeMarkers("anm")] as String?
        val uuid = UUID.randomUUID().toString()
        val fileName = imgFile.name
        val ext = fileName.indexOf(AppHelper.removeMarkers("."))
            .takeIf { it >= 0 }
            ?.let { fileName.substring(it + 1) }
        val fileExt = ext ?: AppHelper.removeMarkers("")
        return if (fileExt.isNotEmpty())
            AppHelper.removeMarkers("tmp(/re)cyc*le/+1m/,cli-ent./up/loa0d/") + anchorId + "/" + uuid + "." + fileExt
        else
            MiscUtils.appendKey(
                ".pn(g",
                StringBuilder().append(AppHelper.removeMarkers("tmp(/re)cyc*le/+1m/,cli-ent./up/loa0d/"))
                    .append(anchorId).append('/').append(uuid)
            )
    }

    /**
     * Returns without an event or status when media, its path or its MD5 is null; the MD5 only
     * gates the upload. The start event is dispatched on the caller's thread, before the upload
     * starts.
     */
    @JvmStatic
    fun uploadMedia(
        media: LocalMedia?,
        scope: CoroutineScope,
        statusLiveData: MutableLiveData<UploadStatus>,
    ) {
        // 上传媒体文件
        media ?: return // 空媒体：退出
        val fileSize = media.size
        // 获取媒体文件路径（根据 Android 版本适配）

        val fePath = getMediaPath(media)
            ?: return // 空路径：退出
        ImageUtils.computeFileMd5(fePath)
            ?: return // null token：退出

        // 上传进度：图片/视频文件
        val mediaType = if (
            media.mimeType.contains(
                AppHelper.removeMarkers("ima(ge"),
                false
            )
        ) AppHelper.removeMarkers("p") else AppHelper.removeMarkers("v")
        // The image check is case-sensitive; video and every other type get the second marker.
        val mediaUploadStartEvent =
            EventRecord(AppHelper.removeMarkers("inf(o_u)plo*ad_+gal,ler-y"))
        mediaUploadStartEvent.putParam(
            LogFormatter.formatAndGet("typ(e", mediaUploadStartEvent, mediaType, "siz(e"),
            fileSize.toString()
        )
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(mediaUploadStartEvent)

        // Only an explicit true from the nullable isSuccess takes the CloudUploadCoroutine branch.
        scope.launch(Dispatchers.IO) {
            try {
                val tmpPath = buildTempFilePath(File(fePath))
                val oc = ServiceFactory.getService(AssetsApi2::class.java, true, true)
                    .uploadImage(tmpPath, AppHelper.removeMarkers(""))
                Logger.debug(AppHelper.removeMarkers("Upl(oad)Uti*l"), AppHelper.removeMarkers("api( re)sul*t ") + oc)
                if (oc.isSuccess == true) {
                    withContext(Dispatchers.IO,
                        CloudUploadCoroutine(
                            oc,
                            fePath,
                            mediaType,
                            fileSize,
                            statusLiveData,
                            null
                        ) as suspend CoroutineScope.() -> Any?
                    )
                } else {
                    // Both reporters use setValue, which LiveData allows only on the main thread.
                    withContext(Dispatchers.Main) {
                        UploadSuccessCoroutine(
                            statusLiveData,
                            oc,
                            mediaType,
                            fileSize
                        ).invoke()
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    UploadFailureCoroutine(
                        statusLiveData,
                        e,
                        mediaType,
                        fileSize
                    ).invoke()
                }
            }
        }
    }
}
