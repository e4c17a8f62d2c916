package app.coroutine2;

import kotlin.collections.MapsKt;

import app.text.AppHelper;

import java.util.LinkedHashMap;

/**
 * Four insertion-ordered lookup tables, each built once at class initialisation. Every key and
 * value is passed through AppHelper.removeMarkers before it is stored.
 */
public final class PackageLists {
    /**
     * Iteration follows the listed order, because linkedMapOf builds a LinkedHashMap. The first
     * four raw keys recur in extendedPackages with different values, so a lookup's result depends
     * on which table is queried.
     */
    public static final LinkedHashMap<String, String> mainPackages = MapsKt.linkedMapOf(new Kotlin.Pair2[]{
            new Kotlin.Pair2<>(AppHelper.removeMarkers("com(.bo)loj*i.p+ro.,dev"), AppHelper.removeMarkers("6cw(1ci")),
            new Kotlin.Pair2<>(AppHelper.removeMarkers("com(.bo)loj*i.p+ro"), AppHelper.removeMarkers("1wc(7i7")),
            new Kotlin.Pair2<>(AppHelper.removeMarkers("com(.de)arm*et.+vid,eoc-all..ch/at.0dev"), AppHelper.removeMarkers("fp7(s2y")),
            new Kotlin.Pair2<>(AppHelper.removeMarkers("com(.de)arm*et.+vid,eoc-all..ch/at"), AppHelper.removeMarkers("97j(3py"))
    });

    public static final LinkedHashMap<String, String> extendedPackages = MapsKt.linkedMapOf(new Kotlin.Pair2[]{
            new Kotlin.Pair2<>(AppHelper.removeMarkers("com(.bo)loj*i.p+ro.,dev"), AppHelper.removeMarkers("vxc(22d")),
            new Kotlin.Pair2<>(AppHelper.removeMarkers("com(.bo)loj*i.p+ro"), AppHelper.removeMarkers("mjd(209")),
            new Kotlin.Pair2<>(AppHelper.removeMarkers("com(.de)arm*et.+vid,eoc-all..ch/at.0dev"), AppHelper.removeMarkers("l8d(r8y")),
            new Kotlin.Pair2<>(AppHelper.removeMarkers("com(.de)arm*et.+vid,eoc-all..ch/at"), AppHelper.removeMarkers("i8u(m0s")),
            new Kotlin.Pair2<>(AppHelper.removeMarkers("com(.ch)at.*liv+e.d,ev"), AppHelper.removeMarkers("nol(xhz")),
            new Kotlin.Pair2<>(AppHelper.removeMarkers("com(.er)asy*.vi+be"), AppHelper.removeMarkers("ih8(tpa")),
            new Kotlin.Pair2<>(AppHelper.removeMarkers("com(.er)asy*.vi+be.,dev"), AppHelper.removeMarkers("cdv(gfd")),
            new Kotlin.Pair2<>(AppHelper.removeMarkers("mil(aap).vi*deo+.ch,at"), AppHelper.removeMarkers("vz3(3mg")),
            new Kotlin.Pair2<>(AppHelper.removeMarkers("com(.li)vme*tu.+vid,eoc-all..ch/att0ing"), AppHelper.removeMarkers("qa0(qs9")),
            new Kotlin.Pair2<>(AppHelper.removeMarkers("com(.li)vme*tu.+vid,eoc-all..ch/att0ing1.de2v"), AppHelper.removeMarkers("r8x(nf0")),
            new Kotlin.Pair2<>(AppHelper.removeMarkers("com(.bo)loj*i.v+ide,oca-ll..cha/tti0ng"), AppHelper.removeMarkers("bvg(cps")),
            new Kotlin.Pair2<>(AppHelper.removeMarkers("com(.bo)loj*i.v+ide,oca-ll..cha/tti0ng.1dev"), AppHelper.removeMarkers("q6y(4gp"))
    });

    /**
     * Its single raw key also appears in extendedPackages and streamPackages, and each table maps
     * it to a different value.
     */
    public static final LinkedHashMap<String, String> alternatePackages = MapsKt.linkedMapOf(new Kotlin.Pair2[]{
            new Kotlin.Pair2<>(AppHelper.removeMarkers("com(.ch)at.*liv+e.d,ev"), AppHelper.removeMarkers("6ce(4gu"))
    });

    public static final LinkedHashMap<String, String> streamPackages = MapsKt.linkedMapOf(new Kotlin.Pair2[]{
            new Kotlin.Pair2<>(AppHelper.removeMarkers("com(.ch)at.*liv+e.d,ev"), AppHelper.removeMarkers("2bw(o3a"))
    });
}
