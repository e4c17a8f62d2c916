package app.call;

import app.label.CallLabelProvider;
import com.alnera.video.vibe.lib_commons.model.CallExtraInfo;

/**
 * The arguments of one call screen, filled by the call activity and handed to its call, panel and
 * fragment components. Some readers name a field differently; the getters below give them the same
 * value.
 */
public final class CallArguments {
    public String channelId;
    public String targetUid;
    public String targetId;
    public String videoUrl;
    public int videoDuration;
    public String callFrom;
    public String peer;
    public boolean isIncoming;
    public CallExtraInfo callExtraInfo;
    public CallLabelProvider callStrategy;
    public String commandEvent;
    public int rate;
    public int callType;
    public boolean isFreeCardCall;
    public int callMode;
    public Long time;
    public String chatId;
    /** The call page fetches the random-chat content before it starts its search loop (read by CallPayFragment). */
    public boolean needChatContent;
    /** The RTC token the call joins its channel with (the host's agoraToken, or the token of a CallData that arrives later); filled by CallFragment. */
    public String token;
    /** The caller has balance enough for the call (the host's isEnough); filled by CallFragment. */
    public boolean isEnough;
    /** The server time of the call request (the host's requestCallTime, or CallData.servTime); filled by CallFragment. */
    public long requestCallTime;
    /** The page the call was placed from (PageTracker.getPage() when the call page opens); filled by CallFragment. */
    public String lastPage;
    /** The call's signal value (the host's signal, or CallData.signal); filled by CallFragment. */
    public int signal;
    /** The other side was online when the call was placed (the host's onlineStatus); filled by CallFragment. */
    public boolean onlineStatus;
    /**
     * The id of the call's own message, which a call session sends its cancel and hangup messages
     * under (CallSession.callId); read by VideoCallPage and CallVideoFragment2. Nothing fills it yet:
     * the call activities start a session without one, as CallWaitActivity gives its session an empty
     * call id.
     */
    public String callId;

    /**
     * Whether the call is made as a VIP (read by CallVideoFragment2, which hands it to the call's
     * CallViewModel2). Nothing fills it yet, as with callId.
     */
    public boolean isVip;

    /** The call's extra info (the callExtraInfo field). */
    public final CallExtraInfo getExtraInfo() {
        return callExtraInfo;
    }

    /** The extra info sent with a call message (the callExtraInfo field). */
    public final CallExtraInfo getMessageExtra() {
        return callExtraInfo;
    }

    /** The call's extra data (the callExtraInfo field); read by CallVideoFragment. */
    public final CallExtraInfo getExtraData() {
        return callExtraInfo;
    }

    /** The call's label provider (the callStrategy field). */
    public final CallLabelProvider getLabelProvider() {
        return callStrategy;
    }

    /** The other side's uid (the targetUid field). */
    public final String getPeerUid() {
        return targetUid;
    }

    /** The call's room (the channelId field). */
    public final String getRoomId() {
        return channelId;
    }

    /** The channel whose ringer plays (the channelId field). */
    public final String getRingId() {
        return channelId;
    }

    /** The other side's uid (the targetUid field). */
    public final String getUserId() {
        return targetUid;
    }

    /** This side placed the call (the isIncoming field, negated); read by CallVideoFragment2. */
    public final boolean isCaller() {
        return !isIncoming;
    }

    /** The call runs on a free card (the isFreeCardCall field); read by CallVideoFragment2. */
    public final boolean isFreeCall() {
        return isFreeCardCall;
    }

    /** The scene the call came from (the callFrom field, which CallFragment fills with its sceneCode). */
    public final String getSceneCode() {
        return callFrom;
    }

    /** The chat session of the call, which is the other side's uid (the targetUid field); read by IncomingCallComponent. */
    public final String getSessionId() {
        return targetUid;
    }

    /** The other side's uid that tags the call session (the targetUid field). */
    public final String getSessionTag() {
        return targetUid;
    }

    /** The other side's uid that a pay opened from the call is made for (the targetUid field); VideoCallPage passes it to PayLauncher.launchPay as targetUid. */
    public final String getCallSubId() {
        return targetUid;
    }
}
