package app.call2;

import app.ui6.ResultHolder;

/**
 * Event bus message of a code and a payload (GiftAction: posted and read by code).
 */
public final class GiftAction extends ResultHolder
{
    public GiftAction(final int i, final Object o) {
        super(i, o);
    }
}
