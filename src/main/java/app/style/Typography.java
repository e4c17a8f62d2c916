/*
 * Builds the shared TextStyle base once at class load. It passes fixed numbers, nulls,
 * ThemeHolder.DEFAULT_THEME, TextStyle.is and a fQP.ty made here to TextStyle.c1.
 */
package app.style;

import app.theme2.ThemeHolder;
import androidx.compose.ui.text.TextStyle;
import fgI.aD5;

/**
 * Base text style.
 */
public final class Typography {

    public static final TextStyle base;

    static {
        fQP.ty weight = new fQP.ty(fQP.ty.iZ.c1, 0, 0);

        TextStyle emptyRun = TextStyle.is;
        aD5 paragraph = ThemeHolder.DEFAULT_THEME;

        base = TextStyle.c1(
                15204351,
                0L,
                0L,
                0L,
                0L,
                null,
                paragraph,
                emptyRun,
                null,
                null,
                weight
        );
    }
}
