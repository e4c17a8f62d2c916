package app.relation

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for the kind of a relation request; it holds the proto3 default (0), the one constant the messages use.
 */
public enum class RelationRequestType(
  override val `value`: Int,
) : WireEnum {
  RELATION_REQUEST_TYPE_NONE(0),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RelationRequestType> = object : EnumAdapter<RelationRequestType>(
      RelationRequestType::class,
      Syntax.PROTO_3,
      RELATION_REQUEST_TYPE_NONE
    ) {
      override fun fromValue(`value`: Int): RelationRequestType? = RelationRequestType.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): RelationRequestType? = when (`value`) {
      0 -> RELATION_REQUEST_TYPE_NONE
      else -> null
    }
  }
}
