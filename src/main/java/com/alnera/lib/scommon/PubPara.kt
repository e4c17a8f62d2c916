/*
 * PubPara is an immutable proto3 message with sixteen string, long and enum fields, plus any
 * unrecognised wire bytes kept in unknownFields. Messages come from the constructor, from copy, or
 * from ADAPTER.decode. They leave through ADAPTER's forward or reverse encode, or through CREATOR
 * when parcelled. encodedSize and both encode overrides apply the same skip rule to each field, so
 * the size they report matches the bytes written. Because unknownFields is compared, hashed and
 * re-emitted, data from fields this class does not know about survives a decode and encode round
 * trip.
 */
package com.alnera.lib.scommon

import android.os.Parcelable
import annotations.HiddenAnnotation
import okio.ByteString
import app.text.AppHelper

/**
 * Each constructor parameter is one proto field. Its WireField annotation gives the tag number,
 * the adapter that codes it, and OMIT_IDENTITY, meaning the field is left off the wire when it
 * holds its default. The tags are 1 to 14, then 31 and 100. schemaIndex 0 to 15 follows
 * declaration order. jsonName gives camel-case JSON keys for the underscore names. All fields are
 * val, so a changed message has to be made with copy.
 */
class PubPara(
    @field:com.squareup.wire.WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = com.squareup.wire.WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val ver: String = AppHelper.removeMarkers(""),

    @field:com.squareup.wire.WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64",
        label = com.squareup.wire.WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val verc: Long = 0,

    @field:com.squareup.wire.WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = com.squareup.wire.WireField.Label.OMIT_IDENTITY,
        schemaIndex = 2
    )
    val did: String = AppHelper.removeMarkers(""),

    @field:com.squareup.wire.WireField(
        tag = 4,
        adapter = "com.alnera.lib.scommon.OSType#ADAPTER",
        label = com.squareup.wire.WireField.Label.OMIT_IDENTITY,
        jsonName = "osType",
        schemaIndex = 3
    )
    val os_type: OSType = OSType.OS_TYPE_NONE,

    @field:com.squareup.wire.WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = com.squareup.wire.WireField.Label.OMIT_IDENTITY,
        jsonName = "osVer",
        schemaIndex = 4
    )
    val os_ver: String = AppHelper.removeMarkers(""),

    @field:com.squareup.wire.WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = com.squareup.wire.WireField.Label.OMIT_IDENTITY,
        jsonName = "osApiVer",
        schemaIndex = 5
    )
    val os_api_ver: String = AppHelper.removeMarkers(""),

    @field:com.squareup.wire.WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = com.squareup.wire.WireField.Label.OMIT_IDENTITY,
        schemaIndex = 6
    )
    val lan: String = AppHelper.removeMarkers(""),

    @field:com.squareup.wire.WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = com.squareup.wire.WireField.Label.OMIT_IDENTITY,
        schemaIndex = 7
    )
    val pkg: String = AppHelper.removeMarkers(""),

    @field:com.squareup.wire.WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = com.squareup.wire.WireField.Label.OMIT_IDENTITY,
        schemaIndex = 8
    )
    val cou: String = AppHelper.removeMarkers(""),

    @field:com.squareup.wire.WireField(
        tag = 10,
        adapter = "com.alnera.lib.scommon.Gender#ADAPTER",
        label = com.squareup.wire.WireField.Label.OMIT_IDENTITY,
        schemaIndex = 9
    )
    val gender: Gender = Gender.GENDER_NONE,

    @field:com.squareup.wire.WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = com.squareup.wire.WireField.Label.OMIT_IDENTITY,
        schemaIndex = 10
    )
    val rel: String = AppHelper.removeMarkers(""),

    @field:com.squareup.wire.WireField(
        tag = 12,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = com.squareup.wire.WireField.Label.OMIT_IDENTITY,
        schemaIndex = 11
    )
    val cha: String = AppHelper.removeMarkers(""),

    @field:com.squareup.wire.WireField(
        tag = 13,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = com.squareup.wire.WireField.Label.OMIT_IDENTITY,
        jsonName = "subCha",
        schemaIndex = 12
    )
    val sub_cha: String = AppHelper.removeMarkers(""),

    @field:com.squareup.wire.WireField(
        tag = 14,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = com.squareup.wire.WireField.Label.OMIT_IDENTITY,
        jsonName = "bizVer",
        schemaIndex = 13
    )
    val biz_ver: String = AppHelper.removeMarkers(""),

    @field:com.squareup.wire.WireField(
        tag = 31,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = com.squareup.wire.WireField.Label.OMIT_IDENTITY,
        jsonName = "subAnm",
        schemaIndex = 14
    )
    val sub_anm: String = AppHelper.removeMarkers(""),

    @field:com.squareup.wire.WireField(
        tag = 100,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = com.squareup.wire.WireField.Label.OMIT_IDENTITY,
        schemaIndex = 15
    )
    val biz: String = AppHelper.removeMarkers(""),

    unknownFields: ByteString = ByteString.EMPTY
) : com.squareup.wire.AndroidMessage<PubPara, Nothing>(ADAPTER, unknownFields) {

    // There is no builder here. Any call throws an AssertionError whose text is passed through
    // AppHelper.removeMarkers, so callers must use copy or the constructor instead.
    @HiddenAnnotation
    override fun newBuilder(): Nothing {
        throw kotlin.AssertionError(
            AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin")
        )
    }

    // Two messages are equal only if they have the same class, the same unknownFields bytes and
    // all sixteen fields equal. The checks run in declaration order and stop at the first
    // mismatch.
    override fun equals(other: Any?): Boolean {
        // A reference match returns true at once, without comparing any fields.
        if (other === this) return true
        if (other !is PubPara) return false
        // Unknown bytes count toward equality. Two messages whose known fields match but that
        // carried different unrecognised tags on the wire are not equal.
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
        if (rel != other.rel) return false
        if (cha != other.cha) return false
        if (sub_cha != other.sub_cha) return false
        if (biz_ver != other.biz_ver) return false
        if (sub_anm != other.sub_anm) return false
        if (biz != other.biz) return false
        return true
    }

    // The hash is computed once and cached in the inherited hashCode slot. This is only valid
    // because every field is immutable.
    override fun hashCode(): Int {
        // A cached value of zero means the hash has not been computed yet.
        var result = super.hashCode
        // If the real hash happens to be zero, it is worked out again on every call. The result is
        // still correct, just not cached.
        if (result == 0) {
            // The hash starts from unknownFields and folds in each field in declaration order as
            // result * 37 + field hash. For example, with unknown hash 0 and a ver hash of 5,
            // result is 5 here and 185 after verc, because 0L hashes to 0. Int overflow wraps
            // silently, which is fine for a hash.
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
            result = result * 37 + rel.hashCode()
            result = result * 37 + cha.hashCode()
            result = result * 37 + sub_cha.hashCode()
            result = result * 37 + biz_ver.hashCode()
            result = result * 37 + sub_anm.hashCode()
            result = result * 37 + biz.hashCode()
            // The hash is stored so later calls skip the recomputation. It is only stored when
            // non-zero, as described above.
            super.hashCode = result
        }
        return result
    }

    // The output is the label returned by AppHelper.removeMarkers, then every field as label plus
    // value joined by ", ", then a closing text. Unlike encode, it prints all sixteen fields even
    // when they hold defaults. unknownFields is never printed.
    override fun toString(): String {
        val result = mutableListOf<String>()
        // Each label goes through AppHelper.removeMarkers before the value is concatenated. Long
        // and enum values are turned into text by string concatenation.
        result += AppHelper.removeMarkers("ver(=") + ver
        result += AppHelper.removeMarkers("ver(c=") + verc
        result += AppHelper.removeMarkers("did(=") + did
        result += AppHelper.removeMarkers("os_(typ)e=") + os_type
        result += AppHelper.removeMarkers("os_(ver)=") + os_ver
        result += AppHelper.removeMarkers("os_(api)_ve*r=") + os_api_ver
        result += AppHelper.removeMarkers("lan(=") + lan
        result += AppHelper.removeMarkers("pkg(=") + pkg
        result += AppHelper.removeMarkers("cou(=") + cou
        result += AppHelper.removeMarkers("gen(der)=") + gender
        result += AppHelper.removeMarkers("rel(=") + rel
        result += AppHelper.removeMarkers("cha(=") + cha
        result += AppHelper.removeMarkers("sub(_ch)a=") + sub_cha
        result += AppHelper.removeMarkers("biz(_ve)r=") + biz_ver
        result += AppHelper.removeMarkers("sub(_an)m=") + sub_anm
        result += AppHelper.removeMarkers("biz(=") + biz
        return AppHelper.removeMarkers("Pub(Par)a{") + result.joinToString(", ") + AppHelper.removeMarkers(
            "}"
        )
    }

    // Any field left out keeps its current value, including unknownFields. A new instance is
    // always returned and this one is left unchanged.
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
        rel: String = this.rel,
        cha: String = this.cha,
        sub_cha: String = this.sub_cha,
        biz_ver: String = this.biz_ver,
        sub_anm: String = this.sub_anm,
        biz: String = this.biz,
        unknownFields: ByteString = this.unknownFields
    ): PubPara = PubPara(
        ver, verc, did, os_type, os_ver, os_api_ver, lan, pkg, cou, gender, rel, cha, sub_cha, biz_ver,
        sub_anm, biz, unknownFields
    )

    // ADAPTER is declared before CREATOR on purpose. Companion properties initialise in text
    // order, and CREATOR is built from ADAPTER, so reordering them would hand newCreator a null
    // adapter.
    companion object {
        // JvmField makes ADAPTER a static field. That is the form the "Type#ADAPTER" strings in
        // WireField annotations point at, and Java callers can use it too. The adapter is declared
        // length-delimited and proto3, with a type URL and source path that are passed through
        // AppHelper.removeMarkers, and a null identity value.
        @kotlin.jvm.JvmField
        val ADAPTER: com.squareup.wire.ProtoAdapter<PubPara> =
            object : com.squareup.wire.ProtoAdapter<PubPara>(
                com.squareup.wire.FieldEncoding.LENGTH_DELIMITED,
                PubPara::class,
                AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/s.com/mon0.Pu1bPa2ra"),
                com.squareup.wire.Syntax.PROTO_3,
                null,
                AppHelper.removeMarkers("pro(tob)uf/*api+/co,mmo-n/c.omm/on-0net1.pr2oto")
            ) {
                // The count starts with the raw unknownFields length because encode appends those
                // bytes unchanged. Each field then adds its tag key, optional length prefix and
                // payload, but only when it differs from its default. For example, a
                // three-character ASCII ver costs 1 key byte + 1 length byte + 3 = 5.
                override fun encodedSize(value: PubPara): Int {
                    var size = value.unknownFields.size
                    // A string field is skipped when it equals the empty literal, matching the
                    // check in both encode overrides.
                    if (value.ver != "") size += com.squareup.wire.ProtoAdapter.STRING.encodedSizeWithTag(
                        1,
                        value.ver
                    )
                    // INT64 is a plain varint, so a negative verc such as -1 costs 1 key byte + 10
                    // value bytes = 11.
                    if (value.verc != 0L) size += com.squareup.wire.ProtoAdapter.INT64.encodedSizeWithTag(
                        2,
                        value.verc
                    )
                    if (value.did != "") size += com.squareup.wire.ProtoAdapter.STRING.encodedSizeWithTag(
                        3,
                        value.did
                    )
                    // Enum fields are skipped by comparing against their NONE constant, not
                    // against a number. The enum adapter sizes the value from its constant.
                    if (value.os_type != OSType.OS_TYPE_NONE) size += OSType.ADAPTER.encodedSizeWithTag(
                        4,
                        value.os_type
                    )
                    if (value.os_ver != "") size += com.squareup.wire.ProtoAdapter.STRING.encodedSizeWithTag(
                        5,
                        value.os_ver
                    )
                    if (value.os_api_ver != "") size += com.squareup.wire.ProtoAdapter.STRING.encodedSizeWithTag(
                        6,
                        value.os_api_ver
                    )
                    if (value.lan != "") size += com.squareup.wire.ProtoAdapter.STRING.encodedSizeWithTag(
                        7,
                        value.lan
                    )
                    if (value.pkg != "") size += com.squareup.wire.ProtoAdapter.STRING.encodedSizeWithTag(
                        8,
                        value.pkg
                    )
                    if (value.cou != "") size += com.squareup.wire.ProtoAdapter.STRING.encodedSizeWithTag(
                        9,
                        value.cou
                    )
                    if (value.gender != Gender.GENDER_NONE) size += Gender.ADAPTER.encodedSizeWithTag(
                        10,
                        value.gender
                    )
                    if (value.rel != "") size += com.squareup.wire.ProtoAdapter.STRING.encodedSizeWithTag(
                        11,
                        value.rel
                    )
                    if (value.cha != "") size += com.squareup.wire.ProtoAdapter.STRING.encodedSizeWithTag(
                        12,
                        value.cha
                    )
                    if (value.sub_cha != "") size += com.squareup.wire.ProtoAdapter.STRING.encodedSizeWithTag(
                        13,
                        value.sub_cha
                    )
                    if (value.biz_ver != "") size += com.squareup.wire.ProtoAdapter.STRING.encodedSizeWithTag(
                        14,
                        value.biz_ver
                    )
                    // Tag 31 needs a two-byte key, because 31 << 3 | 2 = 250, which is above 127.
                    // A two-character sub_anm therefore costs 2 + 1 + 2 = 5.
                    if (value.sub_anm != "") size += com.squareup.wire.ProtoAdapter.STRING.encodedSizeWithTag(
                        31,
                        value.sub_anm
                    )
                    // Tag 100 also needs a two-byte key, because its key value is 802.
                    if (value.biz != "") size += com.squareup.wire.ProtoAdapter.STRING.encodedSizeWithTag(
                        100,
                        value.biz
                    )
                    // This total has to equal the bytes the encode overrides produce.
                    // Length-delimited framing by callers relies on it.
                    return size
                }

                // Fields are written in ascending tag order, each only when it differs from its
                // default. This is the same rule encodedSize used.
                override fun encode(writer: com.squareup.wire.ProtoWriter, value: PubPara) {
                    // The skip conditions here must stay in step with encodedSize and with the
                    // reverse encode. Otherwise the declared size would not match the bytes
                    // written.
                    if (value.ver != "") com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        1,
                        value.ver
                    )
                    if (value.verc != 0L) com.squareup.wire.ProtoAdapter.INT64.encodeWithTag(
                        writer,
                        2,
                        value.verc
                    )
                    if (value.did != "") com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        3,
                        value.did
                    )
                    if (value.os_type != OSType.OS_TYPE_NONE) OSType.ADAPTER.encodeWithTag(
                        writer,
                        4,
                        value.os_type
                    )
                    if (value.os_ver != "") com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        5,
                        value.os_ver
                    )
                    if (value.os_api_ver != "") com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        6,
                        value.os_api_ver
                    )
                    if (value.lan != "") com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        7,
                        value.lan
                    )
                    if (value.pkg != "") com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        8,
                        value.pkg
                    )
                    if (value.cou != "") com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        9,
                        value.cou
                    )
                    if (value.gender != Gender.GENDER_NONE) Gender.ADAPTER.encodeWithTag(
                        writer,
                        10,
                        value.gender
                    )
                    if (value.rel != "") com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        11,
                        value.rel
                    )
                    if (value.cha != "") com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        12,
                        value.cha
                    )
                    if (value.sub_cha != "") com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        13,
                        value.sub_cha
                    )
                    if (value.biz_ver != "") com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        14,
                        value.biz_ver
                    )
                    if (value.sub_anm != "") com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        31,
                        value.sub_anm
                    )
                    if (value.biz != "") com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        100,
                        value.biz
                    )
                    // Unrecognised bytes from an earlier decode are appended raw after all known
                    // fields, so they re-emit unchanged.
                    writer.writeBytes(value.unknownFields)
                }

                // ReverseProtoWriter fills its buffer from the end backwards. Steps therefore run
                // in the opposite order to the forward encode: unknownFields first, then tags from
                // 100 down to 1. The finished bytes come out in the same order as the forward
                // path.
                override fun encode(
                    writer: com.squareup.wire.ReverseProtoWriter,
                    value: PubPara
                ) {
                    // Written first, so these bytes end up last in the output, just as in the
                    // forward encode.
                    writer.writeBytes(value.unknownFields)
                    if (value.biz != "") com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        100,
                        value.biz
                    )
                    if (value.sub_anm != "") com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        31,
                        value.sub_anm
                    )
                    if (value.biz_ver != "") com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        14,
                        value.biz_ver
                    )
                    if (value.sub_cha != "") com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        13,
                        value.sub_cha
                    )
                    if (value.cha != "") com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        12,
                        value.cha
                    )
                    if (value.rel != "") com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        11,
                        value.rel
                    )
                    if (value.gender != Gender.GENDER_NONE) Gender.ADAPTER.encodeWithTag(
                        writer,
                        10,
                        value.gender
                    )
                    if (value.cou != "") com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        9,
                        value.cou
                    )
                    if (value.pkg != "") com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        8,
                        value.pkg
                    )
                    if (value.lan != "") com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        7,
                        value.lan
                    )
                    if (value.os_api_ver != "") com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        6,
                        value.os_api_ver
                    )
                    if (value.os_ver != "") com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        5,
                        value.os_ver
                    )
                    if (value.os_type != OSType.OS_TYPE_NONE) OSType.ADAPTER.encodeWithTag(
                        writer,
                        4,
                        value.os_type
                    )
                    if (value.did != "") com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        3,
                        value.did
                    )
                    if (value.verc != 0L) com.squareup.wire.ProtoAdapter.INT64.encodeWithTag(
                        writer,
                        2,
                        value.verc
                    )
                    // Tag 1 is written last, so it ends up first in the output.
                    if (value.ver != "") com.squareup.wire.ProtoAdapter.STRING.encodeWithTag(
                        writer,
                        1,
                        value.ver
                    )
                }

                // Every local starts at the constructor default. forEachTag reads tags until the
                // message ends and returns the bytes gathered for unknown tags. A field missing
                // from the input keeps its default. A tag seen more than once overwrites the
                // earlier value, so the last occurrence wins.
                override fun decode(reader: com.squareup.wire.ProtoReader): PubPara {
                    var ver = AppHelper.removeMarkers("")
                    var verc = 0L
                    var did = AppHelper.removeMarkers("")
                    var os_type = OSType.OS_TYPE_NONE
                    var os_ver = AppHelper.removeMarkers("")
                    var os_api_ver = AppHelper.removeMarkers("")
                    var lan = AppHelper.removeMarkers("")
                    var pkg = AppHelper.removeMarkers("")
                    var cou = AppHelper.removeMarkers("")
                    var gender = Gender.GENDER_NONE
                    var rel = AppHelper.removeMarkers("")
                    var cha = AppHelper.removeMarkers("")
                    var sub_cha = AppHelper.removeMarkers("")
                    var biz_ver = AppHelper.removeMarkers("")
                    var sub_anm = AppHelper.removeMarkers("")
                    var biz = AppHelper.removeMarkers("")
                    // The returned ByteString holds everything passed to readUnknownField or
                    // addUnknownField while the loop ran.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> ver = com.squareup.wire.ProtoAdapter.STRING.decode(reader)
                            2 -> verc = com.squareup.wire.ProtoAdapter.INT64.decode(reader)
                            3 -> did = com.squareup.wire.ProtoAdapter.STRING.decode(reader)
                            // An enum number with no matching OSType constant raises
                            // EnumConstantNotFoundException. os_type then keeps its previous
                            // value, and the raw number is saved as a VARINT unknown field under
                            // tag 4, so a later encode writes it back out.
                            4 -> try {
                                os_type = OSType.ADAPTER.decode(reader)
                            } catch (e: com.squareup.wire.ProtoAdapter.EnumConstantNotFoundException) {
                                reader.addUnknownField(
                                    tag,
                                    com.squareup.wire.FieldEncoding.VARINT,
                                    e.value.toLong()
                                )
                            }
                            5 -> os_ver = com.squareup.wire.ProtoAdapter.STRING.decode(reader)
                            6 -> os_api_ver = com.squareup.wire.ProtoAdapter.STRING.decode(reader)
                            7 -> lan = com.squareup.wire.ProtoAdapter.STRING.decode(reader)
                            8 -> pkg = com.squareup.wire.ProtoAdapter.STRING.decode(reader)
                            9 -> cou = com.squareup.wire.ProtoAdapter.STRING.decode(reader)
                            // Gender gets the same fallback as os_type. An unrecognised number
                            // stays in unknownFields under tag 10, and gender keeps its previous
                            // value.
                            10 -> try {
                                gender = Gender.ADAPTER.decode(reader)
                            } catch (e: com.squareup.wire.ProtoAdapter.EnumConstantNotFoundException) {
                                reader.addUnknownField(
                                    tag,
                                    com.squareup.wire.FieldEncoding.VARINT,
                                    e.value.toLong()
                                )
                            }
                            11 -> rel = com.squareup.wire.ProtoAdapter.STRING.decode(reader)
                            12 -> cha = com.squareup.wire.ProtoAdapter.STRING.decode(reader)
                            13 -> sub_cha = com.squareup.wire.ProtoAdapter.STRING.decode(reader)
                            14 -> biz_ver = com.squareup.wire.ProtoAdapter.STRING.decode(reader)
                            31 -> sub_anm = com.squareup.wire.ProtoAdapter.STRING.decode(reader)
                            // Any tag not listed, such as 15 or 32, falls to the else branch.
                            // There it is copied into the unknown-field buffer instead of being
                            // dropped.
                            100 -> biz = com.squareup.wire.ProtoAdapter.STRING.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    // The message is built only after the whole input has been read, so a failed
                    // read produces no partial instance.
                    return PubPara(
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
                        rel = rel,
                        cha = cha,
                        sub_cha = sub_cha,
                        biz_ver = biz_ver,
                        sub_anm = sub_anm,
                        biz = biz,
                        unknownFields = unknownFields
                    )
                }

                // None of the fields are marked for redaction, so every value is copied through
                // unchanged. Only unknownFields is cleared, because its contents cannot be
                // inspected.
                override fun redact(value: PubPara): PubPara = value.copy(
                    ver = value.ver,
                    verc = value.verc,
                    did = value.did,
                    os_type = value.os_type,
                    os_ver = value.os_ver,
                    os_api_ver = value.os_api_ver,
                    lan = value.lan,
                    pkg = value.pkg,
                    cou = value.cou,
                    gender = value.gender,
                    rel = value.rel,
                    cha = value.cha,
                    sub_cha = value.sub_cha,
                    biz_ver = value.biz_ver,
                    sub_anm = value.sub_anm,
                    biz = value.biz,
                    unknownFields = ByteString.EMPTY
                )
            }

        // The Parcelable creator is built from ADAPTER, so parcelling goes through this proto
        // encoding and decoding. JvmField exposes it as the static CREATOR field that Android
        // looks up.
        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<PubPara> = com.squareup.wire.AndroidMessage.newCreator(ADAPTER)

        // This fixes the Java serialization version of the class at zero.
        private const val serialVersionUID: Long = 0
    }
}
