/*
 * Defines a protobuf message with one string field, category, and the Wire ProtoAdapter that
 * sizes, encodes, decodes and redacts it. Encoding writes category under tag 1 only when it
 * differs from "", then writes the preserved unknown-field bytes. Decoding reads tag 1 and keeps
 * every other tag as unknown bytes, so decoding and then encoding again retains them. equals and
 * hashCode cover both the field and the unknown bytes, and changed instances come from copy rather
 * than a builder.
 */
package game.lobby

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

class CategoryInfo(
   @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0
   )
   val category: String = StringDecoder.decode(""),
   unknownFields: ByteString = ByteString.EMPTY
) : Message<CategoryInfo, Nothing>(
   ADAPTER,
   unknownFields
) {
   companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<CategoryInfo> = object : ProtoAdapter<CategoryInfo>(
         FieldEncoding.LENGTH_DELIMITED, 
         CategoryInfo::class, 
         StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./gam0e.C1ate2gor3yIn4fo"), 
         Syntax.PROTO_3, 
         null, 
         StringDecoder.decode("api(/ga)me.*pro+to")
      ) {
         // Must return exactly the byte count that encode writes, because Wire uses it to size
         // length prefixes. Example: category "abc" adds 1 tag byte, 1 length byte and 3 data
         // bytes, 5 in all, on top of the unknown-field bytes.
         override fun encodedSize(value: CategoryInfo): Int {
            var size = value.unknownFields.size
            if (value.category != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.category)
            return size
         }

         override fun encode(writer: ProtoWriter, value: CategoryInfo) {
            if (value.category != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.category)
            writer.writeBytes(value.unknownFields)
         }

         // The reverse writer fills its buffer from the end, so the unknown bytes are written
         // first here to land last in the output, matching the forward encode.
         override fun encode(writer: ReverseProtoWriter, value: CategoryInfo) {
            writer.writeBytes(value.unknownFields)
            if (value.category != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.category)
         }

         override fun decode(reader: ProtoReader): CategoryInfo {
            var category = StringDecoder.decode("")
            val token = reader.beginMessage()
            while (true) {
               when (val tag = reader.nextTag()) {
                  -1 -> break
                  // If tag 1 appears more than once, each read overwrites the previous one, so the
                  // final value wins.
                  1 -> category = ProtoAdapter.STRING.decode(reader)
                  else -> reader.readUnknownField(tag)
               }
            }
            val unknownFields = reader.endMessageAndGetUnknownFields(token)
            return CategoryInfo(category, unknownFields)
         }

         // No field is treated as sensitive, so redaction only drops the unknown bytes.
         override fun redact(value: CategoryInfo): CategoryInfo = value.copy(
            unknownFields = ByteString.EMPTY
         )
      }
   }

   override fun newBuilder(): Nothing = throw
       AssertionError(
      StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin")
   )

   override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is CategoryInfo) return false
      if (unknownFields != other.unknownFields) return false
      return category == other.category
   }

   override fun hashCode(): Int {
      // The hash is cached in the base message's hashCode slot, where 0 means not yet computed; a
      // hash that works out to 0 is therefore recomputed on each call.
      var result = super.hashCode
      if (result == 0) {
         result = unknownFields.hashCode()
         result = result * 37 + category.hashCode()
         super.hashCode = result
      }
      return result
   }

   override fun toString(): String {
      val result = mutableListOf<String>()
      result += StringDecoder.decode("cat(ego)ry=") + sanitize(category)
      return result.joinToString(
         prefix = StringDecoder.decode("Cat(ego)ryI*nfo+{"),
         separator = ", ",
         postfix = StringDecoder.decode("}")
      )
   }

   fun copy(category: String = this.category, unknownFields: ByteString = this.unknownFields):
       CategoryInfo = CategoryInfo(category, unknownFields)
}
