/*
 * Maps numbered color constants, held as longs, to Palette tones. Several constants share one
 * tone: color01, color25 and color26 all resolve to tone15, and color14 matches color07 at tone06.
 */
package app.style;

/**
 * Semantic color tokens. Each color points to a palette slot.
 */
public final class Colors {

    public static final long color01 = Palette.tone15;
    public static final long color02 = Palette.tone03;
    public static final long color03 = Palette.tone04;
    public static final long color04 = Palette.tone13;
    public static final long color05 = Palette.tone23;
    public static final long color06 = Palette.tone08;
    public static final long color07 = Palette.tone06;
    public static final long color08 = Palette.tone02;
    public static final long color09 = Palette.tone01;
    public static final long color10 = Palette.tone21;
    public static final long color11 = Palette.tone20;
    public static final long color12 = Palette.tone26;
    public static final long color13 = Palette.tone25;
    /**
     * This alias must come after color07, because Java forbids reading a static field by simple
     * name before its declaration.
     */
    public static final long color14 = color07;
    public static final long color15 = Palette.tone16;
    public static final long color16 = Palette.tone30;
    public static final long color17 = Palette.tone29;
    public static final long color18 = Palette.tone17;
    public static final long color19 = Palette.tone18;
    public static final long color20 = Palette.tone22;
    public static final long color21 = Palette.tone24;
    public static final long color22 = Palette.tone05;
    public static final long color23 = Palette.tone27;
    public static final long color24 = Palette.tone28;
    /**
     * Resolves through color01 to tone15.
     */
    public static final long color25 = color01;
    /**
     * Chains through color25, so it is also tone15.
     */
    public static final long color26 = color25;
    public static final long color27 = Palette.tone12;
    public static final long color28 = Palette.tone11;
    public static final long color29 = Palette.tone10;
    public static final long color30 = Palette.tone14;
    public static final long color31 = Palette.tone07;
    public static final long color32 = Palette.tone09;
    public static final long color33 = Palette.tone19;
    public static final long color34 = Palette.tone31;
    public static final long color35 = Palette.tone32;
}
