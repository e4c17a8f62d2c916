package listeners

/**
 * Told about each batch of messages a ListenerHub delivers (UiActionTask type 0); registered and
 * unregistered through SwitchTask type 0 and EventDispatchTask type 0.
 */
fun interface UpdateListener {
    fun onUpdate(messages: List<*>?)
}
