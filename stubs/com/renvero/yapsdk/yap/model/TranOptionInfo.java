// Stand-in for the maker's private payment SDK (com.renvero.yapsdk): TranOptionInfo, the key (option and item code) under
// which an order keeps per-option transaction types and merchant groups. Written from the callers
// in this tree.
package com.renvero.yapsdk.yap.model;

import java.io.Serializable;
import java.util.Objects;

public final class TranOptionInfo implements Serializable {
    private final TranOption option;
    private final String code;

    public TranOptionInfo(TranOption option, String code) {
        this.option = option;
        this.code = code;
    }

    public TranOption getOption() {
        return option;
    }

    public String getCode() {
        return code;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TranOptionInfo)) {
            return false;
        }
        TranOptionInfo that = (TranOptionInfo) o;
        return option == that.option && Objects.equals(code, that.code);
    }

    @Override
    public int hashCode() {
        return 31 * (option != null ? option.hashCode() : 0) + (code != null ? code.hashCode() : 0);
    }
}
