package app.home;

import app.ui6.MainThreadViewModel;
import com.alnera.video.vibe.lib_commons.model.MatchBaseInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import java.util.List;

/**
 * userList is filled by UserInfoBatchProcessor; it starts with no value.
 */
public final class MatchUserListLiveData extends MainThreadViewModel<MatchBaseInfo> {
    public final androidx.lifecycle.aI6<List<UserInfo>> userList = new androidx.lifecycle.aI6<>();
}
