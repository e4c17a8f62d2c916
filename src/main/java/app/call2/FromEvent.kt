package app.call2

/**
 * Asks the room to go to the follow gift, naming where the request came from: the event that
 * SourceRequestEvent describes, under the name its posters and subscribers use.
 */
class FromEvent(sourceId: String) : SourceRequestEvent(sourceId) {
    /** Where the request came from. */
    val fromId: String get() = sourceId
}
