package app.relation

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for why a user relation was unbound (UserRelationInfo.unbind_reason); it holds the
 * proto3 default (0), the one constant the messages use.
 */
public enum class RelationUnbindReason(
  override val `value`: Int,
) : WireEnum {
  RELATION_UNBIND_REASON_NONE(0),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RelationUnbindReason> = object : EnumAdapter<RelationUnbindReason>(
      RelationUnbindReason::class,
      Syntax.PROTO_3,
      RELATION_UNBIND_REASON_NONE
    ) {
      override fun fromValue(`value`: Int): RelationUnbindReason? = RelationUnbindReason.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): RelationUnbindReason? = when (`value`) {
      0 -> RELATION_UNBIND_REASON_NONE
      else -> null
    }
  }
}
