/*
 * Turns a list and a key function into an index-to-key function; an out-of-range index throws.
 */
package game.ui

/** インデックスの要素に関数を適用した結果を返すラムダ */
class IndexedItemLookup(
    val items: List<Any?>,
    val keyOf: (Any?) -> Any?,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = keyOf(items[index])
}
