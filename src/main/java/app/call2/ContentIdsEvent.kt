package app.call2

/**
 * Posted when contents are deleted: the delete event that IdListEvent describes, under the name
 * its posters and subscribers use.
 */
class ContentIdsEvent(ids: List<String>) : IdListEvent(ids)
