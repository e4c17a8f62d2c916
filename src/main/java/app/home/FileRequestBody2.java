/*
 * OkHttp request body that streams a file's bytes with no content type; its length is read from
 * the file each time contentLength is called.
 */
package app.home;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public final class FileRequestBody2 extends RequestBody {

    public final File file;

    public FileRequestBody2(File file) {
        super();
        this.file = file;
    }

    @Override
    public final long contentLength() throws IOException {
        return this.file.length();
    }

    @Override
    public final MediaType contentType() {
        return null;
    }

    @Override
    public final void writeTo(BufferedSink bufferedSink) throws IOException {
        try (Source source = Okio.source(this.file)) {
            // Each pass reads at most 8192 bytes into the sink's buffer and emits the finished
            // segments, so the whole file is never held in memory; -1 marks the end of the file.
            while (source.read(bufferedSink.buffer(), 8192L) != -1L) {
                bufferedSink.emitCompleteSegments();
            }
        } catch (Exception e) {
            // The exception is printed and then rethrown, so the caller still sees it;
            // try-with-resources closes the source in either case.
            e.printStackTrace();
            throw e;
        }
    }
}
