/*
 * Final immutable int wrapper: equals compares the values, hashCode returns the value, and
 * toString builds text from a cleaned marked literal.
 */
package app.call2;

import app.format.TaskFailureLogger;

import app.text.AppHelper;

public final class IntSignalEvent
{
    public final int value;
    
    public IntSignalEvent(final int value) {
        this.value = value;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IntSignalEvent)) {
            return false;
        }
        final IntSignalEvent intSignalEvent = (IntSignalEvent)o;
        return this.value == intSignalEvent.value;
    }
    
    @Override
    public final int hashCode() {
        // Equal values give equal hashes, e.g. 3 and 3 both hash to 3.
        return this.value;
    }
    
    @Override
    public final String toString() {
        // TaskFailureLogger.appendIntAndChar receives the builder, the value and ')'.
        return TaskFailureLogger.appendIntAndChar(new StringBuilder().append(AppHelper.removeMarkers("Sup(erL)uck*yGi+ftR,emo-veA.nim/Eve0nt(1ind2ex=")), this.value,
                ')');
    }
}
