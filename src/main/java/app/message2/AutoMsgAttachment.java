/*
 * Carries a type-11 message with a user id, nickname, text and an optional nested decorations
 * object, converted to and from the data payload that BaseAttachment.toJson wraps. fromJson2 reads
 * the flat strings and, when the nested object is present, builds a NimChatUserInfo from it.
 * toPayload writes the same four keys back, and setValues fills every field for an outgoing
 * message. getSummary returns a fixed string whatever the content.
 */
package app.message2;

import androidx.compose.runtime.cD5_2;

import app.reflect.AttachJson;
import app.socket.FieldFormatter2;
import app.text.StringDecoder;

import com.alnera.video.vibe.lib_commons.model.NimChatUserInfo;

public final class AutoMsgAttachment extends TypedAttachment {

    // 用户id
    private static final String USER_ID = "user_id";
    // 用户昵称
    private static final String USER_NICKNAME = "user_nickname";
    // 消息内容
    private static final String MSG_CONTENT = "msg_content";
    // 个人装扮信息
    private static final String USER_INFO = "personal_decorations";

    public static final Companion Companion = new Companion();

    private String userId;
    private String nickName;
    private String msgContent;
    private NimChatUserInfo userInfo;

    public AutoMsgAttachment() {
        // Type code 11 is the case in CustomAttachmentParser.parse that creates this class.
        super(11);
    }

    public final NimChatUserInfo getUserInfo() {
        return this.userInfo;
    }

    @Override
    public final void fromJson2(AttachJson jsonObject) {
        // A null payload leaves every field as it was, so an attachment parsed without data keeps
        // its nulls.
        if (jsonObject != null) {
            this.userId = jsonObject.getString(StringDecoder.removeMarkers("use(r_i)d"));
            this.nickName = jsonObject.getString(StringDecoder.removeMarkers("use(r_n)ick*nam+e"));
            this.msgContent = jsonObject.getString(StringDecoder.removeMarkers("msg(_co)nte*nt"));

            AttachJson decorationsJson = jsonObject.getJsonObject(StringDecoder.removeMarkers("per(son)al_*dec+ora,tio-ns"));
            NimChatUserInfo chatUserInfo = null;
            // Without the nested object, userInfo is set to null, replacing any earlier value.
            if (decorationsJson != null) {
                String uid = decorationsJson.getString(StringDecoder.removeMarkers("uid"));
                // A missing uid is swapped for a default from StringDecoder rather than handed on
                // as null; the other nested fields may stay null.
                if (uid == null) {
                    uid = StringDecoder.removeMarkers("");
                }
                String nickName = decorationsJson.getString(StringDecoder.removeMarkers("nic(kNa)me"));
                String uType = decorationsJson.getString(StringDecoder.removeMarkers("uty(pe"));
                String cashLevel = decorationsJson.getString(StringDecoder.removeMarkers("cas(hLe)vel"));
                String specieLevel = decorationsJson.getString(StringDecoder.removeMarkers("spe(cie)Lev*el"));
                String gender = decorationsJson.getString(StringDecoder.removeMarkers("gen(der"));
                // The argument order differs from the read order: specieLevel goes before
                // cashLevel, three slots get null and the last flag is false.
                chatUserInfo = new NimChatUserInfo(uid, nickName, uType, specieLevel, cashLevel, null, null, null, gender, false);
            }

            this.userInfo = chatUserInfo;
        }
    }

    @Override
    public final String getSummary() {
        String summary = StringDecoder.removeMarkers("aut(oMs)g");

        return summary;
    }

    @Override
    public final AttachJson toPayload() {
        AttachJson json = new AttachJson();
        json.put(StringDecoder.removeMarkers("use(r_i)d"), this.userId);
        json.put(StringDecoder.removeMarkers("use(r_n)ick*nam+e"), this.nickName);
        json.put(StringDecoder.removeMarkers("msg(_co)nte*nt"), this.msgContent);
        // userInfo is put as a whole object rather than split into the nested keys fromJson2
        // reads, so its written form depends on AttachJson.put.
        json.put(StringDecoder.removeMarkers("per(son)al_*dec+ora,tio-ns"), this.userInfo);
        return json;
    }

    public final String getMsgContent() {
        return this.msgContent;
    }

    public final String getNickName() {
        return this.nickName;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.removeMarkers("Aut(oMs)gAt*tac+hme,nt(-use.rId/="));
        FieldFormatter2.appendTexts(builder, this.userId, ", n(ick)Nam*e=");
        FieldFormatter2.appendTexts(builder, this.nickName, ", m(sgC)ont*ent+=");
        return cD5_2.zo(builder, this.msgContent, ')');
    }

    public final String getUserId() {
        return this.userId;
    }

    /**
     * Overwrites all four fields at once, nulls included, with no defaults applied.
     */
    public final void setValues(String userId, String nickName, String msgContent, NimChatUserInfo userInfo) {
        this.userId = userId;
        this.nickName = nickName;
        this.msgContent = msgContent;
        this.userInfo = userInfo;
    }


    public static final class Companion {
    }
}
