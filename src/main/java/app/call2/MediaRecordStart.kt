package app.call2

/**
 * Event bus message for the live room's screen recording: [value] is true when a recording starts
 * and false when it ends (the room's earn-task banner hides while it is true).
 */
class MediaRecordStart(val value: Boolean)
