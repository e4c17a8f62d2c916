package com.alnera.video.vibe.live.base_comm;

import app.chatroom3.LiveRoomReporter;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnera.video.vibe.lib_commons.model.audit.AdminLiveAuditInfo;
import com.alnera.video.vibe.lib_commons.model.live.GameInfo;
import com.alnera.video.vibe.lib_commons.model.live.LiveChannelInfo;
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType;
import com.alnera.video.vibe.live.data.RoomAnchorInfo;

import app.text.AppHelper;
import app.user.UserManager;

import java.util.List;

/**
 * 直播间通用参数
 */
public class BaseRoomParams implements Parcelable {
    /**
     * Field order here does not matter for parceling; only the order in writeToParcel and the
     * Parcel constructor does.
     */
    private AdminLiveAuditInfo adminLiveAuditInfo;
    private String anchorTag;
    private String anchorUid;
    private String enterFrom;
    private String ext;
    private String from;
    private String liveId;
    private String reportExt;
    private RoomAnchorInfo anchorInfo;
    private LiveChannelInfo liveChannelInfo;
    private GameInfo gameInfo;
    private List<String> uids;
    private boolean isPushRoom;
    private boolean isFastStart;

    private int roomType;
    private int previewRoomType;
    private int modeType;
    private int pipMode;
    private int previewModeType;

    /**
     * 是否在入场时显示礼物
     */
    public boolean showGiftAtStart;
    /**
     * 是否在入场时显示礼物包
     */
    public boolean showGiftBagAtStart;
    /**
     * 是否在入场时显示超级赢家
     */
    public boolean showSuperWinAtStart;

    private int oprId;

    /**
     * Delegates through the int constructor to the two-string constructor, so every default is set
     * in one place.
     */
    public BaseRoomParams() {
        this(0);
    }

    /**
     * The argument is not used; anchorUid and from both get the decoded default.
     */
    public BaseRoomParams(int i) {
        this(AppHelper.decode(""), AppHelper.decode(""));
    }

    /**
     * roomType and previewRoomType start at -1, so isNormalRoom, isRoomType1, isRoomType2 and
     * isRoomType3 are all false until a type is set. The other ints start at 0 and the booleans at
     * false.
     */
    public BaseRoomParams(String anchorUid, String from) {
        roomType = -1;
        this.anchorUid = anchorUid;
        liveId = AppHelper.decode("");
        enterFrom = AppHelper.decode("");
        this.from = from;
        anchorTag = AppHelper.decode("");
        ext = AppHelper.decode("");
        reportExt = AppHelper.decode("");
        previewRoomType = -1;
    }

    /**
     * Reads must follow writeToParcel field by field. Java evaluates the two arguments left to
     * right, so anchorUid is read before from.
     */
    public BaseRoomParams(Parcel parcel) {
        this(parcel.readString(), parcel.readString());
        isPushRoom = parcel.readByte() != 0;
        roomType = parcel.readInt();
        anchorInfo = parcel.readParcelable(RoomAnchorInfo.class.getClassLoader());
        uids = parcel.createStringArrayList();
        liveChannelInfo = parcel.readParcelable(LiveChannelInfo.class.getClassLoader());
        liveId = parcel.readString();
        isFastStart = parcel.readByte() != 0;
        pipMode = parcel.readInt();
        // enterFrom is not carried in the parcel. It is rebuilt from from, which this() has
        // already set.
        enterFrom = from == null ? AppHelper.decode("") : from;
        gameInfo = parcel.readParcelable(GameInfo.class.getClassLoader());
        showSuperWinAtStart = parcel.readByte() != 0;
        showGiftAtStart = parcel.readByte() != 0;
        showGiftBagAtStart = parcel.readByte() != 0;
        oprId = parcel.readInt();
        anchorTag = parcel.readString();
        ext = parcel.readString();
        modeType = parcel.readInt();
        reportExt = parcel.readString();
        adminLiveAuditInfo = parcel.readParcelable(AdminLiveAuditInfo.class.getClassLoader());
        previewRoomType = parcel.readInt();
        previewModeType = parcel.readInt();
    }

    public final void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public final int getRoomType() {
        return roomType;
    }

    public final boolean isRoomType2() {
        return getRoomType() == 2;
    }

    public final boolean isRoomType3() {
        return getRoomType() == 3;
    }

    /**
     * Whether the room screen uses the compact side column, worked out from RoomRightFragment: a
     * type 3 room builds only the reduced right column (no banner, gem box or shop entries), so its
     * CMS banner (LiveRoomBannerView) is drawn smaller, with the tighter corner radius.
     */
    public final boolean isCompactLayout() {
        return isRoomType3();
    }

    public final boolean isRoomType1() {
        return getRoomType() == 1;
    }

    /**
     * Whether the room's video-call entry stays hidden, worked out from CallEntryHolder (the entry
     * calls this room's anchor): hidden in the anchor's own room, that is a push room or one whose
     * anchorUid is the signed-in user, since the anchor cannot call themself.
     */
    public final boolean hideCallEntry() {
        return isPushRoom || isAnchor();
    }

    /**
     * Whether the party room sends its one-time 77844 event once its layout is placed
     * (RoomLayoutPreDrawListener, the one caller, which also needs the fragment's isVisible flag).
     * No room setting or server field in the tree carries this switch, so it is on: the event
     * goes out once per visible fragment, the path the listener's own flag (isVisible, true by
     * default) treats as the normal one.
     */
    public final boolean isNotifyEnabled() {
        return true;
    }

    /**
     * Needs both room type 2 and the video mode type; either one alone gives false.
     */
    public final boolean isVideoMode() {
        return isRoomType2() && getModeType() == RoomModeType.MODE_VIDEO.getValue();
    }

    public final void setPreviewRoomType(int previewRoomType) {
        this.previewRoomType = previewRoomType;
    }

    public final int getPreviewRoomType() {
        return previewRoomType;
    }

    /**
     * Falls back to the decoded default when the channel info or its room id is null.
     */
    public final String getLiveRoomId() {
        String roomId = liveChannelInfo != null ? liveChannelInfo.getRoomId() : null;
        if (roomId == null) {
            roomId = AppHelper.decode("");
        }
        return roomId;
    }

    public final void setLiveChannelInfo(LiveChannelInfo liveChannelInfo) {
        this.liveChannelInfo = liveChannelInfo;
    }

    public final LiveChannelInfo getLiveChannelInfo() {
        return liveChannelInfo;
    }

    public final void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public final String getLiveId() {
        return liveId;
    }

    /**
     * Whether the room was opened to watch it rather than as the anchor's own push room, worked out
     * from RoomGemBoxController, which hands a gem box reward's game on only in a viewer's room.
     */
    public final boolean isViewer() {
        return !isPushRoom;
    }

    public final boolean isPushRoom() {
        return isPushRoom;
    }

    public final void setPushRoom(boolean pushRoom) {
        isPushRoom = pushRoom;
    }

    public final void setAdminLiveAuditInfo(AdminLiveAuditInfo adminLiveAuditInfo) {
        this.adminLiveAuditInfo = adminLiveAuditInfo;
    }

    public final AdminLiveAuditInfo getAdminLiveAuditInfo() {
        return adminLiveAuditInfo;
    }

    public final boolean isNormalRoom() {
        return roomType == 0;
    }

    public final int getModeType() {
        return modeType;
    }

    public final void setModeType(int modeType) {
        this.modeType = modeType;
    }

    public final int getPreviewModeType() {
        return previewModeType;
    }

    public final void setPreviewModeType(int previewModeType) {
        this.previewModeType = previewModeType;
    }

    public final int getPipMode() {
        return pipMode;
    }

    public final void setPipMode(int pipMode) {
        this.pipMode = pipMode;
    }

    public final int getOprId() {
        return oprId;
    }

    public final void setOprId(int oprId) {
        this.oprId = oprId;
    }

    public final void setAnchorUid(String anchorUid) {
        this.anchorUid = anchorUid;
    }

    public final String getAnchorUid() {
        return anchorUid;
    }

    /**
     * Whether the signed-in user is this room's anchor (anchorUid is the current uid), worked out
     * from ChatRoomManager, which shows a PK result to the anchor it names or, in the anchor's own
     * room, to the anchor.
     */
    public final boolean isAnchor() {
        return anchorUid != null && anchorUid.equals(UserManager.getUid());
    }

    /**
     * Returns 0 for a null, non-numeric or out-of-range id such as "3000000000", so a result of 0
     * cannot be told apart from a real id of 0.
     */
    public final int getAnchorUidInt() {
        int anchorUid;
        try {
            anchorUid = Integer.parseInt(this.anchorUid);
            return anchorUid;
        } catch (Throwable ignored) {
            return 0;
        }
    }

    /**
     * This also sets the shared LiveRoomReporter.fromSource. The constructors assign from directly
     * and do not touch it.
     */
    public final void setFrom(String from) {
        this.from = from;
        LiveRoomReporter.fromSource = from == null ? AppHelper.decode("") : from;
    }

    public final String getFrom() {
        return from;
    }

    public final void setExt(String ext) {
        this.ext = ext;
    }

    public final String getExt() {
        return ext;
    }

    public final void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public final GameInfo getGameInfo() {
        return gameInfo;
    }

    public final void setShowGiftBagAtStart(boolean showGiftBagAtStart) {
        this.showGiftBagAtStart = showGiftBagAtStart;
    }

    public final boolean isShowGiftBagAtStart() {
        return showGiftBagAtStart;
    }

    public final void setShowGiftAtStart(boolean showGiftAtStart) {
        this.showGiftAtStart = showGiftAtStart;
    }

    public final boolean isShowGiftAtStart() {
        return showGiftAtStart;
    }

    public final void setShowSuperWinAtStart(boolean showSuperWinAtStart) {
        this.showSuperWinAtStart = showSuperWinAtStart;
    }

    public final boolean isShowSuperWinAtStart() {
        return showSuperWinAtStart;
    }

    public final void setReportExt(String reportExt) {
        this.reportExt = reportExt;
    }

    public final String getReportExt() {
        return reportExt;
    }

    public final void setUids(List<String> uids) {
        this.uids = uids;
    }

    public final List<String> getUids() {
        return uids;
    }

    public final void setAnchorTag(String anchorTag) {
        this.anchorTag = anchorTag;
    }

    public final String getAnchorTag() {
        return anchorTag;
    }

    public final void setFastStart(boolean fastStart) {
        isFastStart = fastStart;
    }

    public final boolean isFastStart() {
        return isFastStart;
    }

    public final void setAnchorInfo(RoomAnchorInfo anchorInfo) {
        this.anchorInfo = anchorInfo;
    }

    public final RoomAnchorInfo getAnchorInfo() {
        return anchorInfo;
    }

    public final String getEnterFrom() {
        return enterFrom;
    }

    public static final BaseRoomParamsCreator CREATOR = new BaseRoomParamsCreator();

    public static final class BaseRoomParamsCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new BaseRoomParams(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new BaseRoomParams[size];
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Written in the exact order the Parcel constructor reads, so a new field must go at the same
     * position in both. Booleans are sent as one byte each.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(anchorUid);
        parcel.writeString(from);
        parcel.writeByte((byte) (isPushRoom ? 1 : 0));
        parcel.writeInt(roomType);
        parcel.writeParcelable(anchorInfo, flags);
        parcel.writeStringList(uids);
        parcel.writeParcelable(liveChannelInfo, flags);
        parcel.writeString(liveId);
        parcel.writeByte((byte) (isFastStart ? 1 : 0));
        parcel.writeInt(pipMode);
        parcel.writeParcelable(gameInfo, flags);
        parcel.writeByte((byte) (showSuperWinAtStart ? 1 : 0));
        parcel.writeByte((byte) (showGiftAtStart ? 1 : 0));
        parcel.writeByte((byte) (showGiftBagAtStart ? 1 : 0));
        parcel.writeInt(oprId);
        parcel.writeString(anchorTag);
        parcel.writeString(ext);
        parcel.writeInt(modeType);
        parcel.writeString(reportExt);
        parcel.writeParcelable(adminLiveAuditInfo, flags);
        parcel.writeInt(previewRoomType);
        parcel.writeInt(previewModeType);
    }
}
