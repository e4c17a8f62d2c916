/*
 * Delivers anchor-online commands as notification events and holds them back while a recording is
 * in progress. notifyIfDue throttles per anchor uid and hands on to sendOrQueue. sendOrQueue
 * either posts an ANCHOR_ONLINE MessageInfo on the EventBus or adds the command to pendingCmds. As
 * a RecordingState listener, the notifier launches an AnchorFlushJob on each recording change, and
 * that job drains pendingCmds back through sendOrQueue once recording has stopped.
 */
package app.notify3;

import app.audio2.ActivityTracker;

import app.eventbus.EventBus;

import app.notification.NotificationSessionInfo;
import app.notification.NotificationType2;

import app.recent.RecordingState;

import chat.message.MessageInfo;

import com.alnera.video.vibe.msg.nimsdk.customcmd.AnchorOnlineCmd;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.CoroutineScopeKt;

import kotlinx.coroutines.Dispatchers;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public final class AnchorOnlineNotifier implements RecordingState.RecordingListener {
    /**
     * Time in milliseconds of the last accepted command for each anchor uid. Entries are replaced
     * but never removed here.
     */
    public final HashMap<String, Long> lastSentAt = new HashMap();
    /**
     * Insertion-ordered, so flushed commands go out in arrival order. A command equal to one
     * already queued is not added a second time.
     */
    public final LinkedHashSet<AnchorOnlineCmd> pendingCmds = new LinkedHashSet();

    public AnchorOnlineNotifier() {
        // Registers with the shared RecordingState at construction, and skips the add if this
        // instance is already listed.
        List listeners = RecordingState.INSTANCE.getListeners();
        if (!listeners.contains(this)) {
            listeners.add(this);
        }
    }

    public final void sendOrQueue(AnchorOnlineCmd cmd) {
        String anchorUid = cmd.getAnchorUid();
        // A command without an anchor uid or without a message is dropped silently.
        if (anchorUid == null) {
            return;
        }
        String msg = cmd.getMsg();
        if (msg == null) {
            return;
        }
        // A command is held only when at least one activity is tracked and a recording is
        // observed. With no activities it is posted even during a recording.
        if (ActivityTracker.activityCount > 0) {
            if (RecordingState.INSTANCE.isRecordingObservable()) {
                // Held back while recording; flushed when recording stops
                this.pendingCmds.add(cmd);
            } else {
                EventBus.post(new MessageInfo(null, new NotificationSessionInfo(anchorUid, msg), NotificationType2.ANCHOR_ONLINE));
            }
        } else {
            EventBus.post(new MessageInfo(null, new NotificationSessionInfo(anchorUid, msg), NotificationType2.ANCHOR_ONLINE));
        }
    }

    public final void notifyIfDue(AnchorOnlineCmd cmd) {
        String anchorUid = cmd.getAnchorUid();
        if (anchorUid == null) {
            return;
        }
        long now = System.currentTimeMillis();
        Long last = this.lastSentAt.get(anchorUid);
        // At most one notification per anchor per minute
        if (last != null && now - last < 60000L) {
            return;
        }
        // The time is recorded before sending, so a command that ends up queued still counts
        // toward the minute. Example: one is accepted at 10 000 ms; a second at 50 000 ms is
        // skipped because 40 000 < 60 000; a third at 70 000 ms goes through.
        this.lastSentAt.put(anchorUid, now);
        sendOrQueue(cmd);
    }

    @Override
    public final void onRecordingChanged(boolean isRecording) {
        // Each change starts a new coroutine in a fresh MainScope on the Default dispatcher. Only
        // a change to not-recording leads to a flush.
        BuildersKt.launch(CoroutineScopeKt.MainScope(), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new AnchorFlushJob(isRecording, this, null));
    }
}
