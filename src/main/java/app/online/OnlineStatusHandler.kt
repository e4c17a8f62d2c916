package app.online

/**
 * Named by CallActivity's online-status observer, whose kick callback only refers to this object;
 * no member of it is called anywhere in the tree.
 */
object OnlineStatusHandler
