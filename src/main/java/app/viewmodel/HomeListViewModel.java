/*
 * Main-thread view model for user info that also exposes two event channels, one for banner lists
 * and one for game lists, both created with argument 0.
 */
package app.viewmodel;

import com.alnera.video.vibe.lib_commons.model.CmsBannerInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.live.GameInfo;

import java.util.List;

import app.result2.EventChannel;
import app.ui6.MainThreadViewModel;

public final class HomeListViewModel extends MainThreadViewModel<UserInfo> {

    public final EventChannel<List<CmsBannerInfo>> bannerList = new EventChannel<>(0);
    public final EventChannel<List<GameInfo>> gameList = new EventChannel<>(0);
}
