/*
 * Immutable key pairing a PayType with a code, used by PayOrder's per-option payType and pMidGroup
 * maps; it is Serializable because those maps are written to a Parcel with writeSerializable.
 */
package com.base.paysdk.pay.model;

import java.io.Serializable;
import java.util.Objects;

public final class OptionCodeKey implements Serializable {

    private final PayType mOption;
    private final String mCode;

    public OptionCodeKey(PayType option, String code) {
        this.mOption = option;
        this.mCode = code;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof OptionCodeKey)) {
            return false;
        }

        OptionCodeKey that = (OptionCodeKey) o;
        // PayType is compared by reference, while codes match through Objects.equals, so two null
        // codes are equal.
        if (mOption != that.mOption) return false;
        return Objects.equals(mCode, that.mCode);
    }

    @Override
    public final int hashCode() {
        int result = mOption != null ? mOption.hashCode() : 0;
        result = 31 * result + (mCode != null ? mCode.hashCode() : 0);
        return result;
    }
}
