/*
 * Maps each RelationType ordinal to a switch case number: BESTIE to 1, SOULMATE to 2 and every
 * other constant to 0. Each entry is filled inside its own NoSuchFieldError catch. If a constant
 * is missing from the enum at run time, only that entry stays 0 and the table still loads.
 */
package app.ui.adapter;

import app.model2.RelationType;

// ordinal lookup table for switches over RelationType
public final class ModeSwitchMap {
    /**
     * Sized from RelationType.values(), so every ordinal is a valid index and unmapped constants
     * read 0.
     */
    public static final int[] $SwitchMap$app$relation$RelationType;

    static {
        int[] map = new int[RelationType.values().length];
        try {
            map[RelationType.BESTIE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[RelationType.SOULMATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$relation$RelationType = map;
    }
}
