package app.relation

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for the status of a relation request; it holds the proto3 default (0), the one constant the messages use.
 */
public enum class RelationRequestStatus(
  override val `value`: Int,
) : WireEnum {
  RELATION_REQUEST_STATUS_NONE(0),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RelationRequestStatus> = object : EnumAdapter<RelationRequestStatus>(
      RelationRequestStatus::class,
      Syntax.PROTO_3,
      RELATION_REQUEST_STATUS_NONE
    ) {
      override fun fromValue(`value`: Int): RelationRequestStatus? = RelationRequestStatus.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): RelationRequestStatus? = when (`value`) {
      0 -> RELATION_REQUEST_STATUS_NONE
      else -> null
    }
  }
}
