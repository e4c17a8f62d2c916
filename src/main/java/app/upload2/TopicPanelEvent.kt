package app.upload2

/**
 * Posted when the topic button is clicked: the button hides itself ([hidden]) and the private
 * room's topic panel opens ([visible]), both from the one flag the poster passes.
 */
class TopicPanelEvent(val hidden: Boolean) {
    /** The topic panel's visibility, the same flag as [hidden]. */
    val visible: Boolean
        get() = hidden
}

/** The name the private room's topic panel subscribes to [TopicPanelEvent] under. */
typealias OpenTopicPanelEvent = TopicPanelEvent

/** The name the topic panel's close button posts [TopicPanelEvent] under (false closes the panel). */
typealias UploadStateEvent = TopicPanelEvent
