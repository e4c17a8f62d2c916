package app.upload2

/**
 * Event-bus notice between room and call panels: code says what happened (FunctionEntrance posts
 * 32769 when its gift panel opens and shows the panel on 32770), value goes with the code, and
 * hidden asks RechargeRewardPanel to hide its reward entry (BannerController's plain post, made as it
 * dismisses the web dialog, shows it again).
 */
data class UploadEvent(
    val code: Int = 0,
    val value: Int = 0,
    val hidden: Boolean = false,
)
