/*
 * Immutable boolean wrapper compared by value: two FlagEvents are equal exactly when their
 * booleans match.
 */
package app.call2;

import app.crash.launch.TextBuilders;

import app.text.AppHelper;

public final class FlagEvent
{
    public final boolean value;
    
    public FlagEvent(final boolean value) {
        this.value = value;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FlagEvent)) {
            return false;
        }
        final FlagEvent flagEvent = (FlagEvent)o;
        return this.value == flagEvent.value;
    }
    
    @Override
    public final int hashCode() {
        // Mirrors Boolean.hashCode: true gives 1231 and false gives 1237, consistent with equals.
        return this.value ? 1231 : 1237;
    }
    
    @Override
    public final String toString() {
        // Cleaned marked literal first, then the builder, the boolean and ')' go to
        // TextBuilders.finish.
        return TextBuilders.finish(new StringBuilder().append(AppHelper.removeMarkers("Med(iaR)eco*rdS+tat,usE-ven.t(i/sSt0art1Rec2ord3=")),
                this.value, ')');
    }
}
