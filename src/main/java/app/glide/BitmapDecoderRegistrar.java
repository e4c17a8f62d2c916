/*
 * Registers bitmap decoders with Glide during module setup, for ByteBuffer and InputStream
 * sources. One Downsampler backs a ByteBuffer decoder and a stream decoder. Each decoder is
 * wrapped in an ImageDecoderPair together with one shared CouponDetail and a BITMAP or DRAWABLE
 * constant. The pairs are registered for Bitmap and BitmapDrawable output.
 */
package app.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;

import com.bumptech.glide.Registry;

import java.io.InputStream;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.ByteBufferBitmapDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import app.text.AppHelper;
import glide.module.LibraryModule;
import com.bumptech.glide.Glide;

public final class BitmapDecoderRegistrar extends LibraryModule {

    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        Resources res = context.getResources();
        // The display metrics given to the Downsampler come from the context's resources at
        // registration time.
        DisplayMetrics dm = res.getDisplayMetrics();

        BitmapPool bitmapPool = glide.getBitmapPool();
        ArrayPool arrayPool = glide.getArrayPool();

        // One shared downsampler backs both the ByteBuffer and the InputStream decoder.
        Downsampler downsampler =
                new Downsampler(registry.getImageHeaderParsers(), dm, bitmapPool, arrayPool);

        ByteBufferBitmapDecoder byteBufferDecoder = new ByteBufferBitmapDecoder(downsampler);

        StreamBitmapDecoder streamDecoder = new StreamBitmapDecoder(downsampler, arrayPool);

        // A single CouponDetail instance is shared by all four registrations.
        CouponDetail couponDetail = new CouponDetail(context, bitmapPool);

        ImageDecoderPair<ByteBuffer, Bitmap> byteBufferResource =
                new ImageDecoderPair<>(
                        couponDetail,
                        byteBufferDecoder,
                        ImageDecoderPair.BITMAP);

        // prepend places the entry ahead of any decoders already registered for these types, so it
        // is tried before them. All four registrations use the same marker-stripped bucket label.
        registry.prepend(AppHelper.removeMarkers("Bit(map"), ByteBuffer.class, Bitmap.class, byteBufferResource);

        ImageDecoderPair<InputStream, Bitmap> inputStreamResource =
                new ImageDecoderPair<>(
                        couponDetail,
                        streamDecoder,
                        ImageDecoderPair.BITMAP);

        registry.prepend(AppHelper.removeMarkers("Bit(map"), InputStream.class, Bitmap.class, inputStreamResource);

        // The same two decoders are reused for BitmapDrawable output, differing only in the
        // DRAWABLE constant.
        registry.prepend(AppHelper.removeMarkers("Bit(map"), ByteBuffer.class, BitmapDrawable.class, new ImageDecoderPair<>(couponDetail, byteBufferDecoder, ImageDecoderPair.DRAWABLE));
        registry.prepend(AppHelper.removeMarkers("Bit(map"), InputStream.class, BitmapDrawable.class, new ImageDecoderPair<>(couponDetail, streamDecoder, ImageDecoderPair.DRAWABLE));

    }

}
