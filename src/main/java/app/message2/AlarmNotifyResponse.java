/*
 * Holds the details of a call event as a typed attachment and moves them between three forms.
 * These details are the user, room channel, call type and scene, agent transfer data, reason,
 * duration and time. fromJson2 fills the fields from an AttachJson and puts in defaults where keys
 * are missing. toPayload writes the fields back out, and bindCallInfo fills them from CallUser,
 * RoomInfo and CallExtraInfo objects. toCallExtraInfo and getRoomInfo rebuild model objects from
 * the stored fields, while getSummary and toString produce display and debug text. All state lives
 * in mutable fields, so each result reflects whichever filler ran last.
 */
package app.message2;

import app.audio2.ResourceUtils;

import androidx.compose.runtime.cD5_2;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.CallExtraInfo;
import com.alnera.video.vibe.lib_commons.model.CallUser;
import com.alnera.video.vibe.lib_commons.model.RoomInfo;
import com.alnera.video.vibe.lib_commons.model.Transfer;

import kotlin.collections.CollectionsKt;
import app.config8.PageRecord;
import app.config8.PageSource;
import app.parsing.FloatParser;
import app.jsbridge.commands.BridgeLogHelper;
import app.reflect.AttachJson;
import app.shim.ServiceLoaderUtils;
import app.socket.MessageLogFilter;
import app.text.AppHelper;
import app.util2.AppUtils;
import androidx.appcompat.app.EW;
import logupload.StringAppenders;

public final class AlarmNotifyResponse extends TypedAttachment {
    private static final String USER_UID = "user_uid";

    private static final String USER_NICKNAME = "user_nickname";

    private static final String USER_AVATAR = "user_avatar";

    private static final String ROOM_CHANNEL_ID = "room_channel_id";

    private static final String USER_TYPE = "user_type";

    private static final String AGENT_ID = "agent_id";

    private static final String AGENT_NAME = "agent_name";

    private static final String AGENT_AVATAR = "agent_avatar";

    private static final String ANCHOR_ID = "anchor_id";

    private static final String CALLER_ID = "caller_id";

    private static final String REASON = "reason";

    private static final String ACTION = "action";

    private static final String CALL_TYPE = "call_type";

    private static final String CALL_SCENE = "call_scene";

    private static final String CALL_EXT = "call_ext";

    private static final String DURATION = "duration";

    private static final String DIRECT = "direct";

    private static final String ACCOUNT = "account";

    private static final String TIME = "time";

    private static final String FROM_SERVICE = "from_service";

    public static final Companion Companion = new Companion();

    private String mAccount;

    /**
     * Starts at 1, the same value fromJson2 uses when the action key is missing.
     */
    private int mAction = 1;

    private String mAgentAvatar;

    private String mAgentId;

    private String mAgentName;

    private String mAnchorId;

    private String mCallExt;

    private String mCallScene;

    /**
     * Nullable. fromJson2 and bindCallInfo store a PageRecord value here, getSummary compares it
     * with the VIDEO and AUDIO values, and toCallExtraInfo uses it as an index into
     * PageRecord.values().
     */
    private Integer mCallType;

    private String mCallerId;

    private Integer mDirect;

    private int mDuration;

    /**
     * Only the value 1 makes isFromService return true; 0 is the default when the key is absent.
     */
    private int mFromService;

    private String mReason;

    private String mRoomChannelId;

    /**
     * Nullable. fromJson2 fills it by passing the raw stored value to FloatParser.parseLong
     * instead of using a typed read.
     */
    private Long mTime;

    private String mUserAvatar;

    private String mUserNickname;

    private int mUserType;

    private String mUserUid;

    /**
     * Passes 4 as the type code to TypedAttachment, where AnchorChangeAvatarNotifyType passes 0.
     */
    public AlarmNotifyResponse() {
        super(4);
    }

    public final int getAction() {
        return this.mAction;
    }

    public final String getAccount() {
        return this.mAccount;
    }

    public final Integer getDirect() {
        return this.mDirect;
    }

    public final int getDuration() {
        return this.mDuration;
    }

    public final String getReason() {
        return this.mReason;
    }

    /**
     * Returns null when no channel id is stored, otherwise a new RoomInfo wrapping just that id.
     */
    public final RoomInfo getRoomInfo() {
        RoomInfo roomInfo = null;
        if (this.mRoomChannelId != null) {
            String str = this.mRoomChannelId;
            roomInfo = new RoomInfo(str);
        }
        return roomInfo;
    }

    /**
     * True only for a non-null, non-empty id: null gives false, "" gives false, "a1" gives true.
     */
    public final boolean hasAgentId() {
        String mAgentId = this.mAgentId;
        return !(mAgentId == null || mAgentId == null || mAgentId.length() == 0);
    }

    /**
     * True when the reason equals one of two strings built by AppHelper.removeMarkers; any other
     * reason gives false.
     */
    public final boolean isCallHungUp() {
        return CollectionsKt.contains(AppHelper.collectionOf(new String[]{AppHelper.removeMarkers("han(gup"), AppHelper.removeMarkers("pho(ne_)cal*l")}), this.mReason);
    }

    /**
     * Uses strict equality with 1, so values such as 2 or -1 count as not from service.
     */
    public final boolean isFromService() {
        return this.mFromService == 1;
    }

    public final void setAccount(String str) {
        this.mAccount = str;
    }

    public final void setReason(String str) {
        this.mReason = str;
    }

    public final void setTime(Long l) {
        this.mTime = l;
    }

    /**
     * Always overwrites the action. User fields change only when user is non-null, and agent
     * fields only when the extra info carries a Transfer, so earlier values survive otherwise.
     * roomInfo and extraInfo are dereferenced without checks and must be non-null. Duration,
     * reason, account, direct, time and fromService are left untouched.
     */
    public final void bindCallInfo(int i, CallUser user, RoomInfo roomInfo, CallExtraInfo extraInfo) {
        this.mAction = i;
        if (user != null) {
            this.mUserUid = user.getUid();
            this.mUserNickname = user.getNickname();
            this.mUserAvatar = user.getAvatarUrl();
            this.mUserType = user.getUserType();
        }
        this.mRoomChannelId = roomInfo.getChannelId();
        // Stores the numeric value of the call type, the same form fromJson2 reads.
        this.mCallType = Integer.valueOf(extraInfo.getCallType().getValue());
        this.mCallScene = extraInfo.getCallScene().getValue();
        this.mCallExt = extraInfo.getExt();
        Transfer transfer = extraInfo.getTransfer();
        if (transfer != null) {
            this.mAgentId = transfer.getAgentId();
            this.mAgentName = transfer.getAgentName();
            this.mAgentAvatar = transfer.getAgentAvatar();
            this.mAnchorId = transfer.getAnchorId();
            this.mCallerId = transfer.getCallerId();
        }
    }

    public final void setDirect(Integer num) {
        this.mDirect = num;
    }

    @Override
    public final void fromJson2(AttachJson attachJson) {
        // A null argument leaves every field as it was.
        if (attachJson != null) {
            this.mUserUid = attachJson.readString(AppHelper.removeMarkers("use(r_u)id"));
            this.mUserNickname = attachJson.readString(AppHelper.removeMarkers("use(r_n)ick*nam+e"));
            this.mUserAvatar = attachJson.readString(AppHelper.removeMarkers("use(r_a)vat*ar"));
            this.mRoomChannelId = attachJson.readString(AppHelper.removeMarkers("roo(m_c)han*nel+_id"));
            Integer userType = attachJson.readInteger(AppHelper.removeMarkers("use(r_t)ype"));
            // A missing user type becomes 0, since the field is a primitive int.
            this.mUserType = userType == null ? 0 : userType.intValue();
            this.mAgentId = attachJson.readString(AppHelper.removeMarkers("age(nt_)id"));
            this.mAgentName = attachJson.readString(AppHelper.removeMarkers("age(nt_)nam*e"));
            this.mAgentAvatar = attachJson.readString(AppHelper.removeMarkers("age(nt_)ava*tar"));
            this.mAnchorId = attachJson.readString(AppHelper.removeMarkers("anc(hor)_id"));
            this.mCallerId = attachJson.readString(AppHelper.removeMarkers("cal(ler)_id"));
            this.mReason = attachJson.readString(AppHelper.removeMarkers("rea(son"));
            Integer action = attachJson.readInteger(AppHelper.removeMarkers("act(ion"));
            // A missing action defaults to 1, matching the field initializer.
            this.mAction = action == null ? 1 : action.intValue();
            Integer callType = attachJson.readInteger(AppHelper.removeMarkers("cal(l_t)ype"));
            // A missing call type becomes the value of PageRecord.UNKNOWN, so mCallType is
            // non-null after a successful parse.
            this.mCallType = callType == null ? Integer.valueOf(PageRecord.UNKNOWN.getValue()) : callType;
            String callScene = attachJson.readString(AppHelper.removeMarkers("cal(l_s)cen*e"));
            // A missing scene falls back to the value of PageSource.Normal.
            this.mCallScene = callScene == null ? PageSource.Normal.getValue() : callScene;
            this.mCallExt = attachJson.readString(AppHelper.removeMarkers("cal(l_e)xt"));
            Integer duration = attachJson.readInteger(AppHelper.removeMarkers("dur(ati)on"));
            this.mDuration = duration == null ? 0 : duration.intValue();
            // Unlike duration, direct stays null when absent.
            this.mDirect = attachJson.readInteger(AppHelper.removeMarkers("dir(ect"));
            this.mAccount = attachJson.readString(AppHelper.removeMarkers("acc(oun)t"));
            // Time is read with a generic get and converted by FloatParser.parseLong, not through
            // readInteger.
            this.mTime = FloatParser.parseLong(attachJson.get(AppHelper.removeMarkers("tim(e")));
            Integer fromService = attachJson.readInteger(AppHelper.removeMarkers("fro(m_s)erv*ice"));
            // A missing flag becomes 0, which isFromService reports as false.
            this.mFromService = fromService == null ? 0 : fromService.intValue();
        }
    }

    @Override
    public final String getSummary() {
        // A null call type skips both checks and ends at the third string. For example, a call
        // type equal to PageRecord.VIDEO's value returns the first bracketed string, and AUDIO's
        // value returns the second.
        Integer num = this.mCallType;
        PageRecord videoType = PageRecord.VIDEO;
        int videoValue = videoType.getValue();
        if (num != null && num.intValue() == videoValue) {
            return AppUtils.bracket(ResourceUtils.getString3(R.string.fof));
        }
        PageRecord audioType = PageRecord.AUDIO;
        int audioValue = audioType.getValue();
        if (num != null && num.intValue() == audioValue) {
            return AppUtils.bracket(ResourceUtils.getString3(R.string.fop));
        }
        return AppUtils.bracket(ResourceUtils.getString3(R.string.foo));
    }

    @Override
    public final AttachJson toPayload() {
        // Writes every field, nulls included, under keys built with AppHelper.removeMarkers, as in
        // fromJson2.
        AttachJson attachJson = new AttachJson();
        attachJson.put(AppHelper.removeMarkers("use(r_u)id"), this.mUserUid);
        attachJson.put(AppHelper.removeMarkers("use(r_n)ick*nam+e"), this.mUserNickname);
        attachJson.put(AppHelper.removeMarkers("use(r_a)vat*ar"), this.mUserAvatar);
        // BridgeLogHelper.recordCode receives the int field, this object, a processed key and a
        // raw marked string. Its return value becomes the key for the following field. The same
        // pattern pairs action with call type and duration with direct.
        attachJson.put(BridgeLogHelper.recordCode(this.mUserType, attachJson, AppHelper.removeMarkers("use(r_t)ype"), "age(nt_)id"), this.mAgentId);
        attachJson.put(AppHelper.removeMarkers("age(nt_)nam*e"), this.mAgentName);
        attachJson.put(AppHelper.removeMarkers("age(nt_)ava*tar"), this.mAgentAvatar);
        attachJson.put(AppHelper.removeMarkers("cal(ler)_id"), this.mCallerId);
        attachJson.put(AppHelper.removeMarkers("anc(hor)_id"), this.mAnchorId);
        attachJson.put(AppHelper.removeMarkers("roo(m_c)han*nel+_id"), this.mRoomChannelId);
        attachJson.put(AppHelper.removeMarkers("rea(son"), this.mReason);
        attachJson.put(BridgeLogHelper.recordCode(this.mAction, attachJson, AppHelper.removeMarkers("act(ion"), "cal(l_t)ype"), this.mCallType);
        attachJson.put(AppHelper.removeMarkers("cal(l_s)cen*e"), this.mCallScene);
        attachJson.put(AppHelper.removeMarkers("cal(l_e)xt"), this.mCallExt);
        attachJson.put(BridgeLogHelper.recordCode(this.mDuration, attachJson, AppHelper.removeMarkers("dur(ati)on"), "dir(ect"), this.mDirect);
        attachJson.put(AppHelper.removeMarkers("acc(oun)t"), this.mAccount);
        attachJson.put(AppHelper.removeMarkers("tim(e"), this.mTime);
        attachJson.put(AppHelper.removeMarkers("fro(m_s)erv*ice"), this.mFromService);
        return attachJson;
    }

    public final CallExtraInfo toCallExtraInfo() {
        // Starts from UNKNOWN and Normal, so a null or out-of-range call type and a null scene
        // still give a complete CallExtraInfo.
        PageRecord scopeNormal = PageRecord.UNKNOWN;
        PageSource sourceNormal = PageSource.Normal;
        Number mCallType = this.mCallType;
        if (mCallType != null) {
            PageRecord[] records = PageRecord.values();
            int index = mCallType.intValue();
            // The stored number acts as an ordinal. 0 picks the first PageRecord constant, while
            // -1, or a number equal to or above the constant count, keeps UNKNOWN.
            if (index >= 0 && index < records.length) {
                scopeNormal = records[index];
            }
        }
        String mCallScene = this.mCallScene;
        if (mCallScene != null) {
            // A non-null scene string is mapped back through PageSource.Lookup.fromValue.
            sourceNormal = PageSource.Lookup.fromValue(mCallScene);
        }
        // The Transfer is built even when all five agent fields are null, with arguments in
        // caller, anchor, agent id, name, avatar order. The remaining constructor slots get null,
        // 0 or false.
        return new CallExtraInfo(scopeNormal, sourceNormal, this.mCallExt, null, 0, new Transfer(this.mCallerId, this.mAnchorId, this.mAgentId, this.mAgentName, this.mAgentAvatar), null, null, false, false, null, 0, null, null, false);
    }

    @Override
    public final String toString() {
        // Produces debug text covering action, user data, room channel, reason, call type,
        // duration, direct, account, time and agent id. It leaves out agent name and avatar,
        // anchor, caller, scene, extension and the service flag.
        StringBuilder appendLine = new StringBuilder();
        appendLine.append(AppHelper.removeMarkers("Use(rCa)llA*tta+chm,ent-(mA.cti/on="));
        // Each helper call takes the builder, one field and the label of the next field, so the
        // order of these calls fixes the order of the output.
        EW.Fv(appendLine, this.mAction, ", m(Use)rUi*d=");
        MessageLogFilter.appendTexts(appendLine, this.mUserUid, ", m(Use)rNi*ckn+ame,=");
        MessageLogFilter.appendTexts(appendLine, this.mUserNickname, ", m(Use)rAv*ata+r=");
        MessageLogFilter.appendTexts(appendLine, this.mUserAvatar, ", m(Use)rTy*pe=");
        EW.Fv(appendLine, this.mUserType, ", m(Roo)mCh*ann+elI,d=");
        MessageLogFilter.appendTexts(appendLine, this.mRoomChannelId, ", m(Rea)son*=");
        MessageLogFilter.appendTexts(appendLine, this.mReason, ", m(Cal)lTy*pe=");
        ServiceLoaderUtils.appendQuoted(appendLine, this.mCallType, ", m(Dur)ati*on=");
        EW.Fv(appendLine, this.mDuration, ", m(Dir)ect*=");
        ServiceLoaderUtils.appendQuoted(appendLine, this.mDirect, ", m(Acc)oun*t=");
        MessageLogFilter.appendTexts(appendLine, this.mAccount, ", m(Tim)e=");
        StringAppenders.appendValue(appendLine, this.mTime, ", m(Age)ntI*d=");
        // The last call takes the agent id and a closing ')' and returns the finished string.
        return cD5_2.zo(appendLine, this.mAgentId, ')');
    }

    /**
     * Empty holder exposed through the static Companion field.
     */
    public static final class Companion {
    }
}
