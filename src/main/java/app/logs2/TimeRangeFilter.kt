/*
 * File predicate that logs each file's name, modification time and bounds under cache's tag2, then
 * applies an inclusive time window and an optional name list.
 */
package app.logs2

import app.upload.Logger
import java.io.File
import kotlin.Function1
import kotlin.jvm.internal.Lambda

// Accepts a file whose last-modified time lies in [minTime, maxTime] and whose name passes keepNames.
internal class TimeRangeFilter constructor(private val cache: LogRetriever, private val keepNames: List<String>?, private val minTime: Long, private val maxTime: Long) : Lambda<Boolean>(1), Function1<File, Boolean> {
    override operator fun invoke(file: File): Boolean {
        val lastModified = file.lastModified()
        val z = if (!this.keepNames.isNullOrEmpty()) keepNames.contains(file.name) else true
        Logger.i(cache.getTag2(), "8613c0efdee" + file.name + "61c0c1c6db" + lastModified + "deed3482eed" + minTime + "ae4d9852921" + maxTime)
        // A lastModified equal to minTime or maxTime passes; a null or empty keepNames accepts any
        // name.
        return minTime <= lastModified && maxTime >= lastModified && z
    }
}
