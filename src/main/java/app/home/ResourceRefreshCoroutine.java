package app.home;

import com.alnera.video.vibe.lib_commons.helper.AppResourceUtils;

import java.util.Collection;
import java.util.List;

// Coroutine handling the resource refresh data: update ViewModel
public final class ResourceRefreshCoroutine extends gYv.Fv implements hiw.Wt_2 {

    public final PrivateRoomViewModel viewModel;

    public ResourceRefreshCoroutine(PrivateRoomViewModel viewModel, gSL.is_2<? super ResourceRefreshCoroutine> continuation) {
        super(2, (gSL.is_2) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new ResourceRefreshCoroutine(viewModel, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object value, Object result) {
        return ((ResourceRefreshCoroutine) (Object) create((hWJ.aUu) value, (gSL.is_2) result))
                .invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;

        // Nothing here suspends, so the coroutine completes in a single pass.
        gFD.Kw.iZ(result);
        AppResourceUtils.INSTANCE.getClass();
        List themes = AppResourceUtils.getPrivateRoomThemeList();
        // A null or empty theme list leaves themes unchanged, so observers keep the previous list.
        if (themes != null && !((Collection) themes).isEmpty()) {
            this.viewModel.themes.zq(themes);
        }

        return gFD.ahz.iZ;
    }
}
