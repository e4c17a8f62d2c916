package app.greeting;

import androidx.fragment.app.EY_2;

import app.coroutine2.PayLauncher;
import app.text.StringDecoder;

import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import gFD.Kw;
import gFD.ahz;

import gSL.is_2;

import gYv.Fv;

import hWJ.aUu;

import hiw.Wt_2;

/**
 * Coroutine that starts the default pay flow for the nearby-greeting scene, tagged with the
 * owner's pageTag.
 */
public final class NearbyGreetingFetch extends Fv implements Wt_2 {

    public final EY_2 fragment;

    public int label;

    public final NearbyFragment owner;

    public NearbyGreetingFetch(EY_2 fragment, NearbyFragment owner, is_2<? super NearbyGreetingFetch> continuation) {
        super(2, (is_2) continuation);
        this.fragment = fragment;
        this.owner = owner;
    }

    @Override
    public final is_2<ahz> create(Object obj, is_2<?> continuation) {
        return (is_2<ahz>) (is_2) new NearbyGreetingFetch(this.fragment, this.owner, (is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NearbyGreetingFetch) (Object) create((aUu) obj, (is_2) obj2)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        // label 0 is the first run and 1 is the resume after startPayDefault suspended; any other
        // value throws.
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            Kw.iZ(obj);
        } else {
            Kw.iZ(obj);
            EventScene eventScene = EventScene.NearbyGreeting;
            String str = owner.pageTag;
            // label is set before the call, so a resume lands in the branch that only finishes.
            this.label = 1;
            if (PayLauncher.startPayDefault(fragment, eventScene, str, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return ahz.iZ;
    }
}
