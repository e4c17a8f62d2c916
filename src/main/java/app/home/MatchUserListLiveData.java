package app.home;

import app.ui6.MainThreadViewModel;
import com.alnera.video.vibe.lib_commons.model.MatchBaseInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import java.util.List;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * userList is filled by UserInfoBatchProcessor; it starts with no value.
 */
public final class MatchUserListLiveData extends MainThreadViewModel<MatchBaseInfo> {
    public final MutableLiveData<List<UserInfo>> userList = new MutableLiveData<>();

    /** Fetches the match info in this view model's scope; MatchInfoLoader posts it to liveData. */
    public final void loadMatchInfo() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MatchInfoLoader(this, null));
    }

    /** Fetches the user list in this view model's scope; UserInfoBatchProcessor posts it to userList. */
    public final void loadUserList() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UserInfoBatchProcessor(this, null));
    }
}
