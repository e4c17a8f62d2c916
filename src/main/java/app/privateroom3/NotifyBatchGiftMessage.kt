/*
 * Defines a proto3 message for a batch gift event. It holds an optional sender, a list of
 * receivers, and optional send, intimacy and member details, each a nested message with its own
 * ADAPTER. This class's ADAPTER hands every field to those nested adapters, skips null fields, and
 * writes the receiver list as one tag-2 record per element. No field uses tag 4, so a tag-4 record
 * read from bytes lands in unknownFields and is written back unchanged. redact reaches into every
 * nested message and every list element, while equals and hashCode count unknownFields as part of
 * the value.
 */
package app.privateroom3

import app.decoration.UserInfo3
import app.gift.GiftReceiveInfo
import app.gift.SendGiftMessage
import app.relation.LiveMemberInfo
import app.relation.SimpleIntimacyDetail
import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

/**
 * Every singular field is nullable, and null means the field was absent on the wire. Only to_users
 * is taken as a plain parameter, so that it can be copied before it is stored.
 */
class NotifyBatchGiftMessage(
  @field:WireField(
    label = WireField.Label.OMIT_IDENTITY,
    tag = 1, jsonName = "fromUser",
    adapter = "com.alnera.lib.api.mcommon.UserInfo#ADAPTER",
    schemaIndex = 0
  )
  val from_user: UserInfo3?,
  to_users: List<GiftReceiveInfo>,
  @field:WireField(
    label = WireField.Label.OMIT_IDENTITY,
    tag = 3, jsonName = "sendGiftDetail",
    adapter = "com.alnera.lib.hiiu.api.gift.SendGiftDetail#ADAPTER",
    schemaIndex = 2
  )
  val send_gift_detail: SendGiftMessage?,
  @field:WireField(
    label = WireField.Label.OMIT_IDENTITY,
    tag = 5, jsonName = "intimacyDetail",
    adapter = "com.alnera.lib.hiiu.api.relation.SimpleIntimacyDetail#ADAPTER",
    schemaIndex = 3
  )
  val intimacy_detail: SimpleIntimacyDetail?,
  @field:WireField(
    label = WireField.Label.OMIT_IDENTITY,
    tag = 6, jsonName = "memberInfo",
    adapter = "com.alnera.lib.hiiu.api.relation.LiveMemberInfo#ADAPTER",
    schemaIndex = 4
  )
  val member_info: LiveMemberInfo?,
  unknownFields: ByteString
) : Message<NotifyBatchGiftMessage, Nothing>(ADAPTER, unknownFields) {

  @field:WireField(
    tag = 2,
    label = WireField.Label.REPEATED,
    adapter = "com.alnera.lib.hiiu.api.gift.GiftReceiverDetail#ADAPTER",
    jsonName = "toUsers",
    schemaIndex = 1
  )
  /**
   * The parameter is stored as an immutable copy, so later changes to the caller's list do not
   * reach this message. When there are no receivers it is an empty list, never null.
   */
  val to_users: List<GiftReceiveInfo> = immutableCopyOf(AppHelper.decode("to_(use)rs"), to_users)

  /**
   * Builds the proto3 default: no sender, no receivers, no details and no unknown fields. This
   * encodes to zero bytes.
   */
  constructor() : this(null, emptyList(), null, null, null, ByteString.EMPTY)

  override fun newBuilder(): Nothing {
    throw AssertionError(AppHelper.decode(
        "Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
  }

  /**
   * List equality is element by element and in order, so the same receivers in a different order
   * make two messages unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NotifyBatchGiftMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (from_user != other.from_user) return false
    if (to_users != other.to_users) return false
    if (send_gift_detail != other.send_gift_detail) return false
    if (intimacy_detail != other.intimacy_detail) return false
    if (member_info != other.member_info) return false
    return true
  }

  /**
   * An absent nullable field contributes 0 at its step, so the cached hash still combines all six
   * parts in a fixed order.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (from_user?.hashCode() ?: 0)
      result = result * 37 + to_users.hashCode()
      result = result * 37 + (send_gift_detail?.hashCode() ?: 0)
      result = result * 37 + (intimacy_detail?.hashCode() ?: 0)
      result = result * 37 + (member_info?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Only set fields are listed, so a default message prints just the prefix and postfix.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (from_user != null) result += AppHelper.decode("fro(m_u)ser*=") + from_user
    if (to_users.isNotEmpty()) result += AppHelper.decode("to_(use)rs=") + to_users
    if (send_gift_detail != null) result += AppHelper.decode("sen(d_g)ift*_de+tai,l=") + send_gift_detail
    if (intimacy_detail != null) result += AppHelper.decode("int(ima)cy_*det+ail,=") + intimacy_detail
    if (member_info != null) result += AppHelper.decode("mem(ber)_in*fo=") + member_info
    return result.joinToString(separator = AppHelper.decode(", "),
        prefix = AppHelper.decode("Not(ify)Bat*chG+ift,Mes-sag.e{"), postfix = AppHelper.decode("}"))
  }

  companion object {

    @JvmField
    val ADAPTER: ProtoAdapter<NotifyBatchGiftMessage> = object :
        ProtoAdapter<NotifyBatchGiftMessage>(
      FieldEncoding.LENGTH_DELIMITED,
      NotifyBatchGiftMessage::class,
      AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.N1oti2fyB3atc4hGi5ftM6ess7age"),
      Syntax.PROTO_3,
      null,
      AppHelper.decode("api(/no)tif*y.p+rot,o")
      )
    {
      // asRepeated adds one tagged, length-prefixed entry per receiver, and an empty list adds 0.
      // Example: two receivers of 10 body bytes each add 2 × (1 key + 1 length + 10) = 24.
      override fun encodedSize(value: NotifyBatchGiftMessage): Int {
        var size = value.unknownFields.size
        if (value.from_user != null) size +=
            UserInfo3.ADAPTER.encodedSizeWithTag(1, value.from_user)
        size += GiftReceiveInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.to_users)
        if (value.send_gift_detail != null) size +=
            SendGiftMessage.ADAPTER.encodedSizeWithTag(3,
            value.send_gift_detail)
        if (value.intimacy_detail != null) size +=
            SimpleIntimacyDetail.ADAPTER.encodedSizeWithTag(5, value.intimacy_detail)
        if (value.member_info != null) size +=
            LiveMemberInfo.ADAPTER.encodedSizeWithTag(6, value.member_info)
        return size
      }

      // Fields go out in ascending tag order, with each receiver as its own tag-2 record in list
      // order, and unknown bytes come last.
      override fun encode(writer: ProtoWriter, value: NotifyBatchGiftMessage) {
        if (value.from_user != null) UserInfo3.ADAPTER.encodeWithTag(writer, 1, value.from_user)
        GiftReceiveInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.to_users)
        if (value.send_gift_detail != null) SendGiftMessage.ADAPTER.encodeWithTag(writer, 3,
            value.send_gift_detail)
        if (value.intimacy_detail != null) SimpleIntimacyDetail.ADAPTER.encodeWithTag(writer, 5,
            value.intimacy_detail)
        if (value.member_info != null) LiveMemberInfo.ADAPTER.encodeWithTag(writer, 6,
            value.member_info)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so fields are written from tag 6 down to tag 1
      // after the unknown bytes. This yields the same layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: NotifyBatchGiftMessage) {
        writer.writeBytes(value.unknownFields)
        if (value.member_info != null) LiveMemberInfo.ADAPTER.encodeWithTag(writer, 6,
            value.member_info)
        if (value.intimacy_detail != null) SimpleIntimacyDetail.ADAPTER.encodeWithTag(writer, 5,
            value.intimacy_detail)
        if (value.send_gift_detail != null) SendGiftMessage.ADAPTER.encodeWithTag(writer, 3,
            value.send_gift_detail)
        GiftReceiveInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.to_users)
        if (value.from_user != null) UserInfo3.ADAPTER.encodeWithTag(writer, 1, value.from_user)
      }

      // Every field starts as absent. Any tag with no case below is collected into the returned
      // unknownFields.
      override fun decode(reader: ProtoReader): NotifyBatchGiftMessage {
        var from_user: UserInfo3? = null
        val to_users = mutableListOf<GiftReceiveInfo>()
        var send_gift_detail: SendGiftMessage? = null
        var intimacy_detail: SimpleIntimacyDetail? = null
        var member_info: LiveMemberInfo? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A later tag-1 record replaces an earlier one, so only the last sender read is kept.
            // The same holds for tags 3, 5 and 6.
            1 -> from_user = UserInfo3.ADAPTER.decode(reader)
            // Each tag-2 record appends one receiver, so the list keeps wire order and may hold
            // duplicates.
            2 -> to_users.add(GiftReceiveInfo.ADAPTER.decode(reader))
            3 -> send_gift_detail = SendGiftMessage.ADAPTER.decode(reader)
            5 -> intimacy_detail = SimpleIntimacyDetail.ADAPTER.decode(reader)
            6 -> member_info = LiveMemberInfo.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return NotifyBatchGiftMessage(
          from_user = from_user,
          to_users = to_users,
          send_gift_detail = send_gift_detail,
          intimacy_detail = intimacy_detail,
          member_info = member_info,
          unknownFields = unknownFields
        )
      }

      // This builds a new message in which each present nested message and each receiver is passed
      // through its own adapter's redact. Nested redaction rules therefore apply at every depth,
      // while at this level only unknownFields is cleared.
      override fun redact(value: NotifyBatchGiftMessage): NotifyBatchGiftMessage = NotifyBatchGiftMessage(
        from_user = value.from_user?.let(UserInfo3.ADAPTER::redact),
        to_users = value.to_users.redactElements(GiftReceiveInfo.ADAPTER),
        send_gift_detail = value.send_gift_detail?.let(SendGiftMessage.ADAPTER::redact),
        intimacy_detail = value.intimacy_detail?.let(SimpleIntimacyDetail.ADAPTER::redact),
        member_info = value.member_info?.let(LiveMemberInfo.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0
  }
}
