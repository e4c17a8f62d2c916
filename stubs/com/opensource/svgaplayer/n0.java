// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer): n0 is the shrunk name of SVGAParser
// (see shared MAPPING.md), kept because the tree's own files in this package (ox.kt, ty.kt, wb.kt,
// zX_2.kt) and many callers name it. It adds the shrunk members those callers use; the work is done
// by SVGAParser. Written from the callers in this tree.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;

public class n0 extends SVGAParser {

    /** The context the parser reads assets through. */
    public final Context iZ_5;

    public n0(Context context) {
        super(context);
        this.iZ_5 = context;
    }

    /** Shrunk ParseCompletion: iZ = onComplete. */
    public interface ox extends SVGAParser.ParseCompletion {
        /** Optional play callback; the callers in this tree return null. */
        ox.iZ c1();

        void iZ(SVGAVideoEntity videoItem);

        @Override
        default void onComplete(SVGAVideoEntity videoItem) {
            iZ(videoItem);
        }

        /** Play callback type returned by c1(). */
        interface iZ {
        }
    }

    /** decodeFromAssets. */
    public static void iZ(n0 parser, String name, ox callback) {
        parser.decodeFromAssets(name, callback);
    }

    /** decodeFromInputStream, leaving the stream open. */
    public static void c1(n0 parser, InputStream inputStream, String cacheKey, ox callback) {
        parser.decodeFromInputStream(inputStream, cacheKey, callback, false);
    }

    /** decodeFromURL. */
    public static void c3(n0 parser, URL url, ox callback) {
        parser.decodeFromURL(url, callback);
    }

    /** Reports a failed load of alias to the callback (on the main thread). */
    public static void Fv(Exception exception, ox callback, String alias) {
        Log.e("SVGAParser", "load of " + alias + " failed", exception);
        postError(callback);
    }

    /** Hands a parsed entity to the callback on the calling thread. */
    public static void zX(ox callback, SVGAVideoEntity entity, String alias) {
        if (callback != null) {
            callback.iZ(entity);
        }
    }

    /** Decodes a stream under cacheKey; alias names it in logs. */
    public void up(InputStream inputStream, String cacheKey, ox callback, boolean closeInputStream, String alias) {
        decodeFromInputStream(inputStream, cacheKey, callback, closeInputStream);
    }
}
