/*
 * Immutable pair of a ProductKind source and a close flag, set at construction.
 */
package app.call2;

public final class PlayerRequest
{
    public final ProductKind source;
    public final boolean close;
    
    public PlayerRequest(final ProductKind source, final boolean close) {
        this.source = source;
        this.close = close;
    }
}
