package app.call.repo;

import app.decoration.PackageItem2;
import app.decoration.UserInfo2;
import app.decoration.UserInfo3;
import app.decoration.UserSceneInfo;
import app.defaults.UserState;
import app.di.session.UserInfoMapper;
import app.gift.GiftInfo2;
import app.model2.BonusType;
import app.empty.AppUtils;
import app.model2.IntimacyDetail;
import app.model2.MessageResult;
import app.model2.PageData;
import app.model2.RelationRequestInfo;
import app.model2.RelationResult;
import app.model2.RelationStatusCode;
import app.model2.RelationType;
import app.relation.IntimacyBonus;
import app.relation.IntimacyLevelInfo;
import app.relation.IntimacyListResponse;
import app.relation.IntimacyScene;
import app.relation.RelationEventType;
import app.relation.RelationList;
import app.relation.RelationMessage;
import app.relation.RelationRequest;
import app.relation.RelationInfo;
import app.relation.RelationPairInfo;
import app.relation.UserRelationInfo;
import app.relation.UserRelationList;
import app.relation.UserRelationType;
import app.room2.GiftMapperKt;
import app.syvinex.SyviNexMapper;
import com.alnera.lib.scommon.Page;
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
 * its continuations hand back. The wire relation kinds (none, couple, bestie, soulmate) are
 * RelationType's of the same names, both ways; the intimacy lists IM and INVITATION go out as
 * their IntimacyScene.
 */
public final class RelationMapper {
    private RelationMapper() {
    }

    public static RelationType toRelation(UserRelationType type) {
        switch (type) {
            case USER_RELATION_TYPE_NONE:
                return RelationType.NONE;
            case USER_RELATION_TYPE_COUPLE:
                return RelationType.COUPLE;
            case USER_RELATION_TYPE_BESTIE:
                return RelationType.BESTIE;
            case USER_RELATION_TYPE_SOULMATE:
                return RelationType.SOULMATE;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    /**
     * The relation kind a relation list request asks for (CallApi.startSession). IM and
     * INVITATION name intimacy lists, not relations between two users, so they have no wire kind.
     */
    public static UserRelationType toUserRelationType(RelationType type) {
        switch (type) {
            case NONE:
                return UserRelationType.USER_RELATION_TYPE_NONE;
            case COUPLE:
                return UserRelationType.USER_RELATION_TYPE_COUPLE;
            case BESTIE:
                return UserRelationType.USER_RELATION_TYPE_BESTIE;
            case SOULMATE:
                return UserRelationType.USER_RELATION_TYPE_SOULMATE;
            default:
                throw new IllegalArgumentException(String.valueOf(type));
        }
    }

    /**
     * The scene of an intimacy request (CallApi.fetchRelation with IM from the chat screen,
     * CallApi.sendMessage with INVITATION from the invitation list, IM from the paged list). The
     * relation kinds name no intimacy list, so they have no scene.
     */
    public static IntimacyScene toRequestParams(RelationType type) {
        switch (type) {
            case NONE:
                return IntimacyScene.INTIMACY_SCENE_NONE;
            case IM:
                return IntimacyScene.INTIMACY_SCENE_IM;
            case INVITATION:
                return IntimacyScene.INTIMACY_SCENE_INVITATION;
            default:
                throw new IllegalArgumentException(String.valueOf(type));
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

    /**
     * One page of the intimacy list (IntimacyResultContinuation): the response's three fields to
     * PageData's three, the page position (as PageQuery, null without a page), the level limit as
     * the list's count that the pager reports, and the entries through toIntimacyDetail, in the
     * message's order.
     */
    public static PageData toPageData(IntimacyListResponse response) {
        Page page = response.getPage();
        List<IntimacyLevelInfo> infos = response.getList();
        ArrayList<IntimacyDetail> items = new ArrayList<>(infos.size());
        for (IntimacyLevelInfo info : infos) {
            items.add(toIntimacyDetail(info));
        }
        return new PageData(page != null ? AppUtils.toPageInfo(page) : null, response.getLevelLimit(), items);
    }

    /**
     * One page of relation messages (FirstFlowValue): the page position (as PageQuery, null
     * without a page) and the messages, in the message's order.
     */
    public static MessageResult toMessageResult(RelationList list) {
        Page page = list.getPage();
        List<RelationMessage> messages = list.getMessageList();
        ArrayList<app.model2.RelationMessage> result = new ArrayList<>(messages.size());
        for (RelationMessage message : messages) {
            result.add(toRelationMessage(message));
        }
        return new MessageResult(page != null ? AppUtils.toPageInfo(page) : null, result);
    }

    /**
     * A relation message: the model takes the message's twelve fields in their order (its
     * toString names them so: id, uid, otherUid, relationType, eventType, requestId, status, …),
     * the user through UserInfoMapper and the request through toRelationRequestInfo.
     */
    public static app.model2.RelationMessage toRelationMessage(RelationMessage message) {
        UserInfo3 other = message.getOther_user_info();
        RelationRequest request = message.getRequest_info();
        return new app.model2.RelationMessage(message.getId(), message.getUid(), message.getOther_uid(),
                toRelation(message.getRelation_type()), toStatusCode(message.getEvent_type()),
                message.getRequest_id(), message.getStatus(), message.getCreated_at(),
                other != null ? UserInfoMapper.toUserInfo(other) : null,
                request != null ? toRelationRequestInfo(request) : null,
                message.getContent(), message.getGift_icon());
    }

    /**
     * A relation request: the model takes the message's thirteen fields in their order (its
     * toString names them so: id, requestToken, fromUid, toUid, relationType, requestType, status,
     * expireAt, …), the users through UserInfoMapper.
     */
    public static RelationRequestInfo toRelationRequestInfo(RelationRequest request) {
        UserInfo3 from = request.getFrom_user_info();
        UserInfo3 to = request.getTo_user_info();
        return new RelationRequestInfo(request.getId(), request.getRequest_token(), request.getFrom_uid(),
                request.getTo_uid(), toRelation(request.getRelation_type()), request.getRequest_type(),
                request.getStatus(), request.getExpire_at(), request.getProcessed_at(), request.getCreated_at(),
                request.getExtra(), from != null ? UserInfoMapper.toUserInfo(from) : null,
                to != null ? UserInfoMapper.toUserInfo(to) : null);
    }

    /**
     * The relation event kind. The wire enum holds one constant, RELATION_EVENT_TYPE_NONE, which
     * is RelationStatusCode.NONE.
     */
    public static RelationStatusCode toStatusCode(RelationEventType type) {
        switch (type) {
            case RELATION_EVENT_TYPE_NONE:
                return RelationStatusCode.NONE;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    /** A user of the relation messages as the app's user model (through its local model). */
    private static UserInfo toUserInfo(UserInfo2 user) {
        return UserInfoKt.toPbModel(UserInfoKt.toLocalModel(user, null));
    }
}
