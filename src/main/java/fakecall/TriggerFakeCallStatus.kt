package fakecall

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for the result of a fake call trigger; the numbers are those TriggerFakeCallStatusAdapter maps.
 */
public enum class TriggerFakeCallStatus(
  override val `value`: Int,
) : WireEnum {
  TRIGGER_FAKE_CALL_STATUS_NONE(0),
  TRIGGER_FAKE_CALL_STATUS_SUCCESS(1),
  TRIGGER_FAKE_CALL_STATUS_FAILED_DUPLICATE(2),
  TRIGGER_FAKE_CALL_STATUS_FAILED_OTHER(3),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<TriggerFakeCallStatus> = TriggerFakeCallStatusAdapter(
      TriggerFakeCallStatus::class,
      Syntax.PROTO_3,
      TRIGGER_FAKE_CALL_STATUS_NONE
    ) as ProtoAdapter<TriggerFakeCallStatus>

    @JvmStatic
    public fun fromValue(`value`: Int): TriggerFakeCallStatus? =
      (ADAPTER as TriggerFakeCallStatusAdapter).fromValue(`value`) as TriggerFakeCallStatus?
  }
}
