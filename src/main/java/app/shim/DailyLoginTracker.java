package app.shim;

import app.main.MainActivity;

import app.text.AppHelper;

import com.alnera.video.vibe.internal.dialog.GuideDialogHelper;

import hWJ.aUu;

/**
 * Single-step task: it shows the live guide with no suspension point, so it never resumes and
 * keeps no stage field.
 */
public final class DailyLoginTracker extends gYv.Fv implements hiw.Wt_2 {
    public final MainActivity activity;

    public DailyLoginTracker(MainActivity mainActivity, gSL.is_2<? super DailyLoginTracker> continuation) {
        super(2, (gSL.is_2) continuation);
        this.activity = mainActivity;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new DailyLoginTracker(this.activity, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DailyLoginTracker) (Object) create((aUu) obj, (gSL.is_2) obj2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        gFD.Kw.iZ(obj);
        // The activity given at construction is the one passed to the helper here.
        GuideDialogHelper.showLiveGuide(this.activity, AppHelper.removeMarkers("dai(ly_)log*in"), false);
        return gFD.ahz.iZ;
    }
}
