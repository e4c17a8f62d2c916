package elvivan

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Proto3 message nested in [GiftPlay] as its probability field. No code reads its fields, so every
 * tag is kept in unknownFields: decoding and re-encoding give back the same bytes.
 */
class GiftPlayProbability(
      unknownFields: ByteString = ByteString.EMPTY
) : Message<GiftPlayProbability, Nothing>(ADAPTER, unknownFields) {

     /**
      * Always throws; change a value with copy() instead.
      */
     override fun newBuilder(): Nothing = throw
               AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

     override fun equals(other: Any?): Boolean {
          if (other === this) return true
          if (other !is GiftPlayProbability) return false
          return unknownFields == other.unknownFields
     }

     override fun hashCode(): Int {
          var result = super.hashCode
          if (result == 0) {
               result = unknownFields.hashCode()
               super.hashCode = result
          }
          return result
     }

     override fun toString(): String = GiftPlayProbability::class.java.simpleName + "{}"

     fun copy(unknownFields: ByteString = this.unknownFields): GiftPlayProbability = GiftPlayProbability(unknownFields)

     companion object {
          @JvmField
          val ADAPTER: ProtoAdapter<GiftPlayProbability> = object : ProtoAdapter<GiftPlayProbability>(
               FieldEncoding.LENGTH_DELIMITED,
               GiftPlayProbability::class,
               null,
               Syntax.PROTO_3,
               null,
               null
          ) {
               override fun encodedSize(value: GiftPlayProbability): Int = value.unknownFields.size

               override fun encode(writer: ProtoWriter, value: GiftPlayProbability) {
                    writer.writeBytes(value.unknownFields)
               }

               override fun encode(writer: ReverseProtoWriter, value: GiftPlayProbability) {
                    writer.writeBytes(value.unknownFields)
               }

               // Every tag is read as unknown and kept on the message.
               override fun decode(reader: ProtoReader): GiftPlayProbability {
                    val token = reader.beginMessage()
                    while (true) {
                         when (val tag = reader.nextTag()) {
                              -1 -> break
                              else -> reader.readUnknownField(tag)
                         }
                    }
                    return GiftPlayProbability(reader.endMessageAndGetUnknownFields(token))
               }

               // Redacting drops the unknown fields, as the generated adapters do.
               override fun redact(value: GiftPlayProbability): GiftPlayProbability = value.copy(
                    unknownFields = ByteString.EMPTY
               )
          }

          private const val serialVersionUID: Long = 0L
     }
}
