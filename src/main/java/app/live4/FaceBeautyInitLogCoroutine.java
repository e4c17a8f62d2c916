package app.live4;

import app.debuglog.LogBuilder;
import app.logging.LogAppender;
import app.state.ConnectionState;
import app.strings.StringAppender;
import app.text.AppHelper;
import app.video3.VideoEncoderConfigs;
import com.alnera.lib.ralratia.RalraTia;

/**
 * Runs straight through with no suspension point, so there is no label or resume branch.
 */
public final class FaceBeautyInitLogCoroutine extends gYv.Fv implements hiw.Wt_2 {
    public final FaceBeautyController controller;

    public FaceBeautyInitLogCoroutine(FaceBeautyController controller, gSL.is_2<? super FaceBeautyInitLogCoroutine> completion) {
        super(2, (gSL.is_2) completion);
        this.controller = controller;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> completion) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new FaceBeautyInitLogCoroutine(controller, (gSL.is_2) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FaceBeautyInitLogCoroutine) (Object) create((hWJ.aUu) obj, (gSL.is_2) obj2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object step) {
        gFD.Kw.iZ(step);
        FaceBeautyController controller = this.controller;
        // The detailed line with the entry type is written only when HD is enabled and beauty is
        // on.
        if (VideoEncoderConfigs.isHdEnabled() && controller.beautyEnabled) {
            String tag = AppHelper.removeMarkers("dq-(Fac)eBe*aut+yCo,ntr-oll.er");
            StringBuilder builder = new StringBuilder();
            builder.append(AppHelper.removeMarkers("ini(t F)ace*Bea+uty,Man-age.r="));
            StringAppender.appendBoolean(builder, controller.beautyEnabled, "\uff0cfr(om=");
            LogAppender.appendAndLog(builder, controller.entryType, tag);
            ConnectionState service = (ConnectionState) RalraTia.Registry.service(ConnectionState.class);
            if (service != null) {
                service.currentError();
            }
        }

        String tag = AppHelper.removeMarkers("dq-(Fac)eBe*aut+yCo,ntr-oll.er");
        // This line is written on every run, including when beauty is off.
        LogBuilder.appendAndLog(new StringBuilder().append(AppHelper.removeMarkers("ini(t f)ace*,is+Ena,ble-=")), controller.beautyEnabled, tag);
        return gFD.ahz.iZ;
    }
}
