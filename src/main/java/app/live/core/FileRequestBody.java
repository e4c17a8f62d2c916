package app.live.core;

import static app.text.AppHelper.removeMarkers;

import app.audio2.Logger;
import app.offline.resource.LogUtil;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Streams a file as an upload body. contentLength is the file size, and the media type comes from
 * the extension.
 */
public final class FileRequestBody extends RequestBody {

    public final File file;

    public FileRequestBody(File file) {
        this.file = file;
    }

    @Override
    public final long contentLength() throws IOException {
        return file.length();
    }

    @Override
    public final MediaType contentType() {
        // The media type is a fixed prefix plus the text after the dot StringUtils2 finds, so
        // "a.jpeg" ends in "jpeg". Names with no dot use the fixed fallback.
        String name = file.getName();
        int index = StringsKt.indexOf(name, removeMarkers("."), 0, false);
        String str;
        if (index >= 0) {
            str = name.substring(index + 1);
        } else {
            str = removeMarkers("png");
        }
        Logger logger = Logger.INSTANCE;
        LogUtil.logWarning("pho(to ", str, removeMarkers("msm(-lo)g"));
        return MediaType.Companion.get(removeMarkers("ima(ge/").concat(str));
    }

    @Override
    public final void writeTo(BufferedSink bufferedSink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(file);
            // Copies in 8192-byte reads and emits complete segments each time, so the whole file
            // is never held in the buffer. Errors are logged and rethrown.
            while (source.read(bufferedSink.buffer(), 8192) != -1) {
                bufferedSink.emitCompleteSegments();
            }
        } catch (Exception e) {
            Logger logger = Logger.INSTANCE;
            Logger.info(removeMarkers("msm(-lo)g"), removeMarkers("upl(oad) er*ror+ ") + e.getMessage());
            e.printStackTrace();
            throw e;
        } finally {
            if (source != null) {
                source.close();
            }
        }
    }
}
