// Left out of the build (build-tools/left-out-keep.txt): the default branch of the merged click
// class app.ui12.ClickDispatcher, moved out verbatim. The app builds ClickDispatcher only as
// FragmentHostActivity's close click (kind 0), the debug dialog's host field (kind 1) and
// GameRankFragment's popup click (kind 3); nothing builds a kind above 4. Its target,
// app.popup.PopupDialog (a dialog with dismiss() and a static int read at class init), exists
// nowhere in the tree and nothing else describes it.
package app.ui12;

import android.view.View;

import app.popup.PopupDialog;

final class ClickDispatcherInternals implements View.OnClickListener {
    public final int kind;

    public final Object target;

    ClickDispatcherInternals(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            // Every kind other than 0 to 4 lands here, so target must then be a PopupDialog.
            default:
                PopupDialog popupDialog = (PopupDialog) this.target;
                int sz = PopupDialog.TAG;
                popupDialog.dismiss();
                break;
        }
    }
}
