/*
 * Density-extending stream that attaches to a LiveWallFragment, reports its id, timeout and view
 * configuration, and sends chat messages; sendMessage and withTimeout take a Continuation and
 * return either their result or a suspension marker.
 */
package app.stream;

import chat.ChatMessage;

import ui.config.ViewConfig;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface StreamSource extends androidx.compose.ui.unit.Density {
    Object attachTo(LiveWallFragment liveWallFragment, gYv.iZ scope);

    AttachDialogKt getAttachDialog();

    long getStreamId();

    long getTimeoutMillis();

    ViewConfig getViewConfiguration();

    Object sendMessage(long j, ChatMessage chatMessage, Continuation continuation);

    <T> Object withTimeout(long j, Function2<? super StreamSource, ? super Continuation<? super T>, ? extends Object> function2, Continuation<? super T> continuation);
}
