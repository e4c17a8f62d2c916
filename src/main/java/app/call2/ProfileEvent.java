/*
 * Thin ResultHolder subclass that hands its int and object to super.
 */
package app.call2;

import app.ui6.ResultHolder;

public final class ProfileEvent extends ResultHolder
{
    public ProfileEvent(final int i, final Object o) {
        super(i, o);
    }
}
