/*
 * Models one decoration entry as an immutable protobuf message with eleven fields, and converts it
 * to and from the proto3 wire format through the companion ADAPTER. The constructor passes ADAPTER
 * and the leftover unknown bytes to the Wire Message base, so encoding an instance runs the
 * adapter's encodedSize and encode methods, and decode rebuilds an instance from a ProtoReader.
 * The nested ChatFrameItem at tag 10 is sized, written, read and redacted by its own ADAPTER.
 * newBuilder always throws, so a changed value is made with copy.
 */
package app.decoration

import app.decoration.BackgroundImageUrls as ChatFrameItem
import app.text.StringDecoder as StringDecryptor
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
 * Every parameter has a default, so a caller passes only the fields it sets. unknownFields holds
 * tags this class does not model, so they survive a decode-then-encode round trip unchanged.
 */
class DecorationItem(`item_id`: String = StringDecryptor.removeMarkers(""),
      `item_type`: String = StringDecryptor.removeMarkers(""),
      `item_name`: String = StringDecryptor.removeMarkers(""),
      `item_rsc_type`: String = StringDecryptor.removeMarkers(""),
      `item_rsc_url`: String = StringDecryptor.removeMarkers(""),
      `item_anim_url`: String = StringDecryptor.removeMarkers(""),
      `item_display_url`: String = StringDecryptor.removeMarkers(""),
      `effective_day`: Int = 0,
      `ext`: String = StringDecryptor.removeMarkers(""),
      `chat_frame_rsc`: ChatFrameItem? = null,
      `expire_at`: Long = 0L,
      unknownFields: ByteString = ByteString.EMPTY) : Message<DecorationItem, Nothing>(ADAPTER, unknownFields) {
  /**
   * The tag number is the field's identity on the wire, so changing it stops this class from
   * reading bytes written under the old number; schemaIndex only orders fields in the schema.
   * OMIT_IDENTITY means an identity value is left out of the encoding, which the adapter checks
   * against the literal "" for strings.
   */
  @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "itemId",
      schemaIndex = 0
  )
  val item_id: String = `item_id`

  @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "itemType",
      schemaIndex = 1
  )
  val item_type: String = `item_type`

  @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "itemName",
      schemaIndex = 2
  )
  val item_name: String = `item_name`

  @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "itemRscType",
      schemaIndex = 3
  )
  val item_rsc_type: String = `item_rsc_type`

  @field:WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "itemRscUrl",
      schemaIndex = 4
  )
  val item_rsc_url: String = `item_rsc_url`

  @field:WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "itemAnimUrl",
      schemaIndex = 5
  )
  val item_anim_url: String = `item_anim_url`

  @field:WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "itemDisplayUrl",
      schemaIndex = 6
  )
  val item_display_url: String = `item_display_url`

  /**
   * INT32 sign-extends negatives to 64 bits, so a value of -1 costs one tag byte plus ten varint
   * bytes. Zero is not written at all.
   */
  @field:WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "effectiveDay",
      schemaIndex = 7
  )
  val effective_day: Int = `effective_day`

  @field:WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 8
  )
  val ext: String = `ext`

  /**
   * This field is nullable rather than defaulted: null means tag 10 is absent and is skipped. A
   * present but empty nested message is still written.
   */
  @field:WireField(
      tag = 10,
      adapter = "com.alnera.lib.api.mcommon.ChatFrameItem#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "chatFrameRsc",
      schemaIndex = 9
  )
  val chat_frame_rsc: ChatFrameItem? = `chat_frame_rsc`

  /**
   * As with effective_day, 0L counts as unset, so it is neither sized nor encoded, and a decoded
   * message with no tag 11 gets 0L back.
   */
  @field:WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "expireAt",
      schemaIndex = 10
  )
  val expire_at: Long = `expire_at`

  /**
   * This always throws, so builder-style code cannot run against this class. Create new values
   * through the constructor or copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError(StringDecryptor.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DecorationItem) return false
    // Unknown bytes take part in equality, so two items with the same modelled fields but
    // different unrecognised tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (item_id != other.item_id) return false
    if (item_type != other.item_type) return false
    if (item_name != other.item_name) return false
    if (item_rsc_type != other.item_rsc_type) return false
    if (item_rsc_url != other.item_rsc_url) return false
    if (item_anim_url != other.item_anim_url) return false
    if (item_display_url != other.item_display_url) return false
    if (effective_day != other.effective_day) return false
    if (ext != other.ext) return false
    if (chat_frame_rsc != other.chat_frame_rsc) return false
    if (expire_at != other.expire_at) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is cached in the Message base's hashCode field, which the immutable fields make
    // valid. 0 marks "not yet computed", so a message whose hash happens to be 0 is rehashed on
    // every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 and adds the next field. Int overflow wraps silently, so large
      // intermediate values are expected and harmless.
      result = result * 37 + item_id.hashCode()
      result = result * 37 + item_type.hashCode()
      result = result * 37 + item_name.hashCode()
      result = result * 37 + item_rsc_type.hashCode()
      result = result * 37 + item_rsc_url.hashCode()
      result = result * 37 + item_anim_url.hashCode()
      result = result * 37 + item_display_url.hashCode()
      // The Int is added directly as its own hash, so effective_day 3 adds exactly 3 at this step.
      result = result * 37 + effective_day
      result = result * 37 + ext.hashCode()
      // A null chat_frame_rsc adds 0 here through Kotlin's nullable hashCode, which matches equals
      // treating two nulls as equal.
      result = result * 37 + chat_frame_rsc.hashCode()
      result = result * 37 + expire_at.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    // Each part is collected as "name=value" and joined with ", " between the prefix and postfix.
    // String fields pass through sanitize, and numbers are appended as they are.
    val result = mutableListOf<String>()
    result += StringDecryptor.removeMarkers("ite(m_i)d=") + sanitize(item_id)
    result += StringDecryptor.removeMarkers("ite(m_t)ype*=") + sanitize(item_type)
    result += StringDecryptor.removeMarkers("ite(m_n)ame*=") + sanitize(item_name)
    result += StringDecryptor.removeMarkers("ite(m_r)sc_*typ+e=") + sanitize(item_rsc_type)
    result += StringDecryptor.removeMarkers("ite(m_r)sc_*url+=") + sanitize(item_rsc_url)
    result += StringDecryptor.removeMarkers("ite(m_a)nim*_ur+l=") + sanitize(item_anim_url)
    result += StringDecryptor.removeMarkers("ite(m_d)isp*lay+_ur,l=") + sanitize(item_display_url)
    result += StringDecryptor.removeMarkers("eff(ect)ive*_da+y=") + effective_day
    result += StringDecryptor.removeMarkers("ext(=") + sanitize(ext)
    // Only this field is conditional, so a null nested message is left out of the text rather than
    // shown as null.
    if (chat_frame_rsc != null) result += StringDecryptor.removeMarkers("cha(t_f)ram*e_r+sc=") + chat_frame_rsc
    result += StringDecryptor.removeMarkers("exp(ire)_at*=") + expire_at
    return result.joinToString(prefix = StringDecryptor.removeMarkers("Dec(ora)tio*nIt+em{"), separator = ", ", postfix = StringDecryptor.removeMarkers("}"))
  }

  /**
   * This is the only way to derive a changed instance. Unknown bytes are carried over unless a
   * caller replaces them, as redact does.
   */
  fun copy(
    `item_id`: String = this.item_id,
    `item_type`: String = this.item_type,
    `item_name`: String = this.item_name,
    `item_rsc_type`: String = this.item_rsc_type,
    `item_rsc_url`: String = this.item_rsc_url,
    `item_anim_url`: String = this.item_anim_url,
    `item_display_url`: String = this.item_display_url,
    `effective_day`: Int = this.effective_day,
    `ext`: String = this.ext,
    `chat_frame_rsc`: ChatFrameItem? = this.chat_frame_rsc,
    `expire_at`: Long = this.expire_at,
    unknownFields: ByteString = this.unknownFields
  ) = DecorationItem(`item_id`, `item_type`, `item_name`, `item_rsc_type`, `item_rsc_url`, `item_anim_url`, `item_display_url`, `effective_day`, `ext`, `chat_frame_rsc`, `expire_at`, unknownFields)

  companion object {
    // @JvmField exposes ADAPTER as a plain static field for Java callers. The same object is
    // handed to the Message constructor above.
    @JvmField
    val ADAPTER: ProtoAdapter<DecorationItem> = object : ProtoAdapter<DecorationItem>(
      FieldEncoding.LENGTH_DELIMITED, 
      DecorationItem::class, 
      StringDecryptor.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./mco0mmo1n.D2eco3rat4ion5Ite6m"),
      Syntax.PROTO_3, 
      null, 
      StringDecryptor.removeMarkers("api(/mc)omm*on.+pro,to")
    ) {
      // This must apply the same skip conditions as both encode methods, or the length prefix
      // written for an embedded DecorationItem would disagree with the bytes that follow it.
      // Example: item_id "ab" alone costs 1 key byte (tag 1, length-delimited), 1 length byte and
      // 2 data bytes, so 4, plus any unknown bytes.
      override fun encodedSize(value: DecorationItem): Int {
        var size = value.unknownFields.size
        if (value.item_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.item_id)
        if (value.item_type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.item_type)
        if (value.item_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.item_name)
        if (value.item_rsc_type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.item_rsc_type)
        if (value.item_rsc_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.item_rsc_url)
        if (value.item_anim_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.item_anim_url)
        if (value.item_display_url != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.item_display_url)
        if (value.effective_day != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(8, value.effective_day)
        if (value.ext != "") size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.ext)
        if (value.chat_frame_rsc != null) size += ChatFrameItem.ADAPTER.encodedSizeWithTag(10, value.chat_frame_rsc)
        if (value.expire_at != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(11, value.expire_at)
        return size
      }

      // Fields are written in ascending tag order, and the unknown bytes go last.
      override fun encode(writer: ProtoWriter, value: DecorationItem) {
        if (value.item_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.item_id)
        if (value.item_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.item_type)
        if (value.item_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.item_name)
        if (value.item_rsc_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.item_rsc_type)
        if (value.item_rsc_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.item_rsc_url)
        if (value.item_anim_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.item_anim_url)
        if (value.item_display_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.item_display_url)
        if (value.effective_day != 0) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.effective_day)
        if (value.ext != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.ext)
        if (value.chat_frame_rsc != null) ChatFrameItem.ADAPTER.encodeWithTag(writer, 10, value.chat_frame_rsc)
        if (value.expire_at != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 11, value.expire_at)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end backwards, so calling the fields in
      // descending order, with unknown bytes first, produces the same byte sequence as the forward
      // encode.
      override fun encode(writer: ReverseProtoWriter, value: DecorationItem) {
        writer.writeBytes(value.unknownFields)
        if (value.expire_at != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 11, value.expire_at)
        if (value.chat_frame_rsc != null) ChatFrameItem.ADAPTER.encodeWithTag(writer, 10, value.chat_frame_rsc)
        if (value.ext != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.ext)
        if (value.effective_day != 0) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.effective_day)
        if (value.item_display_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.item_display_url)
        if (value.item_anim_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.item_anim_url)
        if (value.item_rsc_url != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.item_rsc_url)
        if (value.item_rsc_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.item_rsc_type)
        if (value.item_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.item_name)
        if (value.item_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.item_type)
        if (value.item_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.item_id)
      }

      override fun decode(reader: ProtoReader): DecorationItem {
        // Each local starts at the value the field has when its tag never appears, so a message
        // with no bytes decodes to an all-default item.
        var itemId: String = StringDecryptor.removeMarkers("")
        var itemType: String = StringDecryptor.removeMarkers("")
        var itemName: String = StringDecryptor.removeMarkers("")
        var itemRscType: String = StringDecryptor.removeMarkers("")
        var itemRscUrl: String = StringDecryptor.removeMarkers("")
        var itemAnimUrl: String = StringDecryptor.removeMarkers("")
        var itemDisplayUrl: String = StringDecryptor.removeMarkers("")
        var effectiveDay: Int = 0
        var ext: String = StringDecryptor.removeMarkers("")
        var chatFrameRsc: ChatFrameItem? = null
        var expireAt: Long = 0L
        // forEachTag reads tags until the message ends and returns the bytes kept by
        // readUnknownField, which become the new item's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // When a tag appears more than once, each later occurrence overwrites the earlier one,
            // so the last value wins.
            1 -> itemId = ProtoAdapter.STRING.decode(reader)
            2 -> itemType = ProtoAdapter.STRING.decode(reader)
            3 -> itemName = ProtoAdapter.STRING.decode(reader)
            4 -> itemRscType = ProtoAdapter.STRING.decode(reader)
            5 -> itemRscUrl = ProtoAdapter.STRING.decode(reader)
            6 -> itemAnimUrl = ProtoAdapter.STRING.decode(reader)
            7 -> itemDisplayUrl = ProtoAdapter.STRING.decode(reader)
            8 -> effectiveDay = ProtoAdapter.INT32.decode(reader)
            9 -> ext = ProtoAdapter.STRING.decode(reader)
            // A repeated tag 10 replaces the earlier nested message rather than merging it, just
            // as the scalar tags do.
            10 -> chatFrameRsc = ChatFrameItem.ADAPTER.decode(reader)
            11 -> expireAt = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // The item is built only after every tag has been read, so the final values come from the
        // last occurrence of each tag.
        return DecorationItem(
          item_id = itemId,
          item_type = itemType,
          item_name = itemName,
          item_rsc_type = itemRscType,
          item_rsc_url = itemRscUrl,
          item_anim_url = itemAnimUrl,
          item_display_url = itemDisplayUrl,
          effective_day = effectiveDay,
          ext = ext,
          chat_frame_rsc = chatFrameRsc,
          expire_at = expireAt,
          unknownFields = unknownFields
        )
      }

      // Only the nested message is redacted, through its own adapter, and the unknown bytes are
      // dropped. The other fields are copied unchanged.
      override fun redact(value: DecorationItem): DecorationItem = value.copy(
        chat_frame_rsc = value.chat_frame_rsc?.let(ChatFrameItem.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // This fixes the Java serialization version of the class, so serialised forms stay readable
    // only while the class layout stays compatible.
    private const val serialVersionUID: Long = 0L
  }
}
