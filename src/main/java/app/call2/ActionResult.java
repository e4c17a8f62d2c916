/*
 * Thin ResultHolder subclass that forwards its int and object unchanged.
 */
package app.call2;

import app.ui6.ResultHolder;

public final class ActionResult extends ResultHolder
{
    public ActionResult(final int i, final Object o) {
        super(i, o);
    }
}
