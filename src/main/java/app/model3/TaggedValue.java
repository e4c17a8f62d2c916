/*
 * Hands an int code and a message object unchanged to ResultHolder.
 */
package app.model3;

import app.ui6.ResultHolder;

public final class TaggedValue extends ResultHolder {
    public TaggedValue(int errorCode, Object errorMessage) {
        super(errorCode, errorMessage);
    }
}
