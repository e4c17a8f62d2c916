package app.storage2;

import com.alnera.video.vibe.lib_commons.model.FollowDBInfo;
import com.alnera.video.vibe.lib_commons.model.FollowInfo;

import java.util.List;

/**
 * Follow lookups and clearing. Each method hands its result through $completion instead of
 * returning it; the three queries deliver lists of FollowInfo.
 */
public interface FollowDao extends EntityDao<FollowDBInfo> {
    Object getFollowings(gSL.is_2<? super List<? extends FollowInfo>> $completion);

    Object getFollowers(gSL.is_2<? super List<? extends FollowInfo>> $completion);

    Object clearFollows(gSL.is_2<? super gFD.ahz> $completion);

    Object getMutualFollows(gSL.is_2<? super List<? extends FollowInfo>> $completion);
}
