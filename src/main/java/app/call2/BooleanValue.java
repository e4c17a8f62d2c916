/*
 * Immutable boolean wrapper with value equality: two instances are equal exactly when their
 * booleans match, and equal instances share a hash.
 */
package app.call2;

import app.crash.launch.TextBuilders;

import app.text.AppHelper;

public final class BooleanValue
{
    public final boolean value;
    
    public BooleanValue(final boolean value) {
        this.value = value;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BooleanValue)) {
            return false;
        }
        final BooleanValue booleanValue = (BooleanValue)o;
        return this.value == booleanValue.value;
    }
    
    @Override
    public final int hashCode() {
        // Same constants Boolean.hashCode uses, so true maps to 1231 and false to 1237.
        return this.value ? 1231 : 1237;
    }
    
    @Override
    public final String toString() {
        // Starts the builder with a literal cleaned by AppHelper.removeMarkers, then hands it, the
        // boolean and ')' to TextBuilders.finish.
        return TextBuilders.finish(new StringBuilder().append(AppHelper.removeMarkers("Eas(ter)Egg*Eve+nt(,deb-ug=")), this.value, ')');
    }
}
