package app.rpc.ad

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum of the rated service (ServiceRatingNotify); the numbers are those ServiceTypeAdapter maps.
 */
public enum class ServiceType(
  override val `value`: Int,
) : WireEnum {
  SERVICE_TYPE_NONE(0),
  SERVICE_TYPE_PRIVATEROOM(1),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ServiceType> = ServiceTypeAdapter(
      ServiceType::class,
      Syntax.PROTO_3,
      SERVICE_TYPE_NONE
    )

    @JvmStatic
    public fun fromValue(`value`: Int): ServiceType? =
      (ADAPTER as ServiceTypeAdapter).fromValue(`value`)
  }
}
