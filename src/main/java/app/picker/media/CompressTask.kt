/*
 * Compresses a list of LocalMedia on a background task with a Compressor built from the host's
 * config, then writes the results back onto the entries and hands the list to host.deliverResult.
 * doInBackground consumes compressor.items and produces one File or null per handled item.
 * onPostExecute pairs those results with mediaList by index, so it writes them back only when both
 * lists are the same size. The original list is delivered either way.
 */
package app.picker.media

import android.text.TextUtils
import com.luck.picture.lib.tools.SdkVersionUtils
import app.media.io.Compressor
import app.task2.TaskHolder
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

class CompressTask(
    private val host: AlarmNotifyResponse,
    private val mediaList: List<LocalMedia>
) : TaskHolder.Task() {

    override fun doInBackground(): Any? {
        val builder = Compressor.of(host)
        builder.setMediaList(mediaList)
        val config = host.config

        builder.enableCamera = config.camera
        builder.savePath = config.compressSavePath
        builder.quality = config.compressQuality
        builder.focusAlpha = config.focusAlpha
        builder.renameFileName = config.renameCompressFileName
        builder.minimumSize = config.minimumCompressSize

        // Every setting is copied onto the builder before build(), so the Compressor is created
        // with the host's current config.
        val compressor: Compressor = builder.build()
        val results = ArrayList<File?>()
        val iterator = compressor.items.iterator()

        while (iterator.hasNext()) {
            val item = iterator.next()
            // An item with null media adds no result, so results ends up shorter than mediaList
            // and onPostExecute skips the write-back.
            if (item.media == null) continue

            // When open() returns null, the item is not compressed and the path from EY() is used
            // as it is.
            if (item.open() != null) {
                val context = builder.context
                val compressed: File?

                if (item.media.Wt() && !TextUtils.isEmpty(item.media.c3())) {
                    // An existing file at c3() is reused unless ab1() is true. close() runs on
                    // every branch, and the finally blocks still close the item when compress
                    // throws.
                    compressed = if (!item.media.ab1() && File(item.media.c3()).exists()) {
                        item.close()
                        File(item.media.c3())
                    } else {
                        try {
                            compressor.compress(context, item)
                        } finally {
                            item.close()
                        }
                    }
                } else {
                    // When aGb on up() is true, the item is not compressed and the EY() path is
                    // returned instead.
                    compressed = if (kotlin.jvm.internal.EY_2.aGb(item.media.up())) {
                        item.close()
                        File(item.media.EY())
                    } else {
                        try {
                            compressor.compress(context, item)
                        } finally {
                            item.close()
                        }
                    }
                }
                results.add(compressed)
            } else {
                results.add(File(item.media.EY()))
            }
            // Each handled item is removed from compressor.items, which drains the list as it
            // goes.
            iterator.remove()
        }
        return results
    }

    override fun onPostExecute(data: Any?) {
        val resultList = data as List<File?>?
        val ctx = host
        val originalMedia = mediaList

        // Results are matched to entries by index. For example, three media with one skipped give
        // two results, so no entry is updated.
        if (resultList != null && resultList.isNotEmpty() && resultList.size == originalMedia.size) {
            val mobanActive = SdkVersionUtils.checkedAndroid_Q()

            if (resultList.size == originalMedia.size) {
                val entryList = originalMedia
                val total = entryList.size
                for (j in 0 until total) {
                    val compressed = resultList[j]
                    // A null result leaves that entry unchanged.
                    if (compressed == null) continue

                    var pathOrNull: String? = compressed.absolutePath
                    val entry = entryList[j]
                    val hasTargetizedPath = kotlin.jvm.internal.EY_2.ax0(pathOrNull)
                    val flagEmpty = TextUtils.isEmpty(pathOrNull)
                    val compressed2 = !flagEmpty && hasTargetizedPath
                    val needsCompress = kotlin.jvm.internal.EY_2.aGb(entry.up())
                    val didCompress = needsCompress || compressed2

                    // For example, if needsCompress and compressed2 are both false, the entry gets
                    // setCompressed(true) and anr receives the absolute path. If either is true,
                    // it gets setCompressed(false) and anr(null).
                    entry.setCompressed(didCompress.not())
                    val assignValue = if (needsCompress || compressed2) null else pathOrNull
                    entry.anr(assignValue)

                    // Only when checkedAndroid_Q() is true is the Q path reset from c3().
                    if (mobanActive) {
                        entry.setAndroidQToPath(entry.c3())
                    }
                }
            }

            ctx.deliverResult(originalMedia)
        } else {
            ctx.deliverResult(originalMedia)
        }
    }
}
