/*
 * Wraps one SubTab value. equals compares tabs with ==, while hashCode calls tab.hashCode(), so a
 * null tab makes hashCode throw NullPointerException. toString appends the tab and a closing ')'.
 */
package app.events3;

import app.text.AppHelper;

public final class SubTabChangeEvent {
    public final SubTab tab;

    public SubTabChangeEvent(SubTab tab) {
        this.tab = tab;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SubTabChangeEvent)) {
            return false;
        }
        return this.tab == ((SubTabChangeEvent) other).tab;
    }

    public int hashCode() {
        return this.tab.hashCode();
    }

    public String toString() {
        return AppHelper.removeMarkers("Mai(nCh)ang*eSu+bTa,bEv-ent.(su/bTa0b=") + this.tab + ')';
    }
}
