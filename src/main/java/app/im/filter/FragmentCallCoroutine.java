package app.im.filter;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.relationship.RelationshipDialog;
import app.text.AppHelper;

import gFD.Kw;
import gFD.ahz;

import hWJ.aUu;

import hiw.Wt_2;

/**
 * Two-state coroutine that asks RelationshipDialog to show on this activity's support fragment
 * manager if it is due.
 */
public final class FragmentCallCoroutine extends gYv.Fv implements Wt_2 {

    public int state;

    public final FragmentActivity activity;

    public FragmentCallCoroutine(FragmentActivity activity, gSL.is_2<? super FragmentCallCoroutine> continuation) {
        super(2, (gSL.is_2) continuation);
        this.activity = activity;
    }

    @Override
    public final gSL.is_2<ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<ahz>) (gSL.is_2) new FragmentCallCoroutine(this.activity, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FragmentCallCoroutine) (Object) create((aUu) obj, (gSL.is_2) obj2)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        // State 0 is the first run and state 1 is the resume after showIfDue suspended. Any other
        // state throws.
        int i = this.state;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            Kw.iZ(obj);
            return ahz.iZ;
        }
        Kw.iZ(obj);
        RelationshipDialog.Companion companion = RelationshipDialog.COMPANION;
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        String removeMarkers = AppHelper.removeMarkers("get(_in)tim*acy+_gi,ft");
        // Set before the call so that a suspended showIfDue resumes into the state-1 branch, which
        // only returns.
        this.state = 1;
        companion.getClass();
        return RelationshipDialog.Companion.showIfDue(supportFragmentManager, removeMarkers, this) == coroutineSingletons ? coroutineSingletons : ahz.iZ;
    }
}
