package events

/**
 * Event-bus news that a VIP card dialog sent the user to the main page's image wall; it carries no
 * data (DeepLinkClickHandler posts it after the "image_wall" tab request).
 */
class PlainEvent
