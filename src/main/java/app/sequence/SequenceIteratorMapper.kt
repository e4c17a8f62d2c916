/*
 * Maps a sequence to a fresh iterator over it.
 */
package app.sequence

object SequenceIteratorMapper : (Sequence<*>) -> Iterator<*> {
    override fun invoke(sequence: Sequence<*>): Iterator<*> {
        return sequence.iterator()
    }
}
