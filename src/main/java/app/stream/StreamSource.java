package app.stream;

import chat.ChatMessage;

import ui.config.ViewConfig;

/**
 * Methods taking a trailing continuation return Object and may complete later through that
 * continuation.
 */
public interface StreamSource extends fZA.iq {
    Object attachTo(LiveWallFragment liveWallFragment, gYv.iZ scope);

    AttachDialogKt getAttachDialog();

    long getStreamId();

    long getTimeoutMillis();

    ViewConfig getViewConfiguration();

    Object sendMessage(long j, ChatMessage chatMessage, gSL.is_2 continuation);

    <T> Object withTimeout(long j, hiw.Wt_2<? super StreamSource, ? super gSL.is_2<? super T>, ? extends Object> function2, gSL.is_2<? super T> continuation);
}
