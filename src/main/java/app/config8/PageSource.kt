package app.config8

/**
 * Where a call was started from (system call, call-back, match, interview…); [value] is the
 * text sent with call events.
 */
enum class PageSource {
    Normal,
    SYS_CALL,
    CallBack,
    Interview,
    LiveCall,
    MeetMatch,
    AutoCall,
    SmartMatch,
    PrivateCall;

    val value: String
        get() = name

    companion object Lookup {
        /**
         * The source whose [value] is [value], or Normal when none matches.
         */
        @JvmStatic
        fun fromValue(value: String?): PageSource = entries.firstOrNull { it.value == value } ?: Normal
    }
}
