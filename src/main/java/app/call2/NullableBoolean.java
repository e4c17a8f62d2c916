/*
 * Stores a possibly null Boolean in a field typed as Object.
 */
package app.call2;

public final class NullableBoolean
{
    public final Object value;
    
    public NullableBoolean(final Boolean value) {
        this.value = value;
    }
}
