/*
 * Int wrapper with value equality; the class itself can be subclassed, but equals, hashCode and
 * toString are final, so subclasses keep these rules.
 */
package app.call2;

import app.format.TaskFailureLogger;

import app.text.AppHelper;

public class IntHolder
{
    public final int value;
    
    public IntHolder(final int value) {
        this.value = value;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // instanceof accepts subclasses, so a subclass instance holding the same value compares
        // equal.
        if (!(o instanceof IntHolder)) {
            return false;
        }
        final IntHolder intHolder = (IntHolder)o;
        return this.value == intHolder.value;
    }
    
    @Override
    public final int hashCode() {
        return this.value;
    }
    
    @Override
    public final String toString() {
        return TaskFailureLogger.appendIntAndChar(new StringBuilder().append(AppHelper.removeMarkers("Coi(nUp)dat*eEv+ent,(ch-ang.edC/oin0s=")), this.value, ')');
    }
}
