package app.home;

import app.pay4.PayRepository;
import app.strings.StringDecoder;

import com.alnera.video.vibe.lib_commons.model.VipCardModel;

// Loads the VIP card and posts it together with the card type
public final class VipCardLoadCoroutine extends gYv.Fv implements hiw.Wt_2 {

    public int label;
    public final PayViewModel repository;
    public final String cardType;

    public VipCardLoadCoroutine(PayViewModel repository, String cardType, gSL.is_2<? super VipCardLoadCoroutine> continuation) {
        super(2, (gSL.is_2) continuation);
        this.repository = repository;
        this.cardType = cardType;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new VipCardLoadCoroutine(repository, cardType, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object value, Object result) {
        return ((VipCardLoadCoroutine) (Object) create((hWJ.aUu) value, (gSL.is_2) result))
                .invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
        int state = this.label;
        PayViewModel repository = this.repository;

        // Label 0 calls fetchVipCards; label 1 resumes with its result. Any other label throws.
        if (state != 0) {
            if (state != 1) {
                throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            gFD.Kw.iZ(result);
        } else {
            gFD.Kw.iZ(result);
            PayRepository payService = repository.getPayService();
            // Label is set before the call so that a suspended resume skips the fetch and goes
            // straight to handling the result.
            this.label = 1;
            result = payService.fetchVipCards(this);
            if (result == suspended) {
                return suspended;
            }
        }

        VipCardModel model = (VipCardModel) result;
        // A null model leaves vipCardState unchanged. Otherwise the model is posted together with
        // cardType, so observers can tell which card type made the request.
        if (model != null) {
            repository.vipCardState.zq(new gFD.K3<>(model, this.cardType));
        }

        return gFD.ahz.iZ;
    }
}
