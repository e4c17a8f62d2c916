/*
 * Defines a proto3 message holding one optional UserRelationInfo at field tag 1, plus raw bytes
 * for any tags it does not recognise, together with a Wire ProtoAdapter that sizes, writes, reads
 * and redacts it. An instance can only be made through the constructor, because newBuilder always
 * throws. decode gathers the field into a local variable and calls the constructor once the input
 * is used up. equals, hashCode and toString all work from relationInfo and unknownFields, and
 * hashCode caches its result in the Message base.
 */
package app.relation

import app.text.StringDecoder
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

class RelationInfoMessage(
  @field:WireField(
      tag = 1,
      adapter = "com.alnera.lib.hiiu.api.relation.UserRelationInfo#ADAPTER",
      label = WireField.Label.OMIT_IDENTITY,
      jsonName = "relationInfo",
      schemaIndex = 0,
  )
  val relationInfo: UserRelationInfo? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RelationInfoMessage, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws AssertionError. The Nothing builder type passed to Message means there is no
   * builder, so callers make a new instance with named constructor arguments instead.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError(StringDecoder.AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RelationInfoMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (relationInfo != other.relationInfo) return false
    return true
  }

  public override fun hashCode(): Int {
    // super.hashCode starts at 0 and holds the cached value. A computed result that happens to be
    // 0 looks the same as "not yet computed", so it is recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (relationInfo?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (relationInfo != null) result +=
        StringDecoder.AppHelper.removeMarkers("rel(ati)on_*inf+o=") + relationInfo
    return result.joinToString(
        prefix = StringDecoder.AppHelper.removeMarkers("App(rov)eBi*ndR+ela,tio-nRs.p{"),
        separator = StringDecoder.AppHelper.removeMarkers(", "),
        postfix = StringDecoder.AppHelper.removeMarkers("}"),
    )
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RelationInfoMessage> = object :
        ProtoAdapter<RelationInfoMessage>(
      FieldEncoding.LENGTH_DELIMITED, 
      RelationInfoMessage::class, 
      StringDecoder.AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2App3rov4eBi5ndR6ela7tio8nRs9p"), 
      Syntax.PROTO_3, 
      null, 
      StringDecoder.AppHelper.removeMarkers("api(/re)lat*ion+.pr,oto")
    ) {
      // Unknown bytes count at their own length. The nested message adds its tag key, length
      // prefix and body only when present, so an instance with null relationInfo and no unknown
      // bytes has size 0.
      public override fun encodedSize(`value`: RelationInfoMessage): Int {
        var size = value.unknownFields.size
        if (value.relationInfo != null) size += UserRelationInfo.ADAPTER.encodedSizeWithTag(1, value.relationInfo)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: RelationInfoMessage): Unit {
        if (value.relationInfo != null) UserRelationInfo.ADAPTER.encodeWithTag(writer, 1, value.relationInfo)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so these steps run in the opposite order
      // to the forward encode. Both produce field 1 followed by the unknown bytes.
      public override fun encode(writer: ReverseProtoWriter, `value`: RelationInfoMessage): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.relationInfo != null) UserRelationInfo.ADAPTER.encodeWithTag(writer, 1, value.relationInfo)
      }

      public override fun decode(reader: ProtoReader): RelationInfoMessage {
        var relationInfo: UserRelationInfo? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, each read replaces the previous value, so the last
            // occurrence wins.
            1 -> relationInfo = UserRelationInfo.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RelationInfoMessage(
          relationInfo = relationInfo,
          unknownFields = unknownFields
        )
      }

      // Drops unknown fields entirely and redacts the nested value through its own adapter; a null
      // relationInfo stays null.
      public override fun redact(`value`: RelationInfoMessage): RelationInfoMessage =
          RelationInfoMessage(
        relationInfo = value.relationInfo?.let(UserRelationInfo.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
