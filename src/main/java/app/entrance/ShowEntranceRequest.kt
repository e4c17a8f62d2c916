/*
 * Declares the entrance request as an empty protobuf message: it has no fields of its own and
 * carries only the unknown fields it was built or decoded with. ADAPTER writes those bytes out
 * unchanged and reads every incoming tag back into them. Equality and hashCode depend on those
 * bytes alone.
 */
package app.entrance

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

public class ShowEntranceRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ShowEntranceRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws, since this Kotlin message has no builder; construct it directly instead.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ShowEntranceRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  public override fun hashCode(): Int = unknownFields.hashCode()

  public override fun toString(): String = StringDecoder.removeMarkers("Sho(wEn)tra*nce+Req,{}")

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ShowEntranceRequest> = object :
        ProtoAdapter<ShowEntranceRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ShowEntranceRequest::class, 
      StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.p1rem2ium3.en4tra5nce6.Sh7owE8ntr9anc:eRe;q"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.removeMarkers("api(/pr)emi*um_+ent,ran-ce..pro/to")
    ) {
      // The size is just the unknown-field bytes, so a default ShowEntranceRequest() encodes to
      // zero bytes.
      public override fun encodedSize(`value`: ShowEntranceRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ShowEntranceRequest): Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: ShowEntranceRequest): Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): ShowEntranceRequest {
        // Every tag is unknown here, so each one is read into the retained bytes and written back
        // unchanged on the next encode.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return ShowEntranceRequest(
          unknownFields = unknownFields
        )
      }

      // Returns a fresh instance with the unknown fields cleared, which equals a default
      // ShowEntranceRequest().
      public override fun redact(`value`: ShowEntranceRequest): ShowEntranceRequest = ShowEntranceRequest(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
