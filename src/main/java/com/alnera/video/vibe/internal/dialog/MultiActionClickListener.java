/*
 * A click listener that picks one of four actions by type and casts first and second to what that
 * action expects. Type 0 hands a dialog to a Function1, type 2 notifies a PayDialogCallback and
 * then dismisses, and any other type dismisses an LtrDialog and then runs a Function0. Type 1 logs
 * a permission event, then builds and shows the permission rows dialog. It stores that dialog's
 * binder in the DialogHolder, so another tap while the dialog is showing does nothing.
 */
package com.alnera.video.vibe.internal.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;
import app.analytics2.EventRecord;
import app.pay5.PayDialogCallback;
import app.text.AppHelper;
import app.textedit.MultiClickListener;
import app.log3.FlagDefaults;
import app.ui6.LtrDialog;
import app.audio2.DialogFactory;
import app.audio2.MomentPermissionChecker;
import app.ui9.PreviewClickListener;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Callers must pair the type with matching first and second objects. A mismatch is not caught
     * when the listener is built and throws ClassCastException at click time.
     */
    public final int type;
    public final Object first;
    public final Object second;

    public MultiActionClickListener(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        int id = this.type;
        Object snd = this.second;
        Object fst = this.first;
        switch (id) {
            case 0 -> {
                Function1 fn = (Function1) fst;
                fn.invoke((Dialog) snd);
            }
            case 1 -> {
                DialogHolder holder = (DialogHolder) fst;
                Context ctx = (Context) snd;
                // The click event is logged before any check, so a tap is counted even when the
                // dialog is already up and nothing else happens.
                FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(
                        new EventRecord(
                                AppHelper.removeMarkers(
                                        "per(mis)sio*n_t+urn,on_-cal.l_c/lic0k"
                                )
                        ),
                        false, 3
                );
                // Reuse guard: if the holder's previous binder still has a showing dialog, the tap
                // ends here. Otherwise a fresh binder replaces it in the holder.
                PermissionRowsBinder existing = holder.controller;
                if (existing != null) {
                    Dialog dialog1 = existing.dialog;
                    if (dialog1 != null && dialog1.isShowing()) {
                        // Returning here leaves holder.controller untouched, so the dialog that is
                        // showing stays the tracked one.
                        return;
                    }
                }
                PermissionRowsBinder controller = new PermissionRowsBinder();
                holder.controller = controller;
                Dialog dialog1 = controller.dialog;
                // The layout and the dialog are built only when this binder has no dialog or a
                // hidden one.
                if (dialog1 == null || !dialog1.isShowing()) {
                    // Every view field of the binder is bound from this one layout before the
                    // dialog is created around it.
                    View inflated = LayoutInflaterHolder.from(ctx).inflate(R.layout.d9w, null, false);
                    controller.rootView = inflated;
                    controller.titleView = inflated.findViewById(R.id.go8);
                    controller.lockTitleView = inflated.findViewById(R.id.gge);
                    controller.lockContentView = inflated.findViewById(R.id.ggt);
                    controller.lockSwitch = inflated.findViewById(R.id.nyv);
                    controller.backgroundTitleView = inflated.findViewById(R.id.g0r);
                    controller.backgroundContentView = inflated.findViewById(R.id.g0i);
                    controller.backgroundSwitch = inflated.findViewById(R.id.nml);
                    controller.windowTitleView = inflated.findViewById(R.id.gfk);
                    controller.windowContentView = inflated.findViewById(R.id.gf5);
                    controller.windowSwitch = inflated.findViewById(R.id.o_0);
                    controller.extraTextView = inflated.findViewById(R.id.gom);
                    controller.extraImageView = inflated.findViewById(R.id.nr5);
                    controller.dialog = DialogFactory.createCustomDialog(ctx, inflated, false, false, false, false, false, false, 0.0F, 508);
                    // With publish permission the dialog can only be closed from inside: no back
                    // key, no outside tap, and expandedTitle hidden.
                    if (MomentPermissionChecker.hasPublishPermission()) {
                        Dialog dialog2 = controller.dialog;
                        if (dialog2 != null) {
                            dialog2.setCanceledOnTouchOutside(false);
                        }
                        Dialog dialog3 = controller.dialog;
                        if (dialog3 != null) {
                            dialog3.setCancelable(false);
                        }
                        ImageView expandedTitle1 = controller.extraImageView;
                        if (expandedTitle1 != null) {
                            expandedTitle1.setVisibility(View.GONE);
                        }
                    } else {
                        Dialog dialog2 = controller.dialog;
                        if (dialog2 != null) {
                            // Without the permission the dialog is cancelable, and expandedTitle
                            // is shown with its own click handler.
                            dialog2.setCanceledOnTouchOutside(true);
                        }
                        Dialog dialog3 = controller.dialog;
                        if (dialog3 != null) {
                            dialog3.setCancelable(true);
                        }
                        ImageView expandedTitle2 = controller.extraImageView;
                        if (expandedTitle2 != null) {
                            expandedTitle2.setVisibility(View.VISIBLE);
                        }
                        ImageView expandedTitle3 = controller.extraImageView;
                        if (expandedTitle3 != null) {
                            expandedTitle3.setOnClickListener(new PreviewClickListener(controller, 4));
                        }
                    }
                    TextView postModel = controller.extraTextView;
                    if (postModel != null) {
                        // In both permission states, extraTextView gets a MultiClickListener of
                        // kind 2 built on the context.
                        postModel.setOnClickListener(new MultiClickListener(ctx, 2));
                    }
                    Dialog dialog2 = controller.dialog;
                    if (dialog2 != null) {
                        // DismissDispatcher of kind 0 is bound to this binder and runs on every
                        // close of its dialog, whether by tap, back key or code.
                        dialog2.setOnDismissListener(new DismissDispatcher(controller, 0));
                    }
                    // refresh runs once all views and listeners are wired and before show, so the
                    // dialog is filled in before it appears.
                    controller.refresh();
                    LtrDialog dialog3 = controller.dialog;
                    if (dialog3 != null) {
                        dialog3.show();
                    }
                }
            }
            case 2 -> {
                // Type 2 expects first to be the callback and second the dialog. The callback
                // hears of the dismissal before the dialog is actually dismissed.
                PayDialogCallback callback = (PayDialogCallback) fst;
                Dialog dlg = (Dialog) snd;
                callback.onDismissed();
                dlg.dismiss();
            }
            default -> {
                // Covers type 3 and any other value. First must be the dialog and second the
                // Function0, the reverse of type 0's order.
                LtrDialog dialog = (LtrDialog) fst;
                Function0 fn = (Function0) snd;
                dialog.dismiss();
                fn.invoke();
            }
        }
    }
}
