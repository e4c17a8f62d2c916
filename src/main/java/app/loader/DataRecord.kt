package app.loader

import app.hash.HashCombiner
import app.socket.MessageLogFilter
import app.text.AppHelper
import logging.ErrorLogHelper2

class DataRecord(@JvmField val id: String, @JvmField val label: String, @JvmField val attributes: Map<String?, Any?>?) {
    /**
     * Records are equal only when id, label and attributes all match; two null attribute maps
     * count as equal.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is DataRecord -> false
        else -> {
            val record = other
            when {
                id != record.id -> false
                label != record.label -> false
                attributes != record.attributes -> false
                else -> true
            }
        }
    }

    /**
     * Null attributes add zero to the hash, which keeps it consistent with equals.
     */
    override fun hashCode(): Int = HashCombiner.toHash(label, id.hashCode() * 31, 31) + if (attributes != null) attributes.hashCode() else 0

    override fun toString(): String {
        val stringBuilder = StringBuilder().append(AppHelper.removeMarkers("Gam(eIn)fo(*gam+eId,="))
        MessageLogFilter.appendTexts(stringBuilder, id, ", r(oom)Id=")
        MessageLogFilter.appendTexts(stringBuilder, label, ", d(ata)=")
        return ErrorLogHelper2.append(stringBuilder, attributes, ')')
    }
}
