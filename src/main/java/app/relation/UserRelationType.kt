package app.relation

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for the relation between two users; it holds the proto3 default (0), the one constant the messages use.
 */
public enum class UserRelationType(
  override val `value`: Int,
) : WireEnum {
  USER_RELATION_TYPE_NONE(0),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UserRelationType> = object : EnumAdapter<UserRelationType>(
      UserRelationType::class,
      Syntax.PROTO_3,
      USER_RELATION_TYPE_NONE
    ) {
      override fun fromValue(`value`: Int): UserRelationType? = UserRelationType.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): UserRelationType? = when (`value`) {
      0 -> USER_RELATION_TYPE_NONE
      else -> null
    }
  }
}
