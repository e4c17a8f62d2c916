package app.live4;

import io.agora.rtc2.Constants;

/**
 * Posted on the music panel's main handler by AgoraEventListener when the engine reports that the
 * channel was left (the callback logs onLeaveChannel; it stands for the R8-merged Runnable
 * androidx.appcompat.app.K3 kind 9 that captured the panel). Leaving the channel ends the audio
 * mixing, so the panel is moved to the engine's stopped state (713), the way
 * AudioMixingStateRunnable hands it the states the engine reports.
 */
public final class LeaveChannelMusicTask implements Runnable {
   public final MusicPanel panel;

   public LeaveChannelMusicTask(MusicPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void run() {
      MusicPanel.handleAudioCallback(this.panel, Constants.AUDIO_MIXING_STATE_STOPPED);
   }
}
