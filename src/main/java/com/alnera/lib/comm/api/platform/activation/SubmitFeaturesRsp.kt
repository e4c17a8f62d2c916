/*
 * Models a proto3 response with an INT64 id, three booleans, a name string, a repeated string list
 * at tag 13 and a string-to-string map at tag 14, plus unrecognised bytes. Serialisation lives in
 * SubmitFeaturesRspAdapter, which is installed as ADAPTER. That adapter reads the private labels
 * and attrs through labelsList() and attrs(), and it redacts through copy. equals, hashCode and
 * toString cover every field, and CREATOR routes Android parcels through the same adapter.
 */
package com.alnera.lib.comm.api.platform.activation

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString
import app.text.StringDecoder

/**
 * Every parameter defaults to its proto3 identity value (0, false, empty string or empty
 * collection), which is also what decode yields for an absent field and what the adapter omits
 * when encoding.
 */
class SubmitFeaturesRsp(
    @field:WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
    val id: Long = 0L,
    @field:WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY, jsonName = "auditToggle", schemaIndex = 1)
    val audit_toggle: Boolean = false,
    @field:WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2)
    val name: String = StringDecoder.decode(""),
    labels: List<String> = emptyList(),
    attrs: Map<String, String> = emptyMap(),
    @field:WireField(tag = 15, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY, jsonName = "isFirstPub", schemaIndex = 5)
    val is_first_pub: Boolean = false,
    @field:WireField(tag = 16, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY, jsonName = "isIntranet", schemaIndex = 6)
    val is_intranet: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<SubmitFeaturesRsp, Nothing>(ADAPTER, unknownFields) {

    /**
     * Shadows the constructor parameter of the same name: the stored list is whatever
     * immutableCopyOf returns for the argument, and outside code reaches it only through
     * labelsList().
     */
    @field:WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, schemaIndex = 3)
    private val labels: List<String> = immutableCopyOf(StringDecoder.decode("lab(els"), labels)

    /**
     * Unlike the other fields, this annotation has a keyAdapter and no label; the adapter encodes
     * it through a map adapter built from two STRING adapters.
     */
    @field:WireField(tag = 14, keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", adapter = "com.squareup.wire.ProtoAdapter#STRING", schemaIndex = 4)
    private val attrs: Map<String, String> = immutableCopyOf(StringDecoder.decode("att(rs"), attrs)

    fun labelsList(): List<String> {
        return labels
    }


    fun attrs(): Map<String, String> {
        return attrs
    }

    /**
     * Rebuilds the message with every declared field unchanged and only unknownFields replaced;
     * the adapter's redact calls it with ByteString.EMPTY.
     */
    fun copy(unknownFields: ByteString): SubmitFeaturesRsp =
        SubmitFeaturesRsp(id, audit_toggle, name, labels, attrs, is_first_pub, is_intranet, unknownFields)

    /**
     * Any call throws AssertionError; instances come only from the constructor, copy or decode.
     */
    override fun newBuilder(): Nothing = throw AssertionError(
        StringDecoder.decode("Bui(lde)rs *are+ de,pre-cat.ed /and0 on1ly 2ava3ila4ble5 in6 a 7jav8aIn9ter:op ;bui<ld;= se>e h?ttp@s:/A/sqBuarCe.gDithEub.Fio/GwirHe/wIireJ_coKmpiLlerM/#kNotlOin")
    )

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SubmitFeaturesRsp) return false
        // Preserved unknown bytes count toward equality, just like the declared fields compared
        // below.
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (audit_toggle != other.audit_toggle) return false
        if (name != other.name) return false
        if (labels != other.labels) return false
        if (attrs != other.attrs) return false
        if (is_first_pub != other.is_first_pub) return false
        if (is_intranet != other.is_intranet) return false
        return true
    }

    override fun hashCode(): Int {
        // Cached in super.hashCode, with 0 meaning not yet computed. Each step multiplies by 37
        // and adds the next field's hash, so this field order fixes the value, and it must keep
        // covering the same fields as equals.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + id.hashCode()
            result = result * 37 + audit_toggle.hashCode()
            result = result * 37 + name.hashCode()
            result = result * 37 + labels.hashCode()
            result = result * 37 + attrs.hashCode()
            result = result * 37 + is_first_pub.hashCode()
            result = result * 37 + is_intranet.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Scalars are printed even at their defaults, while labels and attrs appear only when
        // non-empty; sanitize is applied to name and labels but not to attrs.
        result += StringDecoder.decode("id=") + id
        result += StringDecoder.decode("aud(it_)tog*gle+=") + audit_toggle
        result += StringDecoder.decode("nam(e=") + sanitize(name)
        if (labels.isNotEmpty()) result += StringDecoder.decode("lab(els)=") + sanitize(labels)
        if (attrs.isNotEmpty()) result += StringDecoder.decode("att(rs=") + attrs
        result += StringDecoder.decode("is_(fir)st_*pub+=") + is_first_pub
        result += StringDecoder.decode("is_(int)ran*et=") + is_intranet
        return result.joinToString(
            separator = ", ",
            prefix = StringDecoder.decode("Sub(mit)Fea*tur+esR,sp{"),
            postfix = StringDecoder.decode("}")
        )
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        /**
         * Codec logic lives in a separate class; the type URL and source path it needs are
         * supplied inside that class's own constructor.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<SubmitFeaturesRsp> = SubmitFeaturesRspAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            SubmitFeaturesRsp::class,
            Syntax.PROTO_3
        )

        /**
         * Parcels are written and read back as bytes encoded by ADAPTER.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SubmitFeaturesRsp> = AndroidMessage.newCreator(ADAPTER)
    }
}
