/*
 * Int wrapper compared by value; subclasses may exist, but they inherit the final equals, hashCode
 * and toString unchanged.
 */
package app.call2;

import app.format.TaskFailureLogger;

import app.text.AppHelper;

public class IntUpdateEvent
{
    public final int value;
    
    public IntUpdateEvent(final int value) {
        this.value = value;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IntUpdateEvent)) {
            return false;
        }
        final IntUpdateEvent intUpdateEvent = (IntUpdateEvent)o;
        return this.value == intUpdateEvent.value;
    }
    
    @Override
    public final int hashCode() {
        // Returning the raw value keeps hashCode consistent with equals; value -4 hashes to -4.
        return this.value;
    }
    
    @Override
    public final String toString() {
        // The cleaned literal, the value and ')' are combined by
        // TaskFailureLogger.appendIntAndChar.
        return TaskFailureLogger.appendIntAndChar(new StringBuilder().append(AppHelper.removeMarkers("Anc(hor)Lev*elU+pda,teE-ven.t(l/eve0l=")), this.value, ')');
    }
}
