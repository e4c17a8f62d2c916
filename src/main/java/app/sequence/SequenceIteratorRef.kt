/*
 * Maps a sequence to a fresh iterator over it.
 */
package app.sequence

object SequenceIteratorRef : (Sequence<*>) -> Iterator<*> {
    override fun invoke(sequence: Sequence<*>): Iterator<*> = sequence.iterator()
}
