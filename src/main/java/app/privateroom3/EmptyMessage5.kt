/*
 * Declares a field-less proto3 message whose only content is the unknown fields it carries.
 * ADAPTER writes those bytes out unchanged, reads every incoming tag back into them, and sizes the
 * message by their length alone. Equality and hashCode compare only those bytes.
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

public class EmptyMessage5(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<EmptyMessage5, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws, since this message has no builder; create instances with the constructor.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EmptyMessage5) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  public override fun hashCode(): Int = unknownFields.hashCode()

  /**
   * Returns a fixed text with no field values, because there are none to show.
   */
  public override fun toString(): String =
      StringDecoder.removeMarkers("Ago(raR)epo*rtR+sp{,}")

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<EmptyMessage5> = object :
        ProtoAdapter<EmptyMessage5>(
      FieldEncoding.LENGTH_DELIMITED, 
      EmptyMessage5::class, 
      StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.A1gor2aRe3por4tRs5p"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.removeMarkers("api(/pr)iva*te_+roo,m.p-rot.o")
    ) {
      public override fun encodedSize(`value`: EmptyMessage5): Int {
        // The size is the unknown-field length alone, so EmptyMessage5() encodes to zero bytes.
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: EmptyMessage5): Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: EmptyMessage5): Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): EmptyMessage5 {
        // Each tag read is kept as unknown, so re-encoding reproduces it.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return EmptyMessage5(
          unknownFields = unknownFields
        )
      }

      // Clears the unknown fields, giving an instance equal to EmptyMessage5().
      public override fun redact(`value`: EmptyMessage5): EmptyMessage5 = EmptyMessage5(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
