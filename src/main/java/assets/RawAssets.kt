package assets

import android.content.Context
import android.util.ArrayMap
import java.io.File

/**
 * Raw resources copied out to files at start-up, by id: each item names its directory, its file
 * name (the resource's entry name when none is given) and the raw resource.
 */
object RawAssets {
    @JvmField
    val firstName: String? = null

    @JvmField
    val secondName: String? = null

    @JvmField
    val thirdName: String? = null

    const val secondId: Int = 2

    const val thirdId: Int = 3

    @JvmField
    val items = ArrayMap<Int, Item>()

    /** One raw resource and where it is copied to. */
    class Item(val dir: String, val name: String?, val resId: Int)

    /** Copies the item's raw resource to its file unless the file is already there. */
    @JvmStatic
    fun extract(context: Context, item: Item?) {
        if (item == null) {
            return
        }
        val name = item.name ?: context.resources.getResourceEntryName(item.resId)
        val target = File(item.dir, name)
        if (target.exists()) {
            return
        }
        target.parentFile?.mkdirs()
        context.resources.openRawResource(item.resId).use { input ->
            target.outputStream().use { output -> input.copyTo(output) }
        }
    }
}
