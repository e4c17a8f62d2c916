/*
 * Streams a file as an OkHttp request body and reports upload progress as a whole-number
 * percentage through an optional callback. contentLength() reads the file length and caches it in
 * bytesWritten. writeTo() divides its running byte count by that cached value, so the percentages
 * depend on contentLength() having run before writeTo().
 */
package app.upload;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FileRequestBody extends RequestBody {
    public final File file;

    public final Function1<Integer, Unit> progressCallback;
    public long bytesWritten;

    public FileRequestBody(File file, Function1<? super Integer, Unit> function1) {
        this.file = file;
        this.progressCallback = (Function1<Integer, Unit>) function1;
    }

    @Override
    public final long contentLength() {
        this.bytesWritten = this.file.length();
        return this.bytesWritten;
    }

    @Override
    public final MediaType contentType() {
        // A null media type means the body sets no Content-Type of its own.
        return null;
    }

    @Override
    public final void writeTo(BufferedSink bufferedSink) throws IOException {
        Source source = null;
        try {
            try {
                source = Okio.source(this.file);

                long totalWritten = 0;
                while (true) {
                    // Reads at most 8192 bytes straight into the sink's buffer; a return of -1
                    // marks the end of the file.
                    long read = source.read(bufferedSink.getBuffer(), 8192L);
                    if (read == -1) {
                        break;
                    }
                    totalWritten += read;
                    // Pushes full buffer segments on to the underlying sink so the buffer does not
                    // grow with the file.
                    bufferedSink.emitCompleteSegments();
                    Function1<Integer, Unit> function1 = this.progressCallback;
                    // Worked example: after 8192 of 20000 bytes, 819200 / 20000 = 40.96, which is
                    // floored to 40.
                    if (function1 != null) {
                        // progress in percent of the length reported by contentLength()
                        function1.invoke((int) Math.floor((float) ((totalWritten * 100.0f) / this.bytesWritten)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
        } catch (Throwable th) {
            // Closes the file source on any failure before rethrowing; the normal path closes it
            // after the loop instead.
            if (source != null) {
                source.close();
            }
            throw th;
        }
        source.close();

    }
}
