/*
 * Holds a live room anchor's identity, follow flag, status, level, role and avatar data as a value
 * that can be passed between Android components through a Parcel. Two constructors take the values
 * either directly or through a bit mask that swaps chosen arguments for defaults. The parcel
 * Creator rebuilds an instance by reading fields in exactly the order writeToParcel wrote them.
 * avatarFrame is never written to the parcel, so a copy made through a Parcel always comes back
 * with a null frame.
 */
package com.alnera.video.vibe.live.data;

import app.format.TaskFailureLogger;

import app.socket.MessageLogFilter;

import android.os.Parcel;
import android.os.Parcelable;

import app.config8.OnlineStatus;

import com.alnera.video.vibe.lib_commons.model.UserProperties;
import com.alnera.video.vibe.lib_commons.model.bag.BagResItem;

import app.text.AppHelper;

public final class RoomAnchorInfo implements Parcelable {

    public static final int $stable = 8;
    private final String avatarUrl;
    private BagResItem avatarFrame;
    private String avatarUrlLow;

    public static final Creator CREATOR = new Creator();
    private final boolean isFollow;
    private final int level;
    private final String nickname;
    private final int ownerRole;
    private final int userStatus;
    private final String uid;

    public RoomAnchorInfo() {
        // Mask 511 sets all nine low bits, so every argument is replaced and the nulls and zeros
        // passed here are never used.
        this(null, null, null, false, 0, 0, 0, null, null, 511);
    }

    public RoomAnchorInfo(String uid, String nickname, String avatarUrl, boolean isFollow, int userStatus, int level, int ownerRole, String avatarUrlLow, BagResItem avatarFrame) {
        this.uid = uid;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.isFollow = isFollow;
        this.userStatus = userStatus;
        this.level = level;
        this.ownerRole = ownerRole;
        this.avatarUrlLow = avatarUrlLow;
        this.avatarFrame = avatarFrame;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public RoomAnchorInfo(String uid, String nickname, String avatarUrl, boolean isFollow, int userStatus, int level, int ownerRole, String avatarUrlLow, BagResItem avatarFrame, int mask) {
        // Bits follow parameter order: 1 uid, 2 nickname, 4 avatarUrl, 8 isFollow, 16 userStatus,
        // 32 level, 64 ownerRole, 128 avatarUrlLow, 256 avatarFrame. For example, mask 256 keeps
        // the first eight arguments and forces avatarFrame to null. String defaults come from
        // AppHelper.removeMarkers applied to an empty literal.
        this((mask & 1) != 0 ? AppHelper.removeMarkers("") : uid,
                (mask & 2) != 0 ? AppHelper.removeMarkers("") : nickname,
                (mask & 4) != 0 ? AppHelper.removeMarkers("") : avatarUrl,
                (mask & 8) != 0 ? false : isFollow,
                (mask & 16) != 0 ? 0 : userStatus,
                (mask & 32) != 0 ? 0 : level,
                (mask & 64) != 0 ? 0 : ownerRole,
                (mask & 128) != 0 ? AppHelper.removeMarkers("") : avatarUrlLow,
                (mask & 256) != 0 ? null : avatarFrame);
    }

    public final String getUid() {
        return this.uid;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final String getAvatarUrl() {
        return this.avatarUrl;
    }

    public final boolean getIsFollow() {
        return this.isFollow;
    }

    public final int getLevel() {
        return this.level;
    }

    public final int getOwnerRole() {
        return this.ownerRole;
    }

    public final BagResItem getAvatarFrame() {
        return this.avatarFrame;
    }

    public final boolean isBusy() {
        // userStatus is a raw int that is first mapped through
        // UserProperties.Companion.getUserStatus. Only the Busy result counts, so any other mapped
        // status reads as not busy.
        return UserProperties.Companion.getUserStatus(this.userStatus) == OnlineStatus.Busy;
    }

    public final boolean isOwner() {
        // The masked default for ownerRole is also 0, so an instance built with bit 64 set, or
        // with the no-arg constructor, reports isOwner true.
        return this.ownerRole == 0;
    }

    @Override
    public final String toString() {
        // The description carries only uid, nickname and userStatus; avatar, level, role and
        // follow state are left out.
        StringBuilder builder = new StringBuilder();
        builder.append(AppHelper.removeMarkers("Roo(mAn)cho*rIn+fo(,uid-="));
        MessageLogFilter.appendValueThenLabel(builder, this.uid, ", n(ick)nam*e=");
        MessageLogFilter.appendValueThenLabel(builder, this.nickname, ", u(ser)Sta*tus+=");
        return TaskFailureLogger.appendAndClose(builder, this.userStatus, ')');
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, int flags) {
        // The write order is a contract with Creator.createFromParcel: uid, nickname, avatarUrl,
        // isFollow as byte 1 or 0, three ints, then avatarUrlLow. Changing one side without the
        // other shifts every later read.
        dest.writeString(this.uid);
        dest.writeString(this.nickname);
        dest.writeString(this.avatarUrl);
        dest.writeByte(this.isFollow ? (byte) 1 : (byte) 0);
        dest.writeInt(this.userStatus);
        dest.writeInt(this.level);
        dest.writeInt(this.ownerRole);
        dest.writeString(this.avatarUrlLow);
    }

    public static final class Creator implements Parcelable.Creator<RoomAnchorInfo> {
        @Override
        public RoomAnchorInfo createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, which matches the write order. Mask 256
            // replaces only the trailing null with the avatarFrame default, which is also null, so
            // the eight values read from the parcel pass through unchanged.
            return new RoomAnchorInfo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readByte() != 0, parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString(), null, 256);
        }

        @Override
        public RoomAnchorInfo[] newArray(int size) {
            return new RoomAnchorInfo[size];
        }
    }
}
