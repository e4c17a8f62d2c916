/*
 * Holds an int; isSet is true only for 1, so 0 and 2 both read false.
 */
package app.call2;

public final class IntFlag
{
    public final int value;
    
    public IntFlag(final int value) {
        this.value = value;
    }
    
    public final boolean isSet() {
        return this.value == 1;
    }
}
