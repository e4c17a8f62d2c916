package app.state;

import app.text.AppHelper;

/**
 * The camera beauty service, looked up through RalraTia. Its callers: the 1:1 call page starts it
 * (CallFragment.kt:109) and so does the anchor's live room (LiveRoomActivity.initViews) and
 * VideoEncoderConfigs.applyAppState; VideoEncoderConfigs reads isReady, isClosed, isConnected and
 * hasError as its beauty switches (FaceBeautyController takes isReady for the live, before-live and
 * party entries and isClosed for the others); once isConnected and isReady hold,
 * FaceCountdownPresenter and AnchorVideoCallFragment take a maxRetries above 0 as a face in view;
 * FaceBeautyInitLogCoroutine reads currentError after logging its start. Nothing in the tree
 * implements it (the beauty module is not in the tree), and every lookup takes it as optional:
 * start is skipped, the switches are off, and FaceCountdownPresenter asks the RTC engine's face
 * detection instead.
 */
public interface ConnectionState {
   void start();

   void stop();

   void reset();

   boolean isReady();

   boolean isConnected();

   boolean isClosed();

   boolean hasError();

   StateHandle currentError();

   int retryCount();

   int maxRetries();

   final class DefaultImpls {
      // Evaluates the default for the message argument, then starts.
      public static void startWithDefaults$default(ConnectionState state, Boolean flag, String message, int mask) {
         // Bit 2 marks the message as defaulted. The flag and message are never passed on, and
         // start runs in every case.
         if ((mask & 2) != 0) {
            AppHelper.removeMarkers("");
         }
         state.start();
      }
   }
}
