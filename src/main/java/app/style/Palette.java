package app.style;

import CUL.K3;

/**
 * Base palette tones, each built from red, green and blue components.
 * Colors that are built but not kept are still created in order.
 */
public final class Palette {

    public static final long tone01;
    public static final long tone02;
    public static final long tone03;
    public static final long tone04;
    public static final long tone05;
    public static final long tone06;
    public static final long tone07;
    public static final long tone08;
    public static final long tone09;
    public static final long tone10;
    public static final long tone11;
    public static final long tone12;
    public static final long tone13;
    public static final long tone14;
    public static final long tone15;
    public static final long tone16;
    public static final long tone17;
    public static final long tone18;
    public static final long tone19;
    public static final long tone20;
    public static final long tone21;
    public static final long tone22;
    public static final long tone23;
    public static final long tone24;
    public static final long tone25;
    public static final long tone26;
    public static final long tone27;
    public static final long tone28;
    public static final long tone29;
    public static final long tone30;
    public static final long tone31;
    public static final long tone32;

    static {
        // Every call here runs, including those whose result is dropped. Each final tone is
        // assigned exactly once, in the order of this block.
        K3.n0(0, 0, 0);
        K3.n0(0, 0, 0);
        tone01 = K3.n0(0x41, 0xe, 0xb);
        // The arguments are red, green and blue, each 0 to 0xff. For example, (0xff, 0xff, 0xff)
        // is all components at maximum.
        tone02 = K3.n0(0xff, 0xff, 0xff);
        K3.n0(0x60, 0x14, 0x10);
        K3.n0(0x8c, 0x1d, 0x18);
        tone03 = K3.n0(0xb3, 0x26, 0x1e);
        K3.n0(0xdc, 0x36, 0x2e);
        K3.n0(0xe4, 0x69, 0x62);
        K3.n0(0xec, 0x92, 0x8e);
        K3.n0(0xf2, 0xb8, 0xb5);
        tone04 = K3.n0(0xf9, 0xde, 0xdc);
        K3.n0(0xfc, 0xee, 0xee);
        K3.n0(0xff, 0xfb, 0xf9);
        // tone05 is (0, 0, 0). Equal components give equal values, so tone02, tone07, tone21,
        // tone26 and tone30 are all built from (0xff, 0xff, 0xff).
        tone05 = K3.n0(0, 0, 0);
        tone06 = K3.n0(0x1d, 0x1b, 0x20);
        tone07 = K3.n0(0xff, 0xff, 0xff);
        K3.n0(0x21, 0x1f, 0x26);
        K3.n0(0x2b, 0x29, 0x30);
        tone08 = K3.n0(0x32, 0x2f, 0x35);
        K3.n0(0x36, 0x34, 0x3b);
        K3.n0(0x3b, 0x38, 0x3e);
        K3.n0(0x48, 0x46, 0x4c);
        K3.n0(0xf, 0xd, 0x13);
        K3.n0(0x60, 0x5d, 0x64);
        K3.n0(0x79, 0x76, 0x7d);
        K3.n0(0x14, 0x12, 0x18);
        K3.n0(0x93, 0x8f, 0x96);
        K3.n0(0xae, 0xa9, 0xb1);
        K3.n0(0xca, 0xc5, 0xcd);
        tone09 = K3.n0(0xde, 0xd8, 0xe1);
        tone10 = K3.n0(0xe6, 0xe0, 0xe9);
        tone11 = K3.n0(0xec, 0xe6, 0xf0);
        tone12 = K3.n0(0xf3, 0xed, 0xf7);
        tone13 = K3.n0(0xf5, 0xef, 0xf7);
        tone14 = K3.n0(0xf7, 0xf2, 0xfa);
        tone15 = K3.n0(0xfe, 0xf7, 0xff);
        K3.n0(0xff, 0xfb, 0xff);
        K3.n0(0, 0, 0);
        K3.n0(0x1d, 0x1a, 0x22);
        K3.n0(0xff, 0xff, 0xff);
        K3.n0(0x32, 0x2f, 0x37);
        tone16 = K3.n0(0x49, 0x45, 0x4f);
        K3.n0(0x60, 0x5d, 0x66);
        tone17 = K3.n0(0x79, 0x74, 0x7e);
        K3.n0(0x93, 0x8f, 0x99);
        K3.n0(0xae, 0xa9, 0xb4);
        tone18 = K3.n0(0xca, 0xc4, 0xd0);
        tone19 = K3.n0(0xe7, 0xe0, 0xec);
        K3.n0(0xf5, 0xee, 0xfa);
        K3.n0(0xff, 0xfb, 0xfe);
        // From here on, each run starts at (0, 0, 0) and its later entries rise toward 0xff, so a
        // tone's place in its run follows its lightness.
        K3.n0(0, 0, 0);
        tone20 = K3.n0(0x21, 0, 0x5d);
        tone21 = K3.n0(0xff, 0xff, 0xff);
        K3.n0(0x38, 0x1e, 0x72);
        K3.n0(0x4f, 0x37, 0x8b);
        tone22 = K3.n0(0x67, 0x50, 0xa4);
        K3.n0(0x7f, 0x67, 0xbe);
        K3.n0(0x9a, 0x82, 0xdb);
        K3.n0(0xb6, 0x9d, 0xf8);
        tone23 = K3.n0(0xd0, 0xbc, 0xff);
        tone24 = K3.n0(0xea, 0xdd, 0xff);
        K3.n0(0xf6, 0xed, 0xff);
        K3.n0(0xff, 0xfb, 0xfe);
        K3.n0(0, 0, 0);
        tone25 = K3.n0(0x1d, 0x19, 0x2b);
        tone26 = K3.n0(0xff, 0xff, 0xff);
        K3.n0(0x33, 0x2d, 0x41);
        K3.n0(0x4a, 0x44, 0x58);
        tone27 = K3.n0(0x62, 0x5b, 0x71);
        K3.n0(0x7a, 0x72, 0x89);
        K3.n0(0x95, 0x8d, 0xa5);
        K3.n0(0xb0, 0xa7, 0xc0);
        K3.n0(0xcc, 0xc2, 0xdc);
        tone28 = K3.n0(0xe8, 0xde, 0xf8);
        K3.n0(0xf6, 0xed, 0xff);
        K3.n0(0xff, 0xfb, 0xfe);
        K3.n0(0, 0, 0);
        tone29 = K3.n0(0x31, 0x11, 0x1d);
        tone30 = K3.n0(0xff, 0xff, 0xff);
        K3.n0(0x49, 0x25, 0x32);
        K3.n0(0x63, 0x3b, 0x48);
        tone31 = K3.n0(0x7d, 0x52, 0x60);
        K3.n0(0x98, 0x69, 0x77);
        K3.n0(0xb5, 0x83, 0x92);
        K3.n0(0xd2, 0x9d, 0xac);
        K3.n0(0xef, 0xb8, 0xc8);
        tone32 = K3.n0(0xff, 0xd8, 0xe4);
        K3.n0(0xff, 0xec, 0xf1);
        K3.n0(0xff, 0xfb, 0xfa);
        K3.n0(0xff, 0xff, 0xff);
    }
}
