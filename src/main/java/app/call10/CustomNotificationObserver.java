package app.call10;

import android.os.Bundle;

import app.call2.CallChannelEvent;
import app.call2.IntFlag;
import app.call2.SearchRefreshEvent;
import app.chat.events.GameShareEvent;
import app.chat.events.GiftFloatEvent;
import app.coroutine2.PayReporter;
import app.chat.events.LiveGameEvent;
import app.chat5.LevelUpdateDispatcher;
import app.coroutines.AppScopes;
import app.download.DownloadManager2;
import app.download.DownloadResult;
import app.event.LiveEventPoster;
import app.eventbus.EventBus;
import app.live.command.CampaignPopCmd;
import app.live.command.CustomNotificationType;
import app.live.command.GiftShareCmd;
import app.live.command.LiveCoinCmd;
import app.live.command.LuckyGiftCmd;
import app.live.command.NotificationParser;
import app.live.message.NotificationCmdAck;
import app.live.message.NotificationCmdEvent;
import app.pk.message.AnchorMatchCmd;
import app.pk.message.AnchorStatusCmd;
import app.pk.message.GiftRankCmd;
import app.pk.message.MatchResultCmd;
import app.pk.message.PKEndCmd;
import app.pk.message.PkScoreCmd;
import app.storage.KvStore;
import app.text.AppHelper;
import app.upload2.IxteRenUpdateEvent;
import app.user.UserRepository;

import com.alnera.video.vibe.lib_commons.model.CallExtraInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.msg.nimsdk.clientcmd.CallWaitCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.AnchorLiveEndCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.AnchorPunishCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.CallBackCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.FixedDurationCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.KickOutRoomCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.KickOutThemePartyRoomCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.LevelUpdateCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.PaySuccessCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.RefreshSearchEntranceCmd;
import com.alnera.video.vibe.msg.nimsdk.customcmd.ServerCallCmd;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

/**
 * Receives the IM custom notifications. Each one is parsed into its command; server call commands
 * are queued on serverCallChannel, which CallPollingLoop consumes one at a time, and every other
 * command is posted on the event bus.
 */
public final class CustomNotificationObserver implements Observer<CustomNotification> {

    private final Channel<ServerCallCmd> serverCallChannel =
            ChannelKt.Channel(Channel.UNLIMITED, BufferOverflow.SUSPEND, null);

    // The level-up dialogs' queue (LevelUpdateCoroutine reads its commandChannel); one for the
    // observer, built by NotificationCmdHandler.ObserverProvider on the first level update.
    private final Lazy<LevelUpdateDispatcher> levelUpdateDispatcher =
            LazyKt.lazy(NotificationCmdHandler.ObserverProvider.INSTANCE);

    // The first commit's handlers of the pay-success, fixed-duration and call-back notices.
    private final NotificationCmdHandler cmdHandler = new NotificationCmdHandler();

    public CustomNotificationObserver() {
        // The consumer lives on the application scope, as long as the process.
        BuildersKt.launch(AppScopes.appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new CallPollingLoop(this, null));
    }

    @Override
    public final void onEvent(CustomNotification notification) {
        // A payload that does not parse, or has no cmd id, gives null and is dropped.
        NotificationCmd cmd = NotificationParser.getNotificationCmd(notification.getContent());
        if (cmd == null) {
            return;
        }
        if (cmd instanceof ServerCallCmd) {
            sendToChannel((ServerCallCmd) cmd);
        } else if (cmd instanceof LuckyGiftCmd) {
            // The room's float screen takes a lucky-gift win only as a GiftFloatEvent.
            EventBus.post(new GiftFloatEvent((LuckyGiftCmd) cmd));
        } else if (cmd instanceof LiveCoinCmd) {
            // The room's float screen and game float take a game win only as a LiveGameEvent.
            EventBus.post(new LiveGameEvent((LiveCoinCmd) cmd));
        } else if (cmd instanceof AnchorMatchCmd || cmd instanceof MatchResultCmd || cmd instanceof PKEndCmd
                || cmd instanceof PkScoreCmd || cmd instanceof GiftRankCmd) {
            // The PK panels take each PK command as a NotificationCmdEvent under the one code whose
            // handler reads that command: invite 69635 (PkRoomPanel), match result 69636
            // (PkMatchPanel, the PK dialogs), end 69637 (PkRoomView, PkResultHolder), score 69638
            // (PkRoomView), contribution list 69639 (PkGiftRankPanel).
            int code = cmd instanceof AnchorMatchCmd ? 69635 : cmd instanceof MatchResultCmd ? 69636
                    : cmd instanceof PKEndCmd ? 69637 : cmd instanceof PkScoreCmd ? 69638 : 69639;
            EventBus.post(new NotificationCmdEvent(code, cmd));
        } else if (cmd instanceof PaySuccessCmd) {
            // The server's pay-success notice goes to the first commit's pay reports and its handler
            // (NotificationCmdHandler.paySuccessCmdHandler, logged under this observer's tag), then
            // as the IntFlag whose subscribers log its value as totalPurchaseTimes (set: first pay),
            // then as itself. The tree names no extra fields for the purchase events' bundle.
            PaySuccessCmd pay = (PaySuccessCmd) cmd;
            PayReporter.INSTANCE.reportPaySuccess(pay);
            PayReporter.INSTANCE.reportPurchaseEvents(pay, new Bundle());
            BuildersKt.launch(AppScopes.appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> cmdHandler.paySuccessCmdHandler(scope, pay, continuation));
            EventBus.post(new IntFlag(pay.getTotalPurchaseTimes()));
            EventBus.post(cmd);
        } else if (cmd instanceof CallWaitCmd) {
            // The call page (app.relation.view.VideoCallPage) takes a call wait only as the call
            // wait event of its channel (CallChannelEvent).
            String channelId = ((CallWaitCmd) cmd).getChannelId();
            EventBus.post(new CallChannelEvent(channelId != null ? channelId : ""));
        } else if (cmd instanceof RefreshSearchEntranceCmd) {
            // The main tabs (FollowTabFragment, LiveTabsFragment, ImageMainFragment) take the search
            // entrance refresh only as a SearchRefreshEvent.
            EventBus.post(new SearchRefreshEvent());
        } else if (cmd instanceof AnchorLiveEndCmd || cmd instanceof AnchorPunishCmd) {
            // The live room's end controller (AnchorLiveEndController) takes the server's live end
            // and punishment only as a NotificationCmdAck, under codes 8211 and 8200.
            EventBus.post(new NotificationCmdAck(cmd instanceof AnchorLiveEndCmd ? 8211 : 8200, cmd));
        } else if (cmd instanceof CampaignPopCmd
                && cmd.getCmdId() == CustomNotificationType.RoomIxteRenUpdate.getType()) {
            // The room's anchor-task view (IxteRenHolder) reloads its tasks on a room task update
            // only as the IxteRenUpdateEvent; the parser reads the notice into a CampaignPopCmd.
            EventBus.post(new IxteRenUpdateEvent());
        } else if (cmd instanceof FixedDurationCmd || cmd instanceof CallBackCmd) {
            // The first commit's handler takes these: a fixed call duration goes on the call's
            // messages (delayedFixedDurationReport), a call-back notice opens the anchor's call-back
            // page (callBackCmdHandler).
            BuildersKt.launch(AppScopes.appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> cmd instanceof FixedDurationCmd
                            ? cmdHandler.delayedFixedDurationReport(scope, cmd, continuation)
                            : cmdHandler.callBackCmdHandler(scope, cmd, continuation));
        } else if (cmd instanceof AnchorStatusCmd || cmd instanceof KickOutRoomCmd
                || cmd instanceof KickOutThemePartyRoomCmd) {
            // The live room takes these only as its TaggedValue events: anchor status 4134
            // (CoverController, RoomCoverHolder, PkAnchorController, LiveRoomPresenter), room kick
            // 4136 and theme-party kick 4156 (LiveRoomController2).
            LiveEventPoster.post(cmd instanceof AnchorStatusCmd ? 4134 : cmd instanceof KickOutRoomCmd ? 4136 : 4156, cmd);
        } else if (cmd instanceof GiftShareCmd) {
            // The room's game-win share dialog (GameGiftShareHolder) takes it only as a GameShareEvent.
            EventBus.post(new GameShareEvent((GiftShareCmd) cmd));
        } else if (cmd instanceof LevelUpdateCmd) {
            // The level-up dialogs take it only from their dispatcher's channel.
            levelUpdateDispatcher.getValue().handleLevelUpdate((LevelUpdateCmd) cmd);
        } else {
            EventBus.post(cmd);
        }
    }

    /**
     * Queues a server call command for CallPollingLoop. The channel is unlimited, so the offer
     * always succeeds.
     */
    public final void sendToChannel(ServerCallCmd cmd) {
        this.serverCallChannel.offer(cmd);
    }

    public static Channel<ServerCallCmd> getServerCallChannel(CustomNotificationObserver observer) {
        return observer.serverCallChannel;
    }

    /**
     * The fake video call is open while the stored fake video config is above 0.
     */
    public static boolean isFakeVideoCallOpen(CustomNotificationObserver observer) {
        return KvStore.getInt(AppHelper.removeMarkers("fak(e_v)ide*o_c+onf,ig")) > 0;
    }

    /**
     * Suspend function (frame: SendCallCmdContinuation): loads the calling user, then runs
     * CallStartCoroutine on the main thread to open the call screen. A command without a uid, or
     * whose user cannot be loaded, is dropped. When resumed, cmd is null and the frame holds it.
     */
    public static Object handleServerCall(CustomNotificationObserver observer, ServerCallCmd cmd,
                                          Continuation<?> continuation) {
        SendCallCmdContinuation frame;
        if (continuation instanceof SendCallCmdContinuation
                && (((SendCallCmdContinuation) continuation).resumeFlags & Integer.MIN_VALUE) != 0) {
            frame = (SendCallCmdContinuation) continuation;
            frame.resumeFlags -= Integer.MIN_VALUE;
        } else {
            frame = new SendCallCmdContinuation(observer, (Continuation) continuation);
        }
        Object result = frame.result;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        String uid;
        switch (frame.resumeFlags) {
            case 0:
                ResultKt.throwOnFailure(result);
                uid = cmd.getUid();
                if (uid == null) {
                    return Unit.INSTANCE;
                }
                frame.helper = observer;
                frame.cmd = cmd;
                frame.uid = uid;
                frame.videoPath = cmd.getVideoFilePath();
                frame.resumeFlags = 1;
                result = UserRepository.INSTANCE.getUserInfo(uid, AppHelper.removeMarkers(""), frame);
                if (result == coroutineSuspended) {
                    return coroutineSuspended;
                }
                break;
            case 1:
                uid = frame.uid;
                cmd = frame.cmd;
                observer = frame.helper;
                ResultKt.throwOnFailure(result);
                break;
            case 2:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException(
                        AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        UserInfo user = (UserInfo) result;
        if (user == null) {
            return Unit.INSTANCE;
        }
        frame.user = user;
        // The same rate rule as the video branch of CallStartCoroutine: 1800 when none is given.
        String displayRate = cmd.getDisplayRate();
        int rate = displayRate != null ? Integer.parseInt(displayRate) : 1800;
        frame.resumeFlags = 2;
        if (BuildersKt.withContext(Dispatchers.getMain(),
                new CallStartCoroutine(cmd, observer, user, new CallExtraInfo(), uid, cmd.getChannelId(), rate, null),
                frame) == coroutineSuspended) {
            return coroutineSuspended;
        }
        return Unit.INSTANCE;
    }

    /**
     * Suspend function (frame: ServerCallContinuation): downloads the command's hover video. On
     * success the command keeps the local file, is marked downloaded and goes back on the channel,
     * so CallPollingLoop shows it; a failed download drops it.
     */
    public static Object downloadHoverVideo(CustomNotificationObserver observer, ServerCallCmd cmd,
                                            Continuation<?> continuation) {
        ServerCallContinuation frame;
        if (continuation instanceof ServerCallContinuation
                && (((ServerCallContinuation) continuation).resultFlags & Integer.MIN_VALUE) != 0) {
            frame = (ServerCallContinuation) continuation;
            frame.resultFlags -= Integer.MIN_VALUE;
        } else {
            frame = new ServerCallContinuation(observer, (Continuation) continuation);
        }
        Object result = frame.result;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (frame.resultFlags) {
            case 0:
                ResultKt.throwOnFailure(result);
                String url = cmd.getHoverVideo();
                frame.owner = observer;
                frame.command = cmd;
                frame.url = url;
                frame.resultFlags = 1;
                result = DownloadManager2.downloadUrl(url, frame);
                if (result == coroutineSuspended) {
                    return coroutineSuspended;
                }
                break;
            case 1:
                cmd = frame.command;
                observer = frame.owner;
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(
                        AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        DownloadResult download = (DownloadResult) result;
        File file = download.getFile();
        if (download.getSuccess() && file != null) {
            frame.file = file;
            cmd.setVideoFilePath(file.getAbsolutePath());
            cmd.setDownloadSuccess(true);
            observer.sendToChannel(cmd);
        }
        return Unit.INSTANCE;
    }
}
