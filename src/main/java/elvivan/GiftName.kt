/*
 * Models one proto3 message that holds a string name and a string-to-string map, and keeps the
 * bytes of any fields it did not recognize. The companion ADAPTER reads and writes the message:
 * decode builds an instance from a ProtoReader, while encodedSize and the two encode methods write
 * it back and skip a name equal to the empty string. Instances are immutable and changed versions
 * come from copy. equals and hashCode cover every field plus the preserved unknown bytes.
 */
package elvivan

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Only name is a constructor property. names and unknownFields arrive as plain parameters, so
 * names can be wrapped before it is stored and unknownFields can go straight to the Message base.
 */
class GiftName(
      @field:WireField(
           tag = 1,
           adapter = "com.squareup.wire.ProtoAdapter#STRING",
           label = WireField.Label.OMIT_IDENTITY,
           schemaIndex = 0
      )
      val name: String = StringDecoder.removeMarkers(""),
      names: Map<String, String> = emptyMap(),
      unknownFields: ByteString = ByteString.EMPTY
) : Message<GiftName, Nothing>(ADAPTER, unknownFields) {
     @field:WireField(
          tag = 2,
          adapter = "com.squareup.wire.ProtoAdapter#STRING",
          keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
          schemaIndex = 1
     )
     /**
      * The tag 2 map is stored through immutableCopyOf. Equality, hashing, printing and encoding
      * all read this stored map, not the constructor argument.
      */
     val names: Map<String, String> = immutableCopyOf(StringDecoder.removeMarkers("nam(es"), names)

     /**
      * This class has no builder, so every call fails with an AssertionError. Use copy to derive a
      * changed instance.
      */
     override fun newBuilder(): Nothing = throw
               AssertionError(StringDecoder.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

     override fun equals(other: Any?): Boolean {
          if (other === this) return true
          if (other !is GiftName) return false
          // Preserved unknown bytes count toward equality, so two messages with the same name and
          // map but different extra fields are not equal.
          if (unknownFields != other.unknownFields) return false
          if (name != other.name) return false
          if (names != other.names) return false
          return true
     }

     override fun hashCode(): Int {
          // The base-class field starts at 0 and caches the hash, so a hash that works out to 0 is
          // recomputed on every call. The mix is ((unknown*37)+name)*37+names; for example, parts
          // 1, 2 and 3 give (1*37+2)*37+3 = 1446.
          var result = super.hashCode
          if (result == 0) {
               result = unknownFields.hashCode()
               result = result * 37 + name.hashCode()
               result = result * 37 + names.hashCode()
               super.hashCode = result
          }
          return result
     }

     override fun toString(): String {
          val result = mutableListOf<String>()
          // The name passes through sanitize before printing. The map is listed only when it has
          // entries.
          result += StringDecoder.removeMarkers("nam(e=") + sanitize(name)
          if (names.isNotEmpty()) result +=
               StringDecoder.removeMarkers("nam(es=") + names
          return result.joinToString(
               StringDecoder.removeMarkers(", "),
               StringDecoder.removeMarkers("Gif(tNa)me{"),
               StringDecoder.removeMarkers("}")
          )
     }

     fun copy(
          name: String = this.name,
          names: Map<String, String> = this.names,
          unknownFields: ByteString = this.unknownFields
     ): GiftName = GiftName(name, names, unknownFields)

     companion object {
          @JvmField
          val ADAPTER: ProtoAdapter<GiftName> = object : ProtoAdapter<GiftName>(
               FieldEncoding.LENGTH_DELIMITED,
               GiftName::class,
               StringDecoder.removeMarkers("typ(e.g)oog*lea+pis,.co-m/p.bre/ven0ue.1Gif2tNa3me"),
               Syntax.PROTO_3,
               null,
               StringDecoder.removeMarkers("pro(tob)uf/*api+/re,ven-ue/.gif/t.p0rot1o")
          ) {
               private val namesAdapter: ProtoAdapter<Map<String, String>> by lazy {
                    ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
               }

               // This must make the same skip decision for name as both encode methods, or a
               // length prefix computed from it would not match the bytes actually written.
               override fun encodedSize(value: GiftName): Int {
                    var size = value.unknownFields.size
                    if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
                    size += namesAdapter.encodedSizeWithTag(2, value.names)
                    return size
               }

               override fun encode(writer: ProtoWriter, value: GiftName) {
                    if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
                    namesAdapter.encodeWithTag(writer, 2, value.names)
                    writer.writeBytes(value.unknownFields)
               }

               // The reverse writer fills its output from the end, so fields go in back to front:
               // unknown bytes first, then tag 2, then tag 1. The result then reads in tag order,
               // with the unknown bytes last.
               override fun encode(writer: ReverseProtoWriter, value: GiftName) {
                    writer.writeBytes(value.unknownFields)
                    namesAdapter.encodeWithTag(writer, 2, value.names)
                    if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
               }

               // If tag 1 never appears, name keeps its initial value. A repeated tag 1 keeps the
               // last value read.
               override fun decode(reader: ProtoReader): GiftName {
                    var name: String = StringDecoder.removeMarkers("")
                    val names = mutableMapOf<String, String>()
                    val token = reader.beginMessage()
                    while (true) {
                         when (val tag = reader.nextTag()) {
                              -1 -> break
                              1 -> name = ProtoAdapter.STRING.decode(reader)
                              // A repeated tag 2 merges its entries into the map, and a later
                              // duplicate key overwrites an earlier one.
                              2 -> names.putAll(namesAdapter.decode(reader))
                              else -> reader.readUnknownField(tag)
                         }
                    }
                    return GiftName(name, names, reader.endMessageAndGetUnknownFields(token))
               }

               // Redaction only drops the unknown bytes and keeps name and names unchanged.
               override fun redact(value: GiftName): GiftName = value.copy(unknownFields = ByteString.EMPTY)
          }

          private const val serialVersionUID: Long = 0L
     }
}
