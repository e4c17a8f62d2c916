/*
 * Adjusts the paths of each selected LocalMedia on a background task, then returns the list
 * through the static selection listener or as an activity result. doInBackground changes the items
 * of the list in place. onPostExecute calls prepareResult first and finishResult last, and may
 * insert host.extraMedia into the list before returning it.
 */
package app.picker.media

import android.text.TextUtils
import app.session2.AppUtils
import app.task2.TaskHolder
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.PictureSelector

class ProcessResultTask(
    private val host: AlarmNotifyResponse,
    private val mediaList: List<LocalMedia>
) : TaskHolder.Task() {

    override fun doInBackground(): Any? {
        val size = mediaList.size
        for (idx in 0 until size) {
            val item = mediaList[idx]
            // Null items and items with an empty EY() are skipped.
            if (item == null || TextUtils.isEmpty(item.EY())) continue

            val isOriginal = item.ab1()
            val ctx = host

            // The cache download happens only when ab1() and Wt() are false, iZ() is empty, ayx on
            // EY() is true and ax0 on EY() is false. The downloaded path is then set through
            // setAndroidQToPath.
            if (isOriginal || item.Wt() ||
                !TextUtils.isEmpty(item.iZ()) ||
                !kotlin.jvm.internal.EY_2.ayx(item.EY())
            ) {
                if (item.ab1() && item.Wt()) {
                    item.setAndroidQToPath(item.c3())
                }
            } else if (!kotlin.jvm.internal.EY_2.ax0(item.EY())) {
                val downloaded = AppUtils.downloadToCache(
                    ctx,
                    item.EY(),
                    item.width,
                    item.height,
                    item.up(),
                    ctx.config.cameraFileName
                )
                item.setAndroidQToPath(downloaded)
            }

            // This runs after the path step for every item that was not skipped.
            if (ctx.config.isCheckOriginalImage) {
                item.setOriginal(true)
                item.aOW(item.iZ())
            }
        }
        return mediaList
    }

    override fun onPostExecute(data: Any?) {
        val resultList = data as MutableList<LocalMedia>?
        val ctx = host
        ctx.prepareResult()

        if (resultList != null) {
            if (ctx.config.camera && ctx.config.selectionMode == 2 && ctx.extraMedia != null) {
                // For example, with three results the extra media are inserted at index 2, before
                // the last element. An empty list inserts them at index 0.
                val insertAt = if (resultList.size > 0) resultList.size - 1 else 0
                resultList.addAll(insertAt, ctx.extraMedia!!)
            }

            val listener = PictureSelectionConfig.listener
            if (listener != null) {
                listener.onResult(resultList)
            } else {
                val intent = PictureSelector.putIntentResult(resultList)
                // -1 is Activity.RESULT_OK.
                ctx.setResult(-1, intent)
            }
            // This runs only for a non-null result; a null list skips finishResult.
            ctx.finishResult()
        }
    }
}
