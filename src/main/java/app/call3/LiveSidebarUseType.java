package app.call3;

/**
 * What an RTC session is used for (live stream, video call or voice chat), recorded with its traffic.
 */
public enum LiveSidebarUseType {
    LIVE,
    VIDEO_CALL,
    VOICE_CHAT
}
