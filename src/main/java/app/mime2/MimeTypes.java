/*
 * Holds a fixed lookup table from file extensions to MIME type strings, built once when the class
 * loads. Each key and each value is the result of AppHelper.removeMarkers on the literal shown,
 * not the literal itself.
 */
package app.mime2;

import app.text.AppHelper;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Only static state; nothing here needs an instance.
 */
public final class MimeTypes {
    /**
     * The map is built in the static initializer, so every removeMarkers call below runs once at
     * class load, and an exception from any of them makes the class fail to initialize.
     * MapsKt.mapOf keeps the pairs in insertion order, and if two pairs end up with equal keys,
     * the later value replaces the earlier one. Several pairs pass the same value literal, so more
     * than one extension can map to the same type. Keys are Strings matched by equals, so lookups
     * are case-sensitive, and Map.get returns null for any extension not listed, which callers
     * must handle with their own default.
     */
    public static final Map<String, String> mimeTypes = MapsKt.mapOf(
            new Pair(AppHelper.removeMarkers("js"), AppHelper.removeMarkers("app(lic)ati*on/+jav,asc-rip.t")),
            new Pair(AppHelper.removeMarkers("css"), AppHelper.removeMarkers("tex(t/c)ss")),
            new Pair(AppHelper.removeMarkers("htm(l"), AppHelper.removeMarkers("tex(t/h)tml")),
            new Pair(AppHelper.removeMarkers("htm"), AppHelper.removeMarkers("tex(t/h)tml")),
            new Pair(AppHelper.removeMarkers("jso(n"), AppHelper.removeMarkers("app(lic)ati*on/+jso,n")),
            new Pair(AppHelper.removeMarkers("png"), AppHelper.removeMarkers("ima(ge/)png")),
            new Pair(AppHelper.removeMarkers("jpg"), AppHelper.removeMarkers("ima(ge/)jpe*g")),
            new Pair(AppHelper.removeMarkers("jpe(g"), AppHelper.removeMarkers("ima(ge/)jpe*g")),
            new Pair(AppHelper.removeMarkers("mp4"), AppHelper.removeMarkers("vid(eo/)mp4")),
            new Pair(AppHelper.removeMarkers("mp3"), AppHelper.removeMarkers("aud(io/)mpe*g")),
            new Pair(AppHelper.removeMarkers("gif"), AppHelper.removeMarkers("ima(ge/)gif")),
            new Pair(AppHelper.removeMarkers("txt"), AppHelper.removeMarkers("tex(t/p)lai*n")),
            new Pair(AppHelper.removeMarkers("svg"), AppHelper.removeMarkers("ima(ge/)svg*+xm+l")),
            new Pair(AppHelper.removeMarkers("wof(f"), AppHelper.removeMarkers("fon(t/w)off")),
            new Pair(AppHelper.removeMarkers("wof(f2"), AppHelper.removeMarkers("fon(t/w)off*2")),
            new Pair(AppHelper.removeMarkers("ttf"), AppHelper.removeMarkers("fon(t/t)tf")),
            new Pair(AppHelper.removeMarkers("otf"), AppHelper.removeMarkers("fon(t/o)tf")),
            new Pair(AppHelper.removeMarkers("eot"), AppHelper.removeMarkers("app(lic)ati*on/+vnd,.ms--fo.nto/bje0ct")),
            new Pair(AppHelper.removeMarkers("xml"), AppHelper.removeMarkers("app(lic)ati*on/+xml")),
            new Pair(AppHelper.removeMarkers("pdf"), AppHelper.removeMarkers("app(lic)ati*on/+pdf")),
            new Pair(AppHelper.removeMarkers("zip"), AppHelper.removeMarkers("app(lic)ati*on/+zip")),
            new Pair(AppHelper.removeMarkers("web(p"), AppHelper.removeMarkers("ima(ge/)web*p")),
            new Pair(AppHelper.removeMarkers("bmp"), AppHelper.removeMarkers("ima(ge/)bmp")),
            new Pair(AppHelper.removeMarkers("avi"), AppHelper.removeMarkers("vid(eo/)x-m*svi+deo")),
            new Pair(AppHelper.removeMarkers("mov"), AppHelper.removeMarkers("vid(eo/)qui*ckt+ime")),
            new Pair(AppHelper.removeMarkers("mkv"), AppHelper.removeMarkers("vid(eo/)x-m*atr+osk,a")),
            new Pair(AppHelper.removeMarkers("flv"), AppHelper.removeMarkers("vid(eo/)x-f*lv")),
            new Pair(AppHelper.removeMarkers("wav"), AppHelper.removeMarkers("aud(io/)wav")),
            new Pair(AppHelper.removeMarkers("m4a"), AppHelper.removeMarkers("aud(io/)mp4")),
            new Pair(AppHelper.removeMarkers("ogg"), AppHelper.removeMarkers("aud(io/)ogg")),
            new Pair(AppHelper.removeMarkers("web(m"), AppHelper.removeMarkers("vid(eo/)web*m")),
            new Pair(AppHelper.removeMarkers("apk"), AppHelper.removeMarkers("app(lic)ati*on/+vnd,.an-dro.id./pac0kag1e-a2rch3ive")),
            new Pair(AppHelper.removeMarkers("exe"), AppHelper.removeMarkers("app(lic)ati*on/+vnd,.mi-cro.sof/t.p0ort1abl2e-e3xec4uta5ble")),
            new Pair(AppHelper.removeMarkers("tar"), AppHelper.removeMarkers("app(lic)ati*on/+x-t,ar")),
            new Pair(AppHelper.removeMarkers("gz"), AppHelper.removeMarkers("app(lic)ati*on/+gzi,p")),
            new Pair(AppHelper.removeMarkers("rar"), AppHelper.removeMarkers("app(lic)ati*on/+vnd,.ra-r")),
            new Pair(AppHelper.removeMarkers("7z"), AppHelper.removeMarkers("app(lic)ati*on/+x-7,z-c-omp.res/sed")),
            new Pair(AppHelper.removeMarkers("deb"), AppHelper.removeMarkers("app(lic)ati*on/+vnd,.de-bia.n.b/ina0ry-1pac2kag3e")),
            new Pair(AppHelper.removeMarkers("ts"), AppHelper.removeMarkers("app(lic)ati*on/+typ,esc-rip.t")),
            new Pair(AppHelper.removeMarkers("was(m"), AppHelper.removeMarkers("app(lic)ati*on/+was,m")),
            new Pair(AppHelper.removeMarkers("man(ife)st"), AppHelper.removeMarkers("tex(t/c)ach*e-m+ani,fes-t")),
            new Pair(AppHelper.removeMarkers("web(man)ife*st"), AppHelper.removeMarkers("app(lic)ati*on/+man,ife-st+.jso/n")),
            new Pair(AppHelper.removeMarkers("ico"), AppHelper.removeMarkers("ima(ge/)x-i*con")),
            new Pair(AppHelper.removeMarkers("cur"), AppHelper.removeMarkers("ima(ge/)x-i*con"))
    );

}
