/*
 * Turns a fetched response stream into a LottieComposition result, choosing zip or JSON parsing
 * from the content type or the URL. When both a cache key and a cache are present, the stream is
 * first written to a temporary cache file and parsed from disk. Otherwise it is parsed directly
 * and no file is written. After a parse that yields a value, the temporary file is renamed to its
 * final name.
 */
package app.network4;

import android.content.Context;

import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.network.FileExtension;

import app.text.AppHelper;

import com.airbnb.lottie.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

public final class NetworkResponseParser {

    public final NetworkCache cache;
    public final NetworkFetcher fetcher;

    public NetworkResponseParser(NetworkCache cache, NetworkFetcher fetcher) {
        this.cache = cache;
        this.fetcher = fetcher;
    }

    public final LottieResult<LottieComposition> parse(Context context, String url, InputStream inputStream, String contentType, String cacheKey) throws IOException {
        // A null content type is replaced by a fixed default, so the checks below never see null.
        String contentType2 = contentType == null ? AppHelper.removeMarkers("app(lic)ati*on/+jso,n") : contentType;
        LottieResult res;
        FileExtension extension;
        // The URL test looks only at the part before the first '?', so query parameters do not
        // hide the file extension.
        if (contentType2.contains(AppHelper.removeMarkers("app(lic)ati*on/+zip")) || contentType2.contains(AppHelper.removeMarkers("app(lic)ati*on/+x-z,ip")) || contentType2.contains(AppHelper.removeMarkers("app(lic)ati*on/+x-z,ip--com.pre/sse0d")) || url.split(AppHelper.removeMarkers("\\?"))[0].endsWith(AppHelper.removeMarkers(".lo(tti)e"))) {
            // This is a zip file.
            Logger.debug(AppHelper.removeMarkers("Han(dli)ng *zip+ re,spo-nse.."));
            extension = FileExtension.ZIP;
            // The cacheKey value itself is never used for naming; it only enables caching, and the
            // file is named from the url.
            if (cacheKey != null && cache != null) {
                File file = this.cache.writeToCache(url, inputStream, extension);
                // The zip is reopened from the written file, and the url is passed to the factory
                // as its cache key.
                res = LottieCompositionFactory.fromZipStreamSync(context, new ZipInputStream(new FileInputStream(file)), url);
            } else {
                // Passing a null key keeps the factory from caching this composition.
                res = LottieCompositionFactory.fromZipStreamSync(context, new ZipInputStream(inputStream), null);
            }
        } else {
            Logger.debug(AppHelper.removeMarkers("Rec(eiv)ed *jso+n r,esp-ons.e."));
            extension = FileExtension.JSON;
            if (cacheKey != null && cache != null) {
                File file = this.cache.writeToCache(url, inputStream, extension);
                res = LottieCompositionFactory.fromJsonInputStreamSync(new FileInputStream(file.getAbsolutePath()), url);
            } else {
                res = LottieCompositionFactory.fromJsonInputStreamSync(inputStream, null);
            }
        }

        // Drop the temp suffix from the cached file once parsing produced a result.
        if (cacheKey != null && res.getValue() != null && cache != null) {
            // Recomputes the temporary name exactly as writeToCache did, so both calls refer to
            // the same file.
            String fileName = cache.cacheFileName(url, extension, true);
            File cachedFile = new File(cache.cacheDir(), fileName);
            // Deleting the temporary marker from the whole path gives the non-temporary name of
            // the file.
            File file = new File(cachedFile.getAbsolutePath().replace(AppHelper.removeMarkers(".te(mp"), AppHelper.removeMarkers("")));
            boolean renamed = cachedFile.renameTo(file);
            Logger.debug(AppHelper.removeMarkers("Cop(yin)g t*emp+ fi,le -to .rea/l f0ile1 (")
                    + file.toString()
                    + AppHelper.removeMarkers(")"));
            // A failed rename only logs a warning; the parsed result is still returned.
            if (!renamed) {
                Logger.warning(
                        AppHelper.removeMarkers("Una(ble) to* re+nam,e c-ach.e f/ile0 ") + cachedFile.getAbsolutePath() + AppHelper.removeMarkers(" to( ") + file.getAbsolutePath() + AppHelper.removeMarkers("."));
            }
        }
        return res;
    }
}
