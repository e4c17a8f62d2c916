/*
 * Wraps a repeated list of PrivateRoomTheme2 messages as a proto3 message, with a companion Wire
 * adapter that delegates each element's sizing, writing, reading and redaction to
 * PrivateRoomTheme2.ADAPTER. decode gathers elements in wire order and keeps unrecognized tags as
 * unknownFields, which encode writes back after the list. Builders are not supported, so instances
 * come only from the constructor.
 */
package app.resource

import androidx.compose.runtime.cD5_2
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString
import app.privateroom3.PrivateRoomTheme2
import app.text.AppHelper

/**
 * 私密房间主题列表信息
 */
class PrivateRoomThemeList(
    themeInfoList: List<PrivateRoomTheme2> = listOf(),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<PrivateRoomThemeList, Nothing>(ADAPTER, unknownFields) {
    @WireField(
        tag = 1,
        adapter = "com.alnera.lib.api.hiiu.PrivateRoomThemeInfo#ADAPTER",
        label = WireField.Label.REPEATED,
        jsonName = "themeInfoList",
        schemaIndex = 0,
    )
    /**
     * The passed list is copied into an immutable one, so the mutable list filled in decode cannot
     * change this property afterwards.
     */
    val themeInfoList: List<PrivateRoomTheme2> =
        immutableCopyOf(AppHelper.removeMarkers("the(me_)inf*o_l+ist"), themeInfoList)

    /**
     * Always throws; construct instances directly instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError(
        AppHelper.removeMarkers(
            "Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin"
        )
    )

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PrivateRoomThemeList) return false
        if (unknownFields != other.unknownFields) return false
        // Lists are equal only when they hold equal elements in the same order, so reordering
        // themes makes two messages unequal.
        if (themeInfoList != other.themeInfoList) return false
        return true
    }

    /**
     * The hash is cached in the base class field with zero meaning not yet computed, so a real
     * result of zero is recomputed on each call.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode() * 37 + themeInfoList.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = ArrayList<String>()
        // An empty list adds no entry to result, so the joined string then holds only the prefix
        // and suffix.
        if (themeInfoList.isNotEmpty()) {
            cD5_2.EY(StringBuilder().append(AppHelper.removeMarkers("the(me_)inf*o_l+ist,=")), themeInfoList, result)
        }
        return result.joinToString(
            AppHelper.removeMarkers(", "),
            AppHelper.removeMarkers("Pri(vat)eRo*omR+eso,urc-e{"),
            AppHelper.removeMarkers("}")
        )
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<PrivateRoomThemeList> =
            object : ProtoAdapter<PrivateRoomThemeList>(
                FieldEncoding.LENGTH_DELIMITED,
                PrivateRoomThemeList::class,
                AppHelper.removeMarkers("typ(e.g)oog*lea+pis,.co-m/a.pi./res0our1ce.2Pri3vat4eRo5omR6eso7urc8e"),
                Syntax.PROTO_3,
                null, AppHelper.removeMarkers("api(/re)sou*rce+.pr,oto")
            ) {
                // Each element costs its tag byte, a length prefix and its own encoded size; for
                // example, one element whose body is 10 bytes adds 1 + 1 + 10 = 12, and an empty
                // list adds 0.
                override fun encodedSize(value: PrivateRoomThemeList): Int {
                    var size = value.unknownFields.size
                    size += PrivateRoomTheme2.ADAPTER.asRepeated().encodedSizeWithTag(1, value.themeInfoList)
                    return size
                }

                override fun encode(writer: ProtoWriter, value: PrivateRoomThemeList) {
                    PrivateRoomTheme2.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.themeInfoList)
                    writer.writeBytes(value.unknownFields)
                }

                // Unknown fields are written first because ReverseProtoWriter works back to front,
                // so the output matches the forward encode with the list ahead of the unknown
                // fields.
                override fun encode(writer: ReverseProtoWriter, value: PrivateRoomThemeList) {
                    writer.writeBytes(value.unknownFields)
                    PrivateRoomTheme2.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.themeInfoList)
                }

                override fun decode(reader: ProtoReader): PrivateRoomThemeList {
                    val themeInfoList = mutableListOf<PrivateRoomTheme2>()
                    val token = reader.beginMessage()
                    while (true) {
                        when (val tag = reader.nextTag()) {
                            -1 -> break
                            // Each tag 1 occurrence decodes one nested element and appends it, so
                            // the element order on the wire is kept.
                            1 -> themeInfoList.add(PrivateRoomTheme2.ADAPTER.decode(reader))
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return PrivateRoomThemeList(
                        themeInfoList = themeInfoList,
                        unknownFields = reader.endMessageAndGetUnknownFields(token)
                    )
                }

                // Unlike a plain copy, each element is passed through its own adapter's redaction,
                // and the unknown fields are dropped.
                override fun redact(value: PrivateRoomThemeList): PrivateRoomThemeList = PrivateRoomThemeList(
                    themeInfoList = value.themeInfoList.redactElements(PrivateRoomTheme2.ADAPTER),
                    unknownFields = ByteString.EMPTY
                )
            }
    }
}
