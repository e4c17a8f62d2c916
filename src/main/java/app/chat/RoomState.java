/*
 * Holds the mutable state of one room: a kind number fixed at construction, several text fields,
 * lists of admins and tags, a level, a muted flag, and references to many model and
 * message-attachment objects. Every field is public, and most also have a plain setter that
 * assigns the given value with no checks or copies. A caller may therefore write a field directly
 * or through its setter with the same effect. No setter reads or depends on another field, so
 * fields can be filled in any order.
 */
package app.chat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.chat.item.UserProfileData;
import app.live.model.AnchorTransferInfo;
import app.live.model.BlueDiamondInfo;
import app.live.model.EmojiInfo;
import app.live.model.LiveDetail;
import app.live.model.LiveMicInfo;
import app.live.model.OwnerInfo;
import app.live.model.RankPopupConfig;
import app.live.model.RoomWelcomeInfo;
import app.live.model.SystemRichInfo;
import app.live.model.UserInfo3;
import app.live.model2.ResultInfo;
import app.live.model2.RoomInfo2;
import app.live.model2.TargetInfo;
import app.message2.AutoMsgAttachment;
import app.message2.ContributeAttachment;
import app.message2.FollowAttachment;
import app.message2.GiftMessage;
import app.message2.GiftMsgAttachment;
import app.message2.LuckyGiftMessage;
import app.text.AppHelper;
import app.user.UserManager;

import com.alnera.video.vibe.lib_commons.model.live.GameInfo;
import com.alnera.video.vibe.live.data.TakeMic;

import java.util.List;

public final class RoomState {

    /**
     * Final and set only in the constructor, so a RoomState never changes kind; every other field
     * stays mutable.
     */
    public final int kind;
    /**
     * Initialised from an AppHelper.removeMarkers result rather than a literal, as are code,
     * summary, title and welcome. By contrast, subtitle and description have no initializer and
     * start as null.
     */
    public String roomName = AppHelper.removeMarkers("");
    public String code = AppHelper.removeMarkers("");
    public String summary = AppHelper.removeMarkers("");
    public String title = AppHelper.removeMarkers("");
    public String subtitle;
    public String welcome = AppHelper.removeMarkers("");
    public String description;
    /**
     * Both lists start null, not empty. Their setters store the caller's list reference itself, so
     * later changes to that list show through here.
     */
    public List<String> admins;
    public List<String> tags;
    /**
     * These are boxed types. level starts at 0 and muted at FALSE, but setLevel accepts null, so
     * level may later be null and unboxing it would then throw NullPointerException.
     */
    public Integer level = 0;
    public Boolean muted = Boolean.FALSE;
    /**
     * The default comes from removeMarkers applied to "all", not from that literal directly.
     */
    public String category = AppHelper.removeMarkers("all");
    /**
     * This and the reference fields below start null and are filled only by their setters or by
     * direct assignment.
     */
    public AutoMsgAttachment notice;
    public RoomWelcomeInfo queue;
    public LiveDetail rank;
    public RankPopupConfig gift;
    public GiftMessage members;
    public GiftMsgAttachment prize;
    public RoomInfo2 listener;
    public FollowAttachment config;
    public OwnerInfo balance;
    public OwnerInfo wallet;
    public UserProfileData sessionState;
    public SystemRichInfo status;
    public EmojiInfo messageObserver;

    public TakeMic micInfo; // 麦序信息
    public LuckyGiftMessage filter;
    public LiveMicInfo token;
    public BlueDiamondInfo roomInfo;
    public UserInfo3 lucky;
    public ResultInfo panel;
    public TargetInfo callback;
    public AnchorTransferInfo owner;
    public ContributeAttachment dialog;
    public GameInfo gameInfo;

    /**
     * Only kind is stored. Calling getClass on UserManager.INSTANCE throws NullPointerException if
     * INSTANCE is null, and it does so before getUid runs.
     */
    public RoomState(final int kind) {
        super();
        this.kind = kind;
        // 结果未使用
        AppHelper.removeMarkers("");

        UserManager.INSTANCE.getClass();
        UserManager.getUid();
    }

    /**
     * setSessionState and getSessionState form the only getter/setter pair. Every other field is
     * read by direct access.
     */
    public final void setSessionState(final UserProfileData sessionState) {
        this.sessionState = sessionState;
    }

    public final UserProfileData getSessionState() {
        return this.sessionState;
    }

    public final void setLevel(@Nullable final Integer level) {
        this.level = level;
    }

    public final void setBalance(@Nullable final OwnerInfo balance) {
        this.balance = balance;
    }

    public final void setConfig(@Nullable final FollowAttachment config) {
        this.config = config;
    }

    public final void setListener(@Nullable final RoomInfo2 listener) {
        this.listener = listener;
    }

    public final void setPrize(@Nullable final GiftMsgAttachment prize) {
        this.prize = prize;
    }

    public final void setMembers(@Nullable final GiftMessage members) {
        this.members = members;
    }

    public final void setGift(@Nullable final RankPopupConfig gift) {
        this.gift = gift;
    }

    public final void setMicInfo(@Nullable final TakeMic micInfo) {
        this.micInfo = micInfo;
    }

    public final void setGameInfo(@Nullable final GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public final void setRoomName(@NonNull final String roomName) {
        this.roomName = roomName;
    }

    public final void setAdmins(@Nullable final List<String> admins) {
        this.admins = admins;
    }

    public final void setLucky(@Nullable final UserInfo3 lucky) {
        this.lucky = lucky;
    }

    public final void setTags(@Nullable final List<String> tags) {
        this.tags = tags;
    }

    public final void setRank(@Nullable final LiveDetail rank) {
        this.rank = rank;
    }

    public final void setWallet(@Nullable final OwnerInfo wallet) {
        this.wallet = wallet;
    }

    public final void setToken(@Nullable final LiveMicInfo token) {
        this.token = token;
    }

    public final void setFilter(@Nullable final LuckyGiftMessage filter) {
        this.filter = filter;
    }

    public final void setTitle(@NonNull final String title) {
        this.title = title;
    }

    public final void setPanel(@Nullable final ResultInfo panel) {
        this.panel = panel;
    }

    public final void setSubtitle(@NonNull final String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setQueue(@Nullable final RoomWelcomeInfo queue) {
        this.queue = queue;
    }

    public final void setStatus(@Nullable final SystemRichInfo status) {
        this.status = status;
    }

    public final void setCallback(@Nullable final TargetInfo callback) {
        this.callback = callback;
    }

    public final void setDescription(@NonNull final String description) {
        this.description = description;
    }

    public final void setOwner(@Nullable final AnchorTransferInfo owner) {
        this.owner = owner;
    }

    public final void setSummary(@NonNull final String summary) {
        this.summary = summary;
    }

    public final void setNotice(@Nullable final AutoMsgAttachment notice) {
        this.notice = notice;
    }

    /**
     * Takes a string and changes nothing. Unlike the setters around it, it touches no field.
     */
    public final void noop(@NonNull final String s) {
    }

    public final void setMessageObserver(@Nullable final EmojiInfo messageObserver) {
        this.messageObserver = messageObserver;
    }

    public final void setRoomInfo(@Nullable final BlueDiamondInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public final void setCode(@NonNull final String code) {
        this.code = code;
    }

    public final void setDialog(@Nullable final ContributeAttachment dialog) {
        this.dialog = dialog;
    }
}
