package app.media2;

import app.download.DownloadManager2;
import app.download.DownloadSource;
import app.splash.SplashScreen;
import app.text.StringDecoder;

import gFD.Kw;
import gFD.ahz;

import gYv.Fv;

import hWJ.aUu;
import hWJ.br8;

import hiw.Wt_2;

/**
 * After a 30000 ms (30 s) wait, queues the splash image URL with DownloadManager2, passing true.
 */
public final class SplashTimeout extends Fv implements Wt_2 {
    public final SplashScreen config;
    public int label;

    public SplashTimeout(SplashScreen splashScreen, gSL.is_2<? super SplashTimeout> continuation) {
        super(2, (gSL.is_2) continuation);
        this.config = splashScreen;
    }

    @Override
    public final gSL.is_2<ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<ahz>) (gSL.is_2) new SplashTimeout(this.config, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SplashTimeout) (Object) create((aUu) obj, (gSL.is_2) obj2)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
        int state = this.label;
        // Both states queue the same source. State 0 does it only when the wait returns without
        // suspending.
        if (state == 0) {
            Kw.iZ(obj);
            this.label = 1;
            if (br8.c1(30000L, this) == suspended) {
                return suspended;
            }
            DownloadManager2.INSTANCE.addSource(new DownloadSource(this.config.getImgUrl(), StringDecoder.removeMarkers("spl(ash)_sc*ree+n")), true);
            return ahz.iZ;
        } else if (state == 1) {
            Kw.iZ(obj);
            DownloadManager2.INSTANCE.addSource(new DownloadSource(this.config.getImgUrl(), StringDecoder.removeMarkers("spl(ash)_sc*ree+n")), true);
            return ahz.iZ;
        } else {
            throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
    }
}
