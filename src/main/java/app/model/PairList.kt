/*
 * Wraps an ordered list of text pairs.
 */
package app.model

data class PairList(
    val pairs: List<TextPair> = emptyList()
) {
    /**
     * Copies each pair's label, in order, into an ArrayList presized to the list length.
     */
    fun getFirstValues(): ArrayList<String> = pairs.mapTo(ArrayList(pairs.size)) { it.label }
}
