package app.upload2

/**
 * Event-bus news that the room anchor's task list changed; it carries no data (IxteRenHolder
 * reloads the anchor tasks on it).
 */
class IxteRenUpdateEvent
