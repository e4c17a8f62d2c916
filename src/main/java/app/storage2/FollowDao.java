/*
 * Declares follow data access on top of EntityDao for FollowDBInfo; each method takes a Kotlin
 * Continuation and returns Object, which carries either the result or a suspension marker.
 */
package app.storage2;

import com.alnera.video.vibe.lib_commons.model.FollowDBInfo;
import com.alnera.video.vibe.lib_commons.model.FollowInfo;

import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface FollowDao extends EntityDao<FollowDBInfo> {
    Object getFollowings(Continuation<? super List<? extends FollowInfo>> $completion);

    Object getFollowers(Continuation<? super List<? extends FollowInfo>> $completion);

    Object clearFollows(Continuation<? super Unit> $completion);

    Object getMutualFollows(Continuation<? super List<? extends FollowInfo>> $completion);
}
