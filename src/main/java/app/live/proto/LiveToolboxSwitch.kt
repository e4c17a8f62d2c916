/*
 * Holds one proto3 message made of an enum switch type and a boolean flag, and carries the Wire
 * ProtoAdapter that turns it into bytes and back. Instances are immutable, and copy is the only
 * way to get a changed version. Fields this class does not know about are kept in unknownFields so
 * that encoding writes them back unchanged. Fields holding their defaults (the NONE type, false)
 * are left off the wire and come back as those defaults on decode.
 */
package app.live.proto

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

/**
 * The tags 1 and 2 in these annotations must match the tags ADAPTER uses below. OMIT_IDENTITY
 * means a field holding its default value is not written.
 */
class LiveToolboxSwitch(
    @field:WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.live.LiveToolboxSwitchType#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 0
    )
    val type: LiveToolboxSwitchType = LiveToolboxSwitchType.LIVE_TOOLBOX_SWITCH_TYPE_NONE,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1
    )
    val enabled: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<LiveToolboxSwitch, Nothing>(ADAPTER, unknownFields) {
    /**
     * The builder type parameter is Nothing, so no builder can ever be returned; callers change
     * values through copy instead.
     */
    public override fun newBuilder(): Nothing = throw AssertionError(AppHelper.removeMarkers("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"))

    /**
     * Unknown bytes count toward equality, so two switches with the same type and flag differ if
     * one carries extra unrecognised fields.
     */
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LiveToolboxSwitch) return false
        if (unknownFields != other.unknownFields) return false
        if (type != other.type) return false
        if (enabled != other.enabled) return false
        return true
    }

    /**
     * The result is cached in the Message base field, and zero there means not yet computed. It is
     * built as ((unknownFields hash) * 37 + type hash) * 37 + enabled hash.
     */
    public override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + type.hashCode()
            result = result * 37 + enabled.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Both fields are always printed, even when they hold their defaults.
     */
    public override fun toString(): String {
        val result = mutableListOf<String>()
        result += AppHelper.removeMarkers("typ(e=") + type
        result += AppHelper.removeMarkers("ena(ble)d=") + enabled
        return result.joinToString(
            prefix = AppHelper.removeMarkers("Liv(eTo)olb*oxS+wit,ch{"),
            separator = ", ",
            postfix = AppHelper.removeMarkers("}")
        )
    }

    public fun copy(
        type: LiveToolboxSwitchType = this.type,
        enabled: Boolean = this.enabled,
        unknownFields: ByteString = this.unknownFields
    ): LiveToolboxSwitch = LiveToolboxSwitch(type, enabled, unknownFields)

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<LiveToolboxSwitch> = object : ProtoAdapter<LiveToolboxSwitch>(
            FieldEncoding.LENGTH_DELIMITED, 
            LiveToolboxSwitch::class, 
            AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./liv0e.L1ive2Too3lbo4xSw5itc6h"), 
            Syntax.PROTO_3, 
            null, 
            AppHelper.removeMarkers("api(/li)ve.*pro+to")
        ) {
            // This counts the unknown bytes plus only the fields that encode actually writes.
            // These checks must stay in step with encode, or a parent message would get a wrong
            // length prefix.
            public override fun encodedSize(value: LiveToolboxSwitch): Int {
                var size = value.unknownFields.size
                if (value.type != LiveToolboxSwitchType.LIVE_TOOLBOX_SWITCH_TYPE_NONE) size += LiveToolboxSwitchType.ADAPTER.encodedSizeWithTag(1, value.type)
                if (value.enabled) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.enabled)
                return size
            }

            @Throws(IOException::class)
            public override fun encode(writer: ProtoWriter, value: LiveToolboxSwitch) {
                if (value.type != LiveToolboxSwitchType.LIVE_TOOLBOX_SWITCH_TYPE_NONE) LiveToolboxSwitchType.ADAPTER.encodeWithTag(writer, 1, value.type)
                if (value.enabled) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.enabled)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end. Writing unknown bytes first, then
            // tag 2, then tag 1 gives the same byte order as the forward encode: tag 1, tag 2,
            // then unknown bytes.
            @Throws(IOException::class)
            public override fun encode(writer: ReverseProtoWriter, value: LiveToolboxSwitch) {
                writer.writeBytes(value.unknownFields)
                if (value.enabled) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.enabled)
                if (value.type != LiveToolboxSwitchType.LIVE_TOOLBOX_SWITCH_TYPE_NONE) LiveToolboxSwitchType.ADAPTER.encodeWithTag(writer, 1, value.type)
            }

            @Throws(IOException::class)
            public override fun decode(reader: ProtoReader): LiveToolboxSwitch {
                // These seeds make absent tags decode to NONE and false, matching the values
                // encode skips.
                var type: LiveToolboxSwitchType = LiveToolboxSwitchType.LIVE_TOOLBOX_SWITCH_TYPE_NONE
                var enabled: Boolean = false
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // An enum number that LiveToolboxSwitchType does not know is kept as a
                        // varint unknown field instead of failing the decode. In that case type
                        // stays NONE, and re-encoding still emits the original number. If tag 1
                        // appears twice, the last value wins.
                        1 -> try {
                            type = LiveToolboxSwitchType.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        2 -> enabled = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return LiveToolboxSwitch(
                    type = type,
                    enabled = enabled,
                    unknownFields = unknownFields
                )
            }

            // Only unknownFields is dropped here; neither declared field is marked for redaction,
            // so both are kept.
            public override fun redact(value: LiveToolboxSwitch): LiveToolboxSwitch = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0
    }
}
