package app.relation

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for the kind of a relation change event; it holds the proto3 default (0), the one constant the messages use.
 */
public enum class RelationEventType(
  override val `value`: Int,
) : WireEnum {
  RELATION_EVENT_TYPE_NONE(0),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RelationEventType> = object : EnumAdapter<RelationEventType>(
      RelationEventType::class,
      Syntax.PROTO_3,
      RELATION_EVENT_TYPE_NONE
    ) {
      override fun fromValue(`value`: Int): RelationEventType? = RelationEventType.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): RelationEventType? = when (`value`) {
      0 -> RELATION_EVENT_TYPE_NONE
      else -> null
    }
  }
}
