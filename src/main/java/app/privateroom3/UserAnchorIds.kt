/*
 * Pairs two proto3 strings, uid and anchor_uid, in an immutable Wire message that ADAPTER encodes
 * and decodes. Each string is written under its own tag only when it is not the empty literal.
 * Unrecognized tags met while decoding are kept as unknownFields and written back out after the
 * known fields. equals and hashCode take both strings and the unknown bytes into account, and copy
 * produces changed instances.
 */
package app.privateroom3

import app.text.AppHelper
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString
import java.io.IOException

public class UserAnchorIds(
  @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 0,
  )
  public val uid: String = AppHelper.removeMarkers(""),
  @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      jsonName = "anchorUid",
      label = WireField.Label.OMIT_IDENTITY,
      schemaIndex = 1,
  )
  public val anchor_uid: String = AppHelper.removeMarkers(""),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<UserAnchorIds, Nothing>(ADAPTER, unknownFields) {
  /**
   * Calling this always throws an AssertionError, so this type has no builder path.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  /**
   * uid and anchor_uid are compared separately, so swapping the two values gives an unequal
   * message.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UserAnchorIds) return false
    if (unknownFields != other.unknownFields) return false
    if (uid != other.uid) return false
    if (anchor_uid != other.anchor_uid) return false
    return true
  }

  /**
   * Folds uid and then anchor_uid into the unknown bytes' hash with a multiplier of 37, so the two
   * ids are not interchangeable in the hash either. The value is cached, with 0 meaning not yet
   * computed.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + uid.hashCode()
      result = result * 37 + anchor_uid.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Produces two name=value entries, uid first, reusing one StringBuilder that is cleared in
   * between so the second entry does not carry the first.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    val sb = StringBuilder()
    sb.append(AppHelper.removeMarkers("uid(=")).append(uid)
    result += sb.toString()
    sb.clear()
    sb.append(AppHelper.removeMarkers("anc(hor)_ui*d=")).append(anchor_uid)
    result += sb.toString()
    return result.joinToString(
        prefix = AppHelper.removeMarkers("Get(Las)tCa*llT+ime,Req-{"),
        separator = AppHelper.removeMarkers(", "),
        postfix = AppHelper.removeMarkers("}"),
    )
  }

  /**
   * Any argument left out keeps this instance's value.
   */
  public fun copy(
    uid: String = this.uid,
    anchor_uid: String = this.anchor_uid,
    unknownFields: ByteString = this.unknownFields,
  ): UserAnchorIds = UserAnchorIds(uid, anchor_uid, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UserAnchorIds> = object :
        ProtoAdapter<UserAnchorIds>(
      FieldEncoding.LENGTH_DELIMITED, 
      UserAnchorIds::class, 
      AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./hii0u.G1etL2ast3Cal4lTi5meR6eq"),
      Syntax.PROTO_3, 
      null, 
      AppHelper.removeMarkers("api(/ca)ll.*pro+to")
    ) {
      // For example, an 8-character ASCII uid with an empty anchor_uid gives 1 tag byte, 1 length
      // byte and 8 data bytes, 10 in total, plus the unknown bytes. The empty-literal tests must
      // match encode's so the size agrees with the bytes written.
      public override fun encodedSize(`value`: UserAnchorIds): Int {
        var size = value.unknownFields.size
        if (value.uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
        if (value.anchor_uid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.anchor_uid)
        return size
      }

      @Throws(IOException::class)
      public override fun encode(writer: ProtoWriter, `value`: UserAnchorIds) {
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
        if (value.anchor_uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.anchor_uid)
        writer.writeBytes(value.unknownFields)
      }

      @Throws(IOException::class)
      public override fun encode(writer: ReverseProtoWriter, `value`: UserAnchorIds) {
        // The reverse writer fills from the end, so unknown bytes, then tag 2, then tag 1 are
        // written here, and the output reads tag 1, tag 2, unknown bytes.
        writer.writeBytes(value.unknownFields)
        if (value.anchor_uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.anchor_uid)
        if (value.uid != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid)
      }

      @Throws(IOException::class)
      public override fun decode(reader: ProtoReader): UserAnchorIds {
        var uid: String = AppHelper.removeMarkers("")
        var anchor_uid: String = AppHelper.removeMarkers("")
        // Any tag other than 1 or 2 goes to readUnknownField and ends up in the returned bytes. A
        // repeated tag keeps its last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> uid = ProtoAdapter.STRING.decode(reader)
            2 -> anchor_uid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UserAnchorIds(
          uid = uid,
          anchor_uid = anchor_uid,
          unknownFields = unknownFields
        )
      }

      // Both ids are kept as they are; only the unknown bytes are cleared.
      public override fun redact(`value`: UserAnchorIds): UserAnchorIds = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
