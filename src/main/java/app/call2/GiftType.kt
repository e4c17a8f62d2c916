package app.call2

/**
 * The event ProfileFragment.privateUpdate subscribes to on the event bus (its only caller). The
 * subscriber reads nothing from it, and nothing in the app posts it: the shipped handler's body is
 * a bare throw, which is what the shrinker leaves where no instance can ever arrive. So it is a
 * plain marker event with no fields.
 */
class GiftType
