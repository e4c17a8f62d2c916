/*
 * Holds one boolean, fixed at construction, with no behaviour beyond that.
 */
package app.call2;

public final class BooleanWrapper
{
    public final boolean value;
    
    public BooleanWrapper(final boolean value) {
        this.value = value;
    }
}
