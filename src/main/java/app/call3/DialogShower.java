package app.call3;

import app.analytics2.EventRecord;
import app.dialog5.DialogRequest;
import app.log3.FlagDefaults;
import app.text.AppHelper;
import app.audio2.Logger;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import hWJ.aUu;

/**
 * Coroutine body that makes sure the dialog tagged "abs" is shown. It adds a new one or re-shows
 * an existing hidden one.
 */
public final class DialogShower extends gYv.Fv implements hiw.Wt_2 {
    public final Activity activity;

    public DialogShower(Activity activity, gSL.is_2<? super DialogShower> continuation) {
        super(2, (gSL.is_2) continuation);
        this.activity = activity;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new DialogShower(this.activity, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DialogShower) (Object) create((aUu) obj, (gSL.is_2) obj2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DialogFragment dialogFragment;
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        gFD.Kw.iZ(obj);
        // Any activity that is not a FragmentActivity throws here. A null activity passes the cast
        // and is stopped by the check below.
        FragmentActivity activity = (FragmentActivity) this.activity;
        // Finishing or destroyed activities are skipped, because committing a fragment transaction
        // on them is not allowed.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            androidx.fragment.app.iZ fragmentTransaction = new androidx.fragment.app.iZ(fragmentManager);
            Fragment fragment = fragmentManager.aJX("abs");
            // A fragment under this tag that is not a DialogFragment counts as absent.
            if (fragment instanceof DialogFragment) {
                dialogFragment = (DialogFragment) fragment;
            } else {
                dialogFragment = null;
            }
            // With no fragment, or one whose dialog is gone, a new DialogRequest is added. Both
            // branches send the same analytics event.
            if (dialogFragment == null || dialogFragment.getDialog() == null) {
                Logger logger = Logger.ErrorLogger;
                logger.d("abs", AppHelper.removeMarkers("ReL(ogi)nDi*alo+g a,dd"));
                DialogRequest dialogRequest = new DialogRequest();
                fragmentTransaction.n0(0, dialogRequest, "abs", 1);
                EventRecord event = new EventRecord(AppHelper.removeMarkers("act(ion)_he*art+_be,at_-nim._of/fli0ne_1re_2log3in"));
                event.putParam(AppHelper.removeMarkers("ext(0"), AppHelper.removeMarkers("sho(w"));
                FlagDefaults.helper.dispatchWithDefaults(event, false, 3);
            } else if (!dialogFragment.getDialog().isShowing()) {
                Logger logger2 = Logger.ErrorLogger;
                logger2.d("abs", AppHelper.removeMarkers("ReL(ogi)nDi*alo+g s,how"));
                fragmentTransaction.Wt(dialogFragment);
                EventRecord event2 = new EventRecord(AppHelper.removeMarkers("act(ion)_he*art+_be,at_-nim._of/fli0ne_1re_2log3in"));
                event2.putParam(AppHelper.removeMarkers("ext(0"), AppHelper.removeMarkers("sho(w"));
                FlagDefaults.helper.dispatchWithDefaults(event2, false, 3);
            }
            // The transaction is committed even when neither branch changed it.
            fragmentTransaction.zo(true, true);
        }
        return gFD.ahz.iZ;
    }
}
