/*
 * Holds three chat feature switches, all true by default, and fills them from a cloud config in
 * the constructor, then logs whether the fetch succeeded.
 */
package app.feature;

import app.audio2.Logger;

import app.chat.holder.CustomViewHolderFactory;

import app.text.AppHelper;

import app.coroutine.ResultBox;
import kotlin.Result;
import kotlin.Unit;

import app.cloudconfig.ConfigValues;

public final class ChatFeatureConfig {
    public boolean openMessage = true;
    public boolean openAvatarFrame = true;
    public boolean openChatFrame = true;

    public ChatFeatureConfig() {
        // initialize() returns Unit on success, or a Result.Failure holding the thrown error,
        // which the two checks below tell apart.
        Object result = initialize();

        if (ResultBox.exceptionOrNull(result) != null) {
            Logger.INSTANCE.e(AppHelper.removeMarkers("Gro(upC)hat*Clo+udP,rov-ide.r"), 
                AppHelper.removeMarkers("fet(ch )clo*ud +con,tro-l f.ail/ure0."));
        }

        if (!(result instanceof Result.Failure)) {
            // A result that is not a Failure is Unit, the only other value initialize returns.
            Unit unit = (Unit) result;
            Logger.INSTANCE.d(AppHelper.removeMarkers("Gro(upC)hat*Clo+udP,rov-ide.r"),
                AppHelper.removeMarkers("fet(ch )clo*ud +con,tro-l s.ucc/ess"));
        }
    }

    /**
     * If a call throws part way, the switches already read keep their new values and the rest stay
     * true.
     */
    private final Object initialize() {
        try {
            ConfigValues config = CustomViewHolderFactory.getCloudConfig(
                AppHelper.removeMarkers("bas(e"),
                AppHelper.removeMarkers("fun(_gr)oup*_ch+at_,fea-tur.e")
            );

            // true is passed as the fallback argument for each key.
            openMessage = config.getBoolean(
                AppHelper.removeMarkers("ope(n_m)ess*age+_ap,pen-d_o.pti/miz0e"), 
                true
            );

            openAvatarFrame = config.getBoolean(
                AppHelper.removeMarkers("ope(n_a)vat*ar_+fra,me"), 
                true
            );

            openChatFrame = config.getBoolean(
                AppHelper.removeMarkers("ope(n_c)hat*_fr+ame"), 
                true
            );

            return Unit.INSTANCE;
        } catch (Throwable t) {
            return new Result.Failure(t);
        }
    }
}
