/*
 * ResultHolder subclass; its constructor hands both arguments unchanged to the parent.
 */
package app.model4;

import app.ui6.ResultHolder;

public final class TaggedValueC extends ResultHolder {
    public TaggedValueC(int i, Object obj) {
        super(i, obj);
    }
}
