package app.relation

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for the status of a relation message; it holds the proto3 default (0), the one constant the messages use.
 */
public enum class RelationMessageStatus(
  override val `value`: Int,
) : WireEnum {
  RELATION_MESSAGE_STATUS_NONE(0),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RelationMessageStatus> = object : EnumAdapter<RelationMessageStatus>(
      RelationMessageStatus::class,
      Syntax.PROTO_3,
      RELATION_MESSAGE_STATUS_NONE
    ) {
      override fun fromValue(`value`: Int): RelationMessageStatus? = RelationMessageStatus.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): RelationMessageStatus? = when (`value`) {
      0 -> RELATION_MESSAGE_STATUS_NONE
      else -> null
    }
  }
}
