package app.call.repo;

import app.model2.RelationType;
import app.relation.UserRelationType;

/**
 * Maps the relation kind of the wire messages (UserRelationType) to the app's RelationType, as
 * CloseFriendInfoKt.toLocalModel does for each close-friend entry. The wire enum holds one
 * constant, USER_RELATION_TYPE_NONE (no relation), which is RelationType.NONE.
 */
public final class RelationMapper {
    private RelationMapper() {
    }

    public static RelationType toRelation(UserRelationType type) {
        switch (type) {
            case USER_RELATION_TYPE_NONE:
                return RelationType.NONE;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }
}
