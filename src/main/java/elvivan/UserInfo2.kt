/*
 * Defines an immutable proto3 user message under tags 1 to 7: a 64-bit id, four strings, an
 * optional nested UserAuthInfo and an opaque byte field, plus retained unknown bytes. The
 * companion ADAPTER writes a field only when it differs from its identity: 0, "", null or
 * ByteString.EMPTY. It hands the nested message to UserAuthInfo.ADAPTER for sizing, encoding,
 * decoding and redaction. Decoding starts from defaults and overwrites each field for every tag
 * read. copy stands in for the builder, which always throws, and equals and hashCode cover every
 * field plus unknownFields, with the hash cached after first use.
 */
package elvivan

import androidx.recyclerview.widget.wb
import app.util.CollectionUtils
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import format.StringFieldAppender
import format.LongFieldAppender
import app.hash.HashHelper
import okio.ByteString
import app.text.StringDecoder

/**
 * Each property maps to a proto3 field through its WireField annotation. auth_info is the only
 * nullable field and defaults to null; when null, no tag 5 is written at all. biz_info is carried
 * as raw bytes and is never interpreted here. unknownFields keeps the bytes of unrecognized tags
 * across a decode and re-encode.
 */
class UserInfo2(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val uid: Long,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
    jsonName = "showUid",
  )
  val show_uid: String,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val nickname: String,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  val avatar: String,
  @field:WireField(
    tag = 5,
    adapter = "com.alnera.lib.elvivan.UserAuthInfo#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
    jsonName = "authInfo",
  )
  val auth_info: UserAuthInfo? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
    jsonName = "medalIcon",
  )
  val medal_icon: String,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
    jsonName = "bizInfo",
  )
  val biz_info: ByteString,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<UserInfo2, Nothing>(ADAPTER, unknownFields) {
  // uid is 0L, auth_info is null, and biz_info and the unknown bytes are ByteString.EMPTY, so the
  // encoder writes none of these four.
  constructor() : this(
    0L,
    StringDecoder.decode(""),
    StringDecoder.decode(""),
    StringDecoder.decode(""),
    null,
    StringDecoder.decode(""),
    ByteString.EMPTY,
    ByteString.EMPTY
  )

  // Always throws, so changed instances must come from copy.
  override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserInfo2) return false
    // Unknown bytes are compared first. auth_info is compared with UserAuthInfo.equals, which also
    // checks the nested unknown bytes; two nulls count as equal.
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (show_uid != other.show_uid) return false
    if (nickname != other.nickname) return false
    if (avatar != other.avatar) return false
    if (auth_info != other.auth_info) return false
    if (medal_icon != other.medal_icon) return false
    if (biz_info != other.biz_info) return false
    return true
  }

  override fun hashCode(): Int {
    // The cached value lives in the inherited hashCode field, and zero means not yet computed, so
    // a result of zero is recomputed on each call.
    var result = hashCode
    if (result == 0) {
      val start = unknownFields.hashCode() * 37
      // uid enters through Long.hashCode, which xors the high and low 32 bits. For uid 5 that
      // gives 5, so the combine starts from (start + 5) * 37.
      val hash1 = HashHelper.combine(show_uid, (start + uid.hashCode()) * 37, 37)
      val hash2 = HashHelper.combine(nickname, hash1, 37)
      val hash3 = HashHelper.combine(avatar, hash2, 37)
      // A null auth_info contributes 0, which leaves hash4 equal to hash3 * 37.
      val hash4 = (hash3 + (auth_info?.hashCode() ?: 0)) * 37
      result = HashHelper.combine(medal_icon, hash4, 37) + biz_info.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Labelled values are gathered into result and joined at the end with ", " and the braces
    // passed to joinToString.
    val builder = LongFieldAppender.append(StringBuilder().append(StringDecoder.decode("uid(=")), uid, result)
      .append(StringDecoder.decode("sho(w_u)id="))
    val builder1 = wb.qD(show_uid, builder, result)
      .append(StringDecoder.decode("nic(kna)me="))
    val builder2 = wb.qD(nickname, builder1, result)
      .append(StringDecoder.decode("ava(tar)="))
    StringFieldAppender.appendField(avatar, builder2, result)
    // auth_info appears only when present, and it is rendered by UserAuthInfo.toString.
    if (auth_info != null) result += StringDecoder.decode("aut(h_i)nfo*=") + auth_info
    val builder3 = StringBuilder().append(StringDecoder.decode("med(al_)ico*n="))
    // biz_info is rendered by ByteString's own toString rather than as text.
    result += wb.qD(medal_icon, builder3, result).append(StringDecoder.decode("biz(_in)fo="))
      .append(biz_info).toString()
    return CollectionUtils.joinToString(
      result,
      StringDecoder.decode(", "),
      StringDecoder.decode("Use(rIn)fo{"),
      StringDecoder.decode("}"),
      null,
      56
    )
  }

  // Returns a new instance; any argument left out keeps this instance's value, including auth_info
  // and the unknown bytes.
  fun copy(
    uid: Long = this.uid,
    show_uid: String = this.show_uid,
    nickname: String = this.nickname,
    avatar: String = this.avatar,
    auth_info: UserAuthInfo? = this.auth_info,
    medal_icon: String = this.medal_icon,
    biz_info: ByteString = this.biz_info,
    unknownFields: ByteString = this.unknownFields,
  ): UserInfo2 = UserInfo2(uid, show_uid, nickname, avatar, auth_info, medal_icon, biz_info, unknownFields)

  companion object {
    // Same adapter shape as UserAuthInfo's: LENGTH_DELIMITED encoding, proto3 syntax, and a static
    // field so WireField references can find it.
    @JvmField
    val ADAPTER: ProtoAdapter<UserInfo2> = object : ProtoAdapter<UserInfo2>(
      FieldEncoding.LENGTH_DELIMITED, 
      UserInfo2::class, 
      StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/p.bre/ven0ue.1Use2rIn3fo"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.decode("pro(tob)uf/*api+/re,ven-ue/.com/mon0.pr1oto")
    ) {
      // Must equal the byte count encode produces. Examples: uid 1 adds 1 tag byte + 1 varint byte
      // = 2 bytes. A negative uid adds 11, because INT64 writes negatives as 10-byte varints. A
      // present auth_info adds its own tag, length prefix and body, even when every field inside
      // it is empty.
      override fun encodedSize(value: UserInfo2): Int {
        var size = value.unknownFields.size
        if (value.uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.uid)
        if (value.show_uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.show_uid)
        if (value.nickname != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.nickname)
        if (value.avatar != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.avatar)
        if (value.auth_info != null) size += UserAuthInfo.ADAPTER.encodedSizeWithTag(5, value.auth_info)
        if (value.medal_icon != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.medal_icon)
        if (value.biz_info != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(7, value.biz_info)
        return size
      }

      // Fields are written in ascending tag order, with the unknown bytes appended last.
      override fun encode(writer: ProtoWriter, value: UserInfo2) {
        if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
        if (value.show_uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.show_uid)
        if (value.nickname != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.nickname)
        if (value.avatar != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.avatar)
        // The nested message is written as tag 5 followed by a length prefix taken from its
        // encodedSize.
        if (value.auth_info != null) UserAuthInfo.ADAPTER.encodeWithTag(writer, 5, value.auth_info)
        if (value.medal_icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.medal_icon)
        if (value.biz_info != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 7, value.biz_info)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds from the end, so unknown bytes go first and tags go from 7 down
      // to 1. The resulting bytes are in the same order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: UserInfo2) {
        writer.writeBytes(value.unknownFields)
        if (value.biz_info != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 7, value.biz_info)
        if (value.medal_icon != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.medal_icon)
        if (value.auth_info != null) UserAuthInfo.ADAPTER.encodeWithTag(writer, 5, value.auth_info)
        if (value.avatar != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.avatar)
        if (value.nickname != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.nickname)
        if (value.show_uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.show_uid)
        if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid)
      }

      override fun decode(reader: ProtoReader): UserInfo2 {
        var uid: Long = 0L
        var show_uid: String = StringDecoder.decode("")
        var nickname: String = StringDecoder.decode("")
        var avatar: String = StringDecoder.decode("")
        var auth_info: UserAuthInfo? = null
        var medal_icon: String = StringDecoder.decode("")
        var biz_info: ByteString = ByteString.EMPTY
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.INT64.decode(reader)
            2 -> show_uid = ProtoAdapter.STRING.decode(reader)
            3 -> nickname = ProtoAdapter.STRING.decode(reader)
            4 -> avatar = ProtoAdapter.STRING.decode(reader)
            // Each tag 5 is decoded into a separate UserAuthInfo and replaces any earlier one, so
            // fields from earlier occurrences are not merged in.
            5 -> auth_info = UserAuthInfo.ADAPTER.decode(reader)
            6 -> medal_icon = ProtoAdapter.STRING.decode(reader)
            7 -> biz_info = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UserInfo2(
          uid = uid,
          show_uid = show_uid,
          nickname = nickname,
          avatar = avatar,
          auth_info = auth_info,
          medal_icon = medal_icon,
          biz_info = biz_info,
          unknownFields = unknownFields
        )
      }

      // Redaction strips the unknown bytes here and, through UserAuthInfo.ADAPTER, inside
      // auth_info too; a null auth_info stays null.
      override fun redact(value: UserInfo2): UserInfo2 = value.copy(
        auth_info = value.auth_info?.let(UserAuthInfo.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed version id for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}
