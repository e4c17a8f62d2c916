/*
 * Turns a raw custom-message JSON string into a TypedAttachment. It reads the numeric type and the
 * data object, picks a concrete class by type, then lets that class fill itself from the data.
 * Unknown types fall back to an unsupported-message attachment carrying tip text from the
 * envelope. Any failure is logged, and whatever attachment was built so far is returned, which may
 * be null.
 */
package app.message2;

import app.audio2.AppLogger;
import app.reflect.AttachJson;
import app.reflect.AttachJsonParser;
import app.text.StringDecoder;
import attachment.PromoAttachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息解析器
 */
public final class CustomAttachmentParser implements MsgAttachmentParser {

    private static final String KEY_DATA = "data";
    private static final String KEY_TYPE = "type";
    private static final String TAG = "CustomAttachParser";

    // 自定义消息解析；出错时返回已创建的附件
    @Override
    public final MsgAttachment parse(String data) {
        // Declared outside the try so the catch can return a partly built attachment; if parsing
        // fails before the switch, null is returned.
        TypedAttachment attachment = null;
        try {
            AttachJson json = AttachJsonParser.parse(data);

            // If the envelope cannot be parsed or the type read fails, control jumps to the outer
            // catch with attachment still null.
            int type = json.getInt(StringDecoder.removeMarkers("typ(e"));

            AttachJson jsonData = null;
            // A missing or malformed data object is only logged, so the type can still pick a
            // class and an unfilled attachment is returned.
            try {
                jsonData = json.getJsonObject(StringDecoder.removeMarkers("dat(a"));
            } catch (Exception e) {
                AppLogger.ErrorLogger.error(TAG, "no data object in message: " + data + ", " + e);
            }

            switch (type) {
                // Example: an envelope with type 11 yields an AutoMsgAttachment, whose constructor
                // sets the same code again for re-sending.
                case 2001 -> attachment = new TextMessage();
                case 1 -> attachment = new CallBillAttachment();
                case 2 -> attachment = new TranslatableMessage();
                case 3 -> attachment = new ExpireAttachment();
                case 4 -> attachment = new AlarmNotifyResponse();
                case 5 -> attachment = new CallMessage();
                case 6 -> attachment = new ChatMessage();
                // Types 7 and 17 share one class and differ only by the code passed to its
                // constructor.
                case 7 -> attachment = new GiftMsgAttachment(7);
                case 8 -> attachment = new FollowAttachment();
                case 9 -> attachment = new LuckyGiftMessage();
                case 10 -> attachment = new RoomInviteMessage();
                case 11 -> attachment = new AutoMsgAttachment();
                case 12 -> attachment = new PromoAttachment(12);
                case 13 -> attachment = new MomentMessage();
                case 14 -> attachment = new BlankMessage(14);
                case 15 -> attachment = new CustomAttachment(HostBonus.Done, 0L, null);
                case 16 -> attachment = new CallTipAttachment();
                case 17 -> attachment = new GiftMsgAttachment(17);
                case 18 -> attachment = new HintAttachment();
                case 19 -> attachment = new PlaceholderMessage(19);
                case 20 -> attachment = new ContributeAttachment();
                case 21 -> attachment = new GiftMessage();
                case 22 -> attachment = new DeeplinkAttachment();
                case 23 -> attachment = new GroupInviteMessage();

                // 其他不支持的消息
                default -> {
                    // The tip text is read from the top-level envelope, not from the data object.
                    AnchorChangeAvatarNotifyType unsupported = new AnchorChangeAvatarNotifyType();
                    unsupported.setUnsupportedTips(json.getString(StringDecoder.removeMarkers("uns(upp)ort*_ti+ps")));
                    attachment = unsupported;
                    AppLogger.info(StringDecoder.removeMarkers("Cus(tom)Att*ach+Par,ser"), StringDecoder.removeMarkers("fal(lba)ck *uns+upp,ort-ed .mes/sag0e, 1typ2e: ") + type + StringDecoder.removeMarkers(" js(on:) ") + data);
                }
            }

            // fromJson2 runs only when a data object exists; otherwise constructor defaults
            // remain. An exception thrown from fromJson2 reaches the catch below, which still
            // returns the partly filled attachment.
            if (jsonData != null) {
                attachment.fromJson2(jsonData);
            }
            return attachment;


        } catch (Exception e) {
            String error = StringDecoder.removeMarkers("jso(n=") + data + StringDecoder.removeMarkers(",er(ror)=") + e;
            AppLogger.ErrorLogger.error(StringDecoder.removeMarkers("Cus(tom)Att*ach+Par,ser"), error);
            return attachment;
        }
    }

}
