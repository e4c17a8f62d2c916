/*
 * Holds an SVGA URL, the video's original width, height and size, and its parsed SVGAVideoEntity,
 * all initialised to null or 0. Equality compares url and the entity, and the hash uses url alone.
 */
package app.util7

import com.opensource.svgaplayer.SVGAVideoEntity

class SvgaRecord: FileUtils() {
    /**
     * svga地址
     */
    val url: String? = null

    /**
     * 原视频图片宽度
     */
    val originWidth = 0

    /**
     * 原视频图片高度
     */
    val originHeight = 0

    /**
     * 原视频图片总大小
     */
    val originSize = 0

    /**
     * SVGA视频实体
     */
    val svgaVideoEntity: SVGAVideoEntity? = null
    override fun beginMeasure() {

    }

    override fun hashCode(): Int {
        // Records with equal urls hash alike whatever entity they hold; a null url hashes to 0.
        return if (url != null) url.hashCode() else 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SvgaRecord) return false
        return url == other.url && svgaVideoEntity == other.svgaVideoEntity
    }

    override fun endMeasure() {

    }

    override fun toString(): String {
        // The printed class name is SVGARecord, which differs from the class name.
        return "SVGARecord(url=$url, originWidth=$originWidth, originHeight=$originHeight, originSize=$originSize, svgaVideoEntity=$svgaVideoEntity)"
    }
}
