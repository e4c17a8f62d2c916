/*
 * Turns one raw JSON string into a typed notification command. The string is parsed with Gson,
 * must be a JSON object, and must carry an integer id under a fixed key. Any failure up to that
 * point logs the reason and returns null; a parse error also sends an analytics event. The id is
 * then matched against the CustomNotificationType values in a fixed chain, and the object is
 * deserialised into the command class for the first match, while an id that matches nothing
 * becomes a plain NotificationCmd holding only that id.
 */
package app.live.command;

import app.analytics2.EventRecord;
import app.audio2.Logger;
import app.log3.FlagDefaults;
import app.json2.JsonUtil;
import app.live.command2.LiveRewardCmd;
import app.live.command2.LiveUserCmd;
import app.logging.LogHelper;
import app.pk.message.AnchorMatchCmd;
import app.pk.message.AnchorStatusCmd;
import app.pk.message.GiftRankCmd;
import app.pk.message.MatchResultCmd;
import app.pk.message.PKEndCmd;
import app.pk.message.PkScoreCmd;
import app.text.AppHelper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alnera.video.vibe.msg.nimsdk.clientcmd.CallWaitCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.AccountBlockCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.AnchorLiveEndCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.AnchorMoneyCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.AnchorOnlineCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.AnchorPunishCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.AnchorRewardCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.AnchorTipCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.AuditPassCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.BeAnchorCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.CallBackCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.CallOffRefreshCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.CoinUpdateCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.CommonCampaignDialogCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.CustomDialogCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.FixedDurationCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.FollowedCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.InviteLiveRoomCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.KickOutRoomCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.KickOutThemePartyRoomCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.LastMinuteGuidePayCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.LevelUpdateCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.LiveHighlightsCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.OnlineCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.OnlineSignalCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.PaySuccessCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.RefreshGameRecoCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.RefreshSearchEntranceCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.RejectCallEnableGuideCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.ServerCallCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.SystemCallCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.TraderCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.WantGiftCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.user.CallEndToLiveRoomCmd;

public final class NotificationParser {
    /**
     * Returns null for unparsable text, a non-object document, or a missing or non-integer id, and
     * otherwise returns whatever the chosen deserialisation yields. The method keeps no state, so
     * it can be called repeatedly with independent inputs.
     */
    public static NotificationCmd getNotificationCmd(String jsonObject) {
        // The raw input is logged before any checks, so even rejected payloads show up in the log.
        LogHelper.logWithValue("jso(n:", jsonObject, Logger.INSTANCE, AppHelper.decode("Cus(tom)Not*ifi+cat,ion-Par.ser"));
        // Starting at null means a thrown parse error falls through to the null check below
        // instead of needing its own return.
        JsonElement jsonElement = null;
        try {
            jsonElement = JsonParser.parseString(jsonObject);
        } catch (Exception exception) {
            Logger.INSTANCE.d(AppHelper.decode("Cus(tom)Not*ifi+cat,ion-Par.ser"), AppHelper.decode("Cus(tom)Not*ifi+cat,ion-Par.ser/1 e0rro1r:") + exception);
            // Only parse failures are reported as analytics events; the later rejections for a
            // wrong shape or a bad id are logged but not reported. The reason parameter carries
            // the exception's text.
            EventRecord analyticsBuilder = new EventRecord(AppHelper.decode("ign(ore)_ms*g"));
            analyticsBuilder.putParam(AppHelper.decode("rea(son"), AppHelper.decode("par(se_)err*or:") + exception);
            FlagDefaults.INSTANCE.dispatchWithDefaults(analyticsBuilder, false, 3);
        }
        // A document that parses to anything but an object, such as an array, a bare number or
        // JSON null, ends here with null.
        if (jsonElement == null || !jsonElement.isJsonObject()) {
            return null;
        }
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        // Guard kept so this path returns null rather than throwing if no object comes back.
        if (asJsonObject == null) {
            return null;
        }
        // Boxed on purpose: null here means either the key was absent or its value could not be
        // read as an int, and both cases end in a null return.
        Integer cmdId = null;
        try {
            JsonElement jsonElement2 = asJsonObject.get(AppHelper.decode("cmd(_id"));
            if (jsonElement2 != null) {
                // getAsInt throws for values such as a nested object, an array, JSON null or a
                // non-numeric string. That exception is caught below and leaves cmdId null. A
                // numeric string such as "12" reads as 12.
                cmdId = jsonElement2.getAsInt();
            }
        } catch (Exception e2) {
            Logger.INSTANCE.d(AppHelper.decode("Cus(tom)Not*ifi+cat,ion-Par.ser"), AppHelper.decode("Cus(tom)Not*ifi+cat,ion-Par.ser/ er0ror1:") + e2);
        }
        if (cmdId == null) {
            return null;
        }

        // Unboxing cannot fail here because the null case has already returned.
        int intValue = cmdId;
        NotificationCmd cmd;
        // Each branch calls getType on an enum constant and compares it with the id. The first
        // match wins, so the order of branches decides the result only if two types ever share a
        // value. A new notification type needs its own branch before the final else; otherwise it
        // silently falls into the bare fallback. Every class passed to fromJsonObject must produce
        // something assignable to NotificationCmd.
        if (intValue == CustomNotificationType.LiveHighLights.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, LiveHighlightsCmd.class);
        } else if (intValue == CustomNotificationType.ServerCall.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, ServerCallCmd.class);
        } else if (intValue == CustomNotificationType.SpFollowOnline.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, AnchorOnlineCmd.class);
        } else if (intValue == CustomNotificationType.FollowAnchorOnline.getType() || intValue == CustomNotificationType.FollowAnchorOffline.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, OnlineCmd.class);
        } else if (intValue == CustomNotificationType.AnchorGetMoney.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, AnchorMoneyCmd.class);
        } else if (intValue == CustomNotificationType.FixedCallDuration.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, FixedDurationCmd.class);
        } else if (intValue == CustomNotificationType.FreeCallNotification.getType()) {
            // This type deserialises into a class whose name suggests it carries no fields of its
            // own. Any extra keys in the object are simply not mapped.
            cmd = JsonUtil.fromJsonObject(asJsonObject, EmptyNotificationCmd.class);
        } else if (intValue == CustomNotificationType.CustomizeDialog.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, CustomDialogCmd.class);
        } else if (intValue == CustomNotificationType.Followed.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, FollowedCmd.class);
        } else if (intValue == CustomNotificationType.BeAnchor.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, BeAnchorCmd.class);
        } else if (intValue == CustomNotificationType.CallWaiting.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, CallWaitCmd.class);
        } else if (intValue == CustomNotificationType.AccountBlock.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, AccountBlockCmd.class);
        } else if (intValue == CustomNotificationType.CallBack.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, CallBackCmd.class);
        } else if (intValue == CustomNotificationType.AnchorTip.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, AnchorTipCmd.class);
        } else if (intValue == CustomNotificationType.AnchorPunishment.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, AnchorPunishCmd.class);
        } else if (intValue == CustomNotificationType.AnchorLiveEnd.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, AnchorLiveEndCmd.class);
        } else if (intValue == CustomNotificationType.KickOutRoom.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, KickOutRoomCmd.class);
        } else if (intValue == CustomNotificationType.KickOutThemePartyRoom.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, KickOutThemePartyRoomCmd.class);
        } else if (intValue == CustomNotificationType.AnchorLevelUpdate.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, LevelUpdateCmd.class);
        } else if (intValue == CustomNotificationType.AnchorExtraBonus.getType()) {
            // Like the free-call branch above, this type uses a class whose name suggests it
            // carries no payload.
            cmd = JsonUtil.fromJsonObject(asJsonObject, NullPayloadCmd.class);
        } else if (intValue == CustomNotificationType.AnchorReward.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, AnchorRewardCmd.class);
        } else if (intValue == CustomNotificationType.PaySuccess.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, PaySuccessCmd.class);
        } else if (intValue == CustomNotificationType.AuditPass.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, AuditPassCmd.class);
        } else if (intValue == CustomNotificationType.WantGift.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, WantGiftCmd.class);
        } else if (intValue == CustomNotificationType.CallLastMinuteGuidePay.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, LastMinuteGuidePayCmd.class);
        } else if (intValue == CustomNotificationType.RefreshRank.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, RankListCmd.class);
        } else if (intValue == CustomNotificationType.LuckyGiftFloat.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, LuckyGiftCmd.class);
        } else if (intValue == CustomNotificationType.ShowNewVersionDialog.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, TextCmd.class);
        } else if (intValue == CustomNotificationType.RewardFreeCard.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, RewardNumCmd.class);
        } else if (intValue == CustomNotificationType.RefreshLiveTab.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, ShowLiveTabCmd.class);
        } else if (intValue == CustomNotificationType.FruitPartyFloat.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, LiveCoinCmd.class);
        } else if (intValue == CustomNotificationType.AnchorRankBonus.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, TextHighlightCmd.class);
        } else if (intValue == CustomNotificationType.AnchorPKApply.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, AnchorMatchCmd.class);
        } else if (intValue == CustomNotificationType.AnchorPKMatchResult.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, MatchResultCmd.class);
        } else if (intValue == CustomNotificationType.PKRoomScoreChange.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, PkScoreCmd.class);
        } else if (intValue == CustomNotificationType.PKRoomChangeContributionList.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, GiftRankCmd.class);
        } else if (intValue == CustomNotificationType.RoomAnchorStatusChange.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, AnchorStatusCmd.class);
        } else if (intValue == CustomNotificationType.PKRoomEnd.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, PKEndCmd.class);
        } else if (intValue == CustomNotificationType.UserLevelUpdate.getType()) {
            // Same class as AnchorLevelUpdate above.
            cmd = JsonUtil.fromJsonObject(asJsonObject, LevelUpdateCmd.class);
        } else if (intValue == CustomNotificationType.RejectCallEnableGuide.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, RejectCallEnableGuideCmd.class);
        } else if (intValue == CustomNotificationType.RefreshGameListRecommend.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, RefreshGameRecoCmd.class);
        } else if (intValue == CustomNotificationType.RefreshSearchEntrance.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, RefreshSearchEntranceCmd.class);
        } else if (intValue == CustomNotificationType.RedDot.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, RedDotCmd.class);
        } else if (intValue == CustomNotificationType.PersonalFrame.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, BagItemCmd.class);
        } else if (intValue == CustomNotificationType.FansLevelUpdate.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, MemberLevelUpdateCmd.class);
        } else if (intValue == CustomNotificationType.GameWinShareGift.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, GiftShareCmd.class);
        } else if (intValue == CustomNotificationType.TraderNotify.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, TraderCmd.class);
        } else if (intValue == CustomNotificationType.SuperWinWinning.getType()) {
            // These two command classes come from a different command package than the rest, yet
            // pass through the same shared path.
            cmd = JsonUtil.fromJsonObject(asJsonObject, LiveRewardCmd.class);
        } else if (intValue == CustomNotificationType.SuperWinJoined.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, LiveUserCmd.class);
        } else if (intValue == CustomNotificationType.CoinUpdate.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, CoinUpdateCmd.class);
        } else if (intValue == CustomNotificationType.GameCampaignReward.getType()) {
            // RoomIxteRenUpdate below deserialises into this same class.
            cmd = JsonUtil.fromJsonObject(asJsonObject, CampaignPopCmd.class);
        } else if (intValue == CustomNotificationType.RoomIxteRenUpdate.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, CampaignPopCmd.class);
        } else if (intValue == CustomNotificationType.PayActUpdate.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, RechargeActCmd.class);
        } else if (intValue == CustomNotificationType.CommonCampaignReward.getType()) {
            // CommonCampaignReward2 below maps to this same class, so both ids produce identical
            // command types.
            cmd = JsonUtil.fromJsonObject(asJsonObject, CommonCampaignDialogCmd.class);
        } else if (intValue == CustomNotificationType.CallEndToLiveRoom.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, CallEndToLiveRoomCmd.class);
        } else if (intValue == CustomNotificationType.IntimacyUpdate.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, IntimacyUpdateCmd.class);
        } else if (intValue == CustomNotificationType.IntimacyLevelUp.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, InteractionAvatarCmd.class);
        } else if (intValue == CustomNotificationType.InviteLiveRoom.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, InviteLiveRoomCmd.class);
        } else if (intValue == CustomNotificationType.CommonCampaignReward2.getType()) {
            // Shares CommonCampaignDialogCmd with CommonCampaignReward above.
            cmd = JsonUtil.fromJsonObject(asJsonObject, CommonCampaignDialogCmd.class);
        } else if (intValue == CustomNotificationType.EarnTaskRefresh.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, EarnTaskListCmd.class);
        } else if (intValue == CustomNotificationType.PBNotify.getType()) {
            // This branch and the two below are the last explicit mappings; any id they do not
            // match reaches the fallback.
            cmd = JsonUtil.fromJsonObject(asJsonObject, OnlineSignalCmd.class);
        } else if (intValue == CustomNotificationType.CrushButtonRefresh.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, UserTargetCmd.class);
        } else if (intValue == CustomNotificationType.CallOffRefresh.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, CallOffRefreshCmd.class);
        } else if (intValue == CustomNotificationType.SystemCall.getType()) {
            cmd = JsonUtil.fromJsonObject(asJsonObject, SystemCallCmd.class);
        } else {
            // Unknown command ids yield a bare command carrying only the id
            cmd = new NotificationCmd();
            // The id is set by hand because nothing was deserialised, so callers can still see
            // which unknown id arrived. This object is never null, so an unknown id is the one
            // outcome past the id check that is known not to be null.
            cmd.setCmdId(intValue);
        }
        // A single return serves all branches. A null here can only come from fromJsonObject
        // itself, because the fallback branch always creates an object.
        return cmd;
    }
}
