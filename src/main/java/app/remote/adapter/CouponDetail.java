package app.remote.adapter;

import app.decoration.UserInfo3;
import app.di.session.UserInfoMapper;
import app.group.GroupInfoList;
import app.group.GroupStatus;
import app.group.model.BatchGetBizGroupInfoRsp;
import app.group.model.BizGroupInfo;
import app.group.model.GroupInfo;
import app.group.model.GroupMemberInfo;
import app.group.model.SessionStatus;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps the chat-group wire messages that the remote service sessions receive to the app's group
 * models: BatchGetGroupInfoSession's group list and GetGroupMembersSession's members. Lists keep
 * the message's order; a missing group or member part stays null; users go through
 * UserInfoMapper as in the relation mapper.
 */
public final class CouponDetail {
    private CouponDetail() {
    }

    /** The groups of a batch reply, each with the caller's member info in that group. */
    public static BatchGetBizGroupInfoRsp convertInfoList(GroupInfoList list) {
        List<app.group.BizGroupInfo> infos = list.getInfos();
        ArrayList<BizGroupInfo> result = new ArrayList<>(infos.size());
        for (app.group.BizGroupInfo info : infos) {
            app.group.GroupInfo group = info.getGroup_info();
            app.group.GroupMemberInfo member = info.getUser_info();
            result.add(new BizGroupInfo(group != null ? convertGroup(group) : null, member != null ? convertMember(member) : null));
        }
        return new BatchGetBizGroupInfoRsp(result);
    }

    /** A group's fields in the message's order; the wire status by its value (0 normal, 1 dismissed). */
    public static GroupInfo convertGroup(app.group.GroupInfo group) {
        return new GroupInfo(group.getGroup_id(), group.getOwner_uid(), group.getName(), group.getIcon(),
                group.getMember_count(), group.is_mute(), toSessionStatus(group.getStatus()));
    }

    /** A member's fields in the message's order; role and status are the same enums on both sides. */
    public static GroupMemberInfo convertMember(app.group.GroupMemberInfo member) {
        UserInfo3 user = member.getUser_info();
        return new GroupMemberInfo(member.getUid(), member.getRole(), member.is_mute(),
                user != null ? UserInfoMapper.toUserInfo(user) : null, member.getStatus());
    }

    public static SessionStatus toSessionStatus(GroupStatus status) {
        switch (status) {
            case GROUP_STATUS_NORMAL:
                return SessionStatus.NORMAL;
            case GROUP_STATUS_DISMISS:
                return SessionStatus.DISMISS;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }
}
