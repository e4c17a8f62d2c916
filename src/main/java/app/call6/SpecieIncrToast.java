package app.call6;

import app.analytics2.EventRecord;
import app.audio2.ResourceUtils;
import app.audio2.ToastUtils;
import app.log3.FlagDefaults;
import app.text.StringDecoder.AppHelper;

import com.alnera.video.vibe.lib_commons.model.pay.Specie;

import gFD.Kw;
import gFD.SH;
import gFD.ahz;

import gYv.Fv;

import hWJ.aUu;

import hiw.Wt_2;

/**
 * Records an event, then shows the specie increase from the reward response as a short toast.
 */
public final class SpecieIncrToast extends Fv implements Wt_2 {
    public final Specie $specieBean;

    public SpecieIncrToast(Specie specieBean, gSL.is_2<? super SpecieIncrToast> continuation) {
        super(2, (gSL.is_2) continuation);
        this.$specieBean = specieBean;
    }

    @Override
    public final gSL.is_2<ahz> create(Object value, gSL.is_2<?> continuation) {
        return (gSL.is_2<ahz>) (gSL.is_2) new SpecieIncrToast(this.$specieBean, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SpecieIncrToast) (Object) create((aUu) p1, (gSL.is_2) p2)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        gVS.iZ coroutine_suspended = gVS.iZ.COROUTINE_SUSPENDED;
        Kw.iZ($result);
        FlagDefaults.helper.dispatchWithDefaults(new EventRecord(AppHelper.removeMarkers("anc(hor)_ge*t_p+aid,_mo-ney")), false, 3);
        SH mainLooper$delegate = ToastUtils.mainLooper;
        String str = this.$specieBean.getSpecieIncr();
        // A null increment is replaced by the removeMarkers("0") result, so the format argument is
        // never null.
        if (str == null) {
            str = AppHelper.removeMarkers("0");
        }
        ToastUtils.showShortToast(ResourceUtils.getFormattedString(com.alnera.video.vibe.R.string.fsa, new Object[]{str}));
        return ahz.iZ;
    }
}
