/*
 * Maps a position to mapper(items[position]); since mapper is a NullResultLambda, each result is
 * null.
 */
package app.selection.ui

import kotlin.jvm.internal.Lambda

class IndexedItemMapper(
    val items: List<*>,
    mapper: NullResultLambda
) : Lambda<Any?>(1), (Int) -> Any? {
    val mapper: (Any?) -> Any? = mapper

    override fun invoke(index: Int): Any? = mapper(items[index])
}
