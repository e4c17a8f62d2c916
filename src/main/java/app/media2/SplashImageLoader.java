/*
 * Coroutine body that preloads a SplashScreen image with Glide. It reads the host's context and
 * the config's URL, loads GIFs as GIF drawables, and downloads other types to a File with the
 * memory cache skipped. It then waits on the returned future, logs success or the exception, and
 * always clears the target. Waiting blocks the thread the body runs on.
 */
package app.media2;

import app.audio2.Logger;

import android.content.Context;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;

import app.image.target.ImageLoader;
import app.splash.SplashImageType;
import app.splash.SplashScreen;
import app.text.StringDecoder;

import kotlin.ResultKt;
import kotlin.Lazy;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import java.io.File;
import com.bumptech.glide.request.RequestOptions;
import kotlin.coroutines.Continuation;

public final class SplashImageLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplashController host;
    public final SplashScreen config;

    public SplashImageLoader(SplashController splashController, SplashScreen splashScreen, Continuation<? super SplashImageLoader> continuation) {
        super(2, (Continuation) continuation);
        this.host = splashController;
        this.config = splashScreen;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start gets a fresh instance carrying the same controller and config; the scope
        // argument is not used.
        return (Continuation<Unit>) (Continuation) new SplashImageLoader(this.host, this.config, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SplashImageLoader) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Context context = host.context;
        if (context == null) {
            context = null;
        }
        String imgUrl = config.getImg_url();
        // Only SPLASH_SCREEN_IMG_TYPE_GIF takes the GIF path; every other type goes to the File
        // branch.
        boolean isGif = config.getImg_type() == SplashImageType.SPLASH_SCREEN_IMG_TYPE_GIF;
        FutureTarget<?> target;
        if (isGif) {
            // Integer.MIN_VALUE is Glide's original-size value for both width and height, so the
            // image is not resized.
            target = com.bumptech.glide.Glide.with(context).asGif().load(imgUrl).submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
        } else {
            RequestBuilder<File> requestBuilder = com.bumptech.glide.Glide.with(context).as(File.class);
            // RequestOptions.skipMemoryCacheOf(true) is Glide's shared options instance, created once
            // and reused.
            target = requestBuilder.apply(RequestOptions.skipMemoryCacheOf(true)).load(imgUrl).submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
        try {
            // get blocks until the load completes; a failed or interrupted load throws and is
            // logged below instead of escaping the coroutine.
            target.get();
            Logger logger = Logger.INSTANCE;
            Logger.info(StringDecoder.removeMarkers("Gli(deU)til"), StringDecoder.removeMarkers("pre(loa)d s*ucc+ess,: ").concat(imgUrl));
        } catch (Exception e) {
            Logger logger2 = Logger.INSTANCE;
            Logger.info(StringDecoder.removeMarkers("Gli(deU)til"), StringDecoder.removeMarkers("pre(loa)d e*rro+r: ") + imgUrl + StringDecoder.removeMarkers(" to( Ex)cep*tio+n ") + e);
        } finally {
            // clear runs on both paths, releasing the request whether or not the preload worked.
            com.bumptech.glide.Glide.with(context).clear(target);
        }
        return Unit.INSTANCE;
    }
}
