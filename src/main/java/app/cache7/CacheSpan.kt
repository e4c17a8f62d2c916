/*
 * Models a byte range of a keyed resource as one of three kinds: a hole with no file, a cache file
 * whose name carries its key, position and timestamp, or a download range that starts at fileStart
 * inside a larger file. Spans order by position and then length, which lets SpanCache keep them in
 * a TreeSet and find neighbours with floor and ceiling. Factory builds spans from files on disk,
 * from CacheSpanKey records, as lookup probes, by merging two download spans, and by renaming a
 * cache file with a fresh timestamp.
 */
package app.cache7

import app.download.db.CacheSpanKey
import app.fileutil.FileUtils
import app.service5.AppServices
import app.text.AppHelper
import java.io.File
import java.util.regex.Pattern
import kotlin.math.min

class CacheSpan(
    val key: String,
    val type: Int,
    val file: File?,
    val fileStart: Long,
    val position: Long,
    val length: Long,
    val lastModified: Long,
    val isFileBacked: Boolean
) : Comparable<CacheSpan> {
    /**
     * Only fromSourceInfo sets this, so spans from any other factory method leave it null.
     */
    var sourceInfo: CacheSpanKey? = null
    /**
     * Zero means the hash has not been computed yet; the fields it depends on are all vals, so a
     * computed hash stays valid.
     */
    private var cachedHash = 0

    /**
     * A span of length -1 contains nothing. An other span of length -1 counts as one byte, so for
     * this at 10 with length 5 (covering 10 through 14), other at 12 with length 3 ends at 15 <=
     * 15 and is contained.
     */
    fun contains(other: CacheSpan): Boolean {
        if (length == -1L) {
            return false
        }
        val otherLength = other.length.let { if (it == -1L) 1L else it }
        return other.position >= position && other.position + otherLength <= position + length
    }

    /**
     * Key, type and file are ignored, so two spans with equal position and length compare as 0 and
     * a TreeSet keeps only one of them; at the same position a length of -1 sorts before any
     * positive length.
     */
    override fun compareTo(other: CacheSpan): Int {
        return if (position == other.position) {
            if (length != other.length) {
                length.compareTo(other.length)
            } else {
                0
            }
        } else {
            position.compareTo(other.position)
        }
    }

    /**
     * Non-CacheSpan arguments fall back to Any.equals; the file comparison applies only when this
     * span has a file.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is CacheSpan) {
            return super.equals(other)
        }

        return (key == other.key && type == other.type && position == other.position && fileStart == other.fileStart && length == other.length && (file == null || file.absoluteFile == other.file?.absoluteFile))
    }

    /**
     * Sums the component hashes; the file contributes through its absolute path, to match equals
     * comparing absolute files.
     */
    override fun hashCode(): Int {
        if (cachedHash == 0) {
            var result = key.hashCode() + type
            result += file?.absolutePath?.hashCode() ?: 0
            result += position.hashCode()
            result += fileStart.hashCode()
            result += length.hashCode()
            cachedHash = result
        }
        return cachedHash
    }

    /**
     * Both ends are inclusive, so touching spans count as intersecting: 0 with length 10 and 10
     * with length 5 give 10 <= 0 + 10. A length of -1 is treated as 1.
     */
    fun intersects(other: CacheSpan): Boolean {
        val length1 = length.takeIf { it != -1L } ?: 1L
        val length2 = other.length.takeIf { it != -1L } ?: 1L

        return (this.position <= other.position && other.position <= this.position + length1) ||
                (other.position <= this.position && this.position <= other.position + length2)
    }

    object Factory {
        /**
         * Returns null unless the name has the data-file suffix (case-sensitive), the file is
         * non-empty, and the name fully matches FILE_NAME_PATTERN; group 1 gives the key, group 2
         * the position, group 3 the timestamp, and the length comes from the file size.
         */
        fun fromFile(file: File): CacheSpan? {
            val name = file.name
            if (!name.endsWith(AppHelper.removeMarkers("dat"), false)) {
                return null
            }

            if (!file.isFile || file.length() <= 0L) {
                return null
            }

            val matcher = FILE_NAME_PATTERN.matcher(name)
            if (!matcher.matches() || matcher.groupCount() != 3) {
                return null
            }

            val length = file.length()
            val key = matcher.group(1)
            val position = matcher.group(2).toLong()
            val lastTouchTimestamp = matcher.group(3).toLong()
            matcher.groupCount()

            return CacheSpan(
                key = key,
                type = CacheSpan.SPAN_TYPE_CACHE,
                file = file,
                fileStart = 0,
                position = position,
                length = length,
                lastModified = lastTouchTimestamp,
                isFileBacked = true
            )
        }

        /**
         * Maps the record's odd names onto span fields: positionInFile is the path, positionInTask
         * the fileStart, spanLength the position, time the length and spanKey the timestamp. It
         * returns null when the range runs past the file end, so positionInTask 100 with time 50
         * in a 120-byte file gives 150 > 120, which is rejected.
         */
        fun fromSourceInfo(sourceInfo: CacheSpanKey): CacheSpan? {
            if (sourceInfo.positionInFile.isNullOrEmpty()) {
                return null
            }

            val file = File(sourceInfo.positionInFile)
            return if (!file.exists() || (sourceInfo.positionInTask + sourceInfo.time) > file.length()) {
                null
            } else {
                CacheSpan(
                    key = sourceInfo.filePath.orEmpty(),
                    type = CacheSpan.SPAN_TYPE_DOWNLOAD,
                    file = file,
                    fileStart = sourceInfo.positionInTask,
                    position = sourceInfo.spanLength,
                    length = sourceInfo.time,
                    lastModified = sourceInfo.spanKey,
                    isFileBacked = true
                ).apply {
                    this.sourceInfo = sourceInfo
                }
            }
        }

        /**
         * The result reads key, position and timestamp joined by dots, followed by the suffix; key
         * "a" at position 0 with timestamp 5 starts with "a.0.5".
         */
        fun buildFileName(position: Long, timestamp: Long, key: String): String {
            return "$key.$position.${timestamp}" + AppHelper.removeMarkers(".da(t")
        }

        /**
         * A hole has no file, with fileStart and length both -1, so it is unbounded; a negative
         * position throws IllegalArgumentException.
         */
        fun createHole(position: Long, key: String): CacheSpan {
            require(position >= 0) { AppHelper.removeMarkers("spa(n p)osi*tio+n n,eed- >=. 0") }
            return CacheSpan(key, CacheSpan.SPAN_TYPE_HOLE, null, -1, position, -1, System.currentTimeMillis(), false)
        }

        /**
         * With a hint, the probe reaches up to the hint's start: position 100 and a hint at 160
         * give length 60. Without a hint the length is -1. A hint that does not start after
         * position throws IllegalStateException.
         */
        fun createLookup(key: String, position: Long, spanHint: CacheSpan?): CacheSpan {
            check(spanHint == null || spanHint.position > position) { AppHelper.removeMarkers("Che(ck )fai*led+.") }
            val length = spanHint?.let { it.position - position } ?: -1L
            return CacheSpan(
                key = key,
                type = CacheSpan.SPAN_TYPE_HOLE,
                file = null,
                fileStart = 0,
                position = position,
                length = length,
                lastModified = System.currentTimeMillis(),
                isFileBacked = false
            )
        }

        /**
         * Joins two intersecting download spans of one file. Example: fileStart 0 with length 10
         * and fileStart 8 with length 12 give fileStart 0, an end of max(10, 20) = 20, and length
         * 20. The position is taken from whichever span starts first in the file.
         */
        fun merge(first: CacheSpan, second: CacheSpan): CacheSpan {
            check(first.type == CacheSpan.SPAN_TYPE_DOWNLOAD && second.type == CacheSpan.SPAN_TYPE_DOWNLOAD) { AppHelper.removeMarkers("Jus(t d)own*loa+d t,ype- sp.an /can0 be1 me2rge3d") }
            check(first.file == second.file) { AppHelper.removeMarkers("Dif(f f)ile* ca+n't, be- me.rge/d") }
            check(first.intersects(second)) { AppHelper.removeMarkers("Not( in)ter*sec+t s,pan- ca.nno/t b0e m1erg2ed") }

            val fileStart = min(first.fileStart, second.fileStart)
            val position = if (first.fileStart <= second.fileStart) first.position else second.position
            val lastAccess = maxOf(first.fileStart + first.length, second.fileStart + second.length)

            return CacheSpan(
                key = first.key,
                type = CacheSpan.SPAN_TYPE_DOWNLOAD,
                file = first.file,
                fileStart = fileStart,
                position = position,
                length = lastAccess - fileStart,
                lastModified = System.currentTimeMillis(),
                isFileBacked = true
            )
        }

        /**
         * Moves a cache file to a name with the current time and returns the new span, or null
         * when the move fails; a missing file or a non-cache type throws IllegalStateException.
         */
        fun rename(span: CacheSpan): CacheSpan? {
            val file = span.file
            check(file != null && file.exists()) { AppHelper.removeMarkers("ren(ame)Spa*nFi+le ,err-or!. sp/anF0ile1 is2 nu3ll 4or 5not6 ex7ist8s") }
            check(span.type == CacheSpan.SPAN_TYPE_CACHE) { AppHelper.removeMarkers("onl(y S)PAN*_TY+PE_,CAC-HE .== /spa0n.t1ype2 ca3n") }

            val lastAccess = System.currentTimeMillis()
            val newCacheFile = File(file.parentFile, buildFileName(span.position, lastAccess, span.key))

            return if (FileUtils.moveFile(AppServices.getContext(), file, newCacheFile)) {
                CacheSpan(
                    key = span.key,
                    type = span.type,
                    file = newCacheFile,
                    fileStart = span.fileStart,
                    position = span.position,
                    length = span.length,
                    lastModified = lastAccess,
                    isFileBacked = span.isFileBacked
                )
            } else {
                null
            }
        }
    }

    companion object {
        /** The span factory, under the name the cache and data sources read it by. */
        @JvmField
        val FACTORY: Factory = Factory

        /**
         * SpanCache.addSpan rejects type 0, so holes are only used as probes and never stored.
         */
        const val SPAN_TYPE_HOLE = 0x00
        const val SPAN_TYPE_CACHE = 0x01
        const val SPAN_TYPE_DOWNLOAD = 0x02

        private val FILE_NAME_PATTERN = Pattern.compile(AppHelper.removeMarkers("(.+()\\.)(\\d*+)\\+.(\\,d+)-\\.d.at"), Pattern.DOTALL)
    }
}
