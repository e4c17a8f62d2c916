/*
 * A proto3 message with two fields, a boolean switch and an optional nested PeriodMessage, with
 * its Wire adapter in the companion. Encoding skips the switch when it is false and the nested
 * message when it is null, so a default value writes only its unknown bytes. Decoding restores
 * those defaults for absent tags. The hash is computed once and cached in the base class field.
 * Since builders are not supported, copy and redact build new instances instead.
 */
package app.feature2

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

class FeatureSwitch(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
    val switch_: Boolean = false,
    @field:WireField(tag = 2, adapter = "com.alnera.lib.api.appfeature.VideoChatMicRenewalDetail#ADAPTER", jsonName = "videoChatMicRenewalDetail", oneofName = "detail", schemaIndex = 1)
    val video_chat_mic_renewal_detail: PeriodMessage? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<FeatureSwitch, Nothing>(ADAPTER, unknownFields) {

    /**
     * Unknown bytes are compared first, then each field. The nested message is compared by its own
     * equals, and two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is FeatureSwitch) return false
        if (unknownFields != other.unknownFields) return false
        if (switch_ != other.switch_) return false
        if (video_chat_mic_renewal_detail != other.video_chat_mic_renewal_detail) return false
        return true
    }

    /**
     * Zero marks the cache as empty, so a hash that happens to come out as zero is recomputed on
     * every call. Example: with switch_ true and no nested message, result becomes
     * unknownFields.hashCode() * 37 + 1231, then that value * 37 + 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + switch_.hashCode()
            result = result * 37 + (video_chat_mic_renewal_detail?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * Always throws; build values with the constructor or copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError(StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * The nested entry appears only when it is non-null, while the switch is always listed.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += StringDecoder.decode("swi(tch)=") + switch_
        if (video_chat_mic_renewal_detail != null) result += StringDecoder.decode("vid(eo_)cha*t_m+ic_,ren-ewa.l_d/eta0il=") + video_chat_mic_renewal_detail
        return result.joinToString(
            prefix = StringDecoder.decode("Fun(cti)onS*wit+chD,eta-il{"),
            separator = StringDecoder.decode(", "),
            postfix = StringDecoder.decode("}")
        )
    }

    /**
     * Any argument left out keeps the current value, so copy(switch_ = true) keeps the nested
     * message and the unknown bytes.
     */
    fun copy(
        switch_: Boolean = this.switch_,
        video_chat_mic_renewal_detail: PeriodMessage? = this.video_chat_mic_renewal_detail,
        unknownFields: ByteString = this.unknownFields,
    ): FeatureSwitch = FeatureSwitch(switch_, video_chat_mic_renewal_detail, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<FeatureSwitch> = object : ProtoAdapter<FeatureSwitch>(
            FieldEncoding.LENGTH_DELIMITED,
            FeatureSwitch::class,
            StringDecoder.decode("typ(e.g)oog*lea+pis,.co-m/a.pi./app0fea1tur2e.F3unc4tio5nSw6itc7hDe8tai9l"),
            Syntax.PROTO_3,
            null,
            StringDecoder.decode("api(/cl)ien*t.p+rot,o")
        ) {
            override fun encodedSize(`value`: FeatureSwitch): Int {
                var size = value.unknownFields.size
                // A true switch adds two bytes, one for the tag key and one for the value, while
                // false adds nothing. The nested call adds zero when the message is null.
                if (value.switch_ != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.switch_)
                size += PeriodMessage.ADAPTER.encodedSizeWithTag(2, value.video_chat_mic_renewal_detail)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: FeatureSwitch) {
                if (value.switch_ != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.switch_)
                PeriodMessage.ADAPTER.encodeWithTag(writer, 2, value.video_chat_mic_renewal_detail)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so fields are written here in the
            // opposite order to the forward encode. The byte layout comes out the same: switch,
            // then nested message, then unknown bytes.
            override fun encode(writer: ReverseProtoWriter, value: FeatureSwitch) {
                writer.writeBytes(value.unknownFields)
                PeriodMessage.ADAPTER.encodeWithTag(writer, 2, value.video_chat_mic_renewal_detail)
                if (value.switch_ != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.switch_)
            }

            override fun decode(reader: ProtoReader): FeatureSwitch {
                var switch_: Boolean = false
                var video_chat_mic_renewal_detail: PeriodMessage? = null
                // If a tag repeats, the later value replaces the earlier one, and a repeated
                // nested message is not merged.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> switch_ = ProtoAdapter.BOOL.decode(reader)
                        2 -> video_chat_mic_renewal_detail = PeriodMessage.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return FeatureSwitch(
                    switch_ = switch_,
                    video_chat_mic_renewal_detail = video_chat_mic_renewal_detail,
                    unknownFields = unknownFields
                )
            }

            // Keeps the switch, redacts the nested message through its own adapter, and clears the
            // unknown bytes.
            override fun redact(`value`: FeatureSwitch): FeatureSwitch = value.copy(
                video_chat_mic_renewal_detail = value.video_chat_mic_renewal_detail?.let(PeriodMessage.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }
    }
}
