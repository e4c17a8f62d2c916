/*
 * Holds a proto3 message with a single PopupType field, and gives it value equality, a cached
 * hash, a text form and a copy helper. The companion ADAPTER is the only route to and from bytes.
 * encodedSize and both encode paths leave the field out when it is POPUP_TYPE_NONE. decode starts
 * from that default and overwrites it when tag 1 arrives. Builders are not supported, so new
 * instances come only from the constructor or copy.
 */
package app.feature2

import app.popup.PopupType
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

class PopupRequest(
  @WireField(
    tag = 1,
    adapter = "com.alnera.lib.api.popup.PopupType#ADAPTER",
    jsonName = "popupType",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val popupType: PopupType = PopupType.POPUP_TYPE_NONE,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PopupRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Calling this always throws an AssertionError, so derive a changed instance with copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * Preserved unknown bytes take part in equality, so two requests with the same popupType but
   * different unknownFields are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PopupRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (popupType != other.popupType) return false
    return true
  }

  /**
   * The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
   * result that happens to be 0 is recomputed on every call. Example: an unknownFields hash of 5
   * and a popupType hash of 9 give 5 * 37 + 9 = 194.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + popupType.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += AppHelper.removeMarkers("pop(up_)typ*e=") + popupType
    return result.joinToString(AppHelper.removeMarkers(", "), prefix = AppHelper.removeMarkers("Pop(upO)ptR*eq{"), postfix = AppHelper.removeMarkers("}"))
  }

  fun copy(
    popupType: PopupType = this.popupType,
    unknownFields: ByteString = this.unknownFields,
  ): PopupRequest = PopupRequest(popupType, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PopupRequest> = object : ProtoAdapter<PopupRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      PopupRequest::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./app0fea1tur2e.P3opu4pOp5tRe6q"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/cl)ien*t.p+rot,o")
    ) {
      override fun encodedSize(`value`: PopupRequest): Int {
        // Unknown bytes are written back exactly as they are, so their full length counts. The
        // default POPUP_TYPE_NONE adds nothing because proto3 leaves out identity values.
        var size = value.unknownFields.size
        if (value.popupType != PopupType.POPUP_TYPE_NONE) size +=
            PopupType.ADAPTER.encodedSizeWithTag(1, value.popupType)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PopupRequest) {
        if (value.popupType != PopupType.POPUP_TYPE_NONE) PopupType.ADAPTER.encodeWithTag(writer, 1,
            value.popupType)
        // The forward writer emits known fields first and the preserved unknown bytes last.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PopupRequest) {
        // ReverseProtoWriter fills its buffer from the end, so steps run in the reverse of the
        // forward order to give the same byte layout.
        writer.writeBytes(value.unknownFields)
        if (value.popupType != PopupType.POPUP_TYPE_NONE) PopupType.ADAPTER.encodeWithTag(writer, 1,
            value.popupType)
      }

      override fun decode(reader: ProtoReader): PopupRequest {
        var popupType: PopupType = PopupType.POPUP_TYPE_NONE
        // forEachTag reads tags until the message ends and returns the bytes of every field
        // recorded as unknown. If tag 1 repeats, the last value wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An enum number this build does not recognise is kept as an unknown varint under tag
            // 1 instead of failing. popupType then stays at its default, and re-encoding still
            // carries the number.
            1 -> try {
              popupType = PopupType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return PopupRequest(
          popupType = popupType,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps popupType and removes only the unknown bytes.
      override fun redact(`value`: PopupRequest): PopupRequest = value.copy(unknownFields =
          ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
