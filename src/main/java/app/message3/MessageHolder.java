/*
 * Wraps one IMMessage, possibly null, in a holder whose reference stays fixed.
 */
package app.message3;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public final class MessageHolder {
    public final IMMessage message;

    public MessageHolder(final IMMessage message) {
        this.message = message;
    }
}
