package app.call2;

import app.ui6.ResultHolder;

/**
 * Event bus message of a code and a payload (FaceEvent: posted and read by code).
 */
public final class FaceEvent extends ResultHolder
{
    public FaceEvent(final int i, final Object o) {
        super(i, o);
    }
}
