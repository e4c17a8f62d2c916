/*
 * Defines an immutable proto3 response message holding an optional nested user-info message and
 * two strings, together with its companion ProtoAdapter. The adapter skips a null userInfo and
 * empty strings when measuring and writing, and fills in those same defaults when a tag is missing
 * during decode. Tags it does not recognise are gathered into unknownFields and appended again on
 * encode, so they survive a round trip. Redaction recurses into the nested message through its own
 * adapter and clears this message's unknown bytes.
 */
package api.user

import app.text.StringDecoder
import app.decoration.UserInfo3
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

class UserRemarkResponse(
    userInfo: UserInfo3? = null,
    remark: String = "",
    liveId: String = "",
    unknownFields: ByteString = ByteString.EMPTY
) : Message<UserRemarkResponse, Nothing>(ADAPTER, unknownFields) {
  @WireField(
      tag = 1,
      adapter = "com.alnera.lib.api.mcommon.UserInfo#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "userInfo",
      schemaIndex = 0
  )
  /**
   * Nullable because tag 1 is a message field; null means the field was absent and nothing is
   * encoded for it.
   */
  val userInfo: UserInfo3? = userInfo

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1
  )
  /**
   * Tag 2 has no jsonName in its annotation, unlike the other two fields.
   */
  val remark: String = remark

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY, jsonName = "liveId",
      schemaIndex = 2
  )
  val liveId: String = liveId

  /**
   * Every call throws; changes are made by building a new instance, for example through copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserRemarkResponse) return false
    if (unknownFields != other.unknownFields) return false
    // Compares the nested message through its own equals; two null values count as equal.
    if (userInfo != other.userInfo) return false
    if (remark != other.remark) return false
    if (liveId != other.liveId) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null userInfo adds 0, so it still shifts the running total by the multiplier 37 before
      // the strings are mixed in.
      result = result * 37 + (userInfo?.hashCode() ?: 0)
      result = result * 37 + remark.hashCode()
      result = result * 37 + liveId.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // userInfo appears in the text only when present, while remark and liveId are always listed,
    // even when empty.
    if (userInfo != null) result +=
                StringDecoder.AppHelper.removeMarkers("use(r_i)nfo*=") + userInfo
    result += StringDecoder.AppHelper.removeMarkers("rem(ark)=") + sanitize(remark)
    result += StringDecoder.AppHelper.removeMarkers("liv(e_i)d=") + sanitize(liveId)
    return result.joinToString(
        prefix = StringDecoder.AppHelper.removeMarkers("Get(Use)rIn*foB+yPl,atf-orm.Uid/Rsp0{"),
        separator = ", ", postfix = StringDecoder.AppHelper.removeMarkers("}")
    )
  }

  fun copy(
      userInfo: UserInfo3? = this.userInfo,
      remark: String = this.remark, liveId: String = this.liveId,
      unknownFields: ByteString = this.unknownFields
  ): UserRemarkResponse {
    return UserRemarkResponse(userInfo, remark, liveId, unknownFields)
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UserRemarkResponse> = object : ProtoAdapter<UserRemarkResponse>(
        FieldEncoding.LENGTH_DELIMITED,
        UserRemarkResponse::class,
        StringDecoder.AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./mus0er.1Get2Use3rIn4foB5yPl6atf7orm8Uid9Rsp"),
        Syntax.PROTO_3,
        null,
        StringDecoder.AppHelper.removeMarkers("api(/us)er.*pro+to")
    ) {
      override fun encodedSize(value: UserRemarkResponse): Int {
          var size = value.unknownFields.size
          // Each check here has to match the corresponding check in both encode methods so the
          // size agrees with the bytes actually written.
          if (value.userInfo != null) size +=
                          UserInfo3.ADAPTER.encodedSizeWithTag(1, value.userInfo)
          if (value.remark != "") size +=
                          ProtoAdapter.STRING.encodedSizeWithTag(2, value.remark)
          if (value.liveId != "") size +=
                          ProtoAdapter.STRING.encodedSizeWithTag(3, value.liveId)
          return size
      }

      override fun encode(writer: ProtoWriter, value: UserRemarkResponse) {
          // Writes fields in tag order 1, 2, 3 with absent or empty ones skipped, then appends the
          // preserved unknown bytes.
          if (value.userInfo != null) UserInfo3.ADAPTER.encodeWithTag(writer, 1, value.userInfo)
          if (value.remark != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.remark)
          if (value.liveId != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.liveId)
          writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: UserRemarkResponse) {
          // Reverse order of the forward encoder, because this writer prepends; the final byte
          // sequence is the same as with ProtoWriter.
          writer.writeBytes(value.unknownFields)
          if (value.liveId != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.liveId)
          if (value.remark != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.remark)
          if (value.userInfo != null)
              UserInfo3.ADAPTER.encodeWithTag(writer, 1, value.userInfo)
      }

      override fun decode(reader: ProtoReader): UserRemarkResponse {
          var user_info: UserInfo3? = null
          var remark: String = ""
          var liveId: String = ""
          val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                  // Each occurrence of tag 1 replaces any earlier decoded user info rather than
                  // merging with it.
                  1 -> user_info = UserInfo3.ADAPTER.decode(reader)
                  2 -> remark = ProtoAdapter.STRING.decode(reader)
                  3 -> liveId = ProtoAdapter.STRING.decode(reader)
                  else -> reader.readUnknownField(tag)
              }
          }
          // A stream with none of the three tags yields null userInfo, empty strings and only the
          // collected unknown fields.
          return UserRemarkResponse(
              userInfo = user_info,
              remark = remark,
              liveId = liveId,
              unknownFields = unknownFields
          )
      }

      // Redacts the nested user info with its own adapter when present and clears the unknown
      // bytes, leaving remark and liveId as they are.
      override fun redact(value: UserRemarkResponse): UserRemarkResponse = value.copy(
          userInfo = value.userInfo?.let{ UserInfo3.ADAPTER.redact(it) },
          unknownFields = ByteString.EMPTY
      )
    }
    private const val serialVersionUID: Long = 0L
  }
}
