package app.login.impl;

import gFD.Kw;
import gFD.ahz;
import gSL.is_2;
import gYv.Fv;
import hWJ.aUu;
import hiw.Wt_2;

import app.audio2.Logger;
import app.text.AppHelper;
import app.live.task.HlsAdapter;

import android.content.Context;

import com.facebook.iq;

/**
 * Facebook SDK 初始化协程任务
 */
public final class InitFacebookSdkTask extends Fv implements Wt_2 {
    public final Context context;

    public InitFacebookSdkTask(Context context, is_2<? super InitFacebookSdkTask> continuation) {
        // Arity 2 matches the two arguments taken by invoke.
        super(2, (is_2) continuation);
        this.context = context;
    }

    @Override
    public final is_2<ahz> create(Object obj, is_2<?> continuation) {
        // Each run gets a new task carrying the same context.
        return (is_2<ahz>) (is_2) new InitFacebookSdkTask(this.context, (is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((InitFacebookSdkTask) (Object) create((aUu) obj, (is_2) continuation)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Kw.iZ(obj);
        Logger.INSTANCE.d(AppHelper.removeMarkers("Gam(eUs)erM*grS+erv,ice"), AppHelper.removeMarkers("ini(t f)ace*boo+k s,dk -sta.rt"));
        Context context = this.context;
        // A null context skips SDK setup, but the task still completes with ahz.iZ.
        if (context != null) {
            // The application context is passed so the SDK does not keep the calling activity.
            iq.zq(context.getApplicationContext(), new HlsAdapter(6));
        }
        return ahz.iZ;
    }
}
