/*
 * Wraps a proto3 message with no declared fields, so its only content is unknownFields, the raw
 * bytes of whatever tags it is given. Its adapter reads every tag as unknown, reports those bytes'
 * length as the size and writes them back as they are. equals and hashCode depend only on those
 * bytes, toString prints a fixed text, and redact yields an instance with no bytes.
 */
package app.privateroom3

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

public class EmptyMessage4(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<EmptyMessage4, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws, so instances come only from the constructor or decode.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EmptyMessage4) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Not cached, and two instances with equal bytes give equal hashes.
   */
  public override fun hashCode(): Int = unknownFields.hashCode()

  public override fun toString(): String =
      StringDecoder.removeMarkers("Acc(ept)Fun*Gam+eRs,p{}")

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<EmptyMessage4> = object : ProtoAdapter<EmptyMessage4>(
      FieldEncoding.LENGTH_DELIMITED, 
      EmptyMessage4::class, 
      StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.A1cce2ptF3unG4ame5Rsp"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.removeMarkers("api(/pr)iva*te_+roo,m.p-rot.o")
    ) {
      public override fun decode(reader: ProtoReader): EmptyMessage4 {
        // Every tag goes to readUnknownField, so any input's bytes are kept and written back
        // unchanged by encode.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return EmptyMessage4(
          unknownFields = unknownFields
        )
      }

      // An instance with no unknown bytes encodes to zero bytes.
      public override fun encodedSize(`value`: EmptyMessage4): Int {
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: EmptyMessage4): Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: EmptyMessage4): Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun redact(`value`: EmptyMessage4): EmptyMessage4 = EmptyMessage4(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
