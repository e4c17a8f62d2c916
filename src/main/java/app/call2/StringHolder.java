/*
 * Holds a single string, set in the constructor and never reassigned.
 */
package app.call2;

public final class StringHolder
{
    public final String value;
    
    public StringHolder(final String value) {
        this.value = value;
    }
}
