/*
 * Holds a profile record of twelve string, boolean and integer fields as an immutable proto3
 * message, and turns it to and from bytes through the companion ADAPTER. When encoding, ADAPTER
 * skips any string equal to "", a false flag and a zero age. When decoding, it starts from the
 * same defaults as the no-argument constructor and overwrites them tag by tag. Tags it does not
 * know are kept in unknownFields and written back after the known fields, so a decode and
 * re-encode keeps them. Values change only through copy, since newBuilder always throws; equals
 * and hashCode cover unknownFields and every declared field.
 */
package app.decoration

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
import java.util.ArrayList

/**
 * Each constructor property maps to one protobuf field through its WireField tag. OMIT_IDENTITY
 * marks a proto3 scalar whose default is left out of the encoding, and jsonName gives the
 * camel-case key used in JSON for intro_video and is_info_complete. unknownFields is handed to
 * Message and holds the raw bytes of fields this class does not declare.
 */
class ProfileInfo(
        @field:WireField(
                tag = 1,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 0
        )
        val education: String,
        @field:WireField(
                tag = 2,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 1
        )
        val profession: String,
        @field:WireField(
                tag = 3,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 2
        )
        val purpose: String,
        @field:WireField(
                tag = 4,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 3
        )
        val intro: String,
        @field:WireField(
                tag = 5,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                jsonName = "introVideo",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 4
        )
        val intro_video: String,
        @field:WireField(
                tag = 6,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 5
        )
        val evaluation: String,
        @field:WireField(
                tag = 7,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 6
        )
        val city: String,
        @field:WireField(
                tag = 8,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 7
        )
        val state: String,
        @field:WireField(
                tag = 9,
                adapter = "com.squareup.wire.ProtoAdapter#BOOL",
                jsonName = "isInfoComplete",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 8
        )
        val is_info_complete: Boolean,
        @field:WireField(
                tag = 10,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 9
        )
        val language: String,
        @field:WireField(
                tag = 11,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 10
        )
        val phone: String,
        @field:WireField(
                tag = 12,
                adapter = "com.squareup.wire.ProtoAdapter#INT64",
                label = WireField.Label.OMIT_IDENTITY,
                schemaIndex = 11
        )
        val age: Long,
        unknownFields: ByteString
) : Message<ProfileInfo, Nothing>(ADAPTER, unknownFields) {

    // Builds an instance with every field at its default: each string from
    // AppHelper.removeMarkers(""), the flag false, age 0 and no unknown bytes. decode begins from
    // these same values for any tag that is absent.
    constructor() : this(
            AppHelper.removeMarkers(""),
            AppHelper.removeMarkers(""),
            AppHelper.removeMarkers(""),
            AppHelper.removeMarkers(""),
            AppHelper.removeMarkers(""),
            AppHelper.removeMarkers(""),
            AppHelper.removeMarkers(""),
            AppHelper.removeMarkers(""),
            false,
            AppHelper.removeMarkers(""),
            AppHelper.removeMarkers(""),
            0L,
            ByteString.EMPTY
    )

    // Always throws AssertionError, so no builder exists for this message; to change a field, call
    // copy and name that field.
    override fun newBuilder(): Nothing =
            throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    // Two instances are equal only when both are ProfileInfo and they match on unknownFields and
    // on all twelve declared fields. Messages carrying different extra bytes therefore differ even
    // when every known field agrees.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ProfileInfo) return false
        return unknownFields == other.unknownFields
                && education == other.education
                && profession == other.profession
                && purpose == other.purpose
                && intro == other.intro
                && intro_video == other.intro_video
                && evaluation == other.evaluation
                && city == other.city
                && state == other.state
                && is_info_complete == other.is_info_complete
                && language == other.language
                && phone == other.phone
                && age == other.age
    }

    // Computes the hash once and caches it in the inherited hashCode slot, where 0 means not yet
    // computed; if the mix itself comes out as 0, it is simply recomputed on each call. Each step
    // multiplies by 37, wrapping on Int overflow, and adds the next field's hash. For example, an
    // unknown-fields hash of 1 and an education hash of 2 give 1*37+2 = 39 before profession is
    // mixed in. It uses exactly the fields equals compares, so equal messages hash alike.
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + education.hashCode()
            result = result * 37 + profession.hashCode()
            result = result * 37 + purpose.hashCode()
            result = result * 37 + intro.hashCode()
            result = result * 37 + intro_video.hashCode()
            result = result * 37 + evaluation.hashCode()
            result = result * 37 + city.hashCode()
            result = result * 37 + state.hashCode()
            result = result * 37 + is_info_complete.hashCode()
            result = result * 37 + language.hashCode()
            result = result * 37 + phone.hashCode()
            result = result * 37 + age.hashCode()
            super.hashCode = result
        }
        return result
    }

    // Lists every declared field after its own label, joined by ", " between a prefix and a
    // postfix. unknownFields is left out, and phone and the other values appear unmasked.
    override fun toString(): String {
        val result = ArrayList<String>()
        result += AppHelper.removeMarkers("edu(cat)ion*=") + education
        result += AppHelper.removeMarkers("pro(fes)sio*n=") + profession
        result += AppHelper.removeMarkers("pur(pos)e=") + purpose
        result += AppHelper.removeMarkers("int(ro=") + intro
        result += AppHelper.removeMarkers("int(ro_)vid*eo=") + intro_video
        result += AppHelper.removeMarkers("eva(lua)tio*n=") + evaluation
        result += AppHelper.removeMarkers("cit(y=") + city
        result += AppHelper.removeMarkers("sta(te=") + state
        result += AppHelper.removeMarkers("is_(inf)o_c*omp+let,e=") + is_info_complete
        result += AppHelper.removeMarkers("lan(gua)ge=") + language
        result += AppHelper.removeMarkers("pho(ne=") + phone
        result += AppHelper.removeMarkers("age(=") + age
        return result.joinToString(
                separator = ", ",
                prefix = AppHelper.removeMarkers("Use(rEx)ten*d{"),
                postfix = AppHelper.removeMarkers("}")
        )
    }

    // Returns a new instance in which every parameter defaults to this instance's value, so a
    // caller names only what changes. For example, copy(age = 30) keeps the other eleven fields
    // and the unknown bytes.
    fun copy(
            education: String = this.education,
            profession: String = this.profession,
            purpose: String = this.purpose,
            intro: String = this.intro,
            intro_video: String = this.intro_video,
            evaluation: String = this.evaluation,
            city: String = this.city,
            state: String = this.state,
            is_info_complete: Boolean = this.is_info_complete,
            language: String = this.language,
            phone: String = this.phone,
            age: Long = this.age,
            unknownFields: ByteString = this.unknownFields
    ): ProfileInfo = ProfileInfo(
            education,
            profession,
            purpose,
            intro,
            intro_video,
            evaluation,
            city,
            state,
            is_info_complete,
            language,
            phone,
            age,
            unknownFields
    )

    companion object {
        // Fixed version id used by Java serialization of the message.
        private const val serialVersionUID: Long = 0L

        // Single adapter shared by the class and passed to Message. It declares the message as
        // length-delimited proto3, gives a type URL and a source file name built with
        // AppHelper.removeMarkers, and passes null for the identity value.
        @JvmField
        val ADAPTER: ProtoAdapter<ProfileInfo> = object : ProtoAdapter<ProfileInfo>(
                FieldEncoding.LENGTH_DELIMITED,
                ProfileInfo::class,
                AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./mco0mmo1n.U2ser3Ext4end"),
                Syntax.PROTO_3,
                null,
                AppHelper.removeMarkers("api(/mc)omm*on.+pro,to")
        ) {
            // Sums the bytes encode will write: the raw unknown bytes plus, for each non-default
            // field, its key byte, a length prefix for strings, and the payload. For example, city
            // "ab" adds 1 key byte + 1 length byte + 2 = 4, and age 1 adds 2, while a negative age
            // is sign-extended to a ten-byte varint and adds 11. The skip conditions here must
            // match those in both encode methods, or the size will disagree with the bytes
            // written.
            override fun encodedSize(value: ProfileInfo): Int {
                var size = value.unknownFields.size
                if (value.education != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.education)
                if (value.profession != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.profession)
                if (value.purpose != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.purpose)
                if (value.intro != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.intro)
                if (value.intro_video != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.intro_video)
                if (value.evaluation != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.evaluation)
                if (value.city != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.city)
                if (value.state != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.state)
                if (value.is_info_complete) size += ProtoAdapter.BOOL.encodedSizeWithTag(9, value.is_info_complete)
                if (value.language != "") size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.language)
                if (value.phone != "") size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.phone)
                if (value.age != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(12, value.age)
                return size
            }

            // Writes the known fields in ascending tag order, each only when it differs from its
            // default, then appends unknownFields unchanged so that fields this class does not
            // declare survive re-encoding.
            override fun encode(writer: ProtoWriter, value: ProfileInfo) {
                if (value.education != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.education)
                if (value.profession != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.profession)
                if (value.purpose != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.purpose)
                if (value.intro != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.intro)
                if (value.intro_video != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.intro_video)
                if (value.evaluation != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.evaluation)
                if (value.city != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.city)
                if (value.state != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.state)
                if (value.is_info_complete) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.is_info_complete)
                if (value.language != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.language)
                if (value.phone != "") ProtoAdapter.STRING.encodeWithTag(writer, 11, value.phone)
                if (value.age != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 12, value.age)
                writer.writeBytes(value.unknownFields)
            }

            // Mirror of the forward encode for a writer that fills its buffer from the end.
            // unknownFields goes first and tags run from 12 down to 1, so the finished bytes come
            // out in the same order as the forward path. A new field has to be added to both
            // methods, in opposite positions.
            override fun encode(writer: ReverseProtoWriter, value: ProfileInfo) {
                writer.writeBytes(value.unknownFields)
                if (value.age != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 12, value.age)
                if (value.phone != "") ProtoAdapter.STRING.encodeWithTag(writer, 11, value.phone)
                if (value.language != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.language)
                if (value.is_info_complete) ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.is_info_complete)
                if (value.state != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.state)
                if (value.city != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.city)
                if (value.evaluation != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.evaluation)
                if (value.intro_video != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.intro_video)
                if (value.intro != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.intro)
                if (value.purpose != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.purpose)
                if (value.profession != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.profession)
                if (value.education != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.education)
            }

            // Starts each field at its default, so absent tags and an empty input yield the same
            // values as the no-argument constructor.
            override fun decode(reader: ProtoReader): ProfileInfo {
                var education = AppHelper.removeMarkers("")
                var profession = AppHelper.removeMarkers("")
                var purpose = AppHelper.removeMarkers("")
                var intro = AppHelper.removeMarkers("")
                var intro_video = AppHelper.removeMarkers("")
                var evaluation = AppHelper.removeMarkers("")
                var city = AppHelper.removeMarkers("")
                var state = AppHelper.removeMarkers("")
                var is_info_complete = false
                var language = AppHelper.removeMarkers("")
                var phone = AppHelper.removeMarkers("")
                var age = 0L
                // forEachTag calls the lambda once per field read and returns the bytes saved by
                // readUnknownField. When a tag repeats, the later value overwrites the earlier
                // one, and unrecognised tags are kept rather than dropped.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> education = ProtoAdapter.STRING.decode(reader)
                        2 -> profession = ProtoAdapter.STRING.decode(reader)
                        3 -> purpose = ProtoAdapter.STRING.decode(reader)
                        4 -> intro = ProtoAdapter.STRING.decode(reader)
                        5 -> intro_video = ProtoAdapter.STRING.decode(reader)
                        6 -> evaluation = ProtoAdapter.STRING.decode(reader)
                        7 -> city = ProtoAdapter.STRING.decode(reader)
                        8 -> state = ProtoAdapter.STRING.decode(reader)
                        // A present tag 9 sets the flag from the wire even when it decodes to
                        // false, so the result equals one where the tag was absent.
                        9 -> is_info_complete = ProtoAdapter.BOOL.decode(reader)
                        10 -> language = ProtoAdapter.STRING.decode(reader)
                        11 -> phone = ProtoAdapter.STRING.decode(reader)
                        12 -> age = ProtoAdapter.INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return ProfileInfo(
                        education,
                        profession,
                        purpose,
                        intro,
                        intro_video,
                        evaluation,
                        city,
                        state,
                        is_info_complete,
                        language,
                        phone,
                        age,
                        unknownFields
                )
            }

            // Drops only the unknown bytes; no field is marked as redacted, so all twelve known
            // values, phone included, are kept in the result.
            override fun redact(value: ProfileInfo): ProfileInfo = value.copy(
                    unknownFields = ByteString.EMPTY
            )
        }
    }
}
