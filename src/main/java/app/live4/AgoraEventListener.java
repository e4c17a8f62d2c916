/*
 * Receives the real-time engine's callbacks and forwards a few of them to the MusicPanel it was
 * built with. Audio mixing state changes are wrapped in an AudioMixingStateRunnable and posted to
 * the panel's main handler, so MusicPanel.handleAudioCallback runs on that handler's thread rather
 * than on the thread that delivered the callback. The first local audio frame posts a
 * LeaveChannelMusicTask in the same way. A successful join passes the panel's live pusher back to
 * its setter and logs it. Every other callback has an empty body, so those events are dropped
 * here.
 */
package app.live4;

import app.audio2.Logger;
import app.rtc2.RtcEventListener;
import app.text.AppHelper;

import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;

public final class AgoraEventListener implements RtcEventListener {
   /**
    * Panel that receives all forwarded work; it is set once in the constructor and never replaced.
    */
   public final MusicPanel presenter;

   public AgoraEventListener(MusicPanel musiClVm) {
      this.presenter = musiClVm;
   }

   @Override
   public final void onAudioDeviceReady() {
   }

   @Override
   public final void onAudioMixingStateChanged(int state, int code) {
      // The code is passed first because the runnable's constructor takes (code, panel, state);
      // the runnable uses the code only to choose between forwarding 723 and forwarding the state.
      this.presenter.getMainHandler().post(new AudioMixingStateRunnable(code, this.presenter, state));
   }

   @Override
   public final void onAudioPublishStateChanged(String channel, int volume, int audioFormat, int frequency) {
   }

   @Override
   public final void onAudioRouteChanged(int routing, int reason, int byMediaSideAudio) {
   }

   @Override
   public final void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
   }

   @Override
   public final void onCameraReady() {
   }

   @Override
   public final void onChannelMediaRelayStateChanged(int state, int code) {
   }

   @Override
   public final void onConnectionStateChanged(int state, int reason) {
   }

   @Override
   public final void onEncryptionError(int date, int elapsed, int reason, int extra) {
   }

   @Override
   public final void onFacePositions(int memberId, int faceCount, IRtcEngineEventHandler.AgoraFacePositionInfo[] positionInfo) {
   }

   @Override
   public final void onFirstLocalAudioFrame() {
      // Logs a fixed tag and message, each run through AppHelper.removeMarkers, before the task is
      // posted.
      Logger.INSTANCE.debug(AppHelper.removeMarkers("xhs(-Ro)omM*usi+cPl,aye-rCo.ntr/oll0er"), AppHelper.removeMarkers("onL(eav)eCh*ann+el"));
      MusicPanel target = this.presenter;
      // The task is posted rather than run directly, so it executes on the panel's main handler,
      // like the mixing-state callback.
      target.getMainHandler().post(new LeaveChannelMusicTask(target));
   }

   @Override
   public final void onFirstVideoFrame(int width, int height) {
   }

   @Override
   public final void onJoinSuccess(String channel, int uid, int elapsed) {
      MusicPanel target = this.presenter;
      // Calls setLivePusher with whatever getLivePusher currently returns, then logs that same
      // pusher after the message text; the join arguments are not used.
      target.setLivePusher(target.getLivePusher());
      Logger.INSTANCE.debug(AppHelper.removeMarkers("xhs(-Ro)omM*usi+cPl,aye-rCo.ntr/oll0er"), AppHelper.removeMarkers("onJ(oin)Cha*nne+lSu,cce-ss .mAg/ora0Pus1h=")+target.getLivePusher());
   }

   @Override
   public final void onLeaveChannel() {
   }

   @Override
   public final void onLocalVideoStateChanged(int state, int error) {
   }

   @Override
   public final void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
   }

   @Override
   public final void onNetworkQualityChanged(int memberId, int networkQuality) {
   }

   @Override
   public final void onNetworkTypeChanged(int type) {
   }

   @Override
   public final void onPlayingStarted() {
   }

   @Override
   public final void onReconnected() {
   }

   @Override
   public final void onReconnecting() {
   }

   @Override
   public final void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
   }

   @Override
   public final void onRemoteJoined(int memberId, int elapsedTime) {
   }

   @Override
   public final void onRemoteVideoPaused(int memberId, int reason) {
   }

   @Override
   public final void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
   }

   @Override
   public final void onRoleChanged(int role) {
   }

   @Override
   public final void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
   }

   @Override
   public final void onStopped() {
   }

   @Override
   public final void onStreamError(int code, int reason, int elapsed) {
   }

   @Override
   public final void onStreamStopped() {
   }

   @Override
   public final void onTokenWillExpire(int date, int gameId, int reason, int elapsed) {
   }

   @Override
   public final void onUserJoined(int memberId) {
   }

   @Override
   public final void onUserMuteAudio(int memberId, boolean muted) {
   }

   @Override
   public final void onUserMuteVideo(int memberId, boolean muted) {
   }

   @Override
   public final void onUserOffline(int memberId) {
   }

   @Override
   public final void onVideoPublishStateChanged(Constants.VideoSourceType data, String channelId, int publishState, int oldState, int newState) {
   }

   @Override
   public final void onVideoSizeChanged(int memberId, int size) {
   }

   @Override
   public final void onWarning(String errCode, int warnCode, int warnMsg) {
   }
}
