/*
 * MainThreadViewModel holding GuideSentenceInfo. FetchDataCoroutine sets its LiveData after a
 * successful fetch.
 */
package app.call11;

import com.alnera.video.vibe.lib_commons.model.chat.GuideSentenceInfo;

import app.ui6.MainThreadViewModel;

public final class GuideSentenceHolder extends MainThreadViewModel<GuideSentenceInfo> {
}
