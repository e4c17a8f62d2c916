/*
 * Models a proto3 response that holds only a repeated GiftAction list, encoded and decoded with
 * Wire by the companion ADAPTER. List elements are written as separate tag 1 records, and
 * unrecognized tags are kept in unknownFields. equals and hashCode take both into account. An
 * empty list with no unknown bytes encodes to zero bytes.
 */
package app.live.proto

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
import messages.GiftAction

class UpdateGiftActionRsp(
  list: List<GiftAction> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<UpdateGiftActionRsp, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.alnera.lib.api.live.GiftAction#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0
  )
  /**
   * Stored as an immutable copy, so the mutable buffer that decode passes in can be discarded
   * without affecting this message.
   */
  val list: List<GiftAction> = immutableCopyOf(AppHelper.removeMarkers("lis(t"), list)

  /**
   * Builders are unsupported, and this always throws AssertionError.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UpdateGiftActionRsp) return false
    if (unknownFields != other.unknownFields) return false
    if (list != other.list) return false
    return true
  }

  /**
   * The hash is cached after first use. Zero doubles as the "uncomputed" marker, so a real zero
   * hash is recomputed on each call.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + list.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (list.isNotEmpty()) result += """${AppHelper.removeMarkers("lis(t=")}$list"""
    return result.joinToString(prefix = AppHelper.removeMarkers("Upd(ate)Gif*tAc+tio,nRs-p{"), separator = AppHelper.removeMarkers(", "), postfix = AppHelper.removeMarkers("}"))
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UpdateGiftActionRsp> = object : ProtoAdapter<UpdateGiftActionRsp>(
      FieldEncoding.LENGTH_DELIMITED, 
      UpdateGiftActionRsp::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.U1pda2teG3ift4Act5ion6Rsp"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/li)ve.*pro+to")
    ) {
      // The repeated adapter counts each element's key, length prefix and body. For an empty list
      // it contributes 0, so only the unknown bytes count.
      override fun encodedSize(value: UpdateGiftActionRsp): Int {
        var size = value.unknownFields.size
        size += GiftAction.ADAPTER.asRepeated().encodedSizeWithTag(1, value.list)
        return size
      }

      override fun encode(writer: ProtoWriter, value: UpdateGiftActionRsp) {
        GiftAction.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.list)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown bytes are written first because the reverse writer prepends, which places them
      // after the list in the final output.
      override fun encode(writer: ReverseProtoWriter, value: UpdateGiftActionRsp) {
        writer.writeBytes(value.unknownFields)
        GiftAction.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.list)
      }

      override fun decode(reader: ProtoReader): UpdateGiftActionRsp {
        val list = mutableListOf<GiftAction>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag 1 record adds one element in the order it was read.
            1 -> list.add(GiftAction.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return UpdateGiftActionRsp(
          list = list,
          unknownFields = unknownFields
        )
      }

      // Builds a new instance directly with each element redacted and the unknown bytes cleared.
      override fun redact(value: UpdateGiftActionRsp): UpdateGiftActionRsp = UpdateGiftActionRsp(
        list = value.list.redactElements(GiftAction.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
