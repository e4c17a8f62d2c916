/*
 * Holds two shared pointer icon type constants, each built once from a fixed numeric type code.
 */
package app.compose3;

import androidx.compose.ui.input.pointer.AndroidPointerIconType;

public final class ErrorCodes {
    public static final AndroidPointerIconType errorCodeFirst = new AndroidPointerIconType(1008);
    public static final AndroidPointerIconType errorCodeSecond = new AndroidPointerIconType(1022);
}
