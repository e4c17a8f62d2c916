/*
 * Drives a single in-chat countdown message from one MediaInfo update. invokeSuspend is a
 * two-state machine. State 0 inspects the update, then either clears countdown messages and
 * returns, or edits or creates the message and suspends for one second. State 1 restores the saved
 * panel, attachment and message and enters the per-second tick loop. Between suspensions these
 * three values live in fields, with the update field reused to hold the panel. onComplete runs
 * only when the countdown reaches zero, not when an update clears it.
 */
package chat;

import app.coroutine.DurationDelay;

import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.audio2.Logger;
import app.lazy.MediaUtils;
import app.message2.CustomAttachment;
import app.message2.HostBonus;
import app.message2.TaskRewardConfig;
import app.model2.MediaInfo;
import app.reflect.AttachJson;
import app.text.AppHelper;
import app.timing.TimeUnits;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;
import kotlin.time.Duration;
import kotlinx.coroutines.DelayKt;

/**
 * Handles one MessageUpdate. A null, disabled or non-positive-start update removes every active
 * countdown message. Otherwise one countdown message is updated or created and then ticked down
 * once per second. The tick loop returns once the countdown reaches zero.
 */
public final class MessageFlowCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point: 0 on first entry and 1 after each one-second delay; any other value throws.
     */
    public int label;
    /**
     * Holds the incoming MediaInfo until state 0 reads it, then holds the MessageListPanelEx
     * across suspensions.
     */
    public Object update;
    public CustomAttachment countdownAttachment;
    public IMMessage message;
    /**
     * Called once per update and may return null; every panel call below is skipped in that case.
     */
    public final Function0<MessageListPanelEx> $panelProvider;
    public final String $sessionId;
    /**
     * Invoked once, when the tick loop reaches zero or below.
     */
    public final Function0<Unit> $onComplete;

    public MessageFlowCollector(Function0<? extends MessageListPanelEx> panelProvider, String sessionId,
                                Function0<Unit> onComplete, Continuation<? super MessageFlowCollector> completion) {
        super(2, (Continuation) completion);
        this.$panelProvider = (Function0<MessageListPanelEx>) panelProvider;
        this.$sessionId = sessionId;
        this.$onComplete = onComplete;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        MessageFlowCollector collector = new MessageFlowCollector($panelProvider, $sessionId, $onComplete, (Continuation) completion);
        collector.update = value;
        return (Continuation<Unit>) (Continuation) collector;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((MessageFlowCollector) (Object) create((MediaInfo) p1, (Continuation<?>) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();

        IMMessage message;
        CustomAttachment countdownAttachment;
        MessageListPanelEx panel;

        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                MediaInfo update = (MediaInfo) this.update;
                Logger.INSTANCE.debug(AppHelper.removeMarkers("Cha(tFr)agm*ent+Log,ic"),
                        AppHelper.removeMarkers("obs(erv)eIn*tim+acy,ImR-ewa.rdS/tat0usC1han2ge ") + update);
                panel = $panelProvider.invoke();

                long startTime;
                // startTime is assigned only when the first two checks pass, so it is always set
                // on the path past this block. A left time of 0 or less is treated like a missing
                // update.
                if (update == null || !update.isAvailable() || (startTime = update.getLeftTime()) <= 0L) {
                    // Delete all active countdown messages
                    List<IMMessage> msgList;
                    // Stays null when there is no panel or the panel has no message list; with a
                    // panel but no list, deleteItems still receives null.
                    List<IMMessage> messages = null;
                    if (panel != null && (msgList = panel.getMsgList()) != null) {
                        List<IMMessage> imMessages = CollectionsKt.toList((Iterable<? extends IMMessage>) msgList);
                        if (imMessages != null) {
                            Iterable<IMMessage> iterable = imMessages;
                            messages = new ArrayList<>();
                            for (IMMessage msg : iterable) {
                                // A message counts as an active countdown only when its attachment
                                // is a CustomAttachment whose status is HostBonus.Active. Null
                                // messages and other attachments are skipped.
                                MsgAttachment attach = msg != null ? msg.getAttachment() : null;
                                CustomAttachment countdown = attach instanceof CustomAttachment ? (CustomAttachment) attach : null;
                                HostBonus status = countdown != null ? countdown.getStatus() : null;
                                if (status == HostBonus.Active) {
                                    messages.add(msg);
                                }
                            }
                        }
                    }
                    Logger.INSTANCE.debug(AppHelper.removeMarkers("Cha(tFr)agm*ent+Log,ic"),
                            AppHelper.removeMarkers("del(ete) me*ssa+ge ") + messages);
                    if (panel != null) {
                        panel.deleteItems(messages, false);
                    }
                    return Unit.INSTANCE;
                }

                // Find the first active countdown message, if any
                IMMessage activeMessage = null;
                List<IMMessage> msgList;
                // Only the first active countdown found is reused; any further active ones are
                // left in the list untouched.
                if (panel != null && (msgList = panel.getMsgList()) != null) {
                    List<IMMessage> imMessages = CollectionsKt.toList((Iterable<? extends IMMessage>) msgList);
                    if (imMessages != null) {
                        Iterator<IMMessage> iterator = imMessages.iterator();
                        while (iterator.hasNext()) {
                            IMMessage msg = iterator.next();
                            MsgAttachment attach = msg != null ? msg.getAttachment() : null;
                            CustomAttachment countdown = attach instanceof CustomAttachment ? (CustomAttachment) attach : null;
                            HostBonus status = countdown != null ? countdown.getStatus() : null;
                            if (status == HostBonus.Active) {
                                activeMessage = msg;
                                break;
                            }
                        }
                    }
                }
                message = activeMessage;

                String summary = update.getIcon();
                String title = update.getDesc();
                // The reward is read as a long. The existing-message path narrows it to int, while
                // the new-message path stores it as a Long.
                long endTime = update.getReward();

                if (message != null) {
                    // Update the existing countdown message
                    MsgAttachment attach = message.getAttachment();
                    countdownAttachment = attach instanceof CustomAttachment ? (CustomAttachment) attach : null;
                    if (countdownAttachment != null) {
                        // The update's left time becomes the attachment's end time, which the tick
                        // loop later decrements.
                        countdownAttachment.setEndTime(startTime);
                    }
                    TaskRewardConfig endTimeData = countdownAttachment != null ? countdownAttachment.getRewardConfig() : null;
                    if (endTimeData != null) {
                        Integer endTimeValue = (int) endTime;
                        // The reward setter writes both the delegate's value and its data entry,
                        // so that they hold the same endTime.
                        endTimeData.setReward(endTimeValue);
                    }
                    TaskRewardConfig titleData = countdownAttachment != null ? countdownAttachment.getRewardConfig() : null;
                    if (titleData != null) {
                        // A missing description or icon is replaced with a fallback string before
                        // writing, while the creation path below omits that key instead.
                        if (title == null) {
                            title = AppHelper.removeMarkers("");
                        }
                        titleData.setDescription(title);
                    }
                    TaskRewardConfig summaryData = countdownAttachment != null ? countdownAttachment.getRewardConfig() : null;
                    if (summaryData != null) {
                        if (summary == null) {
                            summary = AppHelper.removeMarkers("");
                        }
                        summaryData.setIcon(summary);
                    }
                    if (panel != null) {
                        // Pushes the edited message back to the panel as an update.
                        panel.onMsgUpdate(message);
                    }
                } else {
                    // Create a new countdown message
                    countdownAttachment = new CustomAttachment(HostBonus.Active, startTime, null);
                    AttachJson json = new AttachJson();
                    json.putValue(new Long(endTime), AppHelper.removeMarkers("rew(ard"));
                    if (title != null) {
                        json.putValue(title, AppHelper.removeMarkers("des(c"));
                    }
                    if (summary != null) {
                        json.putValue(summary, AppHelper.removeMarkers("ico(n"));
                    }
                    countdownAttachment.fromJson2(json);
                    // Built as a P2P custom message for this session and marked success before
                    // being handed to the panel's onMsgSend.
                    message = MessageBuilder.createCustomMessage($sessionId, SessionTypeEnum.P2P, countdownAttachment);
                    if (message != null) {
                        message.setStatus(MsgStatusEnum.success);
                    }
                    if (panel != null) {
                        panel.onMsgSend(message);
                    }
                }

                Duration.Companion durationFlag = Duration.Companion;
                // A one-second delay precedes the first tick, so the initial value stays shown for
                // a full second.
                long delayTime = MediaUtils.toDurationOf(1, TimeUnits.SECONDS);
                // Locals are saved into fields and label is set to 1 before delaying, so a
                // suspended delay resumes in case 1 with the same panel, attachment and message.
                // If the delay returns without suspending, execution falls through to the tick
                // loop directly.
                this.update = panel;
                this.countdownAttachment = countdownAttachment;
                this.message = message;
                this.label = 1;
                if (DurationDelay.delay(delayTime, this) == suspended) {
                    return suspended;
                }
                break;
            // Resumption after a delay restores the locals from fields. A failed delay, such as a
            // cancellation when a newer update arrives, is rethrown here.
            case 1:
                message = this.message;
                countdownAttachment = this.countdownAttachment;
                panel = (MessageListPanelEx) this.update;
                ResultKt.throwOnFailure(result);
                break;
            default:
                // Reached only if resumed with a label other than 0 or 1.
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        // Count down once per second
        while (true) {
            long currentRemaining;
            if (countdownAttachment != null) {
                // Each tick subtracts one from the stored end time. With an end time of 3, the
                // panel sees 2 and then 1, and the third tick, about three seconds in, reaches 0.
                currentRemaining = countdownAttachment.getEndTime() - 1L;
            } else {
                // Without a countdown attachment the remaining time is 0, so the loop finishes on
                // its first tick.
                currentRemaining = 0L;
            }

            if (countdownAttachment != null) {
                countdownAttachment.setEndTime(currentRemaining);
            }

            // At zero or below, onComplete runs first and the message is then removed from the
            // panel, ending the coroutine.
            if (currentRemaining <= 0L) {
                $onComplete.invoke();
                if (panel != null) {
                    panel.deleteItem(message, false);
                }
                return Unit.INSTANCE;
            } else {
                if (panel != null) {
                    // Otherwise the updated end time is pushed to the panel and the loop waits
                    // another second.
                    panel.onMsgUpdate(message);
                }
            }

            Duration.Companion durationFlag = Duration.Companion;
            long delayTime = MediaUtils.toDurationOf(1, TimeUnits.SECONDS);
            this.update = panel;
            this.countdownAttachment = countdownAttachment;
            this.message = message;
            this.label = 1;

            // The same save-and-suspend step as before the loop; when the delay suspends, the next
            // tick starts through case 1.
            if (DurationDelay.delay(delayTime, this) == suspended) {
                return suspended;
            }
        }
    }
}
