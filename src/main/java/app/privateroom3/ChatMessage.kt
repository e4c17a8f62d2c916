/*
 * Models a chat message as an immutable proto3 message, and supplies the Wire ProtoAdapter that
 * sizes, writes, reads and redacts it. Decoding walks the tags once into local defaults and then
 * builds a single instance. The two encode paths write the same fields: the forward one in
 * ascending tag order, the reverse one in descending order, and both skip scalars that hold their
 * default value. Unrecognised tags and unknown enum numbers are kept in unknownFields, so decoding
 * and then re-encoding carries them along. Equality and hashing cover every field plus
 * unknownFields, and the hash is cached in the base class.
 */
package app.privateroom3

import app.privateroom3.ImageDetail as ImageSection
import app.privateroom3.StyledText as TextSection
import app.privateroom3.UserPackageMessage as MessageUser
import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.WireField.Label.OMIT_IDENTITY
import com.squareup.wire.WireField.Label.REPEATED
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * images and ext are plain constructor parameters, not properties; the class body stores immutable
 * copies of them, so callers cannot change them later through the lists they passed in.
 */
class ChatMessage(
  @WireField(
    tag = 1,
    declaredName = "message_id",
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = OMIT_IDENTITY,
    jsonName = "messageId",
    schemaIndex = 0,
  )
  val messageId: String = AppHelper.removeMarkers(""),
  @WireField(
    tag = 2,
    declaredName = "from_user",
    adapter = "com.alnera.lib.api.hiiu.MessageUser#ADAPTER",
    label = OMIT_IDENTITY,
    jsonName = "fromUser",
    schemaIndex = 1,
  )
  val fromUser: MessageUser? = null,
  @WireField(
    tag = 3,
    declaredName = "msg_type",
    adapter = "com.alnera.lib.api.hiiu.MsgType#ADAPTER",
    label = OMIT_IDENTITY,
    jsonName = "msgType",
    schemaIndex = 2,
  )
  val msgType: MsgType = MsgType.MSG_TYPE_NONE,
  @WireField(
    tag = 4,
    declaredName = "strategy_type",
    adapter = "com.alnera.lib.api.hiiu.MessageStrategyType#ADAPTER",
    label = OMIT_IDENTITY,
    jsonName = "strategyType",
    schemaIndex = 3,
  )
  val strategyType: MessageStrategyType = MessageStrategyType.MESSAGE_STRATEGY_TYPE_IGNORE_NONE,
  @field:WireField(
    tag = 20,
    adapter = "com.alnera.lib.api.hiiu.TextSection#ADAPTER",
    label = OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val text: TextSection? = null,
  images: List<ImageSection> = emptyList(),
  ext: Map<String, String> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ChatMessage, Nothing>(ADAPTER, unknownFields) {
  /**
   * Tag 21 is repeated, so each occurrence on the wire adds one element, and the list keeps the
   * order in which elements were read.
   */
  @field:WireField(
    tag = 21,
    adapter = "com.alnera.lib.api.hiiu.ImageSection#ADAPTER",
    label = REPEATED,
    schemaIndex = 5,
  )
  val images: List<ImageSection> = immutableCopyOf(AppHelper.removeMarkers("ima(ges"), images)

  /**
   * Tag 30 is a string-to-string map without OMIT_IDENTITY; an empty map writes nothing, because
   * the map adapter emits one entry per key.
   */
  @field:WireField(
    tag = 30,
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 6,
  )
  val ext: Map<String, String> = immutableCopyOf(AppHelper.removeMarkers("ext"), ext)

  /**
   * Always throws, so new values come only from the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * Compares unknownFields first, then each field; images uses list equality and ext uses map
   * equality, so element order matters for images but entry order does not matter for ext.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ChatMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (messageId != other.messageId) return false
    if (fromUser != other.fromUser) return false
    if (msgType != other.msgType) return false
    if (strategyType != other.strategyType) return false
    if (text != other.text) return false
    if (images != other.images) return false
    if (ext != other.ext) return false
    return true
  }

  /**
   * The base-class field holds 0 until the hash is first computed and then caches it; a hash that
   * truly comes out as 0 is recomputed on each call, with the same result. Each step multiplies by
   * 37 and adds the next field's hash, e.g. unknownFields hash h0 and messageId hash h1 give
   * h0*37+h1 after two steps; a null fromUser or text contributes 0.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + messageId.hashCode()
      result = result * 37 + (fromUser?.hashCode() ?: 0)
      result = result * 37 + msgType.hashCode()
      result = result * 37 + strategyType.hashCode()
      result = result * 37 + (text?.hashCode() ?: 0)
      result = result * 37 + images.hashCode()
      result = result * 37 + ext.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * messageId goes through sanitize; fromUser and text appear only when non-null, images and ext
   * only when non-empty, while msgType and strategyType are always listed.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result +=
        """${AppHelper.removeMarkers("mes(sag)e_i*d=")}${sanitize(messageId)}"""
    if (fromUser != null) result += """${AppHelper.removeMarkers("fro(m_u)ser*=")}$fromUser"""
    result += """${AppHelper.removeMarkers("msg(_ty)pe=")}$msgType"""
    result += """${AppHelper.removeMarkers("str(ate)gy_*typ+e=")}$strategyType"""
    if (text != null) result += """${AppHelper.removeMarkers("tex(t=")}$text"""
    if (images.isNotEmpty()) result += """${AppHelper.removeMarkers("ima(ges)=")}$images"""
    if (ext.isNotEmpty()) result += """${AppHelper.removeMarkers("ext(=")}$ext"""
    return result.joinToString(prefix = AppHelper.removeMarkers("Mes(sag)e{"), separator = AppHelper.removeMarkers(", "), postfix = AppHelper.removeMarkers("}"))
  }

  /**
   * copy lets callers replace only fromUser, text, images and unknownFields; messageId, msgType,
   * strategyType and ext are always carried over from this instance, which redact relies on.
   */
  fun copy(
    fromUser: MessageUser? = this.fromUser,
    text: TextSection? = this.text,
    images: List<ImageSection> = this.images,
    unknownFields: ByteString = this.unknownFields,
  ): ChatMessage = ChatMessage(messageId, fromUser, msgType, strategyType, text, images, ext,
      unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ChatMessage> = object : ProtoAdapter<ChatMessage>(
      FieldEncoding.LENGTH_DELIMITED, 
      ChatMessage::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.M1ess2age"), 
      PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/ro)om_*msg+.pr,oto")
    ) {
      // Created on first use, then reused for every size, encode and decode of field 30.
      private val extAdapter: ProtoAdapter<Map<String, String>> by lazy {
        ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
      }

      // Must match encode's conditions exactly: a field that encode skips must add nothing here,
      // or a length prefix written from this size would disagree with the bytes. The repeated and
      // map adapters add 0 for empty collections.
      override fun encodedSize(`value`: ChatMessage): Int {
        var size = value.unknownFields.size
        if (value.messageId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.messageId)
        if (value.fromUser != null) size += MessageUser.ADAPTER.encodedSizeWithTag(2,
            value.fromUser)
        if (value.msgType != MsgType.MSG_TYPE_NONE) size += MsgType.ADAPTER.encodedSizeWithTag(3,
            value.msgType)
        if (value.strategyType != MessageStrategyType.MESSAGE_STRATEGY_TYPE_IGNORE_NONE) size +=
            MessageStrategyType.ADAPTER.encodedSizeWithTag(4, value.strategyType)
        if (value.text != null) size += TextSection.ADAPTER.encodedSizeWithTag(20, value.text)
        size += ImageSection.ADAPTER.asRepeated().encodedSizeWithTag(21, value.images)
        size += extAdapter.encodedSizeWithTag(30, value.ext)
        return size
      }

      // Fields go out in ascending tag order, and the unknownFields bytes are appended last.
      override fun encode(writer: ProtoWriter, `value`: ChatMessage) {
        if (value.messageId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.messageId)
        if (value.fromUser != null) MessageUser.ADAPTER.encodeWithTag(writer, 2, value.fromUser)
        if (value.msgType != MsgType.MSG_TYPE_NONE) MsgType.ADAPTER.encodeWithTag(writer, 3,
            value.msgType)
        if (value.strategyType != MessageStrategyType.MESSAGE_STRATEGY_TYPE_IGNORE_NONE) MessageStrategyType.ADAPTER.encodeWithTag(writer,
            4, value.strategyType)
        if (value.text != null) TextSection.ADAPTER.encodeWithTag(writer, 20, value.text)
        ImageSection.ADAPTER.asRepeated().encodeWithTag(writer, 21, value.images)
        extAdapter.encodeWithTag(writer, 30, value.ext)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds its output from the end, so writing unknownFields first and then
      // tags 30 down to 1 produces the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: ChatMessage) {
        writer.writeBytes(value.unknownFields)
        extAdapter.encodeWithTag(writer, 30, value.ext)
        ImageSection.ADAPTER.asRepeated().encodeWithTag(writer, 21, value.images)
        if (value.text != null) TextSection.ADAPTER.encodeWithTag(writer, 20, value.text)
        if (value.strategyType != MessageStrategyType.MESSAGE_STRATEGY_TYPE_IGNORE_NONE)
            MessageStrategyType.ADAPTER.encodeWithTag(writer, 4, value.strategyType)
        if (value.msgType != MsgType.MSG_TYPE_NONE) MsgType.ADAPTER.encodeWithTag(writer, 3,
            value.msgType)
        if (value.fromUser != null) MessageUser.ADAPTER.encodeWithTag(writer, 2, value.fromUser)
        if (value.messageId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.messageId)
      }

      // The locals start at the proto3 defaults, so an absent tag leaves its default. If a
      // single-value tag such as 1 or 20 appears twice, the last value wins; tag 21 appends and
      // tag 30 merges.
      override fun decode(reader: ProtoReader): ChatMessage {
        var messageId: String = AppHelper.removeMarkers("")
        var fromUser: MessageUser? = null
        var msgType: MsgType = MsgType.MSG_TYPE_NONE
        var strategyType: MessageStrategyType = MessageStrategyType.MESSAGE_STRATEGY_TYPE_IGNORE_NONE
        var text: TextSection? = null
        val images = mutableListOf<ImageSection>()
        val ext = mutableMapOf<String, String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> messageId = ProtoAdapter.STRING.decode(reader)
            2 -> fromUser = MessageUser.ADAPTER.decode(reader)
            // An enum number unknown to MsgType throws; catching it stores the raw number as a
            // varint unknown field under tag 3 and leaves msgType at MSG_TYPE_NONE, so re-encoding
            // still emits that number.
            3 -> try {
              msgType = MsgType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // Same as tag 3: an unrecognised number is kept as a varint unknown field under tag 4,
            // and strategyType keeps its default.
            4 -> try {
              strategyType = MessageStrategyType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            20 -> text = TextSection.ADAPTER.decode(reader)
            21 -> images.add(ImageSection.ADAPTER.decode(reader))
            // Each tag 30 entry is merged into the map, so a key seen again keeps its later value.
            30 -> ext.putAll(extAdapter.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        // The mutable images and ext collections are handed to the constructor, which stores
        // immutable copies of them.
        return ChatMessage(
          messageId = messageId,
          fromUser = fromUser,
          msgType = msgType,
          strategyType = strategyType,
          text = text,
          images = images,
          ext = ext,
          unknownFields = unknownFields
        )
      }

      // Redacts fromUser, text and each image through their own adapters and drops unknownFields;
      // messageId, msgType, strategyType and ext pass through copy unchanged.
      override fun redact(`value`: ChatMessage): ChatMessage = value.copy(
        fromUser = value.fromUser?.let(MessageUser.ADAPTER::redact),
        text = value.text?.let(TextSection.ADAPTER::redact),
        images = value.images.redactElements(ImageSection.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
