package annotated

/**
 * A text with ranges of annotations over it; each range holds its item and its start and end
 * offsets.
 */
class AnnotatedText(
    @JvmField val text: String,
    @JvmField val annotations: List<Range<out Any>>? = null
) {
    /** One annotation item over the text from start (inclusive) to end (exclusive). */
    class Range<T : Any>(@JvmField val item: T, @JvmField val start: Int, @JvmField val end: Int)
}
