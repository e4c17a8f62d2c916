/*
 * One dismiss listener class serves three different dialogs: kind chooses the action and target
 * holds the object that action needs. Kind 0 tears down audio playback and recording, kind 1 sends
 * a dialog-close analytics event for a call, and any other kind cancels a StateHolder. The target
 * must have the type its kind expects, or onDismiss throws ClassCastException.
 */
package com.alnera.video.vibe.internal.dialog;

import android.content.DialogInterface;
import android.media.MediaPlayer;

import app.analytics3.EventTracker;
import call.snapshot.CallSnapshot;
import app.viewmodel2.StateHolder;
import app.text.StringDecoder;
import app.user.UserManager;

import com.netease.nimlib.sdk.media.record.AudioRecorder;

public final class DialogDismissListener2 implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DialogDismissListener2(Object obj, int i10) {
        this.kind = i10;
        this.target = obj;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0: {
                AudioRecorder audioRecorder = (AudioRecorder) this.target;
                // The player is a static field shared through AudioMessageController. It is
                // stopped, released and set to null, so the field never keeps a released instance.
                MediaPlayer mediaPlayer = AudioMessageController.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
                AudioMessageController.mediaPlayer = null;
                audioRecorder.destroyAudioRecorder();
                return;
            }
            case 1: {
                CallSnapshot callSnapshot = (CallSnapshot) this.target;
                String a4 = StringDecoder.decode("dia(log)_cl*ose");
                String uid = callSnapshot.getUser().getUid();
                // Each nullable id (peer uid, call tag id, channel id) falls back to a
                // StringDecoder value, so the tracker gets no null arguments.
                String peerUid = uid == null ? StringDecoder.decode("") : uid;
                String selfUid = UserManager.getUid();
                String callTagId = callSnapshot.getExtraInfo().getCallTagId();
                String tagId = callTagId == null ? StringDecoder.decode("") : callTagId;
                String channelId = callSnapshot.getData().getChannelId();
                EventTracker.logGameAnswerPage(a4, peerUid, selfUid, tagId, channelId == null ? StringDecoder.decode("") : channelId);
                return;
            }
            default:
                StateHolder this_apply = (StateHolder) this.target;
                this_apply.cancel();
                return;
        }
    }
}
