package com.alnera.video.vibe.internal.dialog

import androidx.compose.ui.text.input.KeyboardType

/**
 * The kind of text an [input.InputField] takes, which sets the keyboard it opens. StyledTextField's
 * free-text reason is [PLAIN]: ordinary text on the text keyboard.
 */
enum class InputStyles(val keyboardType: KeyboardType) {
    PLAIN(KeyboardType.Text),
}
