package app.relation.status

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for the state of a user relation (UserRelationInfo.status); it holds the proto3 default
 * (0), the one constant the messages use. Its own package because app.relation.UserRelationStatus
 * is the relation-list request message.
 */
public enum class UserRelationStatus(
  override val `value`: Int,
) : WireEnum {
  USER_RELATION_STATUS_NONE(0),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UserRelationStatus> = object : EnumAdapter<UserRelationStatus>(
      UserRelationStatus::class,
      Syntax.PROTO_3,
      USER_RELATION_STATUS_NONE
    ) {
      override fun fromValue(`value`: Int): UserRelationStatus? = UserRelationStatus.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): UserRelationStatus? = when (`value`) {
      0 -> USER_RELATION_STATUS_NONE
      else -> null
    }
  }
}
