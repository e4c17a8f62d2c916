package fakecall

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for the scene a fake call is triggered from; the numbers are those TriggerFakeCallSceneAdapter maps.
 */
public enum class TriggerFakeCallScene(
  override val `value`: Int,
) : WireEnum {
  TRIGGER_FAKE_CALL_SECNE_NONE(0),
  TRIGGER_FAKE_CALL_SECNE_HOME(1),
  TRIGGER_FAKE_CALL_SECNE_IM(2),
  TRIGGER_FAKE_CALL_SECNE_VIDEO_STREAM(3),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<TriggerFakeCallScene> = TriggerFakeCallSceneAdapter(
      TriggerFakeCallScene::class,
      Syntax.PROTO_3,
      TRIGGER_FAKE_CALL_SECNE_NONE
    ) as ProtoAdapter<TriggerFakeCallScene>

    @JvmStatic
    public fun fromValue(`value`: Int): TriggerFakeCallScene? =
      (ADAPTER as TriggerFakeCallSceneAdapter).fromValue(`value`) as TriggerFakeCallScene?
  }
}
