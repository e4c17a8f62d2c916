package app.call2;

import app.ui6.ResultHolder;

/**
 * Event bus message of a code and a payload (RtcEvent: posted and read by code).
 */
public final class RtcEvent extends ResultHolder
{
    public RtcEvent(final int i, final Object o) {
        super(i, o);
    }
}
