/*
 * Decodes wire integers into SplashScreenJumpObject constants.
 */
package app.splash;

import kotlin.reflect.KClass;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public final class SplashJumpObjectAdapter extends EnumAdapter {
    // Maps a wire value to its constant; unknown values give null.
    @Override
    public final WireEnum fromValue(int value) {
        // Traced through the branches, 0 is NONE, 1 MAIN_TAB, 2 COMMON_ROOM, 3 CHAT_ROOM, 4 H5 and
        // 5 H5_LOW_CODE; adding a constant means inserting another comparison before the final
        // null.
        return value != 0
                ? value != 1
                ? value != 2
                ? value != 3
                ? value != 4 ? value != 5 ? null : SplashScreenJumpObject.SPLASH_SCREEN_JUMP_OBJECT_H5_LOW_CODE : SplashScreenJumpObject.SPLASH_SCREEN_JUMP_OBJECT_H5
                : SplashScreenJumpObject.SPLASH_SCREEN_JUMP_OBJECT_CHAT_ROOM : SplashScreenJumpObject.SPLASH_SCREEN_JUMP_OBJECT_COMMON_ROOM
                : SplashScreenJumpObject.SPLASH_SCREEN_JUMP_OBJECT_MAIN_TAB : SplashScreenJumpObject.SPLASH_SCREEN_JUMP_OBJECT_NONE;
    }

    /**
     * The enum class, syntax and identity constant pass to EnumAdapter unchanged.
     */
    public SplashJumpObjectAdapter(KClass enumType, Syntax syntax, WireEnum wireEnum) {
        super(enumType, syntax, wireEnum);
    }
}
