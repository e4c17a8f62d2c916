/*
 * Coroutine body that makes sure a dialog fragment tagged "abs" is present and showing in the
 * given activity. It logs which path it took and sends one analytics event when it adds the dialog
 * or shows it again. It does nothing when the activity is null, finishing or destroyed, and
 * commits an empty transaction when the dialog is already showing. The commit allows state loss,
 * so it does not throw if it runs after the activity has saved its state.
 */
package app.call3;

import app.analytics2.EventRecord;
import app.dialog5.SimpleDialogFragment;
import app.log3.FlagDefaults;
import app.text.AppHelper;
import app.audio2.Logger;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class DialogShower extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Activity activity;

    public DialogShower(Activity activity, Continuation<? super DialogShower> continuation) {
        super(2, (Continuation) continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DialogShower(this.activity, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DialogShower) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DialogFragment dialogFragment;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The cast requires a FragmentActivity, and any other Activity type throws
        // ClassCastException here. A null passes the cast and is stopped by the check below.
        FragmentActivity activity = (FragmentActivity) this.activity;
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // A fragment with this tag that is not a DialogFragment is treated as absent, so a
            // second fragment with the same tag gets added.
            Fragment fragment = fragmentManager.findFragmentByTag("abs");
            if (fragment instanceof DialogFragment) {
                dialogFragment = (DialogFragment) fragment;
            } else {
                dialogFragment = null;
            }
            // With no fragment, or one whose dialog is gone, a new SimpleDialogFragment is added. Both
            // branches send the same analytics event.
            if (dialogFragment == null || dialogFragment.getDialog() == null) {
                Logger logger = Logger.ErrorLogger;
                logger.d("abs", AppHelper.removeMarkers("ReL(ogi)nDi*alo+g a,dd"));
                SimpleDialogFragment dialogRequest = new SimpleDialogFragment();
                // Container id 0 attaches the fragment without placing it in a view, and the tag
                // lets the next run find it.
                fragmentTransaction.add(0, dialogRequest, "abs");
                EventRecord event = new EventRecord(AppHelper.removeMarkers("act(ion)_he*art+_be,at_-nim._of/fli0ne_1re_2log3in"));
                event.putParam(AppHelper.removeMarkers("ext(0"), AppHelper.removeMarkers("sho(w"));
                FlagDefaults.helper.dispatchWithDefaults(event, false, 3);
            } else if (!dialogFragment.getDialog().isShowing()) {
                Logger logger2 = Logger.ErrorLogger;
                logger2.d("abs", AppHelper.removeMarkers("ReL(ogi)nDi*alo+g s,how"));
                fragmentTransaction.show(dialogFragment);
                EventRecord event2 = new EventRecord(AppHelper.removeMarkers("act(ion)_he*art+_be,at_-nim._of/fli0ne_1re_2log3in"));
                event2.putParam(AppHelper.removeMarkers("ext(0"), AppHelper.removeMarkers("sho(w"));
                FlagDefaults.helper.dispatchWithDefaults(event2, false, 3);
            }
            // Runs on all three paths, including the one where nothing was added or shown.
            fragmentTransaction.commitAllowingStateLoss();
        }
        return Unit.INSTANCE;
    }
}
