/*
 * Receives the outcome of a message send: the message itself on success, or an integer error code
 * on failure.
 */
package app.chat5;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MessageSendCallback {

    void onSuccess(IMMessage message);

    void onFailed(int code);
}
