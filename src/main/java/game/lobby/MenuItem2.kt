/*
 * Defines a protobuf message of six string fields and one boolean, with the Wire ProtoAdapter that
 * converts it to and from bytes. encodedSize, both encode overloads and decode must stay in step.
 * Each skips a string equal to "" and a false boolean, uses tags 1 to 7, and routes any other tag
 * into unknown-field bytes that are written back after the known fields. equals, hashCode,
 * toString and copy each list all seven fields, so adding a field means updating every one of them
 * along with the constructor and decode.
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

/**
 * Each property's WireField tag must match the tag used in the adapter methods below; jsonName
 * gives the camel-case name used for JSON, while the Kotlin names keep their underscores.
 * unknownFields holds the bytes of tags this class does not recognise.
 */
class MenuItem2(
   @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0
   )
   val name: String = StringDecoder.decode(""),
   @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1
   )
   val icon: String = StringDecoder.decode(""),
   @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "aniIcon",
      schemaIndex = 2
   )
   val ani_icon: String = StringDecoder.decode(""),
   @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "useAniIcon",
      schemaIndex = 3
   )
   val use_ani_icon: Boolean = false,
   @field:WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 4
   )
   val deeplink: String = StringDecoder.decode(""),
   @field:WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "cornerIcon",
      schemaIndex = 5
   )
   val corner_icon: String = StringDecoder.decode(""),
   @field:WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "webUrl",
      schemaIndex = 6
   )
   val web_url: String = StringDecoder.decode(""),
   unknownFields: ByteString = ByteString.EMPTY
) : Message<MenuItem2, Nothing>(
   ADAPTER,
   unknownFields
) {
   companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<MenuItem2> = object : ProtoAdapter<MenuItem2>(
         FieldEncoding.LENGTH_DELIMITED, 
         MenuItem2::class, 
         StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./gam0e.G1ame2Fun3cti4onE5ntr6anc7e"), 
         Syntax.PROTO_3, 
         null, 
         StringDecoder.decode("api(/ga)me.*pro+to")
      ) {
         // Sums the tag-plus-value size of each non-default field and the unknown bytes, and must
         // equal what encode writes. Example: name "ab" gives 1+1+2 = 4 bytes and use_ani_icon
         // true gives 1 tag byte plus 1 varint byte = 2, so a message holding just those two
         // fields is 6 bytes.
         override fun encodedSize(value: MenuItem2): Int {
            var size = value.unknownFields.size
            if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
            if (value.icon != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.icon)
            if (value.ani_icon != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.ani_icon)
            if (value.use_ani_icon) size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.use_ani_icon)
            if (value.deeplink != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.deeplink)
            if (value.corner_icon != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.corner_icon)
            if (value.web_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.web_url)
            return size
         }

         // Writes fields in ascending tag order and appends the unknown bytes last. A field is
         // skipped under the same conditions encodedSize uses; otherwise the declared size and the
         // written bytes would disagree.
         override fun encode(writer: ProtoWriter, value: MenuItem2) {
            if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
            if (value.icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.icon)
            if (value.ani_icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.ani_icon)
            if (value.use_ani_icon) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.use_ani_icon)
            if (value.deeplink != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.deeplink)
            if (value.corner_icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.corner_icon)
            if (value.web_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.web_url)
            writer.writeBytes(value.unknownFields)
         }

         // Mirror image of the forward encode: the reverse writer prepends, so writing the unknown
         // bytes first and then tags 7 down to 1 yields the same byte layout as the forward path.
         override fun encode(writer: ReverseProtoWriter, value: MenuItem2) {
            writer.writeBytes(value.unknownFields)
            if (value.web_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.web_url)
            if (value.corner_icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.corner_icon)
            if (value.deeplink != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.deeplink)
            if (value.use_ani_icon) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.use_ani_icon)
            if (value.ani_icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.ani_icon)
            if (value.icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.icon)
            if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
         }

         // Locals start at the constructor defaults, so any field absent from the input keeps its
         // default; a repeated tag overwrites the earlier value.
         override fun decode(reader: ProtoReader): MenuItem2 {
            var name = StringDecoder.decode("")
            var icon = StringDecoder.decode("")
            var ani_icon = StringDecoder.decode("")
            var use_ani_icon = false
            var deeplink = StringDecoder.decode("")
            var corner_icon = StringDecoder.decode("")
            var web_url = StringDecoder.decode("")
            val token = reader.beginMessage()
            while (true) {
               // nextTag returns -1 once the message's bytes are exhausted, which ends the loop;
               // readUnknownField keeps the raw bytes of unrecognised tags for the call after the
               // loop.
               when (val tag = reader.nextTag()) {
                  -1 -> break
                  1 -> name = ProtoAdapter.STRING.decode(reader)
                  2 -> icon = ProtoAdapter.STRING.decode(reader)
                  3 -> ani_icon = ProtoAdapter.STRING.decode(reader)
                  4 -> use_ani_icon = ProtoAdapter.BOOL.decode(reader)
                  5 -> deeplink = ProtoAdapter.STRING.decode(reader)
                  6 -> corner_icon = ProtoAdapter.STRING.decode(reader)
                  7 -> web_url = ProtoAdapter.STRING.decode(reader)
                  else -> reader.readUnknownField(tag)
               }
            }
            // Must follow the loop: it closes the message begun with the token and returns the
            // unknown bytes collected while reading.
            val unknownFields = reader.endMessageAndGetUnknownFields(token)
            return MenuItem2(name, icon, ani_icon, use_ani_icon, deeplink, corner_icon, web_url, unknownFields)
         }

         // Drops only the unknown bytes; every known field, including the URLs, is kept as is.
         override fun redact(value: MenuItem2): MenuItem2 = value.copy(
            unknownFields = ByteString.EMPTY
         )
      }
   }

   // Always throws; build changed values with copy instead.
   override fun newBuilder(): Nothing = throw AssertionError(
      StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin")
   )

   // Compares the unknown bytes before the fields, so two messages with the same known fields but
   // different unknown data are unequal.
   override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is MenuItem2) return false
      if (unknownFields != other.unknownFields) return false
      if (name != other.name) return false
      if (icon != other.icon) return false
      if (ani_icon != other.ani_icon) return false
      if (use_ani_icon != other.use_ani_icon) return false
      if (deeplink != other.deeplink) return false
      if (corner_icon != other.corner_icon) return false
      return web_url == other.web_url
   }

   // Computed once and cached in the base class's hashCode slot, folding each field in with
   // multiplier 37 in declaration order. 0 marks the cache as empty, so a result of 0 is
   // recomputed on each call.
   override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
         result = unknownFields.hashCode()
         result = result * 37 + name.hashCode()
         result = result * 37 + icon.hashCode()
         result = result * 37 + ani_icon.hashCode()
         result = result * 37 + use_ani_icon.hashCode()
         result = result * 37 + deeplink.hashCode()
         result = result * 37 + corner_icon.hashCode()
         result = result * 37 + web_url.hashCode()
         super.hashCode = result
      }
      return result
   }

   // Strings pass through sanitize before being shown; the boolean is appended directly.
   override fun toString(): String {
      val result = mutableListOf<String>()
      result += StringDecoder.decode("nam(e=") + sanitize(name)
      result += StringDecoder.decode("ico(n=") + sanitize(icon)
      result += StringDecoder.decode("ani(_ic)on=") + sanitize(ani_icon)
      result += StringDecoder.decode("use(_an)i_i*con+=") + use_ani_icon
      result += StringDecoder.decode("dee(pli)nk=") + sanitize(deeplink)
      result += StringDecoder.decode("cor(ner)_ic*on=") + sanitize(corner_icon)
      result += StringDecoder.decode("web(_ur)l=") + sanitize(web_url)
      return result.joinToString(
         prefix = StringDecoder.decode("Gam(eFu)nct*ion+Ent,ran-ce{"),
         separator = ", ",
         postfix = StringDecoder.decode("}")
      )
   }

   // Each argument defaults to the current value, so callers name only the fields to change;
   // unknownFields carries over unless replaced.
   fun copy(
      name: String = this.name,
      icon: String = this.icon,
      ani_icon: String = this.ani_icon,
      use_ani_icon: Boolean = this.use_ani_icon,
      deeplink: String = this.deeplink,
      corner_icon: String = this.corner_icon,
      web_url: String = this.web_url,
      unknownFields: ByteString = this.unknownFields
   ): MenuItem2 = MenuItem2(name, icon, ani_icon, use_ani_icon, deeplink, corner_icon, web_url, unknownFields)
}
