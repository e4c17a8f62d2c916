package fakecall

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for the kind of fake call trigger (manual or reissue); the numbers are those TriggerFakeCallTypeAdapter maps.
 */
public enum class TriggerFakeCallType(
  override val `value`: Int,
) : WireEnum {
  TRIGGER_FAKE_CALL_TYPE_NONE(0),
  TRIGGER_FAKE_CALL_TYPE_MANUAL(1),
  TRIGGER_FAKE_CALL_TYPE_REISSUE(2),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<TriggerFakeCallType> = TriggerFakeCallTypeAdapter(
      TriggerFakeCallType::class,
      Syntax.PROTO_3,
      TRIGGER_FAKE_CALL_TYPE_NONE
    ) as ProtoAdapter<TriggerFakeCallType>

    @JvmStatic
    public fun fromValue(`value`: Int): TriggerFakeCallType? =
      (ADAPTER as TriggerFakeCallTypeAdapter).fromValue(`value`) as TriggerFakeCallType?
  }
}
