/*
 * Defines the two fixed ButtonColors palettes and the composition local that carries the chosen
 * one. Each brush is a horizontal gradient over two stops built from AppUtils.colorFromArgb. The
 * flat colours come either from colorFromArgb on an Int or from AppUtils.ShiftUp on a Long. Both
 * palettes are built when the object is first accessed, and every caller then shares them.
 */
package app.buttons

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color as GiftAction

object ButtonStyles {

    /**
     * primaryColors is the default: stylesLazy falls back to it, and ButtonContainer picks it when
     * the primary flag is clear. Each gradient gets its stops from asListOrEmpty over a
     * two-element array, with 0f as the start x and the end left at the Compose default. Each stop
     * wraps the same kind of Long the flat fields store, converted to ULong, as Color's packed
     * value. The two palettes share all four brushes and the backgroundColor, borderColor,
     * contentColor, iconColor, pressedBackgroundColor and disabledBackgroundColor values. They
     * differ only in the other seven flat colours, so a change meant for both palettes must be
     * made twice.
     */
    val primaryColors = ButtonColors(
        backgroundBrush = Brush.Companion.horizontalGradient(
            app.text.AppHelper.asListOrEmpty(
                *arrayOf(
                    GiftAction(app.util2.AppUtils.colorFromArgb(1728036226).toULong()),
                    GiftAction(app.util2.AppUtils.colorFromArgb(1509944027).toULong())
                )
            ),
            0f
        ),
        backgroundColor = app.util2.AppUtils.colorFromArgb(1509931905),
        borderBrush = Brush.Companion.horizontalGradient(
            app.text.AppHelper.asListOrEmpty(
                *arrayOf(
                    GiftAction(app.util2.AppUtils.colorFromArgb(1726971763).toULong()),
                    GiftAction(app.util2.AppUtils.colorFromArgb(1509742546).toULong())
                )
            ),
            0f
        ),
        borderColor = app.util2.AppUtils.colorFromArgb(1508809357),
        contentBrush = Brush.Companion.horizontalGradient(
            app.text.AppHelper.asListOrEmpty(
                *arrayOf(
                    GiftAction(app.util2.AppUtils.colorFromArgb(1718874041).toULong()),
                    GiftAction(app.util2.AppUtils.colorFromArgb(1506079444).toULong())
                )
            ),
            0f
        ),
        contentColor = app.util2.AppUtils.colorFromArgb(1501750176),
        iconBrush = Brush.Companion.horizontalGradient(
            app.text.AppHelper.asListOrEmpty(
                *arrayOf(
                    GiftAction(app.util2.AppUtils.colorFromArgb(1722131877).toULong()),
                    GiftAction(app.util2.AppUtils.colorFromArgb(1507909599).toULong())
                )
            ),
            0f
        ),
        iconColor = app.util2.AppUtils.colorFromArgb(1506265031),
        pressedBackgroundColor = app.util2.AppUtils.ShiftUp(4294751600L),
        disabledBackgroundColor = app.util2.AppUtils.ShiftUp(4294967295L),
        disabledBorderColor = app.util2.AppUtils.ShiftUp(4294967295L),
        pressedBorderColor = app.util2.AppUtils.ShiftUp(4294960848L),
        pressedContentColor = app.util2.AppUtils.ShiftUp(4278190080L),
        disabledContentColor = app.util2.AppUtils.ShiftUp(4294967295L),
        textColor = app.util2.AppUtils.ShiftUp(4290164668L),
        disabledContentTextColor = app.util2.AppUtils.colorFromArgb(1291845632),
        containerColor = app.util2.AppUtils.ShiftUp(4278190080L)
    )

    // Second palette, chosen when the flag bundle's primary flag is set
    val secondaryColors = ButtonColors(
        backgroundBrush = Brush.Companion.horizontalGradient(
            app.text.AppHelper.asListOrEmpty(
                *arrayOf(
                    GiftAction(app.util2.AppUtils.colorFromArgb(1728036226).toULong()),
                    GiftAction(app.util2.AppUtils.colorFromArgb(1509944027).toULong())
                )
            ),
            0f
        ),
        backgroundColor = app.util2.AppUtils.colorFromArgb(1509931905),
        borderBrush = Brush.Companion.horizontalGradient(
            app.text.AppHelper.asListOrEmpty(
                *arrayOf(
                    GiftAction(app.util2.AppUtils.colorFromArgb(1726971763).toULong()),
                    GiftAction(app.util2.AppUtils.colorFromArgb(1509742546).toULong())
                )
            ),
            0f
        ),
        borderColor = app.util2.AppUtils.colorFromArgb(1508809357),
        contentBrush = Brush.Companion.horizontalGradient(
            app.text.AppHelper.asListOrEmpty(
                *arrayOf(
                    GiftAction(app.util2.AppUtils.colorFromArgb(1718874041).toULong()),
                    GiftAction(app.util2.AppUtils.colorFromArgb(1506079444).toULong())
                )
            ),
            0f
        ),
        contentColor = app.util2.AppUtils.colorFromArgb(1501750176),
        iconBrush = Brush.Companion.horizontalGradient(
            app.text.AppHelper.asListOrEmpty(
                *arrayOf(
                    GiftAction(app.util2.AppUtils.colorFromArgb(1722131877).toULong()),
                    GiftAction(app.util2.AppUtils.colorFromArgb(1507909599).toULong())
                )
            ),
            0f
        ),
        iconColor = app.util2.AppUtils.colorFromArgb(1506265031),
        pressedBackgroundColor = app.util2.AppUtils.ShiftUp(4294751600L),
        disabledBackgroundColor = app.util2.AppUtils.ShiftUp(4294967295L),
        disabledBorderColor = app.util2.AppUtils.ShiftUp(2164260863L),
        pressedBorderColor = app.util2.AppUtils.colorFromArgb(16777215),
        pressedContentColor = app.util2.AppUtils.ShiftUp(4294967295L),
        disabledContentColor = app.util2.AppUtils.colorFromArgb(872415231),
        textColor = app.util2.AppUtils.colorFromArgb(872415231),
        disabledContentTextColor = app.util2.AppUtils.ShiftUp(2164260863L),
        containerColor = app.util2.AppUtils.ShiftUp(4294967295L)
    )

    /**
     * staticCompositionLocalOf does not track readers: providing a new value recomposes the whole
     * provided subtree. That cost is small here because ButtonContainer provides a remembered
     * holder once. Reads with no provider above them get the holder this lambda builds around
     * primaryColors, and it compares equal to any other holder of that palette.
     */
    val stylesLazy: ProvidableCompositionLocal<ButtonColorsHolder> = staticCompositionLocalOf {
        ButtonColorsHolder(colors = primaryColors)
    }

}
