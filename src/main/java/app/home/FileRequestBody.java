/*
 * Streams a file as an OkHttp request body whose length is the file's size and which declares no
 * media type. writeTo reads the file into the sink's own buffer and pushes out full segments as it
 * goes, so the whole file never sits in memory at once. Errors are logged and rethrown, and the
 * file source is closed in every case.
 */
package app.home;

import app.audio2.Logger;
import app.text.AppHelper;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public final class FileRequestBody extends RequestBody {
    public final File file;

    public FileRequestBody(File file) {
        this.file = file;
    }

    @Override
    public long contentLength() throws IOException {
        // File.length() returns 0 for a missing file, so such a body announces zero bytes and the
        // failure only surfaces in writeTo.
        return this.file.length();
    }

    @Override
    public MediaType contentType() {
        return null;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(this.file);
            Buffer buffer = sink.buffer();
			while (true) {
                // Reads up to 8192 bytes straight into the sink's buffer, avoiding a copy through
                // a separate buffer; -1 marks end of file.
                long len = source.read(buffer, 8192L);
                if (len == -1) return;
                // Writes out only full segments; the last partial one stays buffered for the
                // sink's owner to flush.
                sink.emitCompleteSegments();
            }
        } catch (Exception e) {
            Logger.INSTANCE.d(AppHelper.removeMarkers("xhs(-lo)g"),
                    AppHelper.removeMarkers("upl(oad) er*ror+ ") + e.getMessage());
            e.printStackTrace();
            // Rethrown so OkHttp sees the failure and aborts the request.
            throw e;
        } finally {
            if (source != null) {
                source.close();
            }
        }
    }
}
