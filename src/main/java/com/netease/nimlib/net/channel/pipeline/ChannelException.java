/*
 * Unchecked exception for channel and pipeline failures, whose text form also carries its cause's
 * text.
 */
package com.netease.nimlib.net.channel.pipeline;

import app.text.AppHelper;

public class ChannelException extends RuntimeException {

    public ChannelException() {
        super();
    }

    public ChannelException(String message) {
        super(message);
    }

    public ChannelException(String message, Throwable cause) {
        super(message, cause);
    }

    @Override
    public String toString() {
        // Without a cause this is the plain Throwable text. With a cause, the cause's toString is
        // appended through a format template.
        Throwable cause = getCause();
        return cause != null ? String.format(AppHelper.removeMarkers("%s,( in)ner* ca+use,:%s"), super.toString(), cause.toString()) : super.toString();
    }
}
