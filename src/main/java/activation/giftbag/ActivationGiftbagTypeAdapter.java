/*
 * Decodes wire integers into ActivationGiftbagType constants for Wire's enum adapter.
 */
package activation.giftbag;

import kotlin.reflect.KClass;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public final class ActivationGiftbagTypeAdapter extends EnumAdapter {
    // Maps a wire value to its constant; unknown values give null.
    @Override
    public final WireEnum fromValue(int value) {
        // The nested checks map 0 to NONE, 1 to PROMOTE, 2 to ACTIVE and 3 to NEW_USER; any other
        // number, negative ones included, falls through to null.
        return value != 0
                ? value != 1
                ? value != 2 ? value != 3 ? null : ActivationGiftbagType.ACTIVATION_GIFTBAG_TYPE_NEW_USER : ActivationGiftbagType.ACTIVATION_GIFTBAG_TYPE_ACTIVE
                : ActivationGiftbagType.ACTIVATION_GIFTBAG_TYPE_PROMOTE : ActivationGiftbagType.ACTIVATION_GIFTBAG_TYPE_NONE;
    }

    public ActivationGiftbagTypeAdapter(KClass enumType, Syntax syntax, WireEnum wireEnum) {
        super(enumType, syntax, wireEnum);
    }
}
