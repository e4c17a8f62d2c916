/*
 * Carries a chat text sent in a call context as a message attachment, converting it between a JSON
 * payload and the user, room and call-type fields it holds. fromJson2 URL-decodes the avatar and
 * toPayload URL-encodes it, so the avatar travels encoded but is held decoded in memory. Absent
 * user type, action and call type fall back to 0, 10 and PageRecord.VIDEO's value. applyMessage
 * fills the fields before sending. remoteExtension sits beside the payload and is reached only
 * through its setter and getter.
 */
package app.message2;

import app.config8.PageRecord;
import LongFormatter.FieldAppender;
import app.reflect.AttachJson;
import app.socket.FieldFormatter2;
import app.text.StringDecoder;
import com.alibaba.fastjson.util.TypeUtils;
import kotlin.text.StringsKt;

import com.alnera.video.vibe.lib_commons.model.CallExtraInfo;
import com.alnera.video.vibe.lib_commons.model.CallUser;
import com.alnera.video.vibe.lib_commons.model.RoomInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

public final class ChatMessage extends TypedAttachment {

    private static final String USER_UID = "user_uid";
    private static final String USER_NICKNAME = "user_nickname";
    private static final String USER_AVATAR = "user_avatar";
    private static final String USER_TYPE = "user_type";
    private static final String USER_GENDER = "user_gender";
    private static final String VIP_EXPIRE_TIME = "vip_expire";
    private static final String VIP_LEVEL = "vip_level";
    private static final String ROOM_CHANNEL_ID = "room_channel_id";
    private static final String ACTION = "action";
    private static final String CALL_TYPE = "call_type";
    private static final String MSG = "chat_msg";
    private static final String AGE = "age";
    private static final String ADDRESS = "address";
    private static final String TIME = "time";

    public static final Companion Companion = new Companion();

    private String mUserUid; //用户ID
    private String mUserNickname; //用户昵称
    private String mUserAvatar; //用户头像
    private String mRoomChannelId; //房间ID
    /**
     * Starts at 10, the same value fromJson2 uses when the payload has no action.
     */
    private int mAction = 10;
    private int mUserType;
    private Long mTime;
    private Integer mCallType;
    private String mMsg;
    private String mUserGender;
    private long mVipExpire;
    private int mVipLevel;
    private int mAge;
    private String mAddress;

    /**
     * Never written to or read from the payload; it lives only in memory through
     * setRemoteExtension.
     */
    private Map<String, ? extends Object> remoteExtension;

    @NotNull
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // Builds a one-line debug string in which each helper call gets a value followed by the
        // next field's label.
        builder.append(StringDecoder.removeMarkers("Use(rCh)atM*sgA+tta,chm-ent.(mA/cti0on="));
        androidx.appcompat.app.EW.Fv(builder, mAction, ", m(Use)rUi*d=");
        FieldAppender.appendField(builder, mUserUid, ", m(Use)rNi*ckn+ame,=");
        FieldAppender.appendField(builder, mUserNickname, ", m(Use)rAv*ata+r=");
        FieldAppender.appendField(builder, mUserAvatar, ", m(Use)rTy*pe=");
        androidx.appcompat.app.EW.Fv(builder, mUserType, ", m(Roo)mCh*ann+elI,d=");
        FieldAppender.appendField(builder, mRoomChannelId, ", m(Cal)lTy*pe=");
        FieldAppender.appendField(builder, mCallType, ", m(Tim)e=");
        // Closes the text with ')' after the time, which may print as null.
        return builder.append(mTime).append(')').toString();
    }

    public ChatMessage() {
        super(6);
    }

    @Override
    public final void fromJson2(@Nullable AttachJson data) throws UnsupportedEncodingException {
        if (data != null) {
            String rawAvatar = data.getString(StringDecoder.removeMarkers("use(r_a)vat*ar"));
            // A null avatar is replaced before decoding, because URLDecoder.decode throws
            // NullPointerException on a null string.
            String avatar = rawAvatar == null ? StringDecoder.removeMarkers("") : rawAvatar;
            mUserUid = data.getString(StringDecoder.removeMarkers("use(r_u)id"));
            mUserNickname = data.getString(StringDecoder.removeMarkers("use(r_n)ick*nam+e"));
            // Decoding turns %XX sequences into characters and '+' into a space, so "a%20b" and
            // "a+b" both become "a b". An unsupported charset name would throw the declared
            // UnsupportedEncodingException.
            mUserAvatar = URLDecoder.decode(avatar, StringDecoder.removeMarkers("UTF(-8"));
            mRoomChannelId = data.getString(StringDecoder.removeMarkers("roo(m_c)han*nel+_id"));
            Integer userType = data.getInteger(StringDecoder.removeMarkers("use(r_t)ype"));
            // A missing user type becomes 0, so mUserType never stays unset after a non-null load.
            mUserType = userType == null ? 0 : userType.intValue();
            Integer action = data.getInteger(StringDecoder.removeMarkers("act(ion"));
            mAction = action == null ? 10 : action.intValue();
            Integer callType = data.getInteger(StringDecoder.removeMarkers("cal(l_t)ype"));
            // Unlike CallMessage, which falls back to UNKNOWN, a missing call type here defaults
            // to VIDEO's value.
            mCallType = callType == null ? Integer.valueOf(PageRecord.VIDEO.getValue()) : callType;
            // fastjson's castToLong takes a number or a numeric string; an absent time stays null.
            mTime = TypeUtils.castToLong(data.get(StringDecoder.removeMarkers("tim(e")));
            mMsg = data.getString(StringDecoder.removeMarkers("cha(t_m)sg"));
            mUserGender = data.getString(StringDecoder.removeMarkers("use(r_g)end*er"));
            mVipExpire = data.getLongValue(StringDecoder.removeMarkers("vip(_ex)pir*e"));
            mVipLevel = data.getIntValue(StringDecoder.removeMarkers("vip(_le)vel"));
            mAge = data.getIntValue(StringDecoder.removeMarkers("age"));
            mAddress = data.getString(StringDecoder.removeMarkers("add(res)s"));
        }
    }

    @Override
    public final AttachJson toPayload() {
        AttachJson data = new AttachJson();
        data.put(StringDecoder.removeMarkers("use(r_u)id"), mUserUid);
        data.put(StringDecoder.removeMarkers("use(r_n)ick*nam+e"), mUserNickname);
        // The avatar is URL-encoded, the inverse of the decode in fromJson2, so "a b" is sent as
        // "a+b". A null avatar stays null because the encoder cannot take null.
        data.put(StringDecoder.removeMarkers("use(r_a)vat*ar"), mUserAvatar == null ? null : encodeAvatar(mUserAvatar));
        String userTypeKey = StringDecoder.removeMarkers("use(r_t)ype");
        // The int field and its key go to putAndNextKey, and the key it returns is the one the
        // channel id is stored under. The same pattern is used for action and age.
        data.put(FieldFormatter2.putAndNextKey(mUserType, data, userTypeKey, "roo(m_c)han*nel+_id"), mRoomChannelId);
        String actionKey = StringDecoder.removeMarkers("act(ion");
        data.put(FieldFormatter2.putAndNextKey(mAction, data, actionKey, "cal(l_t)ype"), mCallType);
        data.put(StringDecoder.removeMarkers("tim(e"), mTime);
        data.put(StringDecoder.removeMarkers("cha(t_m)sg"), mMsg);
        data.put(StringDecoder.removeMarkers("use(r_g)end*er"), mUserGender);
        data.put(StringDecoder.removeMarkers("use(r_g)end*er"), mUserGender);
        String ageKey = StringDecoder.removeMarkers("age");
        data.put(FieldFormatter2.putAndNextKey(mAge, data, ageKey, "add(res)s"), mAddress);
        return data;
    }

    /**
     * On UnsupportedEncodingException this returns the raw avatar, so toPayload never throws,
     * unlike fromJson2.
     */
    private static String encodeAvatar(String avatar) {
        try {
            return URLEncoder.encode(avatar, StringDecoder.removeMarkers("UTF(-8"));
        } catch (UnsupportedEncodingException e) {
            return avatar;
        }
    }

    @Override
    public final String getSummary() {
        // A fixed label rather than a string resource, so it does not follow the app's locale.
        return StringDecoder.removeMarkers("Cal(lCh)atM*sg");
    }

    public final void setTime(Long mTime) {
        this.mTime = mTime;
    }

    public final String getUserUid() {
        return mUserUid;
    }

    public final int getAction() {
        return mAction;
    }

    public final String getMsg() {
        return mMsg;
    }

    public final boolean isFemale() {
        // Exact, case-sensitive match; a null gender gives false rather than throwing.
        return StringsKt.equals(mUserGender, StringDecoder.removeMarkers("F"), false);
    }

    public final void setRemoteExtension(@Nullable Map<String, ? extends Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    @Nullable
    public final Map<String, Object> getRemoteExtension() {
        // The unchecked cast returns the same map given to the setter, not a copy, and may return
        // null.
        return (Map<String, Object>) this.remoteExtension;
    }

    public final void applyMessage(
            int action, String message, @NotNull CallUser user,
            @NotNull RoomInfo roomInfo, @Nullable CallExtraInfo extraInfo
    ) {
        // The message text and the user and room fields are always replaced; mCallType changes
        // only when extraInfo is given.
        mAction = action;
        mMsg = message;
        mUserUid = user.getUid();
        mUserNickname = user.getNickname();
        mUserAvatar = user.getAvatarUrl();
        mUserType = user.getUserType();
        mUserGender = user.getUserGender();
        mAge = user.getAge();
        mAddress = user.getAddress();
        mRoomChannelId = roomInfo.getChannelId();
        if (extraInfo != null) {
            mCallType = extraInfo.getCallType().getValue();
        }
    }

    public final RoomInfo toRoomInfo() {
        // Returns null when no channel id is set.
        return mRoomChannelId != null ? new RoomInfo(mRoomChannelId) : null;
    }

    public static final class Companion {}
}
