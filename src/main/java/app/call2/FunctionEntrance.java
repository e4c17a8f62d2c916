package app.call2;

import app.ui6.ResultHolder;

/**
 * Event bus message of a code and a payload (FunctionEntrance: posted and read by code).
 */
public final class FunctionEntrance extends ResultHolder
{
    public FunctionEntrance(final int i, final Object o) {
        super(i, o);
    }
}
