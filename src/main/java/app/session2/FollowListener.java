/*
 * Callback for follow-list events: a refresh signal, a loaded list, and an updated list passed
 * with the isRefresh and isSmall flags.
 */
package app.session2;

import com.alnera.video.vibe.lib_commons.model.FollowInfo;

import java.util.List;

public interface FollowListener {
    void onRefreshed();
    void onFollowsLoaded(List<? extends FollowInfo> list);
    void onFollowsUpdated(List<? extends FollowInfo> list, boolean isRefresh, boolean isSmall);
}
