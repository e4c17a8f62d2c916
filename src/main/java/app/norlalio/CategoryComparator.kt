/*
 * Compares two StringCallback values by returning 1 for every pair, whatever they contain.
 */
package app.norlalio

internal object CategoryComparator : Function2<StringCallback, StringCallback, Int> {
    override operator fun invoke(a: StringCallback, b: StringCallback): Int {
        return 1
    }
}
