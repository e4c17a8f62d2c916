/*
 * Connects AnimEffectView callbacks to GiftAnimDialog. Each callback logs the current thread name
 * and then starts a coroutine through CommonDialogUtils.launchAsyncWithAuth: ShowLayoutCoroutine
 * on start and DismissLayoutCoroutine on finish, which show or hide the dialog's contentLayout.
 */
package app.gift3;

import app.audio2.Logger;
import app.dialog5.CommonDialogUtils;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.widget.AnimEffectView;

/**
 * 特效动画监听器：开始时显示布局，结束时隐藏布局，失败时关闭对话框。
 */
public final class AnimEffectListener implements AnimEffectView.DownloadListener {
    public final GiftAnimDialog dialog;

    public AnimEffectListener(GiftAnimDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onStart() {
        Logger.INSTANCE.debug(AppHelper.removeMarkers("Ent(erC)arP*rev+iew,Dia-log"),
                AppHelper.removeMarkers("Ani(mEf)fec*tVi+ew ,onS-tar.t T/hre0ad 1nam2e=") + Thread.currentThread().getName());
        // The view change is left to the launched coroutine instead of being made on the
        // callback's thread, whose name is logged above.
        CommonDialogUtils.launchAsyncWithAuth(new ShowLayoutCoroutine(dialog, null));
    }

    @Override
    public final void onFinished(boolean success) {
        Logger.INSTANCE.debug(AppHelper.removeMarkers("Ent(erC)arP*rev+iew,Dia-log"),
                AppHelper.removeMarkers("Ani(mEf)fec*tVi+ew ,onC-omp.let/e T0hre1ad 2nam3e=") + Thread.currentThread().getName() +
                AppHelper.removeMarkers(" is(Suc)ces*s=") + success);
        // success is captured so the coroutine can close the dialog when the animation failed.
        CommonDialogUtils.launchAsyncWithAuth(new DismissLayoutCoroutine(dialog, success, null));
    }
}
