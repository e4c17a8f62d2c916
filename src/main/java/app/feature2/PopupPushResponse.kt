/*
 * Carries an optional nested PopupData as field 1 and an int64 interval as field 2. ADAPTER
 * handles size, encoding in both writer directions, decoding and redaction. Both fields are
 * omitted at their defaults: a null popup_data or an interval of 0 writes nothing, and decode
 * restores those same defaults when the tags are absent. Unrecognised tags are preserved in
 * unknownFields and re-emitted after the known fields. redact goes through copy, keeping interval
 * and redacting the nested message with its own adapter.
 */
package app.feature2

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString
import app.popup.PopupData
import app.text.StringDecoder

public final class PopupPushResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.api.popup.PopupData#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "popupData",
    schemaIndex = 0,
  )
  public val popup_data: PopupData? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val interval: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PopupPushResponse, Nothing>(ADAPTER, unknownFields) {
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PopupPushResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (popup_data != other.popup_data) return false
    if (interval != other.interval) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null popup_data contributes 0 before the interval term is mixed in with the same factor
      // 37.
      result = result * 37 + (popup_data?.hashCode() ?: 0)
      result = result * 37 + interval.hashCode()
      hashCode = result
    }
    return result
  }

  override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (popup_data != null) result += StringDecoder.decode("pop(up_)dat*a=") + popup_data
    // interval is printed even when it is 0, whereas a null popup_data is left out.
    result += StringDecoder.decode("int(erv)al=") + interval
    return result.joinToString(prefix = StringDecoder.decode("Pop(upP)ush*Rsp+{"), separator = ", ", postfix = StringDecoder.decode("}"))
  }

  public fun copy(
    popup_data: PopupData? = this.popup_data,
    interval: Long = this.interval,
    unknownFields: ByteString = this.unknownFields,
  ): PopupPushResponse = PopupPushResponse(popup_data, interval, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PopupPushResponse> = object : ProtoAdapter<PopupPushResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PopupPushResponse::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./app0fea1tur2e.P3opu4pPu5shR6sp"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/cl)ien*t.p+rot,o")
    ) {
      override fun encodedSize(`value`: PopupPushResponse): Int {
        var size = value.unknownFields.size
        if (value.popup_data != null) size += PopupData.ADAPTER.encodedSizeWithTag(1, value.popup_data)
        // Encoded as a varint: an interval of 300 costs 3 bytes, one tag byte for field 2 plus two
        // value bytes, while a negative value takes ten value bytes.
        if (value.interval != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.interval)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PopupPushResponse) {
        if (value.popup_data != null) PopupData.ADAPTER.encodeWithTag(writer, 1, value.popup_data)
        if (value.interval != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.interval)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PopupPushResponse) {
        // Field 2 is written before field 1, the reverse of the forward encoder, so the output
        // still reads field 1, then field 2, then the unknown bytes.
        writer.writeBytes(value.unknownFields)
        if (value.interval != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.interval)
        if (value.popup_data != null) PopupData.ADAPTER.encodeWithTag(writer, 1, value.popup_data)
      }

      override fun decode(reader: ProtoReader): PopupPushResponse {
        var popupData: PopupData? = null
        var interval: Long = 0L
        val token = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            // If tag 1 appears more than once, the last decoded PopupData replaces earlier ones
            // instead of being combined with them.
            1 -> popupData = PopupData.ADAPTER.decode(reader)
            // A repeated tag 2 also overwrites, so the last interval read wins.
            2 -> interval = ProtoAdapter.INT64.decode(reader)
            -1 -> break
            else -> reader.readUnknownField(tag)
          }
        }
        return PopupPushResponse(
          popup_data = popupData,
          interval = interval,
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      override fun redact(`value`: PopupPushResponse): PopupPushResponse = value.copy(
        popup_data = value.popup_data?.let(PopupData.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
