/*
 * Wraps one string value in a final, constructor-assigned field.
 */
package app.call2;

public final class StringValue
{
    public final String value;
    
    public StringValue(final String value) {
        this.value = value;
    }
}
