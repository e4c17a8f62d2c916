/*
 * Models a relation entry that holds an optional target user, an optional highest-value gift and a
 * relation type enum, serialized as a proto3 message through the companion ADAPTER. Fields 1 and 2
 * are nested messages handled by the UserInfo2 and GiftInfo2 adapters, and field 3 is handled by
 * the UserRelationType adapter. Fields at their default, null or USER_RELATION_TYPE_NONE, are
 * never written, so encodedSize and both encode paths must test exactly the same conditions.
 * Decoding rebuilds an instance from the tags and keeps anything it does not recognise in
 * unknownFields, which equality, hashing and encoding all carry along.
 */
package app.relation

import app.decoration.UserInfo2
import app.gift.GiftInfo2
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

/**
 * Instances are immutable, and copy changes chosen fields while keeping unknownFields unless it is
 * told otherwise.
 */
public class RelationInfo2(
  @WireField(
    tag = 1,
    adapter = "com.alnera.lib.api.mcommon.SimpleUserInfo#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "targetUserInfo",
    schemaIndex = 0
  )
  public val targetUserInfo: UserInfo2? = null,
  @WireField(
    tag = 2,
    adapter = "com.alnera.lib.hiiu.api.gift.Gift#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "maxValueGift",
    schemaIndex = 1
  )
  public val maxValueGift: GiftInfo2? = null,
  @WireField(
    tag = 3,
    adapter = "com.alnera.lib.hiiu.api.relation.UserRelationType#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "relationType",
    schemaIndex = 2
  )
  public val relationType: UserRelationType = UserRelationType.USER_RELATION_TYPE_NONE,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<RelationInfo2, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws, so use copy to get an instance with changed fields.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RelationInfo2) return false
    // Unknown bytes count toward equality, so two instances with the same known fields still
    // differ if one was decoded with extra fields.
    if (unknownFields != other.unknownFields) return false
    if (targetUserInfo != other.targetUserInfo) return false
    if (maxValueGift != other.maxValueGift) return false
    if (relationType != other.relationType) return false
    return true
  }

  override fun hashCode(): Int {
    // The base class caches the hash in this field, and 0 means not yet computed, so a hash that
    // truly comes out as 0 is worked out again on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null contributes 0, and each step multiplies by 37 before adding, so the order of the
      // fields affects the result.
      result = result * 37 + (targetUserInfo?.hashCode() ?: 0)
      result = result * 37 + (maxValueGift?.hashCode() ?: 0)
      result = result * 37 + relationType.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Null nested messages are left out of the text, while relationType is always shown, even at
    // its default.
    if (targetUserInfo != null) result += AppHelper.decode("tar(get)_us*er_+inf,o=") + targetUserInfo
    if (maxValueGift != null) result += AppHelper.decode("max(_va)lue*_gi+ft=") + maxValueGift
    result += AppHelper.decode("rel(ati)on_*typ+e=") + relationType
    return result.joinToString(prefix = AppHelper.decode("Clo(seF)rie*ndI+nfo,{"),
        separator = AppHelper.decode(", "), postfix = AppHelper.decode("}"))
  }

  public fun copy(
    targetUserInfo: UserInfo2? = this.targetUserInfo,
    maxValueGift: GiftInfo2? = this.maxValueGift,
    relationType: UserRelationType = this.relationType,
    unknownFields: ByteString = this.unknownFields
  ): RelationInfo2 = RelationInfo2(targetUserInfo, maxValueGift, relationType, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RelationInfo2> = object :
        ProtoAdapter<RelationInfo2>(
      FieldEncoding.LENGTH_DELIMITED, 
      RelationInfo2::class, 
      AppHelper.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./rel0ati1on.2Clo3seF4rie5ndI6nfo"), 
      Syntax.PROTO_3, 
      null, 
      AppHelper.decode("api(/re)lat*ion+.pr,oto")
    ) {
      override fun encodedSize(value: RelationInfo2): Int {
        var size = value.unknownFields.size
        if (value.targetUserInfo != null) size += UserInfo2.ADAPTER.encodedSizeWithTag(1,
            value.targetUserInfo)
        if (value.maxValueGift != null) size += GiftInfo2.ADAPTER.encodedSizeWithTag(2,
            value.maxValueGift)
        // Leaving out the default enum follows proto3 rules, because an omitted field decodes back
        // to USER_RELATION_TYPE_NONE. An enum number that fits in one varint byte adds 2 bytes
        // here: one for the tag key and one for the value.
        if (value.relationType != UserRelationType.USER_RELATION_TYPE_NONE)
            size += UserRelationType.ADAPTER.encodedSizeWithTag(3, value.relationType)
        return size
      }

      override fun encode(writer: ProtoWriter, value: RelationInfo2) {
        if (value.targetUserInfo != null) UserInfo2.ADAPTER.encodeWithTag(writer, 1,
            value.targetUserInfo)
        if (value.maxValueGift != null) GiftInfo2.ADAPTER.encodeWithTag(writer, 2,
            value.maxValueGift)
        if (value.relationType != UserRelationType.USER_RELATION_TYPE_NONE)
            UserRelationType.ADAPTER.encodeWithTag(writer, 3, value.relationType)
        // Unknown bytes go last, after the known fields in tag order 1, 2, 3.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: RelationInfo2) {
        // The reverse writer builds its output back to front, so these steps run in the opposite
        // order to the forward encode and produce the same byte layout.
        writer.writeBytes(value.unknownFields)
        if (value.relationType != UserRelationType.USER_RELATION_TYPE_NONE)
            UserRelationType.ADAPTER.encodeWithTag(writer, 3, value.relationType)
        if (value.maxValueGift != null) GiftInfo2.ADAPTER.encodeWithTag(writer, 2,
            value.maxValueGift)
        if (value.targetUserInfo != null) UserInfo2.ADAPTER.encodeWithTag(writer, 1,
            value.targetUserInfo)
      }

      override fun decode(reader: ProtoReader): RelationInfo2 {
        var targetUserInfo: UserInfo2? = null
        var maxValueGift: GiftInfo2? = null
        var relationType: UserRelationType = UserRelationType.USER_RELATION_TYPE_NONE
        // forEachTag returns the bytes gathered by readUnknownField and addUnknownField, and they
        // become unknownFields. If a tag appears twice, the later value replaces the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> targetUserInfo = UserInfo2.ADAPTER.decode(reader)
            2 -> maxValueGift = GiftInfo2.ADAPTER.decode(reader)
            // An enum number that UserRelationType does not know throws here. relationType then
            // keeps whatever value it had before, USER_RELATION_TYPE_NONE unless an earlier tag 3
            // set it.
            3 -> try {
              relationType = UserRelationType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // Unknown enum values are kept as unknown varint fields.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return RelationInfo2(
          targetUserInfo = targetUserInfo,
          maxValueGift = maxValueGift,
          relationType = relationType,
          unknownFields = unknownFields
        )
      }

      // Nested messages are redacted through their own adapters and unknown bytes are dropped,
      // while relationType is kept unchanged.
      override fun redact(value: RelationInfo2): RelationInfo2 = value.copy(
        targetUserInfo = value.targetUserInfo?.let(UserInfo2.ADAPTER::redact),
        maxValueGift = value.maxValueGift?.let(GiftInfo2.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
