package app.state;

import app.text.AppHelper;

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
