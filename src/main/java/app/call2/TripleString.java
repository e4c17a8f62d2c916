/*
 * Immutable triple of strings; the constructor stores its three arguments in order as first,
 * second and third.
 */
package app.call2;

public final class TripleString
{
    public final String first;
    public final String second;
    public final String third;
    
    public TripleString(final String first, final String second, final String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
