/*
 * Defines an immutable proto3 message with nine fields (width, height, image, link, a repeated
 * UserInfo sponsors list, a string-to-string map, dot_id, a JumpType enum and an Int64 id), plus
 * the unknown bytes it preserves, together with its Wire ProtoAdapter. The constructor routes the
 * list and the map through immutableCopyOf, and equals, hashCode and toString cover every field.
 * The companion ADAPTER's size, encode and decode methods share the same tag numbers (1 to 8 and
 * 10), and both encoders skip scalar fields that hold their identity values. decode builds a new
 * instance from the tags it reads, and redact returns a copy with sponsors redacted and unknown
 * bytes dropped.
 */
package elvivan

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
import com.squareup.wire.internal.sanitize
import okio.ByteString
import app.text.StringDecoder
import elvivan.UserInfo2 as UserInfo

/**
 * Constructor parameters follow schemaIndex order, not tag order, and copy passes them
 * positionally, so reordering parameters here means reordering that call too. Tag 9 is not
 * declared anywhere, so on decode it lands in unknownFields.
 */
class GiftBanner(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val width: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val height: Int = 0,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val image: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val link: String = StringDecoder.decode(""),
  sponsors: List<UserInfo> = emptyList(),
  i18n_image: Map<String, String> = emptyMap(),
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "dotId",
    schemaIndex = 6,
  )
  val dot_id: String = StringDecoder.decode(""),
  @field:WireField(
    tag = 8,
    adapter = "com.alnera.lib.elvivan.JumpType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "jumpType",
    schemaIndex = 7,
  )
  val jump_type: JumpType = JumpType.JUMP_TYPE_NONE,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 8,
  )
  val id: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GiftBanner, Nothing>(ADAPTER, unknownFields) {
  // The annotation sits on this body property, not on the constructor parameter, because the
  // property holds the result of immutableCopyOf over the argument rather than the argument
  // itself.
  @field:WireField(
    tag = 5,
    adapter = "com.alnera.lib.elvivan.UserInfo#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 4,
  )
  val sponsors: List<UserInfo> = immutableCopyOf(StringDecoder.decode("spo(nso)rs"), sponsors)

  @field:WireField(
    tag = 6,
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "i18nImage",
    schemaIndex = 5,
  )
  val i18n_image: Map<String, String> = immutableCopyOf(StringDecoder.decode("i18(n_i)mag*e"), i18n_image)

  // Every call throws, and the Nothing return type tells callers no builder comes back; derive
  // changed instances with copy instead.
  override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GiftBanner) return false
    // unknownFields is compared before any known field, so two messages with identical known
    // fields but different preserved bytes are unequal.
    if (unknownFields != other.unknownFields) return false
    if (width != other.width) return false
    if (height != other.height) return false
    if (image != other.image) return false
    if (link != other.link) return false
    if (sponsors != other.sponsors) return false
    if (i18n_image != other.i18n_image) return false
    if (dot_id != other.dot_id) return false
    if (jump_type != other.jump_type) return false
    if (id != other.id) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is cached in the inherited hashCode field, and 0 means not yet computed, so a
    // hash that really comes out as 0 is recomputed on every call. Each step is result * 37 +
    // next, with Int overflow wrapping: if the unknown bytes hash to h and width is 3, the second
    // step gives h * 37 + 3.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + width
      result = result * 37 + height
      result = result * 37 + image.hashCode()
      result = result * 37 + link.hashCode()
      result = result * 37 + sponsors.hashCode()
      result = result * 37 + i18n_image.hashCode()
      result = result * 37 + dot_id.hashCode()
      result = result * 37 + jump_type.hashCode()
      result = result * 37 + id.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Every scalar field is always listed, and strings go through sanitize first. The sponsors
    // list and the map appear only when non-empty, and unknownFields is never printed.
    result += StringDecoder.decode("wid(th=") + width
    result += StringDecoder.decode("hei(ght)=") + height
    result += StringDecoder.decode("ima(ge=") + sanitize(image)
    result += StringDecoder.decode("lin(k=") + sanitize(link)
    if (sponsors.isNotEmpty()) result += StringDecoder.decode("spo(nso)rs=") + sponsors
    if (i18n_image.isNotEmpty()) result += StringDecoder.decode("i18(n_i)mag*e=") + i18n_image
    result += StringDecoder.decode("dot(_id)=") + sanitize(dot_id)
    result += StringDecoder.decode("jum(p_t)ype*=") + jump_type
    result += StringDecoder.decode("id=") + id
    return result.joinToString(
      prefix = StringDecoder.decode("Gif(tBa)nne*r{"),
      separator = ", ",
      postfix = StringDecoder.decode("}"),
    )
  }

  // Arguments go to the constructor positionally, so the sponsors and i18n_image values pass
  // through immutableCopyOf again.
  fun copy(
    width: Int = this.width,
    height: Int = this.height,
    image: String = this.image,
    link: String = this.link,
    sponsors: List<UserInfo> = this.sponsors,
    i18n_image: Map<String, String> = this.i18n_image,
    dot_id: String = this.dot_id,
    jump_type: JumpType = this.jump_type,
    id: Long = this.id,
    unknownFields: ByteString = this.unknownFields,
  ): GiftBanner = GiftBanner(width, height, image, link, sponsors, i18n_image, dot_id, jump_type, id,
      unknownFields)

  companion object {
    // Messages are LENGTH_DELIMITED on the wire, the adapter declares PROTO_3 syntax, and null is
    // passed as the identity value.
    @JvmField
    val ADAPTER: ProtoAdapter<GiftBanner> = object : ProtoAdapter<GiftBanner>(
      FieldEncoding.LENGTH_DELIMITED, 
      GiftBanner::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/p.bre/ven0ue.1Gif2tBa3nne4r"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("pro(tob)uf/*api+/re,ven-ue/.gif/t.p0rot1o")
    ) {
      // Created on first use. Each map entry is written as its own tag-6 record holding a string
      // key and a string value.
      private val mapValueAdapter: ProtoAdapter<Map<String, String>> by lazy {
        ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
      }

      override fun encodedSize(`value`: GiftBanner): Int {
        // Starts from the size of the preserved unknown bytes and adds each written field's
        // tag-plus-payload size. It has to skip exactly the fields encode skips, or the computed
        // size and the written bytes disagree.
        var size = value.unknownFields.size
        if (value.width != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.width)
        if (value.height != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.height)
        if (value.image != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.image)
        if (value.link != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.link)
        // The repeated list and the map are counted without a guard, and when they are empty they
        // add nothing.
        size += UserInfo.ADAPTER.asRepeated().encodedSizeWithTag(5, value.sponsors)
        size += mapValueAdapter.encodedSizeWithTag(6, value.i18n_image)
        if (value.dot_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.dot_id)
        if (value.jump_type != JumpType.JUMP_TYPE_NONE) size += JumpType.ADAPTER.encodedSizeWithTag(8, value.jump_type)
        if (value.id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(10, value.id)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: GiftBanner) {
        // Fields are written in ascending tag order, and the preserved unknown bytes are appended
        // after them.
        if (value.width != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.width)
        if (value.height != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.height)
        if (value.image != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.image)
        if (value.link != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.link)
        UserInfo.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.sponsors)
        mapValueAdapter.encodeWithTag(writer, 6, value.i18n_image)
        if (value.dot_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.dot_id)
        if (value.jump_type != JumpType.JUMP_TYPE_NONE) JumpType.ADAPTER.encodeWithTag(writer, 8, value.jump_type)
        if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.id)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: GiftBanner) {
        // ReverseProtoWriter fills its output from the end, so these steps run in the opposite
        // order to the forward encoder. The unknown bytes written first end up last, giving the
        // same layout.
        writer.writeBytes(value.unknownFields)
        if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.id)
        if (value.jump_type != JumpType.JUMP_TYPE_NONE) JumpType.ADAPTER.encodeWithTag(writer, 8, value.jump_type)
        if (value.dot_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.dot_id)
        mapValueAdapter.encodeWithTag(writer, 6, value.i18n_image)
        UserInfo.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.sponsors)
        if (value.link != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.link)
        if (value.image != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.image)
        if (value.height != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.height)
        if (value.width != 0) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.width)
      }

      override fun decode(reader: ProtoReader): GiftBanner {
        // Locals start at the defaults, so any field absent from the input keeps its identity
        // value.
        var width: Int = 0
        var height: Int = 0
        var image: String = StringDecoder.decode("")
        var link: String = StringDecoder.decode("")
        val sponsors = mutableListOf<UserInfo>()
        val i18n_image = mutableMapOf<String, String>()
        var dot_id: String = StringDecoder.decode("")
        var jump_type: JumpType = JumpType.JUMP_TYPE_NONE
        var id: Long = 0L
        // forEachTag runs the lambda once per field record and returns the bytes of every record
        // passed to readUnknownField or addUnknownField.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // For scalar tags, a later occurrence overwrites an earlier one, so the last value
            // read wins.
            1 -> width = ProtoAdapter.INT32.decode(reader)
            2 -> height = ProtoAdapter.INT32.decode(reader)
            3 -> image = ProtoAdapter.STRING.decode(reader)
            4 -> link = ProtoAdapter.STRING.decode(reader)
            // Each tag-5 record adds one UserInfo, keeping the input order.
            5 -> sponsors.add(UserInfo.ADAPTER.decode(reader))
            // Each tag-6 record decodes to a single entry, and putAll merges it in, so a repeated
            // key keeps the value read later.
            6 -> i18n_image.putAll(mapValueAdapter.decode(reader))
            7 -> dot_id = ProtoAdapter.STRING.decode(reader)
            // An enum number that JumpType does not define is not rethrown. jump_type keeps its
            // default, and the number is stored as a VARINT unknown field, so re-encoding writes
            // it back through unknownFields.
            8 -> try {
              jump_type = JumpType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.`value`.toLong())
            }
            // Tag 10 is the last known tag, and anything else, including 9, is kept as unknown
            // bytes.
            10 -> id = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return GiftBanner(
          width = width,
          height = height,
          image = image,
          link = link,
          sponsors = sponsors,
          i18n_image = i18n_image,
          dot_id = dot_id,
          jump_type = jump_type,
          id = id,
          unknownFields = unknownFields
        )
      }

      // Only each sponsor is redacted, through UserInfo.ADAPTER, and all unknown bytes are
      // dropped. Every other field, including the map, is kept unchanged.
      override fun redact(`value`: GiftBanner): GiftBanner = value.copy(
        sponsors = value.sponsors.redactElements(UserInfo.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed serialization version for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}
