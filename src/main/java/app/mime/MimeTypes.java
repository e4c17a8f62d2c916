/*
 * Resolves content types for file paths and opens file streams, decompressing files that carry one
 * particular suffix. getMimeType asks the JDK's name-based guess first and falls back to the
 * mimeTypes table only when that guess is null, so table entries matter only for names the JDK
 * does not recognise. openInputStream decides between a plain file stream and a gzip-wrapping one
 * from the path's ending alone. Both keys and values of the table come from AppHelper.decode and
 * are built once during class initialisation.
 */
package app.mime;

import kotlin.collections.MapsKt;

import app.strings.StringUtils2;

import app.text.AppHelper;

import kotlin.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Holds no instance state; everything is static and shares the one table.
 */
public final class MimeTypes {
    /**
     * Maps decoded extension keys to decoded type strings in declaration order, and several keys
     * share an identical encoded value, so they resolve to the same type. If two keys decoded to
     * the same string, mapOf would keep the later pair's value. getMimeType lowercases the
     * extension with Locale.ROOT before looking it up, so a key containing uppercase letters could
     * never be matched.
     */
    public static final Map<String, String> mimeTypes = MapsKt.mapOf(
            new Pair<>(AppHelper.decode("js"), AppHelper.decode("app(lic)ati*on/+jav,asc-rip.t")),
            new Pair<>(AppHelper.decode("css"), AppHelper.decode("tex(t/c)ss")),
            new Pair<>(AppHelper.decode("htm(l"), AppHelper.decode("tex(t/h)tml")),
            new Pair<>(AppHelper.decode("htm"), AppHelper.decode("tex(t/h)tml")),
            new Pair<>(AppHelper.decode("jso(n"), AppHelper.decode("app(lic)ati*on/+jso,n")),
            new Pair<>(AppHelper.decode("png"), AppHelper.decode("ima(ge/)png")),
            new Pair<>(AppHelper.decode("jpg"), AppHelper.decode("ima(ge/)jpe*g")),
            new Pair<>(AppHelper.decode("jpe(g"), AppHelper.decode("ima(ge/)jpe*g")),
            new Pair<>(AppHelper.decode("mp4"), AppHelper.decode("vid(eo/)mp4")),
            new Pair<>(AppHelper.decode("mp3"), AppHelper.decode("aud(io/)mpe*g")),
            new Pair<>(AppHelper.decode("gif"), AppHelper.decode("ima(ge/)gif")),
            new Pair<>(AppHelper.decode("txt"), AppHelper.decode("tex(t/p)lai*n")),
            new Pair<>(AppHelper.decode("svg"), AppHelper.decode("ima(ge/)svg*+xm+l")),
            new Pair<>(AppHelper.decode("wof(f"), AppHelper.decode("fon(t/w)off")),
            new Pair<>(AppHelper.decode("wof(f2"), AppHelper.decode("fon(t/w)off*2")),
            new Pair<>(AppHelper.decode("ttf"), AppHelper.decode("fon(t/t)tf")),
            new Pair<>(AppHelper.decode("otf"), AppHelper.decode("fon(t/o)tf")),
            new Pair<>(AppHelper.decode("eot"), AppHelper.decode("app(lic)ati*on/+vnd,.ms--fo.nto/bje0ct")),
            new Pair<>(AppHelper.decode("xml"), AppHelper.decode("app(lic)ati*on/+xml")),
            new Pair<>(AppHelper.decode("pdf"), AppHelper.decode("app(lic)ati*on/+pdf")),
            new Pair<>(AppHelper.decode("zip"), AppHelper.decode("app(lic)ati*on/+zip")),
            new Pair<>(AppHelper.decode("web(p"), AppHelper.decode("ima(ge/)web*p")),
            new Pair<>(AppHelper.decode("bmp"), AppHelper.decode("ima(ge/)bmp")),
            new Pair<>(AppHelper.decode("avi"), AppHelper.decode("vid(eo/)x-m*svi+deo")),
            new Pair<>(AppHelper.decode("mov"), AppHelper.decode("vid(eo/)qui*ckt+ime")),
            new Pair<>(AppHelper.decode("mkv"), AppHelper.decode("vid(eo/)x-m*atr+osk,a")),
            new Pair<>(AppHelper.decode("flv"), AppHelper.decode("vid(eo/)x-f*lv")),
            new Pair<>(AppHelper.decode("wav"), AppHelper.decode("aud(io/)wav")),
            new Pair<>(AppHelper.decode("m4a"), AppHelper.decode("aud(io/)mp4")),
            new Pair<>(AppHelper.decode("ogg"), AppHelper.decode("aud(io/)ogg")),
            new Pair<>(AppHelper.decode("web(m"), AppHelper.decode("vid(eo/)web*m")),
            new Pair<>(AppHelper.decode("apk"), AppHelper.decode("app(lic)ati*on/+vnd,.an-dro.id./pac0kag1e-a2rch3ive")),
            new Pair<>(AppHelper.decode("exe"), AppHelper.decode("app(lic)ati*on/+vnd,.mi-cro.sof/t.p0ort1abl2e-e3xec4uta5ble")),
            new Pair<>(AppHelper.decode("tar"), AppHelper.decode("app(lic)ati*on/+x-t,ar")),
            new Pair<>(AppHelper.decode("gz"), AppHelper.decode("app(lic)ati*on/+gzi,p")),
            new Pair<>(AppHelper.decode("rar"), AppHelper.decode("app(lic)ati*on/+vnd,.ra-r")),
            new Pair<>(AppHelper.decode("7z"), AppHelper.decode("app(lic)ati*on/+x-7,z-c-omp.res/sed")),
            new Pair<>(AppHelper.decode("deb"), AppHelper.decode("app(lic)ati*on/+vnd,.de-bia.n.b/ina0ry-1pac2kag3e")),
            new Pair<>(AppHelper.decode("ts"), AppHelper.decode("app(lic)ati*on/+typ,esc-rip.t")),
            new Pair<>(AppHelper.decode("was(m"), AppHelper.decode("app(lic)ati*on/+was,m")),
            new Pair<>(AppHelper.decode("man(ife)st"), AppHelper.decode("tex(t/c)ach*e-m+ani,fes-t")),
            new Pair<>(AppHelper.decode("web(man)ife*st"), AppHelper.decode("app(lic)ati*on/+man,ife-st+.jso/n")),
            new Pair<>(AppHelper.decode("ico"), AppHelper.decode("ima(ge/)x-i*con")),
            new Pair<>(AppHelper.decode("cur"), AppHelper.decode("ima(ge/)x-i*con"))
    );

    /**
     * Returns a stream the caller owns and must close. A missing file throws FileNotFoundException
     * before anything is opened, and a path without the decoded suffix gets the raw
     * FileInputStream back.
     */
    public static InputStream openInputStream(File file) throws FileNotFoundException, IOException {
        InputStream fileInputStream = new FileInputStream(file);
        if (!StringUtils2.endsWith(file.getPath(), AppHelper.decode(".sv(gz"), false)) {
            return fileInputStream;
        }
        // The GZIPInputStream constructor reads the gzip header immediately, so a file that is not
        // gzip data fails here with an IOException.
        try {
            return new GZIPInputStream(fileInputStream);
        } catch (IOException | RuntimeException e) {
            // The caller never receives a stream in this branch, so the underlying file is closed
            // here before rethrowing to avoid leaking the handle.
            fileInputStream.close();
            throw e;
        }

    }

    /**
     * Returns null when neither the JDK guess nor the table knows the extension, and callers must
     * handle that.
     */
    public static String getMimeType(String filePath) {
        // The JDK's file-name map wins, so a table entry for an extension it already recognises is
        // never consulted.
        String mimeType = URLConnection.guessContentTypeFromName(filePath);
        if (mimeType != null) {
            return mimeType;
        }
        String name = StringUtils2.extensionOf(filePath, AppHelper.decode(""));
        Locale locale = Locale.ROOT;
        String name2 = name.toLowerCase(locale);
        return mimeTypes.get(name2);
    }
}
