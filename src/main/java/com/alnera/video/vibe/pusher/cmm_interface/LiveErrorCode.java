package com.alnera.video.vibe.pusher.cmm_interface;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// Error Codes for Live Streaming
@Retention(RetentionPolicy.RUNTIME)
public @interface LiveErrorCode {

    /**
     * Companion repeats every code below with the same value, so a change to one copy must be made
     * to the other as well.
     */
    final class Companion {

        // Error code indicating operation successful.
        public static final int ERROR_NONE = 5000;

        // Error code indicating invalid token for joining the channel.
        public static final int ERROR_INVALID_TOKEN = 5001;

        // Error code indicating a connection loss with the server.
        public static final int ERROR_ON_CONNECTION_LOST = 5002;

        // Error code indicating an issue with engine initialization.
        public static final int ERROR_INIT_ENGINE = 5003;

        // Error code indicating a general recording error.
        public static final int ERR_RECORDING_ERROR = 5004;

        // Error code indicating an issue with starting the camera.
        public static final int ERR_START_CAMERA = 5005;

        // Error code indicating that the join channel operation was rejected.
        public static final int ERR_JOIN_CHANNEL_REJECTED = 5006;

        // Error code indicating that the leave channel operation was rejected.
        public static final int ERR_LEAVE_CHANNEL_REJECTED = 5007;

        // Error code indicating a non-specific "other" error.
        public static final int ERROR_OTHERS = 10000;

        // Error code indicating the engine was not initialized.
        public static final int ERR_NOT_INIT_ENGINE = - 7;

        /**
         * The single shared instance, exposed through the interface field Companion.
         */
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }

    /**
     * Success is 5000 here, not 0 as in ResultCode.STATUS_OK, so a zero check does not mean
     * success for these codes.
     */
    int ERROR_NONE = 5000; // Operation was successful.

    int ERROR_INVALID_TOKEN = 5001; // Invalid token when joining the channel.

    int ERROR_ON_CONNECTION_LOST = 5002; // Connection to the server was lost.

    int ERROR_INIT_ENGINE = 5003; // Engine could not be initialized.

    int ERR_RECORDING_ERROR = 5004; // Recording failed due to an error.

    int ERR_START_CAMERA = 5005; // Camera failed to start.

    int ERR_JOIN_CHANNEL_REJECTED = 5006; // Join channel was rejected.

    int ERR_LEAVE_CHANNEL_REJECTED = 5007; // Leave channel was rejected.

    int ERROR_OTHERS = 10000; // General error code.

    /**
     * This code is negative and equals ResultCode.STATUS_NOT_INIT (-7), unlike the 5000-range
     * codes above.
     */
    int ERR_NOT_INIT_ENGINE = - 7; // The engine isn't initialized.

    // Companion object provides static access to error codes.
    Companion Companion = LiveErrorCode.Companion.INSTANCE;
}
