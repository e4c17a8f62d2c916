package app.call6;

import app.api3.AccountApi;
import app.audio2.Logger;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.StringDecoder.AppHelper;

import gFD.Kw;
import gFD.ahz;

import gYv.Fv;

import hWJ.aUu;

import hiw.Wt_2;

/**
 * Fetches charge detail for requestKey and logs requestName together with the returned data. Every
 * failure is dropped, and the coroutine returns the same value as on success.
 */
public final class RequestLogCoroutine extends Fv implements Wt_2 {
    public final String $requestKey;
    public final String $requestName;
    public int label;

    public RequestLogCoroutine(String requestKey, String requestName, gSL.is_2<? super RequestLogCoroutine> continuation) {
        super(2, (gSL.is_2) continuation);
        this.$requestKey = requestKey;
        this.$requestName = requestName;
    }

    @Override
    public final gSL.is_2<ahz> create(Object value, gSL.is_2<?> continuation) {
        return (gSL.is_2<ahz>) (gSL.is_2) new RequestLogCoroutine(this.$requestKey, this.$requestName, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((RequestLogCoroutine) (Object) create((aUu) p1, (gSL.is_2) p2)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object coroutine_suspended = gVS.iZ.COROUTINE_SUSPENDED;
        int label = this.label;
        Exception e;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            try {
                Kw.iZ($result);
            } catch (Exception e3) {
                e = e3;
                return ahz.iZ;
            }
        } else {
            Kw.iZ($result);
            try {
                // label is set before the request so that a resume skips the request and goes
                // straight to logging the response.
                this.label = 1;
                // The AccountApi service is looked up again on every run.
                $result = ((AccountApi) ServiceFactory.getService(AccountApi.class, true, true)).pullChargeDetail(this.$requestKey, this);
                if ($result == coroutine_suspended) {
                    return coroutine_suspended;
                }
            } catch (Exception e2) {
                // Request errors are neither logged nor rethrown, so a caller cannot tell a failed
                // request from a logged one.
                e = e2;
                return ahz.iZ;
            }
        }
        try {
            BaseResponse response = (BaseResponse) $result;
            Logger logger = Logger.INSTANCE;
            String TAG = AppHelper.removeMarkers("Mes(sag)eHe*lpe+r");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(AppHelper.removeMarkers("req(ues)t d*ura+tio,n "));
            stringBuilder.append(this.$requestName);
            stringBuilder.append(AppHelper.removeMarkers("   "));
            // A null getData() is printed as null by StringBuilder.append.
            stringBuilder.append(response.getData());
            Logger.info(TAG, stringBuilder.toString());
        } catch (Exception e4) {
            // A failed cast or a failed log call is swallowed in the same way.
            e = e4;
        }
        return ahz.iZ;
    }
}
