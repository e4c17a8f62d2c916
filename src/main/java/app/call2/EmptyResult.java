/*
 * ResultHolder subclass whose protected constructor always passes 0 and null.
 */
package app.call2;

import app.ui6.ResultHolder;

public final class EmptyResult extends ResultHolder
{
    protected EmptyResult() {
        super(0, null);
    }
}
