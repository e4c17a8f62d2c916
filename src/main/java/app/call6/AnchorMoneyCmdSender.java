package app.call6;

import app.eventbus.EventBus;
import app.text.StringDecoder.AppHelper;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.msg.nimsdk.customcmd.AnchorMoneyCmd;

import gFD.Kw;
import gFD.ahz;

import gYv.Fv;

import hWJ.aUu;

import hiw.Wt_2;

/**
 * Posts an AnchorMoneyCmd built from the money fields of the fetched user.
 */
public final class AnchorMoneyCmdSender extends Fv implements Wt_2 {
    public final UserInfo $userInfo;

    public AnchorMoneyCmdSender(UserInfo userInfo, gSL.is_2<? super AnchorMoneyCmdSender> continuation) {
        super(2, (gSL.is_2) continuation);
        this.$userInfo = userInfo;
    }

    @Override
    public final gSL.is_2<ahz> create(Object value, gSL.is_2<?> continuation) {
        return (gSL.is_2<ahz>) (gSL.is_2) new AnchorMoneyCmdSender(this.$userInfo, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((AnchorMoneyCmdSender) (Object) create((aUu) p1, (gSL.is_2) p2)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        gVS.iZ coroutine_suspended = gVS.iZ.COROUTINE_SUSPENDED;
        Kw.iZ($result);
        EventBus eventBus = EventBus.INSTANCE;
        // userInfo must be non-null; AnchorMoneyLoader creates this sender only after a null
        // check.
        UserInfo userInfo = this.$userInfo;
        String todaySpecie;
        String cash;
        // todaySpecie and cash fall back to removeMarkers("0") when null, while totalSpecie and
        // silverBeans are passed as returned.
        AnchorMoneyCmd anchorMoneyCmd = new AnchorMoneyCmd(userInfo.getTotalSpecie(),
                (todaySpecie = userInfo.getTodaySpecie()) == null ? AppHelper.removeMarkers("0") : todaySpecie,
                (cash = userInfo.getCash()) == null ? AppHelper.removeMarkers("0") : cash, userInfo.getSilverBeans());
        EventBus.post(anchorMoneyCmd);
        return ahz.iZ;
    }
}
