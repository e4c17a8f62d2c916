/*
 * Forwards its int and object arguments unchanged to ResultHolder's constructor.
 */
package app.call2;

import app.ui6.ResultHolder;

public final class FunctionResult extends ResultHolder
{
    public FunctionResult(final int i, final Object o) {
        super(i, o);
    }
}
