package com.alnera.video.vibe.lib_commons.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnera.video.vibe.lib_commons.model.live.LiveChannelInfo;
import com.google.gson.annotations.SerializedName;

/**
 * A guide that invites the user into a live or party room: the room, its owner, the dialog
 * template to show it with, and the live channel to preview.
 *
 * Gson maps it by the keys of UserGuideModelKt.GUIDE_MODEL_JSON_TEST's guide_data; the other fields by name.
 */
public final class GuideData implements Parcelable {
    @SerializedName("owner_uid")
    private String ownerUid;
    @SerializedName("owner_nickname")
    private String ownerNickname;
    @SerializedName("owner_avatar")
    private String ownerAvatar;
    @SerializedName("live_id")
    private String liveID;
    @SerializedName("room_id")
    private String roomID;
    @SerializedName("room_type")
    private int roomType;
    private boolean isPartyRoom;
    @SerializedName("room_game_id")
    private String roomGameId;
    @SerializedName("template_id")
    private int templateID;
    @SerializedName("template_name")
    private String templateName;
    private String title;
    private String reportExt;
    private boolean isFromCallEnd;
    private LiveChannelInfo liveChannelInfo;

    public GuideData() {
    }

    private GuideData(Parcel in) {
        ownerUid = in.readString();
        ownerNickname = in.readString();
        ownerAvatar = in.readString();
        liveID = in.readString();
        roomID = in.readString();
        roomType = in.readInt();
        isPartyRoom = in.readInt() != 0;
        roomGameId = in.readString();
        templateID = in.readInt();
        templateName = in.readString();
        title = in.readString();
        reportExt = in.readString();
        isFromCallEnd = in.readInt() != 0;
        liveChannelInfo = in.readParcelable(LiveChannelInfo.class.getClassLoader());
    }

    public String getOwnerUid() {
        return ownerUid == null ? "" : ownerUid;
    }

    /** The owner's uid as a number (as the RTC layer reports users), or 0 if it is not one. */
    public int getUidInt() {
        try {
            return Integer.parseInt(getOwnerUid());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getOwnerNickname() {
        return ownerNickname == null ? "" : ownerNickname;
    }

    public String getOwnerAvatar() {
        return ownerAvatar;
    }

    public String getLiveID() {
        return liveID;
    }

    public String getRoomID() {
        return roomID;
    }

    public int getRoomType() {
        return roomType;
    }

    public boolean isPartyRoom() {
        return isPartyRoom;
    }

    public String getRoomGameId() {
        return roomGameId;
    }

    public int getTemplateID() {
        return templateID;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getTitle() {
        return title;
    }

    public String getReportExt() {
        return reportExt;
    }

    public boolean isFromCallEnd() {
        return isFromCallEnd;
    }

    public void setFromCallEnd(boolean fromCallEnd) {
        isFromCallEnd = fromCallEnd;
    }

    public LiveChannelInfo getLiveChannelInfo() {
        return liveChannelInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The write order must match the read order in the Parcel constructor. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ownerUid);
        dest.writeString(ownerNickname);
        dest.writeString(ownerAvatar);
        dest.writeString(liveID);
        dest.writeString(roomID);
        dest.writeInt(roomType);
        dest.writeInt(isPartyRoom ? 1 : 0);
        dest.writeString(roomGameId);
        dest.writeInt(templateID);
        dest.writeString(templateName);
        dest.writeString(title);
        dest.writeString(reportExt);
        dest.writeInt(isFromCallEnd ? 1 : 0);
        dest.writeParcelable(liveChannelInfo, flags);
    }

    public static final Creator<GuideData> CREATOR = new Creator<GuideData>() {
        @Override
        public GuideData createFromParcel(Parcel in) {
            return new GuideData(in);
        }

        @Override
        public GuideData[] newArray(int size) {
            return new GuideData[size];
        }
    };
}
