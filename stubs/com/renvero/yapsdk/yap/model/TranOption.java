// Stand-in for the maker's private payment SDK (com.renvero.yapsdk): TranOption, the ways a transaction can be paid.
// Written from the callers in this tree.
package com.renvero.yapsdk.yap.model;

public enum TranOption {
    NULL,
    CARD,
    NB,
    MELRIVO,
    IPU,
    SimpleTran,
    WebTran;

    /** The name under which the option is stored. */
    public String getName() {
        return name();
    }

    /** The option with the given name, or NULL for an unknown or empty name. */
    public static TranOption get(String name) {
        if (name == null || name.isEmpty()) {
            return NULL;
        }
        for (TranOption option : values()) {
            if (option.name().equals(name)) {
                return option;
            }
        }
        return NULL;
    }

    public static boolean isNB(TranOption option) {
        return option == NB;
    }

    public static boolean isMelrivo(TranOption option) {
        return option == MELRIVO;
    }
}
