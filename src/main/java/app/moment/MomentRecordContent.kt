/*
 * Holds one moment record as an immutable Wire proto3 message with eight fields, and its companion
 * ADAPTER turns it to and from wire bytes. On encode, fields that hold their identity value (NONE
 * type, zero, false, the empty string) are skipped; the infos list is written whenever it has
 * elements. Decoding starts every field at its default, fills fields tag by tag and keeps any
 * bytes it does not recognise as unknownFields, so a decode-then-encode round trip carries them
 * along. Instances are changed only through the constructor or copy, because newBuilder always
 * throws.
 */
package app.moment

import app.text.StringDecoder
import app.moment.MomentRecordInfo as MomentRecordContentInfo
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

/**
 * Tags 1 to 8 map to the constructor properties, except tag 4, infos. That one is a plain
 * parameter, so the body can store a defensive copy of it.
 */
class MomentRecordContent(
  @field:WireField(
         tag = 1,
         adapter = "com.alnera.lib.api.moment.MomentRecordContentType#ADAPTER",
         label = WireField.Label.OMIT_IDENTITY,
         schemaIndex = 0,
      )
  public val type: MomentRecordContentType,
  @field:WireField(
         tag = 2,
         adapter = "com.squareup.wire.ProtoAdapter#STRING",
         jsonName = "coverUrl",
         label = WireField.Label.OMIT_IDENTITY,
         schemaIndex = 1,
      )
  public val cover_url: String,
  @field:WireField(
         tag = 3,
         adapter = "com.squareup.wire.ProtoAdapter#INT32",
         label = WireField.Label.OMIT_IDENTITY,
         schemaIndex = 2,
      )
  public val duration: Int,
  infos: List<MomentRecordContentInfo>,
  @field:WireField(
         tag = 5,
         adapter = "com.squareup.wire.ProtoAdapter#INT64",
         label = WireField.Label.OMIT_IDENTITY,
         schemaIndex = 4,
      )
  public val ctime: Long,
  @field:WireField(
         tag = 6,
         adapter = "com.squareup.wire.ProtoAdapter#BOOL",
         jsonName = "isNew",
         label = WireField.Label.OMIT_IDENTITY,
         schemaIndex = 5,
      )
  public val is_new: Boolean,
  @field:WireField(
         tag = 7,
         adapter = "com.squareup.wire.ProtoAdapter#STRING",
         label = WireField.Label.OMIT_IDENTITY,
         schemaIndex = 6,
      )
  public val uid: String,
  @field:WireField(
         tag = 8,
         adapter = "com.squareup.wire.ProtoAdapter#STRING",
         jsonName = "liveId",
         label = WireField.Label.OMIT_IDENTITY,
         schemaIndex = 7,
      )
  public val live_id: String,
  unknownFields: ByteString,
) : Message<MomentRecordContent, Nothing>(ADAPTER, unknownFields) {
  // infos is REPEATED rather than OMIT_IDENTITY, so each element is written as its own tag 4
  // record, and an empty list writes nothing.
  @field:WireField(
         tag = 4,
         adapter = "com.alnera.lib.api.moment.MomentRecordContentInfo#ADAPTER",
         label = WireField.Label.REPEATED,
         schemaIndex = 3,
      )
  // immutableCopyOf stores a read-only copy, so later changes to the caller's list do not reach
  // this message; the decoded string is the name it reports if the list is rejected.
  public val infos: List<MomentRecordContentInfo> = immutableCopyOf(StringDecoder.decode("inf(os"), infos)

  // Builds a message with every field at its default: NONE type, zero duration and ctime, false
  // is_new, no infos and no unknown fields.
  public constructor() :
      this(MomentRecordContentType.MOMENT_RECORD_CONTENT_TYPE_NONE, StringDecoder.decode(""), 0, emptyList(), 0L, false, StringDecoder.decode(""), StringDecoder.decode(""), ByteString.EMPTY)

  // Copies this message, replacing only the infos and the unknown fields.
  public fun copy(infos: List<MomentRecordContentInfo>, unknownFields: ByteString): MomentRecordContent =
      MomentRecordContent(type, cover_url, duration, infos, ctime, is_new, uid, live_id, unknownFields)

  // unknownFields is compared first, so two messages with equal known fields but different
  // preserved unknown bytes are not equal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MomentRecordContent) return false
    if (unknownFields != other.unknownFields) return false
    if (type != other.type) return false
    if (cover_url != other.cover_url) return false
    if (duration != other.duration) return false
    if (infos != other.infos) return false
    if (ctime != other.ctime) return false
    if (is_new != other.is_new) return false
    if (uid != other.uid) return false
    if (live_id != other.live_id) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // message whose real hash is 0 recomputes it on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + type.hashCode()
      result = result * 37 + cover_url.hashCode()
      // Each step multiplies the running value by 37 and adds one field's hash; for example, a
      // running value of 2 with duration 5 becomes 2 * 37 + 5 = 79.
      result = result * 37 + duration
      result = result * 37 + infos.hashCode()
      result = result * 37 + ctime.hashCode()
      result = result * 37 + is_new.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + live_id.hashCode()
      hashCode = result
    }
    return result
  }

  // Declared to return Nothing, so any call ends in an AssertionError; change values with copy or
  // the constructor instead.
  public override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  // The three string fields go through sanitize before being appended, and infos appears only when
  // it has elements; every other field is always listed.
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += StringDecoder.decode("typ(e=") + type
    result += StringDecoder.decode("cov(er_)url*=") + sanitize(cover_url)
    result += StringDecoder.decode("dur(ati)on=") + duration
    if (infos.isNotEmpty()) result += StringDecoder.decode("inf(os=") + infos
    result += StringDecoder.decode("cti(me=") + ctime
    result += StringDecoder.decode("is_(new)=") + is_new
    result += StringDecoder.decode("uid(=") + sanitize(uid)
    result += StringDecoder.decode("liv(e_i)d=") + sanitize(live_id)
    return result.joinToString(prefix = StringDecoder.decode("Mom(ent)Rec*ord+Con,ten-t{"), separator = ", ", postfix = StringDecoder.decode("}"))
  }

  public companion object {
    /**
     * ADAPTER uses LENGTH_DELIMITED encoding and PROTO_3 syntax; its type URL and source path come
     * from decoded strings.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<MomentRecordContent> = object : ProtoAdapter<MomentRecordContent>(
      FieldEncoding.LENGTH_DELIMITED, 
      MomentRecordContent::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./mom0ent1.Mo2men3tRe4cor5dCo6nte7nt"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("api(/mo)men*t.p+rot,o")
    ) {
      // The result must equal the byte count that encode writes, since a parent message uses it as
      // this message's length prefix. It starts from the raw unknown bytes and adds a field only
      // when encode would write it; for example, duration 5 adds one key byte and one varint byte,
      // which is 2.
      override fun encodedSize(`value`: MomentRecordContent): Int {
        var size = value.unknownFields.size
        if (value.type != MomentRecordContentType.MOMENT_RECORD_CONTENT_TYPE_NONE) size += MomentRecordContentType.ADAPTER.encodedSizeWithTag(1, value.type)
        if (value.cover_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.cover_url)
        if (value.duration != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.duration)
        // asRepeated adds the tagged size of each element, which is 0 for an empty list.
        size += MomentRecordContentInfo.ADAPTER.asRepeated().encodedSizeWithTag(4, value.infos)
        if (value.ctime != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.ctime)
        if (value.is_new != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(6, value.is_new)
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.uid)
        if (value.live_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.live_id)
        return size
      }

      // Writes known fields in ascending tag order and then appends the preserved unknown bytes
      // unchanged.
      override fun encode(writer: ProtoWriter, `value`: MomentRecordContent) {
        if (value.type != MomentRecordContentType.MOMENT_RECORD_CONTENT_TYPE_NONE) MomentRecordContentType.ADAPTER.encodeWithTag(writer, 1, value.type)
        if (value.cover_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.cover_url)
        if (value.duration != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.duration)
        MomentRecordContentInfo.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.infos)
        if (value.ctime != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.ctime)
        if (value.is_new != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.is_new)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.uid)
        if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.live_id)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end backwards, so the steps run in exactly
      // the opposite order from the forward encode in order to yield the same byte layout.
      override fun encode(writer: ReverseProtoWriter, `value`: MomentRecordContent) {
        writer.writeBytes(value.unknownFields)
        if (value.live_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.live_id)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.uid)
        if (value.is_new != false) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.is_new)
        if (value.ctime != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.ctime)
        MomentRecordContentInfo.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.infos)
        if (value.duration != 0) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.duration)
        if (value.cover_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.cover_url)
        if (value.type != MomentRecordContentType.MOMENT_RECORD_CONTENT_TYPE_NONE) MomentRecordContentType.ADAPTER.encodeWithTag(writer, 1, value.type)
      }

      // forEachTag reads tags until the message ends and returns the bytes collected by
      // addUnknownField and readUnknownField, which become unknownFields.
      override fun decode(reader: ProtoReader): MomentRecordContent {
        var type: MomentRecordContentType = MomentRecordContentType.MOMENT_RECORD_CONTENT_TYPE_NONE
        var cover_url: String = StringDecoder.decode("")
        var duration: Int = 0
        val infos = mutableListOf<MomentRecordContentInfo>()
        var ctime: Long = 0L
        var is_new: Boolean = false
        var uid: String = StringDecoder.decode("")
        var live_id: String = StringDecoder.decode("")
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // An enum number with no matching constant leaves type at NONE. The raw number is kept
            // as a VARINT unknown field under tag 1, so re-encoding writes it back out.
            1 -> try {
              type = MomentRecordContentType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // For a scalar tag that appears more than once, each later value overwrites the
            // earlier one.
            2 -> cover_url = ProtoAdapter.STRING.decode(reader)
            3 -> duration = ProtoAdapter.INT32.decode(reader)
            // Each tag 4 record adds one element, so infos keeps the order in which elements
            // arrived on the wire.
            4 -> infos.add(MomentRecordContentInfo.ADAPTER.decode(reader))
            5 -> ctime = ProtoAdapter.INT64.decode(reader)
            6 -> is_new = ProtoAdapter.BOOL.decode(reader)
            7 -> uid = ProtoAdapter.STRING.decode(reader)
            8 -> live_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return MomentRecordContent(
          type = type,
          cover_url = cover_url,
          duration = duration,
          infos = infos,
          ctime = ctime,
          is_new = is_new,
          uid = uid,
          live_id = live_id,
          unknownFields = unknownFields
        )
      }

      // The result keeps every scalar field as it is, replaces each infos element with its own
      // redacted form and drops all unknown bytes.
      override fun redact(`value`: MomentRecordContent): MomentRecordContent = value.copy(
        infos = value.infos.redactElements(MomentRecordContentInfo.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
