/*
 * Type-8 follow attachment describing a following user and a target user by id, nickname and
 * avatar, plus a follow text. Avatars are URL-encoded for the wire: setUsers encodes them in
 * UTF-8, toPayload writes the stored strings unchanged, and fromJson2 decodes incoming ones. After
 * parsing, the avatar fields therefore hold decoded text, while after setUsers they hold encoded
 * text. The summary is a fixed string.
 */
package app.message2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import app.reflect.AttachJson;
import app.text.StringDecoder;

public final class FollowAttachment extends TypedAttachment {

    // 用户ID
    private static final String USER_ID = "user_id";

    // 用户昵称
    private static final String USER_NICKNAME = "user_nickname";

    // 用户头像
    private static final String USER_AVATAR = "user_avatar";

    // 关注内容
    private static final String FOLLOW_CONTENT = "follow_content";

    // 被关注用户ID
    private static final String TARGET_USER_ID = "target_user_id";

    // 被关注用户昵称
    private static final String TARGET_USER_NICKNAME = "target_user_nickname";

    // 被关注用户头像
    private static final String TARGET_USER_AVATAR = "target_user_avatar";

    public static final Companion Companion = new Companion();

    private String mUserId;
    private String mUserNickname;
    private String mUserAvatar;
    private String mFollowContent;
    private String mTargetUserId;
    private String mTargetUserNickname;
    private String mTargetUserAvatar;

    public FollowAttachment() {
        super(8);
    }

    /**
     * Fills both users for an outgoing message and leaves the follow text unchanged. Null avatars
     * get a default before encoding because URLEncoder.encode rejects null; for example, an avatar
     * "a b/c" is stored as "a+b%2Fc".
     */
    public final void setUsers(String userId, String userNickname, String userAvatar, String targetUserId, String targetUserNickname, String targetUserAvatar) throws UnsupportedEncodingException {
        this.mUserId = userId;
        this.mUserNickname = userNickname;
        this.mUserAvatar = URLEncoder.encode(userAvatar == null ? StringDecoder.removeMarkers("") : userAvatar, StringDecoder.removeMarkers("UTF(-8"));
        this.mTargetUserId = targetUserId;
        this.mTargetUserNickname = targetUserNickname;
        this.mTargetUserAvatar = URLEncoder.encode(targetUserAvatar == null ? StringDecoder.removeMarkers("") : targetUserAvatar, StringDecoder.removeMarkers("UTF(-8"));
    }


    @Override
    public final void fromJson2(AttachJson jsonObject) throws UnsupportedEncodingException {
        // A null payload leaves every field unchanged.
        if (jsonObject != null) {
            this.mUserId = jsonObject.getString(StringDecoder.removeMarkers("use(r_i)d"));
            this.mUserNickname = jsonObject.getString(StringDecoder.removeMarkers("use(r_n)ick*nam+e"));
            // The avatar key must be present, since URLDecoder.decode fails on null, and bad
            // percent sequences throw too; the exception reaches the parser's catch, which returns
            // the attachment with the fields read so far. Example: "a+b%2Fc" decodes to "a b/c".
            this.mUserAvatar = URLDecoder.decode(jsonObject.getString(StringDecoder.removeMarkers("use(r_a)vat*ar")), StringDecoder.removeMarkers("UTF(-8"));
            this.mFollowContent = jsonObject.getString(StringDecoder.removeMarkers("fol(low)_co*nte+nt"));
            this.mTargetUserId = jsonObject.getString(StringDecoder.removeMarkers("tar(get)_us*er_+id"));
            this.mTargetUserNickname = jsonObject.getString(StringDecoder.removeMarkers("tar(get)_us*er_+nic,kna-me"));
            // Same rule for the target avatar; all earlier fields are already set when it runs.
            this.mTargetUserAvatar = URLDecoder.decode(jsonObject.getString(StringDecoder.removeMarkers("tar(get)_us*er_+ava,tar")), StringDecoder.removeMarkers("UTF(-8"));
        }
    }

    @Override
    public final String getSummary() {
        return StringDecoder.removeMarkers("Fol(low");
    }

    @Override
    public final AttachJson toPayload() {
        AttachJson json = new AttachJson();
        json.put(StringDecoder.removeMarkers("use(r_i)d"), this.mUserId);
        json.put(StringDecoder.removeMarkers("use(r_n)ick*nam+e"), this.mUserNickname);
        json.put(StringDecoder.removeMarkers("use(r_a)vat*ar"), this.mUserAvatar);
        json.put(StringDecoder.removeMarkers("fol(low)_co*nte+nt"), this.mFollowContent);
        json.put(StringDecoder.removeMarkers("tar(get)_us*er_+id"), this.mTargetUserId);
        json.put(StringDecoder.removeMarkers("tar(get)_us*er_+nic,kna-me"), this.mTargetUserNickname);
        json.put(StringDecoder.removeMarkers("tar(get)_us*er_+ava,tar"), this.mTargetUserAvatar);
        return json;
    }

    public final String getTargetUserId() {
        return this.mTargetUserId;
    }

    public final String getTargetUserNickname() {
        return this.mTargetUserNickname;
    }

    public final String getUserId() {
        return this.mUserId;
    }

    public static final class Companion {
    }
}
