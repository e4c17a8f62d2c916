package app.logs2

import app.upload.Logger
import java.io.File
import java.util.LinkedHashSet
import kotlin.Function1
import kotlin.jvm.internal.Lambda

// Accepts a file when its name is listed in keepNames, or any file when the list is null or empty.
internal class NameFilter constructor(private val cache: LogRetriever, dateSet: LinkedHashSet<*>, dateSet2: LinkedHashSet<*>, private val keepNames: List<String>?) : Lambda<Boolean>(1), Function1<File, Boolean> {
    private var staleFiles: Set<*>? = null
    private var matchedFiles: Set<*>? = null

    /**
     * Every checked name is logged. A non-empty keepNames needs an exact match on the bare file
     * name, not the path.
     */
    override operator fun invoke(file: File): Boolean {
        Logger.i(cache.getTag2(), "7349955fa" + file.name)
        return if (!this.keepNames.isNullOrEmpty()) keepNames.contains(file.name) else true
    }
}
