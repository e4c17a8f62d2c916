/*
 * MainThreadViewModel holding VideoChatContent. FetchGuideCoroutine sets its LiveData after a
 * successful fetch.
 */
package app.call11;

import com.alnera.video.vibe.lib_commons.model.chat.VideoChatContent;

import app.ui6.MainThreadViewModel;

public final class VideoChatContentHolder extends MainThreadViewModel<VideoChatContent> {
}
