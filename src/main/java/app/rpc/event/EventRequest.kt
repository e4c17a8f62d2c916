/*
 * Defines the proto3 event request message and its Wire ProtoAdapter. The message carries an event
 * type under tag 1 and optional login data under tag 100. It also keeps any unknown fields read
 * from the wire, so their bytes survive a round trip. The adapter's size, forward encode, reverse
 * encode and decode methods must agree on the same tags and on skipping the default event type.
 * Redaction strips unknown fields and also redacts the nested LoginData.
 */
package app.rpc.event

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Immutable message. The default EVENT_TYPE_NONE is never written to the wire, because identity
 * values are omitted.
 */
class EventRequest(
    @WireField(
      tag = 1,
      adapter = "com.alnera.lib.api.yunxin.EventType#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "eventType",
      schemaIndex = 0,
    )
    val eventType: EventType = EventType.EVENT_TYPE_NONE,
    @WireField(
      tag = 100,
      adapter = "com.alnera.lib.api.yunxin.YunxinLoginData#ADAPTER",
      jsonName = "loginData",
      oneofName = "data",
      schemaIndex = 1,
    )
    val loginData: LoginData? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<EventRequest, Nothing>(ADAPTER, unknownFields) {

  /**
   * Builders are not supported, so any call to this throws AssertionError.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EventRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (eventType != other.eventType) return false
    if (loginData != other.loginData) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field, where 0 means not yet computed. A null
   * loginData contributes 0. Example: with unknownFields hash 5, event type hash 2 and no login
   * data, the result is 5*37+2=187, then 187*37+0=6919.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + eventType.hashCode()
      result = result * 37 + loginData.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * The event type is always listed; the login data is listed only when present.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += AppHelper.removeMarkers("eve(nt_)typ*e=") + eventType
    if (loginData != null) result += AppHelper.removeMarkers("log(in_)dat*a=") + loginData
    return result.joinToString(
        prefix = AppHelper.removeMarkers("Eve(ntR)eq{"),
        separator = AppHelper.removeMarkers(", "),
        postfix = AppHelper.removeMarkers("}")
    )
  }

  fun copy(
    eventType: EventType = this.eventType,
    loginData: LoginData? = this.loginData,
    unknownFields: ByteString = this.unknownFields
  ): EventRequest = EventRequest(eventType, loginData, unknownFields)

  companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<EventRequest> = object :
        ProtoAdapter<EventRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      EventRequest::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./yun0xin1.Ev2ent3Req"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/yu)nxi*n.p+rot,o")
    ) {
      // Must count exactly the bytes encode writes. A null loginData adds nothing, because
      // encodedSizeWithTag returns 0 for null values.
      override fun encodedSize(`value`: EventRequest): Int {
        var size = value.unknownFields.size
        if (value.eventType != EventType.EVENT_TYPE_NONE) size +=
            EventType.ADAPTER.encodedSizeWithTag(1, value.eventType)
        size += LoginData.ADAPTER.encodedSizeWithTag(100, value.loginData)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: EventRequest) {
        if (value.eventType != EventType.EVENT_TYPE_NONE) EventType.ADAPTER.encodeWithTag(writer, 1,
            value.eventType)
        LoginData.ADAPTER.encodeWithTag(writer, 100, value.loginData)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the fields are written in the
      // opposite order to the forward encoder to give the same final bytes.
      override fun encode(writer: ReverseProtoWriter, `value`: EventRequest) {
        writer.writeBytes(value.unknownFields)
        LoginData.ADAPTER.encodeWithTag(writer, 100, value.loginData)
        if (value.eventType != EventType.EVENT_TYPE_NONE) EventType.ADAPTER.encodeWithTag(writer, 1,
            value.eventType)
      }

      override fun decode(reader: ProtoReader): EventRequest {
        var eventType: EventType = EventType.EVENT_TYPE_NONE
        var loginData: LoginData? = null
        // A repeated tag overwrites the earlier value, so the last occurrence wins. Tags other
        // than 1 and 100 are kept as unknown fields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> try {
              eventType = EventType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // An enum number with no matching constant is kept as an unknown varint instead of
              // failing the decode, so re-encoding still writes it.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            100 -> loginData = LoginData.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return EventRequest(
          eventType = eventType,
          loginData = loginData,
          unknownFields = unknownFields
        )
      }

      // Keeps eventType, clears this message's unknown fields, and replaces loginData with its
      // redacted form.
      override fun redact(`value`: EventRequest): EventRequest = value.copy(
        loginData = value.loginData?.let(LoginData.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
