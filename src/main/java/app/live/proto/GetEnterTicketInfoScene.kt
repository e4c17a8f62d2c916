package app.live.proto

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.Suppress
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/** Scene an enter-ticket info request is made from. */
public enum class GetEnterTicketInfoScene(
  override val `value`: Int,
) : WireEnum {
  GET_ENTER_TICKET_INFO_SCENE_NONE(0),
  GET_ENTER_TICKET_INFO_SCENE_SMALL_WINDOW(1),
  GET_ENTER_TICKET_INFO_SCENE_AUTO_TICKET(2),
  GET_ENTER_TICKET_INFO_SCENE_ENTER_ROOM(3),
  ;

  public companion object {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    public val ADAPTER: ProtoAdapter<GetEnterTicketInfoScene> =
        EnterTicketSceneAdapter(GetEnterTicketInfoScene::class, PROTO_3, GET_ENTER_TICKET_INFO_SCENE_NONE) as ProtoAdapter<GetEnterTicketInfoScene>

    @JvmStatic
    public fun fromValue(`value`: Int): GetEnterTicketInfoScene? = when (`value`) {
      0 -> GET_ENTER_TICKET_INFO_SCENE_NONE
      1 -> GET_ENTER_TICKET_INFO_SCENE_SMALL_WINDOW
      2 -> GET_ENTER_TICKET_INFO_SCENE_AUTO_TICKET
      3 -> GET_ENTER_TICKET_INFO_SCENE_ENTER_ROOM
      else -> null
    }
  }
}
