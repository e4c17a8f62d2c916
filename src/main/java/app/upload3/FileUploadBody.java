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
import app.crash.launch.TextBuilders;
import app.text.AppHelper;
import kotlin.text.StringsKt;

/**
 * Request body that streams a file and derives its media type from the file name.
 */
public final class FileUploadBody extends RequestBody {
    public final File file;

    public FileUploadBody(File file) {
        super();
        this.file = file;
    }

    @Override
    public final MediaType contentType() {
        // This extension is only logged. The media type comes from mimeFromExtension.
        String extension = StringsKt.substringAfterLast(file.getName(), ".", AppHelper.removeMarkers("")).toLowerCase(Locale.ROOT);
        String mimeType = MediaUploadUtil.mimeFromExtension(file.getName());
        Logger.INSTANCE.d(
                AppHelper.removeMarkers("Upl(oad)Uti*l"),
                TextBuilders.appendLabeled(
                        "fil(e ",
                        new StringBuilder(),
                        extension,
                        ", m(ime)Typ*e: ",
                        mimeType
                )
        );
        return MediaType.Companion.get(mimeType);
    }

    @Override
    public final long contentLength() throws IOException {
        return file.length();
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        try (Source source = Okio.source(file)) {
            // Copies at most 8192 bytes per pass and emits complete segments each time, so the
            // whole file is never held in the buffer.
            while (source.read(sink.getBuffer(), 8192L) != -1L) {
                sink.emitCompleteSegments();
            }
        } catch (Exception e) {
            // Copy failures are logged here and rethrown to the caller.
            Logger.INSTANCE.d(
                    AppHelper.removeMarkers("Upl(oad)Uti*l"),
                    AppHelper.removeMarkers("upl(oad) er*ror+ ") + e.getMessage()
            );
            e.printStackTrace();
            throw e;
        }
    }
}
