/*
 * Immutable int wrapper whose equality and hash both come from the value alone, so equal instances
 * always share a hash.
 */
package app.call2;

import app.format.TaskFailureLogger;

import app.text.AppHelper;

public final class DefaultIntEvent
{
    public final int value;
    
    public DefaultIntEvent() {
        // The no-argument form delegates to the int constructor with 0, giving value 0.
        this(0);
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DefaultIntEvent)) {
            return false;
        }
        final DefaultIntEvent defaultIntEvent = (DefaultIntEvent)o;
        return this.value == defaultIntEvent.value;
    }
    
    @Override
    public final int hashCode() {
        // The value itself is the hash, so 7 hashes to 7.
        return this.value;
    }
    
    @Override
    public final String toString() {
        // A literal cleaned by AppHelper.removeMarkers starts the builder; the value and ')' then
        // go to TaskFailureLogger.appendIntAndChar.
        return TaskFailureLogger.appendIntAndChar(new StringBuilder().append(AppHelper.removeMarkers("Ref(res)hLi*veT+anE,ven-t(s.how/Liv0eTa1b=")), this.value, ')');
    }
    
    public DefaultIntEvent(final int value) {
        this.value = value;
    }
}
