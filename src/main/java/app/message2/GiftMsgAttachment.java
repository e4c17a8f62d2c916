package app.message2;

import app.json2.JsonUtil;
import app.reflect.AttachJson;

import com.alnera.video.vibe.lib_commons.model.BatchGiftDetails;
import com.alnera.video.vibe.lib_commons.model.SuperLuckyGiftItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Gift message attachment (type 7, or 17 for the new specie type): the gift, its sender and
 * receiver, the combo and lucky-gift results and the scene it was sent in.
 */
public final class GiftMsgAttachment extends TypedAttachment {
    private String channelId = "";
    private String giftName = "";
    private int coins;
    private int unitPrice;
    private int specie;
    private String iconUrl = "";
    private String senderUid = "";
    private String receiverUid = "";
    private String animUrl = "";
    private int animSecond;
    private String animType = "";
    private String giftId = "";
    private String srcAvatarUrl = "";
    private String srcNickname = "";
    private String srcGender = "";
    private String sourceTag = "";
    private String decorationsType = "";
    private String decorationsUrl = "";
    private String comboId = "";
    private int comboCount;
    private int singleComboAmount;
    private String dstNickname = "";
    private boolean isSmallBurst;
    private int smallBurstMultiple;
    private int smallBurstedMultipleShow;
    private int smallBurstedCoins;
    private boolean isBigBurst;
    private int bigBurstMultiple;
    private int bigBurstedMultipleShow;
    private int bigBurstedCoins;
    private String batchGiftDetail = "";
    private String roomId = "";
    private String liveId = "";
    private int specieType;
    private String superLuckyGiftInfo = "";
    private String soundUrl = "";
    private String animExtUrl = "";
    private String advanceGiveScene = "";
    private String msgMark = "";
    private int luckyGiftType;
    private String luckyGiftWonList = "";
    private int giftAmount;

    public GiftMsgAttachment(int type) {
        super(type);
    }

    public final String getChannelId() {
        return this.channelId;
    }

    public final String getGiftName() {
        return this.giftName;
    }

    public final int getCoins() {
        return this.coins;
    }

    public final int getUnitPrice() {
        return this.unitPrice;
    }

    public final int getSpecie() {
        return this.specie;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final String getSenderUid() {
        return this.senderUid;
    }

    public final String getReceiverUid() {
        return this.receiverUid;
    }

    public final String getAnimUrl() {
        return this.animUrl;
    }

    public final int getAnimSecond() {
        return this.animSecond;
    }

    public final String getAnimType() {
        return this.animType;
    }

    public final String getGiftId() {
        return this.giftId;
    }

    public final String getSrcAvatarUrl() {
        return this.srcAvatarUrl;
    }

    public final String getSrcNickname() {
        return this.srcNickname;
    }

    public final String getSrcGender() {
        return this.srcGender;
    }

    public final String getSourceTag() {
        return this.sourceTag;
    }

    public final String getDecorationsType() {
        return this.decorationsType;
    }

    public final String getDecorationsUrl() {
        return this.decorationsUrl;
    }

    public final String getComboId() {
        return this.comboId;
    }

    public final int getComboCount() {
        return this.comboCount;
    }

    public final int getSingleComboAmount() {
        return this.singleComboAmount;
    }

    public final String getDstNickname() {
        return this.dstNickname;
    }

    public final boolean isSmallBurst() {
        return this.isSmallBurst;
    }

    public final int getSmallBurstMultiple() {
        return this.smallBurstMultiple;
    }

    public final int getSmallBurstedMultipleShow() {
        return this.smallBurstedMultipleShow;
    }

    public final int getSmallBurstedCoins() {
        return this.smallBurstedCoins;
    }

    public final boolean isBigBurst() {
        return this.isBigBurst;
    }

    public final int getBigBurstMultiple() {
        return this.bigBurstMultiple;
    }

    public final int getBigBurstedMultipleShow() {
        return this.bigBurstedMultipleShow;
    }

    public final int getBigBurstedCoins() {
        return this.bigBurstedCoins;
    }

    public final String getBatchGiftDetail() {
        return this.batchGiftDetail;
    }

    /**
     * The first entry of batchGiftDetail, the JSON list of this receiver's gift details that the
     * sender writes (GiftResultInfo.getBatchGiftDetailsJson); null when the list is empty or
     * unreadable.
     */
    public final BatchGiftDetails getTargetGiftDetails() {
        if (this.batchGiftDetail == null || this.batchGiftDetail.isEmpty()) {
            return null;
        }
        BatchGiftDetails[] details = JsonUtil.fromJsonString(BatchGiftDetails[].class, this.batchGiftDetail);
        return details != null && details.length > 0 ? details[0] : null;
    }

    /**
     * Every entry of batchGiftDetail, the JSON list of gift details the sender writes; empty when
     * the list is empty or unreadable.
     */
    public final List<BatchGiftDetails> getTargetUserList() {
        if (this.batchGiftDetail == null || this.batchGiftDetail.isEmpty()) {
            return new ArrayList<>();
        }
        BatchGiftDetails[] details = JsonUtil.fromJsonString(BatchGiftDetails[].class, this.batchGiftDetail);
        return details == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(details));
    }

    /** More than one gift detail came with the gift, as GiftResultInfo.isSendAllMic counts them. */
    public final boolean hasMultipleBatchGifts() {
        return getTargetUserList().size() > 1;
    }

    /**
     * The super-lucky wins the sender wrote to superLuckyGiftInfo
     * (GiftResultInfo.getSuperLuckyGiftListJson); null when there are none or they are unreadable.
     */
    public final List<SuperLuckyGiftItem> getSuperLuckyGiftWonList() {
        if (this.superLuckyGiftInfo == null || this.superLuckyGiftInfo.isEmpty()) {
            return null;
        }
        SuperLuckyGiftItem[] items = JsonUtil.fromJsonString(SuperLuckyGiftItem[].class, this.superLuckyGiftInfo);
        return items == null ? null : new ArrayList<>(Arrays.asList(items));
    }

    /**
     * The lucky-gift result carried with the message under GiftResultInfo's keys: its type (1 is
     * the share lucky gift), the wins (a JSON list) and the gift count.
     */
    public final int getLuckyGiftType() {
        return this.luckyGiftType;
    }

    /** The wins as the JSON list the message carries (read as a list by luckyGiftWonList). */
    public final String getLuckyGiftWonJson() {
        return this.luckyGiftWonList;
    }

    public final int getGiftAmount() {
        return this.giftAmount;
    }

    /** The sender's avatar, under the name the gift banners read. */
    public final String getUserAvatar() {
        return this.srcAvatarUrl;
    }

    public final String getUserNickname() {
        return this.srcNickname;
    }

    /** The sender's avatar frame type and url (decorations), as the banners read them. */
    public final String getPortraitFrameType() {
        return this.decorationsType;
    }

    public final String getPortraitFrameUrl() {
        return this.decorationsUrl;
    }

    /**
     * The combo lucky-gift result under ComboLuckyGift's names: the sender fills the burst fields
     * from isSmallReward, totalLuckyGiftWonMul, ... (GiftMessageSender).
     */
    public final boolean isSmallReward() {
        return this.isSmallBurst;
    }

    public final int getTotalLuckyGiftWonMul() {
        return this.smallBurstMultiple;
    }

    public final int getTotalLuckyGiftWonMulShow() {
        return this.smallBurstedMultipleShow;
    }

    public final int getTotalLuckyGiftWonCoins() {
        return this.smallBurstedCoins;
    }

    public final boolean isBigReward() {
        return this.isBigBurst;
    }

    public final int getBigLuckyGiftWonMul() {
        return this.bigBurstMultiple;
    }

    public final int getBigLuckyGiftWonMulShow() {
        return this.bigBurstedMultipleShow;
    }

    public final int getBigLuckyGiftWonCoins() {
        return this.bigBurstedCoins;
    }

    public final String getRoomId() {
        return this.roomId;
    }

    public final String getLiveId() {
        return this.liveId;
    }

    public final int getSpecieType() {
        return this.specieType;
    }

    public final String getSuperLuckyGiftInfo() {
        return this.superLuckyGiftInfo;
    }

    public final String getSoundUrl() {
        return this.soundUrl;
    }

    public final String getAnimExtUrl() {
        return this.animExtUrl;
    }

    public final String getAdvanceGiveScene() {
        return this.advanceGiveScene;
    }

    /** Marks this gift message; made when the gift is filled in and sent with it. */
    public final String getMsgMark() {
        return this.msgMark;
    }

    /** The sender. */
    public final String getUserId() {
        return this.senderUid;
    }

    public final String getUserGender() {
        return this.srcGender;
    }

    public final String getTargetUid() {
        return this.receiverUid;
    }

    public final String getTargetNickname() {
        return this.dstNickname;
    }

    public final int getGiftCoins() {
        return this.coins;
    }

    public final int getGiftNum() {
        return this.comboCount;
    }

    public final String getGiftAnimUrl() {
        return this.animUrl;
    }

    public final String getGiftAnimType() {
        return this.animType;
    }

    public final String getGiftAnimExtUrl() {
        return this.animExtUrl;
    }

    public final String getGiftSoundUrl() {
        return this.soundUrl;
    }

    public final String getScene() {
        return this.sourceTag;
    }

    public final String getAdvanceScene() {
        return this.advanceGiveScene;
    }

    public final int getSelfSpecie() {
        return this.specie;
    }

    /** A sender gender of "F" counts as female. */
    public final boolean isFemale() {
        return "F".equalsIgnoreCase(this.srcGender);
    }

    /** The gift was given to bind a relation. */
    public final boolean isBindRelationScene() {
        return "bind_relation".equals(this.advanceGiveScene);
    }

    /** The gift was sent from the summon bell: its scene (source_tag) is "summon_bell", as PushNotifier checks. */
    public final boolean isSummonBell() {
        return "summon_bell".equals(this.sourceTag);
    }

    /** Fills every field of a gift about to be sent; nulls become "" and a new message mark is made. */
    public final void fillAll(
            String channelId,
            String giftName,
            Number coins,
            Number unitPrice,
            Number specie,
            String iconUrl,
            String senderUid,
            String receiverUid,
            String animUrl,
            Number animSecond,
            String animType,
            String giftId,
            String srcAvatarUrl,
            String srcNickname,
            String srcGender,
            String sourceTag,
            String decorationsType,
            String decorationsUrl,
            String comboId,
            Number comboCount,
            Number singleComboAmount,
            String dstNickname,
            boolean isSmallBurst,
            Number smallBurstMultiple,
            Number smallBurstedMultipleShow,
            Number smallBurstedCoins,
            boolean isBigBurst,
            Number bigBurstMultiple,
            Number bigBurstedMultipleShow,
            Number bigBurstedCoins,
            String batchGiftDetail,
            String roomId,
            String liveId,
            Number specieType,
            String superLuckyGiftInfo,
            String soundUrl,
            String animExtUrl,
            String advanceGiveScene) {
        this.channelId = channelId == null ? "" : channelId;
        this.giftName = giftName == null ? "" : giftName;
        this.coins = coins.intValue();
        this.unitPrice = unitPrice.intValue();
        this.specie = specie.intValue();
        this.iconUrl = iconUrl == null ? "" : iconUrl;
        this.senderUid = senderUid == null ? "" : senderUid;
        this.receiverUid = receiverUid == null ? "" : receiverUid;
        this.animUrl = animUrl == null ? "" : animUrl;
        this.animSecond = animSecond.intValue();
        this.animType = animType == null ? "" : animType;
        this.giftId = giftId == null ? "" : giftId;
        this.srcAvatarUrl = srcAvatarUrl == null ? "" : srcAvatarUrl;
        this.srcNickname = srcNickname == null ? "" : srcNickname;
        this.srcGender = srcGender == null ? "" : srcGender;
        this.sourceTag = sourceTag == null ? "" : sourceTag;
        this.decorationsType = decorationsType == null ? "" : decorationsType;
        this.decorationsUrl = decorationsUrl == null ? "" : decorationsUrl;
        this.comboId = comboId == null ? "" : comboId;
        this.comboCount = comboCount.intValue();
        this.singleComboAmount = singleComboAmount.intValue();
        this.dstNickname = dstNickname == null ? "" : dstNickname;
        this.isSmallBurst = isSmallBurst;
        this.smallBurstMultiple = smallBurstMultiple.intValue();
        this.smallBurstedMultipleShow = smallBurstedMultipleShow.intValue();
        this.smallBurstedCoins = smallBurstedCoins.intValue();
        this.isBigBurst = isBigBurst;
        this.bigBurstMultiple = bigBurstMultiple.intValue();
        this.bigBurstedMultipleShow = bigBurstedMultipleShow.intValue();
        this.bigBurstedCoins = bigBurstedCoins.intValue();
        this.batchGiftDetail = batchGiftDetail == null ? "" : batchGiftDetail;
        this.roomId = roomId == null ? "" : roomId;
        this.liveId = liveId == null ? "" : liveId;
        this.specieType = specieType.intValue();
        this.superLuckyGiftInfo = superLuckyGiftInfo == null ? "" : superLuckyGiftInfo;
        this.soundUrl = soundUrl == null ? "" : soundUrl;
        this.animExtUrl = animExtUrl == null ? "" : animExtUrl;
        this.advanceGiveScene = advanceGiveScene == null ? "" : advanceGiveScene;
        this.msgMark = UUID.randomUUID().toString();
    }

    @Override
    public final void fromJson2(AttachJson json) {
        // A null payload leaves earlier values untouched.
        if (json == null) {
            return;
        }
        this.channelId = nonNull(json.getString("channel_id"));
        this.giftName = nonNull(json.getString("gift_name"));
        this.coins = json.getIntValue("coins");
        this.unitPrice = json.getIntValue("unit_price");
        this.specie = json.getIntValue("specie");
        this.iconUrl = nonNull(json.getString("icon_url"));
        this.senderUid = nonNull(json.getString("sender_uid"));
        this.receiverUid = nonNull(json.getString("receiver_uid"));
        this.animUrl = nonNull(json.getString("anim_url"));
        this.animSecond = json.getIntValue("anim_second");
        this.animType = nonNull(json.getString("anim_type"));
        this.giftId = nonNull(json.getString("gift_id"));
        this.srcAvatarUrl = nonNull(json.getString("src_avatar_url"));
        this.srcNickname = nonNull(json.getString("src_nickname"));
        this.srcGender = nonNull(json.getString("src_gender"));
        this.sourceTag = nonNull(json.getString("source_tag"));
        this.decorationsType = nonNull(json.getString("decorations_type"));
        this.decorationsUrl = nonNull(json.getString("decorations_url"));
        this.comboId = nonNull(json.getString("combo_id"));
        this.comboCount = json.getIntValue("combo_count");
        this.singleComboAmount = json.getIntValue("single_combo_amount");
        this.dstNickname = nonNull(json.getString("dst_nickname"));
        this.isSmallBurst = json.getBooleanValue("is_small_burst");
        this.smallBurstMultiple = json.getIntValue("small_burst_multiple");
        this.smallBurstedMultipleShow = json.getIntValue("small_bursted_multiple_show");
        this.smallBurstedCoins = json.getIntValue("small_bursted_coins");
        this.isBigBurst = json.getBooleanValue("is_big_burst");
        this.bigBurstMultiple = json.getIntValue("big_burst_multiple");
        this.bigBurstedMultipleShow = json.getIntValue("big_bursted_multiple_show");
        this.bigBurstedCoins = json.getIntValue("big_bursted_coins");
        this.batchGiftDetail = nonNull(json.getString("batch_gift_detail"));
        this.roomId = nonNull(json.getString("room_id"));
        this.liveId = nonNull(json.getString("live_id"));
        this.specieType = json.getIntValue("specie_type");
        this.superLuckyGiftInfo = nonNull(json.getString("super_lucky_gift_info"));
        this.soundUrl = nonNull(json.getString("sound_url"));
        this.animExtUrl = nonNull(json.getString("anim_ext_url"));
        this.advanceGiveScene = nonNull(json.getString("advance_give_scene"));
        this.msgMark = nonNull(json.getString("msg_mark"));
        this.luckyGiftType = json.getIntValue("lucky_gift_type");
        this.luckyGiftWonList = nonNull(json.getString("lucky_gift_won_list"));
        this.giftAmount = json.getIntValue("gift_cnt");
    }

    @Override
    public final AttachJson toPayload() {
        AttachJson json = new AttachJson();
        json.put("channel_id", this.channelId);
        json.put("gift_name", this.giftName);
        json.put("coins", this.coins);
        json.put("unit_price", this.unitPrice);
        json.put("specie", this.specie);
        json.put("icon_url", this.iconUrl);
        json.put("sender_uid", this.senderUid);
        json.put("receiver_uid", this.receiverUid);
        json.put("anim_url", this.animUrl);
        json.put("anim_second", this.animSecond);
        json.put("anim_type", this.animType);
        json.put("gift_id", this.giftId);
        json.put("src_avatar_url", this.srcAvatarUrl);
        json.put("src_nickname", this.srcNickname);
        json.put("src_gender", this.srcGender);
        json.put("source_tag", this.sourceTag);
        json.put("decorations_type", this.decorationsType);
        json.put("decorations_url", this.decorationsUrl);
        json.put("combo_id", this.comboId);
        json.put("combo_count", this.comboCount);
        json.put("single_combo_amount", this.singleComboAmount);
        json.put("dst_nickname", this.dstNickname);
        json.put("is_small_burst", this.isSmallBurst);
        json.put("small_burst_multiple", this.smallBurstMultiple);
        json.put("small_bursted_multiple_show", this.smallBurstedMultipleShow);
        json.put("small_bursted_coins", this.smallBurstedCoins);
        json.put("is_big_burst", this.isBigBurst);
        json.put("big_burst_multiple", this.bigBurstMultiple);
        json.put("big_bursted_multiple_show", this.bigBurstedMultipleShow);
        json.put("big_bursted_coins", this.bigBurstedCoins);
        json.put("batch_gift_detail", this.batchGiftDetail);
        json.put("room_id", this.roomId);
        json.put("live_id", this.liveId);
        json.put("specie_type", this.specieType);
        json.put("super_lucky_gift_info", this.superLuckyGiftInfo);
        json.put("sound_url", this.soundUrl);
        json.put("anim_ext_url", this.animExtUrl);
        json.put("advance_give_scene", this.advanceGiveScene);
        json.put("msg_mark", this.msgMark);
        json.put("lucky_gift_type", this.luckyGiftType);
        json.put("lucky_gift_won_list", this.luckyGiftWonList);
        json.put("gift_cnt", this.giftAmount);
        return json;
    }

    /** The gift's name, as the recent list and notifications show it. */
    @Override
    public final String getSummary() {
        return this.giftName;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
