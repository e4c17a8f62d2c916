/*
 * Holds a singleton with two helpers. One looks up the required LiveRoomController service and
 * sets its muted flag. The other starts the given audio player with the int argument, and does
 * nothing when the player is null.
 */
package com.netease.nim.uikit.business.session.activity;

import app.live3.LiveRoomController;

import app.locator.ResourceHelper;

import com.netease.nimlib.sdk.media.player.AudioPlayer;

public final class KotlinHelper {

    public static final KotlinHelper INSTANCE = new KotlinHelper();

    private KotlinHelper() {
    }

    public final void muteVoice(boolean z) {
        LiveRoomController liveRoomController = (LiveRoomController) ResourceHelper.requireService(LiveRoomController.class);
        liveRoomController.setMuted(z);
    }

    public final void playAudio(AudioPlayer audioPlayer, int i) {
        if (audioPlayer != null) {
            audioPlayer.start(i);
        }
    }
}
