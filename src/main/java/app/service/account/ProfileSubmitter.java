/*
 * Converts an app-side Message2 into a ChatMessage, wraps it with the room type, chatroom id and
 * live id in a JoinRoomRequest, and sends it through ImageLoader.requestAsFlow. The reply flow
 * goes to a SubmitResultMapper run on the unconfined dispatcher via withContext, which turns the
 * first response into a Success holding the message id. The conversion copies nested parts one
 * level at a time, and each optional part (user, user info, country, package item, frames, text)
 * becomes null when its source is null.
 */
package app.service.account;

import okio.ByteString;

import app.decoration.CountryInfo;
import app.decoration.DecorationItem;
import app.decoration.Gender2;
import app.decoration.PackageItem2;
import app.decoration.UserInfo3;
import app.decoration.UserStatus2;
import defaults.Gender;
import app.syvinex.SyviNexMapper;
import app.live.proto.RoomType;
import app.net3.ApiResponse;
import app.privateroom3.ChatMessage;
import app.privateroom3.ImageDetail;
import app.privateroom3.ImageLoader;
import app.privateroom3.JoinRoomRequest;
import app.privateroom3.MessageIdResponse;
import app.privateroom3.MessageStrategyType;
import app.privateroom3.MsgType;
import app.privateroom3.StyledText;
import app.privateroom3.UserPackageMessage;
import app.rpc.CachePolicy;
import kotlin.Result;
import app.session.ImageInfo;
import app.session.Message2;
import app.session.TextStyle;
import app.session.UserPackage;
import app.text.StringDecoder;
import com.alnera.lib.scommon.RPCReason;
import com.alnera.video.vibe.data.model.user.Country;
import com.alnera.video.vibe.data.model.user.SyviNexData;
import com.alnera.video.vibe.data.model.user.PackageItem;
import com.alnera.video.vibe.data.model.user.UserInfo;
import java.util.ArrayList;
import java.util.Map;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlin.collections.CollectionsKt;

public final class ProfileSubmitter implements Submitter {
    public final ImageLoader service;
    /**
     * Computed once per instance and passed as the reason argument of requestAsFlow.
     */
    public final int rpcReason = RPCReason.RPC_REASON_USER_ACTION.getValue();

    public ProfileSubmitter(ImageLoader service) {
        this.service = service;
    }

    @Override
    public Object submit(
            RoomType roomType,
            String chatroomId,
            long liveId,
            Message2 message,
            Continuation<? super Result<String>> continuation
    ) {
        // the trailing int of each message constructor is the Kotlin default-argument mask
        String fromUser = message.getFromUser();
        UserPackage user = message.getUser();
        UserPackageMessage userMessage;
        // A message without a user sends a null UserPackageMessage. Otherwise the info and package
        // parts are converted independently and either may be null.
        if (user != null) {
            UserInfo userInfo = user.getUserInfo();
            UserInfo3 userInfoMessage;
            if (userInfo != null) {
                long uid = userInfo.getUid();
                String nickname = userInfo.getNickname();
                Gender gender = userInfo.getGender();
                Gender2 genderMessage;
                // gender must be non-null, since a Java switch on a null enum throws
                // NullPointerException. Male and Female map directly, and every other Gender value
                // becomes GENDER_NONE.
                switch (gender) {
                    case Male:
                        genderMessage = Gender2.GENDER_MALE;
                        break;
                    case Female:
                        genderMessage = Gender2.GENDER_FEMALE;
                        break;
                    default:
                        genderMessage = Gender2.GENDER_NONE;
                        break;
                }
                String avatar = userInfo.getAvatar();
                String birthday = userInfo.getBirthday();
                long wealthLevel = userInfo.getWealthLevel();
                Country country = userInfo.getCountry();
                CountryInfo countryInfo;
                if (country != null) {
                    String icon = country.getImage();
                    String name = country.getName();
                    // The numeric country code is sent as its decimal string; for example, a code
                    // of 86 becomes the id "86".
                    String id = String.valueOf(country.getCode());
                    countryInfo = new CountryInfo(id, name, icon, ByteString.EMPTY);
                } else {
                    countryInfo = null;
                }
                String uType = userInfo.getUType();
                // A null user type is replaced with the decoder output instead of being passed on
                // as null.
                String uTypeOrEmpty = uType == null ? StringDecoder.removeMarkers("") : uType;
                long specieLevel = userInfo.getSpecieLevel();
                boolean online = userInfo.isOnline();
                // Status, the empty string, the null slots and the empty list are fixed values
                // here; only the fields read above come from the user info.
                userInfoMessage = new UserInfo3(uid, nickname, genderMessage, avatar, birthday, wealthLevel, null,
                        countryInfo, uTypeOrEmpty, specieLevel, online, UserStatus2.USER_STATUS_NONE, "", null,
                        CollectionsKt.emptyList(), ByteString.EMPTY);
            } else {
                userInfoMessage = null;
            }
            PackageItem packageItem = user.getPackageItem();
            PackageItem2 packageMessage;
            if (packageItem != null) {
                SyviNexData frame = packageItem.getAvatarFrame();
                // Avatar frame and chat frame are converted separately, so a package with only a
                // chat frame still sends a non-null bubble item.
                DecorationItem frameItem = frame != null ? SyviNexMapper.toSyviNexParams(frame) : null;
                SyviNexData bubble = packageItem.getChatFrame();
                DecorationItem bubbleItem = bubble != null ? SyviNexMapper.toSyviNexParams(bubble) : null;
                packageMessage = new PackageItem2(frameItem, bubbleItem, null, ByteString.EMPTY);
            } else {
                packageMessage = null;
            }
            // Either part may be null here, since a user with no info or no package still produces
            // a UserPackageMessage.
            userMessage = new UserPackageMessage(userInfoMessage, packageMessage, ByteString.EMPTY);
        } else {
            userMessage = null;
        }

        // unknown values fall back to the first enum entry
        MsgType msgType = MsgType.Companion.fromValue(message.getMsgType().getValue());
        MsgType type = msgType == null ? MsgType.values()[0] : msgType;

        // Same fallback pattern as MsgType: 0 gives IGNORE_NONE, 1 gives IGNORE_ALL and 2 gives
        // NOTICE_REPLACE_ALL. Any other value, for example 7, leaves strategy null, so the next
        // line substitutes values()[0].
        int strategyValue = message.getStrategyType().getValue();
        MessageStrategyType strategy;
        if (strategyValue != 0) {
            if (strategyValue != 1) {
                if (strategyValue != 2) {
                    strategy = null;
                } else {
                    strategy = MessageStrategyType.MESSAGE_Strategy_TYPE_NOTICE_REPLACE_ALL;
                }
            } else {
                strategy = MessageStrategyType.MESSAGE_STRATEGY_TYPE_IGNORE_ALL;
            }
        } else {
            strategy = MessageStrategyType.MESSAGE_STRATEGY_TYPE_IGNORE_NONE;
        }
        MessageStrategyType strategyType = strategy == null ? MessageStrategyType.values()[0] : strategy;

        TextStyle text = message.getText();
        StyledText styledText;
        // A null text sends a null StyledText; otherwise every style field is copied as is.
        if (text != null) {
            styledText = new StyledText(text.getContent(), text.getColor(), text.getBackgroundColor(), text.getFontFamily(),
                    text.getFontSize(), text.getExtra(), ByteString.EMPTY);
        } else {
            styledText = null;
        }

        Iterable<ImageInfo> images = message.getImages();
        // The capacity is the collection size when images is a Collection, else 10. The images
        // list itself must be non-null for the loop below.
        ArrayList<ImageDetail> imageDetails = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(images, 10));
        // Images keep their order, and each one's url, size, action and extra JSON are copied one
        // to one.
        for (ImageInfo image : images) {
            imageDetails.add(new ImageDetail(image.getUrl(), image.getWidth(), image.getHeight(), image.getAction(), image.getExtJson(), ByteString.EMPTY));
        }

        // The extras map is passed straight into the ChatMessage without filtering.
        Map<String, String> extras = message.getExtras();
        ChatMessage chatMessage = new ChatMessage(fromUser, userMessage, type, strategyType, styledText,
                imageDetails, extras, ByteString.EMPTY);
        JoinRoomRequest request = new JoinRoomRequest(roomType, chatroomId, liveId, chatMessage, ByteString.EMPTY);
        Flow flow = this.service.requestAsFlow(request, this.rpcReason, null, null,
                CachePolicy.MIDDLE, StringDecoder.removeMarkers(""));
        // SubmitResultMapper is created with a null completion; its invoke makes a fresh instance
        // through create bound to the continuation it receives.
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new SubmitResultMapper(flow, null), continuation);
    }
}
