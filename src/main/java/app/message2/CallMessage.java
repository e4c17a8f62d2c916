/*
 * Carries the details of a call between two users as a message attachment and converts them
 * between a JSON payload, UI models and a bracketed summary label. fromJson2 reads the payload
 * into the fields, falling back to PageRecord.UNKNOWN and PageSource.Normal when call type or
 * scene is absent, and toPayload writes the fields back out. Before sending, applyCallInfo fills
 * the fields from a CallUser, RoomInfo and optional CallExtraInfo. On receipt, toCallUser,
 * toRoomInfo and toCallExtraInfo rebuild those models from the same fields. The instance is
 * mutable, so whichever of fromJson2 or applyCallInfo ran last decides what the converters return.
 */
package app.message2;

import app.audio2.ResourceUtils;
import app.config8.PageRecord;
import app.config8.PageSource;
import LongFormatter.FieldAppender;
import app.reflect.AttachJson;
import app.socket.FieldFormatter2;
import app.text.StringDecoder;
import app.util2.AppUtils;
import com.alibaba.fastjson.util.TypeUtils;
import logupload.StringAppenders;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.CallExtraInfo;
import com.alnera.video.vibe.lib_commons.model.CallUser;
import com.alnera.video.vibe.lib_commons.model.RoomInfo;
import com.alnera.video.vibe.lib_commons.model.Transfer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CallMessage extends TypedAttachment {

    private static final String USER_UID = "user_uid";
    private static final String USER_NICKNAME = "user_nickname";
    private static final String USER_AVATAR = "user_avatar";
    private static final String ROOM_CHANNEL_ID = "room_channel_id";
    private static final String CALL_TYPE = "call_type";
    private static final String ACTION = "action";
    private static final String DURATION = "duration";
    private static final String DIRECT = "direct";
    private static final String ACCOUNT = "account";
    private static final String TIME = "time";
    private static final String AGENT_ID = "agent_id";
    private static final String AGENT_NAME = "agent_name";
    private static final String AGENT_AVATAR = "agent_avatar";
    private static final String ANCHOR_ID = "anchor_id";
    private static final String REASON = "reason";
    private static final String CALLER_ID = "caller_id";
    private static final String USER_TYPE = "user_type";
    private static final String OPP_TOKEN = "opp_token";
    private static final String CALL_SCENE = "call_scene";
    private static final String CALL_EXT = "call_ext";
    private static final String PRIORITY = "priority";
    private static final String CALL_TAG_ID = "call_tag_id";
    private static final String CALL_RANDOM_MATCH = "call_random_match";
    private static final String CALL_SPECIE_PER_MIN = "call_specie_per_min";
    private static final String CALL_MATCH_ID = "match_id";
    private static final String ANCHOR_TYPE = "anchor_type";
    private static final String GENDER = "user_gender";
    private static final String AGE = "age";
    private static final String ADDRESS = "address";

    public static final Companion Companion = new Companion();

    private String mUserUid;
    private String mUserNickname;
    private String mUserAvatar;
    private String mRoomChannelId;
    private String mReason;
    /**
     * Starts at 1 and keeps that value when fromJson2 gets a null payload; otherwise fromJson2 or
     * applyCallInfo replaces it.
     */
    private int mAction = 1;
    /**
     * Holds a PageRecord getValue() result rather than an enum. It is null only before any load,
     * or after an applyCallInfo without extra info, and getSummary then falls back to the generic
     * label.
     */
    private Integer mCallType;
    private String mCallScene;
    /**
     * Opaque extension text copied between the payload and CallExtraInfo without being interpreted
     * here.
     */
    @Nullable
    private String mCallExt;
    private String mOppToken;
    private int mPriority;
    private String mCallTagId;
    private boolean mRandomMatch;
    private String mCallMatchId;
    private String mGender;
    private String mAddress;
    private int mAge;

    /**
     * Boxed so that an absent time stays null instead of becoming 0.
     */
    private Long mTime;
    /**
     * Boxed and may be null when the payload lacks it; getDirect returns it unchanged.
     */
    private Integer mDirect;
    private int mDuration;
    private String mAccount;

    // 经纪人信息
    private String mAgentId;
    private String mAgentName;
    private String mAgentAvatar;
    private int mUserType;
    private Integer mSpeciePerMin;
    
    // 主播信息
    private String mAnchorId;
    private String mAnchorType;
    //呼叫者用户id
    private String mCallerId;

    public CallMessage() {
        super(5);
    }

    @Override
    public final void fromJson2(@Nullable AttachJson data) {
        // A null payload is ignored, so every field keeps its initial value, including mAction at
        // 1.
        if (data != null) {
            mUserUid = data.getString(StringDecoder.removeMarkers("use(r_u)id"));
            mUserNickname = data.getString(StringDecoder.removeMarkers("use(r_n)ick*nam+e"));
            mUserAvatar = data.getString(StringDecoder.removeMarkers("use(r_a)vat*ar"));
            mRoomChannelId = data.getString(StringDecoder.removeMarkers("roo(m_c)han*nel+_id"));
            mUserType = data.getIntValue(StringDecoder.removeMarkers("use(r_t)ype"));
            mAgentId = data.getString(StringDecoder.removeMarkers("age(nt_)id"));
            mAgentName = data.getString(StringDecoder.removeMarkers("age(nt_)nam*e"));
            mAgentAvatar = data.getString(StringDecoder.removeMarkers("age(nt_)ava*tar"));
            mAnchorId = data.getString(StringDecoder.removeMarkers("anc(hor)_id"));
            mCallerId = data.getString(StringDecoder.removeMarkers("cal(ler)_id"));
            mReason = data.getString(StringDecoder.removeMarkers("rea(son"));
            mAction = data.getIntValue(StringDecoder.removeMarkers("act(ion"));
            Integer callType = data.getInteger(StringDecoder.removeMarkers("cal(l_t)ype"));
            // Once a non-null payload is loaded, mCallType is never null, because a missing value
            // becomes PageRecord.UNKNOWN's value.
            mCallType = callType == null ? Integer.valueOf(PageRecord.UNKNOWN.getValue()) : callType;
            String callScene = data.getString(StringDecoder.removeMarkers("cal(l_s)cen*e"));
            // A missing scene becomes PageSource.Normal's value, which lets toCallExtraInfo always
            // find a scene to look up.
            mCallScene = callScene == null ? PageSource.Normal.getValue() : callScene;
            mCallExt = data.getString(StringDecoder.removeMarkers("cal(l_e)xt"));
            mDuration = data.getIntValue(StringDecoder.removeMarkers("dur(ati)on"));
            mDirect = data.getInteger(StringDecoder.removeMarkers("dir(ect"));
            mAccount = data.getString(StringDecoder.removeMarkers("acc(oun)t"));
            // fastjson's castToLong accepts either a number or a numeric string, so a time sent
            // either way lands as a Long; an absent key stays null.
            mTime = TypeUtils.castToLong(data.get(StringDecoder.removeMarkers("tim(e")));
            mOppToken = data.getString(StringDecoder.removeMarkers("opp(_to)ken"));
            mPriority = data.getIntValue(StringDecoder.removeMarkers("pri(ori)ty"));
            mCallTagId = data.getString(StringDecoder.removeMarkers("cal(l_t)ag_*id"));
            mRandomMatch = data.getBooleanValue(StringDecoder.removeMarkers("cal(l_r)and*om_+mat,ch"));
            mSpeciePerMin = data.getInteger(StringDecoder.removeMarkers("cal(l_s)pec*ie_+per,_mi-n"));
            mCallMatchId = data.getString(StringDecoder.removeMarkers("mat(ch_)id"));
            mAnchorType = data.getString(StringDecoder.removeMarkers("anc(hor)_ty*pe"));
            mGender = data.getString(StringDecoder.removeMarkers("use(r_g)end*er"));
            mAge = data.getIntValue(StringDecoder.removeMarkers("age"));
            mAddress = data.getString(StringDecoder.removeMarkers("add(res)s"));
        }
    }

    @Override
    public final AttachJson toPayload() {
        // String and boxed fields are written under the same keys fromJson2 reads them from, and
        // null values are put as they are.
        AttachJson data = new AttachJson();
        data.put(StringDecoder.removeMarkers("use(r_u)id"), mUserUid);
        data.put(StringDecoder.removeMarkers("use(r_n)ick*nam+e"), mUserNickname);
        data.put(StringDecoder.removeMarkers("use(r_a)vat*ar"), mUserAvatar);
        String userTypeKey = StringDecoder.removeMarkers("use(r_t)ype");
        // The int field and its key go to putAndNextKey, and the key it returns is the one
        // mAgentId is stored under. The same two-writes-in-one pattern repeats for action,
        // duration, priority and age.
        data.put(FieldFormatter2.putAndNextKey(mUserType, data, userTypeKey, "age(nt_)id"), mAgentId);
        data.put(StringDecoder.removeMarkers("age(nt_)nam*e"), mAgentName);
        data.put(StringDecoder.removeMarkers("age(nt_)ava*tar"), mAgentAvatar);
        data.put(StringDecoder.removeMarkers("cal(ler)_id"), mCallerId);
        data.put(StringDecoder.removeMarkers("anc(hor)_id"), mAnchorId);
        data.put(StringDecoder.removeMarkers("roo(m_c)han*nel+_id"), mRoomChannelId);
        data.put(StringDecoder.removeMarkers("rea(son"), mReason);
        String actionKey = StringDecoder.removeMarkers("act(ion");
        data.put(FieldFormatter2.putAndNextKey(mAction, data, actionKey, "cal(l_t)ype"), mCallType);
        data.put(StringDecoder.removeMarkers("cal(l_s)cen*e"), mCallScene);
        data.put(StringDecoder.removeMarkers("cal(l_e)xt"), mCallExt);
        String durationKey = StringDecoder.removeMarkers("dur(ati)on");
        data.put(FieldFormatter2.putAndNextKey(mDuration, data, durationKey, "dir(ect"), mDirect);
        data.put(StringDecoder.removeMarkers("acc(oun)t"), mAccount);
        // mTime is put as a boxed Long and may be null, mirroring the nullable read in fromJson2.
        data.put(StringDecoder.removeMarkers("tim(e"), mTime);
        data.put(StringDecoder.removeMarkers("opp(_to)ken"), mOppToken);
        String priorityKey = StringDecoder.removeMarkers("pri(ori)ty");
        data.put(FieldFormatter2.putAndNextKey(mPriority, data, priorityKey, "cal(l_t)ag_*id"), mCallTagId);
        data.put(StringDecoder.removeMarkers("cal(l_r)and*om_+mat,ch"), mRandomMatch);
        data.put(StringDecoder.removeMarkers("cal(l_s)pec*ie_+per,_mi-n"), mSpeciePerMin);
        data.put(StringDecoder.removeMarkers("mat(ch_)id"), mCallMatchId);
        data.put(StringDecoder.removeMarkers("anc(hor)_ty*pe"), mAnchorType);
        data.put(StringDecoder.removeMarkers("use(r_g)end*er"), mGender);
        String ageKey = StringDecoder.removeMarkers("age");
        data.put(FieldFormatter2.putAndNextKey(mAge, data, ageKey, "add(res)s"), mAddress);
        return data;
    }

    @Override
    public final String getSummary() {
        // The null check must come first: comparing a null Integer with an int unboxes it and
        // would throw NullPointerException.
        if (mCallType != null) {
            if (mCallType == PageRecord.VIDEO.getValue()) {
                return AppUtils.bracket(ResourceUtils.getString3(R.string.fof));
            } else if (mCallType == PageRecord.AUDIO.getValue()) {
                return AppUtils.bracket(ResourceUtils.getString3(R.string.fop));
            }
        }
        // Reached for a null call type and for any value matching neither VIDEO nor AUDIO.
        return AppUtils.bracket(ResourceUtils.getString3(R.string.foo));
    }

    public final int getAction() {
        return mAction;
    }

    /** The call's length in seconds (0 when it did not connect). */
    public final int getDuration() {
        return mDuration;
    }

    /** The account the call record is shown for. */
    public final String getAccount() {
        return mAccount;
    }

    public final void setAccount(String account) {
        this.mAccount = account;
    }

    public final void setReason(String reason) {
        this.mReason = reason;
    }

    public final void setTime(Long time) {
        this.mTime = time;
    }

    public final void setDirect(Integer direct) {
        this.mDirect = direct;
    }

    public final RoomInfo toRoomInfo() {
        // Returns null when no channel id was loaded or applied, so callers must check before
        // joining a room.
        return mRoomChannelId != null ? new RoomInfo(mRoomChannelId) : null;
    }

    public final Integer getDirect() {
        return mDirect;
    }

    public final String getReason() {
        return mReason;
    }

    @NotNull
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // Builds a one-line debug string. Each helper call receives a value followed by the label
        // of the next field, so the labels run one field ahead of the values they introduce.
        builder.append(StringDecoder.removeMarkers("Use(rCa)llA*tta+chm,ent-(mA.cti/on="));
        androidx.appcompat.app.EW.Fv(builder, mAction, ", m(Use)rUi*d=");
        FieldAppender.appendField(builder, mUserUid, ", m(Use)rNi*ckn+ame,=");
        FieldAppender.appendField(builder, mUserNickname, ", m(Use)rAv*ata+r=");
        FieldAppender.appendField(builder, mUserAvatar, ", m(Use)rTy*pe=");
        androidx.appcompat.app.EW.Fv(builder, mUserType, ", m(Roo)mCh*ann+elI,d=");
        FieldAppender.appendField(builder, mRoomChannelId, ", m(Rea)son*=");
        FieldAppender.appendField(builder, mReason, ", m(Cal)lTy*pe=");
        FieldAppender.appendField(builder, mCallType, ", m(Dur)ati*on=");
        androidx.appcompat.app.EW.Fv(builder, mDuration, ", m(Dir)ect*=");
        FieldAppender.appendField(builder, mDirect, ", m(Acc)oun*t=");
        FieldAppender.appendField(builder, mAccount, ", m(Tim)e=");
        StringAppenders.appendField(builder, mTime, ", m(Age)ntI*d=");
        FieldAppender.appendField(builder, mAgentId, "), (mPr)ior*ity+=");
        androidx.appcompat.app.EW.Fv(builder, mPriority, " , (mCa)llT*agI+d=");
        FieldAppender.appendField(builder, mCallTagId, ", m(Anc)hor*Typ+e=");
        // The last field, mAnchorType, is appended directly, with no helper and no closing
        // character.
        return builder.append(mAnchorType).toString();
    }

    /** Whether the call lasted: a duration above zero. */
    public final boolean hasDuration() {
        return mDuration > 0;
    }

    public final boolean hasAgent() {
        // An empty agent id counts as no agent, the same as null.
        return mAgentId != null && mAgentId.length() != 0;
    }

    /**
     * Whether the call ended by hang-up: only the two reason marker strings listed count, any
     * other reason (or none) gives false. AlarmNotifyResponse, the other copy of this call
     * attachment, decides it the same way; RecentSessionItem colours hung-up calls with it.
     */
    public final boolean isCallHungUp() {
        return java.util.Arrays.asList(StringDecoder.removeMarkers("han(gup"), StringDecoder.removeMarkers("pho(ne_)cal*l")).contains(mReason);
    }

    /**
     * 用于通话页面展示
     */
    @Nullable
    public final CallUser toCallUser() {
        // Returns null when no user id is set, even if nickname and avatar are present; the other
        // fields are passed through as they are.
        return mUserUid != null ? new CallUser(
                mUserUid, mUserNickname, mUserAvatar, mUserType, mGender, mAge, mAddress
        ) : null;
    }

    /**
     * User and room fields are overwritten every time. Call-type, scene and routing fields change
     * only when extraInfo is given, and agent fields only when it also carries a Transfer, so
     * earlier values otherwise survive. mReason and mAnchorType are never touched here.
     */
    public final void applyCallInfo(int action, @NotNull CallUser user, @NotNull RoomInfo roomInfo, @Nullable CallExtraInfo extraInfo) {
        mAction = action;
        mUserUid = user.getUid();
        mUserNickname = user.getNickname();
        mUserAvatar = user.getAvatarUrl();
        mUserType = user.getUserType();
        mGender = user.getUserGender();
        mAge = user.getAge();
        mAddress = user.getAddress();
        mRoomChannelId = roomInfo.getChannelId();
        if (extraInfo != null) {
            // Stores the enum's getValue(), the same form fromJson2 reads from the payload.
            mCallType = extraInfo.getCallType().getValue();
            mCallScene = extraInfo.getCallScene().getValue();
            mCallExt = extraInfo.getExt();
            mOppToken = extraInfo.getOppToken();
            mPriority = extraInfo.getPriority();
            mCallTagId = extraInfo.getCallTagId();
            mRandomMatch = extraInfo.getRandomMatch();
            mSpeciePerMin = extraInfo.getSpeciePerMin();
            mCallMatchId = extraInfo.getMatchId();
        }
        // A null extraInfo and an extraInfo without a Transfer both skip the agent block below.
        Transfer transfer = extraInfo != null ? extraInfo.getTransfer() : null;
        if (transfer != null) {
            mAgentId = transfer.getAgentId();
            mAgentName = transfer.getAgentName();
            mAgentAvatar = transfer.getAgentAvatar();
            mAnchorId = transfer.getAnchorId();
            mCallerId = transfer.getCallerId();
        }
    }

    @NotNull
    public final CallExtraInfo toCallExtraInfo() {
        // Starts from UNKNOWN and Normal so that a missing or unmatched stored value still yields
        // a complete CallExtraInfo.
        PageRecord callType = PageRecord.UNKNOWN;
        PageSource callSource = PageSource.Normal;
        if (mCallType != null) {
            PageRecord[] callTypes = PageRecord.values();
            // Here mCallType is treated as a position in PageRecord.values(), and the bounds check
            // keeps an out-of-range value from throwing; for example, -1 or a value equal to the
            // constant count leaves UNKNOWN.
            if (mCallType >= 0 && mCallType < callTypes.length) {
                callType = callTypes[mCallType];
            }
        }
        if (mCallScene != null) {
            // The stored scene string is mapped back to a PageSource through its lookup.
            callSource = PageSource.Lookup.fromValue(mCallScene);
        }
        // A Transfer is always built, even when all five ids and names are null, so the result
        // never lacks one.
        Transfer transfer = new Transfer(mCallerId, mAnchorId, mAgentId, mAgentName, mAgentAvatar);
        return new CallExtraInfo(
                callType, callSource, mCallExt, mOppToken, mPriority, transfer, mCallTagId, null, false,
                mRandomMatch, mSpeciePerMin, 0, mCallMatchId, mAnchorType, false
        );
    }

    @Nullable
    public final Long getTime() {
        return this.mTime;
    }

    @Nullable
    public final String getAgentId() {
        return this.mAgentId;
    }

    @Nullable
    public final String getAnchorId() {
        return this.mAnchorId;
    }

    public static final class Companion {}
}
