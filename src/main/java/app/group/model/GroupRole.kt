package app.group.model

import com.squareup.wire.WireEnum

/**
 * A member's role in a group; the value is the code the server and the session table store.
 */
enum class GroupRole(override val value: Int) : WireEnum {
    GROUP_ROLE_MEMBER(0),
    GROUP_ROLE_OWNER(1),
    GROUP_ROLE_ADMIN(2);

    /** The stored code, under the name the session insert reads. */
    fun getNumber(): Int = value
}
