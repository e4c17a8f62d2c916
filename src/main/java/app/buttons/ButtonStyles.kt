package app.buttons

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import app.graphics.Brush
import app.graphics.GiftAction

/**
 * Both palettes are built once, when the object is first touched, so every caller shares the same
 * ButtonColors instances.
 */
object ButtonStyles {

    /**
     * Default palette, used by stylesLazy's fallback and by ButtonContainer when the primary flag
     * is off. Its four gradients and four base colours are identical to secondaryColors. The two
     * palettes differ only in the pressed, disabled, text and container values, so editing a
     * gradient here leaves secondaryColors unchanged.
     */
    val primaryColors = ButtonColors(
        backgroundBrush = Brush.Companion.gradient(
            app.text.AppHelper.asList(
                arrayOf(
                    GiftAction(app.colors.AppUtils.toHighBits(1728036226)),
                    GiftAction(app.colors.AppUtils.toHighBits(1509944027))
                )
            ),
            0f,
            14
        ),
        backgroundColor = app.colors.AppUtils.toHighBits(1509931905),
        borderBrush = Brush.Companion.gradient(
            app.text.AppHelper.asList(
                arrayOf(
                    GiftAction(app.colors.AppUtils.toHighBits(1726971763)),
                    GiftAction(app.colors.AppUtils.toHighBits(1509742546))
                )
            ),
            0f,
            14
        ),
        borderColor = app.colors.AppUtils.toHighBits(1508809357),
        contentBrush = Brush.Companion.gradient(
            app.text.AppHelper.asList(
                arrayOf(
                    GiftAction(app.colors.AppUtils.toHighBits(1718874041)),
                    GiftAction(app.colors.AppUtils.toHighBits(1506079444))
                )
            ),
            0f,
            14
        ),
        contentColor = app.colors.AppUtils.toHighBits(1501750176),
        iconBrush = Brush.Companion.gradient(
            app.text.AppHelper.asList(
                arrayOf(
                    GiftAction(app.colors.AppUtils.toHighBits(1722131877)),
                    GiftAction(app.colors.AppUtils.toHighBits(1507909599))
                )
            ),
            0f,
            14
        ),
        iconColor = app.colors.AppUtils.toHighBits(1506265031),
        pressedBackgroundColor = app.colors.AppUtils.shiftHigh(4294751600L),
        disabledBackgroundColor = app.colors.AppUtils.shiftHigh(4294967295L),
        disabledBorderColor = app.colors.AppUtils.shiftHigh(4294967295L),
        pressedBorderColor = app.colors.AppUtils.shiftHigh(4294960848L),
        pressedContentColor = app.colors.AppUtils.shiftHigh(4278190080L),
        disabledContentColor = app.colors.AppUtils.shiftHigh(4294967295L),
        textColor = app.colors.AppUtils.shiftHigh(4290164668L),
        disabledContentTextColor = app.colors.AppUtils.toHighBits(1291845632),
        containerColor = app.colors.AppUtils.shiftHigh(4278190080L)
    )

    // Second palette, chosen when the flag bundle's primary flag is set
    val secondaryColors = ButtonColors(
        backgroundBrush = Brush.Companion.gradient(
            app.text.AppHelper.asList(
                arrayOf(
                    GiftAction(app.colors.AppUtils.toHighBits(1728036226)),
                    GiftAction(app.colors.AppUtils.toHighBits(1509944027))
                )
            ),
            0f,
            14
        ),
        backgroundColor = app.colors.AppUtils.toHighBits(1509931905),
        borderBrush = Brush.Companion.gradient(
            app.text.AppHelper.asList(
                arrayOf(
                    GiftAction(app.colors.AppUtils.toHighBits(1726971763)),
                    GiftAction(app.colors.AppUtils.toHighBits(1509742546))
                )
            ),
            0f,
            14
        ),
        borderColor = app.colors.AppUtils.toHighBits(1508809357),
        contentBrush = Brush.Companion.gradient(
            app.text.AppHelper.asList(
                arrayOf(
                    GiftAction(app.colors.AppUtils.toHighBits(1718874041)),
                    GiftAction(app.colors.AppUtils.toHighBits(1506079444))
                )
            ),
            0f,
            14
        ),
        contentColor = app.colors.AppUtils.toHighBits(1501750176),
        iconBrush = Brush.Companion.gradient(
            app.text.AppHelper.asList(
                arrayOf(
                    GiftAction(app.colors.AppUtils.toHighBits(1722131877)),
                    GiftAction(app.colors.AppUtils.toHighBits(1507909599))
                )
            ),
            0f,
            14
        ),
        iconColor = app.colors.AppUtils.toHighBits(1506265031),
        pressedBackgroundColor = app.colors.AppUtils.shiftHigh(4294751600L),
        disabledBackgroundColor = app.colors.AppUtils.shiftHigh(4294967295L),
        disabledBorderColor = app.colors.AppUtils.shiftHigh(2164260863L),
        pressedBorderColor = app.colors.AppUtils.toHighBits(16777215),
        pressedContentColor = app.colors.AppUtils.shiftHigh(4294967295L),
        disabledContentColor = app.colors.AppUtils.toHighBits(872415231),
        textColor = app.colors.AppUtils.toHighBits(872415231),
        disabledContentTextColor = app.colors.AppUtils.shiftHigh(2164260863L),
        containerColor = app.colors.AppUtils.shiftHigh(4294967295L)
    )

    /**
     * Read outside any provider, this yields primaryColors. Because it is static, changing the
     * provided holder recomposes everything below the provider, not just the readers.
     * ButtonContainer remembers its holder, so the value stays fixed across recompositions of one
     * Button.
     */
    val stylesLazy: ProvidableCompositionLocal<ButtonColorsHolder> = staticCompositionLocalOf {
        ButtonColorsHolder(colors = primaryColors)
    }

}
