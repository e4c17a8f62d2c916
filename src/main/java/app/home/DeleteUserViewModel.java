/*
 * View model that holds liveData2, which GiftSender sets to the delete-user response or to null on
 * failure.
 */
package app.home;

import androidx.lifecycle.MutableLiveData;

import com.alnera.video.vibe.lib_commons.model.Union;
import com.alnera.video.vibe.lib_commons.model.account.DeleteUserResponse;

import app.ui6.MainThreadViewModel;

public final class DeleteUserViewModel extends MainThreadViewModel<Union> {

   public final MutableLiveData<DeleteUserResponse> liveData2 = new MutableLiveData<>(null);
}
