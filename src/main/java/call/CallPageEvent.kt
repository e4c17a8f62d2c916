package call

/**
 * Event posted on the app EventBus the first time the chat tabs page becomes visible; it carries no data.
 */
class CallPageEvent
