/*
 * Holds room member data: a nullable limit, nullable lists of muted users and admins, and a
 * primitive count that defaults to 0. Each field has a getter that returns it unchanged, and
 * because the fields are public they are filled by direct assignment.
 */
package app.chatroom;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * 云信房间管理员（屏蔽）数据模型
 */
public final class RoomMembers {
    @Nullable
    public Integer limit; // 管理员数据的上限

    @Nullable
    public List<String> mutedUsers; // 禁言用户列表

    public int count; // 总数量

    @Nullable
    public List<String> admins; // 管理员帐号列表

    @Nullable
    public final Integer getLimit() {
        return this.limit;
    }

    @Nullable
    public final List<String> getMutedUsers() {
        return this.mutedUsers;
    }

    public final int getCount() {
        return this.count;
    }

    @Nullable
    public final List<String> getAdmins() {
        return this.admins;
    }
}
