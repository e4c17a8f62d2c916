package app.decoration

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for the follow relation between two users; it holds the proto3 default (0), the one constant the messages use.
 */
public enum class FollowRelation(
  override val `value`: Int,
) : WireEnum {
  USER_FOLLOW_RELATION_NONE(0),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<FollowRelation> = object : EnumAdapter<FollowRelation>(
      FollowRelation::class,
      Syntax.PROTO_3,
      USER_FOLLOW_RELATION_NONE
    ) {
      override fun fromValue(`value`: Int): FollowRelation? = FollowRelation.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): FollowRelation? = when (`value`) {
      0 -> USER_FOLLOW_RELATION_NONE
      else -> null
    }
  }
}
