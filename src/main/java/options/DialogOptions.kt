package options

/** The options a dialog is created with; null when it takes none (ExchangeDialog, RewardDialog). */
class DialogOptions(val options: Any?)
