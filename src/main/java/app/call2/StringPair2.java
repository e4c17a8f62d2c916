/*
 * Holds two strings in final fields, first then second, set once.
 */
package app.call2;

public final class StringPair2
{
    public final String first;
    public final String second;
    
    public StringPair2(final String first, final String second) {
        this.first = first;
        this.second = second;
    }
}
