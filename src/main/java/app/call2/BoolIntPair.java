/*
 * Immutable carrier for one boolean and one int, both fixed at construction.
 */
package app.call2;

public final class BoolIntPair
{
    public final boolean flag;
    public final int count;
    
    public BoolIntPair(final boolean flag, final int count) {
        this.flag = flag;
        this.count = count;
    }
}
