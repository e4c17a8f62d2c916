/*
 * Wraps a single boolean in a final field set at construction.
 */
package app.call2;

public final class BooleanHolder
{
    public final boolean value;
    
    public BooleanHolder(final boolean value) {
        this.value = value;
    }
}
