package app.upload3;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import app.audio2.Logger;
import app.text.AppHelper;
import kotlin.text.StringsKt;

/**
 * The constructor always sets isPhoto to true, so the media type always takes the isPhoto prefix.
 */
public final class MediaUploadBody extends RequestBody {
    public final boolean isPhoto;
    public final File file;

    public MediaUploadBody(File file) {
        super();
        this.file = file;
        this.isPhoto = true;
    }

    @Override
    public final MediaType contentType() {
        String name = file.getName();
        String extension;
        // A negative index means the name has no dot, and the extension then comes from eFR.
        int dotIndex = StringsKt.lastIndexOf(name, AppHelper.removeMarkers("."), StringsKt.getLastIndex(name), false);
        if (dotIndex < 0) {
            extension = StringsKt.substringAfterLast(name, ".", AppHelper.removeMarkers("")).toLowerCase(Locale.ROOT);
        } else {
            // Takes everything after the dot and keeps its case: "a.JPG" gives "JPG". Only the
            // other branch lowercases.
            extension = name.substring(dotIndex + 1);
        }
        Logger.INSTANCE.d(
                AppHelper.removeMarkers("Upl(oad)Uti*l"),
                new StringBuilder()
                        .append(AppHelper.removeMarkers(isPhoto ? "pho(to" : "fil(e"))
                        .append(' ')
                        .append(extension)
                        .toString()
        );
        // The type is the prefix, a slash, then the extension exactly as found above.
        return MediaType.Companion.get(
                (isPhoto
                        ? AppHelper.removeMarkers("ima(ge")
                        : AppHelper.removeMarkers("app(lic)ati*on"))
                        + '/'
                        + extension
        );
    }

    @Override
    public final long contentLength() throws IOException {
        return file.length();
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        try (Source source = Okio.source(file)) {
            // Same chunked copy as FileUploadBody: up to 8192 bytes per read, emitting complete
            // segments each pass.
            while (source.read(sink.getBuffer(), 8192L) != -1L) {
                sink.emitCompleteSegments();
            }
        } catch (Exception e) {
            Logger.INSTANCE.d(
                    AppHelper.removeMarkers("Upl(oad)Uti*l"),
                    AppHelper.removeMarkers("upl(oad) er*ror+ ") + e.getMessage()
            );
            e.printStackTrace();
            throw e;
        }
    }
}
