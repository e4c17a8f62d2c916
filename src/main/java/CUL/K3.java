package CUL;

import androidx.compose.ui.graphics.ColorKt;

/** Stands in for an R8-outlined helper (no library class): an opaque Compose color from red, green and blue. */
public final class K3 {

    private K3() {
    }

    /** The packed Compose color of the three components (each 0 to 0xff) at full alpha. */
    public static long n0(int red, int green, int blue) {
        return ColorKt.Color(red, green, blue, 0xFF);
    }
}
