package app.shim;

import app.audio2.Logger;

import app.coroutines.AppScopes;

import app.flow.NotifyBus;

import app.live.audit.AuditChannelConsumer;
import app.live.audit.AuditDialogManager;
import app.live.audit.AuditNotifier;

import app.mapping.CouponDetail;

import app.text.AppHelper;

import app.user.UserManager;

import com.alnera.video.vibe.lib_commons.model.UserProperties;

import hWJ.aUu;

/**
 * Subscribes admins to audit notifications on the app-wide scope; a null user or a non-admin does
 * nothing.
 */
public final class AdminNotifyTask extends gYv.Fv implements hiw.Wt_2 {

    // Not meant to be called; always throws.
    public AdminNotifyTask() {
        super(0);
        throw null;
    }

    public AdminNotifyTask(int arity, gSL.is_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new AdminNotifyTask(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AdminNotifyTask) (Object) create((aUu) obj, (gSL.is_2) obj2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        gFD.Kw.iZ(obj);
        UserProperties userProperties = UserManager.currentUserInfo();
        // The flag is set before subscribing, so the subscription and channel consumer start at
        // most once while the flag stays true.
        if (userProperties != null && userProperties.isAdmin() && !AuditDialogManager.dialogShown) {
            AuditDialogManager.dialogShown = true;
            Logger.INSTANCE.d(AppHelper.removeMarkers("Sup(erA)dmi*nAu+dit,Not-ify.Cac/he"), AppHelper.removeMarkers("ini(t S)upe*rAd+min,Aud-itN.oti/fyC0ach1e"));
            NotifyBus notifyBus = CouponDetail.notifyBus;
            hYH.ty callScopeKey = AppScopes.appScope;
            notifyBus.subscribe(callScopeKey, AuditNotifier.INSTANCE);
            hWJ.wb.c3(callScopeKey, hYH.ahz.iZ, null, new AuditChannelConsumer(2, null), 2);
        }
        return gFD.ahz.iZ;
    }
}
