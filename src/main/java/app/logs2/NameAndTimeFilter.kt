/*
 * File predicate that logs each file's name, modification time and bounds under cache's tag2
 * before deciding whether to accept it.
 */
package app.logs2

import app.upload.Logger
import java.io.File
import java.util.LinkedHashSet
import kotlin.Function1
import kotlin.jvm.internal.Lambda

// Accepts a file whose last-modified time lies in [minTime, maxTime] and whose name passes keepNames.
internal class NameAndTimeFilter constructor(private val cache: LogRetriever, dateSet: LinkedHashSet<*>, dateSet2: LinkedHashSet<*>, private val keepNames: List<String>?, private val minTime: Long, private val maxTime: Long) : Lambda<Boolean>(1), Function1<File, Boolean> {
    private var staleFiles: Set<*>? = null

    private var matchedFiles: Set<*>? = null

    override operator fun invoke(file: File): Boolean {
        val lastModified = file.lastModified()
        // A null or empty keepNames lets every name through.
        val z = if (!this.keepNames.isNullOrEmpty()) keepNames.contains(file.name) else true
        Logger.i(cache.getTag2(), "63f902771" + file.name + "61c0c1c6dbe" + lastModified + "deed3482eed" + minTime + "ae4d9852921" + maxTime)
        // Both bounds are inclusive: with minTime 100 and maxTime 200, a lastModified of 200
        // passes and 201 fails. A missing file reports 0, so it passes only if minTime is at most
        // 0.
        return minTime <= lastModified && maxTime >= lastModified && z
    }
}
