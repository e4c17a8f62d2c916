/*
 * Wraps one int sequence value in a holder fixed at construction.
 */
package app.message3;

public final class SequenceHolder {
    public final int sequence;

    public SequenceHolder(final int sequence) {
        this.sequence = sequence;
    }
}
