package app.live.room;

import android.widget.TextView;
import app.relation.UserFollowRelationInfo;
import app.ui10.ViewUtilsKt;

/**
 * Shows or hides the fans and likes views according to the follow relation. It never suspends and
 * finishes in a single call.
 */
public final class PipTextStyleJob extends gYv.Fv implements hiw.Wt_2 {
    public final UserFollowRelationInfo info;
    public final AnchorCard viewModel;

    public PipTextStyleJob(UserFollowRelationInfo info, AnchorCard viewModel, gSL.is_2<? super PipTextStyleJob> continuation) {
        super(2, (gSL.is_2) continuation);
        this.info = info;
        this.viewModel = viewModel;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new PipTextStyleJob(this.info, this.viewModel, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PipTextStyleJob) (Object) create((hWJ.aUu) obj, (gSL.is_2) obj2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        gFD.Kw.iZ(obj);
        // This branches on ordinal position, so reordering the constants of the follow-relation
        // enum changes which relations hide the views.
        switch (this.info.getFollowRelation().ordinal()) {
            // Relations at ordinals 1 and 3 hide both views. Every other relation shows them.
            case 1:
            case 3:
                TextView fansView = this.viewModel.fansView;
                if (fansView == null) {
                    fansView = null;
                }
                ViewUtilsKt.hide(fansView);
                TextView likesView = this.viewModel.likesView;
                if (likesView == null) {
                    likesView = null;
                }
                ViewUtilsKt.hide(likesView);
                break;
            default:
                TextView fansView2 = this.viewModel.fansView;
                if (fansView2 == null) {
                    fansView2 = null;
                }
                ViewUtilsKt.show(fansView2);
                TextView likesView2 = this.viewModel.likesView;
                if (likesView2 == null) {
                    likesView2 = null;
                }
                ViewUtilsKt.show(likesView2);
                break;
        }
        return gFD.ahz.iZ;
    }
}
