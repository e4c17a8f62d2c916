/*
 * Holds four public, mutable string-to-string maps, built once when the class is loaded. Every key
 * and value comes from passing a marked literal through AppHelper.removeMarkers, so the stored
 * text differs from what the source shows. linkedMapOf returns LinkedHashMap instances, so
 * iteration follows the order in which the pairs are listed. The first four key literals of
 * extendedPackages are the same as those of mainPackages, but they are paired with different value
 * literals.
 */
package app.coroutine2;

import kotlin.collections.MapsKt;

import app.text.AppHelper;

import java.util.LinkedHashMap;

public final class PackageLists {
    /**
     * Each map is a single shared static instance, so an entry that any caller adds or removes is
     * seen by every other reader.
     */
    public static final LinkedHashMap<String, String> mainPackages = MapsKt.linkedMapOf(new kotlin.Pair[]{
            new kotlin.Pair<>(AppHelper.removeMarkers("com(.bo)loj*i.p+ro.,dev"), AppHelper.removeMarkers("6cw(1ci")),
            new kotlin.Pair<>(AppHelper.removeMarkers("com(.bo)loj*i.p+ro"), AppHelper.removeMarkers("1wc(7i7")),
            new kotlin.Pair<>(AppHelper.removeMarkers("com(.de)arm*et.+vid,eoc-all..ch/at.0dev"), AppHelper.removeMarkers("fp7(s2y")),
            new kotlin.Pair<>(AppHelper.removeMarkers("com(.de)arm*et.+vid,eoc-all..ch/at"), AppHelper.removeMarkers("97j(3py"))
    });

    public static final LinkedHashMap<String, String> extendedPackages = MapsKt.linkedMapOf(new kotlin.Pair[]{
            new kotlin.Pair<>(AppHelper.removeMarkers("com(.bo)loj*i.p+ro.,dev"), AppHelper.removeMarkers("vxc(22d")),
            new kotlin.Pair<>(AppHelper.removeMarkers("com(.bo)loj*i.p+ro"), AppHelper.removeMarkers("mjd(209")),
            new kotlin.Pair<>(AppHelper.removeMarkers("com(.de)arm*et.+vid,eoc-all..ch/at.0dev"), AppHelper.removeMarkers("l8d(r8y")),
            new kotlin.Pair<>(AppHelper.removeMarkers("com(.de)arm*et.+vid,eoc-all..ch/at"), AppHelper.removeMarkers("i8u(m0s")),
            new kotlin.Pair<>(AppHelper.removeMarkers("com(.ch)at.*liv+e.d,ev"), AppHelper.removeMarkers("nol(xhz")),
            new kotlin.Pair<>(AppHelper.removeMarkers("com(.er)asy*.vi+be"), AppHelper.removeMarkers("ih8(tpa")),
            new kotlin.Pair<>(AppHelper.removeMarkers("com(.er)asy*.vi+be.,dev"), AppHelper.removeMarkers("cdv(gfd")),
            new kotlin.Pair<>(AppHelper.removeMarkers("mil(aap).vi*deo+.ch,at"), AppHelper.removeMarkers("vz3(3mg")),
            new kotlin.Pair<>(AppHelper.removeMarkers("com(.li)vme*tu.+vid,eoc-all..ch/att0ing"), AppHelper.removeMarkers("qa0(qs9")),
            new kotlin.Pair<>(AppHelper.removeMarkers("com(.li)vme*tu.+vid,eoc-all..ch/att0ing1.de2v"), AppHelper.removeMarkers("r8x(nf0")),
            new kotlin.Pair<>(AppHelper.removeMarkers("com(.bo)loj*i.v+ide,oca-ll..cha/tti0ng"), AppHelper.removeMarkers("bvg(cps")),
            new kotlin.Pair<>(AppHelper.removeMarkers("com(.bo)loj*i.v+ide,oca-ll..cha/tti0ng.1dev"), AppHelper.removeMarkers("q6y(4gp"))
    });

    /**
     * alternatePackages and streamPackages each hold one entry under the same key literal with
     * different value literals, so a lookup by that key gives a different value depending on which
     * map is asked.
     */
    public static final LinkedHashMap<String, String> alternatePackages = MapsKt.linkedMapOf(new kotlin.Pair[]{
            new kotlin.Pair<>(AppHelper.removeMarkers("com(.ch)at.*liv+e.d,ev"), AppHelper.removeMarkers("6ce(4gu"))
    });

    public static final LinkedHashMap<String, String> streamPackages = MapsKt.linkedMapOf(new kotlin.Pair[]{
            new kotlin.Pair<>(AppHelper.removeMarkers("com(.ch)at.*liv+e.d,ev"), AppHelper.removeMarkers("2bw(o3a"))
    });
}
