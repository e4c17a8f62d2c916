/*
 * Immutable pair of two strings, stored in construction order as first and second.
 */
package app.call2;

public final class StringPair
{
    public final String first;
    public final String second;
    
    public StringPair(final String first, final String second) {
        this.first = first;
        this.second = second;
    }
}
