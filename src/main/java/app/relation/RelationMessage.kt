/*
 * Defines an immutable proto3 message holding numeric ids, three enum fields, a timestamp, two
 * optional nested messages and two strings, plus the Wire adapter that sizes, writes, reads and
 * redacts it. The adapter's size, forward-write and reverse-write paths all skip the same
 * default-valued fields, so their byte counts and output stay consistent. Decoding collects each
 * field in a local, starts from the same defaults, and builds one instance at the end together
 * with any tags it did not recognise. Those unknown bytes are written back out, compared in
 * equality and mixed into the cached hash, so two messages that differ only in unknown fields are
 * unequal.
 */
package app.relation

import app.decoration.UserInfo3
import format.LongFieldAppender
import join.ListAppender
import app.socket.FieldFormatter2.MessageLogFilter
import app.text.StringDecoder.AppHelper
import androidx.recyclerview.widget.wb
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Every property is a val, so an instance never changes after construction; new values come only
 * from the constructor, copy or decode. Tag 12 has no property, so a field with that tag is kept
 * in unknownFields when decoding.
 */
class RelationMessage(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val id: Long = 0L,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val uid: Long = 0L,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "otherUid",
    schemaIndex = 2,
  )
  val other_uid: Long = 0L,
  @field:WireField(
    tag = 4,
    adapter = "com.alnera.lib.hiiu.api.relation.UserRelationType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "relationType",
    schemaIndex = 3,
  )
  val relation_type: UserRelationType = UserRelationType.USER_RELATION_TYPE_NONE,
  @field:WireField(
    tag = 5,
    adapter = "com.alnera.lib.hiiu.api.relation.RelationEventType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "eventType",
    schemaIndex = 4,
  )
  val event_type: RelationEventType = RelationEventType.RELATION_EVENT_TYPE_NONE,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "requestId",
    schemaIndex = 5,
  )
  val request_id: Long = 0L,
  @field:WireField(
    tag = 7,
    adapter = "com.alnera.lib.hiiu.api.relation.RelationMessageStatus#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  val status: RelationMessageStatus = RelationMessageStatus.RELATION_MESSAGE_STATUS_NONE,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "createdAt",
    schemaIndex = 7,
  )
  val created_at: Long = 0L,
  @field:WireField(
    tag = 9,
    adapter = "com.alnera.lib.api.mcommon.UserInfo#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "otherUserInfo",
    schemaIndex = 8,
  )
  val other_user_info: UserInfo3? = null,
  @field:WireField(
    tag = 10,
    adapter = "com.alnera.lib.hiiu.api.relation.RelationRequestInfo#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "requestInfo",
    schemaIndex = 9,
  )
  val request_info: RelationRequest? = null,
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 10,
  )
  val content: String = AppHelper.removeMarkers(""),
  @field:WireField(
    tag = 13,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "giftIcon",
    schemaIndex = 11,
  )
  val gift_icon: String = AppHelper.removeMarkers(""),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RelationMessage, Nothing>(ADAPTER, unknownFields) {
  // ADAPTER is the single codec for this type; the constructor passes it to the Message base
  // class, and the nested adapters are reached through their own companions.
  companion object {
    /**
     * JvmField exposes ADAPTER as a plain static field, so Java callers read it without a getter.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<RelationMessage> = object : ProtoAdapter<RelationMessage>(
      FieldEncoding.LENGTH_DELIMITED, 
      RelationMessage::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2Rel3ati4onM5ess6age"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/re)lat*ion+.pr,oto")
    ) {
      // The size must match exactly what the forward encode writes, because Wire uses it to prefix
      // nested messages with their length. For example, id = 150 adds 3 bytes: 1 for the tag-1
      // varint key and 2 for the varint 150. id = 0 adds nothing, and a negative INT64 takes 10
      // varint bytes.
      override fun encodedSize(value: RelationMessage): Int {
        var size = value.unknownFields.size
        if (value.id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
        if (value.uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.uid)
        if (value.other_uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.other_uid)
        if (value.relation_type != UserRelationType.USER_RELATION_TYPE_NONE) size += UserRelationType.ADAPTER.encodedSizeWithTag(4, value.relation_type)
        if (value.event_type != RelationEventType.RELATION_EVENT_TYPE_NONE) size += RelationEventType.ADAPTER.encodedSizeWithTag(5, value.event_type)
        if (value.request_id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(6, value.request_id)
        if (value.status != RelationMessageStatus.RELATION_MESSAGE_STATUS_NONE) size += RelationMessageStatus.ADAPTER.encodedSizeWithTag(7, value.status)
        if (value.created_at != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(8, value.created_at)
        if (value.other_user_info != null) size += UserInfo3.ADAPTER.encodedSizeWithTag(9, value.other_user_info)
        if (value.request_info != null) size += RelationRequest.ADAPTER.encodedSizeWithTag(10, value.request_info)
        if (value.content != "") size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.content)
        if (value.gift_icon != "") size += ProtoAdapter.STRING.encodedSizeWithTag(13, value.gift_icon)
        return size
      }

      // Proto3 implicit presence: a field equal to 0, its NONE constant, null or "" is left out,
      // and the reader restores it from the defaults in decode. Unknown fields are appended last,
      // after all known tags in ascending order.
      override fun encode(writer: ProtoWriter, value: RelationMessage) {
        if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
        if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.uid)
        if (value.other_uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.other_uid)
        if (value.relation_type != UserRelationType.USER_RELATION_TYPE_NONE) UserRelationType.ADAPTER.encodeWithTag(writer, 4, value.relation_type)
        if (value.event_type != RelationEventType.RELATION_EVENT_TYPE_NONE) RelationEventType.ADAPTER.encodeWithTag(writer, 5, value.event_type)
        if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.request_id)
        if (value.status != RelationMessageStatus.RELATION_MESSAGE_STATUS_NONE) RelationMessageStatus.ADAPTER.encodeWithTag(writer, 7, value.status)
        if (value.created_at != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.created_at)
        if (value.other_user_info != null) UserInfo3.ADAPTER.encodeWithTag(writer, 9, value.other_user_info)
        if (value.request_info != null) RelationRequest.ADAPTER.encodeWithTag(writer, 10, value.request_info)
        if (value.content != "") ProtoAdapter.STRING.encodeWithTag(writer, 11, value.content)
        if (value.gift_icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 13, value.gift_icon)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds its output from the end backwards. Writing the unknown fields
      // first and the tags from 13 down to 1 therefore yields the same byte order as the forward
      // encode. Changing either order would make the two paths disagree.
      override fun encode(writer: ReverseProtoWriter, value: RelationMessage) {
        writer.writeBytes(value.unknownFields)
        if (value.gift_icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 13, value.gift_icon)
        if (value.content != "") ProtoAdapter.STRING.encodeWithTag(writer, 11, value.content)
        if (value.request_info != null) RelationRequest.ADAPTER.encodeWithTag(writer, 10, value.request_info)
        if (value.other_user_info != null) UserInfo3.ADAPTER.encodeWithTag(writer, 9, value.other_user_info)
        if (value.created_at != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.created_at)
        if (value.status != RelationMessageStatus.RELATION_MESSAGE_STATUS_NONE) RelationMessageStatus.ADAPTER.encodeWithTag(writer, 7, value.status)
        if (value.request_id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.request_id)
        if (value.event_type != RelationEventType.RELATION_EVENT_TYPE_NONE) RelationEventType.ADAPTER.encodeWithTag(writer, 5, value.event_type)
        if (value.relation_type != UserRelationType.USER_RELATION_TYPE_NONE) UserRelationType.ADAPTER.encodeWithTag(writer, 4, value.relation_type)
        if (value.other_uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.other_uid)
        if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.uid)
        if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
      }

      // The locals start at the same values as the constructor defaults, so any tag missing from
      // the input keeps its default. If a tag repeats, the later value overwrites the earlier one
      // in its local, including the nested message fields.
      override fun decode(reader: ProtoReader): RelationMessage {
        var id = 0L
        var uid = 0L
        var other_uid = 0L
        var relation_type = UserRelationType.USER_RELATION_TYPE_NONE
        var event_type = RelationEventType.RELATION_EVENT_TYPE_NONE
        var request_id = 0L
        var status = RelationMessageStatus.RELATION_MESSAGE_STATUS_NONE
        var created_at = 0L
        var other_user_info: UserInfo3? = null
        var request_info: RelationRequest? = null
        var content = AppHelper.removeMarkers("")
        var gift_icon = AppHelper.removeMarkers("")
        // The token returned here must be passed to endMessageAndGetUnknownFields below, so that
        // the unknown fields read between the two calls are collected for this message.
        val token = reader.beginMessage()
        while (true) {
          // nextTag returns -1 once the message's bytes are used up, which ends the loop.
          val tag = reader.nextTag()
          if (tag == -1) break
          when (tag) {
            1 -> id = ProtoAdapter.INT64.decode(reader)
            2 -> uid = ProtoAdapter.INT64.decode(reader)
            3 -> other_uid = ProtoAdapter.INT64.decode(reader)
            // An enum number that is not among the known constants throws
            // EnumConstantNotFoundException. Its raw number is then saved as an unknown varint
            // field, so it is written out again on re-encode, while relation_type keeps its
            // previous value.
            4 -> try {
              relation_type = UserRelationType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            5 -> try {
              event_type = RelationEventType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            6 -> request_id = ProtoAdapter.INT64.decode(reader)
            7 -> try {
              status = RelationMessageStatus.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            8 -> created_at = ProtoAdapter.INT64.decode(reader)
            // Nested messages are decoded by their own adapters from the length-delimited bytes of
            // this tag.
            9 -> other_user_info = UserInfo3.ADAPTER.decode(reader)
            10 -> request_info = RelationRequest.ADAPTER.decode(reader)
            11 -> content = ProtoAdapter.STRING.decode(reader)
            13 -> gift_icon = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // All fields are collected before construction because the properties are read-only.
        return RelationMessage(
          id = id,
          uid = uid,
          other_uid = other_uid,
          relation_type = relation_type,
          event_type = event_type,
          request_id = request_id,
          status = status,
          created_at = created_at,
          other_user_info = other_user_info,
          request_info = request_info,
          content = content,
          gift_icon = gift_icon,
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Redaction recurses only into the two nested messages and clears unknownFields; the scalar,
      // enum and string fields are copied unchanged. The null-safe let leaves an absent nested
      // message as null.
      override fun redact(value: RelationMessage): RelationMessage = value.copy(
        other_user_info = value.other_user_info?.let(UserInfo3.ADAPTER::redact),
        request_info = value.request_info?.let(RelationRequest.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Wire's Message base class is Serializable, and this constant pins the serialized form's
     * version for this class.
     */
    private const val serialVersionUID: Long = 0L
  }

  // Copies all scalar fields, replacing the nested messages and unknown fields.
  fun copy(
    other_user_info: UserInfo3?,
    request_info: RelationRequest?,
    unknownFields: ByteString,
  ): RelationMessage = RelationMessage(
    id,
    uid,
    other_uid,
    relation_type,
    event_type,
    request_id,
    status,
    created_at,
    other_user_info,
    request_info,
    content,
    gift_icon,
    unknownFields
  )

  // No builder is offered for this type; calling this always throws AssertionError, and copy or
  // the constructor must be used instead.
  override fun newBuilder(): Nothing {
    throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))
  }

  // Field-by-field value equality that includes unknownFields and the nested messages' own equals,
  // so it agrees with hashCode below.
  override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RelationMessage) return false
        // unknownFields is compared first, before any known field.
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (uid != other.uid) return false
        if (other_uid != other.other_uid) return false
        if (relation_type != other.relation_type) return false
        if (event_type != other.event_type) return false
        if (request_id != other.request_id) return false
        if (status != other.status) return false
        if (created_at != other.created_at) return false
        if (other_user_info != other.other_user_info) return false
        if (request_info != other.request_info) return false
        if (content != other.content) return false
        if (gift_icon != other.gift_icon) return false
        return true
    }

  // The result is cached in the base class's hashCode field. A value of 0 means it has not been
  // computed yet, so a hash that really computes to 0 is simply recomputed on each call. Caching
  // is valid only because every property is immutable.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies the running value by 37 and adds the next field's hash, so field
      // order affects the result. With result = 1 and id.hashCode() = 5, for example, the result
      // becomes 42.
      result = result * 37 + id.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + other_uid.hashCode()
      result = result * 37 + relation_type.hashCode()
      result = result * 37 + event_type.hashCode()
      result = result * 37 + request_id.hashCode()
      result = result * 37 + status.hashCode()
      result = result * 37 + created_at.hashCode()
      // An absent nested message contributes 0, matching the null checks in equals.
      result = result * 37 + (other_user_info?.hashCode() ?: 0)
      result = result * 37 + (request_info?.hashCode() ?: 0)
      result = result * 37 + content.hashCode()
      result = result * 37 + gift_icon.hashCode()
      hashCode = result
    }
    return result
  }

  // Entries are gathered in result and joined inside braces with a separator; nested-message
  // entries appear only when those messages are non-null.
  override fun toString(): String {
    val result = arrayListOf<String>()
    // Each helper appends the value, adds the finished entry to the list and hands back a fresh builder.
    result += LongFieldAppender.append(
      LongFieldAppender.append(
        LongFieldAppender.append(StringBuilder(AppHelper.removeMarkers("id=")), id, result)
          .append(AppHelper.removeMarkers("uid(=")),
        uid,
        result
      ).append(AppHelper.removeMarkers("oth(er_)uid*=")),
      other_uid,
      result
    ).append(AppHelper.removeMarkers("rel(ati)on_*typ+e=")).append(relation_type).toString()
    // Enum fields are added through string concatenation, which uses their toString.
    result += AppHelper.removeMarkers("eve(nt_)typ*e=") + event_type
    result += LongFieldAppender.append(StringBuilder(AppHelper.removeMarkers("req(ues)t_i*d=")), request_id, result)
      .append(AppHelper.removeMarkers("sta(tus)=")).append(status).toString()
    LongFieldAppender.append(StringBuilder(AppHelper.removeMarkers("cre(ate)d_a*t=")), created_at, result)
    // For the nested user info, the entry is built and added to result by
    // MessageLogFilter.appendAndCollect rather than by the += used for request_info.
    if (other_user_info != null) MessageLogFilter.appendAndCollect(StringBuilder(AppHelper.removeMarkers("oth(er_)use*r_i+nfo,=")), other_user_info, result)
    if (request_info != null) result += AppHelper.removeMarkers("req(ues)t_i*nfo+=") + request_info
    val contentBuilder = StringBuilder(AppHelper.removeMarkers("con(ten)t="))
    // The builder returned here, with the gift icon label appended, is handed to
    // ListAppender.appendText together with gift_icon when the join separator is computed.
    val giftIconBuilder = wb.qD(content, contentBuilder, result).append(AppHelper.removeMarkers("gif(t_i)con*="))
    // The separator argument is evaluated before joinToString runs, so whatever appendText adds to
    // result is included in the join.
    return result.joinToString(
      separator = ListAppender.appendText(gift_icon, giftIconBuilder, result, ", "),
      prefix = AppHelper.removeMarkers("Rel(ati)onM*ess+age,{"),
      postfix = AppHelper.removeMarkers("}")
    )
  }
}
