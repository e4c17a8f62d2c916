package app.media2;

import app.audio2.Logger;

import android.content.Context;

import com.bumptech.glide.K3;

import app.image.target.ImageLoader;
import app.splash.SplashImageType;
import app.splash.SplashScreen;
import app.text.StringDecoder;

import gFD.Kw;
import gFD.SH;
import gFD.ahz;

import gYv.Fv;

import hWJ.aUu;

import hiw.Wt_2;

import java.io.File;

/**
 * Preloads the splash image through Glide. GIFs load as GIFs; other types load as a File.
 */
public final class SplashImageLoader extends Fv implements Wt_2 {
    public final SplashController host;
    public final SplashScreen config;

    public SplashImageLoader(SplashController splashController, SplashScreen splashScreen, gSL.is_2<? super SplashImageLoader> continuation) {
        super(2, (gSL.is_2) continuation);
        this.host = splashController;
        this.config = splashScreen;
    }

    @Override
    public final gSL.is_2<ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<ahz>) (gSL.is_2) new SplashImageLoader(this.host, this.config, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SplashImageLoader) (Object) create((aUu) obj, (gSL.is_2) obj2)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Kw.iZ(obj);
        SH configLazy = ImageLoader.configLazy;
        Context context = host.context;
        if (context == null) {
            context = null;
        }
        String imgUrl = config.getImgUrl();
        boolean isGif = config.getImgType() == SplashImageType.SPLASH_SCREEN_IMG_TYPE_GIF;
        na3.wb target;
        if (isGif) {
            // Integer.MIN_VALUE for both sizes is Glide's original-size value, so the image is not
            // scaled.
            target = com.bumptech.glide.ox.qD(context).c3().bbs(imgUrl).bmA(Integer.MIN_VALUE, Integer.MIN_VALUE);
        } else {
            K3 requestBuilder = com.bumptech.glide.ox.qD(context).iZ(File.class);
            // The shared options instance is created once and reused.
            if (na3.Fv.aUw == null) {
                na3.Fv options = new na3.Fv().ayx(true);
                options.c3();
                na3.Fv.aUw = options;
            }
            target = requestBuilder.c1(na3.Fv.aUw).bbs(imgUrl).bmA(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
        try {
            // Waits for the load to finish here. Success and failure are only logged, and the
            // coroutine always completes normally.
            target.get();
            Logger logger = Logger.INSTANCE;
            Logger.info(StringDecoder.removeMarkers("Gli(deU)til"), StringDecoder.removeMarkers("pre(loa)d s*ucc+ess,: ").concat(imgUrl));
        } catch (Exception e) {
            Logger logger2 = Logger.INSTANCE;
            Logger.info(StringDecoder.removeMarkers("Gli(deU)til"), StringDecoder.removeMarkers("pre(loa)d e*rro+r: ") + imgUrl + StringDecoder.removeMarkers(" to( Ex)cep*tio+n ") + e);
        } finally {
            // Cleared in finally so the request is released whether the load succeeded or failed.
            com.bumptech.glide.ox.qD(context).is(target);
        }
        return ahz.iZ;
    }
}
