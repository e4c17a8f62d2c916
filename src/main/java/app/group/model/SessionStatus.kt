package app.group.model

import com.squareup.wire.WireEnum

/**
 * Whether a group chat is going on or was dismissed; the value is the code the session table stores.
 */
enum class SessionStatus(override val value: Int) : WireEnum {
    NORMAL(0),
    DISMISS(1);

    /** The stored code, under the name the session insert reads. */
    fun getNumber(): Int = value
}
