/*
 * Drains ChatRoomManager.messageQueue as a suspend lambda, handing each polled message to the
 * current room listener and pacing delivery with delays. A gift attachment is followed by a 500 ms
 * pause. After five plain messages, a burst that arrived within 100 ms of the window start adds a
 * 100 ms pause; otherwise the window restarts. A pass that ends with the queue empty counts one
 * check and waits 100 ms. The loop returns once more than three checks in a row find the queue
 * empty. Local counters are stored in fields across each suspension, and label selects the delay
 * the body resumes after.
 */
package app.chatroom2;

import app.audio2.Logger;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.DelayKt;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.message2.GiftMsgAttachment;

import app.text.StringDecoder.AppHelper;

import app.format.LogFormatter;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class MessagePollWorker extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Start of the current burst window, in milliseconds; it is reset when a window of five
     * messages took longer than 100 ms.
     */
    public long startTime;
    /**
     * The elapsed window time, kept across the throttle delay so the resume path can log it.
     */
    public long waitTime;
    /**
     * The resume point: 0 is the start, 1 is after the gift delay, 2 is after the throttle delay
     * and 3 is after an empty-queue delay.
     */
    public int label;
    /**
     * Plain messages delivered in the current window; the window is judged once this reaches five.
     */
    public int messageCount;
    /**
     * Consecutive checks that found the queue empty; every delivered message resets it to zero.
     */
    public int checkCount;

    public MessagePollWorker(int arity, Continuation $completion) {
        super(arity, $completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        // Each invocation builds a fresh instance, so every run starts at label 0 with zeroed
        // counters. The value argument is ignored.
        return (Continuation<Unit>) (Continuation) new MessagePollWorker(2, $completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((MessagePollWorker) (Object) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        int checkCount;
        int messageCount;
        long startTime;
        resumed:
        {
            // Every nonzero label restores the saved counters and then rethrows any failure passed
            // in on resume.
            if (state != 0) {
                if (state != 1) {
                    if (state != 2) {
                        if (state != 3) {
                            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                        }
                        // After an empty-queue delay, control goes straight to the loop's exit
                        // check.
                        startTime = this.startTime;
                        checkCount = this.checkCount;
                        messageCount = this.messageCount;
                        ResultKt.throwOnFailure(result);
                        break resumed;
                    }
                    // After the throttle delay, the saved count and elapsed time are logged before
                    // the code continues.
                    long waitTime = this.waitTime;
                    startTime = this.startTime;
                    checkCount = this.checkCount;
                    messageCount = this.messageCount;
                    ResultKt.throwOnFailure(result);
                    Logger logger = Logger.INSTANCE;
                    String tag = AppHelper.removeMarkers("xhs(-Ch)atR*oom+Man,age-r");
                    StringBuilder builder = new StringBuilder();
                    LogFormatter.appendInt("del(ay )cou*nt=", builder, messageCount, ",ts(=");
                    logger.debug(tag, builder.append(waitTime).toString());
                } else {
                    startTime = this.startTime;
                    checkCount = this.checkCount;
                    messageCount = this.messageCount;
                    ResultKt.throwOnFailure(result);
                }
                // After a gift or throttle delay, this repeats the end-of-pass empty check: when
                // nothing is queued it counts a check and waits 100 ms.
                if (ChatRoomManager.messageQueue.isEmpty()) {
                    checkCount++;
                    this.messageCount = messageCount;
                    this.checkCount = checkCount;
                    this.startTime = startTime;
                    this.label = 3;
                    if (DelayKt.delay(100L, this) == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                }
            } else {
                ResultKt.throwOnFailure(result);
                // The first entry opens the window at the current time with both counters at zero.
                startTime = System.currentTimeMillis();
                checkCount = 0;
                messageCount = 0;
            }
        }
        // Example: four empty 100 ms waits in a row raise checkCount to 4, and the next pass
        // returns if the queue is still empty.
        while (true) {
            // stop once the queue stayed empty for more than three checks
            if (checkCount > 3 && ChatRoomManager.messageQueue.isEmpty()) {
                return Unit.INSTANCE;
            }
            Logger logger = Logger.INSTANCE;
            String tag = AppHelper.removeMarkers("xhs(-Ch)atR*oom+Man,age-r");
            StringBuilder builder = new StringBuilder();
            LogFormatter.appendInt("run( ta)sk *che+ckT,ime-s=", builder, checkCount, ",si(ze=");
            ConcurrentLinkedQueue<ChatRoomMessage> queue = ChatRoomManager.messageQueue;
            logger.debug(tag, builder.append(queue.size()).toString());
            if (!queue.isEmpty()) {
                // poll returns null if the queue emptied after the isEmpty check. A null message
                // still reaches the listener and is treated below as a plain message.
                ChatRoomMessage chatRoomMessage = queue.poll();
                RoomEventListener currentRoomListener = ChatRoomManager.currentRoom;
                if (currentRoomListener != null) {
                    // Flags 51 (1 + 2 + 16 + 32) replace the event code with -1 and pass null for
                    // the throwable, the kick-out event and the enter result. Only the message and
                    // the second int of 0 get through.
                    RoomEventListener.RoomEventListenerDefaults.onRoomEventWithDefaults(currentRoomListener, 0, null, chatRoomMessage, 0, null, null, 51);
                }
                logger.debug(AppHelper.removeMarkers("xhs(-Ch)atR*oom+Man,age-r"), AppHelper.removeMarkers("res(ume) ms*g"));
                // Gift messages do not count toward the burst window; they only add a fixed 500 ms
                // pause.
                if ((chatRoomMessage != null ? chatRoomMessage.getAttachment() : null) instanceof GiftMsgAttachment) {
                    this.messageCount = messageCount;
                    this.checkCount = 0;
                    this.startTime = startTime;
                    this.label = 1;
                    if (DelayKt.delay(500L, this) == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                    checkCount = 0;
                } else {
                    // Elapsed time since the window opened, measured before this message is
                    // counted.
                    long waitTime = System.currentTimeMillis() - startTime;
                    messageCount++;
                    // Example: if the fifth plain message arrives 80 ms after the window start,
                    // the worker waits 100 ms and keeps the count at 5. The next plain message is
                    // then judged against the same window start. At 150 ms the window restarts
                    // from zero instead.
                    if (messageCount >= 5) {
                        // throttle when five messages were delivered within 100 ms
                        if (waitTime <= 100L) {
                            this.messageCount = messageCount;
                            this.checkCount = 0;
                            this.startTime = startTime;
                            this.waitTime = waitTime;
                            this.label = 2;
                            if (DelayKt.delay(100L, this) == coroutineSuspended) {
                                return coroutineSuspended;
                            }
                            checkCount = 0;
                        } else {
                            // The window took longer than the limit, so timing restarts from now.
                            startTime = System.currentTimeMillis();
                            checkCount = 0;
                            messageCount = 0;
                        }
                    } else {
                        checkCount = 0;
                    }
                    Logger delayLogger = Logger.INSTANCE;
                    String delayTag = AppHelper.removeMarkers("xhs(-Ch)atR*oom+Man,age-r");
                    StringBuilder delayBuilder = new StringBuilder();
                    LogFormatter.appendInt("del(ay )cou*nt=", delayBuilder, messageCount, ",ts(=");
                    delayLogger.debug(delayTag, delayBuilder.append(waitTime).toString());
                }
            }
            // An empty queue after a pass counts a check and waits 100 ms. A non-empty queue loops
            // again at once, without a delay.
            if (ChatRoomManager.messageQueue.isEmpty()) {
                checkCount++;
                this.messageCount = messageCount;
                this.checkCount = checkCount;
                this.startTime = startTime;
                this.label = 3;
                if (DelayKt.delay(100L, this) == coroutineSuspended) {
                    // Breaking out returns the suspension marker, and the coroutine later resumes
                    // at label 3.
                    break;
                }
            }
        }
        return coroutineSuspended;
    }
}
