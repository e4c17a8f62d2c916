package app.privateroom3

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Wire enum for why a private room call ended, as the client reports it to the server.
 */
public enum class PrivateRoomEndReason(
  override val `value`: Int,
) : WireEnum {
  PRIVATE_ROOM_END_REASON_NONE(0),
  PRIVATE_ROOM_END_REASON_CLIENT_HANGUP(1),
  PRIVATE_ROOM_END_REASON_CLIENT_CANCEL(2),
  PRIVATE_ROOM_END_REASON_CLIENT_REJECT(3),
  PRIVATE_ROOM_END_REASON_CLIENT_MISS(4),
  PRIVATE_ROOM_END_REASON_CLIENT_WAIT_TIMEOUT(5),
  PRIVATE_ROOM_END_REASON_CLIENT_AGORA(6),
  PRIVATE_ROOM_END_REASON_RINGING_REJECT(7),
  PRIVATE_ROOM_END_REASON_RINGING_TIMEOUT(8),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PrivateRoomEndReason> = object : EnumAdapter<PrivateRoomEndReason>(
      PrivateRoomEndReason::class,
      Syntax.PROTO_3,
      PRIVATE_ROOM_END_REASON_NONE
    ) {
      override fun fromValue(`value`: Int): PrivateRoomEndReason? = PrivateRoomEndReason.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): PrivateRoomEndReason? = entries.firstOrNull { it.value == `value` }
  }
}
