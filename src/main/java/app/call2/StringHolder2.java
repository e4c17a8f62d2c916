/*
 * Keeps one string in a final field assigned by the constructor.
 */
package app.call2;

public final class StringHolder2
{
    public final String value;
    
    public StringHolder2(final String value) {
        this.value = value;
    }
}
