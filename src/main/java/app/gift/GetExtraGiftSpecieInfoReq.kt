/*
 * Request message with no declared fields; whatever it holds lives in unknownFields. Encoding,
 * sizing and decoding all reduce to copying those bytes, so a default instance encodes to zero
 * bytes.
 */
package app.gift

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

public class GetExtraGiftSpecieInfoReq(
    unknownFields: ByteString = ByteString.EMPTY
) : Message<GetExtraGiftSpecieInfoReq, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws AssertionError; build instances with the constructor or copy.
   */
  public override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * With no declared fields, two instances are equal exactly when their unknown bytes match.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetExtraGiftSpecieInfoReq) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Not cached, unlike in messages with fields; it is just the hash of the unknown bytes.
   */
  public override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Returns a constant string; any unknown bytes are not shown.
   */
  public override fun toString(): String = StringDecoder.decode("Get(Ext)raG*ift+Spe,cie-Inf.oRe/q{}")

  public fun copy(unknownFields: ByteString = this.unknownFields): GetExtraGiftSpecieInfoReq =
      GetExtraGiftSpecieInfoReq(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetExtraGiftSpecieInfoReq> = object :
        ProtoAdapter<GetExtraGiftSpecieInfoReq>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetExtraGiftSpecieInfoReq::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./gif0t.G1etE2xtr3aGi4ftS5pec6ieI7nfo8Req"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/gi)ft.*pro+to")
    ) {
      public override fun encodedSize(value: GetExtraGiftSpecieInfoReq): Int {
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, value: GetExtraGiftSpecieInfoReq): Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: GetExtraGiftSpecieInfoReq):
          Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): GetExtraGiftSpecieInfoReq {
        // Every tag found is passed to readUnknownField, so all input ends up in unknownFields.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return GetExtraGiftSpecieInfoReq(
          unknownFields = unknownFields
        )
      }

      // Returns an instance with no bytes, equal to a default GetExtraGiftSpecieInfoReq().
      public override fun redact(value: GetExtraGiftSpecieInfoReq): GetExtraGiftSpecieInfoReq =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
