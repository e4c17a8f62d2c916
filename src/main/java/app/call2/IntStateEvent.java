/*
 * Int wrapper with value equality; the class is open to subclassing while its equals, hashCode and
 * toString stay final.
 */
package app.call2;

import app.format.TaskFailureLogger;

import app.text.AppHelper;

public class IntStateEvent
{
    public final int value;
    
    public IntStateEvent(final int value) {
        this.value = value;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // instanceof lets a subclass instance equal a plain IntStateEvent that holds the same
        // value.
        if (!(o instanceof IntStateEvent)) {
            return false;
        }
        final IntStateEvent intStateEvent = (IntStateEvent)o;
        return this.value == intStateEvent.value;
    }
    
    @Override
    public final int hashCode() {
        return this.value;
    }
    
    @Override
    public final String toString() {
        return TaskFailureLogger.appendIntAndChar(new StringBuilder().append(AppHelper.removeMarkers("Ref(res)hAn*cho+rSp,eci-eEv.ent/(sp0eci1e=")), this.value, ')');
    }
}
