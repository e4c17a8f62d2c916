/*
 * Decoder that accepts any input and wraps it, cast to File, in a FileResource without reading or
 * resizing anything.
 */
package app.file2;

import java.io.File;
import java.io.IOException;

import cache.key.Options;
import cache.key.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

public final class FileDecoder implements ResourceDecoder {
    @Override
    public final boolean handles(Object data, Options options) throws IOException {
        return true;
    }

    @Override
    public final Resource decode(Object obj, int width, int height, Options options) throws IOException {
        // Width, height and options are ignored, and input that is not a File throws
        // ClassCastException.
        return new FileResource((File) obj);
    }
}
