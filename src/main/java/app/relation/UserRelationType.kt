package app.relation

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for the relation between two users: the proto3 default (0, no relation) and the three
 * close relations (RelationType.COUPLE, BESTIE, SOULMATE). The numbers 1 to 3 are our own (nothing
 * in the tree gives them); they follow RelationType's order.
 */
public enum class UserRelationType(
  override val `value`: Int,
) : WireEnum {
  USER_RELATION_TYPE_NONE(0),
  USER_RELATION_TYPE_COUPLE(1),
  USER_RELATION_TYPE_BESTIE(2),
  USER_RELATION_TYPE_SOULMATE(3),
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
      1 -> USER_RELATION_TYPE_COUPLE
      2 -> USER_RELATION_TYPE_BESTIE
      3 -> USER_RELATION_TYPE_SOULMATE
      else -> null
    }
  }
}
