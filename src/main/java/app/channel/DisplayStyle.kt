package app.channel

/**
 * How the call's connecting page is styled (from the call info's style control): bottom text, the
 * first-minute tip, the icon (italic) and the protruding premium style (underline).
 */
data class DisplayStyle(
    @JvmField val label: String?,
    @JvmField val showConnectedFirstMinTip: Boolean,
    @JvmField val italic: Boolean,
    @JvmField val underline: Boolean
)
