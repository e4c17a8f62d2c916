/*
 * Holds an image URL, its original width, height and size, and weak references to image views, all
 * initialised to null or 0. Equality compares url and refs, and the hash uses url alone.
 */
package app.util7

import android.widget.ImageView
import java.lang.ref.WeakReference

class ImageRecord: FileUtils() {
    /**
     * 图片地址
     */
    val url: String? = null

    /**
     * 原图宽度
     */
    val originWidth = 0

    /**
     * 原图高度
     */
    val originHeight = 0

    /**
     * 原图大小
     */
    val originSize = 0
    val refs: MutableList<WeakReference<ImageView?>>? = null

    override fun beginMeasure() {

    }

    /**
     * Two records with the same url share a hash even if their refs differ; a null url hashes to
     * 0.
     */
    override fun hashCode(): Int {
        return if (url != null) {
            url.hashCode()
        } else {
            0
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageRecord) return false
        return url == other.url && refs == other.refs
    }

    override fun endMeasure() {

    }

    override fun toString(): String {
        return "ImageRecord(url=$url, originWidth=$originWidth, originHeight=$originHeight, originSize=$originSize, refs=$refs)"
    }
}
