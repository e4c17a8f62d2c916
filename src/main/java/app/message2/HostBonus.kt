package app.message2

/**
 * State of a CustomAttachment's reward: Active while it runs (ActivityCardViewHolder shows its
 * status line then), Done once over (the state CustomAttachmentParser builds it with).
 */
enum class HostBonus {
    Active,
    Done
}
