/*
 * Holds one ProductKind in a final field assigned once at construction.
 */
package app.call2;

public final class SourceHolder
{
    public final ProductKind source;
    
    public SourceHolder(final ProductKind source) {
        this.source = source;
    }
}
