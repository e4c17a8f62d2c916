package app.live.proto

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.Suppress
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/** Room type carried by live requests; COMMON is the proto3 default, the other numbers follow the app's own room-type ints (lib_commons RoomType). */
public enum class RoomType(
  override val `value`: Int,
) : WireEnum {
  ROOM_TYPE_NONE(-1),
  ROOM_TYPE_COMMON(0),
  ROOM_TYPE_CHAT(2),
  ROOM_TYPE_PRIVATE(3),
  ;

  public companion object Factory {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    public val ADAPTER: ProtoAdapter<RoomType> =
        SceneEnumAdapter(RoomType::class, PROTO_3, ROOM_TYPE_COMMON) as ProtoAdapter<RoomType>

    @JvmStatic
    public fun fromValue(`value`: Int): RoomType? = when (`value`) {
      -1 -> ROOM_TYPE_NONE
      0 -> ROOM_TYPE_COMMON
      2 -> ROOM_TYPE_CHAT
      3 -> ROOM_TYPE_PRIVATE
      else -> null
    }
  }
}
