/*
 * Holds twelve values as an immutable proto3 message for the Wire library, under field tags 1 to
 * 10, 20 and 30, and keeps any bytes it could not map in unknownFields. The companion ADAPTER does
 * all wire work: encodedSize and both encode overloads skip a field whose value is its identity
 * (the literal empty string, 0L, or the NONE enum constant), and decode starts every field from
 * the same values the no-arg constructor uses. Tags the decoder does not handle, and enum numbers
 * that OSType or Gender cannot map, end up in unknownFields, which equals, hashCode and both
 * encoders include. CREATOR is built from ADAPTER, so parcelling reuses that encoding.
 */
package com.alnera.lib.comm.api.platform.activation

import android.os.Parcelable

import app.text.AppHelper

import com.alnera.lib.scommon.Gender
import com.alnera.lib.scommon.OSType
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField

import okio.ByteString

/**
 * Every property is a non-null val, and its schemaIndex equals its position in this constructor;
 * the tags jump from 10 to 20 to 30, and each tag here must match the branch that handles it in
 * the adapter's encodedSize, encode and decode.
 */
class FeatureValues(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
  val ver: String,
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1)
  val verc: Long,
  @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2)
  val did: String,
  @field:WireField(tag = 4,adapter = "com.alnera.lib.scommon.OSType#ADAPTER", label = WireField.Label.OMIT_IDENTITY, jsonName = "osType", schemaIndex = 3)
  val os_type: OSType,
  @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "osVer", schemaIndex = 4)
  val os_ver: String,
  @field:WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, jsonName = "osApiVer", schemaIndex = 5)
  val os_api_ver: String,
  @field:WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 6)
  val lan: String,
  @field:WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 7)
  val pkg: String,
  @field:WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 8)
  val cou: String,
  @field:WireField(tag = 10, adapter = "com.alnera.lib.scommon.Gender#ADAPTER", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 9)
  val gender: Gender,
  @field:WireField(tag = 20, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 10)
  val ip: String,
  @field:WireField(tag = 30, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 11)
  val uid: Long,
  unknownFields: ByteString
) : AndroidMessage<FeatureValues, Nothing>(ADAPTER, unknownFields) {
  // There is no builder: calling newBuilder throws AssertionError, so new instances come only from
  // a constructor, copy or ADAPTER.decode.
  override fun newBuilder(): Nothing = throw
      AssertionError(AppHelper.noleak("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

  // Identity is checked first as a shortcut, then unknownFields, then each field in declaration
  // order; two messages with the same twelve values but different unknown bytes are unequal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is FeatureValues) return false
    if (unknownFields != other.unknownFields) return false
    if (ver != other.ver) return false
    if (verc != other.verc) return false
    if (did != other.did) return false
    if (os_type != other.os_type) return false
    if (os_ver != other.os_ver) return false
    if (os_api_ver != other.os_api_ver) return false
    if (lan != other.lan) return false
    if (pkg != other.pkg) return false
    if (cou != other.cou) return false
    if (gender != other.gender) return false
    if (ip != other.ip) return false
    if (uid != other.uid) return false
    return true
  }

  // The result is cached in the inherited hashCode field, with 0 meaning "not computed yet", so a
  // sum that happens to come out as 0 is recomputed on every call. Each step multiplies by 37 and
  // adds the next field's hash, and Int arithmetic wraps on overflow; for example, with an
  // unknownFields hash of h, the value after ver is h * 37 + ver.hashCode().
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + ver.hashCode()
      result = result * 37 + verc.hashCode()
      result = result * 37 + did.hashCode()
      result = result * 37 + os_type.hashCode()
      result = result * 37 + os_ver.hashCode()
      result = result * 37 + os_api_ver.hashCode()
      result = result * 37 + lan.hashCode()
      result = result * 37 + pkg.hashCode()
      result = result * 37 + cou.hashCode()
      result = result * 37 + gender.hashCode()
      result = result * 37 + ip.hashCode()
      result = result * 37 + uid.hashCode()
      hashCode = result
    }
    return result
  }

  // Each value, ip, did and uid included, is printed as a label followed by the value, joined with
  // ", " between a prefix and postfix; unknownFields is never printed.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += AppHelper.noleak("ver(=") + ver
    result += AppHelper.noleak("ver(c=") + verc
    result += AppHelper.noleak("did(=") + did
    result += AppHelper.noleak("os_(typ)e=") + os_type
    result += AppHelper.noleak("os_(ver)=") + os_ver
    result += AppHelper.noleak("os_(api)_ve*r=") + os_api_ver
    result += AppHelper.noleak("lan(=") + lan
    result += AppHelper.noleak("pkg(=") + pkg
    result += AppHelper.noleak("cou(=") + cou
    result += AppHelper.noleak("gen(der)=") + gender
    result += AppHelper.noleak("ip=") + ip
    result += AppHelper.noleak("uid(=") + uid
    return result.joinToString(prefix = AppHelper.noleak("Fea(tur)eVa*lue+s{"), separator = ", ", postfix = AppHelper.noleak("}"))
  }

  // Any argument left out keeps this instance's value, unknownFields too; redact relies on this to
  // replace only the unknown bytes.
  fun copy(
    ver: String = this.ver,
    verc: Long = this.verc,
    did: String = this.did,
    os_type: OSType = this.os_type,
    os_ver: String = this.os_ver,
    os_api_ver: String = this.os_api_ver,
    lan: String = this.lan,
    pkg: String = this.pkg,
    cou: String = this.cou,
    gender: Gender = this.gender,
    ip: String = this.ip,
    uid: Long = this.uid,
    unknownFields: ByteString = this.unknownFields
  ) = FeatureValues(ver, verc, did, os_type, os_ver, os_api_ver, lan, pkg, cou, gender, ip,uid, unknownFields)

  // The enum and Long values here (OS_TYPE_NONE, GENDER_NONE, 0L) are the same identity values
  // that encodedSize and encode test for, so those fields of a default instance are never written.
  constructor() : this(AppHelper.noleak(""), 0L, AppHelper.noleak(""), OSType.OS_TYPE_NONE, AppHelper.noleak(""), AppHelper.noleak(""),
      AppHelper.noleak(""), AppHelper.noleak(""), AppHelper.noleak(""), Gender.GENDER_NONE, AppHelper.noleak(""), 0L, ByteString.EMPTY)

  companion object {
    // Declares the fixed serialVersionUID of 0 that Java serialization would read from this class.
    private const val serialVersionUID: Long = 0L

    // Passed to the superclass constructor and used by CREATOR; @JvmField exposes it as a static
    // field for Java callers. Length-delimited encoding means that when this message is nested in
    // another, its bytes are written with a length prefix.
    @JvmField
    val ADAPTER: ProtoAdapter<FeatureValues> = object : ProtoAdapter<FeatureValues>(
      FieldEncoding.LENGTH_DELIMITED,
      FeatureValues::class,
      AppHelper.noleak("typ(e.g)oog*lea+pis,.co-m/c.omm/.ap0i.p1lat2for3m.a4cti5vat6ion7.Fe8atu9reV:alu;es"),
      Syntax.PROTO_3,
      null,
      AppHelper.noleak("pro(tob)uf/*api+/pl,atf-orm./fe/atu0re.1pro2to")
    ) {
      // Must count exactly the fields that encode writes, under the same conditions, or a length
      // prefix written from this size will not match the bytes. Example: ver = "ab", every other
      // field at its identity and no unknown bytes gives 1 key byte, 1 length byte and 2 data
      // bytes, so 4.
      override fun encodedSize(value: FeatureValues): Int {
        var size = value.unknownFields.size
        if (value.ver != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.ver)
        if (value.verc != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.verc)
        if (value.did != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.did)
        if (value.os_type != OSType.OS_TYPE_NONE) size += OSType.ADAPTER.encodedSizeWithTag(4, value.os_type)
        if (value.os_ver != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.os_ver)
        if (value.os_api_ver != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.os_api_ver)
        if (value.lan != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.lan)
        if (value.pkg != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.pkg)
        if (value.cou != "") size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.cou)
        if (value.gender != Gender.GENDER_NONE) size += Gender.ADAPTER.encodedSizeWithTag(10, value.gender)
        if (value.ip != "") size += ProtoAdapter.STRING.encodedSizeWithTag(20, value.ip)
        if (value.uid != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(30, value.uid)
        return size
      }

      // Writes the known fields in ascending tag order, then appends the preserved unknown bytes
      // unchanged.
      override fun encode(writer: ProtoWriter, value: FeatureValues) {
        if (value.ver != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ver)
        if (value.verc != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.verc)
        if (value.did != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.did)
        if (value.os_type != OSType.OS_TYPE_NONE) OSType.ADAPTER.encodeWithTag(writer, 4, value.os_type)
        if (value.os_ver != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.os_ver)
        if (value.os_api_ver != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.os_api_ver)
        if (value.lan != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.lan)
        if (value.pkg != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.pkg)
        if (value.cou != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.cou)
        if (value.gender != Gender.GENDER_NONE) Gender.ADAPTER.encodeWithTag(writer, 10, value.gender)
        if (value.ip != "") ProtoAdapter.STRING.encodeWithTag(writer, 20, value.ip)
        if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 30, value.uid)
        writer.writeBytes(value.unknownFields)
      }

      // A reverse writer builds its output from the back, so the calls run in the opposite order
      // to the forward encode: unknown bytes first, then tag 30 down to tag 1. Both produce the
      // same bytes, so a field added to one must be added to the other in mirrored position.
      override fun encode(writer: ReverseProtoWriter, value: FeatureValues) {
        writer.writeBytes(value.unknownFields)
        if (value.uid != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 30, value.uid)
        if (value.ip != "") ProtoAdapter.STRING.encodeWithTag(writer, 20, value.ip)
        if (value.gender != Gender.GENDER_NONE) Gender.ADAPTER.encodeWithTag(writer, 10, value.gender)
        if (value.cou != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.cou)
        if (value.pkg != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.pkg)
        if (value.lan != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.lan)
        if (value.os_api_ver != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.os_api_ver)
        if (value.os_ver != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.os_ver)
        if (value.os_type != OSType.OS_TYPE_NONE) OSType.ADAPTER.encodeWithTag(writer, 4, value.os_type)
        if (value.did != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.did)
        if (value.verc != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.verc)
        if (value.ver != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ver)
      }

      // Locals start at the no-arg constructor's values, so an absent field decodes to that value;
      // if a tag repeats, the later occurrence overwrites the earlier one.
      override fun decode(reader: ProtoReader): FeatureValues {
        var ver: String = AppHelper.noleak("")
        var verc: Long = 0L
        var did: String = AppHelper.noleak("")
        var os_type: OSType = OSType.OS_TYPE_NONE
        var os_ver: String = AppHelper.noleak("")
        var os_api_ver: String = AppHelper.noleak("")
        var lan: String = AppHelper.noleak("")
        var pkg: String = AppHelper.noleak("")
        var cou: String = AppHelper.noleak("")
        var gender: Gender = Gender.GENDER_NONE
        var ip: String = AppHelper.noleak("")
        var uid: Long = 0L
        // The token from beginMessage must later be passed to endMessageAndGetUnknownFields;
        // nextTag returns -1 once this message's bytes are used up.
        val token = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          if (tag == -1) break
          when (tag) {
            1 -> ver = ProtoAdapter.STRING.decode(reader)
            2 -> verc = ProtoAdapter.INT64.decode(reader)
            3 -> did = ProtoAdapter.STRING.decode(reader)
            // A number that OSType cannot map throws, os_type stays OS_TYPE_NONE, and the raw
            // number is recorded as a varint unknown field under tag 4, so re-encoding still emits
            // it, though after the known fields.
            4 -> try {
              os_type = OSType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            5 -> os_ver = ProtoAdapter.STRING.decode(reader)
            6 -> os_api_ver = ProtoAdapter.STRING.decode(reader)
            7 -> lan = ProtoAdapter.STRING.decode(reader)
            8 -> pkg = ProtoAdapter.STRING.decode(reader)
            9 -> cou = ProtoAdapter.STRING.decode(reader)
            // Same fallback as tag 4: an unmappable gender number leaves GENDER_NONE and is kept
            // as a varint unknown field under tag 10.
            10 -> try {
              gender = Gender.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            20 -> ip = ProtoAdapter.STRING.decode(reader)
            30 -> uid = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // The unknown bytes returned here gather everything that readUnknownField and
        // addUnknownField recorded during the loop above.
        return FeatureValues(
          ver = ver,
          verc = verc,
          did = did,
          os_type = os_type,
          os_ver = os_ver,
          os_api_ver = os_api_ver,
          lan = lan,
          pkg = pkg,
          cou = cou,
          gender = gender,
          ip = ip,
          uid = uid,
          unknownFields = reader.endMessageAndGetUnknownFields(token)
        )
      }

      // Only the unknown bytes are dropped; all twelve values, ip, did and uid included, are
      // carried over unchanged by copy.
      override fun redact(value: FeatureValues): FeatureValues = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Because it is built from ADAPTER, a Parcel carries this message as its proto encoding,
    // unknown bytes included.
    @JvmField
    val CREATOR: Parcelable.Creator<FeatureValues> = AndroidMessage.newCreator(ADAPTER)
  }
}
