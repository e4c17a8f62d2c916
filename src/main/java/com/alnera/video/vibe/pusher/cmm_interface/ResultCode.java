package com.alnera.video.vibe.pusher.cmm_interface;

// Result Codes for Operations
// RTC result statuses as integers
public final class ResultCode {

        /**
         * Zero means success and negatives mean failure. STATUS_NOT_INIT matches
         * LiveErrorCode.ERR_NOT_INIT_ENGINE (-7), so keep the two in step.
         */
        public static final ResultCode INSTANCE = new ResultCode();

        private ResultCode() {
                // Prevent instantiation of this class
        }

        // Status code constants
        public static final int STATUS_OK = 0;
        // Represents a successful status

        public static final int STATUS_FAILED = -1;
        // Represents a general failure

        public static final int STATUS_NOT_INIT = -7;
        // Indicates the engine has not been initialized

        public static final int STATUS_HAS_JOINED = -17;
        // Indicates the channel has already been joined
}
