package app.glide;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

/**
 * A Bitmap decoder paired with the output BitmapDecoderRegistrar registers it for: the decoded
 * Bitmap itself (BITMAP) or a BitmapDrawable of it (DRAWABLE). The wrapped decoder decides which
 * sources it handles and decodes them; in DRAWABLE mode the helper wraps the bitmap.
 */
public final class ImageDecoderPair<T, R> implements ResourceDecoder<T, R> {

    /** Output modes (our own numbers; the registrar is their only user). */
    public static final int BITMAP = 0;
    public static final int DRAWABLE = 1;

    public final CouponDetail helper;
    public final ResourceDecoder<T, Bitmap> decoder;
    public final int mode;

    public ImageDecoderPair(CouponDetail helper, ResourceDecoder<T, Bitmap> decoder, int mode) {
        this.helper = helper;
        this.decoder = decoder;
        this.mode = mode;
    }

    @Override
    public boolean handles(@NonNull T source, @NonNull Options options) throws IOException {
        return decoder.handles(source, options);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Resource<R> decode(@NonNull T source, int width, int height, @NonNull Options options) throws IOException {
        Resource<Bitmap> decoded = decoder.decode(source, width, height, options);
        if (decoded == null) {
            return null;
        }
        if (mode == DRAWABLE) {
            return (Resource<R>) (Resource<?>) helper.toDrawable(decoded.get());
        }
        return (Resource<R>) (Resource<?>) decoded;
    }
}
