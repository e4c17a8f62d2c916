package app.message2

import app.reflect.AttachJson

/**
 * Chat attachment of type code 15 carrying a reward config, its state and its end time in
 * seconds, that ActivityCardViewHolder draws; the data it is parsed from is kept and written back
 * as is. While Active, MessageFlowCollector counts endTime down by one each second (the
 * remaining seconds of the IM reward countdown).
 */
class CustomAttachment(
    val status: HostBonus,
    var endTime: Long,
    rewardConfig: TaskRewardConfig?
) : TypedAttachment(15) {

    /** The reward read from the attachment data; the constructor's value until fromJson2 runs. */
    var rewardConfig: TaskRewardConfig? = rewardConfig
        private set

    private var payload: AttachJson? = null

    /** Whether the attachment carries a reward config. */
    val isValid: Boolean
        get() = rewardConfig != null

    /** The attachment's type code, the one CustomAttachmentParser builds it from. */
    fun itemType(): Int = type

    override fun fromJson2(data: AttachJson) {
        payload = data
        rewardConfig = TaskRewardConfig(data)
    }

    override fun toPayload(): AttachJson? = payload

    override fun getSummary(): String = rewardConfig?.description ?: ""
}
