/*
 * Turns a picked gallery item into an uploaded content item and reports the outcome through
 * LiveData. processAndUpload chooses a file path, rotates and re-saves decodable images into the
 * cache directory, hashes the result and sends the hash and size to UploadApi. On the IO
 * dispatcher it then hands off to CloudUploadTask, goes on to uploadAndCreateItem, or reports an
 * error. uploadAndCreateItem registers the file, fetches the content detail and posts it to
 * pictureContent or videoContent. showError is the shared failure path. The companion holds
 * helpers for building an image URL, choosing a media path and PUT-ing a file to the URL carried
 * by a CheckUpload.
 */
package app.home

import android.graphics.BitmapFactory
import kotlinx.coroutines.CoroutineScope
import android.os.Build
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics2.EventRecord
import app.api3.ContentApi
import app.api3.UploadApi
import app.audio2.Logger
import app.coroutine.intrinsics.CommonUtils
import app.eventbus.EventBus
import app.events3.NetworkStateEvent
import androidx.exifinterface.media.ExifInterface as ExifReader
import app.live.core.ImageUtils
import app.locator.ResourceHelper
import app.log3.FlagDefaults
import app.logging.ServiceFactory
import app.net4.BaseResponse
import app.popup.PopupType
import profile2.ProfileDataSource
import app.upload3.StatusViews as StringProvider
import app.storage.AppUtils
import app.text.StringDecoder
import app.tools.BitmapSaver
import com.luck.picture.lib.tools.SdkVersionUtils
import app.ui6.MainThreadViewModel
import com.alnera.video.vibe.DatingApplication
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.CheckUpload
import com.alnera.video.vibe.lib_commons.model.ContentData
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import rpc.client.UserHolder

class MediaUploadViewModel : MainThreadViewModel<String>() {

    val errorMessage = MutableLiveData<String>()
    val uploadUrl = MutableLiveData<String>()
    /**
     * Receives the content detail from uploadAndCreateItem when the fetched item's attachmentType
     * is "picture".
     */
    val pictureContent = MutableLiveData<ContentData>()
    /**
     * Receives the content detail for every other attachment type.
     */
    val videoContent = MutableLiveData<ContentData?>()
    /**
     * Set only by showError: 2 for "v", 3 for "a", 1 for anything else.
     */
    val mediaType = MutableLiveData<Int>()
    var cachedPath: String? = null

    /**
     * Returns without posting anything when currentMedia is null, when no path is found or when no
     * hash can be computed. The EXIF read, decode, rotation, save and hashing run on the calling
     * thread, and only the network work moves to Dispatchers.IO.
     */
    fun processAndUpload(currentMedia: LocalMedia?, uid: String) {
        val media = currentMedia ?: return
        val size = media.size
        // Path priority is cropped output, then compressed output, then androidQToPath falling
        // back to realPath on API 29 and up, or the plain path below 29. An uncropped but
        // compressed item uses compressPath at any API level.
        val path = if (media.isCut) media.cutPath
        else if (media.isCompressed) media.compressPath
        else if (Build.VERSION.SDK_INT >= 29) (media.androidQToPath ?: media.realPath) else media.path
        if (path == null) return
        // A missing orientation tag reads as 0, and the bitmap is then rotated by the value read.
        val orientation = ExifReader(path).getAttributeInt(StringDecoder.decode("Ori(ent)ati*on"), 0)
        Logger.info(StringDecoder.decode("dq-(upl)oad"), StringDecoder.decode("ori(ent)ati*on=") + orientation)
        // decodeFile returns null for content it cannot decode as an image, such as a video, and
        // that file is then hashed and uploaded unchanged.
        var bitmap = BitmapFactory.decodeFile(path)
        if (bitmap != null) bitmap = ImageUtils.rotateBitmap(bitmap, orientation)
        // A decoded image is saved to a cache file named by the current millisecond, so each call
        // writes a new file. Media that does not decode as a bitmap is used from its own path.
        val cachePath = if (bitmap == null) path else DatingApplication.instance.cacheDir.path + "/" + System.currentTimeMillis()
        if (bitmap != null) BitmapSaver.save(bitmap, File(cachePath))
        // The hash is taken from the uploaded copy, and the size sent with it is that file's size.
        // The events report the original media's size.
        val md5 = ImageUtils.computeFileMd5(cachePath)
        val uploadSize = File(cachePath).length()

        // Without a hash the server check cannot be made, so the call ends silently, and any cache
        // copy written above stays on disk.
        if (md5 == null) {
            return
        }

        // One type code is used when the MIME type starts with the decoded image prefix. Every
        // other MIME type gets the second code.
        val mediaType = if (media.mimeType.startsWith(StringDecoder.decode("ima(ge"), false)) StringDecoder.decode("p") else StringDecoder.decode("v")

        // Records the attempt, with the type and the original size, before any network call.
        val event = EventRecord(StringDecoder.decode("inf(o_u)plo*ad_+gal,ler-y"))
        event.put(StringDecoder.decode("typ(e"), mediaType)
        event.put(StringDecoder.decode("siz(e"), size.toString())
        FlagDefaults.dispatchWithDefaults(event, false, 3)

        viewModelScope.launch(Dispatchers.IO) {
            try {
                Logger.d(StringDecoder.decode("dq-(Upl)oad*Vie+wMo,del"), StringDecoder.decode("typ(e:") + mediaType + StringDecoder.decode(",fi(leS)ize*:") + uploadSize + StringDecoder.decode(",fi(leM)d5:") + md5)
                val response = ServiceFactory.getService(UploadApi::class.java, true, true)
                    .uploadByMetaUser(mediaType, md5, uploadSize)
                // Status 206 is checked before isSuccess, so it always goes to CloudUploadTask
                // with the original size, the cache path and the uid. Any other successful
                // response skips that task and calls uploadAndCreateItem directly.
                if (response.status == 206) {
                    withContext(Dispatchers.IO, CloudUploadTask(size, this@MediaUploadViewModel, response, media, cachePath,
                        uid, mediaType, null) as suspend CoroutineScope.() -> Unit)
                } else if (response.isSuccess) {
                    val resultEvent = EventRecord(StringDecoder.decode("inf(o_u)plo*ad_+gal,ler-y_r.es"))
                    resultEvent.put(StringDecoder.decode("sta(tus"), StringDecoder.decode("1"))
                    resultEvent.put(StringDecoder.decode("typ(e"), mediaType)
                    resultEvent.put(StringDecoder.decode("siz(e"), size.toString())
                    FlagDefaults.dispatchWithDefaults(resultEvent, false, 3)
                    uploadAndCreateItem(mediaType, response, cachePath, uid)
                } else {
                    withContext(Dispatchers.Main) {
                        showError(mediaType, response.msg)
                        val resultEvent = EventRecord(StringDecoder.decode("inf(o_u)plo*ad_+gal,ler-y_r.es"))
                        resultEvent.put(StringDecoder.decode("sta(tus"), StringDecoder.decode("0"))
                        resultEvent.put(StringDecoder.decode("typ(e"), mediaType)
                        resultEvent.put(StringDecoder.decode("siz(e"), size.toString())
                        resultEvent.put(StringDecoder.decode("msg"), response.msg)
                        FlagDefaults.dispatchWithDefaults(resultEvent, false, 3)
                    }
                }
            } catch (e: Exception) {
                // Exceptions from the check or from the 206 path land here. The message is posted
                // straight to liveData instead of through showError, so mediaType is not updated
                // on this path.
                withContext(Dispatchers.Main) {
                    val message = e.message
                    liveData.postValue(message ?: StringProvider.getString(R.string.ffi))
                    val resultEvent = EventRecord(StringDecoder.decode("inf(o_u)plo*ad_+gal,ler-y_r.es"))
                    resultEvent.put(StringDecoder.decode("sta(tus"), StringDecoder.decode("0"))
                    resultEvent.put(StringDecoder.decode("typ(e"), mediaType)
                    resultEvent.put(StringDecoder.decode("siz(e"), size.toString())
                    resultEvent.put(StringDecoder.decode("msg"), e.message)
                    FlagDefaults.dispatchWithDefaults(resultEvent, false, 3)
                }
            }
        }
    }

    /**
     * Runs three steps in order: register the checked filename for uid, fetch the detail of the
     * returned itemId, then publish it. A failed step reports through showError and stops the
     * chain. The second argument to uploadFromUser is 1 only when mediaType is "a", otherwise 0. A
     * missing filename or itemId is replaced by a decoded fallback.
     */
    suspend fun uploadAndCreateItem(mediaType: String, response: BaseResponse<CheckUpload>, cachePath: String, uid: String) {
        try {
            val upload = ServiceFactory.getService(UploadApi::class.java, true, true)
                .uploadFromUser(mediaType, if (mediaType == "a") 1 else 0, response.data.filename ?: StringDecoder.decode(""), uid)
            if (!upload.isSuccess) {
                withContext(Dispatchers.Main) {
                    showError(mediaType, upload.msg)
                }
            } else {
                val contentItem = ServiceFactory.getService(ContentApi::class.java, true, true)
                    .getContentDetail(upload.itemId ?: StringDecoder.decode(""))
                if (!contentItem.isSuccess) {
                    withContext(Dispatchers.Main) {
                        showError(mediaType, contentItem.msg)
                    }
                } else {
                    // For interviewees, the user's details are refreshed and a NetworkStateEvent
                    // is posted before the new item is published.
                    if (CommonUtils.isInterviewee()) {
                        UserHolder.user.fetchDetails(PopupType.POPUP_TYPE_CLOSE_NO_SUITABLE_AVATAR)
                        EventBus.post(NetworkStateEvent())
                    }
                    val data = contentItem.data
                    val itemId = data.itemId
                    val attachments = data.attachment
                    // Only the first attachment is changed, and both of its image URLs are set to
                    // the local cache path.
                    val attachment = attachments?.get(0)
                    attachment?.imgUrl = cachePath
                    attachment?.imgBigUrl = cachePath
                    val isImage = data.attachmentType == "picture"
                    // For pictures, the big-image URL is then replaced by a remote URL built from
                    // the checked filename, while the thumbnail URL stays local.
                    if (isImage) {
                        val filename = response.data.filename
                        if (filename != null && attachment != null) {
                            attachment.imgBigUrl = buildFileUrl(filename)
                        }
                    }

                    // postValue is used even on Main, so observers get the value on a later pass
                    // of the main loop, not during this block.
                    withContext(Dispatchers.Main) {
                        Logger.d(StringDecoder.decode("dq-(Upl)oad*Vie+wMo,del"), StringDecoder.decode("ite(mId)=") + itemId +
                                StringDecoder.decode(",is(Pic)tur*e=") + isImage + StringDecoder.decode(",ur(l=") + attachment?.url)
                        if (isImage) {
                            pictureContent.postValue(data)
                        } else {
                            videoContent.postValue(data)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception in the chain is reported with a fixed decoded message that ends with
            // the media type.
            showError(mediaType, StringDecoder.decode("upl(oad) fa*ile+d,t,ype-=") + mediaType)
        }
    }

    /**
     * Falls back to the R.string.ffi text when msg is null. Because it uses postValue, it can be
     * called from any thread.
     */
    fun showError(mediaType: String?, msg: String?) {
        liveData.postValue(msg ?: StringProvider.getString(R.string.ffi))
        this.mediaType.postValue(if (mediaType == "v") 2 else if (mediaType == "a") 3 else 1)
    }

    object PathResolver {
        /**
         * On Android Q and later, returns a non-empty cutPath or else path. Before Q, it tries
         * cutPath, realPath, path and availablePath in that order and keeps the first value that
         * is neither null nor empty. A null media yields null on both branches.
         */
        fun resolvePath(media: LocalMedia?): String? {
            if (SdkVersionUtils.checkedAndroid_Q()) {
                return if (media?.cutPath != null && media.cutPath.isNotEmpty()) {
                    media.cutPath
                } else {
                    media?.path
                }
            }
            val videoPath = media?.cutPath
            Logger.d(StringDecoder.decode("dq-(Upl)oad*Vie+wMo,del"), StringDecoder.decode("get(Vid)eo *com+pre,ssP-ath.=") + videoPath)
            var path = videoPath
            if (TextUtils.isEmpty(path)) {
                path = media?.realPath
            }
            if (TextUtils.isEmpty(path)) {
                path = media?.path
            }
            if (TextUtils.isEmpty(path)) {
                path = media?.availablePath
            }
            return path
        }
    }

    companion object {

        /**
         * Joins the decoded scheme prefix, the imageHost of the ProfileDataSource service and name
         * with a slash. A null name is added as the text "null".
         */
        fun buildFileUrl(name: String?): String {
            val host = ResourceHelper.requireService(ProfileDataSource::class.java).imageHost
            return StringDecoder.decode("htt(ps:)//r*es-+fq.") + host + "/" + name
        }

        /**
         * Compressed output always wins. Otherwise it returns path below API 29, or androidQToPath
         * falling back to realPath from API 29 up. Unlike processAndUpload, it never looks at a
         * cropped path.
         */
        fun resolveMediaPath(media: LocalMedia?): String? {
            if (media != null && media.isCompressed) {
                return media.compressPath
            }

            return if (Build.VERSION.SDK_INT < 29) {
                media?.path
            } else {
                media?.androidQToPath ?: media?.realPath
            }
        }

        /**
         * Sends the file as the body of a blocking PUT to upload.urlPut, using a client from
         * AppUtils. Returns true only for HTTP 200. It returns false without a request when path
         * is not a regular file, and false when the call throws IOException. Because the call
         * blocks, it must run off the main thread.
         */
        fun putFileToUrl(upload: CheckUpload, path: String): Boolean {
            val file = File(path)
            if (!file.isFile) {
                return false
            }
            val body = FileRequestBody2(file)
            val filePutUrl = upload.urlPut
            val loadRequest: Request = Request.Builder().url(filePutUrl ?: StringDecoder.decode("")).put(body).build()
            var result = false
            val client: OkHttpClient = AppUtils.createHttpClient()
            try {
                // use closes the response, and with it the body, once the status code has been
                // read.
                result = client.newCall(loadRequest).execute().use { it.code == 200 }
            } catch (e: IOException) {
                // a failed request is reported as false
            }

            return result
        }
    }
}
