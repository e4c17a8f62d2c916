/*
 * ResultHolder subclass that passes its int and object straight through.
 */
package app.live.model;

import app.ui6.ResultHolder;

public final class WrappedEvent extends ResultHolder {
    public WrappedEvent(int i, Object obj) {
        super(i, obj);
    }
}
