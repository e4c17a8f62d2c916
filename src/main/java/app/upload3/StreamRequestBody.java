/*
 * OkHttp request body that copies an InputStream to the sink in 8192-byte chunks and labels it
 * with a caller-given media type string. contentLength returns -1, which OkHttp treats as an
 * unknown length.
 */
package app.upload3;

import app.audio2.Logger;
import app.text.AppHelper;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public final class StreamRequestBody extends RequestBody {
    public final String mediaTypeString;
    public final InputStream stream;

    public StreamRequestBody(InputStream stream, String mediaTypeString) {
        this.mediaTypeString = mediaTypeString;
        this.stream = stream;
    }

    @Override
    public final long contentLength() throws IOException {
        return -1L;
    }

    @Override
    public final MediaType contentType() {
        // MediaType.get parses the string and throws IllegalArgumentException when it is not a
        // valid media type.
        return MediaType.Companion.get(this.mediaTypeString);
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        try {
            byte[] buffer = new byte[8192];

            while (true) {
                // read returns -1 at the end of the stream, which ends the copy.
                int read = this.stream.read(buffer);
                if (read == -1) {
                    return;
                }

                // Only the bytes read in this round are written, so a short final chunk is not
                // padded.
                sink.write(buffer, 0, read);
            }
        } catch (Exception e) {
            // Any error is logged and then rethrown, so OkHttp still sees the failed write.
            Logger.INSTANCE.d(AppHelper.removeMarkers("Upl(oad)Uti*l"), AppHelper.removeMarkers("upl(oad) er*ror+ ") + e.getMessage());
            e.printStackTrace();
            throw e;
        }
    }
}
