/*
 * Captures a private room's state as an immutable Parcelable: a status, an update time, a timeout
 * time, a timeout in seconds, an action and an end reason. The three enum fields cross the Parcel
 * as their constant names and are restored with valueOf, so writer and reader need the same
 * constant names. Creator reads the six values in the order writeToParcel writes them, and equals
 * and hashCode cover all six fields.
 */
package com.alnera.video.vibe.data.model.privat;

import app.privateroom3.PrivateRoomEndReason;
import app.privateroom3.PrivateRoomStatus;
import app.privateroom3.PrivateRoomAction;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.app.EW;

import app.text.AppHelper;

public final class PrivateRoomStatusInfo implements Parcelable {
    public static final Parcelable.Creator<PrivateRoomStatusInfo> CREATOR = new Creator();
    private final PrivateRoomEndReason endReason;
    private final long statusTimeoutAt;
    private final PrivateRoomStatus status;
    private final PrivateRoomAction action;
    private final int statusTimeoutSec;
    private final long statusUpdateAt;

    public PrivateRoomStatusInfo() {
        // Defaults use the NONE constants rather than null, because writeToParcel and hashCode
        // call methods on each enum field.
        this(PrivateRoomStatus.PRIVATE_ROOM_STATUS_NONE, 0L, 0L, 0, PrivateRoomAction.PRIVATE_ROOM_ACTION_NONE,
                PrivateRoomEndReason.PRIVATE_ROOM_END_REASON_NONE);
    }

    /**
     * No null check is made; a null enum argument turns into a NullPointerException later in
     * writeToParcel or hashCode.
     */
    public PrivateRoomStatusInfo(
            PrivateRoomStatus status,
            long statusUpdateAt,
            long statusTimeoutAt,
            int statusTimeoutSec,
            PrivateRoomAction action,
            PrivateRoomEndReason endReason
    ) {
        this.status = status;
        this.statusUpdateAt = statusUpdateAt;
        this.statusTimeoutAt = statusTimeoutAt;
        this.statusTimeoutSec = statusTimeoutSec;
        this.action = action;
        this.endReason = endReason;
    }

    public final PrivateRoomStatus getStatus() {
        return status;
    }

    public final int getStatusTimeoutSec() {
        return statusTimeoutSec;
    }

    public final PrivateRoomEndReason getEndReason() {
        return endReason;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.removeMarkers("Pri(vat)eRo*omS+tat,usI-nfo.(st/atu0s="));
        sb.append(status);
        sb.append(AppHelper.removeMarkers(", s(tat)usU*pda+teA,t="));
        EW.zo(sb, statusUpdateAt, ", s(tat)usT*ime+out,At=");
        EW.zo(sb, statusTimeoutAt, ", s(tat)usT*ime+out,Sec-=");
        EW.Fv(sb, statusTimeoutSec, ", a(cti)on=");
        sb.append(action);
        sb.append(AppHelper.removeMarkers(", e(ndR)eas*on="));
        sb.append(endReason);
        sb.append(')');
        return sb.toString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        // Enums are written by name(); valueOf in Creator throws IllegalArgumentException if a
        // name has no matching constant.
        parcel.writeString(status.name());
        parcel.writeLong(statusUpdateAt);
        parcel.writeLong(statusTimeoutAt);
        parcel.writeInt(statusTimeoutSec);
        parcel.writeString(action.name());
        parcel.writeString(endReason.name());
    }

    public static final class Creator implements Parcelable.Creator<PrivateRoomStatusInfo> {
        @Override
        public final PrivateRoomStatusInfo createFromParcel(Parcel parcel) {
            // Arguments are evaluated left to right, so reads follow the write order: status
            // string, two longs, int, action string, end reason string.
            return new PrivateRoomStatusInfo(PrivateRoomStatus.valueOf(parcel.readString()), parcel.readLong(), parcel.readLong(), parcel.readInt(), PrivateRoomAction.valueOf(parcel.readString()), PrivateRoomEndReason.valueOf(parcel.readString()));
        }

        @Override
        public final PrivateRoomStatusInfo[] newArray(int i) {
            return new PrivateRoomStatusInfo[i];
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PrivateRoomStatusInfo)) {
            return false;
        }
        PrivateRoomStatusInfo privateRoomStatusInfo = (PrivateRoomStatusInfo) obj;
        // Enum constants are singletons, so != compares them correctly.
        if (this.status != privateRoomStatusInfo.status) {
            return false;
        }
        if (this.statusUpdateAt != privateRoomStatusInfo.statusUpdateAt) {
            return false;
        }
        if (this.statusTimeoutAt != privateRoomStatusInfo.statusTimeoutAt) {
            return false;
        }
        if (this.statusTimeoutSec != privateRoomStatusInfo.statusTimeoutSec) {
            return false;
        }
        if (this.action != privateRoomStatusInfo.action) {
            return false;
        }
        return this.endReason == privateRoomStatusInfo.endReason;
    }

    public int hashCode() {
        // Combines fields with the 31 multiplier, folding each long by xoring its halves; enum
        // hashCode comes from Object, so the result can differ between process runs even for equal
        // field values.
        int hashCode = ((((this.status.hashCode() * 31) + ((int) (this.statusUpdateAt ^ (this.statusUpdateAt >>> 32)))) * 31) + ((int) (this.statusTimeoutAt ^ (this.statusTimeoutAt >>> 32)))) * 31;
        return ((((hashCode + this.statusTimeoutSec) * 31) + this.action.hashCode()) * 31) + this.endReason.hashCode();
    }
}
