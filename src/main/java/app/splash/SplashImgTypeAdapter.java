/*
 * Decodes wire integers into SplashImageType constants.
 */
package app.splash;

import kotlin.reflect.KClass;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public final class SplashImgTypeAdapter extends EnumAdapter {
    // Maps a wire value to its constant; unknown values give null.
    @Override
    public final WireEnum fromValue(int value) {
        // Each comparison peels off one number: 0 is UNKNOWN, 1 JPEG, 2 PNG, 3 GIF, 4 SVGA and 5
        // MP4; 6 or more, or any negative number, gives null.
        return value != 0
                ? value != 1
                ? value != 2
                ? value != 3 ? value != 4 ? value != 5 ? null : SplashImageType.SPLASH_SCREEN_IMG_TYPE_MP4 : SplashImageType.SPLASH_SCREEN_IMG_TYPE_SVGA
                : SplashImageType.SPLASH_SCREEN_IMG_TYPE_GIF : SplashImageType.SPLASH_SCREEN_IMG_TYPE_PNG : SplashImageType.SPLASH_SCREEN_IMG_TYPE_JPEG
                : SplashImageType.SPLASH_SCREEN_IMG_TYPE_UNKNOWN;
    }

    /**
     * The third argument is forwarded as the identity constant that Wire's EnumAdapter keeps.
     */
    public SplashImgTypeAdapter(KClass enumType, Syntax syntax, WireEnum wireEnum) {
        super(enumType, syntax, wireEnum);
    }
}
