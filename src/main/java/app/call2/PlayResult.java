/*
 * ResultHolder subclass whose only constructor passes 24577 and a null object.
 */
package app.call2;

import app.ui6.ResultHolder;

public final class PlayResult extends ResultHolder
{
    public PlayResult() {
        super(24577, null);
    }
}
