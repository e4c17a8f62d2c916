package app.loader

import app.hash.HashCombiner
import app.socket.MessageLogFilter
import app.text.AppHelper
import logging.ErrorLogHelper2

/**
 * The game a launch is for (its toString names it GameInfo): [id] the game id, [label] the room id,
 * [attributes] the launch's extra data. The fields are vars because the social game start (bJD case
 * 5) fills them after creating the record, as it does the launch params it is put in.
 */
class DataRecord(@JvmField var id: String, @JvmField var label: String, @JvmField var attributes: Map<String, Any?>?) {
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
