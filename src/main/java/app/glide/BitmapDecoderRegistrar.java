package app.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;

import com.bumptech.glide.Registry;

import java.io.InputStream;
import java.nio.ByteBuffer;

import app.ui.adapter.EventParamsAdapterFactory;
import app.bitmap.GifBitmapStream;
import app.bitmap.ImagePreviewWrapperDecoder;
import app.pool.ArrayPool;
import app.pool.BitmapPool;
import app.text.AppHelper;
import glide.module.LibraryModule;
import com.bumptech.glide.Glide;

/**
 * Registers Bitmap and BitmapDrawable decoders for both ByteBuffer and InputStream sources, all
 * built on one downsampler.
 */
public final class BitmapDecoderRegistrar extends LibraryModule {

    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();

        BitmapPool bitmapPool = glide.is;
        ArrayPool arrayPool = glide.Kw;

        // One shared downsampler backs both the ByteBuffer and the InputStream decoder.
        EventParamsAdapterFactory downsampler =
                new EventParamsAdapterFactory(registry.up(), dm, bitmapPool, arrayPool);

        // Both source decoders wrap the same downsampler, so scaling and pooling behave the same
        // whichever source type arrives.
        ImagePreviewWrapperDecoder byteBufferDecoder = new ImagePreviewWrapperDecoder(downsampler);

        GifBitmapStream streamDecoder = new GifBitmapStream(downsampler, arrayPool);

        // One CouponDetail instance is shared by all four decoder pairs below.
        CouponDetail couponDetail = new CouponDetail(context, bitmapPool);

        ImageDecoderPair<ByteBuffer, Bitmap> byteBufferResource =
                new ImageDecoderPair<>(
                        couponDetail,
                        byteBufferDecoder,
                        ImageDecoderPair.BITMAP);

        // All four registrations use the same bucket label.
        registry.zq(byteBufferResource, ByteBuffer.class, Bitmap.class, AppHelper.removeMarkers("Bit(map"));

        ImageDecoderPair<InputStream, Bitmap> inputStreamResource =
                new ImageDecoderPair<>(
                        couponDetail,
                        streamDecoder,
                        ImageDecoderPair.BITMAP);

        registry.zq(inputStreamResource, InputStream.class, Bitmap.class, AppHelper.removeMarkers("Bit(map"));

        // The drawable variants reuse the same two decoders; only the output mode differs,
        // DRAWABLE instead of BITMAP.
        registry.zq(new ImageDecoderPair<>(couponDetail, byteBufferDecoder, ImageDecoderPair.DRAWABLE), ByteBuffer.class, BitmapDrawable.class, AppHelper.removeMarkers("Bit(map"));
        registry.zq(new ImageDecoderPair<>(couponDetail, streamDecoder, ImageDecoderPair.DRAWABLE), InputStream.class, BitmapDrawable.class, AppHelper.removeMarkers("Bit(map"));

    }

}
