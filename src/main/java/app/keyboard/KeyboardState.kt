package app.keyboard

/**
 * The keyboard's visibility in the previous composition and in this one. `previous` is null until
 * a composition has been seen. Being a data class, a change in either value gives a new key for
 * effects keyed on it.
 */
data class KeyboardState(
    val previous: Boolean?,
    val current: Boolean,
)
