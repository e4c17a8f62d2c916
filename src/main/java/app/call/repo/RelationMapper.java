package app.call.repo;

import app.decoration.PackageItem2;
import app.decoration.UserInfo2;
import app.decoration.UserInfo3;
import app.decoration.UserSceneInfo;
import app.defaults.UserState;
import app.di.session.UserInfoMapper;
import app.gift.GiftInfo2;
import app.model2.BonusType;
import app.model2.IntimacyDetail;
import app.model2.RelationResult;
import app.model2.RelationType;
import app.relation.IntimacyBonus;
import app.relation.IntimacyLevelInfo;
import app.relation.RelationInfo;
import app.relation.RelationPairInfo;
import app.relation.UserRelationInfo;
import app.relation.UserRelationList;
import app.relation.UserRelationType;
import app.room2.GiftMapperKt;
import app.syvinex.SyviNexMapper;
import com.alnera.video.vibe.data.model.gift.Gift;
import com.alnera.video.vibe.data.model.relation.BindInfo;
import com.alnera.video.vibe.data.model.relation.RelationConfigInfo;
import com.alnera.video.vibe.data.model.user.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfoKt;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps the relation wire messages to the app's models: the relation kind (UserRelationType) to
 * RelationType, as CloseFriendInfoKt.toLocalModel does for each close-friend entry, and the
 * relation repository's responses (binding info, relation list, intimacy detail) to the models
 * its continuations hand back. The wire enum holds one constant, USER_RELATION_TYPE_NONE (no
 * relation), which is RelationType.NONE.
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

    /**
     * The binding info of a relation pair (BindInfoContinuation): both users and each relation
     * kind the pair may bind, with its gifts and ring icon, in the message's order.
     */
    public static BindInfo toBindInfo(RelationPairInfo info) {
        UserInfo2 user = info.getUserInfo();
        UserInfo2 target = info.getTargetUserInfo();
        List<RelationInfo> configs = info.relationConfigList();
        ArrayList<RelationConfigInfo> configList = new ArrayList<>(configs.size());
        for (RelationInfo config : configs) {
            configList.add(toRelationConfigInfo(config));
        }
        return new BindInfo(user != null ? toUserInfo(user) : null, target != null ? toUserInfo(target) : null, configList);
    }

    /** A relation kind with the gifts that bind it and its ring icon. */
    public static RelationConfigInfo toRelationConfigInfo(RelationInfo config) {
        List<GiftInfo2> gifts = config.getGift_list();
        ArrayList<Gift> giftList = new ArrayList<>(gifts.size());
        for (GiftInfo2 gift : gifts) {
            giftList.add(GiftMapperKt.toGift(gift));
        }
        return new RelationConfigInfo(toRelation(config.getRelation_type()), giftList, config.getRing_icon());
    }

    /**
     * The relations of one page (RelationInfoContinuation), in the message's order. Each entry
     * takes the message's fields in their order (app.model2.RelationInfo's toString names them
     * so: id, uid, targetUid, relationType, …).
     */
    public static RelationResult toRelationResult(UserRelationList list) {
        List<UserRelationInfo> relations = list.getRelationList();
        ArrayList<app.model2.RelationInfo> result = new ArrayList<>(relations.size());
        for (UserRelationInfo relation : relations) {
            result.add(toRelationInfo(relation));
        }
        return new RelationResult(result);
    }

    public static app.model2.RelationInfo toRelationInfo(UserRelationInfo relation) {
        UserInfo3 user = relation.getUser_info();
        UserInfo3 target = relation.getTarget_user_info();
        GiftInfo2 ringGift = relation.getRing_gift();
        return new app.model2.RelationInfo(relation.getId(), relation.getUid(), relation.getTarget_uid(),
                toRelation(relation.getRelation_type()), relation.getStatus(), relation.getBind_at(),
                relation.getUnbind_at(), relation.getUnbind_reason(), relation.getCreated_at(),
                user != null ? UserInfoMapper.toUserInfo(user) : null,
                target != null ? UserInfoMapper.toUserInfo(target) : null,
                relation.getBind_days(), ringGift != null ? GiftMapperKt.toGift(ringGift) : null);
    }

    /**
     * The intimacy detail with a peer (UserListContinuation; only called with a detail). The
     * model takes the message's fields in their order, the package item last (IntimacyDetail's
     * toString names them so: user, currencyScore, nextScore, bonusType, bonusValue,
     * intimacyLevel, levelIcon, levelWhiteIcon, imDetailIcon, packageItem).
     */
    public static IntimacyDetail toIntimacyDetail(IntimacyLevelInfo info) {
        UserSceneInfo scene = info.getUser();
        UserState user = null;
        if (scene != null) {
            UserInfo3 sceneUser = scene.getUser();
            user = new UserState(sceneUser != null ? UserInfoMapper.toUserInfo(sceneUser) : null);
        }
        PackageItem2 packageItem = info.getPackageItem();
        return new IntimacyDetail(user, info.getCurrencyScore(), info.getNextScore(), toBonusType(info.getBonusType()),
                info.getBonusValue(), info.getIntimacyLevel(), info.getLevelIcon(), info.getLevelWhiteIcon(),
                info.getImDetailIcon(), packageItem != null ? SyviNexMapper.toPackageItem(packageItem) : null);
    }

    /** The bonus kind by its server value: 0 none, 1 beans, 2 species (BonusType's own note). */
    public static BonusType toBonusType(IntimacyBonus bonus) {
        switch (bonus.getValue()) {
            case 0:
                return BonusType.NONE;
            case 1:
                return BonusType.BEAN;
            case 2:
                return BonusType.SPECIE;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    /** A user of the relation messages as the app's user model (through its local model). */
    private static UserInfo toUserInfo(UserInfo2 user) {
        return UserInfoKt.toPbModel(UserInfoKt.toLocalModel(user, null));
    }
}
