package app.home;

import app.ui6.MainThreadViewModel;
import com.alnera.video.vibe.lib_commons.model.MatchBaseInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import java.util.List;
import androidx.lifecycle.MutableLiveData;

/**
 * userList is filled by UserInfoBatchProcessor; it starts with no value.
 */
public final class MatchUserListLiveData extends MainThreadViewModel<MatchBaseInfo> {
    public final MutableLiveData<List<UserInfo>> userList = new MutableLiveData<>();
}
