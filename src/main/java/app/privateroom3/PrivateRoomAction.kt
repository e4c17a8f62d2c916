package app.privateroom3

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for a step of a private room call (prepare, ring, answer, reject, cancel, busy,
 * begin, pause, resume, hang up), reported to and pushed by the server.
 */
public enum class PrivateRoomAction(
  override val `value`: Int,
) : WireEnum {
  PRIVATE_ROOM_ACTION_NONE(0),
  PRIVATE_ROOM_ACTION_PREPARE(1),
  PRIVATE_ROOM_ACTION_RING(2),
  PRIVATE_ROOM_ACTION_ANSWER(3),
  PRIVATE_ROOM_ACTION_REJECT(4),
  PRIVATE_ROOM_ACTION_CANCEL(5),
  PRIVATE_ROOM_ACTION_BUSY(6),
  PRIVATE_ROOM_ACTION_BEGIN(7),
  PRIVATE_ROOM_ACTION_PAUSE(8),
  PRIVATE_ROOM_ACTION_RESUME(9),
  PRIVATE_ROOM_ACTION_HANGUP(10),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PrivateRoomAction> = object : EnumAdapter<PrivateRoomAction>(
      PrivateRoomAction::class,
      Syntax.PROTO_3,
      PRIVATE_ROOM_ACTION_NONE
    ) {
      override fun fromValue(`value`: Int): PrivateRoomAction? = PrivateRoomAction.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): PrivateRoomAction? = entries.firstOrNull { it.value == `value` }
  }
}
